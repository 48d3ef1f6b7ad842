package com.zendalix.jwpc.iwp.widgetset.client.ui;

import com.vaadin.v7.client.ui.VScrollTable;

/**
 * The scroll body of the list view's table.
 */
public class VCustomTableBody extends VScrollTable.VScrollTableBody {

    public VCustomTableBody(VScrollTable table) {
        table.super();
    }
}
