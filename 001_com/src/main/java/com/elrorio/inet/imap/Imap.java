/*
 * Runs the IMAP command exchange over the input and output streams that a subclass sets up in
 * connect. Each command takes the next tag from one counter and is written as a UTF-8 line and
 * flushed. Lines are then read until the one carrying that tag. Everything read is kept as the
 * last response, and a tagged status other than OK raises ImapException. LOGIN sends quoted
 * credentials through issueCommand, while CRAM-MD5 runs its own challenge and answer before
 * reading the tagged reply.
 */
package com.elrorio.inet.imap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The IMAP4 (RFC 3501) conversation that the secure clients share: tagged
 * commands, LOGIN and CRAM-MD5 authentication. The subclasses open the
 * connection (input and output) in their own way.
 */
public abstract class Imap {
    public static final int AUTH_LOGIN = 0;
    public static final int AUTH_CRAM_MD5 = 1;

    protected String hostname;
    protected int port = 143;
    protected String username;
    protected String password;
    protected int timeout;
    protected int connectTimeout;
    protected int readTimeout;
    protected int authMode = AUTH_LOGIN;
    protected String currentMailbox;
    protected BufferedInputStream input;
    protected BufferedOutputStream output;
    protected PrintStream debugStream;
    private int tag;
    private String lastResponse;

    public Imap() {
    }

    public Imap(String hostname, String username, String password) {
        this.hostname = hostname;
        this.username = username;
        this.password = password;
    }

    public abstract void connect() throws ImapException;

    public abstract void disconnect() throws ImapException;

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    /**
     * One value sets the general, connect and read timeouts together.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        connectTimeout = timeout;
        readTimeout = timeout;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setDebugStream(PrintStream debugStream) {
        this.debugStream = debugStream;
    }

    public String getCurrentMailbox() {
        return currentMailbox;
    }

    /** Returns the lines the server sent for the last command. */
    public String getLastResponse() {
        return lastResponse;
    }

    protected void debug(String line) {
        if (debugStream != null && line != null) {
            debugStream.println(line);
        }
    }

    protected void fireImapConnected(String host) {
        debug("connected to " + host);
    }

    protected void fireImapDisconnected(String host) {
        debug("disconnected from " + host);
    }

    /** Reads one line without its CRLF; null at the end of the stream. */
    protected String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // Reads byte by byte and drops every CR. A final line without an LF is still returned;
        // null comes back only when the stream ends before any byte.
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private void write(String line) throws IOException {
        debug("> " + line);
        output.write((line + "\r\n").getBytes("UTF-8"));
        output.flush();
    }

    /** Sends a tagged command and reads up to its tagged reply, which must be OK. */
    public synchronized String issueCommand(String command) throws ImapException {
        // Tags run A1, A2 and so on. The counter is shared with the CRAM-MD5 login, so no two
        // commands reuse a tag.
        String t = "A" + (++tag);
        try {
            write(t + " " + command);
            return readTagged(t);
        } catch (IOException e) {
            throw new ImapException(e.getMessage(), e);
        }
    }

    private String readTagged(String t) throws IOException, ImapException {
        StringBuffer response = new StringBuffer();
        while (true) {
            String line = readLine(input);
            if (line == null) {
                throw new ImapException("Connection closed");
            }
            debug(line);
            response.append(line).append("\r\n");
            // Matching the tag plus a trailing space keeps A1 from matching a line tagged A10;
            // untagged lines are collected along the way.
            if (line.startsWith(t + " ")) {
                lastResponse = response.toString();
                // lastResponse is stored before this check, so after a NO or BAD the failing lines
                // are still available.
                if (!line.substring(t.length() + 1).toUpperCase().startsWith("OK")) {
                    throw new ImapException(line);
                }
                return lastResponse;
            }
        }
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes so the added escapes are not doubled: a"b becomes
        // "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    protected void loginPASS() throws ImapException {
        issueCommand("LOGIN " + quote(username) + " " + quote(password));
    }

    /** Authenticates with CRAM-MD5 (RFC 2195). */
    protected void loginCRAMMD5() throws ImapException {
        String t = "A" + (++tag);
        try {
            write(t + " AUTHENTICATE CRAM-MD5");
            String challenge = readLine(input);
            if (challenge == null || !challenge.startsWith("+")) {
                throw new ImapException("CRAM-MD5 refused: " + challenge);
            }
            // The challenge follows the "+" continuation mark as base64. The HMAC-MD5 keyed with
            // the password is computed over its decoded bytes.
            byte[] nonce = java.util.Base64.getDecoder().decode(challenge.substring(1).trim());
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(password.getBytes("UTF-8"), "HmacMD5"));
            byte[] digest = mac.doFinal(nonce);
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // OR-ing with 0x100 forces three hex digits, and dropping the first keeps two:
                // byte 0x0a gives "10a", then "0a".
                hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
            }
            // The answer is the base64 of the user name, a space and the lowercase hex digest.
            write(java.util.Base64.getEncoder().encodeToString((username + " " + hex).getBytes("UTF-8")));
            readTagged(t);
        } catch (ImapException e) {
            throw e;
        } catch (Exception e) {
            throw new ImapException(e.getMessage(), e);
        }
    }
}
