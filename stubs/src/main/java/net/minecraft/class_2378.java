package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for a registry: values by identifier and back. */
public class class_2378<T> {

    private final Map<class_2960, T> byId = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    void register(class_2960 id, T value) {
        // A duplicate id silently replaces the earlier entry, where the game's registries reject a
        // duplicate key.
        byId.put(id, value);
        ids.put(value, id);
    }

    T get(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }
}
