/*
 * Converts time records between TimeMessage objects and a space-separated text line. storeMessage
 * writes the code character 'T', then the modification seconds, 0, the access seconds, 0 and a
 * newline, encoded with the charset named in names[0]. restoreMessage reads one line through the
 * inherited readMessageLine, takes tokens 0 and 2 as seconds and scales them back to milliseconds.
 * The static block fills names, where index 0 is used as the charset and index 1 as the class that
 * getMessageClass looks up and caches while the shared enabled flag is false. If that flag is set
 * on entry to storeMessage, Counter.value is incremented after the write.
 */
package com.elrorio.inet.scp.assemblers;

import com.elrorio.inet.scp.messages.Message;
import com.elrorio.inet.scp.messages.TimeMessage;
import com.elrorio.util.Counter;
import com.elrorio.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class TimeMessageAssembler extends MessageAssembler {

    private static final String[] names;
    /**
     * Values on the wire are whole seconds, while TimeMessage holds milliseconds; this constant
     * converts in both directions.
     */
    private static final int millisPerSecond = 1000;
    private static final byte messageCode = 'T';
    static Class messageClass;

    // XOR-decodes the charset name and class name constants
    static {
        String[] decoded = new String[2];
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 102;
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
                    key = 37;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 56;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 102;
                    break;
            }
            chars1[i] = (char) (chars1[i] ^ key);
        }
        decoded[1] = new String(chars1).intern();
        names = decoded;
    }

    public byte getMessageCode() {
        return messageCode;
    }

    public Class getMessageClass() {
        Class messageClass = TimeMessageAssembler.messageClass;
        if (!enabled) {
            if (messageClass == null) {
                messageClass = loadClass(names[1]);
                TimeMessageAssembler.messageClass = messageClass;
            } else {
                messageClass = TimeMessageAssembler.messageClass;
            }
        }
        return messageClass;
    }

	public Message restoreMessage(InputStream in) throws IOException {
		String msg = readMessageLine(in);
		String[] msgTokens = StringUtil.split(msg, " ", false);

		// Token 0 holds the modification seconds and token 2 the access seconds; tokens 1 and 3,
		// written as 0, are ignored. For example, "1700 0 1650 0" gives 1700000 and 1650000 ms. If
		// the split yields fewer than three entries, indexing throws
		// ArrayIndexOutOfBoundsException, and a non-numeric token throws NumberFormatException.
		long modificationTime = Long.parseLong(msgTokens[0]) * millisPerSecond;
		long accessTime = Long.parseLong(msgTokens[2]) * millisPerSecond;

		return new TimeMessage(modificationTime, accessTime);
	}

	public void storeMessage(Message message, OutputStream out)
			throws IOException {
        // The shared flag is copied on entry, so the counter step at the end uses that value even
        // if the flag changes during the write.
        boolean enabled = MessageAssembler.enabled;
        assertSupported(message);

		StringBuffer msg = new StringBuffer();

		msg.append((char) messageCode);
		// Integer division drops anything below one second: 1500 ms is written as 1 and reads back
		// as 1000.
		msg.append(((TimeMessage) message).getModificationTime()
				/ millisPerSecond);
		msg.append(" ");
		msg.append(0);
		msg.append(" ");
		msg.append(((TimeMessage) message).getAccessTime() / millisPerSecond);
		msg.append(" ");
		msg.append(0);
		msg.append('\n');

		// names[0] is used as a charset name, so String.getBytes throws
		// UnsupportedEncodingException, an IOException, if that charset is not supported.
		out.write(msg.toString().getBytes(names[0]));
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

}
