/*
 * Before each test this builds a production-mode Vaadin service and session, locks the session,
 * makes it the current one and attaches a UI whose content is a list view over 500 one-field
 * records. Each test then drives the list component the way the client would and reads the result
 * back from the view's list state, the UI's data model or the query container. The session stays
 * locked for the whole test, and close() undoes the setup in reverse order.
 */
package com.zendalix.jwpc.iwp.ui.layout.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.vaadin.server.DefaultDeploymentConfiguration;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinServlet;
import com.vaadin.server.VaadinServletService;
import com.vaadin.server.VaadinSession;
import com.zendalix.jwpc.iwp.IWPApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The rules of a list view shown by a UI: the selected row is the list state's active row and the
 * current record, a row that leaves the cache stops being the active row, and the rows kept for
 * the client are capped.
 */
class LayoutListViewTest {

    private VaadinSession session;
    private IWPApplication ui;
    private LayoutListView view;

    @BeforeEach
    void showList() throws Exception {
        VaadinServletService service = new VaadinServletService(new VaadinServlet(),
                new DefaultDeploymentConfiguration(LayoutListViewTest.class, production()));
        service.init();
        // The session is built with no HTTP session behind it, so it is given a lock of its own;
        // lock() and unlock() below use this instance.
        session = new VaadinSession(service) {
            private final ReentrantLock lock = new ReentrantLock();

            @Override
            public Lock getLockInstance() {
                return lock;
            }
        };
        // Locking the session and setting it current before the UI is built lets components
        // created in the test touch UI state; close() must unset it and then unlock.
        session.lock();
        VaadinSession.setCurrent(session);
        // No request ever reaches this UI, so init does nothing and the view is attached by hand.
        ui = new IWPApplication() {
            @Override
            protected void init(VaadinRequest request) {
            }
        };
        ui.setSession(session);
        // 400 pixels hold 10 rows
        ui.getPage().updateBrowserWindowSize(1200, 400, false);
        List<Map<String, ?>> records = new ArrayList<>();
        // Record values run from 1 to 500, so the item at zero-based id n holds record n + 1.
        for (int i = 1; i <= 500; i++) {
            records.add(Collections.singletonMap("Record", i));
        }
        view = new LayoutListView(ui, records);
        ui.setContent(view);
    }

    private static Properties production() {
        Properties properties = new Properties();
        properties.setProperty("productionMode", "true");
        return properties;
    }

    @AfterEach
    void close() {
        VaadinSession.setCurrent(null);
        session.unlock();
    }

    @Test
    void theSelectedRowIsTheActiveRowAndTheCurrentRecord() {
        ListViewComponent list = view.getListViewComponent();
        // Item id 4 is the fifth record: its cached row is keyed "5", and the data model's record
        // index becomes 5.
        list.setValue(4);
        assertSame(list.getQueryContainer().getCachedListRow("5"), view.getListState().getCurrentActiveRow());
        assertEquals(5, ui.getLayoutDataModel().getRecordIndex());
        list.setValue(null);
        assertNull(view.getListState().getCurrentActiveRow());
    }

    @Test
    void theActiveRowIsDroppedWhenItLeavesTheCache() {
        ListViewComponent list = view.getListViewComponent();
        // Item 0 is record 1, the row that the loop below pushes out of the cache.
        list.setValue(0);
        ListQueryContainer container = list.getQueryContainer();
        // the cache holds 7 batches of 10 rows: reading 100 further rows pushes the first out
        for (int i = 100; i < 200; i++) {
            container.getItem(i);
        }
        assertNull(container.getCachedListRow("1"));
        assertNull(view.getListState().getCurrentActiveRow());
    }

    @Test
    void theRowsKeptForTheClientAreCappedAtEightPagesAndAtLeast80() {
        ListViewComponent list = view.getListViewComponent();
        // These are the variables a client sends when it asks for rows 0 to 299, which is far more
        // than either cap allows.
        Map<String, Object> variables = new HashMap<>();
        variables.put("reqfirstrow", 0);
        variables.put("reqrows", 300);
        variables.put("firstToBeRendered", 0);
        variables.put("lastToBeRendered", 299);
        // pages of 5 rows would cap at 40: the floor of 80 holds
        list.setPageLength(5);
        list.changeVariables(list, variables);
        assertEquals(80, list.getVisibleItemIds().size());

        // With 20 rows a page the cap is 8 × 20 = 160, which is above the floor, so the page cap
        // decides.
        list.setPageLength(20);
        list.changeVariables(list, variables);
        assertEquals(160, list.getVisibleItemIds().size());
    }
}
