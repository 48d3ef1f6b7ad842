/*
 * Frames SFTP packets on an output stream. Each one is written with a uint32 length in front and
 * flushed.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes SFTP packets, each led by its length.
 */
public class PacketWriter {
    private final OutputStream out;

    public PacketWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * Being synchronized keeps the length and body from one thread together when several threads
     * write.
     */
    public synchronized void writePacket(SftpPacket packet) throws IOException {
        // The packet is built in memory first because its length must be written before its bytes.
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        packet.writeTo(data);
        SshUint32.writeIntTo(data.size(), out);
        data.writeTo(out);
        out.flush();
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            // closed anyway
        }
    }
}
