/*
 * Models a user authentication request: the user, service and method names as SSH strings, then
 * method-specific data kept as raw bytes. readFrom runs after the type byte and takes the rest of
 * the stream as that data. writeTo emits the three strings and then the bytes with no length
 * prefix, which matches the read.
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
 * SSH_MSG_USERAUTH_REQUEST: user, service, method and the method's data.
 */
public class SshMsgUserauthRequest extends Message {
    public static final int TYPE = 50;

    private final String user;
    private final String service;
    private final String method;
    /**
     * Not parsed here; its layout depends on the method named before it.
     */
    private final byte[] methodData;

    public SshMsgUserauthRequest(String user, String service, String method, byte[] methodData) {
        super(TYPE);
        this.user = user;
        this.service = service;
        this.method = method;
        this.methodData = methodData;
    }

    /** Reads the message after its type byte. */
    public static SshMsgUserauthRequest readFrom(InputStream in) throws IOException {
        String user = SshString.readStringFrom(in);
        String service = SshString.readStringFrom(in);
        String method = SshString.readStringFrom(in);
        byte[] methodData = readRest(in);
        return new SshMsgUserauthRequest(user, service, method, methodData);
    }

    public String getUser() {
        return user;
    }

    public String getService() {
        return service;
    }

    public String getMethod() {
        return method;
    }

    public byte[] getMethodData() {
        return methodData;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(user, out);
        SshString.writeStringTo(service, out);
        SshString.writeStringTo(method, out);
        // Appended as is; OutputStream.write throws NullPointerException for a null array, so no
        // data must be passed as an empty array.
        out.write(methodData);
    }

    /**
     * Consumes until end of stream, so the stream must hold only this message; anything after it
     * joins the method data.
     */
    private static byte[] readRest(InputStream in) throws IOException {
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            rest.write(b);
        }
        return rest.toByteArray();
    }

    public String toString() {
        return "SshMsgUserauthRequest";
    }
}
