package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.transport.SshLogger;
import com.elrorio.util.Counter;
import com.elrorio.util.Level;

import java.io.PrintStream;

/**
 * Connection configuration.
 */
public class ConnectionConfiguration {
    private volatile Level loggerLevel = Level.DEFAULT;
    private volatile PrintStream loggerStream = System.out;


    /**
     * Get the logger level.
     *
     * @return Level <code>Level</code> object that represents the logger level.
     */
    public Level getLoggerLevel() {
        return loggerLevel;
    }

    /**
     * Set the logger level to the specified level.
     *
     * @param loggerLevel - Level <code>Level</code> object.
     */
    public void setLoggerLevel(Level loggerLevel) {
        Counter.checkNotNull(loggerLevel);
        this.loggerLevel = loggerLevel;
    }

    /**
     * Get the logger stream.
     *
     * @return PrintStream <code>PrintStream</code> object that represents the logger stream.
     */
    public PrintStream getLoggerStream() {
        return loggerStream;
    }

    /**
     * Set the logger stream to the specified stream.
     *
     * @param loggerStream - PrintStream <code>PrintStream</code> object.
     */
    public void setLoggerStream(PrintStream loggerStream) {
        Counter.checkNotNull(loggerStream);
        this.loggerStream = loggerStream;
    }

    /**
     * Utility method for creating connection logger based on the configuration.
     *
     * @return SshLogger <code>SshLogger</code> object that logs to the specified configured stream
     *         and level.
     */
    public SshLogger createLogger() {
        return new SshLogger(loggerLevel, loggerStream);
    }
}
