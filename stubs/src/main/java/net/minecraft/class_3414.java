package net.minecraft;

/** Stand-in for a sound event: its identifier. */
public record class_3414(class_2960 id) {
}
