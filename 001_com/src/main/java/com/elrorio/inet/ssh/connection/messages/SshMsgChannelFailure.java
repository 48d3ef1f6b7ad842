/*
 * Carries the negative reply to a channel request that asked for one. Its only field is the
 * recipient channel number. readFrom reads one uint32 after the type byte, and writeTo writes the
 * inherited header followed by that uint32.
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
 * SSH_MSG_CHANNEL_FAILURE.
 */
public class SshMsgChannelFailure extends Message {
    public static final int TYPE = 100;

    /**
     * Held as a long so the full unsigned 32-bit range fits.
     */
    private final long recipientChannel;

    public SshMsgChannelFailure(long recipientChannel) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelFailure readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        return new SshMsgChannelFailure(recipientChannel);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
    }

    public String toString() {
        return "SshMsgChannelFailure";
    }
}
