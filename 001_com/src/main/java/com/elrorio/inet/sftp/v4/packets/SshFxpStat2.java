/*
 * Builds an outgoing stat request that adds the presence word after the path. It uses the same
 * type code as SshFxpStat but has no readFrom of its own.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.OutputStream;

/**
 * SSH_FXP_STAT of version 4: with the attributes asked for.
 */
public class SshFxpStat2 extends SftpPacket {
    public static final int TYPE = 17;

    private final String path;
    private final AttributePresenceFlags2 flags;

    public SshFxpStat2(String path, AttributePresenceFlags2 flags) {
        super(TYPE);
        this.path = path;
        this.flags = flags;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(path, out);
        // The mask comes from the flags object only now, so it reflects every setter called before
        // writing.
        SshUint32.writeIntTo(flags.getFlags(), out);
    }

    public String toString() {
        return "SshFxpStat2#" + id;
    }
}
