package com.mojang.brigadier;

/** Stand-in for Brigadier's command. */
@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
