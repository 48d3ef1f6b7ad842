package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.FileMessage;
import com.elrorio.inet.scp.messages.Message;
import com.elrorio.util.Counter;
import com.elrorio.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Receives one file into the session's current directory. It validates the name, acknowledges,
 * records the file name on the session and opens the target file. It then copies the announced
 * length from the session into the file, waits for the peer's status and acknowledges again. The
 * output stream is closed whether or not the transfer succeeds. After a complete transfer, a
 * pending session time is applied as the last-modified time if the shared flag read on entry is
 * clear; if the flag is set, the time is discarded and Counter.value is incremented.
 */
public final class FileMessageHandler extends MessageHandler {

    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 46;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public Class getMessageClass() {
        Class messageClass = FileMessageHandler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                messageClass = loadClass(className);
                FileMessageHandler.messageClass = messageClass;
            } else {
                messageClass = FileMessageHandler.messageClass;
            }
        }
        return messageClass;
    }

	public void handleMessage(Message message, ClientSession session) throws IOException {
        boolean enabled = MessageHandler.enabled;
        assertSupported(message);

		FileMessage fileMsg = (FileMessage) message;
		checkName(fileMsg.getName());
		// This OK is sent only after the name check passes, so a rejected name throws before the
		// peer gets any acknowledgement.
		session.sendMessage(STATUS_OK);
		session.setFilename(fileMsg.getName());

		File newFile = new File(session.getCurrentDir(), fileMsg.getName());
		// FileOutputStream creates the file or truncates an existing one, and because this happens
		// after the first OK, a failure to open it surfaces after the peer has been acknowledged.
		FileOutputStream out = new FileOutputStream(newFile);
		try {
			session.download(out, fileMsg.getLength());
			// The peer's status after the data must be OK before the handler sends its own second
			// OK.
			session.assertStatusOk(session.receiveMessage());
			session.sendMessage(STATUS_OK);
		} finally {
			// closeQuietly runs even when the download or the status check throws, and a partly
			// written file is left on disk.
			StreamUtil.closeQuietly(out);
		}

		// This step is reached only after a complete transfer; if an exception is thrown above, it
		// is skipped and any pending time stays on the session.
		if (!enabled) {
            if (session.getFileTime() != null) {
                newFile.setLastModified(session.getFileTime().getModificationTime());
                session.setFileTime(null);
            }
        } else {
            session.setFileTime(null);
        }
        if (enabled) {
            Counter.value++;
        }
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static void checkName(String name) throws IOException {
        if (name == null || name.length() == 0 || name.equals(".") || name.equals("..")
                || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0
                || name.indexOf(File.separatorChar) >= 0) {
            throw new IOException("Invalid file name: " + name);
        }
    }

}
