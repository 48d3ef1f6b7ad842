package com.elrorio.inet.terminal;

import com.elrorio.inet.terminal.commands.ControlCommand;

import java.util.HashMap;
import java.util.Map;

/**
 * A command set keyed by canonical forms. ESC starts a sequence; CR, LF and
 * the other C0 characters are handled as the VT terminals do; a form with no
 * command does nothing.
 */
abstract class AbstractCommandSet implements CommandSet {
    private final Map commands = new HashMap();

    void register(String canonicalForm, ControlCommand command) {
        commands.put(canonicalForm, command);
    }

    public boolean isControlChar(char c) {
        return c < 32 || c == 127;
    }

    public ControlCommand getCommand(String canonicalForm) {
        ControlCommand command = (ControlCommand) commands.get(canonicalForm);
        if (command != null) {
            return command;
        }
        final char c = canonicalForm.length() == 1 ? canonicalForm.charAt(0) : 0;
        return new ControlCommand() {
            public void execute(int[] params, Terminal terminal) {
                Screen.Cursor cursor = terminal.getScreen().getCursor();
                if (c == '\033') {
                    terminal.newSequence();
                } else if (c == '\r') {
                    cursor.moveHome();
                } else if (c == '\n') {
                    cursor.scrollUp();
                    if (terminal.isLNMMode()) {
                        cursor.moveHome();
                    }
                } else if (c == 0x18 || c == 0x1a) {
                    terminal.breakSequence();
                }
            }

            public void send(int[] params, Terminal terminal) {
                if (c != 0) {
                    terminal.send(c);
                }
            }
        };
    }
}
