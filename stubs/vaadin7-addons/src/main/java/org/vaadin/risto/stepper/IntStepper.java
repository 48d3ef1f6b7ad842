/* Stand-in for the Vaadin Stepper add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.risto.stepper;

import com.vaadin.data.Property;
import com.vaadin.ui.Component;
import com.vaadin.ui.TextField;

/** An integer stepper: a text field with minus and plus buttons. */
@SuppressWarnings("serial")
public class IntStepper extends AbstractStepper<Integer, Integer> {

    private final TextField text = new TextField();
    private boolean updating;

    public IntStepper() {
        super(1);
        setValue(0);
        text.setImmediate(true);
        text.setWidth("80px");
        text.addValueChangeListener(new Property.ValueChangeListener() {
            public void valueChange(Property.ValueChangeEvent event) {
                if (updating) {
                    return;
                }
                try {
                    Integer typed = Integer.valueOf(text.getValue().trim());
                    if (isInvalidValuesAllowed() || isValueInRange(typed)) {
                        setValue(typed);
                    } else {
                        showValue();
                    }
                } catch (NumberFormatException e) {
                    showValue();
                }
            }
        });
    }

    public IntStepper(String caption) {
        this();
        setCaption(caption);
    }

    @Override
    public Class<? extends Integer> getType() {
        return Integer.class;
    }

    @Override
    protected Component getEditor() {
        return text;
    }

    @Override
    protected Integer add(Integer value, Integer amount, boolean up) {
        return up ? value + amount : value - amount;
    }

    @Override
    public void setManualInputAllowed(boolean allowed) {
        super.setManualInputAllowed(allowed);
        text.setReadOnly(!allowed);
    }

    @Override
    protected void setInternalValue(Integer newValue) {
        super.setInternalValue(newValue);
        showValue();
    }

    private void showValue() {
        updating = true;
        boolean ro = text.isReadOnly();
        text.setReadOnly(false);
        text.setValue(getInternalValue() == null ? "" : String.valueOf(getInternalValue()));
        text.setReadOnly(ro);
        updating = false;
    }
}
