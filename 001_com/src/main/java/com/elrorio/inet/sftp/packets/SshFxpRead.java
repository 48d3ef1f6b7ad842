/*
 * Carries a request to read up to length bytes at a 64-bit offset of the file named by an opaque
 * handle. The wire order is id, handle bytes, offset as two 32-bit words, then length, and writeTo
 * mirrors readFrom.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_READ: read bytes of an open file.
 */
public class SshFxpRead extends SftpPacket {
    public static final int TYPE = 5;

    protected final byte[] handle;
    protected final long offset;
    protected final int length;

    public SshFxpRead(byte[] handle, long offset, int length) {
        this(TYPE, handle, offset, length);
    }

    protected SshFxpRead(int type, byte[] handle, long offset, int length) {
        super(type);
        this.handle = handle;
        this.offset = offset;
        this.length = length;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readByteArrayFrom(in);
        // The high word is shifted left 32 and OR-ed with the low word, so a high word of 1 and a
        // low word of 5 give 4294967301.
        long offset = (SshUint32.readLongFrom(in) << 32) | SshUint32.readLongFrom(in);
        int length = SshUint32.readIntFrom(in);
        SftpPacket packet = new SshFxpRead(handle, offset, length);
        packet.setId(id);
        return packet;
    }

    public byte[] getHandle() {
        return handle;
    }

    public long getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
        // The unsigned shift and the mask split the offset back into its high and low words, the
        // reverse of readFrom.
        SshUint32.writeLongTo(offset >>> 32, out);
        SshUint32.writeLongTo(offset & 0xffffffffL, out);
        SshUint32.writeIntTo(length, out);
    }

    public String toString() {
        return "SshFxpRead#" + id + " " + handle.length + " " + offset + " " + length;
    }
}
