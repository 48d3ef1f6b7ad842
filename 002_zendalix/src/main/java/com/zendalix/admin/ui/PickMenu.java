package com.zendalix.admin.ui;

import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.data.Property;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.VerticalLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A multi-select menu that contains a popup window that can be used to select multiple items from
 * the composite list.
 * 
 *
 */
@SuppressWarnings("serial")
public class PickMenu extends VerticalLayout {

    /**
     * A callback interface for when the pop up window changes it's selection.
     * 
     *
     */
    public interface SelectionCallback {
        /**
         * A callback method that reports a change in selection.
         * 
         * @param selection The new list of selected items.
         */
        public void select(List<String> selection);
    }

    /* Items that are selected */
    private List<String> selectedItems;

    /* All of the Options */
    private List<String> items;

    /*
     * The localized key for the name of the button, i.e. Label for the button
     */
    private String buttonKey;

    /**
     * Localization key for the popup window's heading.
     */
    private String headingKey;

    /* Weak references to the resources, so we don't leak memory. */
    private WeakReference<LocalizedResourceSource> resourceRef;

    /* callback for the selection */
    private SelectionCallback callback;

    /* the popup window where the user selects the values */
    private PopupWindow window;

    /* Button that opens the popup. */
    private Button popWindowOpenButton;

    /* Whether the click listener that opens the popup has been registered. */
    private boolean openListenerAdded;

    /**
     * Never larger than the number of items; see setMaxSelection().
     */
    private int maxSelection;

    /**
     * Creates the UI. The buttonKey and headingKey are keys into the resources to generate
     * localized strings.
     * 
     * @param itemKeys a List of item keys for the different items that may be selected.
     * @param buttonKey the Localization key for the name of the button.
     * @param headingKey the Localization key for the name of the heading of the window
     * @param resources The LocalizedResourceSource that is used for localizing
     * @param callback the SelectionCallback that gets called when the selection is changed
     */
    public PickMenu(List<String> itemKeys, String buttonKey, String headingKey,
            LocalizedResourceSource resources, SelectionCallback callback) {
        super();

        // The item key list is kept by reference, not copied.
        this.items = itemKeys;
        this.buttonKey = buttonKey;
        this.headingKey = headingKey;
        // get() returns null once the source has been collected, so the caller must keep it
        // referenced for as long as the menu is used.
        this.resourceRef = new WeakReference<LocalizedResourceSource>(resources);
        this.callback = callback;
        this.selectedItems = new ArrayList<String>();

        // default to all the items in the list
        setMaxSelection(itemKeys.size());

        // Must run after the fields are set: the popup's constructor reads headingKey, the
        // resources and items.
        initUI();
    }

    /**
     * Setup the UI elements.
     */
    private void initUI() {
        // initialize the popup window.
        window = new PopupWindow();

        // Create the button to open the popup.
        popWindowOpenButton = new Button(getResources().string(buttonKey));

        addComponent(popWindowOpenButton);
    }

    private LocalizedResourceSource getResources() {
        return resourceRef.get();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.vaadin.ui.VerticalLayout#beforeClientResponse(boolean)
     */
    @Override
    public void beforeClientResponse(boolean initial) {
        super.beforeClientResponse(initial);

        if (openListenerAdded) {
            return;
        }
        openListenerAdded = true;

        // Before opening, the popup is re-synced with selectedItems, so choices left without OK
        // are discarded.
        popWindowOpenButton.addClickListener(new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event) {
                // window must be refreshed on click
                window.setSelected(selectedItems);
                window.show();
                window.center();
            }
        });
    }

    /**
     * Sets the caption on the group of options in the pop up. This should be used to inform the
     * user about the data they are picking.
     * 
     * @param caption The caption, i.e. "DB", "Services", etc.
     */
    public void setGroupCaption(String caption) {
        window.group.setCaption(caption);
    }

    public void setMaxSelection(int maxSelection) {
        // Caps the limit at the number of items, for example 8 with 5 items gives 5. The current
        // selection is cleared as well.
        this.maxSelection = maxSelection < items.size() ? maxSelection : items.size();
        this.selectedItems = new ArrayList<String>();
    }

    private int getMaxSelection() {
        return this.maxSelection;
    }

    /**
     * Pop up window that allows the user to select the items.
     *
     */
    @SuppressWarnings("serial")
    private class PopupWindow extends ConfirmationDialog {

        private List<String> selected;

        private OptionGroup group;

        public PopupWindow() {
            super(getResources().string(headingKey), "");

            // button listener
            addOkButtonListener(new Button.ClickListener() {
                @Override
                public void buttonClick(Button.ClickEvent event) {
                    // Take the current selection and set it.
                    setSelectedItems(selected);
                    // The menu's own selection and tooltip are updated before the callback, so the
                    // callback already sees the new state.
                    callback.select(selected);
                    window.close();
                }
            });

        }

        @Override
        protected Component getAdditionalUI() {
            group = new OptionGroup("", items) {
                @Override
                public String getItemCaption(Object itemId) {
                    return getResources().string(itemId.toString());
                }
            };

            group.setImmediate(true);
            group.setMultiSelect(true);
            group.addValueChangeListener(new Property.ValueChangeListener() {

                @Override
                public void valueChange(Property.ValueChangeEvent event) {
                    Object value = event.getProperty().getValue();
                    if (value instanceof Collection<?>) {
                        // Unchecked cast: the group holds the item keys passed in as Strings.
                        List<String> selItems = new ArrayList<String>((Collection<String>) value);

                        // Once the limit is reached, only checked options stay enabled. For
                        // example, with a limit of 2 and two checked, all others are greyed out,
                        // and unchecking one enables them all again.
                        if (selItems.size() >= getMaxSelection()) {
                            /*
                             * No more selection allowed so the unselected items of the group
                             * are disabled.
                             */
                            for (Object item : group.getItemIds()) {
                                group.setItemEnabled(item, selItems.contains(item));
                            }
                        }

                        else {
                            /*
                             * Selection allowed so all items need to be enabled.
                             */
                            for (Object item : group.getItemIds()) {
                                if (!group.isItemEnabled(item)) {
                                    group.setItemEnabled(item, true);
                                }
                            }
                        }

                        // Keeps the copy, so the list only changes here, not through later changes
                        // to the group.
                        selected = selItems;

                    }
                }

            });

            return group;
        }

        /**
         * Setup the correct options to be selected.
         * 
         * @param selected The current items that are selected.
         */
        public void setSelected(List<String> selected) {
            // Keys that are not options in the group are ignored here.
            this.selected = selected;
            for (Object item : group.getItemIds()) {
                // Selecting and unselecting change the group's value, which runs the value-change
                // listener and applies the limit again.
                if (selected.contains(item)) {
                    group.select(item);
                } else {
                    group.unselect(item);
                }
            }
        }

    }

    /**
     * Gets the list of selected items.
     * 
     * @return A List of the item keys that have been selected from the popup window.
     */
    public List<String> getSelectedItems() {
        // Returns the stored list itself, not a copy.
        return selectedItems;
    }

    /**
     * Sets the list of selected items into the menu. Typically, the data should match the item keys
     * for the menu, however if there are values in the list that don't match it should still work.
     * 
     * @param selectedItems A list of items that are selected.
     */
    public void setSelectedItems(List<String> selectedItems) {
        // Stores the caller's list by reference and rebuilds the tooltip from it.
        this.selectedItems = selectedItems;
        updateTooltip(selectedItems);
    }

    private void updateTooltip(List<String> selectedItems) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list leaves the text empty, which clears the tooltip.
        if (selectedItems != null && !selectedItems.isEmpty()) {
            // The tooltip is HTML: a bold heading and then one line per selected item, each
            // localized by its key.
            sb.append("<b>" + this.getResources().string("Common_ModuleSelection") + "</b><br>");
            for (String s : selectedItems) {
                sb.append(this.getResources().string(s) + "<br>");
            }
        }

        // the tooltip text is passed through a hidden RichTextArea
        RichTextArea rte = new RichTextArea();
        rte.setValue(sb.toString());
        rte.setVisible(false);
        rte.setWidth("100%");
        this.popWindowOpenButton.setDescription(rte.getValue());
    }

}
