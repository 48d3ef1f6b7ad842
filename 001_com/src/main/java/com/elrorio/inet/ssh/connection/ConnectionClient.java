package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.channels.SessionClient;
import com.elrorio.inet.ssh.connection.channels.TcpChannel;
import com.elrorio.inet.ssh.transport.ProtocolVersion;
import com.elrorio.inet.ssh.transport.Transport;
import com.elrorio.inet.util.ConnectionParameters;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.net.InetAddress;

/**
 * A ConnectionClient objects represents a connection (secure shell) that can establish shell,
 * port forwarding etc.
 */
public class ConnectionClient
        extends Connection {
    protected final PortHandler handler = new PortHandler();

    private static final String INVALID_PORT_MESSAGE = decode("");
    private static final String PORT_CHANNEL_TYPE = decode("");

    /**
     * Create a new ConnectionClient to a server the messages sent/received over the underlying
     * transport will be logged using the specified log level to the specified print stream.
     *
     * @param transport     Transport and an already connected transport that will be used to send/receive
     *                      messages.
     * @param configuration ConnectionConfiguration object that describes logger and handler.
     */
    public ConnectionClient(Transport transport, ConnectionConfiguration configuration) {
        super(transport, configuration);

        dispatcher = new Dispatcher(this);
        addChannelHandler(PORT_CHANNEL_TYPE, handler);
        start();
    }

    /**
     * Open a session channel within the connection.
     *
     * @param connectTimeout int a timeout in milliseconds that will be used for connecting.
     * @param readTimeout    int a timeout in milliseconds that will be used when reading
     *                       from the channel.
     * @return SessionClient a client session channel.
     * @throws IOException         in case of IO errors.
     * @throws ConnectionException in case of protocol error.
     */
    public SessionClient openSession(int connectTimeout, int readTimeout)
            throws IOException, ConnectionException {
        return SessionClient.create(connectTimeout, readTimeout, this);
    }

    /**
     * Allocate a port that will forward to the specified address/port.
     *
     * @param address InetAddress an InetAddress (host, port) that will receive
     *                any remote connections to the allocated remote port.
     * @param port    int the port number to allocate, or <code>RemotePort.ANY_PORT</code>.
     * @return RemotePort the allocated remote port that will forward connections that come
     *         to that port to the specified address.
     * @throws IOException         in case of IO errors.
     * @throws ConnectionException in case of protocol error.
     */
    public RemotePort openRemotePort(InetAddress address, int port)
            throws IOException, ConnectionException {
        Counter.checkNotNull(address);
        Counter.checkMin(port, 0L, INVALID_PORT_MESSAGE + port);

        return handler.getPortFor(address, port, this);
    }

    /**
     * Open a channel through thi connection to the specified host/port, and return the channel
     * that will route all data.
     *
     * @param connectTimeout int a timeout in milliseconds that will be used for connecting.
     * @param readTimeout    int a timeout in milliseconds that will be used when reading
     *                       from the channel.
     * @param destination    ConnectionParameters the host/port to connect to.
     * @param origin         ConnectionParameters the host/port to connect from.
     * @return Channel that will forward all data to the destination through this connection.
     * @throws IOException         in case of IO errors.
     * @throws ConnectionException in case of protocol error.
     */
    public Channel openRemoteConnection(int connectTimeout, int readTimeout,
                                        ConnectionParameters destination,
                                        ConnectionParameters origin)
            throws IOException, ConnectionException {
        Counter.checkNotNull(destination);

        return TcpChannel.createDirect(connectTimeout, readTimeout, destination, origin, this);
    }

    /**
     * Open a channel through thi connection to the specified host/port, and return the channel
     * that will route all data.
     *
     * @param connectTimeout int a timeout in milliseconds that will be used for connecting.
     * @param readTimeout    int a timeout in milliseconds that will be used when reading
     *                       from the channel.
     * @param destination    ConnectionParameters the host/port to connect to.
     * @return Channel that will forward all data to the destination through this connection.
     * @throws IOException         in case of IO errors.
     * @throws ConnectionException in case of protocol error.
     */
    public Channel openRemoteConnection(int connectTimeout, int readTimeout,
                                        ConnectionParameters destination)
            throws IOException, ConnectionException {
        String localhost = InetAddress.getLocalHost().getHostAddress();
        return openRemoteConnection(connectTimeout, readTimeout,
                destination, new ConnectionParameters(localhost, 0));
    }

    /**
     * Get the version of the server the client is connected to.
     *
     * @return ProtocolVersion the version of the server the client is connected to.
     */
    public ProtocolVersion getServerVersion() {
        return transport.getServerVersion();
    }

    /*  Restores a string literal that is stored XOR-encoded. */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
