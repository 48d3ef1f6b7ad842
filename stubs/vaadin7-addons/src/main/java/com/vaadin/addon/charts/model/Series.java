/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

/** A named series of a chart. */
public interface Series extends java.io.Serializable {

    String getName();

    void setName(String name);
}
