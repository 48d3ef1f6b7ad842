/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

/** Chart types. */
public enum ChartType {
    LINE, SPLINE, AREA, COLUMN, BAR, PIE
}
