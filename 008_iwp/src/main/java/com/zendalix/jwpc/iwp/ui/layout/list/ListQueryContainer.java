/*
 * Lazy query container for list rows that keeps a second index of every cached row, keyed by its
 * record index. The item cache map handed to the query view is an inner map whose put, remove and
 * clear also update that index, so getCachedListRows and getCachedListRow follow what the view
 * currently caches. The constructor also sizes the view's cache from its batch size.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

import com.vaadin.v7.data.Item;
import com.vaadin.v7.data.Property;
import com.zendalix.jwpc.iwp.util.IWPConstants;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.vaadin.addons.lazyquerycontainer.LazyQueryContainer;
import org.vaadin.addons.lazyquerycontainer.LazyQueryView;

public class ListQueryContainer extends LazyQueryContainer {
    private static final int numCachePages = 7;
    private final Map<Property, Item> propertyItemCacheMap = new PropertyItemMap<>();
    private final Map<String, ListRow> cachedRowMap = new ConcurrentHashMap<>();

    public ListQueryContainer(LazyQueryView queryView) {
        super(queryView);
        queryView.setPropertyItemCacheMap(propertyItemCacheMap);
        // Seven batches of rows, but never below LIST_MAX_CACHE_SIZE; a batch size of 20 gives 140
        // unless the constant is larger.
        int maxCacheSize = numCachePages * queryView.getBatchSize();
        queryView.setMaxCacheSize(maxCacheSize < IWPConstants.LIST_MAX_CACHE_SIZE ? IWPConstants.LIST_MAX_CACHE_SIZE : maxCacheSize);
    }

    public Collection<ListRow> getCachedListRows() {
        return cachedRowMap.values();
    }

    public ListRow getCachedListRow(String key) {
        return cachedRowMap.get(key);
    }

    Map<String, ListRow> getCachedRowMap() {
        return cachedRowMap;
    }

    int getMaxCacheSize() {
        return getQueryView().getMaxCacheSize();
    }

    // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //
    // Private Changes to ConcurrentHashMap to keep track
    // of the change in property item cache map
    //
    // ++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    @SuppressWarnings("hiding")
    private class PropertyItemMap<K, V> extends ConcurrentHashMap<K, V> {

        public PropertyItemMap() {
            super();
        }

        @Override
        public V put(K key, V value) {
            // Every value stored here must be a ListRow, or this cast throws ClassCastException.
            ListRow listRow = (ListRow) value;
            String listRowKey = getRowKey(listRow);
            cachedRowMap.put(listRowKey, listRow);

            return super.put(key, value);
        }

        @Override
        public V remove(Object key) {
            @SuppressWarnings("unchecked")
            ListRow listRow = (ListRow) super.remove(key);
            if (listRow != null) {
                // The mirrored entry is dropped and the row notified only when the key was
                // actually cached.
                cachedRowMap.remove(getRowKey(listRow));
                listRow.rowRemoved();
            }
            return (V) listRow;
        }

        @Override
        public void clear() {
            // Both maps are emptied here, and clear itself does not call rowRemoved on the dropped
            // rows.
            cachedRowMap.clear();
            super.clear();
        }

        private String getRowKey(ListRow listRow) {
            return listRow.getRecordIndex() + "";
        }
    }
}
