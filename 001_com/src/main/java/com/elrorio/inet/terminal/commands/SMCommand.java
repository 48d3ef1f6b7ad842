/*
 * Applies and encodes set-mode sequences. execute turns on origin mode (6), auto-wrap (7) or LNM
 * mode (20) for each numeric parameter, while send rebuilds the sequence text from the same
 * numbers. Both read the shared static RICommand.modeFlag, which changes how the parameter loops
 * and the mode switch run.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Terminal;

public class SMCommand implements ControlCommand {

    private static final SMCommand instance;

    public static SMCommand getInstance() {
        return instance;
    }

    private SMCommand() {

    }

    public void execute(int[] args, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        int i;
        if (flag) {
            i = args.length;
        } else {
            // With the flag unset, a null or empty parameter array leaves the terminal unchanged.
            if (args == null || args.length <= 0) {
                return;
            }
            i = 0;
        }
        while (i < args.length) {
            applyMode(args[i], terminal);
            i++;
            if (flag) {
                break;
            }
        }
    }

    public void send(int[] args, Terminal consumer) {
        boolean flag = RICommand.modeFlag;
        // With the flag unset, null or empty input sends only the canonical form. Otherwise the
        // parameters follow the prefix, joined by semicolons and closed by h, so {6, 20} gives the
        // prefix then 6;20h.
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
            buffer.append('h');
            break;
        }

        consumer.send(buffer.toString());
    }

    private void applyMode(int mode, Terminal terminal) {
        // With the flag unset, each case returns after its own setting, so 6 sets only origin
        // mode; other codes are ignored.
        switch (mode) {
            case 6:
                terminal.getScreen().setOriginMode(true);
                if (!RICommand.modeFlag) {
                    return;
                }
            case 7:
                terminal.setAutoWrapMode(true);
                if (!RICommand.modeFlag) {
                    return;
                }
            case 20:
                terminal.setLNMMode(true);
                return;
            default:
                break;
        }
    }

    private static String prefix =
            "".intern();

    public static final String CANONICAL_FORM =
            "".intern();

    static {
        instance = new SMCommand();
    }
}
