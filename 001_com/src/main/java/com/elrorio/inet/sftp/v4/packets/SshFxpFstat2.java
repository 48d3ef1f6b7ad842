/*
 * Builds an outgoing request for the attributes of an open file. It is written as the base header,
 * the handle bytes, then the presence word naming the attributes wanted, and it has no readFrom of
 * its own.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.OutputStream;

/**
 * SSH_FXP_FSTAT of version 4: with the attributes asked for.
 */
public class SshFxpFstat2 extends SftpPacket {
    public static final int TYPE = 8;

    private final byte[] handle;
    private final AttributePresenceFlags2 flags;

    public SshFxpFstat2(byte[] handle, AttributePresenceFlags2 flags) {
        super(TYPE);
        this.handle = handle;
        this.flags = flags;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
        // The mask is read from the flags object only at write time, so bits set after
        // construction are still sent.
        SshUint32.writeIntTo(flags.getFlags(), out);
    }

    public String toString() {
        return "SshFxpFstat2#" + id;
    }
}
