/*
 * Performs a newline by combining two cursor operations: scrollUp, as in INDCommand, followed by
 * moveHome. The shared instance is built after CANONICAL_FORM is decoded, and send transmits that
 * string unchanged.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;

/**
 * Newline Command.
 */
public class NELCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final NELCommand instance;

    // XOR-decode the stored string
    static {
        // Each character is XORed with a key chosen by its index modulo 5, and the result is
        // interned as CANONICAL_FORM.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 28;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new NELCommand();
    }

    public static NELCommand getInstance() {
        return instance;
    }

    private NELCommand() {}

    public void execute(int[] params, Terminal terminal) {
        Screen.Cursor cursor = terminal.getScreen().getCursor();
        cursor.scrollUp();
        // Runs after scrollUp, so the home move applies to the row the cursor has reached.
        cursor.moveHome();
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
