/*
 * Each test builds a ListQueryContainer over a LazyQueryView whose Query produces rows on demand,
 * with the record index of each row given by a function of its row index. Every generated row
 * records itself in the shared removed list when its rowRemoved is called. This lets a test see
 * which rows the container dropped as well as what getCachedListRow and getCachedListRows still
 * hold.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.vaadin.v7.data.Item;
import com.zendalix.jwpc.iwp.ui.layout.component.Body;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.vaadin.addons.lazyquerycontainer.LazyQueryDefinition;
import org.vaadin.addons.lazyquerycontainer.LazyQueryView;
import org.vaadin.addons.lazyquerycontainer.Query;

/**
 * The rules of the list's container: its cache size, and the rows it mirrors by record index.
 */
class ListQueryContainerTest {

    /**
     * JUnit creates a new instance for each test method, so this list starts empty in every test.
     */
    private final List<ListRow> removed = new ArrayList<>();

    /** A container over rows whose record index is recordIndexOf(row index). */
    private ListQueryContainer container(int rows, int batchSize, java.util.function.IntUnaryOperator recordIndexOf) {
        LazyQueryDefinition definition = new LazyQueryDefinition(false, batchSize, null);
        ListQueryContainer container = new ListQueryContainer(new LazyQueryView(definition, d -> new Query() {
            @Override
            public int size() {
                return rows;
            }

            @Override
            public List<Item> loadItems(int startIndex, int count) {
                List<Item> items = new ArrayList<>();
                for (int i = startIndex; i < startIndex + count; i++) {
                    // The anonymous subclass records this exact instance, so the assertions can
                    // compare rows by identity.
                    items.add(new ListRow(null, recordIndexOf.applyAsInt(i), new Body(Collections.emptyMap())) {
                        @Override
                        public void rowRemoved() {
                            removed.add(this);
                        }
                    });
                }
                return items;
            }
        }));
        // The Body property is registered here, as the list view's container has it, before any
        // item is read.
        container.addContainerProperty(ListViewComponent.LIST_VIEW_PROPERTY_ID, Body.class, null, false, false);
        return container;
    }

    @Test
    void cacheHoldsSevenBatchesButNeverFewerThan50Rows() {
        // With 5-row batches, 5 × 7 = 35 falls below the floor, so the cache holds 50; with 10-row
        // batches it holds 7 × 10 = 70.
        assertEquals(50, container(100, 5, i -> i + 1).getMaxCacheSize());
        assertEquals(70, container(100, 10, i -> i + 1).getMaxCacheSize());
    }

    @Test
    void cachedRowsAreFoundByRecordIndexUntilTheyLeaveTheCache() {
        ListQueryContainer container = container(200, 10, i -> i + 1);
        // Reading item 0 loads its whole batch, so all 10 rows of that batch are mirrored at once.
        Item first = container.getItem(0);
        assertSame(first, container.getCachedListRow("1"));
        assertEquals(10, container.getCachedListRows().size());

        // reading 80 rows overflows the cache of 70: the first batch leaves it
        for (int i = 10; i < 80; i++) {
            container.getItem(i);
        }
        assertEquals(70, container.getCachedListRows().size());
        assertNull(container.getCachedListRow("1"));
        // Each of the 10 rows in the evicted batch got rowRemoved, the first row among them.
        assertEquals(10, removed.size());
        assertTrue(removed.contains(first));
        // Item 79 has record index 79 + 1 = 80.
        assertSame(container.getItem(79), container.getCachedListRow("80"));
    }

    @Test
    void removingAllItemsEmptiesTheMirrorWithoutRemovingRows() {
        ListQueryContainer container = container(200, 10, i -> i + 1);
        container.getItem(0);
        // Clearing the container empties the mirror, but it calls rowRemoved on none of the rows.
        container.removeAllItems();
        assertTrue(container.getCachedListRows().isEmpty());
        assertTrue(removed.isEmpty());
    }

    @Test
    void aLaterRowWithTheSameRecordIndexReplacesTheEarlierOne() {
        // The function i / 2 + 1 gives rows 0 and 1 record 1, rows 2 and 3 record 2, and so on, so
        // a batch of 10 rows yields 5 keys. Row 1 is loaded after row 0, so it holds key "1".
        ListQueryContainer container = container(20, 10, i -> i / 2 + 1);
        container.getItem(0);
        assertEquals(5, container.getCachedListRows().size());
        assertSame(container.getItem(1), container.getCachedListRow("1"));
    }
}
