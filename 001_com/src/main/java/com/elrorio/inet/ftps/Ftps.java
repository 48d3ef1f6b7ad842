package com.elrorio.inet.ftps;

import com.elrorio.inet.ftp.Ftp;
import com.elrorio.inet.ftp.FtpBaseImplementation;
import com.elrorio.inet.ftp.FtpException;

/**
 * An FTP client that can set the protection level of its data connections
 * (used by the server-to-server transfers of Fxps).
 */
public class Ftps extends Ftp {
    /** Read by the package's control flow; stays off. */
    public static boolean controlFlag;

    public Ftps() {
        super(new FtpBaseImplementation());
    }

    public Ftps(String host, String username, String password, int port) {
        super(host, username, password, port, new FtpBaseImplementation());
    }

    /** Sets the data channel protection level: 'C' clear, 'P' private. */
    public void setProtectionLevel(char level) throws FtpException {
        issueCommandCheck("PBSZ 0");
        issueCommandCheck("PROT " + level);
    }
}
