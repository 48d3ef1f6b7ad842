/*
 * Represents the SSH unimplemented message (number 3), whose payload is a single unsigned 32-bit
 * number held in messageNo. The readFrom overloads parse it either through SshUint32 on a raw
 * stream or through SshReader.readUint32. The writeTo overloads write the base Message output
 * followed by that same value as a uint32.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgUnimplemented extends Message {

	public static final int TYPE = 3;

	/**
	 * Kept as a long so the full unsigned range 0 to 4294967295 fits; an int would turn any value
	 * above 2147483647 negative.
	 */
	private final long messageNo;

    public static SshMsgUnimplemented readFrom(InputStream in) throws IOException {

        Counter.checkNotNull(in);
        long messageNo = SshUint32.readLongFrom(in);
        return new SshMsgUnimplemented(messageNo);

    }

    public static Message readFrom(SshReader reader) throws IOException {

        Counter.checkNotNull(reader);
        long messageNo = reader.readUint32();
        return new SshMsgUnimplemented(messageNo);

    }

    /**
     * The value is stored without checking that it lies in 0 to 4294967295.
     */
    public SshMsgUnimplemented(long messageNo) {

        super(TYPE);
        this.messageNo = messageNo;

    }

    public long getMessageNo() {
        return messageNo;
    }

    public void writeTo(OutputStream out) throws IOException {

        super.writeTo(out);
        SshUint32.writeLongTo(messageNo, out);

    }

    public void writeTo(SshWriter writer) throws IOException {

        super.writeTo(writer);
        writer.writeUint32(messageNo);

    }

    public String toString() {
        return new StringBuffer().append(description).append(messageNo).toString();
    }

    private static String description="";
    // decodes the obfuscated string constant
    static {
    int[] keys = {117, 10, 124, 49, 30};
    char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ keys[i % 5]);
        description = new String(chars).intern();
    }
}
