/*
 * Models the SFTP init packet (type 1), which carries only a protocol version and no request id.
 * readFrom reads that single uint32 field. writeTo bypasses the superclass output and writes the
 * type byte and the version itself. accept hands the packet to PacketDispatcher.onSshFxpInit.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpInit extends SftpPacket implements Dispatchable {

    public static final int TYPE = 1;

    private final int version;

    public static SftpPacket readFrom(InputStream in) throws IOException {
        int version = SshUint32.readIntFrom(in);
        return new SshFxpInit(version);
    }

    public SshFxpInit(int version) {
        super(TYPE);
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Writes only the inherited type as one byte followed by the version as a uint32, with no id,
     * which matches the single field that readFrom reads back.
     */
    public void writeTo(OutputStream out) throws IOException {
        Counter.checkNotNull(out);
        SshByte.writeIntTo(type, out);
        SshUint32.writeIntTo(version, out);
    }

    public SftpPacket accept(PacketDispatcher dispatcher) throws IOException {
        Counter.checkNotNull(dispatcher);
        return dispatcher.onSshFxpInit(this);
    }

    public String toString() {
        return (new StringBuffer("")).append(version).toString();
    }
}
