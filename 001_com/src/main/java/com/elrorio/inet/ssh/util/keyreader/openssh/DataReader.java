package com.elrorio.inet.ssh.util.keyreader.openssh;

import com.elrorio.util.Counter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

/**
 * Thin wrapper around a {@link DataInputStream} to read key data.
 */
public class DataReader {

    private static final String invalidLengthMessage = getString("");

    private final DataInputStream input;

    /**
     * Creates a new data reader.
     *
     * @param inputStream the input stream to read from.
     */
    public DataReader(InputStream inputStream) {
        Counter.checkNotNull(inputStream);
        input = new DataInputStream(inputStream);
    }

    /**
     * Reads a single byte of data.
     *
     * @return         the byte.
     * @throws IOException on error.
     */
    public int readByte() throws IOException {
        return input.readByte() & 0xFF;
    }

    /**
     * Reads an arbitrary length integer.
     *
     * @return         the integer.
     * @throws IOException on error.
     */
    public BigInteger readBigInteger() throws IOException {
        int length = readLength();
        try {
            byte[] data = new byte[length];
            input.readFully(data);
            return new BigInteger(data);
        } catch (NegativeArraySizeException ex) {
            throw new IOException(invalidLengthMessage);
        } catch (OutOfMemoryError e) {
            throw new IOException(invalidLengthMessage);
        }
    }

    /**
     * Reads a length specifier.
     *
     * @return         the length read.
     * @throws IOException on error.
     */
    public int readLength() throws IOException {
        int length = readByte();
        if ((length & 0x80) != 0) {
            int extraBytes = length % 0x80;
            length = 0;
            while (extraBytes > 0) {
                length = (length << 8) | readByte();
                extraBytes--;
            }
        }
        return length;
    }

    /**
     * Decodes an encoded string constant.
     */
    private static String getString(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 26;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

}
