/*
 * Implements the reset-mode control as one shared instance. execute applies resetMode to each
 * parameter in order. Each known mode turns off one terminal setting or switches to the VT52
 * command set. send rebuilds the sequence from a decoded prefix, the parameters separated by
 * semicolons, and a final 'l'. RICommand.modeFlag is read throughout; when it is false and no
 * parameters are given, execute does nothing and send emits CANONICAL_FORM.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;
import com.elrorio.inet.terminal.VT52Set;

/**
 * Reset Mode command.
 */
public class RMCommand implements ControlCommand {
    public static final String CANONICAL_FORM;
    private static final RMCommand instance;
    private static String sequencePrefix;

    // XOR-decode the stored strings
    static {
        // XORs each character with a key chosen by its index modulo 5 and interns the result as
        // sequencePrefix.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        sequencePrefix = new String(chars).intern();
        // The same key cycle produces CANONICAL_FORM from the second stored string.
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        CANONICAL_FORM = new String(chars).intern();
        instance = new RMCommand();
    }

    public static RMCommand getInstance() {
        return instance;
    }

    private RMCommand() {}

    public void execute(int[] params, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        // With modeFlag false, a null or empty array resets nothing, unlike EDCommand, which falls
        // back to mode 0.
        if (!flag && (params == null || params.length <= 0)) {
            return;
        }
        // Parameters are applied in order, e.g. {6, 7} turns off origin mode and then auto-wrap.
        for (int i = flag ? params.length : 0; i < params.length; i++) {
            resetMode(params[i], terminal);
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
        // Parameters are separated by ';' and closed by 'l', e.g. {2, 20} gives the prefix
        // followed by "2;20l".
        for (int i = 0; i < params.length; i++) {
            buffer.append(params[i]);
            if (flag) {
                terminal.send(buffer.toString());
                return;
            }
            if (i < params.length - 1) {
                buffer.append(';');
            }
        }
        buffer.append('l');
        terminal.send(buffer.toString());
    }

    private void resetMode(int mode, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        // Mode 2 switches to the VT52 command set, 6 turns origin mode off, 7 turns auto-wrap off,
        // and 20 turns LNM mode off; any other value does nothing. With modeFlag false, each case
        // returns after its own action.
        switch (mode) {
            case 2:
                terminal.setCommandSet(VT52Set.getInstance());
                if (!flag)
                    return;
                // falls through
            case 6:
                terminal.getScreen().setOriginMode(false);
                if (!flag)
                    return;
                // falls through
            case 7:
                terminal.setAutoWrapMode(false);
                if (!flag)
                    return;
                // falls through
            case 20:
                terminal.setLNMMode(false);
        }
    }
}
