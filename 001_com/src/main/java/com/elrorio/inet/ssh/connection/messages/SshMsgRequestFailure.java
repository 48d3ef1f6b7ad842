/*
 * Models the refusal of a global request. It has no fields, so readFrom consumes nothing after the
 * type byte and writeTo writes only the inherited header.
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
 * SSH_MSG_REQUEST_FAILURE.
 */
public class SshMsgRequestFailure extends Message {
    public static final int TYPE = 82;


    public SshMsgRequestFailure() {
        super(TYPE);
    }

    /** Reads the message after its type byte. */
    public static SshMsgRequestFailure readFrom(InputStream in) throws IOException {
        // Nothing is read, so any bytes that follow the type byte stay in the stream.
        return new SshMsgRequestFailure();
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
    }

    public String toString() {
        return "SshMsgRequestFailure";
    }
}
