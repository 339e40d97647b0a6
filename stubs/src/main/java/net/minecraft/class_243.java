package net.minecraft;

/** Stand-in for a 3D vector. */
public class class_243 {

    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public double method_1022(class_243 other) {
        return Math.sqrt(Math.pow(other.field_1352 - field_1352, 2) + Math.pow(other.field_1351 - field_1351, 2)
                + Math.pow(other.field_1350 - field_1350, 2));
    }
}
