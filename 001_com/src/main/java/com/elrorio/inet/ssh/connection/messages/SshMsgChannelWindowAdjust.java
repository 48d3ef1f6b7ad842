/*
 * Models a window adjustment, which grants the peer room to send more bytes on the recipient
 * channel. It holds two uint32 fields, the channel and the byte count. They are read after the
 * type byte and written after the inherited header, in the same order.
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
 * SSH_MSG_CHANNEL_WINDOW_ADJUST.
 */
public class SshMsgChannelWindowAdjust extends Message {
    public static final int TYPE = 93;

    private final long recipientChannel;
    /**
     * An amount added to the window, not a new total. With a window of 1000 and 600 used, 400
     * remain; an adjust of 600 raises that to 1000. A long holds values up to 4294967295.
     */
    private final long bytesToAdd;

    public SshMsgChannelWindowAdjust(long recipientChannel, long bytesToAdd) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.bytesToAdd = bytesToAdd;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelWindowAdjust readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        long bytesToAdd = SshUint32.readLongFrom(in);
        return new SshMsgChannelWindowAdjust(recipientChannel, bytesToAdd);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getBytesToAdd() {
        return bytesToAdd;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
        SshUint32.writeLongTo(bytesToAdd, out);
    }

    public String toString() {
        return "SshMsgChannelWindowAdjust";
    }
}
