/*
 * Opens an SSH session channel and then sends it an exec or subsystem request. The constructor is
 * private, so instances come only from create, which opens the channel before handing it back.
 * Each request body is a single SSH string, built in a byte buffer and passed to the inherited
 * request method.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.types.SshString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A session channel: runs a command or a subsystem on the server.
 */
public class SessionClient extends Channel {
    private SessionClient(ConnectionClient connection, int readTimeout) {
        super(connection, readTimeout);
    }

    public static SessionClient create(int connectTimeout, int readTimeout, ConnectionClient connection) throws IOException {
        SessionClient session = new SessionClient(connection, readTimeout);
        // A session needs no type-specific open data, so an empty array is sent.
        session.open("session", new byte[0], connectTimeout);
        return session;
    }

    /**
     * The request body is the command as one length-prefixed SSH string. Nothing here waits for
     * the command's output.
     */
    public void execute(String command) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        SshString.writeStringTo(command, data);
        request("exec", data.toByteArray());
    }

    public void startSubsystem(String name) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        SshString.writeStringTo(name, data);
        request("subsystem", data.toByteArray());
    }
}
