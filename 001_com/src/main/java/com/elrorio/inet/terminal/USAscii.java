package com.elrorio.inet.terminal;

/**
 * The US ASCII set: every character shows as itself.
 */
public class USAscii implements CharacterSet {
    private static final USAscii INSTANCE = new USAscii();

    public static USAscii getInstance() {
        return INSTANCE;
    }

    private USAscii() {
    }

    public char encode(char c) {
        return c;
    }
}
