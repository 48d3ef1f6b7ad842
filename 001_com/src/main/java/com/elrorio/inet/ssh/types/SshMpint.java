/*
 * Converts BigInteger values to and from SSH mpints, carried in SshString's byte-array strings.
 */
package com.elrorio.inet.ssh.types;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;

/**
 * The SSH mpint type: a two's complement integer as a string (RFC 4251).
 */
public final class SshMpint {
    private SshMpint() {
    }

    public static BigInteger readBigIntegerFrom(InputStream in) throws IOException {
        byte[] bytes = SshString.readByteArrayFrom(in);
        // An empty string means zero. The check is needed because new BigInteger on an empty array
        // throws NumberFormatException.
        return bytes.length == 0 ? BigInteger.ZERO : new BigInteger(bytes);
    }

    public static void writeBigIntegerTo(BigInteger value, OutputStream out) throws IOException {
        // Zero is written as an empty string. toByteArray gives the shortest two's complement
        // form, so 128 becomes 00 80 and -1 becomes FF.
        SshString.writeByteArrayTo(value.signum() == 0 ? new byte[0] : value.toByteArray(), out);
    }
}
