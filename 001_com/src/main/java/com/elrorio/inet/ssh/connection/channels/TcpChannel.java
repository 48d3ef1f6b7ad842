/*
 * Opens a direct-tcpip channel that carries a TCP connection through the server to a destination
 * host and port. createDirect encodes the destination and origin into the open data, then opens
 * the channel with it. The constructor is private, so every instance comes from this factory
 * already opened.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.inet.util.ConnectionParameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A forwarded TCP connection through the server (direct-tcpip, RFC 4254, 7.2).
 */
public class TcpChannel extends Channel {
    private TcpChannel(ConnectionClient connection, int readTimeout) {
        super(connection, readTimeout);
    }

    public static Channel createDirect(int connectTimeout, int readTimeout, ConnectionParameters destination,
                                       ConnectionParameters origin, ConnectionClient connection) throws IOException {
        // The order is fixed: destination host, destination port, origin host, origin port. Hosts
        // are SSH strings and ports are uint32 values.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        SshString.writeStringTo(destination.getHost(), data);
        SshUint32.writeIntTo(destination.getPort(), data);
        SshString.writeStringTo(origin.getHost(), data);
        SshUint32.writeIntTo(origin.getPort(), data);
        TcpChannel channel = new TcpChannel(connection, readTimeout);
        channel.open("direct-tcpip", data.toByteArray(), connectTimeout);
        return channel;
    }
}
