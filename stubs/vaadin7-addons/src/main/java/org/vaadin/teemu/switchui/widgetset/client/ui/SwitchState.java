/* Stand-in for the Vaadin SwitchUI add-on (server-side only); not the add-on's code. */
package org.vaadin.teemu.switchui.widgetset.client.ui;

import com.vaadin.shared.ui.checkbox.CheckBoxState;

/** The switch's shared state: that of a check box. */
@SuppressWarnings("serial")
public class SwitchState extends CheckBoxState {
}
