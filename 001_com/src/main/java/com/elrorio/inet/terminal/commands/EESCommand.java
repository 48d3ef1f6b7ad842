/*
 * Offers one shared erase-screen command. execute passes the screen's maximum row and column to
 * Screen.erase, and send emits the decoded CANONICAL_FORM. Neither method uses its parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;

/**
 * Erase screen command.
 */
public class EESCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final EESCommand instance;

    // XOR-decode the stored string
    static {
        // Each character is XORed with a key chosen by its index modulo 5, and the result is
        // interned before the instance is built.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new EESCommand();
    }

    public static EESCommand getInstance() {
        return instance;
    }

    private EESCommand() {}

    public void execute(int[] params, Terminal terminal) {
        Screen screen = terminal.getScreen();
        int maxRow = screen.getMaxRow();
        int maxCol = screen.getMaxCol();
        // This is the same Screen call that EDCommand makes for mode 0.
        screen.erase(maxRow, maxCol);
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
