package com.zendalix.admin.widgetset.client.rpc;

import com.vaadin.shared.communication.ClientRpc;

/**
 * RPC for custom password dialog.
 */
public interface PasswordDialogClientRPC extends ClientRpc {

	/**
	 * Server calls this method to influence, that all input elements in instance of password dialog on client-side
	 * will have attribute "autocomplete" set as "off".
	 */
	public void turnOffAutoComplete();

}
