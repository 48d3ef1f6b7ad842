/*
 * Holds and serializes the user authentication banner: a message text and a language tag. readFrom
 * expects the type byte already consumed and reads two SSH strings. writeTo writes them after
 * whatever Message.writeTo emits, in the same order. toString gives only the class name, so
 * printing the object does not show the banner text.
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
 * SSH_MSG_USERAUTH_BANNER: a message to show the user.
 */
public class SshMsgUserauthBanner extends Message {
    public static final int TYPE = 53;

    private final String message;
    private final String languageTag;

    public SshMsgUserauthBanner(String message, String languageTag) {
        super(TYPE);
        this.message = message;
        this.languageTag = languageTag;
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthBanner readFrom(InputStream in) throws IOException {
        // Text first, then the tag; this order must match writeTo or a round trip swaps the
        // fields.
        String message = SshString.readStringFrom(in);
        String languageTag = SshString.readStringFrom(in);
        return new SshMsgUserauthBanner(message, languageTag);
    }

    public String getMessage() {
        return message;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(message, out);
        SshString.writeStringTo(languageTag, out);
    }

    public String toString() {
        return "SshMsgUserauthBanner";
    }
}
