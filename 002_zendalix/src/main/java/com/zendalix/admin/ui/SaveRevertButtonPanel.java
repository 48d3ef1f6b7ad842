package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.model.Configurable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;

/**
 * The Save and Revert buttons below a settings panel. Save writes the panel's edits (and commits
 * them); Revert reads the saved values back. Both are enabled only while the panel is dirty, and
 * Save only while it is also valid.
 */
@SuppressWarnings("serial")
public class SaveRevertButtonPanel extends HorizontalLayout {

    private final Configurable configurable;
    private final Button save;
    private final Button revert;

    public SaveRevertButtonPanel(Configurable configurable) {
        this.configurable = configurable;
        setWidth("100%");
        setMargin(true);
        setSpacing(true);
        addStyleName("uac-save-revert");
        save = new Button(string("Common_Button_SAVE"), new Button.ClickListener() {
            public void buttonClick(Button.ClickEvent event) {
                SaveRevertButtonPanel.this.configurable.writeData(null);
                updateState(null);
            }
        });
        save.addStyleName("blue-btn");
        revert = new Button(string("Common_Button_REVERT"), new Button.ClickListener() {
            public void buttonClick(Button.ClickEvent event) {
                SaveRevertButtonPanel.this.configurable.readData(null);
                updateState(null);
            }
        });
        HorizontalLayout buttons = new HorizontalLayout(revert, save);
        buttons.setSpacing(true);
        addComponent(buttons);
        setComponentAlignment(buttons, Alignment.BOTTOM_RIGHT);
        updateState(null);
    }

    private static String string(String key) {
        return AdminConsoleApplication.getCurrent().string(key);
    }

    /** Enables the buttons after the panel's dirty and valid flags. */
    public void updateState(Object context) {
        boolean dirty = configurable.isDirty();
        save.setEnabled(dirty && configurable.isValid());
        revert.setEnabled(dirty);
    }

    public Button getSaveButton() {
        return save;
    }

    public Button getRevertButton() {
        return revert;
    }
}
