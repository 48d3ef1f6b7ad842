package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.VerticalLayout;

import org.apache.log4j.Logger;
import org.vaadin.teemu.wizards.WizardStep;

/**
 * A step of a {@link WizardDialog}. Its content is built once, by createContent, when the wizard
 * first shows it; the wizard hands it the dialog's context through setData each time it becomes
 * active.
 *
 * @param <E> the type of the wizard's context
 */
public class Step<E> implements WizardStep {

    protected Logger logger = Logger.getLogger(getClass());

    protected E context;

    private final String caption;
    private final String id;
    private Component content;

    public Step(String caption) {
        this(caption, null);
    }

    public Step(String caption, E context) {
        this(caption, context, caption);
    }

    public Step(String caption, E context, String id) {
        this.caption = caption;
        this.context = context;
        this.id = id;
    }

    /** The localized string for key; usable in a subclass' super(...) call. */
    protected static String string(String key) {
        return AdminConsoleApplication.getCurrent().string(key);
    }

    protected static String string(String key, Object... args) {
        return AdminConsoleApplication.getCurrent().getLocalizedString(key, args);
    }

    /** The id the wizard keeps this step under. */
    public String getID() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public Component getContent() {
        if (content == null) {
            content = createContent();
        }
        return content;
    }

    /** Builds the step's content; a plain step shows its caption. */
    protected Component createContent() {
        VerticalLayout layout = new VerticalLayout(new Label(caption));
        layout.setMargin(true);
        return layout;
    }

    public boolean onAdvance() {
        return true;
    }

    public boolean onBack() {
        return true;
    }

    /** Hands the wizard's context to the step. */
    protected void setData(E context) {
        this.context = context;
    }

    protected E getContext() {
        return context;
    }
}
