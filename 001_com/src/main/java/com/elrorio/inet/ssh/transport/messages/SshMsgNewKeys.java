/*
 * Represents the SSH new-keys message (number 21), which carries no payload. Both readFrom
 * overloads consume nothing from their source and return a fresh instance. No writeTo is defined
 * here, so the output is whatever Message writes for the type.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.SshReader;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.util.Counter;

import java.io.InputStream;

public class SshMsgNewKeys extends Message {

	public static final int TYPE = 21;

    public static SshMsgNewKeys readFrom(InputStream in) {
        Counter.checkNotNull(in);
        return new SshMsgNewKeys();
    }

    public static Message readFrom(SshReader reader) {
        Counter.checkNotNull(reader);
        return new SshMsgNewKeys();
    }

    public SshMsgNewKeys() {
        super(TYPE);
    }

    public String toString() {
        return description;
    }

    private static String description="";

    // decodes the obfuscated string constant
    static {
    int[] keys = {75, 4, 118, 98, 1};
    char[] chars = "".toCharArray();
        for(int i = 0; i < chars.length; i++)chars[i] = (char)(chars[i] ^ keys[i % 5]);
        description = new String(chars).intern();
    }
}
