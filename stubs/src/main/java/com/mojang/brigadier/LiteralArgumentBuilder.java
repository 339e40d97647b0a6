package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's literal node builder, which here is the node itself. */
public class LiteralArgumentBuilder<S> {

    final String name;
    final Map<String, LiteralArgumentBuilder<S>> children = new HashMap<>();
    Command<S> command;

    public LiteralArgumentBuilder(String name) {
        this.name = name;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        // A child whose name is taken replaces the earlier one here, where Brigadier merges the
        // two nodes instead.
        children.put(child.name, child);
        return this;
    }
}
