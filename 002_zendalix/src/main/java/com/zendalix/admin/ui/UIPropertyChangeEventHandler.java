/*
 * Callback that applies a property change event to the UI.
 */
package com.zendalix.admin.ui;

import java.beans.PropertyChangeEvent;

public interface UIPropertyChangeEventHandler {

	public void doPropertyChange(PropertyChangeEvent event);
}
