package com.zendalix.admin.ui;

import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.DateField;

/**
 * A date field that shows the time of day only, on a 24-hour clock or, when so set, a 12-hour
 * clock.
 */
@SuppressWarnings("serial")
public class TimeField extends DateField {

    private boolean use24HourClock = true;

    public TimeField(String caption) {
        super(caption);
        setResolution(Resolution.MINUTE);
        addStyleName("uac-timefield");
    }

    @Override
    public void setResolution(Resolution resolution) {
        super.setResolution(resolution);
        updateFormat();
    }

    public boolean is24HourClock() {
        return use24HourClock;
    }

    public void set24HourClock(boolean use24HourClock) {
        this.use24HourClock = use24HourClock;
        updateFormat();
    }

    private void updateFormat() {
        String seconds = getResolution() == Resolution.SECOND ? ":ss" : "";
        setDateFormat(use24HourClock ? "HH:mm" + seconds : "hh:mm" + seconds + " a");
    }
}
