/*
 * Base for FTP requests. Subclasses report their validity and perform the exchange in execute,
 * calling assertIsValid before sending and assertIsPositive on the reply so that failures surface
 * as exceptions.
 */
package com.elrorio.inet.ftp;

import com.elrorio.util.Counter;

public abstract class AbstractRequest {

    private static String message;

    static {
        message = "".toString();
    }

    public abstract boolean isValid();

    public abstract void execute(ClientProtocolInterpreter interpreter) throws FtpException;

    /**
     * Throws FtpException with the whole reply as its message when the reply starts with a
     * rejected prefix; which prefixes are checked depends on FtpEvent.alternateMode.
     */
    protected void assertIsPositive(String theResponse) throws FtpException {
        if (FtpEvent.alternateMode) {
            if (theResponse.startsWith("")) {
                throw new FtpException(theResponse);
            }
            return;
        }
        if (theResponse.startsWith("") || theResponse.startsWith("")) {
            throw new FtpException(theResponse);
        }
    }

    protected void assertIsValid() {
        Counter.check(isValid(), message);
    }
}
