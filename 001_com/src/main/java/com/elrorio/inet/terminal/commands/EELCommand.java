/*
 * Provides one shared command. On execute it erases the cursor's line from the cursor column to
 * the screen's last column through Screen.eraseLine, and on send it transmits the fixed
 * CANONICAL_FORM. Both methods ignore their parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;

/**
 * Erases the current line from the cursor to the last column.
 */
public class EELCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final EELCommand instance;

    // XOR-decode the stored string
    static {
        // Decodes the stored string by XORing each character with a key that repeats every five
        // positions, then interns it as CANONICAL_FORM.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 63;
                    break;
                case 3:
                    key = 87;
                    break;
                default:
                    key = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new EELCommand();
    }

    public static EELCommand getInstance() {
        return instance;
    }

    private EELCommand() {}

    public void execute(int[] params, Terminal terminal) {
        Screen screen = terminal.getScreen();
        // The column is read before the erase, and this command does not move the cursor.
        int column = screen.getCursor().column();
        int maxCol = screen.getMaxCol();
        screen.eraseLine(column, maxCol);
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
