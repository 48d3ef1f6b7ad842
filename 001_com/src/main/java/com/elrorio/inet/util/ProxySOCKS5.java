/*
 * Connects to the proxy, agrees an authentication method, authenticates when asked, then sends a
 * CONNECT request naming the target host by domain name and reads the reply. Each step is a fixed
 * byte exchange on the same socket; any refusal closes it and throws an IOException, and success
 * leaves getSocket returning the tunnelled socket.
 */
package com.elrorio.inet.util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import javax.net.SocketFactory;

/**
 * Connects through a SOCKS5 proxy (RFC 1928), with user name and password
 * authentication (RFC 1929) when they are set.
 */
public class ProxySOCKS5 implements Proxy {
    private final String proxyHost;
    private final int proxyPort;
    private String user;
    private String password;
    private Socket socket;

    public ProxySOCKS5(String proxyHost, int proxyPort) {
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
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // Version 5, the method count, then the methods: no authentication (0) alone, or also user
        // name and password (2) when a user is set.
        out.write(user == null ? new byte[] {5, 1, 0} : new byte[] {5, 2, 0, 2});
        out.flush();
        // The version byte of each reply is read but not checked.
        in.readByte();
        int method = in.readUnsignedByte();
        if (method == 2) {
            byte[] u = user.getBytes("UTF-8");
            byte[] p = (password == null ? "" : password).getBytes("UTF-8");
            // Subnegotiation version 1, then the length-prefixed user name and password; a status
            // byte of 0 means accepted.
            out.write(1);
            out.write(u.length);
            out.write(u);
            out.write(p.length);
            out.write(p);
            out.flush();
            in.readByte();
            if (in.readUnsignedByte() != 0) {
                socket.close();
                throw new IOException("SOCKS5 authentication failed");
            }
        } else if (method != 0) {
            socket.close();
            throw new IOException("SOCKS5 proxy accepts no offered method");
        }
        byte[] h = host.getBytes("ISO-8859-1");
        // Version 5, command CONNECT (1), a reserved zero, then address type 3: a domain name
        // after its length byte.
        out.write(new byte[] {5, 1, 0, 3, (byte) h.length});
        out.write(h);
        // write keeps only the low eight bits, so port 8080 goes out as 0x1F then 0x90, high byte
        // first.
        out.write(port >> 8);
        out.write(port);
        out.flush();
        in.readByte();
        int reply = in.readUnsignedByte();
        in.readByte();
        int type = in.readUnsignedByte();
        // The bound address is 4 bytes for type 1, 16 for type 4, otherwise a length byte gives
        // it; the extra 2 are its port. The whole reply is read before the code is checked.
        int skip = type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte();
        in.readFully(new byte[skip + 2]);
        if (reply != 0) {
            socket.close();
            throw new IOException("SOCKS5 connect failed: " + reply);
        }
    }

    public Socket getSocket() {
        return socket;
    }
}
