/*
 * Carries a request for the next entries of a folder opened earlier, named only by the opaque
 * handle bytes. readFrom reads id then handle, and writeTo writes the base header then the handle.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_READDIR: the next entries of an open folder.
 */
public class SshFxpReaddir extends SftpPacket {
    public static final int TYPE = 12;

    protected final byte[] handle;

    public SshFxpReaddir(byte[] handle) {
        this(TYPE, handle);
    }

    /**
     * Lets a subclass send the same handle-only layout under another type code.
     */
    protected SshFxpReaddir(int type, byte[] handle) {
        super(type);
        this.handle = handle;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readByteArrayFrom(in);
        SftpPacket packet = new SshFxpReaddir(handle);
        packet.setId(id);
        return packet;
    }

    public byte[] getHandle() {
        return handle;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
    }

    public String toString() {
        // Shows the handle length, not its bytes.
        return "SshFxpReaddir#" + id + " " + handle.length;
    }
}
