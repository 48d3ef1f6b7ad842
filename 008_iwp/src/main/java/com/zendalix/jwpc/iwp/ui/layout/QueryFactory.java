package com.zendalix.jwpc.iwp.ui.layout;

import com.vaadin.v7.data.Item;
import com.zendalix.jwpc.iwp.ui.layout.list.ListViewComponent;

import java.util.List;

import org.vaadin.addons.lazyquerycontainer.LazyQueryDefinition;
import org.vaadin.addons.lazyquerycontainer.Query;

/**
 * Makes the query through which a list view's container reads its rows: the rows come from the
 * list view, and their count is the size set on it.
 */
public class QueryFactory implements org.vaadin.addons.lazyquerycontainer.QueryFactory {

    private final ListViewComponent listView;

    public QueryFactory(ListViewComponent listView) {
        this.listView = listView;
    }

    @Override
    public Query constructQuery(LazyQueryDefinition definition) {
        return new Query() {
            @Override
            public int size() {
                return listView.getSize();
            }

            @Override
            public List<Item> loadItems(int startIndex, int count) {
                return listView.loadItems(startIndex, count);
            }
        };
    }
}
