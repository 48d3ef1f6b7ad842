/*
 * Sets the terminal's G1 character set to US ASCII when executed and emits a fixed canonical form
 * when sent. Parameters are ignored both ways.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;
import com.elrorio.inet.terminal.USAscii;

public class SCSG1BCommand implements ControlCommand {

    private static final SCSG1BCommand instance;

    public static SCSG1BCommand getInstance() {
        return instance;
    }

    private SCSG1BCommand() {

    }

    public void execute(int[] parameters, Terminal terminal) {
        terminal.setG1(USAscii.getInstance());
    }

    public void send(int[] parameters, Terminal consumer) {
        consumer.send(CANONICAL_FORM);
    }

    public static final String CANONICAL_FORM =
            "".intern();

    static {
        // The single instance is created at class load and is reached only through getInstance.
        instance = new SCSG1BCommand();
    }
}
