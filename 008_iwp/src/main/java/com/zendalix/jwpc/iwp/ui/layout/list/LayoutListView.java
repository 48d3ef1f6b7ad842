package com.zendalix.jwpc.iwp.ui.layout.list;

import com.vaadin.server.Sizeable.Unit;
import com.vaadin.ui.CssLayout;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.v7.data.Item;
import com.zendalix.jwpc.iwp.IWPApplication;
import com.zendalix.jwpc.iwp.ui.layout.component.Body;
import com.zendalix.jwpc.iwp.util.IWPConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A layout shown as a list: one body per record, in a list view component, and a filler below
 * the rows that takes the rest of the browser window while the rows don't fill it.
 */
public class LayoutListView extends VerticalLayout {

    /** Height of one row in pixels. */
    public static final int ROW_HEIGHT = 40;

    private final IWPApplication app;
    private final List<? extends Map<String, ?>> records;
    private final ListState listState = new ListState();
    private final CssLayout filler = new CssLayout();
    private final ListViewComponent listView;

    public LayoutListView(IWPApplication app, List<? extends Map<String, ?>> records) {
        this.app = app;
        this.records = records;
        setSizeFull();
        setMargin(false);
        setSpacing(false);
        filler.setWidth("100%");

        listView = new ListViewComponent(new WeakReference<>(this));
        listView.setSize(records.size());
        listView.setCurrentPageFirstItemIndex(app.getLayoutDataModel().getRecordIndex() - 1);
        listView.addValueChangeListener(event -> {
            Object itemId = event.getProperty().getValue();
            listState.setCurrentActiveRow(itemId == null ? null : (ListRow) listView.getItem(itemId));
            if (itemId != null) {
                app.getLayoutDataModel().setRecordIndex((Integer) itemId + 1);
            }
        });
        addComponents(listView, filler);
        listView.enableHandleBrowserWindowResizeEvent(true);
        adjustFiller();
    }

    public IWPApplication getApp() {
        return app;
    }

    public ListState getListState() {
        return listState;
    }

    public ListViewComponent getListViewComponent() {
        return listView;
    }

    /**
     * The number of rows that fill the browser window, or the default page size while its height
     * is unknown.
     */
    public int calculatePageLength() {
        int height = app.getPage().getBrowserWindowHeight();
        return height > 0 ? (height + ROW_HEIGHT - 1) / ROW_HEIGHT : IWPConstants.LIST_VIEW_PAGE_SIZE;
    }

    public boolean hasFillerSpace() {
        return filler.isVisible();
    }

    /**
     * Sizes the list to the browser window: the page length follows the window's height, and
     * while the rows are shorter than the window the list takes their height and the filler the
     * rest.
     */
    public void adjustFiller() {
        int pageLength = calculatePageLength();
        if (pageLength != listView.getPageLength()) {
            listView.setPageLength(pageLength);
        }
        float contentsHeight = (float) listView.size() * ROW_HEIGHT;
        listView.setListViewContentsHeight(contentsHeight);
        float fillerHeight = app.getPage().getBrowserWindowHeight() - contentsHeight;
        if (fillerHeight > 0) {
            listView.setHeight(contentsHeight, Unit.PIXELS);
            filler.setHeight(fillerHeight, Unit.PIXELS);
            filler.setVisible(true);
            setExpandRatio(listView, 0);
        } else {
            listView.setHeight("100%");
            filler.setVisible(false);
            setExpandRatio(listView, 1);
        }
    }

    /**
     * The rows of the records from firstRow on, at most rows of them.
     */
    public List<Item> getListRows(int firstRow, int rows) {
        listState.setListLoading(true);
        try {
            List<Item> listRows = new ArrayList<>();
            for (int i = firstRow; i < Math.min(firstRow + rows, records.size()); i++) {
                listRows.add(new ListRow(this, i + 1, new Body(records.get(i))));
            }
            return listRows;
        } finally {
            listState.setListLoading(false);
            listState.listLoadingComplete();
        }
    }
}
