/*
 * Models the readlink request packet, which carries one path: readFrom rebuilds it from a stream,
 * writeTo writes the superclass output and then the path, and accept hands it to a version-3
 * dispatcher.
 */
package com.elrorio.inet.sftp.v3.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.sftp.packets.Dispatchable;
import com.elrorio.inet.sftp.packets.PacketDispatcher;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;
import com.elrorio.util.Counter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SshFxpReadlink extends SftpPacket implements Dispatchable {
    public static final int TYPE = 19;

    private final String path;

    /**
     * Reads the request id first and the path second, so the stream must carry them in that order.
     * The id is kept in a long, as SshUint32.readLongFrom returns it, and is attached with setId
     * after construction.
     */
    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);

        SftpPacket packet = new SshFxpReadlink(SshString.readStringFrom(in));
        packet.setId(id);
        return packet;
    }

    public SshFxpReadlink(String path) {
        super(TYPE);
        Counter.checkNotNull((Object) path);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void writeTo(OutputStream out) throws IOException {
        // The path is written last, after whatever the superclass writes.
        super.writeTo(out);
        SshString.writeStringTo(path, out);
    }

    public SftpPacket accept(PacketDispatcher pd) throws IOException {
        Counter.checkNotNull(pd);
        // Because of the cast, accept only works with a PacketDispatcher3, and any other
        // dispatcher type raises ClassCastException; whatever onSshFxpReadlink returns is passed
        // straight back.
        return ((PacketDispatcher3) pd).onSshFxpReadlink(this);
    }

    public String toString() {
        return label + path;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by position, so characters 0, 5, 10 and so on
            // share a key, and XOR with the same key twice restores a character.
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static String label = decode("");
}
