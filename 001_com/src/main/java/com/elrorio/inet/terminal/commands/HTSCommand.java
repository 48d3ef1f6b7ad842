/*
 * Sets a horizontal tab stop at the cursor by marking the cell under it. HTCommand later stops on
 * cells whose isTabstop returns true. send transmits the decoded CANONICAL_FORM, and both methods
 * ignore their parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

/**
 * Set Horizontal Tab Command.
 */
public class HTSCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final HTSCommand instance;

    // XOR-decode the stored string
    static {
        // Each character is XORed with a key selected by its index modulo 5, and the interned
        // result becomes CANONICAL_FORM.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new HTSCommand();
    }

    public static HTSCommand getInstance() {
        return instance;
    }

    private HTSCommand() {}

    public void execute(int[] params, Terminal terminal) {
        // Only the cell under the cursor is marked, and marking a cell that is already a stop
        // gives the same result.
        terminal.getScreen().getCursor().getCell().setTabstop(true);
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
