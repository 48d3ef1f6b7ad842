/*
 * Performs the reverse index by calling scrollDown on the screen's cursor, the counterpart of
 * INDCommand's scrollUp. It also holds the public static modeFlag. ED, EL, HT and RM commands read
 * that flag to pick their branches, and HTCommand may toggle it.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

/**
 * Reverse Index Command.
 */
public class RICommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final RICommand instance;
    /**
     * Holds Java's default of false until HTCommand flips it; it is read on every call to the
     * commands that depend on it.
     */
    public static boolean modeFlag;

    // XOR-decode the stored string
    static {
        // Decodes the stored string with keys that repeat every five characters, then interns it
        // before the instance is created.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 88;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new RICommand();
    }

    public static RICommand getInstance() {
        return instance;
    }

    private RICommand() {}

    public void execute(int[] params, Terminal terminal) {
        terminal.getScreen().getCursor().scrollDown();
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
