/*
 * Carries the mode, length and name of an incoming file. Its toString is the scp "C" line.
 */
package com.elrorio.inet.scp.messages;

/**
 * "C": a file follows, with its mode, length and name.
 */
public class FileMessage extends Message {
    private final int mode;
    private final long length;
    private final String name;

    public FileMessage(int mode, long length, String name) {
        this.mode = mode;
        this.length = length;
        this.name = name;
    }

    public int getMode() {
        return mode;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        // Mode 420, length 1234 and name "a.txt" give "C644 1234 a.txt". The reader parses the
        // mode as octal, with or without a leading zero.
        return "C" + Integer.toOctalString(mode) + " " + length + " " + name;
    }
}
