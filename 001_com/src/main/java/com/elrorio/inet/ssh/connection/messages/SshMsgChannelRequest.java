/*
 * Models a request on an open channel: the recipient channel, a request type string, a want-reply
 * flag and type-specific data. The data has no length prefix. readFrom takes all bytes left after
 * the flag, and writeTo appends the array verbatim. Callers must therefore supply it already
 * encoded, for example an exec command as one SSH string.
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
 * SSH_MSG_CHANNEL_REQUEST: request type, whether a reply is wanted, and its data.
 */
public class SshMsgChannelRequest extends Message {
    public static final int TYPE = 98;

    private final long recipientChannel;
    private final String requestType;
    /**
     * When true, the peer answers with a channel success or failure message. When false, no answer
     * is sent.
     */
    private final boolean wantReply;
    /**
     * Raw type-specific bytes, stored without copying. An empty array means the request carries
     * nothing after the flag.
     */
    private final byte[] data;

    public SshMsgChannelRequest(long recipientChannel, String requestType, boolean wantReply, byte[] data) {
        super(TYPE);
        this.recipientChannel = recipientChannel;
        this.requestType = requestType;
        this.wantReply = wantReply;
        this.data = data;
    }

    /** Reads the message after its type byte. */
    public static SshMsgChannelRequest readFrom(InputStream in) throws IOException {
        long recipientChannel = SshUint32.readLongFrom(in);
        String requestType = SshString.readStringFrom(in);
        boolean wantReply = SshBoolean.readBooleanFrom(in);
        // Everything after the one-byte flag belongs to the request data, so the stream must end
        // where this message ends.
        byte[] data = readRest(in);
        return new SshMsgChannelRequest(recipientChannel, requestType, wantReply, data);
    }

    public long getRecipientChannel() {
        return recipientChannel;
    }

    public String getRequestType() {
        return requestType;
    }

    public boolean isWantReply() {
        return wantReply;
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeLongTo(recipientChannel, out);
        SshString.writeStringTo(requestType, out);
        SshBoolean.writeBooleanTo(wantReply, out);
        // Written without a length prefix. A null array here would throw instead of writing an
        // empty body.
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
        return "SshMsgChannelRequest";
    }
}
