/*
 * Models the SFTP lstat request (type 7), which asks for the attributes of a path without
 * following a final symbolic link. readFrom reads the id and the path as an SSH string and then
 * sets the id. writeTo emits the superclass output and then the path. accept returns the reply
 * from PacketDispatcher.onSshFxpLstat.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpLstat extends SftpPacket implements Dispatchable {

    public static final int TYPE = 7;

    private final String path;

    /**
     * The path is decoded as a string rather than as raw bytes, unlike the handle-based packets.
     */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        String path = SshString.readStringFrom(in);
        SftpPacket packet = new SshFxpLstat(path);
        packet.setId(id);
        return packet;
    }

    /**
     * The path must be non-null, and Counter.checkNotNull enforces this before the value is
     * stored.
     */
    public SshFxpLstat(String path) {
        super(TYPE);
        Counter.checkNotNull((Object) path);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(path, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Counter.checkNotNull(dispatcher);
        return dispatcher.onSshFxpLstat(this);
    }

    public String toString() {
        return new StringBuffer("").append(path).toString();
    }
}
