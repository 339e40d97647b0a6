package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric API's event: keeps its listeners for the game to fire. */
public final class Event<T> {

    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The registered listeners, for the host to fire. */
    public List<T> listeners() {
        return listeners;
    }
}
