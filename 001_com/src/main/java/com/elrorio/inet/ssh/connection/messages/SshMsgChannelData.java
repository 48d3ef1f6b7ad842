/*
 * Carries one block of payload for a recipient channel. The payload is framed as a length-prefixed
 * SSH string. readFrom therefore consumes only its own bytes, unlike the open and request
 * messages, which take the rest of the stream.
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
 * SSH_MSG_CHANNEL_DATA.
 */
public class SshMsgChannelData extends Message {
    public static final int TYPE = 94;

    private final long recipientChannel;
    private final byte[] data;

    public SshMsgChannelData(long recipientChannel, byte[] data) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        // The array is stored as given, not copied, so later changes by the caller show up in
        // getData and in what writeTo sends.
        this.data = data;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelData readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        byte[] data = SshString.readByteArrayFrom(in);
        return new SshMsgChannelData(recipientChannel, data);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
        SshString.writeByteArrayTo(data, out);
    }

    public String toString() {
        return "SshMsgChannelData";
    }
}
