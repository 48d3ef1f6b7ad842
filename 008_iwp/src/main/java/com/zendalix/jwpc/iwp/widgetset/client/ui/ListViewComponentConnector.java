/*
 * Client-side connector for ListViewComponent. On init it registers a handler for the server's
 * resize-event call, which hands the widget the server RPC proxy when enabled and null when
 * disabled.
 */
package com.zendalix.jwpc.iwp.widgetset.client.ui;

import com.vaadin.shared.ui.Connect;
import com.vaadin.v7.client.ui.table.TableConnector;
import com.zendalix.jwpc.iwp.ui.layout.list.ListViewComponent;
import com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewClientRPC;
import com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewServerRpc;

/**
 * Joins the list view component to its widget.
 */
@Connect(ListViewComponent.class)
public class ListViewComponentConnector extends TableConnector {

    @Override
    protected void init() {
        super.init();
        registerRpc(ListViewClientRPC.class, new ListViewClientRPC() {
            @Override
            public void enableBrowserWindowResizeEvent(boolean enable) {
                getWidget().enableBrowserWindowResizeEvent(
                        enable ? getRpcProxy(ListViewServerRpc.class) : null);
            }
        });
    }

    @Override
    public VCustomLayoutListView getWidget() {
        // The widget is expected to be a VCustomLayoutListView; any other widget fails this cast.
        return (VCustomLayoutListView) super.getWidget();
    }
}
