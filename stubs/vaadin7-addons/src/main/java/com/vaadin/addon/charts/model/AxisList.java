/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

import java.util.ArrayList;
import java.util.List;

/** The axes of one direction, in the order they were added. */
@SuppressWarnings("serial")
public class AxisList<T extends Axis> implements java.io.Serializable {

    private final List<T> axes = new ArrayList<T>();

    public void addAxis(T axis) {
        axes.add(axis);
    }

    public T getAxis(int index) {
        return axes.get(index);
    }

    public int getNumberOfAxes() {
        return axes.size();
    }

    public void removeAllAxes() {
        axes.clear();
    }
}
