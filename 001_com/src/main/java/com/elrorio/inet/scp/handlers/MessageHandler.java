package com.elrorio.inet.scp.handlers;

import com.elrorio.inet.scp.ClientSession;
import com.elrorio.inet.scp.messages.Message;
import com.elrorio.inet.scp.messages.OkMessage;
import com.elrorio.util.Counter;

import java.io.IOException;

/**
 * Common base for handlers that act on one received message within a ClientSession. Each subclass
 * reports the message class it accepts through getMessageClass. assertSupported passes the actual
 * class, that expected class and a message string to Counter.assertType before a handler casts the
 * message. STATUS_OK is a single shared OkMessage that subclasses send as their acknowledgement.
 * The public static enabled flag is shared by every handler; all of the subclasses read it and the
 * directory handler changes it.
 */
public abstract class MessageHandler {

    protected static final Message STATUS_OK = new OkMessage();
    private static final String assertionMessage;
    public static boolean enabled;

    // XOR-decodes the assertion message constant
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 69;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        assertionMessage = new String(chars).intern();
    }

    public abstract void handleMessage(Message message, ClientSession session)
                                                                       throws IOException;

    public abstract Class getMessageClass();


    /**
     * getMessageClass is called on every check, and message.getClass() throws NullPointerException
     * for a null message before any handler logic runs.
     */
    protected void assertSupported(Message message) {
        Counter.assertType(message.getClass(), getMessageClass(), assertionMessage);
    }
}
