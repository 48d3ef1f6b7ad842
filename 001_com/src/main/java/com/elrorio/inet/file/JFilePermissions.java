/*
 * Wraps a raw st_mode value: getType reads its file type field, and toString renders an ls-style
 * string from that type and the nine permission bits.
 */
package com.elrorio.inet.file;

/**
 * POSIX permission bits with the file type bits, as in st_mode.
 */
public class JFilePermissions {
    private final int mode;

    public JFilePermissions(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public JFileType getType() {
        // 0170000 masks the type field; for example 0100644 masks to 0100000, which is REGULAR, a
        // mode of 0 gives UNKNOWN, and any other type, such as a FIFO or device, gives SPECIAL.
        switch (mode & 0170000) {
            case 0040000:
                return JFileType.DIRECTORY;
            case 0100000:
                return JFileType.REGULAR;
            case 0120000:
                return JFileType.SYMLINK;
            case 0:
                return JFileType.UNKNOWN;
            default:
                return JFileType.SPECIAL;
        }
    }

    public String toString() {
        String letters = "rwxrwxrwx";
        StringBuffer sb = new StringBuffer(getType() == JFileType.DIRECTORY ? "d" : "-");
        for (int i = 0; i < 9; i++) {
            // 0400 >> i walks from owner read down to others execute, so 0644 prints rw-r--r--;
            // only a directory gets 'd' in front, and the 07000 bits are not shown.
            sb.append((mode & (0400 >> i)) != 0 ? letters.charAt(i) : '-');
        }
        return sb.toString();
    }
}
