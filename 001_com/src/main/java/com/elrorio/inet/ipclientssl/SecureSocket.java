/*
 * Upgrades an already connected plain socket to a client-side TLS socket. Either setter can first
 * build trust managers from one server certificate or key managers from a client key and
 * certificate. getSocket then builds a new TLS context from whichever arrays are set, or else uses
 * the context given to the constructor or the platform default. The socket and its handshake are
 * made on the first getSocket call, and that same socket is returned afterwards, so setters called
 * later have no effect.
 */
package com.elrorio.inet.ipclientssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * A TLS socket layered over a connected socket. The server certificate given
 * is the one trusted; the client certificate and its PKCS#8 PEM key (or a
 * PKCS#12 file with its password) are presented when the server asks.
 * Without either, the given context (or the default one) is used.
 */
public class SecureSocket {
    private final Socket plain;
    private final SSLContext context;
    /**
     * Null until setServerCertificates runs; whether it is set also decides if host name checking
     * is switched on.
     */
    private TrustManager[] trustManagers;
    private KeyManager[] keyManagers;
    private SSLSocket socket;

    public SecureSocket(Socket plain, SSLContext context) {
        this.plain = plain;
        this.context = context;
    }

    /** Trusts the server certificate in certFile (PEM or DER); the key file isn't needed. */
    public void setServerCertificates(String certFile, String keyFile, String password) throws Exception {
        // An empty in-memory key store of the platform's default type holds just the one
        // certificate, under the alias "server".
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream in = new FileInputStream(certFile)) {
            trust.setCertificateEntry("server", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        trustManagers = tmf.getTrustManagers();
    }

    public void setClientCertificates(String certFile, String keyFile, String password) throws Exception {
        // A null password becomes an empty one. The same array protects the key entry and unlocks
        // the key manager factory, so the two always match.
        char[] pw = password == null ? new char[0] : password.toCharArray();
        KeyStore keys;
        String lower = keyFile.toLowerCase();
        // The file extension alone picks the format; for a PKCS#12 file the certFile argument is
        // never read.
        if (lower.endsWith(".p12") || lower.endsWith(".pfx")) {
            keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyFile)) {
                keys.load(in, pw);
            }
        } else {
            String pem = new String(Files.readAllBytes(Paths.get(keyFile)), "US-ASCII");
            // The regex strips the BEGIN and END armour lines, and the MIME decoder skips the line
            // breaks, leaving the DER bytes of the PKCS#8 key.
            byte[] der = java.util.Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
            PrivateKey key;
            try {
                key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            } catch (Exception e) {
                key = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
            }
            Certificate cert;
            try (InputStream in = new FileInputStream(certFile)) {
                cert = CertificateFactory.getInstance("X.509").generateCertificate(in);
            }
            keys = KeyStore.getInstance(KeyStore.getDefaultType());
            keys.load(null, null);
            keys.setKeyEntry("client", key, pw, new Certificate[] {cert});
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pw);
        keyManagers = kmf.getKeyManagers();
    }

    /** Returns the TLS socket, its handshake done. */
    public Socket getSocket() throws IOException {
        if (socket == null) {
            SSLContext ctx = context;
            try {
                // A null manager array passed to init lets the provider use its default for that
                // part, so setting only one side keeps the default for the other.
                if (trustManagers != null || keyManagers != null) {
                    ctx = SSLContext.getInstance("TLS");
                    ctx.init(keyManagers, trustManagers, null);
                } else if (ctx == null) {
                    ctx = SSLContext.getDefault();
                }
            } catch (Exception e) {
                throw new IOException(e.getMessage(), e);
            }
            // The peer's host string, taken without a reverse lookup, and its port name the TLS
            // peer. The final true makes closing the TLS socket close the plain one. The plain
            // socket must be connected, or the address cast yields null.
            socket = (SSLSocket) ctx.getSocketFactory().createSocket(plain,
                    ((InetSocketAddress) plain.getRemoteSocketAddress()).getHostString(), plain.getPort(), true);
            socket.setUseClientMode(true);
            // Host name checking is switched on only when no server certificate was set.
            if (trustManagers == null) {
                SSLParameters params = socket.getSSLParameters();
                params.setEndpointIdentificationAlgorithm("HTTPS");
                socket.setSSLParameters(params);
            }
            // Running the handshake here makes certificate and protocol errors come from this
            // call, not from the first read or write.
            socket.startHandshake();
        }
        return socket;
    }
}
