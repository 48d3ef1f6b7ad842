package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import org.apache.log4j.Logger;

/**
 * The console's dialog window: a centred window on a vertical layout, with the console's strings.
 * show() opens it in the current UI.
 */
@SuppressWarnings("serial")
public class UACWindow extends Window {

    protected Logger logger = Logger.getLogger(getClass());

    public UACWindow(String caption) {
        super(caption);
        if (!(getContent() instanceof VerticalLayout)) {
            setContent(new VerticalLayout());
        }
        addStyleName("uac-window");
        center();
    }

    /** The localized string for key, for use before the window exists (in super(...)). */
    public static String stringX(String key) {
        return AdminConsoleApplication.getCurrent().string(key);
    }

    /** The localized string for key, from the UI that shows this window (a server's reply may call it). */
    public String string(String key) {
        return getApplication().string(key);
    }

    public String string(String key, Object... args) {
        return getApplication().getLocalizedString(key, args);
    }

    private AdminConsoleApplication getApplication() {
        return getUI() instanceof AdminConsoleApplication ? (AdminConsoleApplication) getUI() : AdminConsoleApplication.getCurrent();
    }

    /**
     * Opens the window in the current UI and brings it to the front. Over a modal window (a wizard,
     * whose Cancel asks for confirmation) only a modal one can come to the front, so it is made modal.
     */
    public void show() {
        UI ui = UI.getCurrent();
        if (ui != null && getParent() == null) {
            ui.addWindow(this);
        }
        if (ui != null) {
            for (Window w : ui.getWindows()) {
                if (w != this && w.isModal()) {
                    setModal(true);
                }
            }
        }
        focus();
    }

    /** Asks the application to push this window's changes to the browser. */
    public void refreshUI() {
        AdminConsoleApplication app = AdminConsoleApplication.getCurrent();
        if (app != null) {
            app.requestUIUpdate();
        }
    }

    public void addComponent(Component c) {
        ((ComponentContainer) getContent()).addComponent(c);
    }

    public void addComponent(Component c, Alignment alignment) {
        addComponent(c);
        if (getContent() instanceof VerticalLayout) {
            ((VerticalLayout) getContent()).setComponentAlignment(c, alignment);
        }
    }
}
