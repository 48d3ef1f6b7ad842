/* Stand-in for the (paid) Vaadin Charts add-on: server-side only, drawn as inline SVG; not the add-on's code. */
package com.vaadin.addon.charts;

import com.vaadin.addon.charts.model.Configuration;
import com.vaadin.addon.charts.model.DataSeries;
import com.vaadin.addon.charts.model.DataSeriesItem;
import com.vaadin.addon.charts.model.Series;
import com.vaadin.addon.charts.model.YAxis;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.Label;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A chart drawn on the server: each data series becomes an SVG polyline, scaled against its own
 * y axis, with the time range and the axis titles written below.
 */
@SuppressWarnings("serial")
public class Chart extends CustomComponent {

    private static final String[] COLORS = {"#2f7ed8", "#8bbc21", "#910000", "#1aadce", "#492970", "#f28f43"};
    private static final int W = 1000, H = 300;
    private final Label canvas = new Label("", ContentMode.HTML);
    private Configuration configuration = new Configuration();

    public Chart() {
        canvas.setSizeFull();
        setCompositionRoot(canvas);
        addStyleName("chart");
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /** Draws the given configuration. */
    public void drawChart(Configuration configuration) {
        this.configuration = configuration;
        canvas.setValue(toSvg(configuration));
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** @return the configuration as an SVG picture */
    public static String toSvg(Configuration conf) {
        long minX = Long.MAX_VALUE, maxX = Long.MIN_VALUE;
        int axes = Math.max(1, conf.getNumberOfyAxes());
        double[] minY = new double[axes], maxY = new double[axes];
        java.util.Arrays.fill(minY, Double.MAX_VALUE);
        java.util.Arrays.fill(maxY, -Double.MAX_VALUE);
        for (Series s : conf.getSeries()) {
            if (s instanceof DataSeries) {
                int a = Math.min(((DataSeries) s).getyAxis(), axes - 1);
                for (DataSeriesItem i : ((DataSeries) s).getData()) {
                    minX = Math.min(minX, i.getX().longValue());
                    maxX = Math.max(maxX, i.getX().longValue());
                    minY[a] = Math.min(minY[a], i.getY().doubleValue());
                    maxY[a] = Math.max(maxY[a], i.getY().doubleValue());
                }
            }
        }
        StringBuilder svg = new StringBuilder("<svg xmlns='http://www.w3.org/2000/svg' width='100%' height='100%' viewBox='0 0 "
                + W + " " + (H + 40) + "' preserveAspectRatio='none'>");
        svg.append("<rect x='0' y='0' width='" + W + "' height='" + H + "' fill='none' stroke='#ccc'/>");
        int n = 0;
        StringBuilder legend = new StringBuilder();
        // Only DataSeries are drawn, and each becomes a polyline whatever the chart type, so
        // column, bar, area and pie charts all come out as lines; Vaadin Charts draws each series
        // in the chart's type.
        for (Series s : conf.getSeries()) {
            if (!(s instanceof DataSeries)) {
                continue;
            }
            DataSeries ds = (DataSeries) s;
            int a = Math.min(ds.getyAxis(), axes - 1);
            String color = COLORS[n++ % COLORS.length];
            double low = Math.min(0, minY[a]), span = Math.max(1e-9, maxY[a] - low);
            StringBuilder pts = new StringBuilder();
            for (DataSeriesItem i : ds.getData()) {
                double x = maxX > minX ? (i.getX().longValue() - minX) * (double) W / (maxX - minX) : 0;
                double y = H - (i.getY().doubleValue() - low) * (H - 10) / span;
                pts.append(String.format(java.util.Locale.ROOT, "%.1f,%.1f ", x, y));
            }
            svg.append("<polyline fill='none' stroke='" + color + "' stroke-width='2' points='" + pts + "'/>");
            String unit = a < conf.getNumberOfyAxes() ? ((YAxis) conf.getyAxes().getAxis(a)).getTitle() : null;
            // Every series gets a legend entry even when the plot options set showInLegend to
            // false, which in Vaadin Charts keeps the series out of the legend.
            legend.append("<tspan fill='" + color + "'>" + escape(ds.getName())
                    + (unit != null ? " (" + escape(unit) + ")" : "") + "  </tspan>");
        }
        String range = "";
        if (minX <= maxX) {
            SimpleDateFormat f = new SimpleDateFormat(conf.getxAxis().getDateTimeLabelFormats().getPattern());
            range = f.format(new Date(minX)) + " - " + f.format(new Date(maxX));
        }
        svg.append("<text x='4' y='" + (H + 16) + "' font-size='13'>" + legend + "</text>");
        svg.append("<text x='4' y='" + (H + 34) + "' font-size='12' fill='#666'>" + escape(range) + "</text>");
        return svg.append("</svg>").toString();
    }
}
