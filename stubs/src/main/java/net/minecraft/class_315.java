package net.minecraft;

/** Stand-in for the game options: only the F1 "HUD hidden" flag. */
public class class_315 {
    public boolean field_1842;
}
