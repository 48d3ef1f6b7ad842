/*
 * Connects to the proxy, asks it with an HTTP/1.0 CONNECT request to open a tunnel to the target,
 * and reads its reply header. If the status line holds 200 the socket then carries the target's
 * bytes and getSocket returns it; any other answer closes the socket and throws.
 */
package com.elrorio.inet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import javax.net.SocketFactory;

/**
 * Opens a tunnel through an HTTP proxy (the CONNECT method, basic authentication).
 */
public class ProxyHTTP implements Proxy {
    private final String proxyHost;
    private final int proxyPort;
    private String user;
    private String password;
    private Socket socket;

    public ProxyHTTP(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    public void setUserPasswd(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public void connect(SocketFactory factory, String host, int port, int timeout) throws Exception {
        socket = (factory == null ? SocketFactory.getDefault() : factory).createSocket();
        socket.connect(new InetSocketAddress(proxyHost, proxyPort), timeout);
        OutputStream out = socket.getOutputStream();
        StringBuffer request = new StringBuffer("CONNECT " + host + ":" + port + " HTTP/1.0\r\n");
        // Credentials are user:password, a null password counting as empty, turned into ISO-8859-1
        // bytes and then base64.
        if (user != null) {
            String credentials = user + ":" + (password == null ? "" : password);
            request.append("Proxy-Authorization: Basic ")
                   .append(new String(new Base64().encode(credentials.getBytes("ISO-8859-1")))).append("\r\n");
        }
        // The empty line ends the header block; without it the proxy keeps waiting for more
        // headers.
        request.append("\r\n");
        out.write(request.toString().getBytes("ISO-8859-1"));
        out.flush();
        InputStream in = socket.getInputStream();
        // readLine reads one byte at a time with no buffering, so no byte the target sends after
        // the reply is consumed here.
        String status = readLine(in);
        while (true) {
            String line = readLine(in);
            if (line == null || line.length() == 0) {
                break;
            }
        }
        // HTTP/1.0 200 Connection established contains " 200" and passes; a 407 status, or a
        // stream closed before any line, fails.
        if (status == null || status.indexOf(" 200") < 0) {
            socket.close();
            throw new IOException("Proxy refused: " + status);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuffer line = new StringBuffer();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        // Null only when the stream ended before any character; CR is dropped, so CRLF and bare LF
        // endings read alike.
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    public Socket getSocket() {
        return socket;
    }
}
