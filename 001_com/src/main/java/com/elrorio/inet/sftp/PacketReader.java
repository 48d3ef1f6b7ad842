/*
 * Splits an input stream into SFTP packets. Each packet is its length, then a type byte, then
 * data. A registry maps each type number to a packet class, and readPacket hands the bytes after
 * the type byte to SftpPacket.readFrom with that class. The registry methods and the lookup share
 * this object's lock.
 */
package com.elrorio.inet.sftp;

import com.elrorio.inet.ssh.types.SshUint32;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads SFTP packets (uint32 length, type byte, data), each by the class registered for its type.
 */
public class PacketReader {
    private final DataInputStream in;
    private final Map packetClasses = new HashMap();

    public PacketReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public synchronized void registerPacket(int type, Class packetClass) {
        packetClasses.put(Integer.valueOf(type), packetClass);
    }

    public synchronized void unregisterPacket(int type) {
        packetClasses.remove(Integer.valueOf(type));
    }

    public synchronized boolean knowsPacket(int type) {
        return packetClasses.containsKey(Integer.valueOf(type));
    }

    public SftpPacket readPacket() throws IOException {
        long length = SshUint32.readValue(in);
        // The length counts the type byte, so it must be at least 1, and it is capped at 1 << 24
        // (16777216) bytes before any buffer is allocated.
        if (length < 1 || length > 1 << 24) {
            throw new SftpException("Bad packet length " + length);
        }
        byte[] packet = new byte[(int) length];
        in.readFully(packet);
        // Masking reads the type as unsigned, 0 to 255.
        int type = packet[0] & 0xff;
        Class packetClass;
        // The lock covers only the lookup, so registrations can change while a packet body is
        // being read.
        synchronized (this) {
            packetClass = (Class) packetClasses.get(Integer.valueOf(type));
        }
        if (packetClass == null) {
            throw new SftpException("Unknown packet type " + type);
        }
        // The offset of 1 skips the type byte that was already used for the lookup.
        return SftpPacket.readFrom(new ByteArrayInputStream(packet, 1, packet.length - 1), packetClass);
    }

    /**
     * A failure to close is ignored.
     */
    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            // closed anyway
        }
    }
}
