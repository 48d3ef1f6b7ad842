package com.elrorio.inet.terminal;

/**
 * The terminal screen: rows of cells and the cursor. Rows and columns given
 * to erase and eraseLine count from 1.
 */
public class Screen {
    private final int maxRow;
    private final int maxCol;
    private final int bufferSize;
    private Cell[][] cells;
    private final Cursor cursor = new Cursor();
    private boolean originMode;

    /** The position where the next character goes (row and column count from 0). */
    public class Cursor {
        private int row;
        private int column;

        public int row() {
            return row;
        }

        public int column() {
            return column;
        }

        public Cell getCell() {
            return cells[row][column];
        }

        public void moveRight(int n) {
            column = Math.min(maxCol - 1, column + n);
        }

        /** Moves to the first column of the line. */
        public void moveHome() {
            column = 0;
        }

        /** Moves one line down, scrolling the screen up at the last line. */
        public void scrollUp() {
            if (row < maxRow - 1) {
                row++;
                return;
            }
            System.arraycopy(cells, 1, cells, 0, maxRow - 1);
            cells[maxRow - 1] = newRow();
        }

        /** Moves one line up, scrolling the screen down at the first line. */
        public void scrollDown() {
            if (row > 0) {
                row--;
                return;
            }
            System.arraycopy(cells, 0, cells, 1, maxRow - 1);
            cells[0] = newRow();
        }
    }

    public Screen(int rows, int cols, int bufferSize) {
        maxRow = rows;
        maxCol = cols;
        this.bufferSize = bufferSize;
        cells = new Cell[rows][];
        for (int r = 0; r < rows; r++) {
            cells[r] = newRow();
        }
    }

    public Screen(Screen other) {
        this(other.maxRow, other.maxCol, other.bufferSize);
        for (int r = 0; r < maxRow; r++) {
            for (int c = 0; c < maxCol; c++) {
                cells[r][c] = new Cell(other.cells[r][c]);
            }
        }
        cursor.row = other.cursor.row;
        cursor.column = other.cursor.column;
        originMode = other.originMode;
    }

    private Cell[] newRow() {
        Cell[] row = new Cell[maxCol];
        for (int c = 0; c < maxCol; c++) {
            row[c] = new Cell();
        }
        return row;
    }

    public int getMaxRow() {
        return maxRow;
    }

    public int getMaxCol() {
        return maxCol;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public Cell getCell(int row, int column) {
        return cells[row][column];
    }

    /** Returns the characters of a line (from 0). */
    public String getLine(int row) {
        StringBuffer sb = new StringBuffer();
        for (int c = 0; c < maxCol; c++) {
            sb.append(cells[row][c].getValue());
        }
        return sb.toString();
    }

    public boolean isOriginMode() {
        return originMode;
    }

    public void setOriginMode(boolean originMode) {
        this.originMode = originMode;
    }

    public void clearTabs() {
        for (int r = 0; r < maxRow; r++) {
            for (int c = 0; c < maxCol; c++) {
                cells[r][c].setTabstop(false);
            }
        }
    }

    /** Erases the whole screen. */
    public void erase() {
        for (int r = 0; r < maxRow; r++) {
            for (int c = 0; c < maxCol; c++) {
                cells[r][c].clear();
            }
        }
    }

    /** Erases from the cursor to the given position, or from it to the cursor, inclusive. */
    public void erase(int row, int column) {
        int here = cursor.row * maxCol + cursor.column;
        int there = (Math.max(1, Math.min(row, maxRow)) - 1) * maxCol + Math.max(1, Math.min(column, maxCol)) - 1;
        for (int i = Math.min(here, there); i <= Math.max(here, there); i++) {
            cells[i / maxCol][i % maxCol].clear();
        }
    }

    /** Erases the columns from one to the other of the cursor's line, inclusive. */
    public void eraseLine(int fromColumn, int toColumn) {
        for (int c = Math.max(1, fromColumn); c <= Math.min(maxCol, toColumn); c++) {
            cells[cursor.row][c - 1].clear();
        }
    }
}
