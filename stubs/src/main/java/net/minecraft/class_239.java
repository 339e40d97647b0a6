package net.minecraft;

/** Stand-in for a crosshair hit result. */
public class class_239 {

    private final class_240 type;
    private final class_243 pos;

    protected class_239(class_240 type, class_243 pos) {
        this.type = type;
        this.pos = pos;
    }

    public class_240 method_17783() {
        return type;
    }

    public class_243 method_17784() {
        return pos;
    }

    public enum class_240 {
        /** Nothing hit. */
        field_1333,
        /** A block hit. */
        field_1332
    }
}
