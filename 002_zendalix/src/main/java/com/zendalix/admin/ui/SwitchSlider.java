package com.zendalix.admin.ui;

import org.vaadin.teemu.switchui.Switch;

/** An on/off slider switch, sent to the server at once. */
@SuppressWarnings("serial")
public class SwitchSlider extends Switch {

    public SwitchSlider(String caption, boolean initialState) {
        super(caption, initialState);
        setImmediate(true);
        addStyleName("uac-switch");
    }

    /** Puts the switch back to the given state, after a change that was refused. */
    public void revertValueChange(boolean value) {
        setValue(value);
        markAsDirty();
    }
}
