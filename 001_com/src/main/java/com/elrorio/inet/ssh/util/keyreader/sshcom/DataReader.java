/*
 * Reads big-endian values from a wrapped stream: 32-bit ints, byte strings prefixed by a 32-bit
 * length, text decoded from such strings, and multiple-precision integers whose prefix counts bits
 * rather than bytes.
 */
package com.elrorio.inet.ssh.util.keyreader.sshcom;

import com.elrorio.util.Counter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;

public class DataReader {
    //~ Instance fields ........................................................

    private final DataInputStream input;

    //~ Constructors ...........................................................

    public DataReader(InputStream in) {
        Counter.checkNotNull(in);
        this.input = new DataInputStream(in);
    }

    //~ Methods ................................................................

    public int readInt() throws IOException {
        return this.input.readInt();
    }

    public byte[] readStringAsByteArray() throws IOException {
        try {
            // A negative length raises NegativeArraySizeException and a very large one can exhaust
            // memory; both are rethrown as IOException, while too few remaining bytes make
            // readFully throw EOFException.
            byte[] r = new byte[this.input.readInt()];
            this.input.readFully(r);
            return r;
        } catch (NegativeArraySizeException e) {
            throw new IOException(ERROR);
        } catch (OutOfMemoryError e) {
            throw new IOException(ERROR);
        }
    }

    public String readString() throws IOException {
        return new String(readStringAsByteArray(), CHARSET);
    }

    public BigInteger readMpint() throws IOException {
        // The bit count is rounded up to whole bytes: 1 to 8 bits give 1 byte, 9 bits give 2, and
        // 0 gives 0, which returns zero without reading anything.
        int size = (readInt() + 7) / 8;
        if (size == 0) return new BigInteger(new byte[1]);
        try {
            byte[] r = new byte[size];
            this.input.readFully(r);
            return new BigInteger(padSignByte(r));
        } catch (NegativeArraySizeException e) {
            throw new IOException(ERROR);
        } catch (OutOfMemoryError e) {
            throw new IOException(ERROR);
        }
    }

    /**
     * BigInteger reads its array as two's complement, so a leading byte with the top bit set would
     * make the value negative; prefixing a zero byte keeps it positive, e.g. {0x80} becomes {0x00,
     * 0x80}, which is 128.
     */
    private byte[] padSignByte(byte[] a_value) {
        if ( a_value.length > 0 ) {
            byte high = a_value[0];
            if ( high < 0 ) {
                byte[] r = new byte[a_value.length + 1];
                System.arraycopy(a_value, 0, r, 1, a_value.length);
                return r;
            }
        }
        return a_value;
    }

    //~ Static fields/initializers .............................................

    private static final String CHARSET = "".intern();
    private static String ERROR = "".intern();
}
