/*
 * Models the acceptance of a global request, together with any response data. The data has no
 * length prefix. readFrom takes all bytes after the type byte, and writeTo appends the array raw,
 * so the stream must end where the message ends.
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
 * SSH_MSG_REQUEST_SUCCESS with the request's data.
 */
public class SshMsgRequestSuccess extends Message {
    public static final int TYPE = 81;

    /**
     * Response-specific bytes. This is an empty array when the request returns nothing extra.
     */
    private final byte[] data;

    public SshMsgRequestSuccess(byte[] data) {
        super(TYPE);
        this.data = data;
    }

    /** Reads the message after its type byte. */
    public static SshMsgRequestSuccess readFrom(InputStream in) throws IOException {
        // Everything after the type byte is data. For a reply with no payload this yields an empty
        // array.
        byte[] data = readRest(in);
        return new SshMsgRequestSuccess(data);
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        // A null array would throw here, so a reply with no payload passes an empty array.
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
        return "SshMsgRequestSuccess";
    }
}
