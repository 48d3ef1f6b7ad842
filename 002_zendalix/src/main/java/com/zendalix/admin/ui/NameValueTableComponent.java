package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.fmi.net.NameValuePair;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Table that displays a list of name/value pairs
 *
 */
public class NameValueTableComponent extends VerticalLayout {

    private Table table;

    /**
     * Assigned inside createDetailsTable(), so it is non-null as soon as any constructor has
     * finished.
     */
    private NameValueContainer model;

    /**
     * Constructor
     */
    public NameValueTableComponent() {
        this(true);
    }

    /**
     * Constructor
     * 
     * @param addToLayout true to add the table to this container
     */
    public NameValueTableComponent(boolean addToLayout) {
        // This must come first: setData() and add() synchronize on model and would throw a
        // NullPointerException if it were still null.
        table = createDetailsTable();
        // With false, the table is not added to this layout, and the caller has to place
        // getTable() somewhere itself.
        if (addToLayout) {
            addComponent(table);
        }
    }

    /**
     * Constructor
     * 
     * @param data list of NameValuePair objects
     */
    public NameValueTableComponent(List<NameValuePair> data) {
        this(true);
        setData(data);
    }

    /**
     * Set the data for this table
     * 
     * @param data list of NameValuePair objects
     */
    public void setData(List<NameValuePair> data) {
        // Replaces all rows and clears the caption.
        setData("", data);
    }

    /**
     * Adds the specified NameValuePair object(s) to the existing item container
     * @param data list of NameValuePair objects
     */
    public void add(List<NameValuePair> data) {
        // Appends to the existing rows; locking on the container keeps it from interleaving with a
        // setData() replacement.
        synchronized (model) {
            model.addAll(data);
        }
    }

    /**
     * Set the data for this table
     * 
     * @param caption data label
     * @param data list of NameValuePair objects
     */
    public void setData(String caption, List<NameValuePair> data) {
        table.setCaption(caption);
        synchronized (model) {
            // Clearing and refilling under one lock keeps other locked callers from ever seeing a
            // mix of old and new rows.
            model.removeAllItems();
            model.addAll(data);
        }
    }

    /**
     * Set this table to be sortable
     * 
     * @param sortEnabled true if it is sortable
     */
    public void setSortEnabled(boolean sortEnabled) {
        table.setSortEnabled(sortEnabled);
    }

    /**
     * Is this table sortable
     * 
     * @return true if the table is sortable
     */
    public boolean isSortEnabled() {
        return table.isSortEnabled();
    }

    /**
     * Get the table
     * 
     * @return the table
     */
    public Table getTable() {
        return table;
    }

    /**
     * Creates and initializes the details table
     * 
     * @return {@code Table} object that is used to display the name/value pairs
     */
    private Table createDetailsTable() {
        Table table = new Table();
        // The assignment inside the call stores the container in the field and hands it to the
        // table as one step.
        table.setContainerDataSource(model = new NameValueContainer());
        table.setSizeFull();
        // The column setup reads the columns from the container, so it has to run after the
        // container is attached.
        UIFactory.configureTableColumns(table, model, AdminConsoleApplication.getCurrent());
        return table;
    }

    /**
     * {@link BeanItemContainer} for the name/value pairs
     */
    @SuppressWarnings("serial")
    private static class NameValueContainer extends BeanItemContainer<NameValuePair>
            implements ColumnContainer, Serializable {

        private List<Column> columns = new ArrayList<>();

        /**
         * Default constructor registers the Column information for this model.
         */
        public NameValueContainer() {
            super(NameValuePair.class);

            // The indexes give column order 0 and 1. The property ids "name" and "value" must
            // match NameValuePair bean properties, because BeanItemContainer resolves them that
            // way.
            int index = 0;
            columns.add(new Column(index++, "name", "Common_Name", String.class));
            columns.add(new Column(index++, "value", "Common_Value", String.class));
        }

        @Override
        public List<Column> getColumns() {
            // Returns the live list, not a copy.
            return columns;
        }
    }

}
