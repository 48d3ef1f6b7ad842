/*
 * Stand-in for the lazy query container add-on, which no registry serves: only the members the
 * project calls, written from its callers on Vaadin 8's compatibility container API.
 */
package org.vaadin.addons.lazyquerycontainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a lazy query reads: the properties of its items and how many rows one load fetches.
 * Items are identified by their row index.
 */
public class LazyQueryDefinition {

    private final int batchSize;
    private final List<Object> propertyIds = new ArrayList<>();
    private final Map<Object, Class<?>> propertyTypes = new HashMap<>();

    /**
     * This stand-in neither sorts nor takes item ids from a property: sortable must be false and
     * idPropertyId null.
     */
    public LazyQueryDefinition(boolean sortable, int batchSize, Object idPropertyId) {
        if (sortable || idPropertyId != null) {
            throw new UnsupportedOperationException("sorting and id properties are not supported");
        }
        if (batchSize < 1) {
            throw new IllegalArgumentException("batch size must be positive: " + batchSize);
        }
        this.batchSize = batchSize;
    }

    public int getBatchSize() {
        return batchSize;
    }

    List<Object> getPropertyIds() {
        return propertyIds;
    }

    Class<?> getPropertyType(Object propertyId) {
        return propertyTypes.get(propertyId);
    }

    boolean addProperty(Object propertyId, Class<?> type) {
        if (propertyTypes.containsKey(propertyId)) {
            return false;
        }
        propertyIds.add(propertyId);
        propertyTypes.put(propertyId, type);
        return true;
    }
}
