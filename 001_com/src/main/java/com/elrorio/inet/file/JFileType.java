/*
 * Holds a fixed set of five instances, each pairing a numeric code with a display name; the
 * private constructor keeps the set closed, so instances can be compared with ==, as
 * JFilePermissions does.
 */
package com.elrorio.inet.file;

/**
 * The kinds of file (the SFTP type codes).
 */
public final class JFileType {
    public static final JFileType REGULAR = new JFileType(1, "regular");
    public static final JFileType DIRECTORY = new JFileType(2, "directory");
    public static final JFileType SYMLINK = new JFileType(3, "symlink");
    public static final JFileType SPECIAL = new JFileType(4, "special");
    public static final JFileType UNKNOWN = new JFileType(5, "unknown");

    private final int code;
    private final String name;

    private JFileType(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    /**
     * Searches the five constants by code; a code with no match falls back to UNKNOWN instead of
     * failing, so valueOf(2) gives DIRECTORY while valueOf(5) and valueOf(9) both give UNKNOWN.
     */
    public static JFileType valueOf(int code) {
        JFileType[] all = {REGULAR, DIRECTORY, SYMLINK, SPECIAL, UNKNOWN};
        for (int i = 0; i < all.length; i++) {
            if (all[i].code == code) {
                return all[i];
            }
        }
        return UNKNOWN;
    }

    public String toString() {
        return name;
    }
}
