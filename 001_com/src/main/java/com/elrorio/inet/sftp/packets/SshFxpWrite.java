/*
 * Carries a request to write a block of bytes at a 64-bit offset of the file named by an opaque
 * handle. It is laid out as handle bytes, the offset as high and low 32-bit words, then the data
 * bytes, and writeTo mirrors readFrom.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_WRITE: write bytes to an open file.
 */
public class SshFxpWrite extends SftpPacket {
    public static final int TYPE = 6;

    protected final byte[] handle;
    protected final long offset;
    protected final byte[] data;

    public SshFxpWrite(byte[] handle, long offset, byte[] data) {
        this(TYPE, handle, offset, data);
    }

    protected SshFxpWrite(int type, byte[] handle, long offset, byte[] data) {
        super(type);
        this.handle = handle;
        this.offset = offset;
        this.data = data;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readByteArrayFrom(in);
        // The high word is shifted left 32 and OR-ed with the low word: high 0 and low 4096 give
        // offset 4096, and high 2 and low 0 give 8589934592.
        long offset = (SshUint32.readLongFrom(in) << 32) | SshUint32.readLongFrom(in);
        byte[] data = SshString.readByteArrayFrom(in);
        SftpPacket packet = new SshFxpWrite(handle, offset, data);
        packet.setId(id);
        return packet;
    }

    public byte[] getHandle() {
        return handle;
    }

    public long getOffset() {
        return offset;
    }

    public byte[] getData() {
        return data;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
        // Splits the offset into the high word by unsigned shift and the low word by masking, the
        // reverse of readFrom.
        SshUint32.writeLongTo(offset >>> 32, out);
        SshUint32.writeLongTo(offset & 0xffffffffL, out);
        SshString.writeByteArrayTo(data, out);
    }

    public String toString() {
        return "SshFxpWrite#" + id + " " + handle.length + " " + offset + " " + data.length;
    }
}
