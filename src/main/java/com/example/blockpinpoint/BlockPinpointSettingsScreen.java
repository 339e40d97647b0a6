/*
 * Builds a scrollable settings list over BlockPinpointClient.CONFIG, with section headers, on/off
 * toggles, numeric sliders and a row of placement buttons, plus fixed Reset all and Done buttons
 * below the list. Each row reads and writes config fields through getter and setter lambdas, so
 * the screen keeps no copy of the settings. Rendering and click handling walk the same row list
 * with the same running y offset, starting at TOP minus scroll, so hit areas match what is drawn.
 * A slider grabbed by a click takes drag updates until the mouse is released. The config is saved
 * on toggles, resets, closing and removal.
 */
package com.example.blockpinpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.DoubleSupplier;

import net.minecraft.class_1109;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * In-game settings screen. Changes apply instantly and persist when the screen
 * closes.
 */
public class BlockPinpointSettingsScreen extends class_437 {

    /**
     * Pixels reserved above the list for the title and hint, and below it for the footer buttons;
     * the list viewport is the screen height minus both.
     */
    private static final int TOP = 36;
    private static final int BOTTOM = 32;
    /**
     * Upper bound on list width; on narrow screens the list takes the screen width minus 8
     * instead.
     */
    private static final int MAX_WIDTH = 330;

    /**
     * Colors are packed as alpha, red, green, blue, so the row backgrounds are partly transparent
     * and the text colors opaque.
     */
    private static final int ROW_BG = 0x901A1A22;
    private static final int ROW_BG_HOVER = 0xB0242430;
    private static final int TEXT_COLOR = 0xFFE9E9EF;
    private static final int TEXT_COLOR_DISABLED = 0xFF7A7A85;
    private static final int ACCENT = 0xFF40C8E8;

    private final class_437 parent;
    /**
     * Rows in top-to-bottom order, rebuilt from scratch in method_25426.
     */
    private final List<Row> rows = new ArrayList<>();

    private int contentX;
    private int contentW;
    /**
     * Sum of every row's height plus margin, used for the scroll limit and the scrollbar thumb
     * size.
     */
    private int contentHeight;
    /**
     * Pixels the list is shifted up, kept within 0..maxScroll.
     */
    private int scroll;
    private int maxScroll;
    /**
     * Slider that took the last left click inside its track; drag events go to it until a release
     * clears it.
     */
    private SliderRow draggedSlider;

    /**
     * Footer button geometry computed in method_25426 and shared by rendering and click handling,
     * so both use the same rectangles.
     */
    private int doneX;
    private int resetX;
    private int buttonY;
    private int buttonW;
    private int buttonH;

    public BlockPinpointSettingsScreen(class_437 parent) {
        super(class_2561.method_43471("screen.blockpinpoint.title"));
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        // Clears rows and any drag before adding, so running this again neither duplicates rows
        // nor leaves a drag pointing at a discarded slider.
        BlockPinpointConfig c = BlockPinpointClient.CONFIG;
        rows.clear();
        draggedSlider = null;

        header("section.blockpinpoint.lines");
        toggle("option.blockpinpoint.overlay", () -> c.overlayEnabled, v -> c.overlayEnabled = v, null);
        toggle("option.blockpinpoint.title", () -> c.showTitle, v -> c.showTitle = v, null);
        toggle("option.blockpinpoint.name", () -> c.showName, v -> c.showName = v, null);
        toggle("option.blockpinpoint.id", () -> c.showId, v -> c.showId = v, null);
        toggle("option.blockpinpoint.position", () -> c.showPosition, v -> c.showPosition = v, null);

        header("section.blockpinpoint.extras");
        toggle("option.blockpinpoint.extras", () -> c.showExtras, v -> c.showExtras = v, null);
        // Passing an enabled supplier makes the row indented and inactive while showExtras is off;
        // rows given null stay active.
        toggle("option.blockpinpoint.side", () -> c.extraSide, v -> c.extraSide = v, () -> c.showExtras);
        toggle("option.blockpinpoint.hitpoint", () -> c.extraHitPoint, v -> c.extraHitPoint = v, () -> c.showExtras);
        toggle("option.blockpinpoint.distance", () -> c.extraDistance, v -> c.extraDistance = v, () -> c.showExtras);
        toggle("option.blockpinpoint.properties", () -> c.extraProperties, v -> c.extraProperties = v, () -> c.showExtras);
        toggle("option.blockpinpoint.hitbox", () -> c.extraHitbox, v -> c.extraHitbox = v, () -> c.showExtras);
        toggle("option.blockpinpoint.hardness", () -> c.extraHardness, v -> c.extraHardness = v, () -> c.showExtras);
        toggle("option.blockpinpoint.biome", () -> c.extraBiome, v -> c.extraBiome = v, () -> c.showExtras);
        toggle("option.blockpinpoint.mod", () -> c.extraMod, v -> c.extraMod = v, () -> c.showExtras);

        header("section.blockpinpoint.view");
        // Slider arguments are min, max, step and a label formatter; a value of 1.0 is shown as
        // 100%.
        slider("option.blockpinpoint.scale", () -> c.scale, v -> c.scale = v, 0.5, 2.0, 0.05,
                v -> Math.round(v * 100) + "%");
        slider("option.blockpinpoint.opacity", () -> c.backgroundOpacity, v -> c.backgroundOpacity = v, 0.0, 1.0, 0.05,
                v -> Math.round(v * 100) + "%");

        header("section.blockpinpoint.placement");
        // Position sliders use a finer 0.005 step, half the whole-percent unit the label shows.
        slider("option.blockpinpoint.posx", () -> c.posX, v -> c.posX = v, 0.0, 1.0, 0.005,
                v -> Math.round(v * 100) + "%");
        slider("option.blockpinpoint.posy", () -> c.posY, v -> c.posY = v, 0.0, 1.0, 0.005,
                v -> Math.round(v * 100) + "%");
        rows.add(new ButtonsRow());

        // With a 400-pixel-wide screen, contentW is min(392, 330) = 330 and contentX is (400 -
        // 330) / 2 = 35, centering the list.
        contentW = Math.min(this.field_22789 - 8, MAX_WIDTH);
        contentX = (this.field_22789 - contentW) / 2;
        contentHeight = 0;
        for (Row row : rows) {
            contentHeight += row.height + row.margin;
        }
        // Example with a 240-pixel-tall screen: the viewport is 240 - 36 - 32 = 172. The rows
        // total 554 pixels (four headers at 21, fourteen toggles at 22, four sliders at 34, the
        // buttons row at 26), so maxScroll is 382.
        int viewportHeight = this.field_22790 - TOP - BOTTOM;
        maxScroll = Math.max(0, contentHeight - viewportHeight);
        // Re-clamps the previous scroll offset so a taller viewport cannot leave the list scrolled
        // past its end.
        scroll = class_3532.method_15340(scroll, 0, maxScroll);

        // Footer buttons are at most 150 wide. At contentW 330, (330 - 8) / 2 = 161, so buttonW is
        // 150, Reset starts at 35 and Done at 35 + 330 - 150 = 215.
        buttonW = Math.min(150, (contentW - 8) / 2);
        buttonH = 20;
        // Places the buttons 6 pixels into the 32-pixel footer band.
        buttonY = this.field_22790 - BOTTOM + 6;
        resetX = contentX;
        doneX = contentX + contentW - buttonW;
    }

    private void header(String key) {
        rows.add(new HeaderRow(class_2561.method_43471(key)));
    }

    private void toggle(String labelKey, BooleanSupplier getter, Consumer<Boolean> setter, BooleanSupplier enabled) {
        rows.add(new ToggleRow(class_2561.method_43471(labelKey), getter, setter, enabled));
    }

    private void slider(String labelKey, DoubleSupplier getter, DoubleConsumer setter,
                        double min, double max, double step, DoubleFunction<String> format) {
        rows.add(new SliderRow(class_2561.method_43471(labelKey), getter, setter, min, max, step, format));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A row is drawn only if some part of it lies within the list area, with 2 pixels of slack
        // at each end.
        int listBottom = this.field_22790 - BOTTOM;
        int y = TOP - scroll;
        for (Row row : rows) {
            if (y + row.height > TOP - 2 && y < listBottom + 2) {
                row.render(context, contentX + row.indent, contentW - row.indent, y, mouseX, mouseY);
            }
            y += row.height + row.margin;
        }

        // Header and footer fills cover rows that scrolled out of the list area.
        context.method_25294(0, 0, this.field_22789, TOP - 2, 0xE0101014);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 7, 0xFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43471("screen.blockpinpoint.hint").method_27692(class_124.field_1080),
                this.field_22789 / 2, 19, 0xBFBFBF);

        context.method_25294(0, listBottom, this.field_22789, this.field_22790, 0xE0101014);
        drawButton(context, resetX, buttonY, buttonW, buttonH,
                class_2561.method_43471("button.blockpinpoint.resetall"),
                inRect(mouseX, mouseY, resetX, buttonY, buttonW, buttonH));
        drawButton(context, doneX, buttonY, buttonW, buttonH,
                class_2561.method_43471("button.blockpinpoint.done"),
                inRect(mouseX, mouseY, doneX, buttonY, buttonW, buttonH));

        // The scrollbar appears only when content overflows. In the 240-pixel example, trackHeight
        // is 208 - 34 = 174 and the thumb is max(12, 174 * 174 / 554) = 54 pixels. It moves
        // through the remaining 120 pixels in proportion to scroll / maxScroll.
        if (maxScroll > 0) {
            int trackTop = TOP - 2;
            int trackHeight = listBottom - trackTop;
            int thumbHeight = Math.max(12, trackHeight * trackHeight / Math.max(1, contentHeight));
            int thumbY = trackTop + Math.round((trackHeight - thumbHeight) * ((float) scroll / maxScroll));
            context.method_25294(this.field_22789 - 5, trackTop, this.field_22789 - 3, trackTop + trackHeight, 0x40000000);
            context.method_25294(this.field_22789 - 5, thumbY, this.field_22789 - 3, thumbY + thumbHeight, 0x8040C8E8);
        }
    }

    /**
     * Flat button whose outline turns to the accent color on hover; the label is centered on the
     * assumption that text is 8 pixels tall.
     */
    private void drawButton(class_332 context, int x, int y, int w, int h, class_2561 label, boolean hovered) {
        context.method_25294(x, y, x + w, y + h, hovered ? 0xFF32323E : 0xFF23232D);
        context.method_49601(x, y, x + w, y + h, hovered ? ACCENT : 0xFF3A3A46);
        context.method_27534(this.field_22793, label, x + w / 2, y + (h - 8) / 2, 0xFFFFFF);
    }

    /**
     * Half-open test: left and top edges count as inside, right and bottom edges do not.
     */
    private static boolean inRect(double mx, double my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only left clicks are handled here. Clicks in the footer band test the two footer
        // buttons, and clicks in the list area go to the row under the cursor. Anything not
        // consumed falls through to super.
        if (button == 0) {
            if (mouseY >= this.field_22790 - BOTTOM) {
                if (inRect(mouseX, mouseY, resetX, buttonY, buttonW, buttonH)) {
                    playClick();
                    // Restores defaults and saves at once; rows reread the config through their
                    // getters, so the next frame shows the new values.
                    BlockPinpointClient.CONFIG.resetToDefaults();
                    BlockPinpointClient.CONFIG.save();
                    return true;
                }
                if (inRect(mouseX, mouseY, doneX, buttonY, buttonW, buttonH)) {
                    playClick();
                    this.method_25419();
                    return true;
                }
            } else if (mouseY >= TOP - 2) {
                int y = TOP - scroll;
                for (Row row : rows) {
                    // A row's click returning false lets the loop continue and finally fall back
                    // to super. Examples are an inactive toggle, a slider hit above its track, or
                    // a miss between buttons.
                    if (mouseY >= y && mouseY < y + row.height
                            && row.click(mouseX, mouseY, contentX + row.indent, contentW - row.indent, y)) {
                        return true;
                    }
                    y += row.height + row.margin;
                }
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // While a slider is held, each drag updates it from the x coordinate alone, even if the
        // cursor leaves the row.
        if (draggedSlider != null) {
            draggedSlider.updateFromMouse(mouseX);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any mouse release ends a slider drag.
        draggedSlider = null;
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        if (amount != 0) {
            // Each unit of amount moves 24 pixels, and a positive amount lowers scroll toward the
            // top. For example, scroll 100 with amount 1 becomes 76; the clamp stops it at 0 and
            // at maxScroll.
            scroll = class_3532.method_15340(scroll - (int) Math.round(amount * 24), 0, maxScroll);
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public void method_25419() {
        // Saves first, so slider changes, which are not saved while dragging, are written even
        // when field_22787 is null and no switch happens.
        BlockPinpointClient.CONFIG.save();
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /** Persists the config whenever the screen is removed. */
    @Override
    public void method_25432() {
        BlockPinpointClient.CONFIG.save();
    }

    /**
     * Skips the sound when field_22787 is null.
     */
    private void playClick() {
        if (this.field_22787 != null) {
            this.field_22787.method_1483()
                    .method_4873(class_1109.method_4758(class_3417.field_15015.comp_349(), 1.0F));
        }
    }

    // === Rows ===

    private abstract class Row {
        final int height;
        final int margin;
        final int indent;

        Row(int height, int margin, int indent) {
            this.height = height;
            this.margin = margin;
            this.indent = indent;
        }

        abstract void render(class_332 context, int x, int w, int y, int mouseX, int mouseY);

        boolean click(double mouseX, double mouseY, int x, int w, int y) {
            return false;
        }
    }

    private class HeaderRow extends Row {
        private final class_2561 text;

        HeaderRow(class_2561 text) {
            // Height 14 with a 7-pixel gap after it; the 1-pixel underline sits on the row's last
            // pixel line.
            super(14, 7, 0);
            this.text = text;
        }

        @Override
        void render(class_332 context, int x, int w, int y, int mouseX, int mouseY) {
            context.method_27535(BlockPinpointSettingsScreen.this.field_22793, text, x + 4, y + 2, ACCENT);
            context.method_25294(x + 4, y + 13, x + w - 4, y + 14, 0x3040C8E8);
        }
    }

    private class ToggleRow extends Row {
        private final class_2561 label;
        private final BooleanSupplier getter;
        private final Consumer<Boolean> setter;
        private final BooleanSupplier enabled;

        ToggleRow(class_2561 label, BooleanSupplier getter, Consumer<Boolean> setter, BooleanSupplier enabled) {
            // Dependent toggles are indented by 14 pixels.
            super(20, 2, enabled == null ? 0 : 14);
            this.label = label;
            this.getter = getter;
            this.setter = setter;
            this.enabled = enabled;
        }

        /**
         * Follows the supplier each time it is asked, so the row updates as soon as the parent
         * option changes.
         */
        private boolean active() {
            return enabled == null || enabled.getAsBoolean();
        }

        @Override
        void render(class_332 context, int x, int w, int y, int mouseX, int mouseY) {
            boolean on = getter.getAsBoolean();
            boolean active = active();
            // Inactive rows get no hover highlight and grey text.
            boolean hovered = active && inRect(mouseX, mouseY, x, y, w, height);
            context.method_25294(x, y, x + w, y + height, hovered ? ROW_BG_HOVER : ROW_BG);
            context.method_27535(BlockPinpointSettingsScreen.this.field_22793, label, x + 6, y + 6,
                    active ? TEXT_COLOR : TEXT_COLOR_DISABLED);

            int pillW = 40;
            int pillH = 12;
            // The 40x12 pill sits 5 pixels from the row's right edge, vertically centered at (20 -
            // 12) / 2 = 4.
            int pillX = x + w - pillW - 5;
            int pillY = y + (height - pillH) / 2;
            // Dim grey when inactive, green when on, lighter grey when off.
            int pillColor = !active ? 0xFF3A3A44 : on ? 0xFF2F7D46 : 0xFF565662;
            context.method_25294(pillX, pillY, pillX + pillW, pillY + pillH, pillColor);
            class_2561 state = class_2561.method_43471(on ? "value.blockpinpoint.on" : "value.blockpinpoint.off");
            context.method_27535(BlockPinpointSettingsScreen.this.field_22793, state,
                    pillX + (pillW - BlockPinpointSettingsScreen.this.field_22793.method_27525(state)) / 2, pillY + 2,
                    active ? 0xFFFFFFFF : 0xFF9A9AA5);
        }

        @Override
        boolean click(double mouseX, double mouseY, int x, int w, int y) {
            if (!active()) {
                return false;
            }
            // Flips the current value and saves immediately, unlike sliders.
            setter.accept(!getter.getAsBoolean());
            playClick();
            BlockPinpointClient.CONFIG.save();
            return true;
        }
    }

    private class SliderRow extends Row {
        private final class_2561 label;
        private final DoubleSupplier getter;
        private final DoubleConsumer setter;
        private final double min, max, step;
        private final DoubleFunction<String> format;
        /**
         * Track ends in screen coordinates, captured during render so drag math matches what was
         * last drawn; both are 0 until the first render.
         */
        private int trackX0, trackX1;

        SliderRow(class_2561 label, DoubleSupplier getter, DoubleConsumer setter,
                  double min, double max, double step, DoubleFunction<String> format) {
            // Height 32: label and value text on top, the track 23 pixels down.
            super(32, 2, 0);
            this.label = label;
            this.getter = getter;
            this.setter = setter;
            this.min = min;
            this.max = max;
            this.step = step;
            this.format = format;
        }

        @Override
        void render(class_332 context, int x, int w, int y, int mouseX, int mouseY) {
            double value = getter.getAsDouble();
            context.method_25294(x, y, x + w, y + height, ROW_BG);
            context.method_27535(BlockPinpointSettingsScreen.this.field_22793, label, x + 6, y + 5, TEXT_COLOR);
            class_2561 val = class_2561.method_43470(format.apply(value));
            context.method_27535(BlockPinpointSettingsScreen.this.field_22793, val,
                    x + w - 6 - BlockPinpointSettingsScreen.this.field_22793.method_27525(val), y + 5, ACCENT);

            trackX0 = x + 6;
            trackX1 = x + w - 6;
            int trackY = y + 23;
            int trackHeight = 6;
            context.method_25294(trackX0, trackY, trackX1, trackY + trackHeight, 0xFF26262E);
            // frac is clamped to 0..1, so out-of-range config values still draw inside the track.
            // fillEnd is scaled over the track width minus 4, so at frac 1 the 4-wide knob ends
            // exactly at trackX1.
            double frac = class_3532.method_15350((value - min) / (max - min), 0, 1);
            int fillEnd = trackX0 + (int) Math.round((trackX1 - trackX0 - 4) * frac);
            context.method_25294(trackX0, trackY, fillEnd + 2, trackY + trackHeight, 0xFF31626E);
            context.method_25294(fillEnd, trackY - 3, fillEnd + 4, trackY + trackHeight + 3, 0xFFE9F7FB);
        }

        @Override
        boolean click(double mouseX, double mouseY, int x, int w, int y) {
            // Only the lower part of the row, from 16 pixels down, grabs the slider; presses on
            // the label area are not consumed.
            if (mouseY < y + 16 || mouseY > y + height || mouseX < x || mouseX > x + w) {
                return false;
            }
            updateFromMouse(mouseX);
            // Registers this row for drag events; only left clicks reach here.
            draggedSlider = this;
            return true;
        }

        void updateFromMouse(double mouseX) {
            // Avoids division by zero before the first render, when both track ends are 0.
            if (trackX1 <= trackX0) {
                return;
            }
            // Example: with trackX0 41 and trackX1 359, a mouse at 200 gives frac 159 / 318 = 0.5.
            // For the scale slider that is 0.5 + 0.5 * 1.5 = 1.25, which already lies on the 0.05
            // grid.
            double frac = class_3532.method_15350((mouseX - trackX0) / (trackX1 - trackX0), 0, 1);
            double value = min + frac * (max - min);
            value = Math.round(value / step) * step;
            // The final clamp keeps a rounded value within min and max.
            setter.accept(class_3532.method_15350(value, min, max));
        }
    }

    private class ButtonsRow extends Row {
        ButtonsRow() {
            super(24, 2, 0);
        }

        @Override
        void render(class_332 context, int x, int w, int y, int mouseX, int mouseY) {
            // Each of the two buttons is (w - 8) / 2 wide. At w 330 that is 161, with the first
            // starting at x + 2 and the second at x + 167. click repeats this arithmetic so it
            // tests the same rectangles.
            int bw = (w - 8) / 2;
            drawButton(context, x + 2, y + 2, bw, 20, class_2561.method_43471("button.blockpinpoint.move"),
                    inRect(mouseX, mouseY, x + 2, y + 2, bw, 20));
            drawButton(context, x + w / 2 + 2, y + 2, bw, 20, class_2561.method_43471("button.blockpinpoint.resetpos"),
                    inRect(mouseX, mouseY, x + w / 2 + 2, y + 2, bw, 20));
        }

        @Override
        boolean click(double mouseX, double mouseY, int x, int w, int y) {
            int bw = (w - 8) / 2;
            // Opens the move screen with this screen as its parent; the click counts as handled
            // even when field_22787 is null.
            if (inRect(mouseX, mouseY, x + 2, y + 2, bw, 20)) {
                playClick();
                if (BlockPinpointSettingsScreen.this.field_22787 != null) {
                    BlockPinpointSettingsScreen.this.field_22787
                            .method_1507(new BlockPinpointMoveScreen(BlockPinpointSettingsScreen.this));
                }
                return true;
            }
            if (inRect(mouseX, mouseY, x + w / 2 + 2, y + 2, bw, 20)) {
                playClick();
                // Resets only the position and saves; the position sliders show the new values on
                // the next frame through their getters.
                BlockPinpointClient.CONFIG.resetPosition();
                BlockPinpointClient.CONFIG.save();
                return true;
            }
            return false;
        }
    }
}
