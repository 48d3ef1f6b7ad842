/*
 * Carries a request to change the attributes of the file at one path. It is laid out as the base
 * header, the path string, then the attribute block that attrs writes itself.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_SETSTAT: change the attributes of a file.
 */
public class SshFxpSetstat extends SftpPacket {
    public static final int TYPE = 9;

    protected final String path;
    protected final SftpFileAttributes attrs;

    public SshFxpSetstat(String path, SftpFileAttributes attrs) {
        this(TYPE, path, attrs);
    }

    /**
     * Lets a subclass keep this path-plus-attributes layout under another type code.
     */
    protected SshFxpSetstat(int type, String path, SftpFileAttributes attrs) {
        super(type);
        this.path = path;
        this.attrs = attrs;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readStringFrom(in);
        // Decoding always uses the base SftpFileAttributes layout.
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in);
        SftpPacket packet = new SshFxpSetstat(path, attrs);
        packet.setId(id);
        return packet;
    }

    public String getPath() {
        return path;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(path, out);
        // attrs.writeTo dispatches on the runtime type, so a version 4 attribute object writes its
        // own layout.
        attrs.writeTo(out);
    }

    public String toString() {
        return "SshFxpSetstat#" + id + " " + path;
    }
}
