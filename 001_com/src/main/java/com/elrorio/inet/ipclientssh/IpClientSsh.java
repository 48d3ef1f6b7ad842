/*
 * Opens an SSH connection with the given parameters and user, then a channel to the target host
 * and port, and hands out that channel's streams. connect must run before the streams are
 * requested. disconnect closes the channel before the connection that carries it.
 */
package com.elrorio.inet.ipclientssh;

import com.elrorio.inet.ssh.SshConfiguration;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.util.SshParameters;
import com.elrorio.inet.util.ConnectionParameters;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A TCP client connection tunnelled through an SSH server to a host and port.
 */
public class IpClientSsh {
    private final SshParameters sshParameters;
    private final String hostname;
    private final int port;
    private final int timeout;
    private ConnectionClient connection;
    private Channel channel;

    public IpClientSsh(SshParameters sshParameters, String hostname, int port, int timeout) {
        this.sshParameters = sshParameters;
        this.hostname = hostname;
        this.port = port;
        this.timeout = timeout;
    }

    public void connect() throws IOException {
        connection = new SshConfiguration().createConnectionClient(sshParameters.getConnectionParameters(),
                sshParameters.getUser());
        // The same timeout is passed for both timeout arguments.
        channel = connection.openRemoteConnection(timeout, timeout, new ConnectionParameters(hostname, port));
    }

    public InputStream getInputStream() {
        return channel.getInputStream();
    }

    public OutputStream getOutputStream() {
        return channel.getOutputStream();
    }

    public void disconnect() throws IOException {
        // Each close is guarded, so disconnect does nothing before connect and still closes the
        // connection if opening the channel failed.
        if (channel != null) {
            channel.close();
        }
        if (connection != null) {
            connection.close();
        }
    }
}
