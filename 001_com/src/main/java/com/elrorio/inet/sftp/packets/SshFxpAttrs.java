/*
 * Models the SSH_FXP_ATTRS reply: a request id followed by one attribute block.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_ATTRS: the attributes asked for.
 */
public class SshFxpAttrs extends SftpPacket {
    public static final int TYPE = 105;

    protected final SftpFileAttributes attrs;

    public SshFxpAttrs(SftpFileAttributes attrs) {
        this(TYPE, attrs);
    }

    /**
     * Lets subclasses reuse this layout under another type number.
     */
    protected SshFxpAttrs(int type, SftpFileAttributes attrs) {
        super(type);
        this.attrs = attrs;
    }

    /**
     * The type byte has already been removed by PacketReader, so the stream starts at the request
     * id.
     */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in);
        SftpPacket packet = new SshFxpAttrs(attrs);
        packet.setId(id);
        return packet;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        // The attributes follow the base part, in the same order readFrom reads them back.
        attrs.writeTo(out);
    }

    public String toString() {
        return "SshFxpAttrs#" + id;
    }
}
