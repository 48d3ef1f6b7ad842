package com.zendalix.admin.ui;

import com.vaadin.event.Action;

/**
 * An action keyed by a fixed key (see ActionHandler's ACTION_KEY_* values), with a localized
 * label, in a named group of the toolbar.
 */
@SuppressWarnings("serial")
public class UIAction extends Action {

    private final String key;
    private final String parent;

    public UIAction(String key, String label, String parent) {
        super(label);
        this.key = key;
        this.parent = parent;
    }

    public String getKey() {
        return key;
    }

    /** The toolbar group the action belongs to. */
    public String getParent() {
        return parent;
    }
}
