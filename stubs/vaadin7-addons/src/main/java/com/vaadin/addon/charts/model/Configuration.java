/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG by Chart; not the add-on's code. */
package com.vaadin.addon.charts.model;

import java.util.ArrayList;
import java.util.List;

/** What a chart draws: its type, titles, axes and series. */
@SuppressWarnings("serial")
public class Configuration implements java.io.Serializable {

    /** The chart-wide settings. */
    public static class ChartModel implements java.io.Serializable {
        private ChartType type = ChartType.LINE;
        private ZoomType zoomType;

        public ChartType getType() {
            return type;
        }

        public void setType(ChartType type) {
            this.type = type;
        }

        public ZoomType getZoomType() {
            return zoomType;
        }

        public void setZoomType(ZoomType zoomType) {
            this.zoomType = zoomType;
        }
    }

    /** A title or subtitle. */
    public static class Title implements java.io.Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /** The tooltip; its formatter is kept as given. */
    public static class Tooltip implements java.io.Serializable {
        private String formatter;

        public String getFormatter() {
            return formatter;
        }

        public void setFormatter(String formatter) {
            this.formatter = formatter;
        }
    }

    /**
     * These settings are only stored: toSvg reads just the series, the y axes and the x axis label
     * pattern, so the title, subtitle, tooltip, zoom, plot options and credits never show, while
     * Vaadin Charts displays them.
     */
    private final ChartModel chart = new ChartModel();
    private final Title title = new Title();
    private final Title subTitle = new Title();
    private final Tooltip tooltip = new Tooltip();
    private final XAxis xAxis = new XAxis();
    private AxisList<YAxis> yAxes = new AxisList<YAxis>();
    private List<Series> series = new ArrayList<Series>();
    private PlotOptionsLine plotOptions;
    private boolean credits = true;

    public ChartModel getChart() {
        return chart;
    }

    public Title getTitle() {
        return title;
    }

    public Title getSubTitle() {
        return subTitle;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void disableCredits() {
        credits = false;
    }

    public boolean isCredits() {
        return credits;
    }

    public void setPlotOptions(PlotOptionsLine plotOptions) {
        this.plotOptions = plotOptions;
    }

    public PlotOptionsLine getPlotOptions() {
        return plotOptions;
    }

    public XAxis getxAxis() {
        return xAxis;
    }

    public AxisList<YAxis> getyAxes() {
        return yAxes;
    }

    public void addyAxis(YAxis axis) {
        yAxes.addAxis(axis);
    }

    public void removeyAxes() {
        yAxes = new AxisList<YAxis>();
    }

    public int getNumberOfyAxes() {
        return yAxes.getNumberOfAxes();
    }

    public List<Series> getSeries() {
        return series;
    }

    public void setSeries(List<Series> series) {
        this.series = new ArrayList<Series>(series);
    }
}
