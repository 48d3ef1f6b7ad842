/*
 * Represents the server's demand for a new password: a prompt text and a language tag. readFrom
 * reads them as two SSH strings after the type byte. writeTo writes them in the same order after
 * whatever Message.writeTo emits.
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
 * SSH_MSG_USERAUTH_PASSWD_CHANGEREQ: the server asks for a new password.
 */
public class SshMsgUserauthPasswdChangeReq extends Message {
    /**
     * 60 is also the type of SshMsgUserauthInfoRequest, so this number alone does not tell the two
     * messages apart.
     */
    public static final int TYPE = 60;

    private final String promt;
    private final String languageTag;

    public SshMsgUserauthPasswdChangeReq(String promt, String languageTag) {
        super(TYPE);
        this.promt = promt;
        this.languageTag = languageTag;
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthPasswdChangeReq readFrom(InputStream in) throws IOException {
        String promt = SshString.readStringFrom(in);
        String languageTag = SshString.readStringFrom(in);
        return new SshMsgUserauthPasswdChangeReq(promt, languageTag);
    }

    public String getPromt() {
        return promt;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(promt, out);
        SshString.writeStringTo(languageTag, out);
    }

    public String toString() {
        return "SshMsgUserauthPasswdChangeReq";
    }
}
