/*
 * Mutable holder for a list's currently active row, which is null until set, and a loading flag
 * that starts false.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

public final class ListState {

    private ListRow currentActiveRow;
    private boolean loading;

    public ListState() {
    }

    public ListRow getCurrentActiveRow() {
        return currentActiveRow;
    }

    public void setCurrentActiveRow(ListRow currentActiveRow) {
        this.currentActiveRow = currentActiveRow;
    }

    public boolean isListLoading() {
        return loading;
    }

    public void setListLoading(boolean loading) {
        this.loading = loading;
    }

    public void addPendingState() {
    }

    public void listLoadingComplete() {
    }
}
