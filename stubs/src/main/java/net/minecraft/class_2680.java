package net.minecraft;

import java.util.Collection;
import java.util.Map;

/** Stand-in for a block state: its block and property values. */
public class class_2680 {

    private final class_2248 block;
    final Map<class_2769, String> values;

    class_2680(class_2248 block, Map<class_2769, String> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() {
        return block;
    }

    public Collection<class_2769> method_28501() {
        return values.keySet();
    }

    /**
     * A property the state lacks gives null here, where the game throws.
     */
    public String method_11654(class_2769 property) {
        return values.get(property);
    }

    /**
     * Ignores world, position and state, giving the block's one box, though the game's shapes can
     * vary with each.
     */
    public class_265 method_26218(class_638 world, class_2338 pos) {
        return block.outline;
    }

    public float method_26214(class_638 world, class_2338 pos) {
        return block.hardness;
    }
}
