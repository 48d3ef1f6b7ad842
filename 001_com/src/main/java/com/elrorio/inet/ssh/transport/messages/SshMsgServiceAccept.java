/*
 * Represents the SSH service-accept message (number 6), holding one service name. Reading decodes
 * a length-prefixed string into that name, and writing re-encodes it after the base Message
 * output. The raw-stream overloads convert bytes with the charset named by texts[1]. The SshReader
 * and SshWriter overloads leave the conversion to those classes, so both paths must agree for a
 * name to round-trip.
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

public class SshMsgServiceAccept extends Message {

	public static final int TYPE = 6;

	private final String serviceName;

    public static SshMsgServiceAccept readFrom(InputStream in) throws IOException {

        Counter.checkNotNull(in);
        // writeTo names its charset with the same texts[1] entry, which keeps reading and writing
        // on the raw stream symmetric.
        String serviceName = new String(SshString.readByteArrayFrom(in), texts[1]);
        return new SshMsgServiceAccept(serviceName);

    }

    public static Message readFrom(SshReader reader) throws IOException {

        Counter.checkNotNull(reader);
        String serviceName = reader.readString();
        return new SshMsgServiceAccept(serviceName);

    }

    public SshMsgServiceAccept(String serviceName) {

        super(TYPE);
        Counter.checkNotNull((Object) serviceName);
        this.serviceName = serviceName;

    }

    public String getServiceName() {
        return serviceName;
    }

    public void writeTo(OutputStream out) throws IOException {

        super.writeTo(out);
        SshString.writeByteArrayTo(serviceName.getBytes(texts[1]), out);

    }

    public void writeTo(SshWriter writer) throws IOException {

        super.writeTo(writer);
        writer.writeString(serviceName);

    }

    public String toString() {
        return new StringBuffer().append(texts[0]).append(serviceName).toString();
    }

    private static String[] texts;
    // decodes the obfuscated string constants
    static {

        // Both entries are filled once at class load, before any method can use them. texts[0] is
        // the toString prefix and texts[1] is the charset name for byte conversion.
        texts = new String[2];
        int[] keys = {14, 32, 108, 83, 125};
        char[] chars;
        chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ keys[i % 5]);
        texts[0] = new String(chars).intern();
        chars = "".toCharArray();
        for(int j = 0; j < chars.length; j++)chars[j] = (char)(chars[j] ^ keys[j % 5]);
        texts[1] = new String(chars).intern();
    }
}
