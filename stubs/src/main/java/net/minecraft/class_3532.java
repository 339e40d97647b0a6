package net.minecraft;

/** Stand-in for the game's math helpers that the mod calls. */
public final class class_3532 {

    private class_3532() {
    }

    public static double method_15350(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int method_15386(float value) {
        return (int) Math.ceil(value);
    }
}
