/*
 * Translates characters for the terminal's alternate character slot by looking them up in a
 * mapping table, and passes through unchanged any character the table does not cover. There is one
 * shared instance: the constructor is private and getInstance returns it, which is how Terminal
 * gets its default G1 set.
 */
package com.elrorio.inet.terminal;

public class SpecialGraphic implements CharacterSet {

    // ------------------------------------------------------------------------
    // Constants
    // ------------------------------------------------------------------------

    private static final int CHAR_OFFSET = 95;

    // ------------------------------------------------------------------------
    // Class Fields
    // ------------------------------------------------------------------------

    private static final SpecialGraphic INSTANCE = new SpecialGraphic();

    // ------------------------------------------------------------------------
    // Instance Fields
    // ------------------------------------------------------------------------

    private final char[] mapping = {};

    // ------------------------------------------------------------------------
    // Factory Method
    // ------------------------------------------------------------------------

    public static SpecialGraphic getInstance() { return INSTANCE; }

    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    private SpecialGraphic() {}

    // ------------------------------------------------------------------------
    // Public Instance Methods
    // ------------------------------------------------------------------------

    public char encode(char c) {
        // Shifts the character so that code 95 becomes table index 0. For example, code 96 gives
        // index 1, and any code below 95 gives a negative index.
        int index = c - CHAR_OFFSET;
        // Checking both ends keeps the array access in bounds. Characters below the offset, or at
        // or past offset plus the table length, come back as given.
        return ((index < 0) || (index >= mapping.length)
                ? c
                : mapping[index]);
    }

} // end of class
