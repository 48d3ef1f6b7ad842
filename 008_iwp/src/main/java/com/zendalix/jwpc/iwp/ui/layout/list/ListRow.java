package com.zendalix.jwpc.iwp.ui.layout.list;

import com.vaadin.v7.data.Item;
import com.vaadin.v7.data.Property;
import com.vaadin.v7.data.util.ObjectProperty;
import com.zendalix.jwpc.iwp.ui.layout.component.Body;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;

/**
 * One row of a list view: a record, by its one-based index, shown in a body.
 */
public class ListRow implements Item {

    private final WeakReference<LayoutListView> view;
    private final int recordIndex;
    private final Property<Body> body;

    public ListRow(LayoutListView view, int recordIndex, Body body) {
        this.view = new WeakReference<>(view);
        this.recordIndex = recordIndex;
        this.body = new ObjectProperty<>(body, Body.class, true);
    }

    public int getRecordIndex() {
        return recordIndex;
    }

    /**
     * Called when the row leaves the container's cache: the list no longer keeps it as its active
     * row.
     */
    public void rowRemoved() {
        LayoutListView listView = view.get();
        if (listView != null && listView.getListState().getCurrentActiveRow() == this) {
            listView.getListState().setCurrentActiveRow(null);
        }
    }

    @Override
    public Property getItemProperty(Object id) {
        return ListViewComponent.LIST_VIEW_PROPERTY_ID.equals(id) ? body : null;
    }

    @Override
    public Collection<?> getItemPropertyIds() {
        return Collections.singletonList(ListViewComponent.LIST_VIEW_PROPERTY_ID);
    }

    @Override
    public boolean addItemProperty(Object id, Property property) {
        throw new UnsupportedOperationException("a list row has only its body");
    }

    @Override
    public boolean removeItemProperty(Object id) {
        throw new UnsupportedOperationException("a list row has only its body");
    }
}
