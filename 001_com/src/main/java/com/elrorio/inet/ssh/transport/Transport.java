/*
 * Ties the identification exchange to the packet layer. A subclass supplies the socket and streams
 * and calls exchangeVersions before any packet; after that, sendMessage and receiveMessage share
 * the in and out streams. Outgoing messages write themselves and get random padding. On incoming
 * packets, the type byte picks the class registered through registerMessage, and SshMsgUnknown is
 * used when none is registered. The version, suite and verifier fields are set by the subclass and
 * only read back through the getters here.
 */
package com.elrorio.inet.ssh.transport;

import com.elrorio.inet.ssh.transport.messages.SshMsgUnknown;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The SSH transport (RFC 4253): the identification exchange and the binary
 * packet protocol, with messages read by the class registered for their type.
 * Packets go unencrypted and without MAC: the ciphers and MACs that the
 * negotiated suite names are not applied here.
 */
public abstract class Transport {
    /**
     * Maps a message type number, boxed as Integer, to the Class that receiveMessage passes to
     * Message.readFrom.
     */
    private final Map messageClasses = new HashMap();
    /**
     * Fills the padding bytes of every outgoing packet.
     */
    private final SecureRandom random = new SecureRandom();
    protected Socket socket;
    protected InputStream in;
    protected OutputStream out;
    protected ProtocolVersion clientVersion;
    protected ProtocolVersion serverVersion;
    protected AlgorithmSuite currentSuite;
    protected HostKeyVerifier hostKeyVerifier;

    /**
     * A second registration for the same type replaces the first.
     */
    public void registerMessage(int type, Class messageClass) {
        messageClasses.put(Integer.valueOf(type), messageClass);
    }

    public Socket getSocket() {
        return socket;
    }

    public ProtocolVersion getClientVersion() {
        return clientVersion;
    }

    public ProtocolVersion getServerVersion() {
        return serverVersion;
    }

    public AlgorithmSuite getCurrentSuite() {
        return currentSuite;
    }

    public HostKeyVerifier getHostKeyVerifier() {
        return hostKeyVerifier;
    }

    /** Writes the identification line and reads the peer's (skipping lines before it). */
    protected String exchangeVersions(String ownLine) throws IOException {
        // Our own line goes out first, ended by CR LF, and is flushed so the peer can answer
        // before anything is read.
        out.write((ownLine + "\r\n").getBytes("US-ASCII"));
        out.flush();
        while (true) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int c;
            // Reads one line up to LF and drops every CR, so CR LF and bare LF endings give the
            // same string.
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    line.write(c);
                }
            }
            if (c == -1) {
                throw new TransportException("Connection closed before the identification");
            }
            String s = line.toString("US-ASCII");
            // Lines not starting with SSH- are thrown away and reading goes on: for
            // "hello\r\nSSH-2.0-x\r\n" the result is "SSH-2.0-x".
            if (s.startsWith("SSH-")) {
                return s;
            }
        }
    }

    /**
     * Synchronized so that packets written from different threads are not interleaved on the
     * stream.
     */
    public synchronized void sendMessage(Message message) throws IOException {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        message.writeTo(payload);
        byte[] data = payload.toByteArray();
        // Padding makes length field, padding byte, payload and padding a multiple of 8, with at
        // least 4 padding bytes. A 13-byte payload gives 8 - (18 % 8) = 6, total 24. A 10-byte
        // payload gives 1, which is raised to 9, total 24.
        int padding = 8 - ((data.length + 5) % 8);
        if (padding < 4) {
            padding += 8;
        }
        byte[] pad = new byte[padding];
        random.nextBytes(pad);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        // The length field counts the padding-length byte, the payload and the padding, but not
        // itself.
        SshUint32.writeIntTo(data.length + padding + 1, packet);
        packet.write(padding);
        packet.write(data);
        packet.write(pad);
        out.write(packet.toByteArray());
        out.flush();
    }

    /** Reads the next packet and makes it into a message of its registered class. */
    public Message receiveMessage() throws IOException {
        DataInputStream data = new DataInputStream(in);
        int length = data.readInt();
        // Lengths outside 1 to 262144 are refused before the buffer is allocated.
        if (length <= 0 || length > 256 * 1024) {
            throw new TransportException("Bad packet length " + length);
        }
        byte[] packet = new byte[length];
        data.readFully(packet);
        // Byte 0 is the padding length and byte 1 the message type, so the payload handed on
        // starts after the type byte and leaves out the padding.
        int padding = packet[0] & 0xff;
        ByteArrayInputStream payload = new ByteArrayInputStream(packet, 2, length - padding - 2);
        int type = packet[1] & 0xff;
        Class messageClass = (Class) messageClasses.get(Integer.valueOf(type));
        // An unregistered type still yields a message: the bytes after the type byte are copied
        // out and wrapped with the type.
        if (messageClass == null) {
            byte[] rest = new byte[length - padding - 2];
            System.arraycopy(packet, 2, rest, 0, rest.length);
            return new SshMsgUnknown(type, rest);
        }
        return Message.readFrom(payload, messageClass);
    }

    public void close() {
        // An IOException while closing is ignored, so close never throws it; with no socket,
        // nothing happens.
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // closed anyway
        }
    }
}
