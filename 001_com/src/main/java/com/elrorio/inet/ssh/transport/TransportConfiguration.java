/*
 * Holds the mutable settings a transport reads when it is built: the timeouts, the host key
 * verifier, and the logger level and stream that createLogger combines.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.util.Level;

import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of an SSH transport: logging, timeouts and the host key
 * check. By default a host's first key is remembered and a changed key refused.
 */
public class TransportConfiguration {
    private Level loggerLevel = Level.DEFAULT;
    private PrintStream loggerStream = System.out;
    /**
     * Milliseconds, as passed to Socket.connect, where 0 means no limit.
     */
    private int connectTimeout = 30000;
    /**
     * Defaults to 0, which Socket.setSoTimeout takes as no read timeout.
     */
    private int readTimeout;
    /**
     * The map belongs to this configuration object, so every transport sharing the configuration
     * shares the remembered keys, keyed by InetAddress.
     */
    private HostKeyVerifier hostKeyVerifier = new HostKeyVerifier() {
        private final Map known = new HashMap();

        // Synchronized so that two first connections to one address can't both store a key. The
        // key is cloned so later changes to the caller's array don't alter it.
        public synchronized boolean isValidKey(InetAddress address, byte[] hostKey) {
            byte[] first = (byte[]) known.get(address);
            if (first == null) {
                known.put(address, hostKey.clone());
                return true;
            }
            return Arrays.equals(first, hostKey);
        }
    };

    public Level getLoggerLevel() {
        return loggerLevel;
    }

    public void setLoggerLevel(Level loggerLevel) {
        this.loggerLevel = loggerLevel;
    }

    public PrintStream getLoggerStream() {
        return loggerStream;
    }

    public void setLoggerStream(PrintStream loggerStream) {
        this.loggerStream = loggerStream;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public HostKeyVerifier getHostKeyVerifier() {
        return hostKeyVerifier;
    }

    public void setHostKeyVerifier(HostKeyVerifier hostKeyVerifier) {
        this.hostKeyVerifier = hostKeyVerifier;
    }

    public SshLogger createLogger() {
        return new SshLogger(loggerLevel, loggerStream);
    }
}
