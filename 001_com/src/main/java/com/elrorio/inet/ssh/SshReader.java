/*
 * Reads SSH wire values one after another from one input stream, handing each call to the matching
 * type class in the types package. Every call consumes bytes from the shared stream, so the calls
 * must follow the field order of the data being parsed; reading a uint32 where a string is
 * expected misreads everything after it.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads SSH data types from a stream.
 */
public class SshReader {
    private final InputStream in;

    public SshReader(InputStream in) {
        this.in = in;
    }

    public InputStream getInputStream() {
        return in;
    }

    public int readByte() throws IOException {
        return com.elrorio.inet.ssh.types.SshByte.readValue(in);
    }

    public long readUint32() throws IOException {
        return SshUint32.readValue(in);
    }

    public String readString() throws IOException {
        return SshString.readStringFrom(in);
    }

    public byte[] readStringAsByteArray() throws IOException {
        return SshString.readByteArrayFrom(in);
    }
}
