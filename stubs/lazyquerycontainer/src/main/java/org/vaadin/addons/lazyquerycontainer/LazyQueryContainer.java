/*
 * Stand-in for the lazy query container add-on, which no registry serves: only the members the
 * project calls, written from its callers on Vaadin 8's compatibility container API.
 */
package org.vaadin.addons.lazyquerycontainer;

import com.vaadin.v7.data.Container;
import com.vaadin.v7.data.Item;
import com.vaadin.v7.data.Property;
import com.vaadin.v7.data.util.AbstractContainer;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Read-only indexed container over a {@link LazyQueryView}. The item ids are the row indexes,
 * 0 to size - 1; an item is read from the view, and so from its query, when it is asked for.
 */
public class LazyQueryContainer extends AbstractContainer
        implements Container.Indexed, Container.ItemSetChangeNotifier {

    private final LazyQueryView queryView;

    public LazyQueryContainer(LazyQueryView queryView) {
        this.queryView = queryView;
    }

    public LazyQueryView getQueryView() {
        return queryView;
    }

    /**
     * Drops the cached items and tells the listeners that the items changed.
     */
    public void refresh() {
        queryView.refresh();
        fireItemSetChange();
    }

    @Override
    public Item getItem(Object itemId) {
        return containsId(itemId) ? queryView.getItem((Integer) itemId) : null;
    }

    @Override
    public Collection<?> getContainerPropertyIds() {
        return Collections.unmodifiableList(queryView.getQueryDefinition().getPropertyIds());
    }

    @Override
    public Collection<?> getItemIds() {
        return getItemIds(0, size());
    }

    @Override
    public Property getContainerProperty(Object itemId, Object propertyId) {
        Item item = getItem(itemId);
        return item == null ? null : item.getItemProperty(propertyId);
    }

    @Override
    public Class<?> getType(Object propertyId) {
        return queryView.getQueryDefinition().getPropertyType(propertyId);
    }

    @Override
    public int size() {
        return queryView.size();
    }

    @Override
    public boolean containsId(Object itemId) {
        return itemId instanceof Integer && (Integer) itemId >= 0 && (Integer) itemId < size();
    }

    /**
     * The default value is not kept: the query's items carry their own values.
     */
    public boolean addContainerProperty(Object propertyId, Class<?> type, Object defaultValue,
            boolean readOnly, boolean sortable) {
        // readOnly, sortable and defaultValue are not kept here, while the add-on's container
        // stores them with the property in its query definition.
        boolean added = queryView.getQueryDefinition().addProperty(propertyId, type);
        if (added) {
            fireContainerPropertySetChange();
        }
        return added;
    }

    @Override
    public boolean addContainerProperty(Object propertyId, Class<?> type, Object defaultValue) {
        return addContainerProperty(propertyId, type, defaultValue, true, false);
    }

    @Override
    public boolean removeAllItems() {
        refresh();
        return true;
    }

    @Override
    public int indexOfId(Object itemId) {
        return containsId(itemId) ? (Integer) itemId : -1;
    }

    @Override
    public Object getIdByIndex(int index) {
        return index >= 0 && index < size() ? index : null;
    }

    @Override
    public List<?> getItemIds(int startIndex, int numberOfItems) {
        int size = size();
        if (startIndex < 0 || numberOfItems < 0 || startIndex > size) {
            throw new IndexOutOfBoundsException(startIndex + "+" + numberOfItems + " of " + size);
        }
        final int from = startIndex;
        final int count = Math.min(numberOfItems, size - startIndex);
        return new AbstractList<Integer>() {
            @Override
            public Integer get(int i) {
                if (i < 0 || i >= count) {
                    throw new IndexOutOfBoundsException(i + " of " + count);
                }
                return from + i;
            }

            @Override
            public int size() {
                return count;
            }
        };
    }

    @Override
    public Object nextItemId(Object itemId) {
        return containsId(itemId) ? getIdByIndex((Integer) itemId + 1) : null;
    }

    @Override
    public Object prevItemId(Object itemId) {
        return containsId(itemId) ? getIdByIndex((Integer) itemId - 1) : null;
    }

    @Override
    public Object firstItemId() {
        return getIdByIndex(0);
    }

    @Override
    public Object lastItemId() {
        return getIdByIndex(size() - 1);
    }

    @Override
    public boolean isFirstId(Object itemId) {
        return Integer.valueOf(0).equals(itemId) && size() > 0;
    }

    @Override
    public boolean isLastId(Object itemId) {
        return itemId != null && itemId.equals(lastItemId());
    }

    @Override
    public void addItemSetChangeListener(Container.ItemSetChangeListener listener) {
        super.addItemSetChangeListener(listener);
    }

    @Override
    public void addListener(Container.ItemSetChangeListener listener) {
        super.addListener(listener);
    }

    @Override
    public void removeItemSetChangeListener(Container.ItemSetChangeListener listener) {
        super.removeItemSetChangeListener(listener);
    }

    @Override
    public void removeListener(Container.ItemSetChangeListener listener) {
        super.removeListener(listener);
    }

    @Override
    public Item addItem(Object itemId) {
        // This stub refuses item changes with an exception, while the add-on's container can add
        // and remove items through its query view.
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public Object addItem() {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public boolean removeItem(Object itemId) {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public boolean removeContainerProperty(Object propertyId) {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public Object addItemAfter(Object previousItemId) {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public Item addItemAfter(Object previousItemId, Object newItemId) {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public Object addItemAt(int index) {
        throw new UnsupportedOperationException("read-only container");
    }

    @Override
    public Item addItemAt(int index, Object newItemId) {
        throw new UnsupportedOperationException("read-only container");
    }
}
