package com.elrorio.inet.ftps;

import com.elrorio.inet.ftp.FtpException;
import com.elrorio.util.StreamUtil;

import java.io.IOException;
import java.io.OutputStream;

public class FtpsOutputStream extends java.io.OutputStream {

    private OutputStream out;
    private Ftps ftps;
    private boolean disconnectOnClose;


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
        StreamUtil.closeQuietly(out);
        try {
            // read the server's reply for the finished transfer
            ftps.readResponse();
        } catch (FtpException e) {
        }
        boolean r = Ftps.controlFlag;
        if (!r) {
            if (!disconnectOnClose) return;
        }
        ftps.disconnect();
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
