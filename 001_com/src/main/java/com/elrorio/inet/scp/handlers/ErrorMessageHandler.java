package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.ErrorMessage;
import com.elrorio.inet.scp.messages.Message;

import java.io.IOException;

/**
 * Turns a received error message into an IOException that carries the message text, so the caller
 * sees the peer's error as a thrown exception. It neither changes the session nor replies.
 * getMessageClass looks up the class by name from the static block and caches it while
 * MessageHandler.enabled is false; while the flag is set it returns the field as it stands, which
 * may be null.
 */
public final class ErrorMessageHandler extends MessageHandler {

    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 68;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public Class getMessageClass() {
        Class messageClass = ErrorMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                // A lookup failure surfaces as NoClassDefFoundError from loadClass, not as an
                // IOException.
                messageClass = loadClass(className);
                ErrorMessageHandler.messageClass = messageClass;
            } else {
                messageClass = ErrorMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

    public void handleMessage(Message message, ClientSession session) throws IOException {
        assertSupported(message);
        // If a message that is not an ErrorMessage gets past assertSupported, this cast raises
        // ClassCastException instead of the IOException.
        throw new IOException(((ErrorMessage) message).getMessage());
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
