package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a key binding: counts the presses of its key until they are handled. */
public class class_304 {

    /** Every registered binding, for the game's key handling. */
    public static final List<class_304> ALL = new ArrayList<>();

    final int code;
    int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    /** True, using one press up, while presses remain. */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /** The bound key's name; a letter's key code is its upper-case character. */
    public class_2561 method_16007() {
        return class_2561.method_43470(String.valueOf((char) code));
    }
}
