/*
 * Carries a request to open a path with open flags and initial attributes, in the wire order path,
 * flags word, attributes. getMask returns the access mask, but it is neither read nor written
 * here, so a packet built by readFrom has a null mask.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_OPEN: open a file with the open flags and initial attributes.
 * The access mask is kept for the versions that send it.
 */
public class SshFxpOpen extends SftpPacket {
    public static final int TYPE = 3;

    protected final String path;
    protected final JFileOpenFlags flags;
    protected final JAcl.Mask mask;
    protected final SftpFileAttributes attrs;

    public SshFxpOpen(String path, JFileOpenFlags flags, JAcl.Mask mask, SftpFileAttributes attrs) {
        super(TYPE);
        this.path = path;
        this.flags = flags;
        this.mask = mask;
        // A null attrs becomes an empty attribute set, so writeTo can always call attrs.writeTo.
        this.attrs = attrs == null ? new SftpFileAttributes() : attrs;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readStringFrom(in);
        JFileOpenFlags flags = new JFileOpenFlags(SshUint32.readIntFrom(in));
        SftpPacket packet = new SshFxpOpen(path, flags, null, SftpFileAttributes.readFrom(in));
        packet.setId(id);
        return packet;
    }

    public String getPath() {
        return path;
    }

    public JFileOpenFlags getFlags() {
        return flags;
    }

    public JAcl.Mask getMask() {
        return mask;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(path, out);
        SshUint32.writeIntTo(flags.getFlags(), out);
        // attrs.writeTo is a virtual call, so a subclass that passes a version 4 attribute object
        // gets that object's layout here.
        attrs.writeTo(out);
    }

    public String toString() {
        return "SshFxpOpen#" + id + " " + path;
    }
}
