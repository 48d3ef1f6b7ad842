/* Stand-in for the Vaadin Stepper add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.risto.stepper;

import com.vaadin.ui.Button;
import com.vaadin.ui.CustomField;
import com.vaadin.ui.HorizontalLayout;

/**
 * A value with a minus and a plus button beside it that step it by the step amount, within the
 * minimum and maximum.
 */
@SuppressWarnings("serial")
public abstract class AbstractStepper<T extends Comparable<T>, S> extends CustomField<T> {

    private T minValue;
    private T maxValue;
    private S stepAmount;
    private boolean mouseWheelEnabled;
    private boolean manualInputAllowed = true;
    private boolean invalidValuesAllowed;
    protected final Button down = new Button("-", e -> step(false));
    protected final Button up = new Button("+", e -> step(true));

    protected AbstractStepper(S stepAmount) {
        this.stepAmount = stepAmount;
    }

    /** The component that shows and edits the value. */
    protected abstract com.vaadin.ui.Component getEditor();

    /** @return value moved by amount, up or down */
    protected abstract T add(T value, S amount, boolean up);

    @Override
    protected com.vaadin.ui.Component initContent() {
        HorizontalLayout hl = new HorizontalLayout(getEditor(), down, up);
        hl.setStyleName("stepper");
        return hl;
    }

    /** Steps the value up or down, staying within the limits. */
    public void step(boolean increase) {
        if (isReadOnly() || !isEnabled() || getValue() == null) {
            return;
        }
        T next = add(getValue(), stepAmount, increase);
        if (maxValue != null && next.compareTo(maxValue) > 0) {
            next = maxValue;
        }
        if (minValue != null && next.compareTo(minValue) < 0) {
            next = minValue;
        }
        setValue(next);
    }

    /** @return true when value lies within the limits */
    public boolean isValueInRange(T value) {
        return value != null && (minValue == null || value.compareTo(minValue) >= 0)
                && (maxValue == null || value.compareTo(maxValue) <= 0);
    }

    public T getMinValue() {
        return minValue;
    }

    public void setMinValue(T minValue) {
        this.minValue = minValue;
    }

    public T getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(T maxValue) {
        this.maxValue = maxValue;
    }

    public S getStepAmount() {
        return stepAmount;
    }

    public void setStepAmount(S stepAmount) {
        this.stepAmount = stepAmount;
    }

    public boolean isMouseWheelEnabled() {
        return mouseWheelEnabled;
    }

    public void setMouseWheelEnabled(boolean enabled) {
        this.mouseWheelEnabled = enabled;
    }

    public boolean isManualInputAllowed() {
        return manualInputAllowed;
    }

    public void setManualInputAllowed(boolean allowed) {
        this.manualInputAllowed = allowed;
    }

    public boolean isInvalidValuesAllowed() {
        return invalidValuesAllowed;
    }

    /** Whether a typed value outside the limits is kept (and reported by validators). */
    public void setInvalidValuesAllowed(boolean allowed) {
        this.invalidValuesAllowed = allowed;
    }
}
