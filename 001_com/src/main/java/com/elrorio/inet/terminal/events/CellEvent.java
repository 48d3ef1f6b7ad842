package com.elrorio.inet.terminal.events;

import com.elrorio.inet.terminal.TerminalListener;

/**
 * Fired when a character was written to a cell (row and column from 0).
 */
public class CellEvent implements TerminalEvent {
    private final int row;
    private final int column;

    public CellEvent(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public void accept(TerminalListener listener) {
        listener.onCellEvent(this);
    }
}
