package net.minecraft;

/** Stand-in for the text renderer: every character is 6 px wide, as most of the game's font is. */
public class class_327 {

    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
