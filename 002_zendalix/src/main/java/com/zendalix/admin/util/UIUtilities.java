package com.zendalix.admin.util;

import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;

public class UIUtilities {

	/**
	 * Indent provided UI component to the right
	 * @param numberOfIndents -- how many indentation spaces to add
	 */
	public static HorizontalLayout indentUI(Component component, int numberOfIndents) {
		// Each indent level is 20 px, so 3 indents give a 60 px spacer.
		int width = numberOfIndents * 20;
		HorizontalLayout result = new HorizontalLayout();

		Label spacer = new Label();
		spacer.setWidth(width + "px");
		result.addComponent(spacer);
		result.addComponent(component);
		// The layout spacing adds a gap on top of the spacer width.
		result.setSpacing(true);
		return result;
	}
}
