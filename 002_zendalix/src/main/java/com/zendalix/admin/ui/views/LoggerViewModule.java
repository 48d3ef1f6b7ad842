/*
 * Provides the log viewer module, whose view pairs a control panel with a table backed by
 * LogEntryContainer. Choosing modules in the pick menu calls select, which enables the controls
 * and reloads entries for the chosen modules and date range from the log manager. Type and text
 * filters act on the loaded container without reloading, and Export streams the currently visible
 * rows as tab-separated UTF-8 text. The start-date listener keeps the start no earlier than 15
 * days back and reloads when the date is accepted. The view's constructor needs its order: the
 * control panel creates pickMenu and refreshButton, the table creates table and model, and only
 * then does the default selection run the first refresh.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.data.LogModule;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractBeanItemSorter;
import com.zendalix.admin.ui.PickMenu;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.logs.LogEntry;
import com.zendalix.adminserver.logs.LogEntryManager;
import com.zendalix.adminserver.logs.LogMessageType;
import com.zendalix.adminserver.logs.LogViewerModule;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Container;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.data.util.filter.Or;
import com.vaadin.data.util.filter.SimpleStringFilter;
import com.vaadin.event.ShortcutAction;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.Page;
import com.vaadin.server.StreamResource;
import com.vaadin.server.UserError;
import com.vaadin.shared.ui.datefield.Resolution;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.PopupDateField;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("serial")
public class LoggerViewModule extends AbstractModule {

	/**
	 * Caps how many characters the text filter field accepts.
	 */
	private static final int SEARCH_MAX_LENGTH = 50;

	public LoggerViewModule(final Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_LOGVIEW, "AdminView_LogViewer", "AdminView_LogViewer", "admin_logviewer", parent);
	}

	@Override
	protected Component createView() {
		return new LogViewerView();
	}

	/**
	 * Select box whose items are localized label strings for ALL, ERROR, WARNING and INFORMATION;
	 * labelMap turns a chosen label back into its LogMessageType.
	 */
	public class TypeFilterControl extends NativeSelect {
		private Map<LogMessageType, String> labelMap;

		public TypeFilterControl() {
			setNullSelectionAllowed(false);
			setImmediate(true);

			labelMap = new HashMap<LogMessageType, String>();
			labelMap.put(LogMessageType.ALL, string(LogMessageType.ALL.getLabelKey()));
			labelMap.put(LogMessageType.INFORMATION, string(LogMessageType.INFORMATION.getLabelKey()));
			labelMap.put(LogMessageType.WARNING, string(LogMessageType.WARNING.getLabelKey()));
			labelMap.put(LogMessageType.ERROR, string(LogMessageType.ERROR.getLabelKey()));

			this.addItem(labelMap.get(LogMessageType.ALL));
			this.addItem(labelMap.get(LogMessageType.ERROR));
			this.addItem(labelMap.get(LogMessageType.WARNING));
			this.addItem(labelMap.get(LogMessageType.INFORMATION));

			setValue(labelMap.get(LogMessageType.ALL));
		}

		/**
		 * Reverse lookup by scanning the map; returns null for a null, empty or unknown label, and
		 * if two types share a label the first found in hash order wins.
		 */
		public LogMessageType typeForLabel(final String label) {
			if (label == null || label.equals(""))
				return null;

			LogMessageType type = null;
			for (LogMessageType t : labelMap.keySet()) {
				if (labelMap.get(t).equals(label)) {
					type = t;
					break;
				}
			}

			return type;
		}

		/**
		 * Gives the enum name, not the label; the value must be one of the added labels, which the
		 * disallowed null selection and the ALL default keep true.
		 */
		public String getSelectedType() {
			Object item = this.getValue();
			return typeForLabel((String) item).toString();
		}
	}

	/**
	 * Holds LogEntry beans for the table and carries the column list that
	 * UIFactory.configureTableColumns reads.
	 */
	public static class LogEntryContainer extends BeanItemContainer<LogEntry> implements ColumnContainer, Serializable {
		private class LogEntrySorter extends AbstractBeanItemSorter<LogEntry> {
			private Comparator<LogEntry> eventComparator = new LogEntry.LogEventComparator();

			@SuppressWarnings("null")
			@Override
			protected Comparator<LogEntry> getComparator(Object propertyId) {
				// Only the event column gets LogEventComparator; every other property gets null
				// from this sorter.
				if (propertyId.equals("event"))
					return eventComparator;

				return null;
			}
		}

		private List<Column> columns;

		public LogEntryContainer() {
			super(LogEntry.class);
			setItemSorter(new LogEntrySorter());
			columns = new ArrayList<Column>();

			// The running index gives each column its position, 0 for date through 4 for
			// description.
			int index = 0;
			columns.add(new Column(index++, "date", "Common_Date", Date.class));
			columns.add(new Column(index++, "module", "Common_Module", String.class));
			columns.add(new Column(index++, "type", "Common_Type", String.class));
			columns.add(new Column(index++, "event", "Config_DBServer_Logging_Event", String.class));
			columns.add(new Column(index++, "description", "Common_Description", String.class));
		}

		@Override
		public List<Column> getColumns() {
			return columns;
		}
	}

	public class LogViewerView extends VerticalLayout implements PickMenu.SelectionCallback {
		/**
		 * Label of the module list selected when the view opens.
		 */
		public static final String SEVER_EVENT_LOGS = "LogViewer_Module_Events";

		private Table table;
		private LogEntryContainer model;
		private List<String> selections;
		private PopupDateField startDateField;
		private PopupDateField endDateField;
		private Button refreshButton;
		private PickMenu pickMenu;
		/**
		 * These controls are field initializers, so they exist before the constructor calls
		 * createControlPanel, which configures them.
		 */
		TypeFilterControl typeFilter = new TypeFilterControl();
		TextField descFilter = new TextField();
		Button performFilter = new Button(string("Common_Filter"));
		Button export = new Button(string("Common_Export"));

		public LogViewerView() {
			setSizeFull();

			Component c;
			// Control panel first, since the table and default selection rely on pickMenu and
			// refreshButton it creates; the table takes all spare height.
			addComponent(c = createControlPanel());
			addComponent(c = createTable());
			setExpandRatio(c, 1f);

			LogEntryManager lm = AdminServer0.getLogManager();
			lm.updateAllIndexes();

			// default selection
			final List<String> initialSelect = new ArrayList<String>();
			initialSelect.add(SEVER_EVENT_LOGS);
			// The menu's shown selection and the view's state are set separately; calling select
			// here enables the controls and performs the first load.
			pickMenu.setSelectedItems(initialSelect);
			this.select(initialSelect);
		}

		// Refresh Drop down, Start, End Date Drop down
		private Component createControlPanel() {
			pickMenu = new PickMenu(LogModule.getLabels(), string("Common_Modules"),
					string("Common_Module_Selection"), getResources(), this);

			// Date listener ensures start Date is within 15 days, else adjusts
			// it and shows a message.
			final Property.ValueChangeListener listener = new Property.ValueChangeListener() {
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
					Date startDate = startDateField.getValue();

					// The window is measured from the current time, not from the end date field.
					final Date endDate = Calendar.getInstance().getTime(); // now
					final GregorianCalendar gc = new GregorianCalendar();
					gc.setTime(endDate);
					gc.add(Calendar.DATE, -15);
					final Date before15Days = gc.getTime();

					if (startDate == null || startDate.before(before15Days)) {
						startDateField.setValue(before15Days);
						startDateField.setComponentError(new UserError(string("Common_Viewable_Entries")));
					} else {
						startDateField.setComponentError(null);
						if (selections != null && selections.size() > 0) {
							doRefresh();
						}
					}
				}
			};

			// Both date fields start at now, so the first load covers today only.
			final Date d = new Date();
			startDateField = new PopupDateField(string("Common_Start"), d);
			startDateField.setResolution(Resolution.DAY);
			startDateField.addValueChangeListener(listener);
			startDateField.setImmediate(true);
			startDateField.setRequired(true);
			startDateField.setParseErrorMessage(string("Date_Format_Not_Recognized"));

			endDateField = new PopupDateField(string("Common_End"), d);
			endDateField.setResolution(Resolution.DAY);
			endDateField.setImmediate(true);
			endDateField.setRequired(true);
			endDateField.setParseErrorMessage(string("Date_Format_Not_Recognized"));

			refreshButton = new Button();
			// Stays disabled until select receives a non-empty selection.
			refreshButton.setEnabled(false);
			refreshButton.setCaption(string("Common_Refresh"));
			refreshButton.addClickListener(new Button.ClickListener() {
				@Override
				public void buttonClick(Button.ClickEvent event) {
					doRefresh();
				}
			});

			// Two rows of four: module menu, dates and refresh on top; type filter, text filter,
			// filter button and export below.
			GridLayout grid = new GridLayout(4, 2);
			grid.setSpacing(true);
			grid.setWidth("100%");
			grid.addComponent(pickMenu, 0, 0);
			grid.addComponent(startDateField, 1, 0);
			grid.addComponent(endDateField, 2, 0);
			grid.addComponent(refreshButton, 3, 0);
			grid.setComponentAlignment(pickMenu, Alignment.MIDDLE_LEFT);
			grid.setComponentAlignment(endDateField, Alignment.MIDDLE_LEFT);
			grid.setComponentAlignment(startDateField, Alignment.MIDDLE_LEFT);
			grid.setComponentAlignment(refreshButton, Alignment.MIDDLE_LEFT);

			typeFilter.setCaption(string("Common_Type") + ":");
			typeFilter.setEnabled(false);
			typeFilter.addValueChangeListener(new Property.ValueChangeListener() {
				@Override
				public void valueChange(final Property.ValueChangeEvent event) {
					doFilter();
				}
			});

			descFilter.setCaption(string("Common_Filter") + ":");
			descFilter.setMaxLength(SEARCH_MAX_LENGTH);
			descFilter.setEnabled(false);

			performFilter.setEnabled(false);
			performFilter.addClickListener(new Button.ClickListener() {
				@Override
				public void buttonClick(final Button.ClickEvent event) {
					doFilter();
				}
			});
			// Enter in the view triggers the filter button.
			performFilter.setClickShortcut(ShortcutAction.KeyCode.ENTER);

			export.setEnabled(false);

			// The stream is built anew for each download from the table's current container, while
			// the file name is computed once when the panel is created.
			FileDownloader fileDownloader = new FileDownloader(new StreamResource(getStreamSourceForExport(),
					getExportFilename()));
			fileDownloader.extend(export);

			grid.addComponent(typeFilter, 0, 1);
			grid.setComponentAlignment(typeFilter, Alignment.MIDDLE_LEFT);
			grid.addComponent(descFilter, 1, 1);
			grid.setComponentAlignment(descFilter, Alignment.MIDDLE_LEFT);
			grid.addComponent(performFilter, 2, 1);
			grid.setComponentAlignment(performFilter, Alignment.MIDDLE_LEFT);
			grid.addComponent(export, 3, 1);
			grid.setComponentAlignment(export, Alignment.MIDDLE_LEFT);

			return grid;
		}

		/**
		 * Japanese locales get a fixed ASCII name instead of the localized export caption.
		 */
		private String getExportFilename() {
			String fileName = string("Common_Export") + ".tab";
			Locale locale = SessionManager.getInstance().getLocale(getSessionID());
			if (locale.getLanguage().equals(new Locale("ja").getLanguage()))
				fileName = "Export.tab";
			return fileName;
		}

		private StreamResource.StreamSource getStreamSourceForExport() {
			StreamResource.StreamSource source = new StreamResource.StreamSource() {
				@SuppressWarnings("unchecked")
				@Override
				public InputStream getStream() {
					// getItemIds yields only rows passing the active filters, in the current sort
					// order, so the export matches the table; each line is date, module label,
					// type label and description separated by tabs, without the event column.
					BeanItemContainer<LogEntry> container = (BeanItemContainer<LogEntry>) table
							.getContainerDataSource();
					StringBuilder string = new StringBuilder();
					for (LogEntry anEntry : container.getItemIds()) {
						string.append(anEntry.getDate());
						string.append("\t");
						string.append(string(LogModule.labelForModule(anEntry.getModule())));
						string.append("\t");
						string.append(string(anEntry.getType().getLabelKey()));
						string.append("\t");
						string.append(anEntry.getDescription());
						string.append("\n");
					}

					// UTF-8 is always available in Java; the fallback uses the platform default
					// encoding.
					try {
						return new ByteArrayInputStream(string.toString().getBytes("UTF-8"));
					} catch (UnsupportedEncodingException e) {
						return new ByteArrayInputStream(string.toString().getBytes());
					}
				}
			};
			return source;
		}

		private Page getPage() {
			return AdminConsoleApplication.getCurrent().getPage();
		}

		@SuppressWarnings("unchecked")
		private void doFilter() {
			// All filters are cleared first so each call rebuilds them from the current control
			// values.
			BeanItemContainer<LogEntry> container = (BeanItemContainer<LogEntry>) table.getContainerDataSource();

			container.removeAllContainerFilters();
			if (typeFilter.getSelectedType().equals(LogMessageType.ALL.toString())) {
				container.removeContainerFilters("type");
			} else {
				// Case-insensitive substring match of the type's enum name against the selected
				// type, such as WARNING.
				container.addContainerFilter(new SimpleStringFilter("type", typeFilter.getSelectedType(), true, false));
			}

			if (StringUtils.isValidText(descFilter.getValue())) {
				// A row passes if either its description or its event contains the text, ignoring
				// case.
				container
						.addContainerFilter(new Or(new Container.Filter[] {
								new SimpleStringFilter("description", descFilter.getValue(), true, false),
								new SimpleStringFilter("event", descFilter.getValue(), true, false) }));
			} else {
				container.removeContainerFilters("description");
				container.removeContainerFilters("event");
			}
		}

		/**
		 * Reloads from scratch: clears the shared model, then adds each selected module's entries
		 * between the two dates and re-sorts after each module.
		 */
		private void doRefresh() {
			final Date startDate = startDateField.getValue();
			final Date endDate = endDateField.getValue();

			final EnumSet<LogViewerModule> modules = LogModule.modulesForLabels(selections);

			final LogEntryManager lm = AdminServer0.getLogManager();
			model.removeAllItems();
			for (LogViewerModule m : modules) {
				model.addAll(lm.getLogEntries(m, startDate, endDate));
				table.sort();
			}
		}

		@Override
		public void select(final List<String> selections) {
			this.selections = selections;
			// All filter and export controls are enabled exactly when at least one module is
			// selected; with an empty selection the refresh still clears the table.
			refreshButton.setEnabled(this.selections.size() > 0);
			typeFilter.setEnabled(refreshButton.isEnabled());
			descFilter.setEnabled(refreshButton.isEnabled());
			performFilter.setEnabled(refreshButton.isEnabled());
			export.setEnabled(refreshButton.isEnabled());
			doRefresh();
		}

		@SuppressWarnings("serial")
		private Component createTable() {
			// The table shares the model field's container, and module and type enum values are
			// rendered as localized labels instead of their raw names.
			table = new Table("", model = new LogEntryContainer()) {
				@SuppressWarnings("rawtypes")
				@Override
				protected String formatPropertyValue(Object rowId, Object colId, Property property) {
					if (property.getValue() instanceof LogViewerModule) {
						return string(LogModule.labelForModule((LogViewerModule) property.getValue()));
					}
					if (property.getValue() instanceof LogMessageType) {
						return string(((LogMessageType) property.getValue()).getLabelKey());
					}

					return super.formatPropertyValue(rowId, colId, property);
				}
			};
			table.setSizeFull();
			table.setSelectable(true);
			table.setMultiSelect(true);
			table.setImmediate(true);
			table.setColumnReorderingAllowed(true);
			// Default sort shows newest entries first.
			table.setSortContainerPropertyId("date");
			table.setSortAscending(false);

			// Tooltip showing the full description text, only over the description column.
			table.setItemDescriptionGenerator(new AbstractSelect.ItemDescriptionGenerator() {
				@Override
				public String generateDescription(Component source, Object itemId, Object propertyId) {
					LogEntry taskRow = (LogEntry) itemId;
					if ("description".equals(propertyId)) {
						return taskRow.getDescription();
					}
					return null;
				}
			});

			// Column captions and order come from the model's Column list.
			UIFactory.configureTableColumns(table, model, getResources());

			return table;
		}

	}
}
