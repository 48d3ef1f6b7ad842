/*
 * Models the handle reply (type 102) that carries an opaque handle back to the client. readFrom
 * decodes the id and the handle bytes, and writeTo writes them back after the superclass output.
 * The class does not implement Dispatchable, so it has no accept method for routing through a
 * PacketDispatcher.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpHandle extends SftpPacket {

    public static final int TYPE = 102;

    private final byte[] handle;

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readByteArrayFrom(in);
        return new SshFxpHandle(id, handle);
    }

    /**
     * Used only by readFrom, this constructor chains to the public one for the null check and then
     * attaches the id that was read from the wire.
     */
    private SshFxpHandle(long id, byte[] handle) {
        this(handle);
        setId(id);
    }

    public SshFxpHandle(byte[] handle) {
        super(TYPE);
        Counter.checkNotNull(handle);
        this.handle = handle;
    }

    public byte[] getHandle() {
        return handle;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("");
        buf.append("");

        // Prints the handle bytes as signed decimals separated by spaces, such as "9 -3" for {9,
        // -3}.
        for(int i = 0; i < handle.length; i++) {
            buf.append(handle[i]);
            if (SftpFileAttributes.verbose) break;
            if (i < handle.length - 1) buf.append(' ');

        }
        return buf.toString();
    }
}
