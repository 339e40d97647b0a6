package net.minecraft;

/** Stand-in for an identifier, {@code namespace:path}; a bare path takes the game's namespace. */
public record class_2960(String namespace, String path) {

    public class_2960(String id) {
        this(id.indexOf(':') < 0 ? "minecraft" : id.substring(0, id.indexOf(':')), id.substring(id.indexOf(':') + 1));
    }

    public String method_12836() {
        return namespace;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
