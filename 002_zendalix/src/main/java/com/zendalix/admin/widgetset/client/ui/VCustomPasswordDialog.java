package com.zendalix.admin.widgetset.client.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.vaadin.client.ui.VWindow;

/**
 * Custom client-side password dialog.
 */
public class VCustomPasswordDialog extends VWindow {

	/**
	 * Finds all input elements and set their attribute "autocomplete" to "off".
	 */
	public void turnOffAutoComplete() {
		// Only inputs present in the window's DOM at call time are changed, so this should run
		// after the content is rendered.
		NodeList<Element> inputs = getElement().getElementsByTagName("input");
		for (int i = 0; i < inputs.getLength(); i++) {
			Element input = inputs.getItem(i);
			if (input != null) {
				// Lowercasing lets "PASSWORD" or "Text" match. Inputs of other types keep their
				// autocomplete setting.
				String type = input.getAttribute("type").toLowerCase();
				if (type.equals("password") || type.equals("text")) {
					input.setAttribute("autocomplete", "off");
				}
			}
		}
	}
}
