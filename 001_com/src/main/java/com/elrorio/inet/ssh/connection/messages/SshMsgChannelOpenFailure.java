/*
 * Models the refusal of a channel open: the recipient channel, a numeric reason code, a
 * description and a language tag. Every field has a fixed encoding, and both texts are
 * length-prefixed SSH strings. readFrom therefore consumes only its own bytes and, unlike the open
 * and confirmation messages, does not need the stream to end.
 */
package com.elrorio.inet.ssh.connection.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.ssh.types.SshBoolean;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_MSG_CHANNEL_OPEN_FAILURE.
 */
public class SshMsgChannelOpenFailure extends Message {
    public static final int TYPE = 92;

    private final long recipientChannel;
    /**
     * Kept as the raw uint32 value. Nothing here checks it against known codes, so any number read
     * is accepted.
     */
    private final long reasonCode;
    private final String description;
    private final String languageTag;

    public SshMsgChannelOpenFailure(long recipientChannel, long reasonCode, String description, String languageTag) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.reasonCode = reasonCode;
        this.description = description;
        this.languageTag = languageTag;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelOpenFailure readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        long reasonCode = SshUint32.readLongFrom(in);
        String description = SshString.readStringFrom(in);
        // An empty language tag arrives as a zero-length string, not as a missing field, so both
        // reads always take place.
        String languageTag = SshString.readStringFrom(in);
        return new SshMsgChannelOpenFailure(recipientChannel, reasonCode, description, languageTag);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getReasonCode() {
        return reasonCode;
    }

    public String getDescription() {
        return description;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
        SshUint32.writeLongTo(reasonCode, out);
        // The fields go out in the same order readFrom expects them: two uint32 values, then two
        // strings.
        SshString.writeStringTo(description, out);
        SshString.writeStringTo(languageTag, out);
    }

    public String toString() {
        return "SshMsgChannelOpenFailure";
    }
}
