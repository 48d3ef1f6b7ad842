/*
 * Builds, writes and reads the algorithm negotiation message. The array-only constructor is for
 * outgoing messages and adds a fresh cookie. readFrom rebuilds a received message from a stream
 * positioned after the type byte. writeTo emits the fields after what Message.writeTo writes.
 * writeTo and readFrom must keep the same field order, or one side can't read what the other
 * wrote.
 */
package com.elrorio.inet.ssh.transport.messages;

import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.types.SshBoolean;
import com.elrorio.inet.ssh.types.SshNameList;
import com.elrorio.inet.ssh.types.SshUint32;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * SSH_MSG_KEXINIT (RFC 4253, 7.1): a cookie, the ten algorithm name-lists
 * in their order, and whether a guessed key exchange packet follows.
 */
public class SshMsgKexInit extends Message {
    /**
     * Message number 20, under which TransportClient registers this class.
     */
    public static final int TYPE = 20;

    private final byte[] cookie;
    private final SshNameList kexAlgorithms;
    private final SshNameList serverHostKeyAlgorithms;
    private final SshNameList clientServerEncryptionAlgorithms;
    private final SshNameList serverClientEncryptionAlgorithms;
    private final SshNameList clientServerMacAlgorithms;
    private final SshNameList serverClientMacAlgorithms;
    private final SshNameList clientServerCompressionAlgorithms;
    private final SshNameList serverClientCompressionAlgorithms;
    private final SshNameList clientServerLnguages;
    private final SshNameList serverClientLanguages;
    private final boolean firstKexPacketFollows;

    /**
     * Takes lists[0] to lists[9] in the RFC order; an array shorter than 10 throws
     * ArrayIndexOutOfBoundsException. The cookie array is kept as given, not copied.
     */
    public SshMsgKexInit(byte[] cookie, SshNameList[] lists, boolean firstKexPacketFollows) {
        super(TYPE);
        this.cookie = cookie;
        kexAlgorithms = lists[0];
        serverHostKeyAlgorithms = lists[1];
        clientServerEncryptionAlgorithms = lists[2];
        serverClientEncryptionAlgorithms = lists[3];
        clientServerMacAlgorithms = lists[4];
        serverClientMacAlgorithms = lists[5];
        clientServerCompressionAlgorithms = lists[6];
        serverClientCompressionAlgorithms = lists[7];
        clientServerLnguages = lists[8];
        serverClientLanguages = lists[9];
        this.firstKexPacketFollows = firstKexPacketFollows;
    }

    /** Makes a message with a random cookie from the ten name-lists. */
    public SshMsgKexInit(SshNameList[] lists) {
        this(newCookie(), lists, false);
    }

    /**
     * Makes 16 bytes, the length readFrom expects, from a new SecureRandom for each cookie.
     */
    private static byte[] newCookie() {
        byte[] cookie = new byte[16];
        new SecureRandom().nextBytes(cookie);
        return cookie;
    }

    public static SshMsgKexInit readFrom(InputStream in) throws IOException {
        byte[] cookie = new byte[16];
        // Read byte by byte, so a stream that ends early raises EOFException instead of leaving
        // zeros.
        for (int i = 0; i < 16; i++) {
            int b = in.read();
            if (b < 0) {
                throw new java.io.EOFException();
            }
            cookie[i] = (byte) b;
        }
        // The ten name-lists come in the same order that the constructor assigns them to fields.
        SshNameList[] lists = new SshNameList[10];
        for (int i = 0; i < 10; i++) {
            lists[i] = SshNameList.readFrom(in);
        }
        boolean follows = SshBoolean.readBooleanFrom(in);
        // Reserved uint32, read and thrown away so the stream is left at the end of the message.
        SshUint32.readLongFrom(in);
        return new SshMsgKexInit(cookie, lists, follows);
    }

    /**
     * Returns the internal array, so changing it changes what writeTo sends.
     */
    public byte[] getCookie() {
        return cookie;
    }

    public boolean isFirstKexPacketFollows() {
        return firstKexPacketFollows;
    }

    public SshNameList getKexAlgorithms() {
        return kexAlgorithms;
    }

    public SshNameList getServerHostKeyAlgorithms() {
        return serverHostKeyAlgorithms;
    }

    public SshNameList getClientServerEncryptionAlgorithms() {
        return clientServerEncryptionAlgorithms;
    }

    public SshNameList getServerClientEncryptionAlgorithms() {
        return serverClientEncryptionAlgorithms;
    }

    public SshNameList getClientServerMacAlgorithms() {
        return clientServerMacAlgorithms;
    }

    public SshNameList getServerClientMacAlgorithms() {
        return serverClientMacAlgorithms;
    }

    public SshNameList getClientServerCompressionAlgorithms() {
        return clientServerCompressionAlgorithms;
    }

    public SshNameList getServerClientCompressionAlgorithms() {
        return serverClientCompressionAlgorithms;
    }

    public SshNameList getClientServerLnguages() {
        return clientServerLnguages;
    }

    public SshNameList getServerClientLanguages() {
        return serverClientLanguages;
    }

    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(out);
        out.write(cookie);
        kexAlgorithms.writeTo(out);
        serverHostKeyAlgorithms.writeTo(out);
        clientServerEncryptionAlgorithms.writeTo(out);
        serverClientEncryptionAlgorithms.writeTo(out);
        clientServerMacAlgorithms.writeTo(out);
        serverClientMacAlgorithms.writeTo(out);
        clientServerCompressionAlgorithms.writeTo(out);
        serverClientCompressionAlgorithms.writeTo(out);
        clientServerLnguages.writeTo(out);
        serverClientLanguages.writeTo(out);
        // The guess flag, then the reserved uint32, which is always written as 0.
        SshBoolean.writeBooleanTo(firstKexPacketFollows, out);
        SshUint32.writeLongTo(0, out);
    }

    public String toString() {
        return "SshMsgKexInit";
    }
}
