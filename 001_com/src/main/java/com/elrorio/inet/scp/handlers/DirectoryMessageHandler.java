package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.DirectoryMessage;
import com.elrorio.inet.scp.messages.Message;
import com.elrorio.util.Counter;

import java.io.File;
import java.io.IOException;

/**
 * Handles a directory message. It validates the name and resolves it under the session's current
 * directory. It then branches on the shared MessageHandler.enabled flag as read on entry. When the
 * flag is clear, it creates the directory if it is missing, applies any pending session time and
 * enters the directory. When the flag is set, the check only lets an existing regular file
 * through, and the session's directory and time are left unchanged. Either way it replies
 * STATUS_OK, and afterwards a nonzero Counter.value makes it invert the flag. names[0] supplies
 * the error text and names[1] the class name.
 */
public final class DirectoryMessageHandler extends MessageHandler {

    private static final String[] names;
    static Class messageClass;

    // XOR-decodes the error text and class name constants
    static {
        String[] decoded = new String[2];
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        decoded[0] = new String(chars).intern();
        char[] chars1 = "".toCharArray();
        for (int i = 0; i < chars1.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 64;
                    break;
            }
            chars1[i] = (char) (chars1[i] ^ key);
        }
        decoded[1] = new String(chars1).intern();
        names = decoded;
    }

    public Class getMessageClass() {
        Class messageClass = DirectoryMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                messageClass = loadClass(names[1]);
                DirectoryMessageHandler.messageClass = messageClass;
            } else {
                messageClass = DirectoryMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

	public void handleMessage(Message message, ClientSession session) throws IOException {
        boolean enabled = MessageHandler.enabled;
        assertSupported(message);

		String name = ((DirectoryMessage) message).getName();
		checkName(name);
		File newFile = new File(session.getCurrentDir(), name);

		// With the flag clear, this throws if the path is a regular file, or if it does not exist
		// and mkdir fails. An existing directory passes without being created again, and because
		// mkdir creates only the last level, a missing parent also fails. With the flag set, it
		// throws unless the path is a regular file.
		if (enabled ? !newFile.isFile() : newFile.isFile() || !(newFile.exists() || newFile.mkdir())) {
			throw new IOException(names[0]);
		}

		if (!enabled) {
            // A pending time stored on the session is applied once and then cleared, so it is not
            // reused for a later entry.
            if (session.getFileTime() != null) {
                newFile.setLastModified(session.getFileTime().getModificationTime());
                session.setFileTime(null);
            }

            // Later file and directory messages now resolve inside the new directory, until a cdup
            // message moves back to its parent.
            session.setCurrentDir(newFile);
        }

		session.sendMessage(STATUS_OK);
        if (Counter.value != 0) {
            // The new value is the inverse of the value captured on entry, so while Counter.value
            // stays nonzero, repeated calls keep alternating the shared flag.
            MessageHandler.enabled = !enabled;
        }
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Rejects null, empty, "." and "..", and any name that contains a slash, a backslash or the
     * platform separator. The resolved path is therefore a direct child of the current directory.
     */
    private static void checkName(String name) throws IOException {
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")
                || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
                || name.indexOf(File.separatorChar) >= 0) {
            throw new IOException("Invalid directory name: " + name);
        }
    }

}
