/*
 * Drives an SMTP exchange over a reader and an output stream that a subclass opens in connect.
 * issueCommand writes one command line, then readResponse collects the reply and records its code
 * and full text for getReplyCode and getReply. A reply code of 400 or more, a closed connection or
 * a code that cannot be parsed becomes an SmtpException. If a debug stream is set, it echoes
 * connects, commands and reply lines.
 */
package com.elrorio.inet.smtp;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * The SMTP (RFC 5321) conversation that the secure client shares: commands
 * and multi-line replies. The subclass opens the connection (smtpIn and smtpOut).
 */
public abstract class Smtp {
    protected String hostname;
    protected int port = 25;
    protected int connectTimeout;
    protected int readTimeout;
    protected BufferedReader smtpIn;
    protected BufferedOutputStream smtpOut;
    protected Object smtpConn;
    protected PrintStream debugStream;
    private int replyCode;
    private String reply;

    public Smtp(String hostname) {
        this.hostname = hostname;
    }

    public abstract void connect() throws SmtpException;

    public abstract void disconnect() throws SmtpException;

    public void setPort(int port) {
        this.port = port;
    }

    public int getPort() {
        return port;
    }

    /**
     * Both timeouts get the same value; this class only stores them.
     */
    public void setTimeout(int timeout) {
        connectTimeout = timeout;
        readTimeout = timeout;
    }

    public void setDebugStream(PrintStream debugStream) {
        this.debugStream = debugStream;
    }

    public int getReplyCode() {
        return replyCode;
    }

    public String getReply() {
        return reply;
    }

    protected void fireSmtpConnected(String host) {
        if (debugStream != null) {
            debugStream.println("connected to " + host);
        }
    }

    protected void fireSmtpDisconnected(String host) {
        if (debugStream != null) {
            debugStream.println("disconnected from " + host);
        }
    }

    protected void writeCommand(OutputStream out, String command) throws IOException {
        if (debugStream != null) {
            debugStream.println("> " + command);
        }
        // Appends CRLF, encodes the line as UTF-8 and flushes, so the command is sent before the
        // reply is awaited.
        out.write((command + "\r\n").getBytes("UTF-8"));
        out.flush();
    }

    /** Reads a reply (all its lines); a 4xx or 5xx code is an error. */
    protected String readResponse() throws SmtpException {
        StringBuffer all = new StringBuffer();
        try {
            while (true) {
                String line = smtpIn.readLine();
                if (line == null) {
                    throw new SmtpException("Connection closed");
                }
                if (debugStream != null) {
                    debugStream.println(line);
                }
                all.append(line).append("\r\n");
                // A dash in the fourth column marks a continued line: '250-SIZE' reads on, '250
                // OK' ends the reply with code 250, and a line shorter than four characters also
                // ends it.
                if (line.length() < 4 || line.charAt(3) != '-') {
                    // An empty line gives an empty substring, whose parse fails and is rethrown as
                    // an SmtpException.
                    replyCode = Integer.parseInt(line.substring(0, Math.min(3, line.length())));
                    break;
                }
            }
        } catch (IOException | NumberFormatException e) {
            throw new SmtpException(e.getMessage(), e);
        }
        // The code and text are saved before the error check, so after a failing reply the getters
        // still return it.
        reply = all.toString();
        if (replyCode >= 400) {
            throw new SmtpException(reply.trim());
        }
        return reply;
    }

    public String issueCommand(String command) throws SmtpException {
        try {
            writeCommand(smtpOut, command);
        } catch (IOException e) {
            throw new SmtpException(e.getMessage(), e);
        }
        return readResponse();
    }
}
