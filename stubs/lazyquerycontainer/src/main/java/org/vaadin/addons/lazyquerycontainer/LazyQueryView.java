/*
 * Stand-in for the lazy query container add-on, which no registry serves: only the members the
 * project calls, written from its callers on Vaadin 8's compatibility container API.
 */
package org.vaadin.addons.lazyquerycontainer;

import com.vaadin.v7.data.Item;
import com.vaadin.v7.data.Property;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads rows from a query one batch at a time and keeps at most the maximum cache size of them,
 * dropping the least recently read first. Every property of a cached item is also kept in the
 * property item cache map, pointing at its item, until the item leaves the cache.
 */
public class LazyQueryView {

    private final LazyQueryDefinition definition;
    private final QueryFactory queryFactory;
    private Query query;
    private int maxCacheSize = 1000;
    private final LinkedHashMap<Integer, Item> itemCache = new LinkedHashMap<>(16, 0.75f, true);
    private Map<Property, Item> propertyItemCacheMap = new HashMap<>();

    public LazyQueryView(LazyQueryDefinition definition, QueryFactory queryFactory) {
        this.definition = definition;
        this.queryFactory = queryFactory;
    }

    public LazyQueryDefinition getQueryDefinition() {
        return definition;
    }

    public int getBatchSize() {
        return definition.getBatchSize();
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        evict();
    }

    public void setPropertyItemCacheMap(Map<Property, Item> propertyItemCacheMap) {
        this.propertyItemCacheMap = propertyItemCacheMap;
    }

    private Query getQuery() {
        if (query == null) {
            query = queryFactory.constructQuery(definition);
        }
        return query;
    }

    public int size() {
        return getQuery().size();
    }

    /**
     * The item at a row index, loading the batch that holds it when it is not cached.
     */
    public Item getItem(int index) {
        Item item = itemCache.get(index);
        if (item == null) {
            int first = index - index % getBatchSize();
            int count = Math.min(getBatchSize(), size() - first);
            List<Item> items = getQuery().loadItems(first, count);
            for (int i = 0; i < items.size(); i++) {
                cache(first + i, items.get(i));
            }
            item = itemCache.get(index);
            evict();
        }
        return item;
    }

    private void cache(int index, Item item) {
        Item old = itemCache.put(index, item);
        if (old != null) {
            uncache(old);
        }
        for (Object propertyId : item.getItemPropertyIds()) {
            propertyItemCacheMap.put(item.getItemProperty(propertyId), item);
        }
    }

    private void uncache(Item item) {
        for (Object propertyId : item.getItemPropertyIds()) {
            propertyItemCacheMap.remove(item.getItemProperty(propertyId));
        }
    }

    private void evict() {
        Iterator<Item> eldest = itemCache.values().iterator();
        while (itemCache.size() > maxCacheSize && eldest.hasNext()) {
            Item item = eldest.next();
            eldest.remove();
            uncache(item);
        }
    }

    /**
     * Drops every cached item; the next read asks the query again.
     */
    public void refresh() {
        itemCache.clear();
        propertyItemCacheMap.clear();
        query = null;
    }
}
