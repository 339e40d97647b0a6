package net.minecraft;

/** Stand-in for an axis-aligned box. */
public record class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    /**
     * The game's box sorts each min and max pair when it is created, but this record keeps them as
     * given, so a length here can be negative.
     */
    public double method_17939() {
        return maxX - minX;
    }

    public double method_17940() {
        return maxY - minY;
    }

    public double method_17941() {
        return maxZ - minZ;
    }
}
