package com.example.blockpinpoint;

import net.minecraft.class_1109;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * Click-to-place mode for the HUD panel.
 *
 * <p>A live preview of the panel follows the cursor, kept on-screen with a
 * small margin. A left click stores the new position as a fraction of the
 * free screen space, saves the config and returns to the parent screen.
 */
public class BlockPinpointMoveScreen extends class_437 {

    private final class_437 parent;

    public BlockPinpointMoveScreen(class_437 parent) {
        super(class_2561.method_43471("screen.blockpinpoint.move"));
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Live preview: fetch this frame's content and draw it at the cursor,
        // so the reposition shows the real HUD (same content, same scale,
        // same opacity).
        class_310 client = class_310.method_1551();
        if (client.field_1687 != null && client.field_1724 != null) {
            BlockPinpointHud.PanelLayout layout = BlockPinpointHud.computeLayout(client);
            if (layout != null) {
                // The same clamps decide the saved position on click, so the preview sits exactly
                // where the panel will be stored.
                int x = clampedX(layout, mouseX);
                int y = clampedY(layout, mouseY);
                BlockPinpointHud.renderPanel(context, client, x, y, layout);
            }
        }

        // Instruction banner (localised each frame).
        class_2561 hint = class_2561.method_43471("screen.blockpinpoint.move.hint");
        int hintWidth = field_22793.method_27525(hint);
        // The banner extends 8 px past the text on each side.
        int bannerX = (field_22789 - hintWidth) / 2 - 8;
        context.method_25294(bannerX, field_22790 - 26, bannerX + hintWidth + 16, field_22790 - 8, 0xC0121218);
        context.method_27534(field_22793, hint, field_22789 / 2, field_22790 - 21, 0xFFFFFF);
    }

    /** Clamps the panel's left edge on-screen with a 2-pixel margin. */
    private int clampedX(BlockPinpointHud.PanelLayout layout, double mouseX) {
        int panelW = BlockPinpointHud.scaledWidth(layout);
        // Example: width 400, panel 100 limits x to 2..298. Math.max keeps the upper bound at
        // least 2 when the panel nearly fills the screen.
        return class_3532.method_15340((int) mouseX, 2, Math.max(2, field_22789 - panelW - 2));
    }

    /** Clamps the panel's top edge on-screen with a 2-pixel margin. */
    private int clampedY(BlockPinpointHud.PanelLayout layout, double mouseY) {
        int panelH = BlockPinpointHud.scaledHeight(layout);
        return class_3532.method_15340((int) mouseY, 2, Math.max(2, field_22790 - panelH - 2));
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            class_310 client = class_310.method_1551();
            if (client.field_1687 != null && client.field_1724 != null) {
                BlockPinpointHud.PanelLayout layout = BlockPinpointHud.computeLayout(client);
                if (layout != null) {
                    BlockPinpointConfig cfg = BlockPinpointClient.CONFIG;
                    int panelW = BlockPinpointHud.scaledWidth(layout);
                    int panelH = BlockPinpointHud.scaledHeight(layout);
                    int x = clampedX(layout, mouseX);
                    int y = clampedY(layout, mouseY);
                    // Inverse of the HUD's anchor: x 150 with 300 px free stores 0.5, which
                    // anchors back to 150. Because of the 2 px margin, the stored value never
                    // reaches exactly 0 or 1 unless there is no free space.
                    cfg.posX = field_22789 - panelW > 0 ? class_3532.method_15350((double) x / (field_22789 - panelW), 0d, 1d) : 0;
                    cfg.posY = field_22790 - panelH > 0 ? class_3532.method_15350((double) y / (field_22790 - panelH), 0d, 1d) : 0;
                    // Saved at once; leaving with Escape instead keeps the old position.
                    cfg.save();
                    client.method_1483().method_4873(
                            class_1109.method_4758(class_3417.field_15015.comp_349(), 1.0F));
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43471("screen.blockpinpoint.move.done"), true);
                    }
                    // parent may be null, which closes to the game.
                    if (this.field_22787 != null) this.field_22787.method_1507(parent);
                    return true;
                }
            }
        }
        // Other buttons, or a click with nothing to place, fall through to default handling
        // without moving the panel.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_25419() {
        // Closing without a click leaves posX and posY untouched.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }
}
