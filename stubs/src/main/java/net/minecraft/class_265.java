package net.minecraft;

/** Stand-in for a voxel shape: one box, or empty when the box is null. */
public record class_265(class_238 box) {

    public boolean method_1110() {
        return box == null;
    }

    public class_238 method_1107() {
        return box;
    }
}
