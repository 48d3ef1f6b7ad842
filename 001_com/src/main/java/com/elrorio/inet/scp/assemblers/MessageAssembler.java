package com.elrorio.inet.scp.assemblers;

import com.elrorio.inet.scp.messages.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes one kind of scp message, after or with its code byte.
 */
public abstract class MessageAssembler {
    /** Read by the package's control flow; stays off. */
    public static boolean enabled;

    public abstract byte getMessageCode();

    public abstract Class getMessageClass();

    public abstract Message restoreMessage(InputStream in) throws IOException;

    public abstract void storeMessage(Message message, OutputStream out) throws IOException;

    protected void assertSupported(Message message) {
        if (message == null || !getMessageClass().isInstance(message)) {
            throw new IllegalArgumentException("Not a message of this assembler: " + message);
        }
    }

    /** Reads up to the end of the line, which is dropped. */
    protected String readMessageLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.write(c);
        }
        if (c == -1) {
            throw new java.io.EOFException();
        }
        return line.toString("UTF-8");
    }
}
