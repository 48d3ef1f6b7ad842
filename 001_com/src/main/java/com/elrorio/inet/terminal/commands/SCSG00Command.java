/*
 * Selects the special graphics set as the terminal's G0 set through Terminal.setG0. Unlike
 * GMCommand, which calls setCharSet, it assigns the G0 slot. The single instance is built once
 * CANONICAL_FORM is decoded, and send transmits that string.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.SpecialGraphic;
import com.elrorio.inet.terminal.Terminal;

/**
 * Select G0 Command.
 */
public class SCSG00Command implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final SCSG00Command instance;

    // XOR-decode the stored string
    static {
        // Decodes the stored string by XORing each character with a key that cycles every five
        // positions, then interns it.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 35;
                    break;
                case 3:
                    key = 101;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new SCSG00Command();
    }

    public static SCSG00Command getInstance() {
        return instance;
    }

    private SCSG00Command() {}

    public void execute(int[] params, Terminal terminal) {
        // Passes the shared SpecialGraphic instance, so every G0 selection made by this command
        // refers to the same object.
        terminal.setG0(SpecialGraphic.getInstance());
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }
}
