/*
 * Runs the SSH connection layer on top of a transport. The constructor registers the twelve
 * connection message types with the transport. start launches a daemon thread that receives
 * messages and passes each one to the dispatcher until the connection closes or an IOException
 * stops it. Channels register here for local numbers, which lets the dispatcher route replies to
 * them. Channel-open requests from the server go to handlers keyed by channel type. globalRequest
 * blocks until the dispatcher calls globalReply. Closing from either side marks every registered
 * channel closed and wakes any waiting caller.
 */
package com.elrorio.inet.ssh.connection;

import com.elrorio.inet.ssh.connection.channels.Channel;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelClose;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelData;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelEof;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpen;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenConfirmation;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelOpenFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelSuccess;
import com.elrorio.inet.ssh.connection.messages.SshMsgChannelWindowAdjust;
import com.elrorio.inet.ssh.connection.messages.SshMsgGlobalRequest;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestFailure;
import com.elrorio.inet.ssh.connection.messages.SshMsgRequestSuccess;
import com.elrorio.inet.ssh.transport.Message;
import com.elrorio.inet.ssh.transport.SshLogger;
import com.elrorio.inet.ssh.transport.Transport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The SSH connection protocol (RFC 4254) over a transport: a reader thread
 * hands the messages to the dispatcher; channels and global requests go out
 * through it.
 */
public abstract class Connection {
    protected final Transport transport;
    protected final ConnectionConfiguration configuration;
    /**
     * Not set by this constructor; it must be assigned before start is called.
     */
    protected Dispatcher dispatcher;
    protected final SshLogger logger;
    /**
     * Maps a channel type name to its ChannelRequestHandler; guarded by its own lock.
     */
    private final Map handlers = new HashMap();
    /**
     * Maps a local channel number, as a Long, to its Channel. Both the reader thread and callers
     * use it, so it is guarded by its own lock.
     */
    private final Map channels = new HashMap();
    /**
     * The next local number to hand out. It starts at 0 and only grows, so numbers are never
     * reused.
     */
    private long nextChannel;
    /**
     * Reply to the pending global request; read and written only under this object's monitor.
     */
    private Message globalReply;
    /**
     * Volatile so the reader loop sees a close made on another thread.
     */
    private volatile boolean closed;

    protected Connection(Transport transport, ConnectionConfiguration configuration) {
        this.transport = transport;
        this.configuration = configuration;
        logger = configuration.createLogger();
        Class[] messages = {SshMsgGlobalRequest.class, SshMsgRequestSuccess.class, SshMsgRequestFailure.class,
            SshMsgChannelOpen.class, SshMsgChannelOpenConfirmation.class, SshMsgChannelOpenFailure.class,
            SshMsgChannelWindowAdjust.class, SshMsgChannelData.class, SshMsgChannelEof.class,
            SshMsgChannelClose.class, SshMsgChannelSuccess.class, SshMsgChannelFailure.class};
        // Paired by index with the messages array, so both arrays must keep the same length and
        // order; 94 goes with SshMsgChannelData, for example.
        int[] types = {80, 81, 82, 90, 91, 92, 93, 94, 96, 97, 99, 100};
        for (int i = 0; i < types.length; i++) {
            transport.registerMessage(types[i], messages[i]);
        }
    }

    public void addChannelHandler(String channelType, ChannelRequestHandler handler) {
        synchronized (handlers) {
            handlers.put(channelType, handler);
        }
    }

    public ChannelRequestHandler getChannelHandler(String channelType) {
        synchronized (handlers) {
            return (ChannelRequestHandler) handlers.get(channelType);
        }
    }

    /** Starts reading the server's messages. */
    protected void start() {
        Thread reader = new Thread(() -> {
            try {
                // Any IOException ends this loop and closes the whole connection. That includes a
                // ConnectionException the dispatcher throws for an unknown channel number.
                while (!closed) {
                    dispatcher.dispatch(transport.receiveMessage());
                }
            } catch (IOException e) {
                // After close, an exception here is not logged.
                if (!closed) {
                    logger.logError(e.getMessage());
                }
            }
            // Runs after an IOException too, so channels and global requests blocked in wait are
            // released.
            closeAll();
        }, "SSH connection dispatcher");
        // Daemon so an unclosed connection does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }

    public void send(Message message) throws IOException {
        transport.sendMessage(message);
    }

    /** Registers a new channel and returns its local number. */
    public long register(Channel channel) {
        synchronized (channels) {
            // The first channel gets 0, the next 1, and so on.
            long id = nextChannel++;
            channels.put(Long.valueOf(id), channel);
            return id;
        }
    }

    public Channel getChannel(long id) {
        synchronized (channels) {
            return (Channel) channels.get(Long.valueOf(id));
        }
    }

    public void unregister(long id) {
        synchronized (channels) {
            channels.remove(Long.valueOf(id));
        }
    }

    /** Sends a global request; with wantReply, waits for success (returned) or failure (thrown). */
    public synchronized SshMsgRequestSuccess globalRequest(String name, boolean wantReply, byte[] data)
            throws IOException, ConnectionException {
        // Cleared before sending so a reply left over from an earlier request is not taken for
        // this one.
        globalReply = null;
        send(new SshMsgGlobalRequest(name, wantReply, data));
        if (!wantReply) {
            return null;
        }
        // wait releases this monitor so globalReply can run. A close also ends the wait and leaves
        // globalReply null, so the check below throws.
        while (globalReply == null && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                throw new ConnectionException("Interrupted", e);
            }
        }
        // Covers both SshMsgRequestFailure and a null reply after close.
        if (!(globalReply instanceof SshMsgRequestSuccess)) {
            throw new ConnectionException("Global request refused: " + name);
        }
        return (SshMsgRequestSuccess) globalReply;
    }

    /**
     * Called by the dispatcher on the reader thread.
     */
    synchronized void globalReply(Message reply) {
        globalReply = reply;
        notifyAll();
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Sets closed before closing the transport, so an exception the reader gets afterwards is not
     * logged.
     */
    public void close() {
        closed = true;
        transport.close();
        closeAll();
    }

    /**
     * Copies the channels first, because each remoteClosed unregisters its channel and would
     * change the map during the loop. This can run twice, from close and from the reader thread,
     * and the second run finds the channels already removed.
     */
    private synchronized void closeAll() {
        closed = true;
        Object[] all;
        synchronized (channels) {
            all = channels.values().toArray();
        }
        for (int i = 0; i < all.length; i++) {
            ((Channel) all[i]).remoteClosed();
        }
        // Wakes a caller blocked in globalRequest so it sees closed and stops waiting.
        notifyAll();
    }
}
