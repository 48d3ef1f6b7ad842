/*
 * Represents the server's acceptance of authentication, a message with no fields after its type.
 * writeTo adds nothing after Message.writeTo, and readFrom builds a new instance without reading.
 */
package com.elrorio.inet.ssh.authentication.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshBoolean;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_MSG_USERAUTH_SUCCESS.
 */
public class SshMsgUserauthSuccess extends Message {
    public static final int TYPE = 52;


    public SshMsgUserauthSuccess() {
        super(TYPE);
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthSuccess readFrom(InputStream in) throws IOException {
        return new SshMsgUserauthSuccess();
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
    }

    public String toString() {
        return "SshMsgUserauthSuccess";
    }
}
