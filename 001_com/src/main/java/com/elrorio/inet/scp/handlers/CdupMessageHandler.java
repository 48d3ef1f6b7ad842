/*
 * Moves the client session one directory up when it receives this message. After the type check,
 * it refuses if the current directory already equals the start directory. Otherwise it makes the
 * parent the new current directory and replies STATUS_OK. getMessageClass uses the shared pattern:
 * it looks up the class by name and caches it only while MessageHandler.enabled is false.
 */
package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.Message;

import java.io.IOException;

public final class CdupMessageHandler extends MessageHandler {

    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 14;
                    break;
                case 2:
                    key = 77;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public Class getMessageClass() {
        Class messageClass = CdupMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                messageClass = loadClass(className);
                CdupMessageHandler.messageClass = messageClass;
            } else {
                messageClass = CdupMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

	public void handleMessage(Message message, ClientSession session) throws IOException {
        assertSupported(message);
		// File.equals compares abstract pathnames, not resolved locations, so this check depends
		// on both directories being written in the same form.
		if (session.getCurrentDir().equals(session.getStartDir())) {
			// Throwing keeps the session from moving above its start directory, and no reply is
			// sent in that case.
			throw new IOException("scp: no folder to leave");
		}
		// getParentFile returns null for a path that has no parent component, and that null would
		// become the current directory.
		session.setCurrentDir(session.getCurrentDir().getParentFile());
		session.sendMessage(STATUS_OK);
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
