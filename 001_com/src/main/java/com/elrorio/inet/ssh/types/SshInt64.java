package com.elrorio.inet.ssh.types;

import com.elrorio.util.ByteUtil;
import com.elrorio.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The "int64" represents an integer value.
 *
 */
public class SshInt64 implements Comparable {
    /**
     * Minimum possible value.
     */
    public static final long MIN_VALUE = Long.MIN_VALUE;
    /**
     * Maximum possible value.
     */
    public static final long MAX_VALUE = Long.MAX_VALUE;
    /**
     * The length of value.
     */
    public static final int LENGTH = 8;

    /**
     * Reads value from the specified input stream.
     *
     * @param in input stream
     * @return the value read
     * @throws IOException if failed
     */
    public static long readValue(InputStream in) throws IOException {
        byte[] array = new byte[8];
        StreamUtil.readFully(array, 0, array.length, in);
        return ByteUtil.toLong(array, 0);
    }

    /**
     * Reads the SSH integer from the input stream.
     *
     * @param in data input stream
     * @return the long
     * @throws IOException if failed
     */
    public static SshInt64 readFrom(InputStream in) throws IOException {
        long value = readValue(in);
        return new SshInt64(value);
    }

    /**
     * Writes value to the specified output stream.
     *
     * @param value value to write
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeValue(long value, OutputStream out) throws IOException {
        byte[] array = new byte[8];
        ByteUtil.putLong(value, array, 0);
        out.write(array);
    }

    private final long value;

    /**
     * Creates SSH integer with the specified value
     *
     * @param value integer value
     */
    public SshInt64(long value) {
        this.value = value;
    }

    /**
     * Returns the long value.
     *
     * @return the long value
     */
    public long getLongValue() {
        return value;
    }

    public String toString() {
        return Long.toString(value);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SshInt64))
            return false;

        SshInt64 i = (SshInt64) o;

        return value == i.value;
    }

    public int hashCode() {
        return (int) (value ^ (value >>> 32));
    }

    public int compareTo(Object o) {
        SshInt64 i = (SshInt64) o;
        return value < i.value ? -1 : (value == i.value ? 0 : 1);
    }

    public void writeTo(OutputStream out) throws IOException {
        writeValue(value, out);
    }
}
