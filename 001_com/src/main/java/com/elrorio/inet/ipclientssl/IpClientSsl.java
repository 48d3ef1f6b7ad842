/*
 * Makes IpClient's plain or proxied connection, then layers a SecureSocket built with the given
 * SSLContext over it. The result replaces the plain socket. On each connect, it is given the
 * certificate files named by the setters.
 */
package com.elrorio.inet.ipclientssl;

import com.elrorio.inet.ipclient.IpClient;

import java.io.IOException;
import javax.net.ssl.SSLContext;

/**
 * A TCP client connection that speaks TLS from its start (implicit TLS).
 */
public class IpClientSsl extends IpClient {
    private final SSLContext sslContext;
    /**
     * Each array holds the certificate file, the key file and the password, in that order.
     */
    private String[] serverCertificates;
    private String[] clientCertificates;

    public IpClientSsl(String hostname, int port, int connectTimeout, SSLContext sslContext) {
        super(hostname, port, connectTimeout);
        this.sslContext = sslContext;
    }

    public void setServerCertificates(String certFile, String keyFile, String password) {
        serverCertificates = new String[] {certFile, keyFile, password};
    }

    public void setClientCertificates(String certFile, String keyFile, String password) {
        clientCertificates = new String[] {certFile, keyFile, password};
    }

    public void connect() throws IOException {
        super.connect();
        SecureSocket secure = new SecureSocket(socket, sslContext);
        try {
            if (serverCertificates != null) {
                secure.setServerCertificates(serverCertificates[0], serverCertificates[1], serverCertificates[2]);
            }
            if (clientCertificates != null) {
                secure.setClientCertificates(clientCertificates[0], clientCertificates[1], clientCertificates[2]);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
        // The inherited streams and disconnect now use this socket.
        socket = secure.getSocket();
    }
}
