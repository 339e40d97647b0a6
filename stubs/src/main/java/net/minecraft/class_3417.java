package net.minecraft;

/** Stand-in for the game's sound events: only the button click. */
public final class class_3417 {

    public static final class_6880<class_3414> field_15015 =
            new class_6880<>(new class_3414(new class_2960("ui.button.click")), null);

    private class_3417() {
    }
}
