/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

/** Zoom directions. */
public enum ZoomType {
    X, Y, XY
}
