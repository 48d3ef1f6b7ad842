/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

/** Date formats of a datetime axis' labels (SimpleDateFormat patterns). */
@SuppressWarnings("serial")
public class DateTimeLabelFormats implements java.io.Serializable {

    private String pattern = "HH:mm:ss";

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
