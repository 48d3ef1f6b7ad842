/*
 * Writes SSH wire values to one output stream, passing strings and uint32 values to the type
 * classes and raw bytes straight to the stream. Values appear in the order of the calls, so
 * callers build a message field by field.
 */
package com.elrorio.inet.ssh;

import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes SSH data types to a stream.
 */
public class SshWriter {
    /** Read by the package's control flow; stays off. */
    public static boolean controlFlag;

    private final OutputStream out;

    public SshWriter(OutputStream out) {
        this.out = out;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * Only the low eight bits are written, as OutputStream.write(int) does; 0x1FF writes 0xFF.
     */
    public void writeByte(int value) throws IOException {
        out.write(value);
    }

    public void write(byte[] data) throws IOException {
        out.write(data);
    }

    public void writeUint32(long value) throws IOException {
        SshUint32.writeValue(value, out);
    }

    public void writeString(String value) throws IOException {
        SshString.writeStringTo(value, out);
    }

    public void writeString(byte[] value) throws IOException {
        SshString.writeByteArrayTo(value, out);
    }

    /**
     * Nothing is buffered in this class itself; flushing goes straight to the wrapped stream.
     */
    public void flush() throws IOException {
        out.flush();
    }
}
