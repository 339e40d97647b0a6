package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Brigadier's dispatcher: literal commands only. */
public class CommandDispatcher<S> {

    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.put(command.name, command);
    }

    /** Walks the literal nodes word by word and runs the last one's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, LiteralArgumentBuilder<S>> nodes = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split(" +")) {
            node = nodes.get(word);
            if (node == null) {
                throw new CommandSyntaxException("Unknown command: " + input);
            }
            nodes = node.children;
        }
        if (node.command == null) {
            throw new CommandSyntaxException("Incomplete command: " + input);
        }
        return node.command.run(new CommandContext<>(source));
    }
}
