/*
 * Shows live server statistics as a line chart above a table of the latest values. A pick menu
 * lists the session stat types, and each selection goes through showStatistics, which maps label
 * keys back to StatsType and has ChartModel rebuild the chart's series and Y axes. While the view
 * is attached it listens on the server-stats cache. Each ADDED or UPDATED ServerStatsInfo appends
 * one point per stat to the chart and replaces the table rows. ChartModel keeps one capped series
 * per StatsType and one Y axis per unit key, seeded from the cache's stored history when it is
 * built.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.PickMenu;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fal.cache.StatisticsCache;
import com.zendalix.fmslib.datatype.ServerStatsInfo;
import com.zendalix.fmslib.datatype.ServerStatsItem;
import com.zendalix.fmslib.datatype.StatsType;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.util.TypeUtils;
import com.vaadin.addon.charts.Chart;
import com.vaadin.addon.charts.model.Axis;
import com.vaadin.addon.charts.model.AxisList;
import com.vaadin.addon.charts.model.AxisType;
import com.vaadin.addon.charts.model.ChartType;
import com.vaadin.addon.charts.model.Configuration;
import com.vaadin.addon.charts.model.DataSeries;
import com.vaadin.addon.charts.model.DataSeriesItem;
import com.vaadin.addon.charts.model.DateTimeLabelFormats;
import com.vaadin.addon.charts.model.PlotOptionsLine;
import com.vaadin.addon.charts.model.Series;
import com.vaadin.addon.charts.model.YAxis;
import com.vaadin.addon.charts.model.ZoomType;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServerStatisticsModule extends AbstractModule {
	/**
	 * Connection-count stat types, exposed through getConnectionTypes; the view here only charts
	 * and tabulates sessionTypes.
	 */
	private static final StatsType[] connectionTypes;
	private static final StatsType[] sessionTypes;
	static {
		connectionTypes = new StatsType[] { StatsType.ClientProCount,
				StatsType.ClientXDBCCount, StatsType.ClientIWPCount,
				StatsType.ClientCWPCount, };

		// Stat types offered in the pick menu and requested from each ServerStatsInfo; their order
		// sets the order of the menu entries.
		sessionTypes = new StatsType[] { StatsType.CacheHitPercent,
				StatsType.CacheUnsavedPercent, StatsType.DiskRead,
				StatsType.DiskWrite, StatsType.NetworkIn, StatsType.NetworkOut,
				StatsType.RemoteCallsDone, StatsType.RemoteCallsRunning,
				StatsType.CallElapsedTime, StatsType.CallSleptTime,
				StatsType.CallWaitIOTime
		};
	}

	/**
	 * Returns the shared static array itself, so writing into it changes it for every caller.
	 */
	public static StatsType[] getConnectionTypes() {
		return connectionTypes;
	}

	public static StatsType[] getSessionTypes() {
		return sessionTypes;
	}

	/**
	 * Same captions and icon as the other constructor, but with a caller-chosen module id.
	 */
	public ServerStatisticsModule(Module parent, int id) {
		super(id, "AdminView_Stats", "AdminView_Stats",
				"admin_statistics", parent);
	}

	public ServerStatisticsModule(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_SERVER_STATISTICS, "ServerMenu_Server", "AdminView_Stats",
				"admin_statistics", parent);
	}

	@Override
	protected Component createView() {
		return new ServerStatisticsView();
	}

	public class ServerStatisticsView extends VerticalLayout implements
			PickMenu.SelectionCallback, UIPropertyChangeEventHandler {
		/**
		 * Cap passed to the pick menu, so at most six series are drawn at once.
		 */
		private static final int MAX_STATS = 6;

		private UIPropertyChangeListener listener;
		private Chart graph;
		private ChartModel model;
		private Table table;
		private ServerStatsModel tableModel;
		private List<StatsType> currentStats;
		private PickMenu statsSelectionControl;
		private Map<StatsType, String> columnTranslation;

		/**
		 * Fields are filled in dependency order: createChart sets model and createTable sets
		 * tableModel, both of which later updates use. Nothing is drawn here; the first draw
		 * happens in attach.
		 */
		public ServerStatisticsView() {
			this.listener = new UIPropertyChangeListener(this);
			this.columnTranslation = new HashMap<>();
			this.setSizeFull();
			// Localized labels for every StatsType are cached once so the table's type column can
			// be formatted without a lookup per cell.
			for (StatsType aStat : StatsType.values()) {
				columnTranslation.put(aStat, string(aStat.getLabelKey()));
			}

			Component c = createControlPanel();
			this.graph = createChart();
			this.graph.setSizeFull();
			this.table = createTable();
			this.table.setHeight("260px");
			this.table.setWidth("100%");

			this.addComponent(c);
			VerticalSplitPanel vsplit = new VerticalSplitPanel();
			this.addComponent(vsplit);
			vsplit.addComponent(graph);
			vsplit.addComponent(table);
			// The split panel starts half chart, half table, and the expand ratio gives it all
			// height left below the control panel.
			vsplit.setSplitPosition(50f, Sizeable.Unit.PERCENTAGE);
			this.setExpandRatio(vsplit, 1f);
		}

		private Chart createChart() {
			Chart chart = new Chart();
			chart.setImmediate(true);
			// The model is built with cache history at once, but the chart only receives its
			// configuration when updateView runs.
			model = new ChartModel(getResources(),
					StatisticsCache.MAXIMUM_POINTS);
			return chart;
		}

		private Component createControlPanel() {
			List<String> keys = new ArrayList<>();
			// Menu keys are the label keys themselves, which select later hands back and
			// showStatistics matches against StatsType.getLabelKey.
			for (StatsType type : getSessionTypes()) {
				keys.add(type.getLabelKey());
			}
			statsSelectionControl = new PickMenu(keys, string("AdminView_Stats")
					+ "...", string("Admin_Stats_DB"), getResources(), this);
			statsSelectionControl.setMaxSelection(MAX_STATS);
			statsSelectionControl.setGroupCaption(string("Config_DBServer_Logging_Collection_Frequency"));
			HorizontalLayout hl = new HorizontalLayout();
			hl.setMargin(true);
			hl.addComponent(statsSelectionControl);
			hl.setComponentAlignment(statsSelectionControl, Alignment.MIDDLE_LEFT);
			return hl;
		}

		private Table createTable() {
			// tableModel is assigned inside the constructor call so configureTableColumns below
			// can read its column definitions.
			Table table = new Table("", tableModel = new ServerStatsModel()) {

				@Override
				protected String formatPropertyValue(Object rowId,
						Object colId, Property property) {
					// The type column holds StatsType values, which would otherwise print as enum
					// names; every other column uses default formatting.
					if (property.getType() == StatsType.class) {
						StatsType type = (StatsType) property.getValue();
						return columnTranslation.get(type);
					}
					return super.formatPropertyValue(rowId, colId, property);
				}

			};
			table.setImmediate(true);
			table.setColumnReorderingAllowed(false);
			UIFactory.configureTableColumns(table, tableModel, getResources());
			return table;
		}

		@Override
		public void select(List<String> selections) {
			showStatistics(selections);
		}

		@Override
		public void doPropertyChange(PropertyChangeEvent evt) {
			String property = evt.getPropertyName();
			Object value = evt.getNewValue();
			if (property.equals(Cache.CacheEvent.ADDED.toString())
					|| property.equals(Cache.CacheEvent.UPDATED.toString())) {
				ServerStatsInfo stat = (ServerStatsInfo) value;
				setStatistics(stat.getTimeStamp().getTime(),
						stat.getList(getSessionTypes()));
			} else {
				System.err.println(value); // unhandled
			}
		}

		public class ServerStatsModel extends
				BeanItemContainer<ServerStatsItem> implements ColumnContainer,
				Serializable {
			private List<Column> columns = new ArrayList<>();

			/**
			 * Column indexes run 0 to 4 in the order added, each naming a ServerStatsItem
			 * property, its resource key and its value type for configureTableColumns.
			 */
			public ServerStatsModel() {
				super(ServerStatsItem.class);
				int index = 0;
				columns.add(new Column(index++, "type",
						"Common_Type", StatsType.class));

				columns.add(new Column(index++, "current",
						"Stat_Current", Integer.class));

				columns.add(new Column(index++, "average",
						"Stat_Average", Integer.class));

				columns.add(new Column(index++, "minimum",
						"Stat_Low", Integer.class));

				columns.add(new Column(index++, "maximum",
						"Stat_Peak", Integer.class));
			}

			@Override
			public List<Column> getColumns() {
				return columns;
			}
		}

		/**
		 * The model rebuilds an empty configuration, so currentStats is dropped with it and the
		 * redraw shows no series.
		 */
		public void clearPoints() {
			model.clearPoints();
			currentStats = null;
			updateView();
		}

		/**
		 * Only series created afterwards use the new limit; existing LimitedDataSeries keep the
		 * limit they were built with.
		 */
		public void setNumberOfPoints(int points) {
			model.setNumberOfPoints(points);
			updateView();
		}

		/**
		 * The chart accumulates points while the table shows only the latest snapshot, because all
		 * rows are removed before the new ones are added. Both components are marked dirty instead
		 * of resending the chart configuration.
		 */
		public void setStatistics(Date time, List<ServerStatsItem> stats) {
			model.addPoint(time, stats);
			tableModel.removeAllItems();
			if (stats != null) {
				tableModel.addAll(stats);
			}
			graph.markAsDirty();
			table.markAsDirty();
		}

		@Override
		public void attach() {
			// Registration here is paired with removal in detach, so the view receives cache
			// updates only while it is attached.
			AdminServer0.getCacheManager().addListener(CacheType.SERVER_STATS,
					listener);
			super.attach();
			updateView();
		}

		@Override
		public void detach() {
			super.detach();
			AdminServer0.getCacheManager().removeListener(CacheType.SERVER_STATS, listener);
		}

		public void updateView() {
			// Sends the model's current Configuration object, which clearPoints replaces, so it is
			// fetched fresh on every draw.
			graph.drawChart(model.getConfiguration());
			refreshUI();
		}

		public void showStatistics(List<String> statistics) {
			// Types are collected in StatsType declaration order, whatever the click order.
			// Picking the same set in another order gives an equal list, so the chart is not
			// rebuilt.
			List<StatsType> stats = new ArrayList<>();
			for (StatsType s : StatsType.values()) {
				if (statistics.contains(s.getLabelKey())) {
					stats.add(s);
				}
			}
			if (!TypeUtils.isEquals(currentStats, stats)) {
				currentStats = stats;
				model.setVisible(stats);
				updateView();
			}
		}
	}

	/**
	 * Holds the chart Configuration, one series per StatsType, one Y axis per unit key, and a map
	 * from each axis to the series that share its unit, which setConfiguration uses to bind series
	 * to axis indexes.
	 */
	private static class ChartModel {
		private Configuration config;
		private Map<StatsType, DataSeries> seriesMap;
		private Map<String, YAxis> axisMap;
		private Map<YAxis, List<DataSeries>> associationMap;
		private int numPoints = StatisticsCache.MAXIMUM_POINTS;
		private WeakReference<LocalizedResourceSource> resourceRef;

		public ChartModel(LocalizedResourceSource resource, int numPoints) {
			resourceRef = new WeakReference<>(resource);
			this.setNumberOfPoints(numPoints);
			initialize();
			initData();
		}

		/**
		 * Also run by clearPoints: new maps and series discard every stored point. The opposite
		 * flag is not reset, so after a clear new axes may start on the other side.
		 */
		private void initialize() {
			seriesMap = new HashMap<>();
			axisMap = new HashMap<>();
			associationMap = new HashMap<>();

			config = new Configuration();
			config.getChart().setType(ChartType.LINE);
			
			// A null text hides the title and subtitle.
			config.getTitle().setText(null);
			config.getSubTitle().setText(null);

			config.disableCredits();
			// Enable zooming, force it to the X axis.
			config.getChart().setZoomType(ZoomType.X);

			PlotOptionsLine options = new PlotOptionsLine();
			// This disables the generation of the legend
			options.setShowInLegend(false);
			config.setPlotOptions(options);

			Axis xAxis = config.getxAxis();
			// This makes the x-Axis a datetime axis
			xAxis.setType(AxisType.DATETIME);
			// This defines how the dates are formatted in the X-axis of the
			// chart
			xAxis.setDateTimeLabelFormats(new DateTimeLabelFormats());
			
			String value = AdminConsoleApplication.getCurrent().string("Value");
			// The formatter is a JavaScript expression run in the browser: series name, x as
			// hours:minutes:seconds, the localized word for "Value", then y.
			String format = "''+ this.series.name +' '+ Highcharts.dateFormat('%H:%M:%S', this.x) +' "
					+ value + "'+ this.y";
			config.getTooltip().setFormatter(format);
			
			// A series and an axis are prebuilt for every StatsType, and types with the same unit
			// key are listed under one shared axis.
			for (StatsType s : StatsType.values()) {
				DataSeries ds = getSeries(s);
				YAxis y = getAxis(s.getUnitKey());
				List<DataSeries> seriesList = associationMap.get(y);
				if (seriesList == null) {
					seriesList = new ArrayList<>();
					associationMap.put(y, seriesList);
				}
				seriesList.add(ds);
			}
		}

		/**
		 * Seeds every series from the cache's stored history, so the chart opens with past points
		 * rather than empty.
		 */
		private void initData() {
			List<ServerStatsInfo> statsInfos = AdminServer0.getCacheManager().getStatistics();
			for (ServerStatsInfo stat : statsInfos) {
				addPoint(stat.getTimeStamp().getTime(), stat.getList(getSessionTypes()));
			}
		}

		private DataSeries getSeries(StatsType type) {
			DataSeries s = seriesMap.get(type);
			if (s == null) {
				// Uses numPoints as it stands now, which is why setNumberOfPoints affects only
				// later series.
				s = new LimitedDataSeries(numPoints);
				s.setName(getResources().string(type.getLabelKey()));
				seriesMap.put(type, s);
			}
			return s;
		}

		/**
		 * Flips on each new axis: the first axis goes on the normal side, the second opposite, the
		 * third normal again.
		 */
		boolean opposite = false;

		private YAxis getAxis(String unit) {
			YAxis y = axisMap.get(unit);
			if (y == null) {
				y = new YAxis();
				y.setType(com.vaadin.addon.charts.model.AxisType.LINEAR);
				y.setTitle(getResources().string(unit));
				y.setOpposite(opposite);
				opposite = !opposite;
				axisMap.put(unit, y);
			}
			return y;
		}

		private LocalizedResourceSource getResources() {
			return resourceRef.get();
		}

		/**
		 * All stats in one snapshot share one timestamp; a type not yet seen gets its series
		 * created on demand.
		 */
		public void addPoint(Date time, List<ServerStatsItem> stats) {
			for (ServerStatsItem stat : stats) {
				StatsType type = stat.getType();
				getSeries(type).add(new DataSeriesItem(time, stat.getCurrent()));
			}
		}

		/**
		 * Axes are gathered in a set, so stats sharing a unit add only one axis. Two stats with
		 * unit A and one with unit B give two axes.
		 */
		public void setVisible(List<StatsType> statistics) {
			List<Series> newSeries = new ArrayList<>();
			Set<YAxis> newYAxes = new HashSet<>();
			for (StatsType s : statistics) {
				newSeries.add(getSeries(s));
				newYAxes.add(getAxis(s.getUnitKey()));
			}
			setConfiguration(newSeries, newYAxes);
		}

		/**
		 * Axes come from a HashSet, so their order and indexes are only known after they are
		 * added. Each series is then given the index of the axis whose association list holds it.
		 */
		private void setConfiguration(List<Series> series, Set<YAxis> axes) {
			config.removeyAxes();
			for (YAxis a : axes) {
				config.addyAxis(a);
			}
			for (Series s : series) {
				for (int i = 0; i < config.getNumberOfyAxes(); i++) {
					YAxis y = getyAxis(i);
					List<DataSeries> dsl = associationMap.get(y);
					if (dsl.contains(s)) {
						((DataSeries) s).setyAxis(i);
					}
				}
			}
			config.setSeries(series);
		}

		/**
		 * Returns null when there are no Y axes or the index is past the last one.
		 */
		private YAxis getyAxis(int index) {
			AxisList yAxis = config.getyAxes();
			if (yAxis != null && config.getNumberOfyAxes() > index) {
				return (YAxis) yAxis.getAxis(index);
			}
			return null;
		}

		public void clearPoints() {
			initialize();
		}

		public void setNumberOfPoints(int points) {
			this.numPoints = points;
		}

		public Configuration getConfiguration() {
			return config;
		}

		// Once the limit is reached, each new point shifts out the oldest one
		private static class LimitedDataSeries extends DataSeries {
			/**
			 * Maximum number of points kept; it is fixed at construction.
			 */
			private int limit;

			public LimitedDataSeries(int limit) {
				super();
				this.limit = limit;
			}

			/**
			 * Below the limit, the point is simply appended. From then on, the three-argument add
			 * shifts, so with a limit of 3 a fourth point leaves points two to four.
			 */
			@Override
			public void add(DataSeriesItem item) {
				List<DataSeriesItem> data = getData();
				if (data.size() >= limit) {
					super.add(item, true, true);
				} else {
					super.add(item);
				}
			}

			/**
			 * Bulk loading through this form is refused, so points must go through add, which
			 * applies the limit.
			 */
			public void addData(Number[][] entries) {
				throw new UnsupportedOperationException(
						"Not supported: Use other addData forms");
			}
		}
	}

}
