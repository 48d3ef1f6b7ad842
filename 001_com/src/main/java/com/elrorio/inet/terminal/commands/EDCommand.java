/*
 * Implements the erase-in-display control as one shared instance. execute turns each numeric
 * parameter into a Screen erase call. send rebuilds the outgoing sequence from a decoded prefix,
 * the parameters joined by semicolons, and a final 'J'. Both methods read the shared
 * RICommand.modeFlag. When it is false and no parameters are given, execute erases as mode 0 and
 * send emits CANONICAL_FORM instead. Both strings are set in the static initializer, which runs
 * before getInstance can return the instance.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;

/**
 * Erase in Display command.
 */
public class EDCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final EDCommand instance;
    private static String sequencePrefix;

    // XOR-decode the stored strings
    static {
        // Each character is XORed with a key picked by its index modulo 5, so the keys repeat in a
        // five-character cycle; the result is interned as sequencePrefix.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        sequencePrefix = new String(chars).intern();
        // The same five-key cycle decodes the second stored string, which becomes CANONICAL_FORM.
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 85;
                    break;
                case 2:
                    key = 82;
                    break;
                case 3:
                    key = 14;
                    break;
                default:
                    key = 1;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        // Created last, so the singleton exists only after both strings are assigned.
        instance = new EDCommand();
    }

    public static EDCommand getInstance() {
        return instance;
    }

    private EDCommand() {}

    public void execute(int[] params, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        // With modeFlag false, a null or empty array is handled as a single mode 0 request.
        if (!flag && (params == null || params.length == 0)) {
            eraseDisplay(0, terminal);
            return;
        }
        // Parameters are applied in order, e.g. {1, 2} erases as mode 1 and then as mode 2; when
        // modeFlag is true the start index equals the length.
        for (int i = flag ? params.length : 0; i < params.length; i++) {
            eraseDisplay(params[i], terminal);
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
        // Parameters are separated by ';' and the sequence is closed by 'J', e.g. {0, 2} gives the
        // prefix followed by "0;2J".
        for (int i = 0; i < params.length; i++) {
            buffer.append(params[i]);
            if (flag) {
                terminal.send(buffer.toString());
                return;
            }
            if (i < params.length - 1) {buffer.append(';');}
        }
        buffer.append('J');
        terminal.send(buffer.toString());
    }

    private void eraseDisplay(int mode, Terminal terminal) {
        boolean code = !RICommand.modeFlag;
        Screen screen = terminal.getScreen();
        if (code) {
            // Mode 0 passes the screen's maximum row and column, mode 1 passes 1 and 1, and mode 2
            // clears the whole screen; any other value erases nothing.
            switch (mode) {
                case 0:
                    screen.erase(screen.getMaxRow(), screen.getMaxCol());
                    break;
                case 1:
                    screen.erase(1, 1);
                    break;
                case 2:
                    screen.erase();
                    break;
            }
        } else {
            screen.erase(1, 1);
            screen.erase();
        }
    }
}
