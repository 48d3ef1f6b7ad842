/*
 * Models the server's refusal of an authentication attempt: the methods that may continue, kept as
 * one string, and a partial-success flag. readFrom expects the type byte already consumed and
 * reads the string, then one SSH boolean. writeTo uses the same order after Message.writeTo.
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
 * SSH_MSG_USERAUTH_FAILURE: the methods that can continue.
 */
public class SshMsgUserauthFailure extends Message {
    public static final int TYPE = 51;

    /**
     * Kept exactly as received and not split here into separate method names.
     */
    private final String authentications;
    /**
     * In SSH user authentication, true means the previous attempt was accepted but more methods
     * are still needed.
     */
    private final boolean partialSuccess;

    public SshMsgUserauthFailure(String authentications, boolean partialSuccess) {
        super(TYPE);
        this.authentications = authentications;
        this.partialSuccess = partialSuccess;
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthFailure readFrom(InputStream in) throws IOException {
        String authentications = SshString.readStringFrom(in);
        boolean partialSuccess = SshBoolean.readBooleanFrom(in);
        return new SshMsgUserauthFailure(authentications, partialSuccess);
    }

    public String getAuthentications() {
        return authentications;
    }

    public boolean isPartialSuccess() {
        return partialSuccess;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(authentications, out);
        SshBoolean.writeBooleanTo(partialSuccess, out);
    }

    public String toString() {
        return "SshMsgUserauthFailure";
    }
}
