package net.minecraft;

/** Stand-in for the game window: a scaled size set by the host. */
public record class_1041(int width, int height) {

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}
