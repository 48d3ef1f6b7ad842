package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestSuccess;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*  A RemotePort represents an allocated port in a server to which connections can be established.
    All connections established to that port on this server, will be forwarded to the specified
    <code>InetAddress</code>. Connections received through a remote port are represented as
    Channel objects that are then used by the application. */
public class RemotePort {
    public static final String OPEN_REQUEST = decode("");
    public static final String CLOSE_REQUEST = decode("");

    public static final String ANY_HOST = decode("");
    public static final int ANY_PORT = 0;

    private static final String CHARSET = decode("");
    private static final String CLOSED_MESSAGE = decode("");
    private static final String PORT_MISMATCH_MESSAGE = decode("");

    private final InetAddress address;
    private int port = 0;
    private final Connection connection;

    private final List pendingChannels = Collections.synchronizedList(new ArrayList());

    private volatile boolean closed = false;

    /*  Create a new RemotePort that listens to the specified address and port on the server
        and forwards connections to it. */
    public RemotePort(InetAddress address, int port, Connection connection)
            throws IOException, ConnectionException {
        Counter.checkNotNull(address);
        Counter.checkNotNull(connection);

        this.address = address;
        this.port = port;
        this.connection = connection;

        handleOpenSuccess(this.connection.globalRequest(OPEN_REQUEST, true, encodeOpenRequest()));
    }

    /*  Encode the host address, then the port. */
    private byte[] encodeOpenRequest() throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        SshString.writeByteArrayTo(address.getHostAddress().getBytes(CHARSET), outputStream);
        SshUint32.writeIntTo(port, outputStream);

        return outputStream.toByteArray();
    }

    private void handleOpenSuccess(SshMsgRequestSuccess message)
            throws IOException, ConnectionException {
        // the reply carries the port only when any port was asked for (or the server echoes it)
        byte[] data = message.getData();
        int receivedPort = (port != ANY_PORT && data.length == 0)? port: SshUint32.readIntFrom(new ByteArrayInputStream(data));

        if (port == ANY_PORT) {
            port = receivedPort;
        }

        if (port != receivedPort) {
            throw new ConnectionException(PORT_MISMATCH_MESSAGE + port);
        }
    }

    /**
     * Get the allocated address.
     *
     * @return InetAddress the address to which connections are forwarded.
     */
    public InetAddress getAddress() {
        return address;
    }

    /**
     * Get the allocated port.
     *
     * @return int  the allocated port on the server, to which connections can be received.
     */
    public int getPort() {
        return port;
    }

    /**
     * Accept a channel that was opened to this port. This method blocks until a channel from
     * the remote port is opened and returns it.
     *
     * @return Channel a new channel  that was opened to this remote port.
     * @throws IOException in case of IO errors or if this remote port is closed
     */
    public synchronized Channel accept() throws IOException {
        for (; ; ) {
            boolean empty = pendingChannels.isEmpty();

            if (empty && !isClosed()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // continue with the waiting
                }
                continue;
            }

            if (isClosed()) {
                // the port is closed, so further connections are not accepted any longer
                throw new IOException(CLOSED_MESSAGE);
            }

            // we have a pending channel so return it
            break;
        }

        return (Channel) pendingChannels.remove(0);
    }

    /*  Handle the specified message that requests opening a channel.   */
    public synchronized Message handle(SshMsgChannelOpen message) {
        notifyAll();
        return null;
    }

    /**
     * Close this remote port and prevent further channels from being opened to it.
     */
    public void close() {
        if (isClosed()) {
            return;
        }
        closed = true;
        synchronized (this) {
            notifyAll();
        }

        try {
            connection.globalRequest(CLOSE_REQUEST, false, encodeOpenRequest());
        } catch (Exception e) {
            // it's ok
        }
    }

    /**
     * Is this remote port closed?
     *
     * @return boolean if this remorte port is closed.
     */
    public boolean isClosed() {
        return closed;
    }

    /*  Restores a string literal that is stored XOR-encoded. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
