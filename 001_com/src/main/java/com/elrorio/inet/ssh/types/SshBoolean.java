package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.util.ReadUtil;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "boolean" represents a boolean value.
 *
 */
public final class SshBoolean {
    /**
     * The length of value.
     */
    public static final int LENGTH = 1;

    /**
     * Specifies that a record is always a "true".
     */
    public static final SshBoolean TRUE = new SshBoolean(true);
    /**
     * Specifies that a record is always a "false".
     */
    public static final SshBoolean FALSE = new SshBoolean(false);

    /**
     * Reads the value from the specified input stream.
     *
     * @param in input stream
     * @return {@code true} if the specified boolean is true, otherwise {@code false}
     * @throws IOException if failed
     */
    public static boolean readValue(InputStream in) throws IOException {
        int i = SshByte.readValue(in);
        return i != 0;
    }

    /**
     * Writes value to the specified stream.
     *
     * @param value boolean value
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeValue(boolean value, OutputStream out)
            throws IOException {
        int i = value ? 1 : 0;
        SshByte.writeValue(i, out);
    }

    /**
     * Reads a boolean from the input stream.
     *
     * @param in data input stream
     * @return boolean
     * @throws IOException if failed
     */
    public static boolean readBooleanFrom(InputStream in) throws IOException {
        Counter.checkNotNull(in);
        int i = ReadUtil.read(in);
        return i != 0;
    }

    /**
     * Reads a {@code SshBoolean} from the input stream.
     *
     * @param in data input stream
     * @return boolean
     * @throws IOException if failed
     */
    public static SshBoolean readFrom(InputStream in) throws IOException {
        return readBooleanFrom(in) ? TRUE : FALSE;
    }

    /**
     * Writes boolean to stream.
     *
     * @param value boolean
     * @param out   data output stream
     * @throws IOException if failed
     */
    public static void writeBooleanTo(boolean value, OutputStream out)
            throws IOException {
        Counter.checkNotNull(out);
        int i = value ? 1 : 0;
        out.write(i);
    }

    private final boolean value;

    /**
     * Creates a new instance of {@code SshBoolean} with a specified boolean value.
     *
     * @param value boolean value
     */
    public SshBoolean(boolean value) {
        this.value = value;
    }

    /**
     * Returns the boolean value.
     *
     * @return the boolean value
     */
    public boolean booleanValue() {
        return value;
    }

    public String toString() {
        return value ? strings[0] : strings[1];
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SshBoolean))
            return false;

        SshBoolean b = (SshBoolean) o;

        return value == b.value;
    }

    public int hashCode() {
        return value ? 1 : 0;
    }

    public void writeTo(OutputStream out) throws IOException {
        writeBooleanTo(value, out);
    }

    private static String[] strings;

    static {
        String[] ss = new String[2];
        char[] cArray0 = "".toCharArray();
        int n = cArray0.length;
        for (int i = 0; n > i; ++i) {
            char c = cArray0[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 0x6d);
                    break;
                case 1:
                    c = (char) (c ^ 0x26);
                    break;
                case 2:
                    c = (char) (c ^ 0x49);
                    break;
                case 3:
                    c = (char) (c ^ 0x10);
                    break;
                default:
                    c = (char) (c ^ 0x73);
            }
            cArray0[i] = c;
        }

        ss[0] = new String(cArray0).intern();
        cArray0 = "".toCharArray();
        n = cArray0.length;
        for (int i = 0; n > i; ++i) {
            char c = cArray0[i];
            switch (i % 5) {
                case 0:
                    c = (char) (c ^ 0x6d);
                    break;
                case 1:
                    c = (char) (c ^ 0x26);
                    break;
                case 2:
                    c = (char) (c ^ 0x49);
                    break;
                case 3:
                    c = (char) (c ^ 0x10);
                    break;
                default:
                    c = (char) (c ^ 0x73);
            }
            cArray0[i] = c;
        }

        ss[1] = new String(cArray0).intern();
        strings = ss;
    }
}
