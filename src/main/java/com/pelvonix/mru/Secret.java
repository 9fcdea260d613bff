package com.pelvonix.mru;

/**
 * Stands where the code hid its strings. Each method returns what it is given.
 */
public final class Secret {
    public static String d(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }
}
