package com.mojang.brigadier;

/** Stand-in for Brigadier's command context: only the source. */
public record CommandContext<S>(S source) {

    public S getSource() {
        return source;
    }
}
