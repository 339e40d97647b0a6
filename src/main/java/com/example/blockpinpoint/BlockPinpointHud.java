package com.example.blockpinpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_7923;

/**
 * Renders the targeted-block overlay using Fabric's
 * {@link HudRenderCallback HudRenderCallback}.
 *
 * <p>The line content is computed by {@link #computeLayout}: the move screen
 * reuses it to measure and preview the panel while placing it, and the
 * in-game HUD reuses it to draw — so the placed rectangle matches what is
 * painted.
 */
public final class BlockPinpointHud {

    private static final int PADDING = 4;
    private static final int LINE_HEIGHT = 10;
    /**
     * ARGB with a full alpha byte, so the bar is opaque whatever the background opacity.
     */
    private static final int ACCENT_COLOR = 0xFF40C8E8;

    private BlockPinpointHud() {
    }

    public static void register() {
        HudRenderCallback.EVENT.register(BlockPinpointHud::render);
    }

    private static void render(class_332 context, float tickDelta) {
        class_310 client = class_310.method_1551();
        BlockPinpointConfig cfg = BlockPinpointClient.CONFIG;

        // Hide when toggled off, when the HUD is hidden (F1), or when not in a world.
        if (!cfg.overlayEnabled || client.field_1690.field_1842 || client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        // Step aside while repositioning so the move screen's own preview stands alone.
        if (client.field_1755 instanceof BlockPinpointMoveScreen) {
            return;
        }

        PanelLayout layout = computeLayout(client);
        if (layout == null) {
            return;
        }

        // Anchors use the scaled panel size so scale changes never push the
        // overlay off-screen.
        int screenW = client.method_22683().method_4486();
        int screenH = client.method_22683().method_4502();
        // Example: posX 0.5, screen 400, panel 100 gives round(0.5 × 300) = 150. A panel wider
        // than the screen pins to 0.
        int x = anchor(cfg.posX, screenW, scaledWidth(layout));
        int y = anchor(cfg.posY, screenH, scaledHeight(layout));
        renderPanel(context, client, x, y, layout);
    }

    /** The HUD's on-screen size, in GUI pixels (INCLUDING the config scale). */
    public static int scaledWidth(PanelLayout layout) {
        // Uses the same config scale that renderPanel applies, so the anchored size matches the
        // drawn size.
        return class_3532.method_15386(layout.width * (float) BlockPinpointClient.CONFIG.scale);
    }

    public static int scaledHeight(PanelLayout layout) {
        return class_3532.method_15386(layout.height * (float) BlockPinpointClient.CONFIG.scale);
    }

    /** A fully computed HUD panel: its visible lines and UNSCALED pixel size. */
    public record PanelLayout(List<class_2561> lines, int width, int height) {
    }

    /**
     * Builds the HUD content for the current frame: the translated lines plus
     * the panel's pixel size at scale 1.0 (apply the config scale on top when
     * drawing). Pure: the same game state always yields the same layout — the
     * move screen relies on that to clamp exactly what the HUD renders.
     * Returns {@code null} when nothing would be drawn.
     */
    public static PanelLayout computeLayout(class_310 client) {
        BlockPinpointConfig cfg = BlockPinpointClient.CONFIG;
        List<class_2561> lines = new ArrayList<>();
        if (cfg.showTitle) {
            // The title is added whether or not a block is targeted.
            lines.add(class_2561.method_43469("text.blockpinpoint.title", BlockPinpointClient.toggleKey.method_16007())
                    .method_27692(class_124.field_1075));
        }

        class_239 target = client.field_1765;
        // Anything else, including no world or a non-block target, gets the "none" line instead.
        if (client.field_1687 != null && client.field_1724 != null && target instanceof class_3965 hit
                && target.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = hit.method_17777();
            class_2680 state = client.field_1687.method_8320(pos);
            class_2248 block = state.method_26204();

            if (cfg.showName) {
                lines.add(class_2561.method_43469("text.blockpinpoint.block", block.method_9518()));
            }
            if (cfg.showId) {
                lines.add(class_2561.method_43469("text.blockpinpoint.id", class_7923.field_41175.method_10221(block).toString()));
            }
            if (cfg.showPosition) {
                lines.add(class_2561.method_43469("text.blockpinpoint.pos", pos.method_10263(), pos.method_10264(), pos.method_10260()));
            }
            if (cfg.showExtras) {
                if (cfg.extraSide) {
                    // The key is built from the direction's name, so every direction needs a
                    // direction.blockpinpoint.* translation.
                    class_2561 side = class_2561.method_43471("direction.blockpinpoint." + hit.method_17780().method_10151());
                    lines.add(class_2561.method_43469("hud.blockpinpoint.side", side));
                }
                if (cfg.extraHitPoint) {
                    class_243 p = hit.method_17784();
                    lines.add(class_2561.method_43469("hud.blockpinpoint.hitpoint",
                            format("%.2f, %.2f, %.2f", p.field_1352, p.field_1351, p.field_1350)));
                }
                if (cfg.extraDistance) {
                    double distance = client.field_1724.method_33571().method_1022(hit.method_17784());
                    lines.add(class_2561.method_43469("hud.blockpinpoint.distance", format("%.1f", distance)));
                }
                // Blocks without properties get no line rather than an empty one.
                if (cfg.extraProperties && !state.method_28501().isEmpty()) {
                    String props = state.method_28501().stream()
                            .map(property -> property.method_11899() + "=" + state.method_11654(property))
                            .collect(Collectors.joining(", "));
                    lines.add(class_2561.method_43469("hud.blockpinpoint.properties", props));
                }
                if (cfg.extraHitbox) {
                    class_265 shape = state.method_26218(client.field_1687, pos);
                    // An empty shape adds no line; otherwise the line shows the bounding box of
                    // the whole shape.
                    if (!shape.method_1110()) {
                        class_238 box = shape.method_1107();
                        lines.add(class_2561.method_43469("hud.blockpinpoint.hitbox",
                                format("%.2f × %.2f × %.2f", box.method_17939(), box.method_17940(), box.method_17941())));
                    }
                }
                if (cfg.extraHardness) {
                    float hardness = state.method_26214(client.field_1687, pos);
                    // A negative hardness is shown with the infinity key instead of a number.
                    class_2561 hardnessText = hardness < 0
                            ? class_2561.method_43471("hud.blockpinpoint.hardness.infinity")
                            : class_2561.method_43470(format("%.1f", hardness));
                    lines.add(class_2561.method_43469("hud.blockpinpoint.hardness",
                            hardnessText, format("%.1f", block.method_9520())));
                }
                if (cfg.extraBiome) {
                    // No line when the biome has no key.
                    client.field_1687.method_23753(pos).method_40230().ifPresent(key ->
                            lines.add(class_2561.method_43469("hud.blockpinpoint.biome", key.method_29177().toString())));
                }
                if (cfg.extraMod) {
                    class_2960 blockId = class_7923.field_41175.method_10221(block);
                    String modName = FabricLoader.getInstance()
                            .getModContainer(blockId.method_12836())
                            .map(container -> container.getMetadata().getName())
                            .orElse(blockId.method_12836());
                    lines.add(class_2561.method_43469("hud.blockpinpoint.mod", modName));
                }
            }
        } else {
            lines.add(class_2561.method_43471("text.blockpinpoint.none")
                    .method_27695(class_124.field_1080, class_124.field_1056));
        }

        // Reachable only with showTitle off, a block targeted, and every detail line off or
        // skipped.
        if (lines.isEmpty()) {
            return null;
        }

        int width = 0;
        for (class_2561 line : lines) {
            width = Math.max(width, client.field_1772.method_27525(line));
        }
        // Text is drawn at PADDING + 3, so width = text + 4 + 4 + 3; 80 px of text gives 91.
        // Height for 3 lines is 3 × 10 + 8 − 2 = 36.
        return new PanelLayout(lines, width + PADDING * 2 + 3, lines.size() * LINE_HEIGHT + PADDING * 2 - 2);
    }

    /** Maps a stored 0..1 fraction onto the free space beside the panel, in pixels. */
    private static int anchor(double fraction, int screenLen, int panelLen) {
        // Math.max keeps the result at 0 or above when the panel is larger than the screen.
        return Math.round((float) fraction * Math.max(0, screenLen - panelLen));
    }

    /**
     * Draws a computed panel at the given left/top, scaled by the config
     * scale. Shared by the in-game HUD and the move screen's preview so the
     * reposition accurately previews the real appearance.
     */
    public static void renderPanel(class_332 context, class_310 client, int x, int y, PanelLayout layout) {
        BlockPinpointConfig cfg = BlockPinpointClient.CONFIG;
        float scale = (float) cfg.scale;
        // Background opacity in the high byte; near-black tint in the low 24 bits.
        int alpha = class_3532.method_15340((int) Math.round(cfg.backgroundOpacity * 255.0), 0, 255);
        int background = (alpha << 24) | 0x121218;

        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        // Translate before scale: x and y stay in screen pixels, while everything drawn below is
        // in unscaled layout units.
        matrices.method_46416(x, y, 0.0F);
        matrices.method_22905(scale, scale, 1.0F);

        context.method_25294(0, 0, layout.width, layout.height, background);
        context.method_25294(0, 0, 2, layout.height, ACCENT_COLOR); // left accent bar

        int textY = PADDING;
        for (class_2561 line : layout.lines) {
            context.method_27535(client.field_1772, line, PADDING + 3, textY, 0xFFFFFF);
            textY += LINE_HEIGHT;
        }
        // Pairs with the push above; leaving it out would leak this transform into later HUD
        // drawing.
        matrices.method_22909();
    }

    private static String format(String pattern, Object... args) {
        return String.format(Locale.ROOT, pattern, args);
    }
}
