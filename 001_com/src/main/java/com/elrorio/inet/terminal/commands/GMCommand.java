/*
 * Defines one shared command that switches the terminal's active character set to the special
 * graphics set. It does this by passing SpecialGraphic's shared instance to Terminal.setCharSet.
 * send emits the decoded CANONICAL_FORM, and both methods ignore their parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.SpecialGraphic;
import com.elrorio.inet.terminal.Terminal;

/**
 * Switches the terminal character set to the special graphics set.
 */
public class GMCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final GMCommand instance;

    // XOR-decode the stored string
    static {
        // Decodes the stored string with a key that cycles every five characters, then interns it
        // as CANONICAL_FORM.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 63;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 87;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new GMCommand();
    }

    public static GMCommand getInstance() {
        return instance;
    }

    private GMCommand() {}

    public void execute(int[] params, Terminal terminal) {
        // Replaces the current set outright; nothing in this method keeps the previous set.
        terminal.setCharSet(SpecialGraphic.getInstance());
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
