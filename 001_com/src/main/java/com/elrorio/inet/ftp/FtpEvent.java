package com.elrorio.inet.ftp;

import java.util.EventObject;

/**
 * The base of the events an FTP client fires to its listeners. The two
 * switches are read by the package's control flow and stay off.
 */
public class FtpEvent extends EventObject {
    public static boolean alternateMode;
    public static boolean alternateFlow;

    public FtpEvent(Object source) {
        super(source);
    }
}
