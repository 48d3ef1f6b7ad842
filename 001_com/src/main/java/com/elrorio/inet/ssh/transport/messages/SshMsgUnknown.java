/*
 * Wraps a message of any type number with its payload kept as raw bytes, so an unparsed message
 * can be held, written back and dispatched. Unlike the typed messages, writeTo emits the bytes
 * exactly as stored after the base Message output, with no length prefix.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.OutputStream;

public class SshMsgUnknown extends Message implements TransportDispatchable {

	private final byte[] data;

    /**
     * The type goes straight to Message unchecked, so any number is accepted, including one that
     * has its own class here.
     */
    public SshMsgUnknown(int type, byte[] data) {

        super(type);
        Counter.checkNotNull(data);
        this.data = data;

    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {

        super.writeTo(out);
        out.write(data);

    }

    public void writeTo(SshWriter writer) throws IOException {

        super.writeTo(writer);
        writer.write(data);

    }

    public boolean accept(TransportMessageDispatcher dispatcher) {
        return dispatcher.onSshMsgUnknown(this);
    }

    public String toString() {
        return new StringBuffer().append(description).append(type).toString();
    }

    private static String description="";
    // decodes the obfuscated string constant
    static {
    int[] keys = {45, 109, 73, 84, 25};
    char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ keys[i % 5]);
        description = new String(chars).intern();
    }
}
