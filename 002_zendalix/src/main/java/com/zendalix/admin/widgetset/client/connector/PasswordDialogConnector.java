/*
 * Client-side connector for PasswordWindow. Its constructor registers a handler so the server's
 * turnOffAutoComplete RPC calls the same method on the VCustomPasswordDialog widget, which
 * getWidget returns already cast.
 */
package com.zendalix.admin.widgetset.client.connector;

import com.zendalix.admin.ui.views.PasswordWindow;
import com.zendalix.admin.widgetset.client.rpc.PasswordDialogClientRPC;
import com.zendalix.admin.widgetset.client.ui.VCustomPasswordDialog;
import com.vaadin.client.ui.window.WindowConnector;
import com.vaadin.shared.ui.Connect;

/**
 * Connector of custom password dialog.
 */
@Connect(PasswordWindow.class)
public class PasswordDialogConnector extends WindowConnector {

	public PasswordDialogConnector() {
		registerRpc(PasswordDialogClientRPC.class, new PasswordDialogClientRPC() {

			@Override
			public void turnOffAutoComplete() {
				getWidget().turnOffAutoComplete();
			}
		});
	}

	@Override
	public VCustomPasswordDialog getWidget() {
		super.getWidget();
		return (VCustomPasswordDialog) super.getWidget();
	}
}
