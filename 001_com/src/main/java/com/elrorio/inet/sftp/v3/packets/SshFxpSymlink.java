/*
 * Represents the symlink request, which carries a link path and a target path. readFrom rebuilds a
 * packet from a stream, writeTo emits the superclass output and then both paths, and accept routes
 * the packet to a version-3 dispatcher's onSshFxpSymlink. The two paths must stay in the same
 * order in all three places, because on the wire they are just two strings in a row.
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

public class SshFxpSymlink extends SftpPacket implements Dispatchable {
    public static final int TYPE = 20;

    private final String linkPath;
    private final String targetPath;

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);

        // Constructor arguments are evaluated left to right, so the first string read becomes
        // linkPath and the second becomes targetPath.
        SftpPacket packet =
                new SshFxpSymlink(SshString.readStringFrom(in), SshString.readStringFrom(in));
        packet.setId(id);
        return packet;
    }

    public SshFxpSymlink(String linkPath, String targetPath) {
        super(TYPE);
        Counter.checkNotNull((Object) linkPath);
        Counter.checkNotNull((Object) targetPath);
        this.linkPath = linkPath;
        this.targetPath = targetPath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshString.writeStringTo(linkPath, out);
        // The target follows the link path, matching the order of the reads in readFrom.
        SshString.writeStringTo(targetPath, out);
    }

    public SftpPacket accept(PacketDispatcher pd) throws IOException {
        Counter.checkNotNull(pd);
        // Casting to PacketDispatcher3 raises ClassCastException for any other dispatcher type.
        return ((PacketDispatcher3) pd).onSshFxpSymlink(this);
    }

    public String toString() {
        int callCount = com.elrorio.inet.sftp.v3.packets.SshFxpStatus2.callCount;
        StringBuffer buffer = new StringBuffer();
        // Labels are appended in the index order 0, 2, 1 rather than array order: labels[2] goes
        // before linkPath and labels[1] before targetPath, so reordering the labels array changes
        // the output.
        buffer.append(labels[0]);
        buffer.append(labels[2]).append(linkPath);
        buffer.append(labels[1]).append(targetPath);

        String str = buffer.toString();

        if (Counter.count != 0) {
            callCount++;
            com.elrorio.inet.sftp.v3.packets.SshFxpStatus2.callCount = callCount;
        }
        return str;
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Uses the same five-position key cycle as the other packet classes, but with its own
            // set of keys.
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static String labels[] = {
            decode(""),
            decode(""),
            decode("")
    };
}
