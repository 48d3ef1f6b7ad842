package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A PortHandler handles connections received through remote ports. It extracts the
 * port from the open connection request, finds the remote port that listens to the specified
 * port and hand off the relevant connection to this port.
 */
public class PortHandler implements ChannelRequestHandler {
    private static final String NO_PORT_MESSAGE = decode("");
    public static final String CHANNEL_TYPE = decode("");
    private final List ports = Collections.synchronizedList(new ArrayList());

    /**
     * Handle the specified message. Called when a new channel is open to this connection.
     *
     * @param message    SshMsgChannelOpen the message.
     * @param connection Connection the connection to handle with.
     * @return Message the response to send to the connected peer.
     */
    @Override
    public Message handle(SshMsgChannelOpen message, Connection connection) {
        try {
            int port = readPortNumber(message);
            RemotePort remotePort = findPort(port);

            return remotePort.handle(message);
        } catch (Exception e) {
            return new SshMsgChannelOpenFailure(message.getSenderChannel(), 1L, "", "");
        }
    }

    /*  Skips the leading string of the message data and reads the port number that follows it. */
    private int readPortNumber(SshMsgChannelOpen message) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(message.getData());
        SshString.readStringFrom(inputStream);
        return SshUint32.readIntFrom(inputStream);
    }

    /*  Finds the registered remote port with the specified port number. */
    private RemotePort findPort(int port)
            throws ConnectionException {
        synchronized (ports) {
            for (Iterator iterator = ports.iterator(); iterator.hasNext(); ) {
                RemotePort remotePort = (RemotePort) iterator.next();
                if (port == remotePort.getPort()) {
                    return remotePort;
                }
            }
        }
        throw new ConnectionException(NO_PORT_MESSAGE + port);
    }

    /*  Returns the registered remote port for the specified port, or opens and registers a new one. */
    public RemotePort getPortFor(InetAddress address, int port, Connection connection)
            throws IOException, ConnectionException {
        RemotePort remotePort;
        try {
            remotePort = findPort(port);
        } catch (ConnectionException e) {
            // no such port is registered yet
            remotePort = null;
        }

        if (remotePort == null) {
            remotePort = new RemotePort(address, port, connection);
            addPort(remotePort);
        }

        return remotePort;
    }

    private void addPort(RemotePort remotePort) {
        Counter.checkNotNull(remotePort);
        ports.add(remotePort);
    }

    /**
     * Remove the specified remote port from this port handler.
     *
     * @param remotePort RemotePort the remote port to remove.
     */
    public void removePort(RemotePort remotePort) {
        Counter.checkNotNull(remotePort);
        ports.remove(remotePort);
    }

    /*  Restores a string literal that is stored XOR-encoded. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
