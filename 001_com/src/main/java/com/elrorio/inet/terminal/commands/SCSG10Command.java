/*
 * Sets the terminal's G1 character set to the special graphics set when executed. When sent, it
 * emits a fixed canonical form. Both methods ignore any parameters.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.SpecialGraphic;
import com.elrorio.inet.terminal.Terminal;

public class SCSG10Command implements ControlCommand {

    private static final SCSG10Command instance;

    public static SCSG10Command getInstance() {
        return instance;
    }

    private SCSG10Command() {

    }

    public void execute(int[] parameters, Terminal terminal) {
        terminal.setG1(SpecialGraphic.getInstance());
    }

    public void send(int[] parameters, Terminal consumer) {
        consumer.send(CANONICAL_FORM);
    }

    public static final String CANONICAL_FORM =
            "".intern();

    static {
        // Created once in the static initializer and handed out by getInstance, so every caller
        // shares this stateless object.
        instance = new SCSG10Command();
    }
}
