package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for a block type: hardness, blast resistance, outline shape and properties. */
public class class_2248 {

    final float hardness;
    private final float blastResistance;
    final class_265 outline;
    final List<class_2769> properties;

    class_2248(float hardness, float blastResistance, class_238 outline, class_2769... properties) {
        this.hardness = hardness;
        this.blastResistance = blastResistance;
        this.outline = new class_265(outline);
        this.properties = List.of(properties);
    }

    /** The translatable name {@code block.<namespace>.<path>}. */
    public class_2561 method_9518() {
        class_2960 id = class_7923.field_41175.method_10221(this);
        return class_2561.method_43471("block." + id.method_12836() + "." + id.path());
    }

    public float method_9520() {
        return blastResistance;
    }

    /** A state with each property at its default value. */
    class_2680 defaultState() {
        Map<class_2769, String> values = new LinkedHashMap<>();
        properties.forEach(property -> values.put(property, property.defaultValue()));
        return new class_2680(this, values);
    }
}
