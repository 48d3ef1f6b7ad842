/*
 * Runs an IMAP session over an IpClientSsh connection built from the stored SshParameters,
 * hostname, port and timeout, and reuses the Imap base class for the greeting, login and command
 * exchange. connect creates and opens the client, wraps its streams, logs in, issues a fixed
 * command and sets the current mailbox. disconnect sends two fixed commands and closes the client.
 * The SshParameters must come from the four-argument constructor or setSshParameters before
 * connect, because connect reads the field only at that point.
 */
package com.elrorio.inet.imapssh;

import com.elrorio.inet.imap.Imap;
import com.elrorio.inet.imap.ImapException;
import com.elrorio.inet.ipclientssh.IpClientSsh;
import com.elrorio.inet.ssh.util.SshParameters;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;

public class ImapSsh extends Imap {

    private SshParameters sshParameters;
    private IpClientSsh ipClientSsh;
    private static String[] messages;

    // Decodes the XOR-encoded message strings
    static {
        String[] encoded = {"", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The key cycles with the character position modulo 5, so positions 0, 5 and 10
                // share one key and position 7 uses the case 2 key.
                switch (i % 5) {
                    case 0:
                        key = 30;
                        break;
                    case 1:
                        key = 9;
                        break;
                    case 2:
                        key = 108;
                        break;
                    case 3:
                        key = 5;
                        break;
                    default:
                        key = 4;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        messages = decoded;
    }

    public ImapSsh() {}

    public ImapSsh(String hostname, String username, String password) {
        super(hostname, username, password);
    }

    public ImapSsh(SshParameters sshParameters, String hostname, String username, String password) {
        super(hostname, username, password);
        this.sshParameters = sshParameters;
    }

    public void connect() throws ImapException {
        try {
            ipClientSsh = new IpClientSsh(sshParameters, hostname, port, timeout);
            ipClientSsh.connect();
            input = new BufferedInputStream(ipClientSsh.getInputStream());
            output = new BufferedOutputStream(ipClientSsh.getOutputStream());
            fireImapConnected(hostname);
            // The first line the server sends is read and only passed to debug before login
            // starts. authMode 1 selects CRAM-MD5 login and every other value selects loginPASS.
            debug(this.readLine(input));

            if (authMode == 1) {
                this.loginCRAMMD5();
            } else {
                this.loginPASS();
            }
            this.issueCommand(messages[1]);
            currentMailbox = messages[0];
        } catch (Exception e) {
            throw new ImapException(e.getMessage(), e);
        }
    }

    public void disconnect() throws ImapException {
        try {
            synchronized (this) {
                this.issueCommand(messages[3]);
                this.issueCommand(messages[4]);
                ipClientSsh.disconnect();
            }
        } catch (java.lang.NullPointerException e) {
            throw new ImapException(messages[2]);
        } catch (Exception e) {
            throw new ImapException(e.getMessage(), e);
        } finally {
            output = null;
            input = null;
            fireImapDisconnected(hostname);
        }
    }

    public SshParameters getSshParameters() {
        return sshParameters;
    }

    public void setSshParameters(SshParameters sshParameters) {
        this.sshParameters = sshParameters;
    }
}
