/*
 * Scroll table that swaps in its own body and, while a server RPC is set, tells the server about
 * browser window resizes after they settle. Passing an RPC registers a single window resize
 * handler. Passing null, or unloading, removes that handler.
 */
package com.zendalix.jwpc.iwp.widgetset.client.ui;

import com.zendalix.jwpc.iwp.widgetset.client.rpc.ListViewServerRpc;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.vaadin.v7.client.ui.VScrollTable;

/**
 * Scroll table that uses a custom body and can notify the server, after a
 * short delay, when the browser window has been resized.
 */

public class VCustomLayoutListView extends VScrollTable {

    /**
     * Read by the timer when it fires, not when it is scheduled, so clearing it also silences a
     * call already pending.
     */
    protected ListViewServerRpc rpc = null;
    private HandlerRegistration resizeHandler = null;

    @Override
    public void onUnload() {
        super.onUnload();
        enableBrowserWindowResizeEvent(null);
    };

    public void enableBrowserWindowResizeEvent(
            ListViewServerRpc serverToCallRpcs) {
        this.rpc = serverToCallRpcs;
        if (serverToCallRpcs != null) {
            // Later calls with a non-null RPC only replace rpc and keep the existing handler, so
            // notifications are never doubled.
            if (resizeHandler == null) {
                resizeHandler = Window.addResizeHandler(new ResizeHandler() {
                    Timer resizeTimer = new Timer() {
                        @Override
                        public void run() {
                            if (rpc != null) {
                                rpc.onBrowserWindowResized();
                            }
                        }
                    };

                    @Override
                    public void onResize(ResizeEvent event) {
                        resizeTimer.cancel();
                        // Restarting the wait on every event debounces: resizes at 0, 200 and 400
                        // ms give one call at 900 ms.
                        resizeTimer.schedule(500);
                    }
                });
            }
        } else {
            if (resizeHandler != null) {
                resizeHandler.removeHandler();
                resizeHandler = null;
            }
        }
    }

    /**
     * This override makes the table build VCustomTableBody instead of the default body.
     */
    @Override
    protected VScrollTableBody createScrollBody() {
        return new VCustomTableBody(this);
    }

}
