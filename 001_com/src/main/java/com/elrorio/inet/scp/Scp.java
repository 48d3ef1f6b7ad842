/*
 * Downloads from an SSH server by running scp in source mode in a session channel and acting as
 * the receiver. run sends the first OK, then loops: each message read is stored if it is a time,
 * or passed to the first handler whose message class matches. The handlers work on the shared
 * ClientSession state, and the loop stops only at end of stream.
 */
package com.elrorio.inet.scp;

import com.elrorio.inet.scp.handlers.CdupMessageHandler;
import com.elrorio.inet.scp.handlers.DirectoryMessageHandler;
import com.elrorio.inet.scp.handlers.ErrorMessageHandler;
import com.elrorio.inet.scp.handlers.FatalErrorMessageHandler;
import com.elrorio.inet.scp.handlers.FileMessageHandler;
import com.elrorio.inet.scp.handlers.MessageHandler;
import com.elrorio.inet.scp.handlers.OkMessageHandler;
import com.elrorio.inet.scp.messages.Message;
import com.elrorio.inet.scp.messages.OkMessage;
import com.elrorio.inet.scp.messages.TimeMessage;
import com.elrorio.inet.ssh.connection.ConnectionClient;
import com.elrorio.inet.ssh.connection.channels.SessionClient;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

/**
 * Copies files and folders from an SSH server (scp source mode on the
 * server), each message handed to the handler for its class.
 */
public class Scp {
    private final ConnectionClient connection;
    /**
     * Scanned in this order, and the first match wins. TimeMessage has no handler, which is why
     * run deals with it directly.
     */
    private final MessageHandler[] handlers = {
        new OkMessageHandler(), new ErrorMessageHandler(), new FatalErrorMessageHandler(),
        new FileMessageHandler(), new DirectoryMessageHandler(), new CdupMessageHandler()
    };

    public Scp(ConnectionClient connection) {
        this.connection = connection;
    }

    /** Copies the remote path (a folder with its content if recursive) into the local folder. */
    public void download(String remotePath, File localDir, boolean recursive, int timeout) throws IOException {
        SessionClient session = connection.openSession(timeout, timeout);
        try {
            // -f puts the remote scp into source mode, -r recurses, and -p makes it send "T" time
            // lines.
            session.execute("scp -f " + (recursive ? "-r " : "") + "-p " + shellQuote(remotePath));
            run(new ClientSession(session.getInputStream(), session.getOutputStream(), localDir));
        } finally {
            // The channel is closed whether the transfer ended normally or threw.
            session.close();
        }
    }

    /** Runs the receiving side of a transfer until the source ends it. */
    public void run(ClientSession session) throws IOException {
        // The source sends nothing until it gets this first OK.
        session.sendMessage(new OkMessage());
        while (true) {
            Message message;
            try {
                message = session.receiveMessage();
            } catch (EOFException e) {
                return;
            }
            // A time only takes effect for the following entry, so it is stored and acknowledged
            // here without a handler.
            if (message instanceof TimeMessage) {
                session.setFileTime((TimeMessage) message);
                session.sendMessage(new OkMessage());
                continue;
            }
            handlerFor(message).handleMessage(message, session);
        }
    }

    private static String shellQuote(String s) {
        // Each quote becomes end-quote, escaped quote, reopen; for example, it's becomes
        // 'it'\''s', which the remote shell reads as one word.
        return "'" + s.replace("'", "'\\''") + "'";
    }

    private MessageHandler handlerFor(Message message) throws IOException {
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i].getMessageClass().isInstance(message)) {
                return handlers[i];
            }
        }
        // Reached only for a message class that none of the handlers accepts.
        throw new IOException("No handler for " + message);
    }
}
