package com.zendalix.jwpc.iwp.widgetset.client.rpc;

import com.vaadin.shared.communication.ClientRpc;

/**
 * Calls from the server to the list view's widget.
 */
public interface ListViewClientRPC extends ClientRpc {

    void enableBrowserWindowResizeEvent(boolean enable);
}
