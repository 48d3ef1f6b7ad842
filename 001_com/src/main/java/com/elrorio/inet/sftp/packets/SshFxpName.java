/*
 * Encodes and decodes a packet carrying a list of names, each with a file name, a long listing
 * form and attributes. readFrom reads the bytes after the type, and writeTo writes the same layout
 * after the base header, so the two must change together.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SSH_FXP_NAME: names with their long form and attributes.
 */
public class SshFxpName extends SftpPacket {
    public static final int TYPE = 104;

    private final SftpName[] names;

    public SshFxpName(SftpName[] names) {
        super(TYPE);
        this.names = names;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        long id = SshUint32.readLongFrom(in);
        // The entry count comes first on the wire and sizes the array, so a count of zero gives an
        // empty list.
        SftpName[] names = new SftpName[SshUint32.readIntFrom(in)];
        for (int i = 0; i < names.length; i++) {
            // Java evaluates arguments left to right, so the file name, the long name and then the
            // attributes are read in wire order.
            names[i] = new SftpName(SshString.readStringFrom(in), SshString.readStringFrom(in),
                    SftpFileAttributes.readFrom(in));
        }
        SftpPacket packet = new SshFxpName(names);
        packet.setId(id);
        return packet;
    }

    public SftpName[] getNames() {
        return names;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        SshUint32.writeIntTo(names.length, out);
        for (int i = 0; i < names.length; i++) {
            SshString.writeStringTo(names[i].getFileName(), out);
            // A null long name is written as an empty string.
            SshString.writeStringTo(names[i].getLongName() == null ? "" : names[i].getLongName(), out);
            names[i].getAttrs().writeTo(out);
        }
    }

    public String toString() {
        return "SshFxpName#" + id + " " + names.length;
    }
}
