/*
 * Holds the logging level and output stream for an SFTP client, and makes loggers from them.
 */
package com.elrorio.inet.sftp;

import com.elrorio.util.Level;

import java.io.PrintStream;

/**
 * The settings of an SFTP client: its logging.
 */
public class SftpConfiguration {
    private Level loggerLevel = Level.DEFAULT;
    /**
     * Logging goes to standard output unless another stream is set.
     */
    private PrintStream loggerStream = System.out;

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

    /**
     * Each call makes a new logger from the current values. Setting a new level or stream later
     * does not reach loggers already made.
     */
    public SftpConfiguration$SftpLogger createLogger() {
        return new SftpConfiguration$SftpLogger(loggerLevel, loggerStream);
    }
}
