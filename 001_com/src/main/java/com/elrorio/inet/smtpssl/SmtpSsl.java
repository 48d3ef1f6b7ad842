/*
 * Adds a secured transport to the base SMTP client, in one of two modes: TLS from the first byte
 * (implicit mode, default port 465), or a plain connection that is upgraded after the greeting
 * (STARTTLS mode). The setters only record the SSL context, certificate and proxy settings in
 * fields. Nothing reaches the network until connect builds an IpClient or IpClientSsl from those
 * fields, wraps its streams, reads the greeting and sends a command carrying the local host name.
 * In STARTTLS mode, connect then lays a SecureSocket over the same socket, swaps it into the same
 * IpClient and rebuilds both streams. Settings therefore have to be made before connect to take
 * effect.
 */
package com.elrorio.inet.smtpssl;

import com.elrorio.inet.ipclient.IpClient;
import com.elrorio.inet.ipclientssl.IpClientSsl;
import com.elrorio.inet.ipclientssl.SecureSocket;
import com.elrorio.inet.smtp.Smtp;
import com.elrorio.inet.smtp.SmtpException;
import com.elrorio.util.Counter;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

import javax.net.ssl.SSLContext;

public class SmtpSsl extends Smtp {
    /**
     * Replaced by every connect call. In implicit mode it holds an IpClientSsl, and connect casts
     * it back to that type to reach the certificate setters.
     */
    private IpClient ipClient = null;
    /**
     * Handed unchanged to IpClientSsl in implicit mode and to SecureSocket in STARTTLS mode. A
     * null is passed on as it is.
     */
    private SSLContext sslContext = null;
    /**
     * The client certificate file and key are applied only when both are non-null. A password on
     * its own has no effect.
     */
    private String clientCertFile = null;
    private String clientKeyFile = null;
    private String clientCertPassword = null;
    /**
     * The server certificate file and key follow the same rule: both must be non-null before
     * connect passes them on.
     */
    private String serverCertFile = null;
    private String serverKeyFile = null;
    private String serverCertPassword = null;
    private static final int DEFAULT_PROXY_PORT = 1080;
    private static final String defaultProxyType;
    /**
     * A null host means no proxy. In both branches, connect copies the proxy port, credentials and
     * type only when this field is non-null.
     */
    private String proxyHost = null;
    /**
     * Starts at 1080, and clearProxySettings sets it back to 1080.
     */
    private int proxyPort = DEFAULT_PROXY_PORT;
    private String proxyUser = null;
    private String proxyPassword = null;
    private String proxyType = defaultProxyType;
    /**
     * connect tests this against 0 (IMPLICIT_SSL). Any other value takes the plain branch, but
     * only exactly STARTTLS triggers the upgrade. For example, 2 gives an unsecured session.
     */
    private int connectionType = IMPLICIT_SSL;
    public static final int IMPLICIT_SSL = 0;
    public static final int STARTTLS = 1;
    public static final int DEFAULT_PORT = 465;
    public static boolean disabled;
    private static String[] decodedStrings;

    /**
     * Uses DEFAULT_PORT, 465.
     */
    public SmtpSsl(String host) {
        this(host, DEFAULT_PORT);
    }

    /**
     * The port is set after the base constructor runs, so this value replaces any port the base
     * class chose.
     */
    public SmtpSsl(String host, int port) {
        super(host);
        this.setPort(port);
        if (disabled) {
            Counter.count++;
        }
    }

    /**
     * This overload leaves any password stored earlier in place, so it still applies with the new
     * files.
     */
    public void setClientCertificates(String certFile, String keyFile) {
        this.clientCertFile = certFile;
        this.clientKeyFile = keyFile;
    }

    public void setClientCertificates(String certFile, String keyFile, String password) {
        this.clientCertFile = certFile;
        this.clientKeyFile = keyFile;
        this.clientCertPassword = password;
    }

    /**
     * The value is stored without any check. The field comment explains how connect reads values
     * other than 0 and 1.
     */
    public void setConnectionType(int type) {
        this.connectionType = type;
    }

    public int getConnectionType() {
        return this.connectionType;
    }

    public void setSSLContext(SSLContext context) {
        this.sslContext = context;
    }

    public void setServerCertificates(String certFile, String keyFile) {
        this.serverCertFile = certFile;
        this.serverKeyFile = keyFile;
    }

    /**
     * Like the client certificates, these are used in both modes, but only when the file and key
     * are both non-null.
     */
    public void setServerCertificates(String certFile, String keyFile, String password) {
        this.serverCertFile = certFile;
        this.serverKeyFile = keyFile;
        this.serverCertPassword = password;
    }

    /**
     * The credentials are copied to the client only when a proxy host has been set.
     */
    public void setProxyAuthentication(String user, String password) {
        this.proxyUser = user;
        this.proxyPassword = password;
    }

    public void setProxyHost(String host, int port) {
        this.proxyHost = host;
        this.proxyPort = port;
    }

    public void setProxyType(String type) {
        this.proxyType = type;
    }

    /**
     * Returns the proxy settings to those of a new instance: no host, port 1080, no credentials
     * and the default type.
     */
    public void clearProxySettings() {
        this.setProxyAuthentication(null, null);
        this.setProxyHost(null, DEFAULT_PROXY_PORT);
        this.setProxyType(defaultProxyType);
    }

    /**
     * Builds a new client each call, then reads the greeting and sends the host-name command. The
     * command is retried once with a second command string if it or its reply throws. Any
     * exception, including a failed host-name lookup, is printed and rethrown as SmtpException
     * with the original as its cause.
     */
    public void connect() throws SmtpException {
        boolean flag = disabled;
        try {
            // Proxy, certificates and read timeout are all set on the SSL client before its own
            // connect call.
            if (this.connectionType == 0) {
                this.ipClient = new IpClientSsl(this.hostname, this.port, this.connectTimeout, this.sslContext);
                if (this.proxyHost != null) {
                    this.ipClient.setProxyHost(this.proxyHost, this.proxyPort);
                    this.ipClient.setProxyAuthentication(this.proxyUser, this.proxyPassword);
                    this.ipClient.setProxyType(this.proxyType);
                }
                if (this.serverCertFile != null) {
                    if (this.serverKeyFile != null) {
                        ((IpClientSsl)this.ipClient).setServerCertificates(this.serverCertFile, this.serverKeyFile, this.serverCertPassword);
                    }
                }
                // The read timeout is set in both arms of this check, so it applies whether or not
                // client certificates exist.
                if (this.clientCertFile != null) {
                    if (this.clientKeyFile != null) {
                        ((IpClientSsl)this.ipClient).setClientCertificates(this.clientCertFile, this.clientKeyFile, this.clientCertPassword);
                    }
                    this.ipClient.setReadTimeout(this.readTimeout);
                } else {
                    this.ipClient.setReadTimeout(this.readTimeout);
                }
                ((IpClientSsl)this.ipClient).connect();
            } else {
                // The plain branch serves STARTTLS and any other non-zero type. It gets no
                // certificates here; certificates come later, on the SecureSocket.
                this.ipClient = new IpClient(this.hostname, this.port, this.connectTimeout);
                if (this.proxyHost != null) {
                    this.ipClient.setProxyHost(this.proxyHost, this.proxyPort);
                    this.ipClient.setProxyAuthentication(this.proxyUser, this.proxyPassword);
                    this.ipClient.setProxyType(this.proxyType);
                }
                this.ipClient.setReadTimeout(this.readTimeout);
                this.ipClient.connect();
            }
            // The reader decodes the input with the charset whose name is stored at index 4. The
            // output stays a raw byte stream.
            this.smtpIn = new BufferedReader(new InputStreamReader(this.ipClient.getInputStream(), decodedStrings[4]));
            this.smtpOut = new BufferedOutputStream(this.ipClient.getOutputStream());
            // Listeners hear about the connection before the greeting is read, so they are told
            // even when reading the greeting then fails.
            this.fireSmtpConnected(this.hostname);
            this.readResponse();
            String host = InetAddress.getLocalHost().getHostName();
            // The catch covers both the write and the reply. If the second command also fails, its
            // exception reaches the outer catch.
            try {
                this.writeCommand(this.smtpOut, new StringBuffer().append(decodedStrings[3]).append(host).toString());
                this.readResponse();
            }
            catch (Exception ehloError) {
                this.writeCommand(this.smtpOut, new StringBuffer().append(decodedStrings[2]).append(host).toString());
                this.readResponse();
            }
            if (this.connectionType == STARTTLS) {
                // Sent through the base class while the socket is still plain, before any
                // wrapping.
                this.issueCommand(decodedStrings[1]);
                // SecureSocket wraps the socket already in use, not a new connection. Each
                // certificate pair is set only when its file and key are both non-null.
                SecureSocket secureSocket = new SecureSocket(this.ipClient.getSocket(), this.sslContext);
                if (this.serverCertFile != null || this.clientCertFile != null) {
                    if (this.serverCertFile != null && this.serverKeyFile != null) {
                        secureSocket.setServerCertificates(this.serverCertFile, this.serverKeyFile, this.serverCertPassword);
                    }
                    if (this.clientCertFile != null && this.clientKeyFile != null) {
                        secureSocket.setClientCertificates(this.clientCertFile, this.clientKeyFile, this.clientCertPassword);
                    }
                }
                // The secured socket goes into the same IpClient so that disconnect later closes
                // it. The old reader and writer still point at the plain socket, so both are
                // rebuilt next.
                this.ipClient.setSocket(secureSocket.getSocket());
                this.smtpIn = new BufferedReader(new InputStreamReader(this.ipClient.getInputStream(), decodedStrings[4]));
                this.smtpOut = new BufferedOutputStream(this.ipClient.getOutputStream());
                // After the upgrade, the first command string is sent again with no fallback; a
                // failure here ends connect.
                this.writeCommand(this.smtpOut, new StringBuffer().append(decodedStrings[3]).append(host).toString());
                this.readResponse();
            }
        }
        catch (Exception e) {
            // The client field keeps the partly built client when this path is taken.
            e.printStackTrace();
            throw new SmtpException(e.getMessage(), e);
        }
        if (Counter.count != 0) {
            disabled = !flag;
        }
    }

    /**
     * Runs while holding this object's lock. It writes the command stored at index 0 and reads the
     * reply only when an output stream exists. That skips the network before connect or on a
     * second call, but listeners are still notified.
     */
    public void disconnect() throws SmtpException {
        try {
            Object object = this;
            synchronized (object) {
                if (!disabled) {
                    if (this.smtpOut != null) {
                        this.writeCommand(this.smtpOut, decodedStrings[0]);
                        this.readResponse();
                        // The client is closed before the fields are cleared. If the command or
                        // reply throws, the fields stay set and the exception is wrapped.
                        this.ipClient.disconnect();
                        this.smtpOut = null;
                        this.smtpIn = null;
                        this.smtpConn = null;
                    }
                } else {
                    this.smtpConn = null;
                }
            }
        }
        catch (Exception e) {
            throw new SmtpException(e.getMessage(), e);
        }
        // Reached only when nothing threw, so a failed disconnect fires no event.
        this.fireSmtpDisconnected(this.hostname);
    }

    // Decodes the XOR-masked string constants.
    static {
        // The first result goes to defaultProxyType, then five more fill indices 0 to 4. The array
        // is published to decodedStrings only after all of them are filled.
        String[] stringArray = new String[5];
        char[] cArray = "".toCharArray();
        int n = cArray.length;
        char[] cArray2 = cArray;
        int n2 = 0;
        while (n > n2) {
            int key;
            // Position i uses the key for i mod 5. For example, position 7 gives 7 mod 5 = 2, so
            // its character is XORed with 91.
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        defaultProxyType = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[0] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[1] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[2] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[3] = new String(cArray2).intern();
        cArray = "".toCharArray();
        n = cArray.length;
        cArray2 = cArray;
        n2 = 0;
        while (n > n2) {
            int key;
            switch (n2 % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            cArray2[n2] = (char)(cArray2[n2] ^ key);
            n2++;
        }
        stringArray[4] = new String(cArray2).intern();
        decodedStrings = stringArray;
    }
}
