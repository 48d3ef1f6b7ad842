/*
 * Wraps an int of open flags in which each constant is one bit; flags are combined with | and
 * tested with isSet.
 */
package com.elrorio.inet.file;

/**
 * How a file is opened (the SFTP open flags).
 */
public class JFileOpenFlags {
    public static final int READ = 0x01;
    public static final int WRITE = 0x02;
    public static final int APPEND = 0x04;
    public static final int CREATE = 0x08;
    public static final int TRUNCATE = 0x10;
    public static final int EXCLUSIVE = 0x20;

    private final int flags;

    public JFileOpenFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * True if any bit of the argument is set: isSet(READ | WRITE) on flags holding READ alone
     * returns true.
     */
    public boolean isSet(int flag) {
        return (flags & flag) != 0;
    }
}
