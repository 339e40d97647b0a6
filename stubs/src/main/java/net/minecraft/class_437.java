package net.minecraft;

/** Stand-in for the game's screen base class: mouse handlers decline, close returns to the game. */
public class class_437 {

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public boolean method_25421() {
        return true;
    }

    protected void method_25426() {
    }

    /**
     * Draws nothing, while the game's screen draws its added widgets.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /**
     * Always declines, with no dispatch to child widgets as the game's screen does.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }
}
