/*
 * Runs an IMAP session over TLS in one of two ways, chosen by connectionType. IMPLICIT_SSL opens
 * an IpClientSsl that is secure from the start. STARTTLS opens a plain IpClient, reads the
 * greeting, issues a command and then swaps the socket for one wrapped by SecureSocket. Proxy,
 * certificate and SSLContext settings sit in fields until connect reads them, so they must be set
 * before connect and do not affect a session already open. Both paths log in by authMode, issue
 * one fixed command and set the current mailbox. disconnect sends two fixed commands and closes
 * the client.
 */
package com.elrorio.inet.imapssl;

import com.elrorio.inet.imap.Imap;
import com.elrorio.inet.imap.ImapException;
import com.elrorio.inet.ipclient.IpClient;
import com.elrorio.inet.ipclientssl.IpClientSsl;
import com.elrorio.inet.ipclientssl.SecureSocket;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

import javax.net.ssl.SSLContext;

//==============================================================================
//  ImapSsl -> extended Imap class with support for Implicit and Explicit SSL
//==============================================================================

public class ImapSsl extends Imap {

    /**
     * These are the connectionType values; any other value makes connect use a plain IpClient and
     * skip the socket upgrade entirely.
     */
    public static final int IMPLICIT_SSL    = 0;
    public static final int STARTTLS        = 1; /* explicitSsl */
    /**
     * The three-argument constructor sets this port, and STARTTLS keeps it too unless the
     * four-argument constructor or setPort gives another.
     */
    public static final int DEFAULT_PORT    = 993;

    /**
     * Holds the client created by the latest connect and stays null until then. A disconnect
     * before any connect therefore fails with a NullPointerException, which is reported as a
     * fixed-message ImapException.
     */
    private IpClient client = null;
    /**
     * Handed unchanged to IpClientSsl or SecureSocket, and a null here is passed on as null.
     */
    private SSLContext sslContext = null;
    /**
     * Client and server certificate settings are applied only when both the certificate and its
     * private key are non-null. The password may stay null and is passed along as is.
     */
    private String clientCertificate = null;
    private String clientPrivateKey = null;
    private String clientCertificatePassword = null;
    private String serverCertificate = null;
    private String serverPrivateKey = null;
    private String serverCertificatePassword = null;
    private int connectionType = IMPLICIT_SSL;

    /**
     * Initial proxy port, and the value clearProxySettings restores.
     */
    private static final int defaultProxyPort = 1080;
    /**
     * Set once by the static block from the first decoded string. proxyType starts with it and
     * clearProxySettings restores it.
     */
    private static final String defaultProxyType;
    /**
     * Proxy settings take effect only when proxyHost is non-null. While it is null, connect
     * ignores the port, type and credentials.
     */
    private String proxyHost = null;
    private int proxyPort = defaultProxyPort;
    private String proxyUser = null;
    private String proxyPassword = null;
    private String proxyType = defaultProxyType;
    private static String[] messages;

    // Decodes the XOR-encoded default proxy type and message strings
    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // Each character is XORed with a key picked by its position modulo 5, so positions
                // 0 and 5 share a key and position 7 uses the case 2 key.
                switch (i % 5) {
                    case 0:
                        key = 13;
                        break;
                    case 1:
                        key = 35;
                        break;
                    case 2:
                        key = 63;
                        break;
                    case 3:
                        key = 93;
                        break;
                    default:
                        key = 119;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        defaultProxyType = decoded[0];
        // The six strings after the first shift down by one, so messages[0] holds decoded[1] and
        // messages[5] holds decoded[6].
        String[] strings = new String[6];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decoded[index + 1];
        }
        messages = strings;
    }

    //==========================================================================
    //  ImapSsl
    //==========================================================================

    public ImapSsl(String hostname, String username, String password) {
        super(hostname, username, password);
        this.setPort(DEFAULT_PORT);

    }

    //==========================================================================
    //  ImapSsl with explicit port
    //==========================================================================

    public ImapSsl(String hostname, int port, String username, String password) {
        super(hostname, username, password);
        this.setPort(port);
    }

    //==========================================================================
    //  Set client certificates
    //==========================================================================

    public void setClientCertificates(String clientCertificates,
            String clientPrivateKey) {
        // Overwrites only the certificate and key, so a password set earlier through the
        // three-argument form stays in place.
        this.clientCertificate = clientCertificates;
        this.clientPrivateKey = clientPrivateKey;
    }

    //==========================================================================
    //  Set client certificates
    //  with Password for certificate file
    //==========================================================================

    public void setClientCertificates(String clientCertificates,
            String clientPrivateKey, String clientCertificatePassword) {
        this.clientCertificate = clientCertificates;
        this.clientPrivateKey = clientPrivateKey;
        this.clientCertificatePassword = clientCertificatePassword;
    }

    //==========================================================================
    //  Set connection type Implicit or Explicit SSL
    //==========================================================================

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    //==========================================================================
    //  Get connection type Implicit or Explicit SSL
    //==========================================================================

    public int getConnectionType() {
        return this.connectionType;
    }

    //==========================================================================
    //  Set SSLContext
    //==========================================================================

    public void setSSLContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }

    //==========================================================================
    //  Set server certificates
    //==========================================================================

    public void setServerCertificates(String serverCertificates,
            String serverPrivateKey) {
        // As with the client pair, a password set earlier through the three-argument form stays in
        // place.
        this.serverCertificate = serverCertificates;
        this.serverPrivateKey = serverPrivateKey;
    }

    //==========================================================================
    //  Set server certificates
    //  with Password for trusted certificates file
    //==========================================================================

    public void setServerCertificates(String serverCertificates,
            String serverPrivateKey, String serverCertificatePassword) {
        this.serverCertificate = serverCertificates;
        this.serverPrivateKey = serverPrivateKey;
        this.serverCertificatePassword = serverCertificatePassword;
    }

    //==========================================================================
    //  Set proxy authentication
    //==========================================================================

    public void setProxyAuthentication(String proxyUser, String proxyPassword) {
        this.proxyUser = proxyUser;
        this.proxyPassword = proxyPassword;
    }

    //==========================================================================
    //  Set proxy host
    //==========================================================================

    public void setProxyHost(String proxyHost, int proxyPort) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
    }

    //==========================================================================
    //  Set proxy type
    //==========================================================================

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    //==========================================================================
    //  Clear proxy settings
    //==========================================================================

    public void clearProxySettings() {
        // Returns every proxy field to its initial value, so the next connect skips the proxy
        // because proxyHost is null.
        setProxyAuthentication(null, null);
        setProxyHost(null, defaultProxyPort);
        setProxyType(defaultProxyType);
    }

    //==========================================================================
    //  Connect
    //==========================================================================

    public void connect() throws ImapException {
        try {
            // Create application specific client
            if(connectionType == IMPLICIT_SSL) {
                client = new IpClientSsl(hostname, port, connectTimeout, sslContext);
                if (proxyHost != null) {
                    client.setProxyHost(proxyHost, proxyPort);
                    client.setProxyAuthentication(proxyUser, proxyPassword);
                    client.setProxyType(proxyType);
                }
                // Certificates authentication
                if (this.serverCertificate != null) {
                    if (this.serverPrivateKey != null) {
                        ((IpClientSsl)client).setServerCertificates(this.
                                serverCertificate, this.serverPrivateKey, this.
                                serverCertificatePassword);
                    }
                }
                if (this.clientCertificate != null) {
                    if (this.clientPrivateKey != null) {
                        ((IpClientSsl)client).setClientCertificates(this.
                                clientCertificate, this.clientPrivateKey, this.
                                clientCertificatePassword);
                    }
                }
                // All settings reach the client before its connect call, because that call opens
                // the connection.
                client.setReadTimeout(readTimeout);
                ((IpClientSsl)client).connect();
            } else {
                // Connection types other than IMPLICIT_SSL start unencrypted, and no certificates
                // are applied here because only the upgrade below uses them.
                client = new IpClient(hostname, port, connectTimeout);
                if (proxyHost != null) {
                    client.setProxyHost(proxyHost, proxyPort);
                    client.setProxyAuthentication(proxyUser, proxyPassword);
                    client.setProxyType(proxyType);
                }
                client.setReadTimeout(readTimeout);
                client.connect();
            }
            input = new BufferedInputStream(client.getInputStream());
            output = new BufferedOutputStream(client.getOutputStream());
            fireImapConnected(hostname);
            // The greeting line is read before anything else and is only passed to debug.
            debug(this.readLine(input));

            // Only STARTTLS upgrades the connection. The command from messages[1] goes over the
            // plain channel before the existing socket is wrapped, and the same certificate rule
            // as the implicit path applies.
            if (connectionType == STARTTLS) {
                this.issueCommand(messages[1]);
                SecureSocket socket = new SecureSocket(client.getSocket(), sslContext);
                // Certificates authentication
                if (this.serverCertificate != null) {
                    if (this.serverPrivateKey != null) {
                        socket.setServerCertificates(this.serverCertificate, this.
                                serverPrivateKey, this.serverCertificatePassword);
                    }
                }
                if (this.clientCertificate != null) {
                    if (this.clientPrivateKey != null) {
                        socket.setClientCertificates(this.clientCertificate, this.
                                clientPrivateKey, this.clientCertificatePassword);
                    }
                }
                // The client takes the wrapped socket, and the streams are fetched again because
                // the ones built above came from the client before the swap. Login must follow
                // this so the credentials go over the new socket.
                client.setSocket(socket.getSocket());
                input = new BufferedInputStream(client.getInputStream());
                output = new BufferedOutputStream(client.getOutputStream());
                // authMode 1 selects CRAM-MD5 login and every other value selects loginPASS. The
                // implicit branch below repeats the same choice, command and mailbox.
                if (authMode == 1) {
                    this.loginCRAMMD5();
                } else {
                    this.loginPASS();
                }
                this.issueCommand(messages[0]);
                currentMailbox = messages[2];
            } else {
                if (authMode == 1) {
                    this.loginCRAMMD5();
                } else {
                    this.loginPASS();
                }
                this.issueCommand(messages[0]);
                currentMailbox = messages[2];
            }
        } catch (Exception exception) {
            // Any failure, including a failed login, is rethrown as an ImapException that keeps
            // the original message and cause. The client and streams already assigned are left as
            // they are.
            throw new ImapException(exception.getMessage(), exception);
        }
    }

    //==========================================================================
    //  Disconnect
    //==========================================================================

    public void disconnect() throws ImapException {
        try {
            synchronized (this) {
                // Both commands and the client close run under this object's lock, so another
                // synchronized call on this instance cannot interleave with them.
                this.issueCommand(messages[5]);
                this.issueCommand(messages[3]);
                client.disconnect();
            }
        } catch (java.lang.NullPointerException exception) {
            // A NullPointerException, as when client is still null, becomes an ImapException with
            // a fixed message and no cause.
            throw new ImapException(messages[4]);
        } catch (Exception exception) {
            throw new ImapException(exception.getMessage(), exception);
        } finally {
            // The streams are cleared and the disconnected event fires even when a command or the
            // close fails.
            output = null;
            input = null;
            fireImapDisconnected(hostname);
        }
    }

}
