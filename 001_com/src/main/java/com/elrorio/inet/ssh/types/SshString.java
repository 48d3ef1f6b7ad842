package com.elrorio.inet.ssh.types;

import com.elrorio.inet.ssh.util.ReadUtil;
import com.elrorio.util.Counter;
import com.elrorio.util.StreamUtil;
import com.elrorio.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * SSH strings are arbitrary length binary strings. Strings are allowed to
 * contain any binary data, including null characters and 8-bit data. They are
 * stored as a 32-bit unsigned integer denoting the number of bytes in the
 * string, followed by that many bytes of data.
 *
 */
public final class SshString implements Comparable {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Reads value from the specified input stream.
     *
     * @param in input stream
     * @return binary representation of value
     * @throws IOException if failed
     */
    public static byte[] readValue(InputStream in) throws IOException {
        long len = SshUint32.readValue(in);
        checkLength(len);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream((int) Math.min(len, BUFFER_SIZE));
        byte[] chunk = new byte[(int) Math.min(len, BUFFER_SIZE)];
        long remaining = len;
        while (remaining > 0) {
            int n = (int) Math.min(remaining, chunk.length);
            StreamUtil.readFully(chunk, 0, n, in);
            buffer.write(chunk, 0, n);
            remaining -= n;
        }

        return buffer.toByteArray();
    }

    private static void checkLength(long len) throws IOException {
        if (len < 0 || len > Integer.MAX_VALUE) {
            throw new IOException("Invalid string length: " + len);
        }
    }

    /**
     * Reads value from the specified input stream.
     *
     * @param in       input stream
     * @param encoding encoding
     * @return value
     * @throws IOException if failed
     */
    public static String readValue(InputStream in, String encoding)
            throws IOException {
        return StringUtil.decode(readValue(in), encoding);
    }

    /**
     * Writes value to the specified output stream.
     *
     * @param value binary representation of value
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeValue(byte[] value, OutputStream out)
            throws IOException {
        writeValue(value, 0, value.length, out);
    }

    /**
     * Writes value to the specified output stream.
     *
     * @param value  binary representation of value
     * @param offset offset
     * @param len    length
     * @param out    output stream
     * @throws IOException if failed
     */
    public static void writeValue(byte[] value, int offset, int len,
                                  OutputStream out) throws IOException {
        SshUint32.writeValue(len, out);
        out.write(value, offset, len);
    }

    /**
     * Writes value to the specified output stream.
     *
     * @param value    value
     * @param encoding encoding
     * @param out      output stream
     * @throws IOException if failed
     */
    public static void writeValue(String value, String encoding,
                                  OutputStream out) throws IOException {
        byte[] stringBytes = StringUtil.encode(value, encoding);
        writeValue(stringBytes, out);
    }

    /**
     * Returns a {@code String} read from the input stream.
     *
     * @param in data input stream
     * @return the {@code String}
     * @throws IOException if failed
     */
    public static String readStringFrom(InputStream in) throws IOException {
        byte[] stringBytes = readByteArrayFrom(in);
        return new String(stringBytes);
    }

    /**
     * Returns a byte array read from the input stream.
     *
     * @param in data input stream
     * @return byte array
     * @throws IOException if failed
     */
    public static byte[] readByteArrayFrom(InputStream in)
            throws IOException {
        Counter.checkNotNull(in);
        int len = SshUint32.readIntFrom(in);
        checkLength(len);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(len, BUFFER_SIZE));
        byte[] chunk = new byte[Math.min(len, BUFFER_SIZE)];
        int remaining = len;
        while (remaining > 0) {
            int n = Math.min(remaining, chunk.length);
            if (n != chunk.length) {
                chunk = new byte[n];
            }
            ReadUtil.read(chunk, in);
            buffer.write(chunk, 0, n);
            remaining -= n;
        }
        return buffer.toByteArray();
    }

    /**
     * Returns a {@code SshString} read from the input stream.
     *
     * @param in data input stream
     * @return the {@code SshString}
     * @throws IOException if failed
     */
    public static SshString readFrom(InputStream in)
            throws IOException {
        return new SshString(readByteArrayFrom(in));
    }

    /**
     * Writes string to the output stream.
     *
     * @param value string
     * @param out   data output stream
     * @throws IOException if failed
     */
    public static void writeStringTo(String value, OutputStream out)
            throws IOException {
        byte[] stringBytes = value.getBytes();
        writeByteArrayTo(stringBytes, out);
    }

    /**
     * Writes byte array to the output stream.
     *
     * @param value byte array
     * @param out   output stream
     * @throws IOException if failed
     */
    public static void writeByteArrayTo(byte[] value, OutputStream out)
            throws IOException {
        Counter.checkNotNull(out);
        SshUint32.writeIntTo(value.length, out);
        out.write(value);
    }

    private final byte[] bytes;

    /**
     * Creates an SSH string from the specified binary representation of the value.
     *
     * @param value binary representation of value
     */
    public SshString(byte[] value) {
        this(value, 0, value.length);
    }

    /**
     * Creates an SSH string from a part of specified binary representation of the
     * value.
     *
     * @param value  binary representation of value
     * @param offset offset
     * @param len    length
     */
    public SshString(byte[] value, int offset, int len) {
        bytes = new byte[len];
        System.arraycopy(value, offset, bytes, 0, bytes.length);
    }

    /**
     * Creates an SSH string from the specified {@code String} value.
     *
     * @param value the {@code String} used to initialize the byte array
     */
    public SshString(String value) {
        this(value.getBytes());
    }

    /**
     * Returns the byte array representation of a SSH string.
     *
     * @return the byte array representation of a SSH string
     */
    public byte[] toByteArray() {
        return bytes;
    }

    /**
     * Returns the string representation of a SSH string.
     *
     * @return the string representation of a SSH string
     */
    public String toString() {
        return new String(bytes);
    }

    /**
     * Returns the string representation of a SSH string.
     *
     * @param encoding encoding used in conversion of byte array to string
     * @return the string representation of a SSH string
     * @throws UnsupportedEncodingException if encoding is not supported
     */
    public String toString(String encoding) throws UnsupportedEncodingException {
        return new String(bytes, encoding);
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SshString))
            return false;

        SshString s = (SshString) o;
        return Arrays.equals(bytes, s.bytes);
    }

    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    public int compareTo(Object o) {
        return toString().compareTo(((SshString) o).toString());
    }

    public void writeTo(OutputStream out) throws IOException {
        writeByteArrayTo(bytes, out);
    }
}
