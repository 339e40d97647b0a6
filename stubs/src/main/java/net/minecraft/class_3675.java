package net.minecraft;

/** Stand-in for the game's input utilities: only the input type. */
public class class_3675 {

    public enum class_307 {
        /** A keyboard key. */
        field_1668
    }
}
