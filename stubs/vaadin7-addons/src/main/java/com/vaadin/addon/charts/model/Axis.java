/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

/** A chart axis. */
@SuppressWarnings("serial")
public abstract class Axis implements java.io.Serializable {

    private AxisType type = AxisType.LINEAR;
    private String title;
    private boolean opposite;
    private DateTimeLabelFormats dateTimeLabelFormats = new DateTimeLabelFormats();

    public AxisType getType() {
        return type;
    }

    public void setType(AxisType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpposite() {
        return opposite;
    }

    public void setOpposite(boolean opposite) {
        this.opposite = opposite;
    }

    public DateTimeLabelFormats getDateTimeLabelFormats() {
        return dateTimeLabelFormats;
    }

    public void setDateTimeLabelFormats(DateTimeLabelFormats formats) {
        this.dateTimeLabelFormats = formats;
    }
}
