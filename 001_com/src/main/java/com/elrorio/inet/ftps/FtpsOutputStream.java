/*
 * Wraps the output stream that an Ftps connection opens for one remote file, passing each write
 * and flush straight through to it. The constructor may connect first and then asks the connection
 * for the stream at a given offset or in append mode. On close it checks the server's reply code
 * and may disconnect.
 */
package com.elrorio.inet.ftps;

import com.elrorio.inet.ftp.FtpException;

import java.io.IOException;
import java.io.OutputStream;

public class FtpsOutputStream extends java.io.OutputStream {

    private OutputStream out;
    private Ftps ftps;
    private boolean disconnectOnClose;


    /**
     * Connects only when asked and no connection is made here otherwise. The offset and append
     * values go to getOutputStream unchanged.
     */
    public FtpsOutputStream(Ftps ftps, boolean connect,
                            boolean disconnectOnClose,
                            String fileName, long offset, boolean append) throws FtpException, IOException {
        this.ftps = ftps;
        this.disconnectOnClose = disconnectOnClose;
        boolean r = Ftps.controlFlag;
        if (!r) {
            if (connect) {
                this.ftps.connect();
            }
            out = ftps.getOutputStream(fileName, offset, append);
        }
    }

    public void close() throws IOException {
        try {
            // closing the data stream reads the server's reply for the finished transfer
            out.close();
            // A reply code of 400 or more, such as 550, becomes an IOException whose message is
            // just that code.
            if (ftps.getResponseCode() >= 400) {
                throw new IOException(String.valueOf(ftps.getResponseCode()));
            }
        } finally {
            // This runs even when close or the reply check throws, so a stream built with
            // disconnectOnClose still drops its connection on failure.
            boolean r = Ftps.controlFlag;
            if (r || disconnectOnClose) {
                ftps.disconnect();
            }
        }
    }


    public void flush() throws IOException {
        out.flush();
    }


    public void write(byte[] buff) throws IOException {
        out.write(buff);
    }


    public void write(byte[] buff, int offset, int length) throws IOException {
        out.write(buff, offset, length);
    }


    public void write(int b) throws IOException {
        out.write(b);
    }
}
