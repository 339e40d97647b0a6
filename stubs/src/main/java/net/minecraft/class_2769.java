package net.minecraft;

/** Stand-in for a block state property: its name and default value. */
public record class_2769(String name, String defaultValue) {

    public String method_11899() {
        return name;
    }
}
