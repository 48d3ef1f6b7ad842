package com.elrorio.inet.util;

/**
 * The yEnc line kinds and the character arithmetic of the format.
 */
final class YEncUtil {
    private YEncUtil() {
    }

    private static boolean startsWith(char[] line, String prefix) {
        return new String(line).startsWith(prefix);
    }

    static boolean isHeader(char[] line) {
        return startsWith(line, "=ybegin ");
    }

    static boolean isTrailer(char[] line) {
        return startsWith(line, "=yend");
    }

    static boolean isPart(char[] line) {
        return startsWith(line, "=ypart ");
    }

    static int YDecode(char c) {
        return (c - 42) & 0xff;
    }

    static char YEncode(char c) {
        return (char) ((c + 42) & 0xff);
    }

    /** Critical characters, and tab, space or dot where a line starts or ends, are escaped. */
    static boolean YShouldEscape(char c, int column, int maxLineLength) {
        if (c == 0 || c == '\n' || c == '\r' || c == '=') {
            return true;
        }
        if ((c == '\t' || c == ' ') && (column == 0 || column == maxLineLength - 1)) {
            return true;
        }
        return c == '.' && column == 0;
    }

    static char YEscape(char c) {
        return (char) ((c + 64) & 0xff);
    }

    /** Returns the value of "key=" in a yEnc control line; "name" takes the rest of the line. */
    static String value(char[] line, String key) {
        String s = new String(line);
        int i = s.indexOf(" " + key + "=");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 2;
        if (key.equals("name")) {
            return s.substring(start).trim();
        }
        int end = s.indexOf(' ', start);
        return (end < 0 ? s.substring(start) : s.substring(start, end)).trim();
    }

    static long number(char[] line, String key, long missing) {
        String v = value(line, key);
        return v == null ? missing : Long.parseLong(v);
    }
}
