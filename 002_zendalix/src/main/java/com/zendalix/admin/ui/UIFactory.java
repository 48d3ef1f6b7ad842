/*
 * Static builders for Vaadin fields, steppers, forms, tables, tabs and a wizard used across the
 * admin console. Length, range and required checks are handed to ValidatorFactory, so the caption
 * strings and messages come from the current AdminConsoleApplication. The createForm overloads all
 * chain into the longest one. That one wraps the form in ListenerForm, which hooks the caller's
 * text and value listeners onto each field the form's factory creates and unhooks them when a
 * field is removed.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.Module;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.event.FieldEvents;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.AbstractOrderedLayout;
import com.vaadin.ui.AbstractTextField;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormFieldFactory;
import com.vaadin.ui.Layout;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.vaadin.risto.stepper.DateStepper;
import org.vaadin.risto.stepper.IntStepper;
import org.vaadin.teemu.wizards.Wizard;

/**
 * Factory class for creating UI components.
 *
 */
public class UIFactory {

    /**
     * Fills its container and is immediate, so the optional listener sees each change as soon as
     * the client sends it. The length limit is a validator that accepts empty text, not a hard
     * cut-off.
     */
    public static TextArea createMessageTextAreaComponent(String caption, int maxChars, Property.ValueChangeListener l)
    {
        final TextArea message = new TextArea(caption);
        message.setSizeFull();
        message.setImmediate(true);

        ValidatorFactory.addMaxLengthValidation(message, maxChars);

        if (l != null) {
            message.addValueChangeListener(l);
        }

        return message;
    }

    /**
     * Adds a length limit to a plain text field. When isRequired is set, it also goes through
     * addRequiredValidation, which for String fields rejects text made only of spaces.
     */
    public static Field<?> createMessageTextFieldComponent(String caption, int maxChars, boolean isRequired)
    {
        final TextField f = new TextField(caption);
        ValidatorFactory.addMaxLengthValidation(f, maxChars);
        if (isRequired)
        {
            ValidatorFactory.addRequiredValidation(f);
        }

       return f;
    }

    /**
     * Typed values outside min..max stay visible so the range validator can show its localized
     * message, but with invalid commit off they are not written through. For example, with min 1
     * and max 10, typing 12 shows the error instead of being stored.
     */
    public static IntStepper createIntStepper(String caption, int min, int max, int step, int value,
            Property.ValueChangeListener l)
    {
        IntStepper stepper;
        // The caption constructor is used only when isValidText accepts the caption; otherwise the
        // stepper has no caption.
        if (StringUtils.isValidText(caption))
        {
            stepper = new IntStepper(caption);
        } else {
            stepper = new IntStepper();
        }
        stepper.setImmediate(true);
        stepper.setMinValue(min);
        stepper.setMaxValue(max);
        stepper.setStepAmount(step);
        stepper.setValue(value);
        stepper.setMouseWheelEnabled(true);
        stepper.setManualInputAllowed(true);
        stepper.setInvalidCommitted(false);
        stepper.setInvalidValuesAllowed(true);

        if (l != null) {
            stepper.addValueChangeListener(l);
        }
        ValidatorFactory.addIntegerRangeValidation(stepper, min, max);
        return stepper;
    }

    /*
     * Creates a date stepper limited to the given range. The value argument is not applied.
     */
    public static DateStepper createDateStepper(String caption, Date maxDate, Date minDate, Date value)
    {
        final DateStepper stepper = new DateStepper(caption);
        stepper.setImmediate(true);
        stepper.setMinValue(minDate);
        stepper.setMaxValue(maxDate);

        return stepper;
    }

    public static TimeField createTimeField(String caption, Locale locale)
    {
        final TimeField time = new TimeField(caption);
        time.setResolution(Resolution.MINUTE);
        time.setImmediate(true);

        // English locales use a 12 hour clock.
        if (locale != null) {
        	// Only the language code is compared, so en_US and en_GB both switch off the 24 hour
        	// clock. A null locale or any other language keeps the field's default.
        	if (locale.getLanguage().equals(new Locale("en").getLanguage())) {
        		time.set24HourClock(false);
        	}
        }

        return time;
    }

    public static PasswordField createPasswordField(String caption)
    {
        // Same as the two-argument form with the field enabled.
        return createPasswordField(caption, true);
    }

    public static PasswordField createPasswordField(String caption, boolean enabled)
    {
        PasswordField pf = new PasswordField(caption);
        // A null value shows as an empty box rather than a null marker.
        pf.setNullRepresentation("");
        pf.setImmediate(true);
        pf.setEnabled(enabled);
        // Selecting all text on focus makes typing replace the old password instead of appending
        // to it.
        pf.addFocusListener(new FieldEvents.FocusListener() {
        	public void focus(FieldEvents.FocusEvent event) {
        		((AbstractTextField)event.getComponent()).selectAll();
        	}});
        return pf;
    }


    public static void configureTableColumns(Table table, ColumnContainer model)
    {
        // Takes header texts from the current application, so it must run while one is set.
        configureTableColumns(table, model, AdminConsoleApplication.getCurrent());
    }

    public static void configureTableColumns(Table table, ColumnContainer model, LocalizedResourceSource resource)
    {
        // The visible columns are exactly the model's columns in getColumns order; any other table
        // property is hidden. Each header is the localized text of the column's label key.
        final List<String> cols = new ArrayList<String>();
        for (final Column c : model.getColumns())
        {
            cols.add(c.getPropertyID());
            table.setColumnHeader(c.getPropertyID(),
                    resource.string(c.getLabelKey()));
        }

        table.setVisibleColumns(cols.toArray(new String[cols.size()]));
    }

    /**
     * Has no layout and no listeners. Unlike the longer overloads, it turns buffering off after
     * the build, so field edits go straight to the data source without a commit.
     */
    public static Form createForm(String caption, String description, String[] visibleItems,
    		FormFieldFactory factory, Item dataSource)
    {
        Form f = createForm(caption, description, visibleItems, factory, dataSource, null, null);
        f.setBuffered(false);

        return f;
    }

    /**
     * Delegates with no value change listener.
     */
    public static Form createForm(String caption, String description, String[] visibleItems,
    		FormFieldFactory factory, Item dataSource,
    		Layout layout, FieldEvents.TextChangeListener listener)
    {
        return createForm(caption,
    			description,
    			visibleItems,
    			factory,
    			dataSource,
    			layout,
    			listener,
    			null);
    }

    /**
     * The other overloads end here. Property order and the set of created fields both come from
     * visibleItems, which must not be null because Arrays.asList is called on it.
     */
    public static Form createForm(String caption, String description, String[] visibleItems,
    		FormFieldFactory factory, Item dataSource,
    		Layout layout, FieldEvents.TextChangeListener listener,
    		Property.ValueChangeListener vlistener)
    {
        // The form is a ListenerForm so that fields created later by setItemDataSource get the
        // listeners as they are attached.
        Form form = new ListenerForm(layout,
        		listener, vlistener);
        form.setCaption(caption);
        form.setDescription(description);
        form.setBuffered(true);
        // With a null factory, the Form keeps its own default field factory.
        if (factory != null) {
        	form.setFormFieldFactory(factory);
        }
        final Collection<String> items = Arrays.asList(visibleItems);

        // Fields are created only for the listed property IDs. Invalid values are then kept out of
        // the data source on commit.
        form.setItemDataSource(dataSource, items);
        form.setInvalidCommitted(false);

        form.setVisibleItemProperties(items);

        Layout l = form.getLayout();

        // Spacing applies only to ordered layouts; any other layout type is left as it is.
        if (l instanceof AbstractOrderedLayout) {
            ((AbstractOrderedLayout)l).setSpacing(true);
        }

        return form;
    }

	/*
	 * Helper class for adding event listeners to Form components.
	 */

    private static class ListenerForm extends Form {

		/**
		 * Either listener may be null, and then that kind is simply not attached.
		 */
		private Property.ValueChangeListener vlistener;

		private FieldEvents.TextChangeListener listener;

		public ListenerForm(Layout formLayout, FieldEvents.TextChangeListener listener,
				Property.ValueChangeListener vlistener)
		{
			super(formLayout);
			this.listener = listener;
			this.vlistener = vlistener;
		}

		/**
		 * Runs for each field the form adds. The listeners go on first if the field supports them,
		 * and the field is made immediate so changes reach the server without a separate submit.
		 * Only then does Form place it in the layout.
		 */
		@Override
		protected void attachField(Object propertyId, Field field)
		{
			if (listener != null && field instanceof FieldEvents.TextChangeNotifier) {
		    	((FieldEvents.TextChangeNotifier)field).addTextChangeListener(listener);
		    }

			if (vlistener != null && field instanceof Property.ValueChangeNotifier) {
		    	((Property.ValueChangeNotifier)field).addValueChangeListener(vlistener);
		    }

			if (field instanceof AbstractComponent) {
		    	((AbstractComponent)field).setImmediate(true);
		    }

			super.attachField(propertyId, field);
		}

		/**
		 * Removes the same listeners when a field leaves the form, for example when the data
		 * source is replaced, so discarded fields stop reporting. Immediate mode is left as set.
		 */
		@Override
		protected void detachField(Field field)
		{
		    if (listener != null && field instanceof FieldEvents.TextChangeNotifier) {
		    	((FieldEvents.TextChangeNotifier)field).removeTextChangeListener(listener);
		    }

			if (vlistener != null && field instanceof Property.ValueChangeNotifier) {
		    	((Property.ValueChangeNotifier)field).removeValueChangeListener(vlistener);
		    }

	    	super.detachField(field);
		}
	}

    /**
     * Adds one tab per module in list order, with the module's view as content and its label as
     * caption. An empty list gives an empty tab sheet.
     */
    public static Component createTabPane(List<Module> modules) {
    	TabSheet t = new TabSheet();

    	for (Module m : modules) {
    		t.addTab(m.getView(), m.getLabel());
    	}

    	return t;
    }


    // Special component for displaying properly wrapped plain text.
	public static TextArea createMultiLineLabel() {
	    // A read-only Vaadin field rejects setValue. Lifting read-only just for the call lets code
	    // change the text while the user still cannot edit it.
	    TextArea t = new TextArea() {
		    @Override
		    public void setValue(String newValue)
		    {
		        super.setReadOnly(false);
			    super.setValue(newValue);
	            super.setReadOnly(true);
		    };
	    };

	    t.setReadOnly(true);

	    return t;
	}

	public static TextArea createMultiLineLabel(String caption) {
		TextArea t = createMultiLineLabel();
		t.setCaption(caption);
		return t;
	}

	/**
	 * The wizard's footer gets a top margin only, and its main layout gets the uac-wiz-layout
	 * style name.
	 */
	public static class UACWizard extends Wizard {

		private UACWindow window;

		public UACWizard(UACWindow window) {
			this.window = window;
			footer.setMargin(new MarginInfo(true, false, false, false));
			mainLayout.addStyleName("uac-wiz-layout");
		}

		/**
		 * Cancel first opens a confirmation dialog titled with the window caption. The base
		 * Wizard.cancel runs only from the click listener handed to that dialog.
		 */
		@Override
		public void cancel() {
			ConfirmationDialog confirm = new ConfirmationDialog(window.getCaption(),
					window.string("Wizards_Common_ExitWarningMsg", window.getCaption()),
					new Button.ClickListener() {
				public void buttonClick(Button.ClickEvent event) {
					UACWizard.super.cancel();
				}});

			confirm.show();
		}

	}

}
