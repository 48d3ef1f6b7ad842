package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.Message;

import java.io.IOException;

/**
 * Accepts an acknowledgement message and does nothing beyond the type check, so an OK reaching
 * this handler is simply consumed. getMessageClass looks up the class by name from the static
 * block and caches it in the static field only while MessageHandler.enabled is false; while the
 * flag is set it returns the field unchanged, which may be null.
 */
public final class OkMessageHandler extends MessageHandler {

    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 52;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public Class getMessageClass() {
        Class messageClass = OkMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                // loadClass turns ClassNotFoundException into NoClassDefFoundError, so a name that
                // cannot be resolved fails as an Error.
                messageClass = loadClass(className);
                OkMessageHandler.messageClass = messageClass;
            } else {
                messageClass = OkMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

	public void handleMessage(Message message, ClientSession session) throws IOException {
		// No reply is sent and the session is not changed; the type check is the only effect.
		assertSupported(message);
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
