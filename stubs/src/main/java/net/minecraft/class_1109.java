package net.minecraft;

/** Stand-in for a positioned sound: a sound event at a pitch. */
public record class_1109(class_3414 sound, float pitch) {

    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, pitch);
    }
}
