/*
 * Carries the protocol version followed by any number of extension pairs, kept in a map from name
 * strings to byte arrays. Unlike the request packets, neither readFrom nor writeTo handles an id:
 * the version word comes straight after the type byte.
 */
package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;
import com.elrorio.inet.ssh.types.SshByte;
import com.elrorio.inet.ssh.types.SshString;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SSH_FXP_VERSION: the server's protocol version and its extensions (name to data).
 */
public class SshFxpVersion extends SftpPacket {
    public static final int TYPE = 2;

    private final int version;
    private final Map extensions;

    public SshFxpVersion(int version, Map extensions) {
        super(TYPE);
        this.version = version;
        this.extensions = extensions;
    }

    public static SftpPacket readFrom(InputStream in) throws IOException {
        int version = SshUint32.readIntFrom(in);
        // A LinkedHashMap keeps the pairs in the order received, so writing them back repeats that
        // order.
        Map extensions = new LinkedHashMap();
        // Pairs are read as long as the stream reports bytes available, so the stream must end
        // where the packet ends.
        while (in.available() > 0) {
            extensions.put(SshString.readStringFrom(in), SshString.readByteArrayFrom(in));
        }
        return new SshFxpVersion(version, extensions);
    }

    public int getVersion() {
        return version;
    }

    public Map getExtensions() {
        return extensions;
    }

    public void writeTo(OutputStream out) throws IOException {
        SshByte.writeIntTo(type, out);
        SshUint32.writeIntTo(version, out);
        for (Iterator i = extensions.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            SshString.writeStringTo((String) e.getKey(), out);
            SshString.writeByteArrayTo((byte[]) e.getValue(), out);
        }
    }

    public String toString() {
        return "SshFxpVersion " + version + " " + extensions.keySet();
    }
}
