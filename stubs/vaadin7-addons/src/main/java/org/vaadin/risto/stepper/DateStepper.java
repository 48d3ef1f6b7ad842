/* Stand-in for the Vaadin Stepper add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.risto.stepper;

import com.vaadin.data.Property;
import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.Component;
import com.vaadin.ui.DateField;

import java.util.Calendar;
import java.util.Date;

/** A date stepper: a date field with minus and plus buttons that step by days. */
@SuppressWarnings("serial")
public class DateStepper extends AbstractStepper<Date, Integer> {

    private final DateField date = new DateField();
    private boolean updating;

    public DateStepper() {
        super(1);
        date.setResolution(Resolution.DAY);
        date.setImmediate(true);
        date.addValueChangeListener(new Property.ValueChangeListener() {
            public void valueChange(Property.ValueChangeEvent event) {
                if (!updating) {
                    setValue(date.getValue());
                }
            }
        });
    }

    public DateStepper(String caption) {
        this();
        setCaption(caption);
    }

    @Override
    public Class<? extends Date> getType() {
        return Date.class;
    }

    @Override
    protected Component getEditor() {
        return date;
    }

    @Override
    protected Date add(Date value, Integer amount, boolean up) {
        Calendar c = Calendar.getInstance();
        c.setTime(value);
        c.add(Calendar.DAY_OF_MONTH, up ? amount : -amount);
        return c.getTime();
    }

    @Override
    protected void setInternalValue(Date newValue) {
        super.setInternalValue(newValue);
        updating = true;
        date.setValue(newValue);
        updating = false;
    }
}
