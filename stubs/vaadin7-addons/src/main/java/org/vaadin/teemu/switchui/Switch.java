/* Stand-in for the Vaadin SwitchUI add-on (server-side only, on Vaadin's own CheckBox); not the add-on's code. */
package org.vaadin.teemu.switchui;

import com.vaadin.ui.CheckBox;

import org.vaadin.teemu.switchui.widgetset.client.ui.SwitchState;

/** An on/off switch: a check box styled as a switch. */
@SuppressWarnings("serial")
public class Switch extends CheckBox {

    public Switch() {
        addStyleName("switch");
    }

    public Switch(String caption) {
        this();
        setCaption(caption);
    }

    public Switch(String caption, boolean initialState) {
        this(caption);
        setValue(initialState);
    }

    @Override
    protected SwitchState getState() {
        return (SwitchState) super.getState();
    }
}
