/*
 * Logger subclass whose hooks the SFTP client calls at start and close, for each packet sent and
 * received, and on errors. Messages come from a table that decode builds at class load. Per-packet
 * lines are written only in debug mode or when the configured level compares at or below
 * Level.DEBUG.
 */
package com.elrorio.inet.sftp;

import com.elrorio.util.Level;
import com.elrorio.util.Logger;

import java.io.PrintStream;

public class SftpConfiguration$SftpLogger

        extends Logger {


    private static String[] loggerStrings = new String[]{
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    /**
     * XORs each char with one of five keys, chosen by its index modulo 5, and interns the result.
     */
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 87;
                    break;
                case 3:
                    key = 116;
                    break;
                default:
                    key = 81;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public void started() {
        this.logInfo(loggerStrings[0]);
    }

    public void closed() {
        this.logInfo(loggerStrings[2]);
    }

    /**
     * The level check runs before the message is built, so the packet is turned into text only
     * when the line will be logged.
     */
    public void packetSent(SftpPacket packet) {
        if (SftpPacket.debugMode || this.getLevel().compareTo(Level.DEBUG) <= 0) {
            this.logInfo(loggerStrings[4] + packet);
        }
    }

    public void packetReceived(SftpPacket packet) {
        if (SftpPacket.debugMode || this.getLevel().compareTo(Level.DEBUG) <= 0) {
            this.logInfo(loggerStrings[3] + packet);
        }
    }

    public void error(Throwable e) {
        // The throwable's toString follows the prefix, so the logged line includes its class name
        // as well as its message.
        this.logError(loggerStrings[1] + e.toString());
    }

    public SftpConfiguration$SftpLogger(Level level, PrintStream stream) {
        super(level, stream);
    }

    public SftpConfiguration$SftpLogger(PrintStream stream) {
        super(stream);
    }

}
