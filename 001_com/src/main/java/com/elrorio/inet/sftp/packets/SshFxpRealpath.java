/*
 * Carries a request to resolve one path to its canonical form. The body is only the path string
 * after the base header, and readFrom reads id then path.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_REALPATH: the canonical form of a path.
 */
public class SshFxpRealpath extends SftpPacket {
    public static final int TYPE = 16;

    protected final String path;

    public SshFxpRealpath(String path) {
        this(TYPE, path);
    }

    /**
     * Lets a subclass reuse the path-only layout with a different type code.
     */
    protected SshFxpRealpath(int type, String path) {
        super(type);
        this.path = path;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readStringFrom(in);
        SftpPacket packet = new SshFxpRealpath(path);
        // The id comes before the path on the wire but is set after construction, because the
        // constructor takes none.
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
        return "SshFxpRealpath#" + id + " " + path;
    }
}
