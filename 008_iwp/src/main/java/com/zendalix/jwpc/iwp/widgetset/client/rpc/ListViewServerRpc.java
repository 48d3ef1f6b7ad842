package com.zendalix.jwpc.iwp.widgetset.client.rpc;

import com.vaadin.shared.communication.ServerRpc;

/**
 * Calls from the list view's widget to the server.
 */
public interface ListViewServerRpc extends ServerRpc {

    void onBrowserWindowResized();
}
