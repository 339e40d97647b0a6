package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the client world: block states by position, air elsewhere, and one biome. */
public class class_638 {

    final Map<class_2338, class_2680> states = new HashMap<>();
    private final class_2680 air;
    private final class_6880<?> biome;

    class_638(class_2680 air, class_6880<?> biome) {
        this.air = air;
        this.biome = biome;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, air);
    }

    public class_6880<?> method_23753(class_2338 pos) {
        return biome;
    }
}
