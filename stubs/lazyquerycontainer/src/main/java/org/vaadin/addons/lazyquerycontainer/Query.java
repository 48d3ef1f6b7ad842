/*
 * Stand-in for the lazy query container add-on, which no registry serves: only the members the
 * project calls, written from its callers on Vaadin 8's compatibility container API.
 */
package org.vaadin.addons.lazyquerycontainer;

import com.vaadin.v7.data.Item;

import java.util.List;

/**
 * One query over a data source: its row count and the items of a range of rows.
 */
public interface Query {

    int size();

    List<Item> loadItems(int startIndex, int count);
}
