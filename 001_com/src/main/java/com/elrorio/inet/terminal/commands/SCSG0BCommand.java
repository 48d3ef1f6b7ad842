/*
 * Sets the terminal's G0 character set to US ASCII when executed. When sent, it emits a fixed
 * canonical form. Both methods ignore their parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;
import com.elrorio.inet.terminal.USAscii;

public class SCSG0BCommand implements ControlCommand {

    private static final SCSG0BCommand instance;

    public static SCSG0BCommand getInstance() {
        return instance;
    }

    private SCSG0BCommand() {

    }

    public void execute(int[] parameters, Terminal terminal) {
        terminal.setG0(USAscii.getInstance());
    }

    public void send(int[] parameters, Terminal consumer) {
        consumer.send(CANONICAL_FORM);
    }

    public static final String CANONICAL_FORM =
            "".intern();

    static {
        // The one shared instance is built at class load, and the private constructor leaves
        // getInstance as the only way to reach it.
        instance = new SCSG0BCommand();
    }
}
