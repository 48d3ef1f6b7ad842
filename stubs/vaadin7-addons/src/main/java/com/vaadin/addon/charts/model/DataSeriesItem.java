/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

import java.util.Date;

/** One point: x (a time in milliseconds, or a number) and y. */
@SuppressWarnings("serial")
public class DataSeriesItem implements java.io.Serializable {

    private final Number x;
    private final Number y;

    public DataSeriesItem(Date x, Number y) {
        this(x.getTime(), y);
    }

    public DataSeriesItem(Number x, Number y) {
        this.x = x;
        this.y = y;
    }

    public Number getX() {
        return x;
    }

    public Number getY() {
        return y;
    }
}
