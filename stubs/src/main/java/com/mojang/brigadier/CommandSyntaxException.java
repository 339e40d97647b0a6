package com.mojang.brigadier;

/** Stand-in for Brigadier's syntax error: unknown or incomplete input. */
public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
