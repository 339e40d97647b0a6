package net.minecraft;

/** Stand-in for the game's text formatting codes that the mod uses. */
public enum class_124 {
    field_1075("aqua"), field_1080("gray"), field_1056("italic");

    private final String name;

    class_124(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
