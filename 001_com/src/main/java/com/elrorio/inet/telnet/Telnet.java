/*
 * Runs one client connection over a plain socket. connect opens it, announces the connection to
 * the listeners and starts a daemon reader thread. That thread splits incoming bytes into text,
 * which it hands out in data events, and telnet commands, which become option events, each after
 * the text received before it. The send methods write IAC commands straight to the socket, so they
 * need a successful connect first. Every event except connected is dispatched on the reader
 * thread.
 */
package com.elrorio.inet.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * A telnet client (RFC 854): a reader thread takes the IAC commands out of
 * the received bytes, tells the listeners of option negotiation, and hands
 * them the data.
 */
public class Telnet {
    /**
     * Command codes are unsigned values 240 to 255; read compares them as ints, and the send
     * methods cast them to a byte, so 255 goes out as 0xFF.
     */
    public static final int IAC = 255;
    public static final int DONT = 254;
    public static final int DO = 253;
    public static final int WONT = 252;
    public static final int WILL = 251;
    public static final int SB = 250;
    public static final int SE = 240;

    private final String host;
    private final int port;
    private final Vector listeners = new Vector();
    private Socket socket;
    /**
     * Set by connect and null until then; getOutputStream and the send methods use it unchecked.
     */
    private OutputStream out;

    public Telnet(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void addTelnetListener(TelnetListener listener) {
        listeners.addElement(listener);
    }

    public void removeTelnetListener(TelnetListener listener) {
        listeners.removeElement(listener);
    }

    public synchronized void connect() throws TelnetException {
        try {
            socket = new Socket();
            // The connect attempt gives up after 30000 ms, and any failure becomes a
            // TelnetException carrying the cause.
            socket.connect(new InetSocketAddress(host, port), 30000);
            out = socket.getOutputStream();
        } catch (IOException e) {
            throw new TelnetException(e.getMessage(), e);
        }
        final InputStream in;
        try {
            in = socket.getInputStream();
        } catch (IOException e) {
            throw new TelnetException(e.getMessage(), e);
        }
        // Fired before the reader starts, so listeners hear connected before any data or option
        // event; it runs on the calling thread while this object's lock is held.
        fire(new TelnetConnectedEvent(this));
        Thread reader = new Thread(() -> read(in), "telnet-reader");
        // As a daemon the reader does not keep the JVM alive; it ends by itself when the stream
        // ends or fails.
        reader.setDaemon(true);
        reader.start();
    }

    public synchronized void disconnect() {
        try {
            if (socket != null) {
                // Closing the socket ends the reader's blocked read, after which it flushes
                // pending text and fires the disconnected event.
                socket.close();
            }
        } catch (IOException e) {
            // closed anyway
        }
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public void sendCommand(int command) throws IOException {
        out.write(new byte[] {(byte) IAC, (byte) command});
        out.flush();
    }

    public void sendCommand(int command, int option) throws IOException {
        out.write(new byte[] {(byte) IAC, (byte) command, (byte) option});
        out.flush();
    }

    private void negotiate(int command, TelnetOption option) {
        try {
            sendCommand(command, option.getOptionCode());
        } catch (IOException e) {
            // A failed write closes the connection instead of reporting the error to the caller;
            // the reader then winds down.
            disconnect();
        }
    }

    public void sendDoOption(TelnetOption option) {
        negotiate(DO, option);
    }

    public void sendDontOption(TelnetOption option) {
        negotiate(DONT, option);
    }

    public void sendWillOption(TelnetOption option) {
        negotiate(WILL, option);
    }

    public void sendWontOption(TelnetOption option) {
        negotiate(WONT, option);
    }

    private void read(InputStream in) {
        StringBuffer data = new StringBuffer();
        try {
            int b;
            while ((b = in.read()) != -1) {
                if (b != IAC) {
                    // Each byte becomes the char of the same value, 0 to 255, with no charset
                    // decoding.
                    data.append((char) b);
                    // Text goes out once no more bytes are waiting, so a burst arrives as one data
                    // event, not one per byte.
                    if (in.available() == 0) {
                        flush(data);
                    }
                    continue;
                }
                // Pending text is flushed before any command, even an escaped IAC: a, IAC, IAC, b
                // gives the event "a" and then the 255 character followed by b.
                flush(data);
                int command = in.read();
                if (command == IAC) {
                    data.append((char) IAC);
                    if (in.available() == 0) {
                        flush(data);
                    }
                } else if (command >= WILL && command <= DONT) {
                    TelnetOption option = new TelnetOption(in.read());
                    fire(command == DO ? new DoOptionEvent(this, option)
                            : command == DONT ? new DontOptionEvent(this, option)
                            : command == WILL ? (Object) new WillOptionEvent(this, option)
                            : new WontOptionEvent(this, option));
                } else if (command == SB) {
                    TelnetOption option = new TelnetOption(in.read());
                    int prev = 0;
                    // Subnegotiation bytes are skipped up to IAC SE or the end of the stream; only
                    // the option code reaches the listener.
                    while ((b = in.read()) != -1 && !(prev == IAC && b == SE)) {
                        prev = b;
                    }
                    fire(new DoSubOptionEvent(this, option));
                }
            }
        } catch (IOException e) {
            // connection ended
        }
        flush(data);
        fire(new TelnetDisconnectedEvent(this));
    }

    private void flush(StringBuffer data) {
        if (data.length() > 0) {
            String s = data.toString();
            data.setLength(0);
            fire(new TelnetDataReceivedEvent(this, s));
        }
    }

    private void fire(Object event) {
        // A copy of the list is used, so a listener may add or remove listeners during dispatch
        // without disturbing this loop.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            TelnetListener l = (TelnetListener) all[i];
            if (event instanceof TelnetConnectedEvent) {
                l.connected((TelnetConnectedEvent) event);
            } else if (event instanceof TelnetDisconnectedEvent) {
                l.disconnected((TelnetDisconnectedEvent) event);
            } else if (event instanceof DoOptionEvent) {
                l.doOption((DoOptionEvent) event);
            } else if (event instanceof DontOptionEvent) {
                l.dontOption((DontOptionEvent) event);
            } else if (event instanceof WillOptionEvent) {
                l.willOption((WillOptionEvent) event);
            } else if (event instanceof WontOptionEvent) {
                l.wontOption((WontOptionEvent) event);
            } else if (event instanceof DoSubOptionEvent) {
                l.doSubOption((DoSubOptionEvent) event);
            } else if (event instanceof TelnetDataReceivedEvent) {
                l.dataReceived((TelnetDataReceivedEvent) event);
            }
        }
    }
}
