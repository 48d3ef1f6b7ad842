/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

import java.util.ArrayList;
import java.util.List;

/** A series of points, drawn against one of the chart's y axes. */
@SuppressWarnings("serial")
public class DataSeries implements Series {

    private String name;
    private int yAxis;
    private final List<DataSeriesItem> data = new ArrayList<DataSeriesItem>();

    public DataSeries() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DataSeriesItem> getData() {
        return data;
    }

    public void add(DataSeriesItem item) {
        data.add(item);
    }

    /** Adds a point; with shift the oldest point is dropped first. */
    public void add(DataSeriesItem item, boolean updateChartImmediately, boolean shift) {
        if (shift && !data.isEmpty()) {
            data.remove(0);
        }
        data.add(item);
    }

    public void addData(Number[][] entries) {
        for (Number[] e : entries) {
            data.add(new DataSeriesItem(e[0], e[1]));
        }
    }

    public int getyAxis() {
        return yAxis;
    }

    public void setyAxis(int yAxis) {
        this.yAxis = yAxis;
    }
}
