/*
 * Implements one SSH channel on a Connection. The constructor registers the channel for a local
 * number. open sends the open request and blocks until the dispatcher calls opened or failed, or
 * until a timeout or a close. Incoming data arrives through received as chunks queued for the
 * input stream. The output stream splits writes into data messages no larger than the agreed
 * packet size. Every wait runs on this object's monitor, and each callback from the reader thread
 * ends with notifyAll to wake the waiting caller.
 */
package com.elrorio.inet.ssh.connection.channels;

import com.elrorio.inet.ssh.connection.Connection;
import com.elrorio.inet.ssh.connection.ConnectionException;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;

/**
 * An SSH channel (RFC 4254, 5): opened on a connection, its data read and
 * written as streams.
 */
public class Channel implements com.elrorio.inet.util.connection.Connection {
    /**
     * Receive window offered in the open message: 1 << 20 is 1,048,576 bytes.
     */
    private static final int WINDOW = 1 << 20;
    /**
     * Largest packet offered, and also the cap on packets sent, whatever the server allows.
     */
    private static final int PACKET = 32768;

    protected final Connection connection;
    private final long localId;
    private final int readTimeout;
    /**
     * Stays -1 until the server confirms the open; open waits on this.
     */
    private long remoteId = -1;
    /**
     * Size of each written chunk; PACKET until opened lowers it.
     */
    private long maxPacket = PACKET;
    private String failure;
    /**
     * null while a channel request waits for its reply.
     */
    private Boolean reply;
    private boolean eof;
    private boolean closed;
    /**
     * Ensures at most one close message is sent.
     */
    private boolean closeSent;
    /**
     * Received data arrays not yet read, oldest first.
     */
    private final LinkedList chunks = new LinkedList();

    protected Channel(Connection connection, int readTimeout) {
        this.connection = connection;
        this.readTimeout = readTimeout;
        localId = connection.register(this);
    }

    /** Opens the channel and waits for the server's answer. */
    protected synchronized void open(String type, byte[] data, int connectTimeout) throws IOException {
        connection.send(new SshMsgChannelOpen(type, localId, WINDOW, PACKET, data));
        // A connectTimeout of 0 or less means no limit. Adding Long.MAX_VALUE itself would
        // overflow to a negative end and time out at once; half of it does not overflow.
        long end = System.currentTimeMillis() + (connectTimeout > 0 ? connectTimeout : Long.MAX_VALUE / 2);
        while (remoteId < 0 && failure == null && !closed) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                // The channel stays registered and marked closed, so a late confirmation sends a
                // close and a late failure unregisters it.
                closed = true;
                eof = true;
                throw new ConnectionException("Channel open timed out");
            }
            waitFor(left);
        }
        // Reached on refusal or on a close while waiting; either way the local number is released.
        if (remoteId < 0) {
            connection.unregister(localId);
            throw new ConnectionException("Channel refused: " + failure);
        }
    }

    /** Sends a channel request and waits for its reply. */
    protected synchronized void request(String type, byte[] data) throws IOException {
        reply = null;
        // Always asks for a reply, since this method waits for one.
        connection.send(new SshMsgChannelRequest(remoteId, type, true, data));
        // A close ends the wait with reply still null, which counts as refused below.
        while (reply == null && !closed) {
            waitFor(0);
        }
        if (!Boolean.TRUE.equals(reply)) {
            throw new ConnectionException("Channel request refused: " + type);
        }
    }

    /**
     * wait(0) waits without limit, so callers pass 0 only when they mean that.
     */
    private void waitFor(long millis) throws ConnectionException {
        try {
            wait(millis);
        } catch (InterruptedException e) {
            throw new ConnectionException("Interrupted", e);
        }
    }

    public synchronized void opened(long remoteId, long maxPacket) {
        this.remoteId = remoteId;
        // A server maximum of 65536 gives 32768; one of 16384 gives 16384.
        this.maxPacket = Math.min(maxPacket, PACKET);
        // A close made while the open was still pending, as after an open timeout, is sent now
        // that the server's number is known.
        if (closed && !closeSent) {
            closeSent = true;
            try {
                connection.send(new SshMsgChannelClose(remoteId));
            } catch (IOException e) {
                // If the close cannot be sent, the channel is released here instead of waiting for
                // the server's close.
                connection.unregister(localId);
            }
        }
        notifyAll();
    }

    public synchronized void failed(String description) {
        failure = description;
        // A channel that open already gave up on is released here, since open will not release it.
        if (closed) {
            connection.unregister(localId);
        }
        notifyAll();
    }

    public synchronized void replied(boolean success) {
        reply = Boolean.valueOf(success);
        notifyAll();
    }

    /** Takes data from the server; null marks its end. */
    public synchronized void received(byte[] data) {
        if (data == null) {
            eof = true;
        } else {
            chunks.add(data);
        }
        notifyAll();
    }

    public synchronized void remoteClosed() {
        closed = true;
        eof = true;
        connection.unregister(localId);
        notifyAll();
    }

    private synchronized int read(byte[] b, int off, int len) throws IOException {
        // 0 means no deadline.
        long end = readTimeout > 0 ? System.currentTimeMillis() + readTimeout : 0;
        while (chunks.isEmpty() && !eof) {
            if (end > 0 && System.currentTimeMillis() >= end) {
                throw new java.net.SocketTimeoutException("Channel read timed out");
            }
            // At least 1 ms, because near the deadline wait(0) would mean no limit at all.
            waitFor(end > 0 ? Math.max(1, end - System.currentTimeMillis()) : 0);
        }
        // Returns -1 only after EOF with nothing queued; data queued before EOF is still
        // delivered.
        if (chunks.isEmpty()) {
            return -1;
        }
        byte[] first = (byte[]) chunks.removeFirst();
        int n = Math.min(len, first.length);
        System.arraycopy(first, 0, b, off, n);
        // A 10-byte chunk read with len 4 returns 4 bytes and puts the other 6 back at the front,
        // which keeps the byte order.
        if (n < first.length) {
            byte[] rest = new byte[first.length - n];
            System.arraycopy(first, n, rest, 0, rest.length);
            chunks.addFirst(rest);
        }
        return n;
    }

    public InputStream getInputStream() {
        return new InputStream() {
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Masks to 0-255 so a 0xFF byte is not mistaken for -1, end of stream.
                return Channel.this.read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                // A zero-length read returns 0 at once instead of blocking.
                return len == 0 ? 0 : Channel.this.read(b, off, len);
            }
        };
    }

    public OutputStream getOutputStream() {
        return new OutputStream() {
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                // With maxPacket 32768, 70000 bytes go as 32768, 32768 and 4464.
                while (len > 0) {
                    int n = (int) Math.min(len, maxPacket);
                    ByteArrayOutputStream chunk = new ByteArrayOutputStream();
                    // Copies the slice so each message holds its own array.
                    chunk.write(b, off, n);
                    connection.send(new SshMsgChannelData(remoteId, chunk.toByteArray()));
                    off += n;
                    len -= n;
                }
            }

            public void close() throws IOException {
                // Sends EOF only; the channel can still be read until it is closed.
                connection.send(new SshMsgChannelEof(remoteId));
            }
        };
    }

    /**
     * Not synchronized. closeSent keeps a later call from sending a second close, and remoteClosed
     * then marks the channel closed and releases its number.
     */
    public void close() {
        try {
            if (!closeSent) {
                closeSent = true;
                connection.send(new SshMsgChannelClose(remoteId));
            }
        } catch (IOException e) {
            // closed here anyway
        }
        remoteClosed();
    }

    public synchronized boolean isClosed() {
        return closed;
    }
}
