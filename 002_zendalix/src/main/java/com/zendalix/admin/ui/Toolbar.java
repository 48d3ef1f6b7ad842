package com.zendalix.admin.ui;

import com.vaadin.event.Action;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.MenuBar;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of buttons, one per action of the handler, grouped by the actions' parent names. Once the
 * view calls setContext or updateActionState, a button is enabled when the handler offers its
 * action for the current context; a click hands the action and the context to the handler.
 *
 * @param <T> the type of the selected object (the context)
 */
@SuppressWarnings("serial")
public class Toolbar<T> extends HorizontalLayout {

    private final ActionHandler handler;
    private final Map<Action, MenuBar.MenuItem> items = new LinkedHashMap<Action, MenuBar.MenuItem>();
    private T context;

    public Toolbar(ActionHandler handler) {
        this.handler = handler;
        setSpacing(true);
        addStyleName("uac-toolbar");
        String group = null;
        MenuBar bar = null;
        for (final Action a : handler.getActions()) {
            String parent = (a instanceof UIAction) ? ((UIAction) a).getParent() : null;
            if (bar == null || (parent != null && !parent.equals(group))) {
                bar = new MenuBar();
                bar.addStyleName("uac-toolbar-group");
                addComponent(bar);
                group = parent;
            }
            MenuBar.MenuItem item = bar.addItem(a.getCaption(), new MenuBar.Command() {
                public void menuSelected(MenuBar.MenuItem selectedItem) {
                    Toolbar.this.handler.handleAction(a, Toolbar.this, context);
                    updateActionState();
                }
            });
            item.setStyleName(parent);
            items.put(a, item);
        }
    }

    public T getContext() {
        return context;
    }

    /** Sets the selected object and updates which actions are enabled. */
    public void setContext(T context) {
        this.context = context;
        updateActionState();
    }

    /** Enables the buttons of the actions the handler offers for the current context. */
    public void updateActionState() {
        Action[] offered = handler.getActions(context, this);
        List<Action> enabled = Arrays.asList(offered == null ? new Action[0] : offered);
        for (Map.Entry<Action, MenuBar.MenuItem> e : items.entrySet()) {
            e.getValue().setEnabled(enabled.contains(e.getKey()));
        }
    }
}
