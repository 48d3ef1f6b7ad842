package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_STATUS: the completion code of a request (0 is OK, 1 end of file).
 */
public class SshFxpStatus extends SftpPacket {
    public static final int TYPE = 101;
    public static final int OK = 0;
    public static final int EOF = 1;

    protected final int code;

    public SshFxpStatus(int code) {
        super(TYPE);
        this.code = code;
    }

    /** Reads the id and the code; what follows the code is skipped. */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpPacket packet = new SshFxpStatus(SshUint32.readIntFrom(in));
        packet.setId(id);
        return packet;
    }

    public int getCode() {
        return code;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeIntTo(code, out);
    }

    public String toString() {
        return "SshFxpStatus#" + id + " " + code;
    }
}
