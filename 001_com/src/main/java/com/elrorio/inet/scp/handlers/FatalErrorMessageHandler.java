package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.FatalErrorMessage;
import com.elrorio.inet.scp.messages.Message;

import java.io.IOException;

/**
 * Turns a received fatal error message into an IOException that carries the message text, so the
 * caller sees the peer's failure as a thrown exception. The session is not changed and no reply is
 * sent. getMessageClass looks up the class by name from the static block and caches it only while
 * MessageHandler.enabled is false; while the flag is set it returns the field as it stands.
 */
public final class FatalErrorMessageHandler extends MessageHandler {

    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 94;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public Class getMessageClass() {
        Class messageClass = FatalErrorMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                // The result is stored in the static field, so later calls with the flag clear
                // skip the lookup.
                messageClass = loadClass(className);
                FatalErrorMessageHandler.messageClass = messageClass;
            } else {
                messageClass = FatalErrorMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

    public void handleMessage(Message message, ClientSession session) throws IOException {
        assertSupported(message);
        // If a message that is not a FatalErrorMessage gets past assertSupported, this cast raises
        // ClassCastException instead of the IOException.
        throw new IOException(((FatalErrorMessage) message).getMessage());
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
