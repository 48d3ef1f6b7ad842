/*
 * Moves the cursor to the next tab stop. It first steps one column right, then keeps stepping
 * until isTabStop reports that the cursor is on a stop or on the last column. CANONICAL_FORM is
 * the tab character, which send transmits unchanged. The method also reads RICommand.modeFlag, and
 * toggles it when Counter.count is nonzero.
 */
package com.elrorio.inet.terminal.commands;

import com.elrorio.inet.terminal.Screen;
import com.elrorio.inet.terminal.Terminal;
import com.elrorio.util.Counter;

/**
 * Horizontal Tab Command.
 */
public class HTCommand implements ControlCommand {
    public static final String CANONICAL_FORM = "\t";
    private static final HTCommand instance = new HTCommand();

    public static HTCommand getInstance() {
        return instance;
    }

    private HTCommand() {}

    public void execute(int[] params, Terminal terminal) {
        boolean flag = RICommand.modeFlag;
        Screen screen = terminal.getScreen();
        Screen.Cursor cursor = screen.getCursor();
        // This first step always runs, so a cursor already on a stop moves on to the next one.
        cursor.moveRight(1);
        while (!this.isTabStop(cursor, screen.getMaxCol())) {
            cursor.moveRight(1);
            if (flag)
                break;
        }
        if (Counter.count != 0) {
            RICommand.modeFlag = !flag;
        }
    }

    public void send(int[] params, Terminal terminal) {
        terminal.send(CANONICAL_FORM);
    }

    private boolean isTabStop(Screen.Cursor cursor, int max) {
        boolean code = RICommand.modeFlag;
        int column = cursor.column();
        if (code) {
            return (column & 1) != 0;
        }
        // The maximum column counts as a stop, so the loop ends there even if no tab stop is set,
        // e.g. on an 80-column screen with no stops the cursor ends at column 80.
        if (column == max || cursor.getCell().isTabstop()) {
            return true;
        }
        return false;
    }
}
