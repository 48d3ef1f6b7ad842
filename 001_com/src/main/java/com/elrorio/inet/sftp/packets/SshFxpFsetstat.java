/*
 * Models the SFTP fsetstat request (type 10), which applies a set of file attributes to an already
 * open handle. readFrom rebuilds the packet from its wire fields. writeTo emits the superclass
 * output, then the handle, then the attributes, in the same order readFrom reads them. accept
 * routes the request to PacketDispatcher.onSshFxpFsetstat, which returns the reply.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpFsetstat extends SftpPacket implements Dispatchable {

    public static final int TYPE = 10;

    private final byte[] handle;
    private final SftpFileAttributes attrs;

    /**
     * Fields are read in wire order: id, handle, then attributes. The id is set after construction
     * because the public constructor does not take one.
     */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        byte[] handle = SshString.readByteArrayFrom(in);
        SftpFileAttributes attrs = SftpFileAttributes.readFrom(in);
        SftpPacket packet = new SshFxpFsetstat(handle, attrs);
        packet.setId(id);
        return packet;
    }

    /**
     * Both arguments go through Counter.checkNotNull and are stored by reference, not copied.
     */
    public SshFxpFsetstat(byte[] handle, SftpFileAttributes attrs) {
        super(TYPE);
        Counter.checkNotNull(handle);
        Counter.checkNotNull(attrs);
        this.handle = handle;
        this.attrs = attrs;
    }

    public byte[] getHandle() {
        return handle;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeByteArrayTo(handle, out);
        attrs.writeTo(out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Counter.checkNotNull(dispatcher);
        return dispatcher.onSshFxpFsetstat(this);
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("");
        buf.append("");

        // Each handle byte prints as a signed decimal with a space between bytes; for example, {3,
        // 4} gives "3 4", after which the attributes are appended.
        for(int i = 0; i < handle.length; i++) {
            buf.append(handle[i]);
            // the attributes are left out when the flag is set
            if (SftpFileAttributes.verbose) return buf.toString();
            if (i < handle.length - 1) buf.append(' ');

        }

        buf.append("").append(attrs);
        return buf.toString();
    }
}
