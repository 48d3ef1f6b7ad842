/*
 * Performs the index control by asking the screen's cursor to scroll up, and sends the decoded
 * CANONICAL_FORM when the command is transmitted. The static initializer creates the single
 * instance that getInstance returns. Parameters are ignored.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

/**
 * Index Command.
 */
public class INDCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final INDCommand instance;

    // XOR-decode the stored string
    static {
        // Decodes the stored string by XORing each character with one of five keys in turn, then
        // interns it.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new INDCommand();
    }

    public static INDCommand getInstance() {
        return instance;
    }

    private INDCommand() {}

    public void execute(int[] params, Terminal terminal) {
        // The cursor object performs the movement; unlike NELCommand, this command makes no
        // separate home move.
        terminal.getScreen().getCursor().scrollUp();
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
