/*
 * Carries the mode and name of a folder start, and its toString is the line sent on the wire.
 */
package com.elrorio.inet.scp.messages;

/**
 * "D": a folder starts, with its mode and name.
 */
public class DirectoryMessage extends Message {
    private final int mode;
    private final String name;

    public DirectoryMessage(int mode, String name) {
        this.mode = mode;
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // The size field is always written as 0. Mode 493 gives "D755 0 name"; the octal digits
        // have no leading zero.
        return "D" + Integer.toOctalString(mode) + " 0 " + name;
    }
}
