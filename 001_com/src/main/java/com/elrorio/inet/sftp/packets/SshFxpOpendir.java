/*
 * Holds a request that names one folder path. readFrom decodes it as id then path string, and
 * writeTo encodes it as the base header then the path.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_OPENDIR: open a folder for reading.
 */
public class SshFxpOpendir extends SftpPacket {
    public static final int TYPE = 11;

    protected final String path;

    public SshFxpOpendir(String path) {
        this(TYPE, path);
    }

    /**
     * Lets a subclass reuse this path-only layout under another type code.
     */
    protected SshFxpOpendir(int type, String path) {
        super(type);
        this.path = path;
    }

    /**
     * Reads the request id before the path and sets it on the packet after construction, because
     * the constructor takes no id.
     */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readStringFrom(in);
        SftpPacket packet = new SshFxpOpendir(path);
        packet.setId(id);
        return packet;
    }

    public String getPath() {
        return path;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(path, out);
    }

    public String toString() {
        return "SshFxpOpendir#" + id + " " + path;
    }
}
