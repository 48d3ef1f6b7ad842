/*
 * Models a connection-wide request that is not tied to any channel: a request name, a want-reply
 * flag and request-specific data. The data has no length prefix. readFrom takes every byte after
 * the flag, and writeTo appends the array raw. The stream given to readFrom must therefore end
 * where the message ends.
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
 * SSH_MSG_GLOBAL_REQUEST: request name, whether a reply is wanted, and its data.
 */
public class SshMsgGlobalRequest extends Message {
    public static final int TYPE = 80;

    private final String requestName;
    /**
     * When true, the peer is expected to answer with a request success or failure message.
     */
    private final boolean wantReply;
    private final byte[] data;

    public SshMsgGlobalRequest(String requestName, boolean wantReply, byte[] data) {
        super(TYPE);
        this.requestName = requestName;
        this.wantReply = wantReply;
        this.data = data;
    }

    /** Reads the message after its type byte. */
    public static SshMsgGlobalRequest readFrom(InputStream in) throws IOException {
        String requestName = SshString.readStringFrom(in);
        boolean wantReply = SshBoolean.readBooleanFrom(in);
        // Reads to end of stream. A request with no extra fields gets an empty array, not null.
        byte[] data = readRest(in);
        return new SshMsgGlobalRequest(requestName, wantReply, data);
    }

    public String getRequestName() {
        return requestName;
    }

    public boolean isWantReply() {
        return wantReply;
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(requestName, out);
        SshBoolean.writeBooleanTo(wantReply, out);
        // Written verbatim, so the data must already be in wire format and must not be null.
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
        return "SshMsgGlobalRequest";
    }
}
