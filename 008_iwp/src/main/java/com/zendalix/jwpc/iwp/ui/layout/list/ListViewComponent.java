/*
 * Shows list rows in a lazy-loading, single-select table with hidden column headers. Its
 * ListQueryContainer is built on a QueryFactory given this component, and loadItems passes row
 * requests to the owning view's getListRows. The batch size, page length and starting row come
 * from the view and its layout data model. A positive estimated row count overrides the page
 * length, while filler space and browser resize events, relayed over RPC, drive the view's filler
 * adjustment.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

import com.zendalix.jwpc.iwp.notification.processor.BrowserInfoHandler;
import com.zendalix.jwpc.iwp.ui.layout.AbstractTable;
import com.zendalix.jwpc.iwp.ui.layout.QueryFactory;
import com.zendalix.jwpc.iwp.ui.layout.component.Body;
import com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewClientRPC;
import com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewServerRpc;
import com.vaadin.server.PaintException;
import com.vaadin.server.PaintTarget;
import com.vaadin.v7.data.Item;
import com.vaadin.v7.ui.Table;

import java.lang.ref.WeakReference;
import java.util.List;

import org.vaadin.addons.lazyquerycontainer.LazyQueryDefinition;
import org.vaadin.addons.lazyquerycontainer.LazyQueryView;

public final class ListViewComponent extends AbstractTable {

    public static final String LIST_VIEW_PROPERTY_ID = "LIST_VIEW_PROPERTY_ID";

    /**
     * Held weakly; each use calls get() directly, so the view is expected to stay reachable while
     * this component is in use.
     */
    private WeakReference<LayoutListView> view;
    private ListQueryContainer queryContainer;
    /**
     * -1 marks an unknown estimate; only positive values change the page length and the painted
     * attribute.
     */
    private int estimatedTotalRows = -1;
    private float listViewContentsHeight = 0.0F;
    private ListViewServerRpc serverRpc = null;

    public ListViewComponent(WeakReference<LayoutListView> layoutListView) {
        super();
        this.view = layoutListView;

        if (BrowserInfoHandler.isTouchDevice(this.view.get().getApp())) {
            // A cache rate of 1.0 buffers one page of rows on each side of the visible page, fewer
            // than the table default.
            setCacheRate(1.0);
        }

        setSizeFull();
        setImmediate(true);
        setSelectable(true);
        setMultiSelect(false);

        setColumnReorderingAllowed(false);
        setColumnCollapsingAllowed(false);
        setColumnHeaderMode(Table.ColumnHeaderMode.HIDDEN);

        // The same count serves as the query batch size and the page length, so one fetch fills
        // one page.
        int batchSize = this.view.get().calculatePageLength();
        queryContainer = new ListQueryContainer(new LazyQueryView(new LazyQueryDefinition(false, batchSize, null),
                new QueryFactory(this)));
        queryContainer.addContainerProperty(LIST_VIEW_PROPERTY_ID, Body.class, null, false, false);
        setContainerDataSource(queryContainer);
        // Subtracting 1 turns the model's record index into the table's item index, so record 5
        // opens the list at item 4.
        setCurrentPageFirstItemIndex(layoutListView.get().getApp().getLayoutDataModel().getRecordIndex() - 1);
        setPageLength(batchSize);
    }

    public void cleanupMemory() {
        // Calls the parent's setSize directly, so the filler is not readjusted; afterwards
        // getQueryContainer returns null.
        super.setSize(0);
        queryContainer.removeAllItems();
        queryContainer = null;
        enableHandleBrowserWindowResizeEvent(false);
    }

    public int getEstimatedTotalRows() {
        return estimatedTotalRows;
    }

    public void setEstimatedTotalRows(int estimatedTotalRows) {
        this.estimatedTotalRows = estimatedTotalRows;
    }

    public float getListViewContentsHeight() {
        return listViewContentsHeight;
    }

    public void setListViewContentsHeight(float listViewContentsHeight) {
        this.listViewContentsHeight = listViewContentsHeight;
    }

    @Override
    public void paintContent(PaintTarget target) throws PaintException {
        if (getEstimatedTotalRows() > 0) {
            target.addAttribute("pagelength", this.getEstimatedTotalRows());
        }
        super.paintContent(target);
    }

    @Override
    public int getPageLength() {
        int numRows = super.getPageLength();
        // A base page length of 15 with an estimate of 200 gives 200, while an estimate of 10
        // keeps 15.
        if (getEstimatedTotalRows() > 0 && getEstimatedTotalRows() > numRows) {
            numRows = getEstimatedTotalRows();
        }
        return numRows;
    }

    @Override
    public void setSize(int size) {
        super.setSize(size);
        // An empty list has no content height, so the filler is recomputed to take the freed
        // space.
        if (size == 0) {
            setListViewContentsHeight(0.0F);
            view.get().adjustFiller();
        }
    }

    public List<Item> loadItems(int firstRow, int rows) {
        return this.view.get().getListRows(firstRow, rows);
    }

    public ListQueryContainer getQueryContainer() {
        return queryContainer;
    }

    // Every row counts as visible while the view still has filler space
    @Override
    public boolean isRowVisible(int row) {
        int HEADER_FOOTER_HEIGHT = 0;
        return (view.get().hasFillerSpace()) ? true : super.isRowVisible(row);
    }

    public boolean isRowVisible(int row, boolean ignoreFillerSpace) {
        // True routes to the override, where filler space makes every row visible; false uses only
        // the table's own visibility check.
        return (ignoreFillerSpace) ? isRowVisible(row) : super.isRowVisible(row);
    }

    public void enableHandleBrowserWindowResizeEvent(boolean enable) {
        final ListViewClientRPC clientRpc = getRpcProxy(ListViewClientRPC.class);
        clientRpc.enableBrowserWindowResizeEvent(enable);

        // The server handler is created and registered only on the first enable.
        if (enable && serverRpc == null) {
            serverRpc = new ListViewServerRpc() {
                @Override
                public void onBrowserWindowResized() {
                    view.get().adjustFiller();
                }
            };
            registerRpc(serverRpc);
        } else if (!enable && serverRpc != null) {
            // Only the reference is cleared, so a later enable creates and registers a new
            // handler.
            serverRpc = null;
        }
    }

    @Override
    protected void refreshRenderedCells() {
        if (getParent() == null) {
            // Not attached to a parent, not possible to determine the correct
            // content
            return;
        }

        if (!isContentRefreshesEnabled) {
            // No need to refresh anything if they are not enabled
            return;
        }

        final int rowsPerPage = getPageLength();
        int rows = size();
        // Clamped to the last row; with zero rows this is -1, and the size check below then sets
        // rows to 0.
        int firstIndex = Math.min(getCurrentPageFirstItemIndex(), rows - 1);

        // Initial size: cache at least the current page (for scrolling)
        if (rows > 0 && firstIndex >= 0) {
            rows -= firstIndex;
        }

        // Respect pagelength if defined
        if (rowsPerPage > 0 && rowsPerPage < rows) {
            rows = rowsPerPage;
        }

        // If client has used paging respect that
        if (lastToBeRenderedInClient - firstToBeRenderedInClient > 0) {
            // A client range of 40 to 59 sets rows to 20, whatever the page length gave.
            rows = lastToBeRenderedInClient - firstToBeRenderedInClient + 1;
        }

        // Respect the first row the client asked to render
        if (firstToBeRenderedInClient >= 0) {
            if (firstToBeRenderedInClient < size()) {
                firstIndex = firstToBeRenderedInClient;
            } else {
                firstIndex = size() - 1;
            }
        } else {
            // With size 100, current page first index 20, page length 15 and no client range,
            // firstIndex is 20 and rows 15, widened here to 19 and 16.
            if (firstIndex > 0) {
                // Expand the range on the first rendering to take into account
                // the paging
                --firstIndex;
                ++rows;
            }

            firstToBeRenderedInClient = firstIndex;
        }

        // Respect the size of the table
        if (size() > 0) {
            // A firstIndex of 90 with 16 rows in a 100-row table leaves 10.
            if (rows + firstIndex > size()) {
                rows = size() - firstIndex;
            }
        } else {
            rows = 0;
        }

        // Cap the page buffer size
        if (rowsPerPage > 0) {
            // At most eight pages are buffered, with a floor of 80 rows, so a page length of 5
            // allows 80 rather than 40.
            int maxPageBuffer = 8 * rowsPerPage;
            if (rowsPerPage < 10) {
                maxPageBuffer = 80;
            }
            if (rows > maxPageBuffer) {
                rows = maxPageBuffer;
            }
        }

        pageBuffer = getVisibleCellsNoCache(firstIndex, rows, true);

        // Update the first index only if there's something to return
        if (rows > 0) {
            pageBufferFirstIndex = firstIndex;
        }

        // Marking the row cache invalid and the component dirty sends the rebuilt buffer to the
        // client.
        setRowCacheInvalidated(true);

        markAsDirty();

        // Ensure queued errors are thrown
        maybeThrowCacheUpdateExceptions();
    }
}
