/*
 * Implements the erase-in-line control as one shared instance. execute maps each parameter to a
 * column range on the cursor's line and passes that range to Screen.eraseLine. send rebuilds the
 * sequence from a decoded prefix, the parameters separated by semicolons, and a final 'K'. Both
 * methods read RICommand.modeFlag. When it is false and no parameters are given, execute erases as
 * mode 0 and send emits CANONICAL_FORM.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;

/**
 * Erase in Line command.
 */
public class ELCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final ELCommand instance;
    private static String sequencePrefix;

    // XOR-decode the stored strings
    static {
        // XORs each character with a key chosen by its index modulo 5, then interns the result as
        // sequencePrefix.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        sequencePrefix = new String(chars).intern();
        // The same key cycle decodes the second string, which becomes CANONICAL_FORM.
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 35;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        // Built after both strings are assigned, so getInstance never returns an instance before
        // they are ready.
        instance = new ELCommand();
    }

    public static ELCommand getInstance() {
        return instance;
    }

    private ELCommand() {}

    public void execute(int[] params, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        // With modeFlag false, a null or empty array is treated as a single mode 0 request, which
        // erases from the cursor to the end of the line.
        if (!flag && (params == null || params.length == 0)) {
            eraseLineMode(0, terminal);
            return;
        }
        // Each mode is applied in turn, e.g. {1, 0} erases columns 1 through the cursor column and
        // then the cursor column through maxCol.
        for (int i = flag ? params.length : 0; i < params.length; i++) {
            eraseLineMode(params[i], terminal);
        }
    }

    public void send(int[] params, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        // With modeFlag false, a null or empty array sends only CANONICAL_FORM.
        if ((!flag && params == null) || params.length == 0) {
            terminal.send(CANONICAL_FORM);
            if (!flag) {
                return;
            }
        }

        StringBuffer buffer = new StringBuffer(sequencePrefix);
        // Parameters are separated by ';' and closed by 'K', e.g. {2} gives the prefix followed by
        // "2K".
        for (int i = 0; i < params.length; i++) {
            buffer.append(params[i]);
            if (flag) {
                terminal.send(buffer.toString());
                return;
            }
            if (i < params.length - 1) {buffer.append(';');}
        }
        buffer.append('K');
        terminal.send(buffer.toString());
    }

    private void eraseLineMode(int mode, Terminal terminal) {
        boolean code = RICommand.modeFlag;
        Screen screen = terminal.getScreen();
        // first get the current cursor location
        int column = screen.getCursor().column();
        // now get the maximum column on the screen
        int maxCol = screen.getMaxCol();

        // With modeFlag false the mode selects the column range; a value other than 0, 1 or 2
        // leaves the line unchanged. For example, with the cursor at column 10 on an 80-column
        // screen, mode 0 erases 10 to 80 and mode 1 erases 1 to 10.
        if (!code) {
            switch (mode) {
                case 0:
                    // erase to the end of the line
                    screen.eraseLine(column, maxCol);
                    break;
                case 1:
                    // erase to the beginning of the line
                    screen.eraseLine(1, column);
                    break;
                case 2:
                    // erase the entire line
                    screen.eraseLine(1, maxCol);
                    break;
            }
        } else {
            screen.eraseLine(1, column);
            screen.eraseLine(1, maxCol);
        }
    }
}
