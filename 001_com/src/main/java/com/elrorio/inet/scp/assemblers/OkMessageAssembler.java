/*
 * Writes and reads the acknowledgement in the message stream. storeMessage checks the message type
 * through the inherited assertSupported and then writes only the zero code byte. restoreMessage
 * reads nothing and returns one shared OkMessage instance. getMessageClass looks up the message
 * class by name and caches it in a static field, but only while the inherited enabled flag is
 * false; while the flag is set it returns the field as it stands, which is null until a lookup has
 * happened.
 */
package com.elrorio.inet.scp.assemblers;

import com.elrorio.inet.scp.messages.Message;
import com.elrorio.inet.scp.messages.OkMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class OkMessageAssembler extends MessageAssembler {

    /**
     * Every restoreMessage call returns this same object, so callers must not rely on getting a
     * new instance.
     */
    private static final OkMessage okMessage = new OkMessage();
    private static final byte messageCode = 0;
    private static final String className;
    static Class messageClass;

    // XOR-decodes the class name constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters; for example, index 7 uses key 59, because 7 %
            // 5 is 2.
            switch (i % 5) {
                case 0:
                    key = 51;
                    break;
                case 1:
                    key = 2;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        className = new String(chars).intern();
    }

    public byte getMessageCode() {
        return messageCode;
    }

    public Class getMessageClass() {
        Class messageClass = OkMessageAssembler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                // loadClass turns ClassNotFoundException into NoClassDefFoundError, so a name that
                // cannot be resolved fails as an Error rather than as a checked exception.
                messageClass = loadClass(className);
                OkMessageAssembler.messageClass = messageClass;
            } else {
                messageClass = OkMessageAssembler.messageClass;
            }
        }
        return messageClass;
    }

	public Message restoreMessage(InputStream in) {
		// The stream is never read, because storeMessage writes the code byte and nothing else for
		// this message.
		return okMessage;
	}

	public void storeMessage(Message message, OutputStream out)
			throws IOException {
        assertSupported(message);
		out.write(messageCode);
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
