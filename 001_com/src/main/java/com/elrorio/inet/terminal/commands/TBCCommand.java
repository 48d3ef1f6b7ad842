/*
 * Handles tab-clear sequences. execute maps each numeric parameter to a tab operation on the
 * terminal's screen, and send rebuilds the sequence text from those numbers. Both read the shared
 * static RICommand.modeFlag, which changes how the loops and the switch proceed.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

public class TBCCommand implements ControlCommand {

    private static final TBCCommand instance;

    public static TBCCommand getInstance() {
        return instance;
    }

    private TBCCommand() {

    }

    @Override
    public void execute(int[] args, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        int i;
        if (flag) {
            i = args.length;
        } else {
            // With the flag unset, no parameters means code 0, which clears only the tab stop at
            // the cursor's cell.
            if (args == null || args.length == 0) {
                clearTabulation(0, terminal);
                return;
            }
            i = 0;
        }
        while (i < args.length) {
            clearTabulation(args[i], terminal);
            i++;
            if (flag) {
                break;
            }
        }
    }

    @Override
    public void send(int[] args, Terminal consumer) {
        boolean flag = RICommand.modeFlag;
        // Parameters follow the prefix, joined by semicolons and closed by g, so {3} gives the
        // prefix then 3g. With the flag unset, null or empty input sends only the canonical form.
        if ((!flag && args == null) || args.length == 0) {
            consumer.send(CANONICAL_FORM);
            if (!flag) {
                return;
            }
        }

        StringBuffer buffer = new StringBuffer(prefix);
        int i = 0;
        while (true) {
            if (i < args.length) {
                buffer.append(args[i]);
                if (flag) {
                    break;
                }
                if (i < args.length - 1) {
                    buffer.append(';');
                }
                i++;
                continue;
            }
            buffer.append('g');
            break;
        }

        consumer.send(buffer.toString());
    }

    private void clearTabulation(int code, Terminal terminal) {
        // Code 0 clears the cursor cell's tab stop and code 3 clears every tab on the screen. Any
        // other code does nothing.
        switch (code) {
            case 0:
                terminal.getScreen().getCursor().getCell().setTabstop(false);
                if (!RICommand.modeFlag) {
                    return;
                }
            case 3:
                terminal.getScreen().clearTabs();
                return;
            default:
        }
    }

    private static String prefix =
            "".intern();

    public static final String CANONICAL_FORM =
            "".intern();

    static {
        instance = new TBCCommand();
    }
}
