/*
 * Models the reply that confirms a channel open. It holds the recipient channel, which is the
 * number the opener sent, the confirming side's own channel number, its window, its maximum packet
 * size, and any type-specific trailing bytes. readFrom and writeTo walk the four uint32 fields in
 * the same order. The trailing data is taken as all remaining bytes, not as a length-prefixed
 * string.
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
 * SSH_MSG_CHANNEL_OPEN_CONFIRMATION.
 */
public class SshMsgChannelOpenConfirmation extends Message {
    public static final int TYPE = 91;

    /**
     * The opener's channel number, echoed back so the opener can match this reply to its pending
     * open.
     */
    private final long recipientChannel;
    /**
     * The confirming side's own number for the channel. The opener addresses later messages on
     * this channel to it.
     */
    private final long senderChannel;
    private final long initialWindowSize;
    private final long maximumPacketSize;
    /**
     * Trailing type-specific bytes, stored uncopied and written raw. An empty array means nothing
     * follows the packet size.
     */
    private final byte[] data;

    public SshMsgChannelOpenConfirmation(long recipientChannel, long senderChannel, long initialWindowSize, long maximumPacketSize, byte[] data) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.senderChannel = senderChannel;
        this.initialWindowSize = initialWindowSize;
        this.maximumPacketSize = maximumPacketSize;
        this.data = data;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelOpenConfirmation readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        long senderChannel = SshUint32.readLongFrom(in);
        long initialWindowSize = SshUint32.readLongFrom(in);
        long maximumPacketSize = SshUint32.readLongFrom(in);
        // Reads to end of stream. With no extra bytes, data is an empty array, not null.
        byte[] data = readRest(in);
        return new SshMsgChannelOpenConfirmation(recipientChannel, senderChannel, initialWindowSize, maximumPacketSize, data);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public long getSenderChannel() {
        return senderChannel;
    }

    public long getInitialWindowSize() {
        return initialWindowSize;
    }

    public long getMaximumPacketSize() {
        return maximumPacketSize;
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
        SshUint32.writeLongTo(senderChannel, out);
        SshUint32.writeLongTo(initialWindowSize, out);
        SshUint32.writeLongTo(maximumPacketSize, out);
        // Writing null here would throw a NullPointerException, so a caller with no extra data
        // passes an empty array.
        out.write(data);
    }

    private static byte[] readRest(InputStream in) throws IOException {
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            rest.write(b);
        }
        return rest.toByteArray();
    }

    public String toString() {
        return "SshMsgChannelOpenConfirmation";
    }
}
