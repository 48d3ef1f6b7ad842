/*
 * Models the SSH ignore message (number 2), whose only payload is one length-prefixed byte string.
 * The static readFrom methods parse that string from a raw stream or from an SshReader. The
 * matching writeTo overloads emit the base Message output and then the string. accept hands the
 * message to a TransportMessageDispatcher.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.SshWriter;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshMsgIgnore extends Message implements TransportDispatchable {

	public static final int TYPE = 2;

	private final byte[] data;

    public static SshMsgIgnore readFrom(InputStream in) {

        // Any exception while reading is caught here and turned into a message with an empty
        // payload, not just IOException, so callers of this overload never see a read failure.
        try {

            byte[] data = SshString.readByteArrayFrom(in);
            return new SshMsgIgnore(data);

        }

        catch (Exception e) {
            return new SshMsgIgnore(new byte[0]);
        }

    }

    public static Message readFrom(SshReader reader) throws IOException {

        Counter.checkNotNull(reader);
        byte[] data = reader.readStringAsByteArray();
        return new SshMsgIgnore(data);

    }

    public SshMsgIgnore(byte[] data) {

        super(TYPE);
        Counter.checkNotNull(data);
        this.data = data;

    }

    /**
     * Returns the stored array itself, so changes made by a caller show up in later writes.
     */
    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {

        super.writeTo(out);
        SshString.writeByteArrayTo(data, out);

    }

    public void writeTo(SshWriter writer) throws IOException {

        super.writeTo(writer);
        writer.writeString(data);

    }

    public boolean accept(TransportMessageDispatcher dispatcher) {
        return dispatcher.onSshMsgIgnore(this);
    }

    public String toString() {
        return description;
    }

    private static String description="";
    // decodes the obfuscated string constant
    static {
    int[] keys = {21, 6, 82, 103, 90};
    char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ keys[i % 5]);
        description = new String(chars).intern();
    }
}
