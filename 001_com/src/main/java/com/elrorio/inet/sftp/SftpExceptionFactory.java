/*
 * Turns the status code of an SFTP status response into an exception a caller can catch by kind.
 * Codes 2 and 3 become the file-not-found and permission-denied subtypes, which carry the file
 * name. Codes 1, 4, 5, 7 and 8 become a plain SftpException whose message is picked from a fixed
 * table by index. One overload wraps a RequestException and keeps it as the cause, while the other
 * builds from a bare status packet and has no cause.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.sftp.packets.SshFxpStatus;

public class SftpExceptionFactory {

    private static final String[] errorMessages = {
        "", "", "", "", "", "", ""
    };

    private SftpExceptionFactory() {

    }

    public static SftpException getException(RequestException requestException, String filename) {

        // The cast assumes the request failed with a status packet; any other response type raises
        // ClassCastException here.
        switch (((SshFxpStatus) requestException.getResponse()).getCode()) {

            case 1:
                return new SftpException(errorMessages[3], requestException);
            case 2:
                return new SftpFileNotFoundException(filename);
            case 3:
                return new SftpPermissionDeniedException(filename);
            case 4:
                return new SftpException(errorMessages[4], requestException);
            case 5:
                return new SftpException(errorMessages[1], requestException);
            case 7:
                return new SftpException(errorMessages[0], requestException);
            case 8:
                return new SftpException(errorMessages[2], requestException);
            default:
                // Code 6 and every unlisted code land here. In debug mode the original
                // RequestException is returned unchanged; otherwise it is wrapped, reusing its
                // message when present and table entry 4 when not.
                SftpException retValue = requestException;
                if (!SftpPacket.debugMode) {
                    if (requestException.getMessage() != null) {
                        retValue = new SftpException(requestException.getMessage(), requestException);
                    } else {
                        retValue = new SftpException(errorMessages[4], requestException);
                    }
                }

                return retValue;
        }
    }

    public static SftpException getException(SshFxpStatus sshException, String filename) {

        switch (sshException.getCode()) {

            case 1:
                return new SftpException(errorMessages[3]);
            case 2:
                // A null file name is replaced by a table entry, because the subtype constructors
                // take the name as their text.
                return new SftpFileNotFoundException(filename != null ? filename : errorMessages[6]);
            case 3:
                return new SftpPermissionDeniedException(filename != null ? filename : errorMessages[5]);
            case 4:
                return new SftpException(errorMessages[4]);
            case 5:
                return new SftpException(errorMessages[1]);
            case 7:
                return new SftpException(errorMessages[0]);
            case 8:
                return new SftpException(errorMessages[2]);
            default:
                // With no mapped code, the caller's file name itself becomes the exception
                // message; only a null name falls back to table entry 4.
                return (filename != null ? new SftpException(filename) : new SftpException(errorMessages[4]));
        }
    }
}
