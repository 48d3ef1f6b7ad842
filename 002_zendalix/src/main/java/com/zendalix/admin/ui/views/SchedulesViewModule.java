/*
 * Builds the administration console's schedule view: a sortable, multi-select table of schedule
 * tasks, a details pane for the first selected row, and a toolbar and context menu whose actions
 * call the command manager. The view loads every schedule the session may see on attach, then
 * keeps the table in sync from schedule cache events, and it rebuilds the selection after each
 * change so that it holds only rows still present. The module's table and action handler fields
 * are shared with the view and the handler, and the table field is only set once the view builds
 * it. Static helpers turn one schedule into localized name/value rows for the details pane,
 * combining fields that depend on the schedule's type with fields common to all types.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractBeanItemSorter;
import com.zendalix.admin.ui.ActionHandler;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.Toolbar;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.admin.ui.views.schedule.ScheduleWizard;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.DBSPreference;
import com.zendalix.fmslib.preferences.PreferencesNameMap;
import com.zendalix.fmslib.schedules.DaysOfTheWeek;
import com.zendalix.fmslib.schedules.ScheduleError;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.util.DateUtils;
import com.zendalix.util.FMSError;
import com.fmi.net.NameValuePair;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.event.Action;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SchedulesViewModule extends AbstractModule {
	/**
	 * Bean container holding the table's rows, keyed by the ScheduleTask objects themselves, which
	 * is why updates replace the old object with the new one rather than editing it in place.
	 */
	public static class ScheduleContainer extends BeanItemContainer<ScheduleTask> implements ColumnContainer, Serializable {

		/**
		 * Sorts the name, type and status columns by their visible, localized text rather than by
		 * the underlying value.
		 */
		private static class ScheduleSorter extends AbstractBeanItemSorter<ScheduleTask> {
			private Comparator<ScheduleTask> scheduleNameComparator = new ScheduleNameComparator();
			private Comparator<ScheduleTask> scheduleTypeComparator;
			private Comparator<ScheduleTask> scheduleStatusComparator;

			public ScheduleSorter(LocalizedResourceSource resource) {
				scheduleTypeComparator = new ScheduleTypeComparator(resource);
				scheduleStatusComparator = new ScheduleStatusComparator(resource);
			}

			/**
			 * Only these three property ids get a custom comparator. Any other id gets null, and
			 * the base sorter decides how that column sorts.
			 */
			protected java.util.Comparator<ScheduleTask> getComparator(Object propertyId) {
				if (propertyId.equals("name")) {
					return scheduleNameComparator;
				} else if (propertyId.equals("taskType")) {
					return scheduleTypeComparator;
				} else if (propertyId.equals("lastError")) {
					return scheduleStatusComparator;
				} else
					return null;
			}
		}

		private static class ScheduleNameComparator implements Comparator<ScheduleTask> {
			@Override
			public int compare(ScheduleTask first, ScheduleTask second) {
				// A collator for the default locale is obtained on every comparison, so names
				// compare in locale-aware order rather than by raw character codes.
				Collator collator = Collator.getInstance();
				return collator.compare(first.getScheduleName(), second.getScheduleName());
			}
		}

		private static class ScheduleTypeComparator implements Comparator<ScheduleTask> {
			private LocalizedResourceSource resource;

			public ScheduleTypeComparator(LocalizedResourceSource resource) {
				this.resource = resource;
			}

			@Override
			public int compare(ScheduleTask first, ScheduleTask second) {
				Collator collator = Collator.getInstance();
				// Compares the translated label of each task type, so the sort order follows the
				// display language rather than the order of the enum constants.
				return collator.compare(resource.string(first.getTaskType().getLabelKey()), resource.string(second.getTaskType().getLabelKey()));
			}
		}

		private static class ScheduleStatusComparator implements Comparator<ScheduleTask> {
			private LocalizedResourceSource resource;

			public ScheduleStatusComparator(LocalizedResourceSource resource) {
				this.resource = resource;
			}

			@Override
			public int compare(ScheduleTask first, ScheduleTask second) {
				Collator collator = Collator.getInstance();
				// Each task is first mapped to its ScheduleError, and then the two localized error
				// texts are compared, which matches what the status column shows.
				return collator.compare(resource.string(ScheduleError.toScheduleError(first).getKey()), resource.string(ScheduleError.toScheduleError(second).getKey()));
			}
		}

		/**
		 * Column definitions, in display order, that UIFactory uses to configure the table.
		 */
		private List<Column> columns;

		public ScheduleContainer(boolean isServerAdmin, LocalizedResourceSource resource) {
			super(ScheduleTask.class);
			setItemSorter(new ScheduleSorter(resource));
			columns = new ArrayList<>();
			// The index is increased after each column, so the order numbers stay consecutive:
			// enabled is 0 and next run is 5, and the group column becomes 6 only for a server
			// admin.
			int index = 0;
			columns.add(new Column(index++, "scheduleEnabled", "Common_Enabled", Boolean.class));
			columns.add(new Column(index++, "name", "Common_Name", String.class));
			columns.add(new Column(index++, "taskType", "Common_Type", ScheduleTaskType.class));
			columns.add(new Column(index++, "lastRunDate", "Sched_LastRun", Date.class));
			columns.add(new Column(index++, "lastError", "Sched_LastRunStatus", FMSError.class));
			columns.add(new Column(index++, "nextRunDate", "Sched_NextRun", Date.class));
			if (isServerAdmin)
				columns.add(new Column(index++, "databaseFolder", "Common_Group", String.class));
		}

		@Override
		public List<Column> getColumns() {
			return columns;
		}

		/**
		 * Removing and re-adding puts the new object at the end of the container, so callers sort
		 * the table again afterwards to restore the order.
		 */
		public void updateItem(Object oldItem, Object newItem) {
			// remove then add
			removeItem(oldItem);
			addItem(newItem);
		}
	}

	/**
	 * Supplies and executes the schedule actions for both the toolbar and the table's context
	 * menu. It reads the selection from the module's shared table field.
	 */
	public class SchedulesActionHandler extends ActionHandler {
		@Override
		protected List<Action> createActions() {
			// The third argument groups the actions: the first five are per-schedule operations
			// and the last four are enable/disable toggles.
			List<Action> actions = new ArrayList<>();
			actions.add(createAction(ACTION_KEY_NEW, "admin_schedules_view_label_new", "schedules"));
			actions.add(createAction(ACTION_KEY_EDIT, "admin_schedules_view_label_edit", "schedules"));
			actions.add(createAction(ACTION_KEY_DUPLICATE, "admin_schedules_view_label_duplicate", "schedules"));
			actions.add(createAction(ACTION_KEY_DELETE, "admin_schedules_view_label_delete", "schedules"));
			actions.add(createAction(ACTION_KEY_RUN, "admin_schedules_view_label_run", "schedules"));
			actions.add(createAction(ACTION_KEY_VIEW_ENABLE, "admin_schedules_view_enable", "enable_disable"));
			actions.add(createAction(ACTION_KEY_VIEW_DISABLE, "admin_schedules_view_disable", "enable_disable"));
			actions.add(createAction(ACTION_KEY_ENABLE_ALL, "admin_schedules_view_enable_all", "enable_disable"));
			actions.add(createAction(ACTION_KEY_DISABLE_ALL, "admin_schedules_view_disable_all", "enable_disable"));
			return actions;
		}

		@Override
		public Action[] getActions(Object target, Object sender) {
			List<Action> actions = new ArrayList<>();
			@SuppressWarnings("unchecked")
			Set<ScheduleTask> selectedRows = (Set<ScheduleTask>) table.getValue();
			// With no row, only New is offered, and it is added without the per-type privilege
			// check.
			if (target == null)// not hovering over a row
				addAction(actions, getAction(ACTION_KEY_NEW));
			else {
				ScheduleTask schedule = (ScheduleTask) target;
				addAction(schedule, actions, getAction(ACTION_KEY_NEW));
				// Edit, Duplicate and Run act on a single schedule, so they appear only when
				// exactly one row is selected. Delete and the enable toggle also work on a
				// multi-row selection.
				if (selectedRows.size() == 1) {
					addAction(schedule, actions, getAction(ACTION_KEY_EDIT));
					addAction(schedule, actions, getAction(ACTION_KEY_DUPLICATE));
					addAction(schedule, actions, getAction(ACTION_KEY_RUN));
				}
				addAction(schedule, actions, getAction(ACTION_KEY_DELETE));
				if (schedule.isScheduleEnabled())
					addAction(schedule, actions, getAction(ACTION_KEY_VIEW_DISABLE));
				else
					addAction(schedule, actions, getAction(ACTION_KEY_VIEW_ENABLE));
			}
			// The bulk toggles are decided from every schedule visible to the session, not only
			// the selected ones, and this list is fetched from the server each time the menu
			// opens.
			List<ScheduleTask> scheduleList = getAllSchedules();
			int scheduleCount = scheduleList.size();
			boolean includeEnableAll = true;
			boolean includeDisableAll = true;
			int enabledCount = 0; // Preset our enabledCount to zero.
			for (ScheduleTask schedule : scheduleList) {
				if (schedule.isScheduleEnabled())
					++enabledCount; // For every schedule that is enabled we increment our enable count.
			}
			if (enabledCount == 0) // If our enabled count is ZERO then all the schedules are disabled.
				includeDisableAll = false;

			// Example: with 3 schedules, 0 enabled offers only Enable All, 3 enabled offers only
			// Disable All, and 1 enabled offers both. With no schedules at all, both counts are 0,
			// so neither is offered.
			if (scheduleCount == enabledCount) // If our schedule count is equal to our enabled count then all the
												// schedules are enabled.
				includeEnableAll = false;

			if (includeEnableAll)
				addAction(actions, getAction(ACTION_KEY_ENABLE_ALL));
			if (includeDisableAll)
				addAction(actions, getAction(ACTION_KEY_DISABLE_ALL));

			return (actions.toArray(new Action[actions.size()]));
		}

		/**
		 * Adds the action only when the session holds the privilege for this schedule's task type,
		 * so a user sees row actions just for the kinds of task they may manage.
		 */
		private void addAction(ScheduleTask schedule, List<Action> actions, Action action) {
			SessionManager sm = SessionManager.getInstance();
			if (schedule != null && sm.hasPrivilege(schedule.getTaskType(), getSessionID())) {
				addAction(actions, action);
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleAction(Action action, Object sender, Object target) {
			CommandManager cm = AdminServer0.getCommandManager();
			ScheduleTask schedule = (ScheduleTask) target;
			final int sessionID = getSessionID();

			List<Integer> ids = new ArrayList<>();
			Set<ScheduleTask> selectedRows = (Set<ScheduleTask>) table.getValue();

			for (ScheduleTask aTask : selectedRows) {
				ids.add(aTask.getScheduleID());
			}

			if (action == getAction(ACTION_KEY_NEW)) {
				scheduleWizard(getView(), null);
			} else if (action == getAction(ACTION_KEY_EDIT)) {
				scheduleWizard(getView(), schedule);
			} else if (action == getAction(ACTION_KEY_DUPLICATE)) {
				cm.duplicateSchedule(schedule.getScheduleID(), sessionID);
			} else if (action == getAction(ACTION_KEY_DELETE)) {
				// Deletion is refused with a warning if any selected schedule is currently locked
				// by an open schedule wizard.
				List<Integer> schedIds = getSelectedScheduleIds();
				if (!schedIds.isEmpty()) {
					// check if any schedules might be locked
					for (Integer id : schedIds) {
						if (AdminConsoleApplication.isLocked(LockType.SCHEDULEWIZARD, getSessionID(), id)) {
							sendNotification(string("admin_schedules_error_Delete_Message"), Notification.Type.WARNING_MESSAGE);
							return;
						}
					}
				}
				// The confirmation text changes when a selected backup schedule has already run.
				ConfirmationDialog d = new ConfirmationDialog(string("AdminSchedulesView_DelConfirmTitle"),
						isAnySelectedScheduleExistingBackup() ? string("AdminSchedulesView_DelConfirmInfoBackup") : string("AdminSchedulesView_DelConfirmInfo"));
				d.addOkButtonListener(new Button.ClickListener() {
					@Override
					public void buttonClick(Button.ClickEvent event) {
						// The ids are read again when OK is clicked, so the deletion uses the
						// selection as it stands at that moment, not as it was when the dialog
						// opened.
						cm.deleteSchedules((getSelectedScheduleIds()), sessionID);
					}
				});
				d.show();
			} else if (action == getAction(ACTION_KEY_RUN)) {
				cm.runSchedule(schedule.getScheduleID(), sessionID);
			} else if (action == getAction(ACTION_KEY_VIEW_ENABLE)) {
				cm.setSchedulesEnabled(ids, sessionID, true);
			} else if (action == getAction(ACTION_KEY_VIEW_DISABLE)) {
				cm.setSchedulesEnabled(ids, sessionID, false);
			} else if (action == getAction(ACTION_KEY_ENABLE_ALL)) {
				cm.setSchedulesEnabled(getAllScheduleIDs(), sessionID, true);
			} else if (action == getAction(ACTION_KEY_DISABLE_ALL)) {
				cm.setSchedulesEnabled(getAllScheduleIDs(), sessionID, false);
			}

		}

		/**
		 * Asks the server for the schedules visible to this session. Each call is a fresh fetch
		 * and is not cached here.
		 */
		public List<ScheduleTask> getAllSchedules() {
			return AdminServer0.getInstance().getAllSchedules(getSessionID());
		}

		public List<Integer> getAllScheduleIDs() {
			List<Integer> scheduleIds = new ArrayList<>();
			List<ScheduleTask> schedules = getAllSchedules();
			for (ScheduleTask schedule : schedules)
				scheduleIds.add(schedule.getScheduleID());
			return scheduleIds;
		}
	}

	/**
	 * The component placed in the module's view. It owns the table model, the details pane and the
	 * optional allow-schedules checkbox, and it listens for preference changes.
	 */
	public class ScheduleView extends VerticalLayout implements PropertyChangeListener {
		private Toolbar<ScheduleTask> toolbar;
		private ScheduleContainer model;
		private CheckBox allowSchedulesCB;
		private NameValueTableComponent details;
		private DBSNotificationHandler dbsResponder;
		/**
		 * Maps each ScheduleError to its localized text once, so the status column does not look
		 * up strings on every render.
		 */
		private Map<ScheduleError, String> columnTranslation = new HashMap<>();
		private LocalizedResourceSource resource;

		public ScheduleView(LocalizedResourceSource resource) {
			this.resource = resource;
			addStyleName("uac-schedules-view");
			setSizeFull();

			// The toolbar row exists only for users with schedule management rights. The global
			// run checkbox is added only for a server admin, so allowSchedulesCB stays null for
			// everyone else.
			if (SessionManager.getInstance().hasPrivilege(Group.Privilege.SCHEDULE_MANAGEMENT, getSessionID())) {
				HorizontalLayout hl = new HorizontalLayout();
				hl.setWidth("100%");
				SessionManager sm = SessionManager.getInstance();
				int sessionId = getSessionID();
				if (sm.isServerAdmin(sessionId)) {
					Component runSetting = createSchedulesRunPanel();
					hl.addComponent(runSetting);
					hl.setComponentAlignment(runSetting, Alignment.MIDDLE_LEFT);
				}

				toolbar = new Toolbar<>(actionHandler);
				hl.addComponent(toolbar);
				hl.setComponentAlignment(toolbar, Alignment.MIDDLE_RIGHT);
				addComponent(hl);
			}

			// Initialize the localized statuses
			for (ScheduleError aStat : ScheduleError.values()) {
				columnTranslation.put(aStat, string(aStat.getKey()));
			}

			// createTable also sets the module's table field and this view's model. Both must
			// exist before the split panel, the refresh and the selection handling use them.
			table = createTable();
			details = new NameValueTableComponent();

			VerticalSplitPanel vsplit = new VerticalSplitPanel();
			addComponent(vsplit);
			vsplit.addComponent(table);
			vsplit.addComponent(details);
			vsplit.setSplitPosition(50, Unit.PERCENTAGE);
			setExpandRatio(vsplit, 1);

			dbsResponder = this.new DBSNotificationHandler();
			// Starts with an empty details pane and clears the toolbar context. This runs after
			// details is created, because setDetails writes to it.
			setDetails((ScheduleTask) null);
		}
		
		/**
		 * Registers for schedule cache events and, when the checkbox exists, for preference
		 * changes, then reloads the rows so that events missed while detached are not lost.
		 */
		public void attach() {
			super.attach();
			getCache().addListener(CacheType.SCHEDULES, dbsResponder.listener);
			if (allowSchedulesCB != null)
				AdminServer0.getPreferencesManager().addListener(this);
			doRefresh(getSessionID());			
		}

		/**
		 * Removes exactly the listeners that attach added, so a detached view no longer receives
		 * updates.
		 */
		public void detach() {
			super.detach();
			getCache().removeListener(CacheType.SCHEDULES, dbsResponder.listener);
			if (allowSchedulesCB != null)
				AdminServer0.getPreferencesManager().removeListener(this);
		}

		// I catch property change so that any other modification to that preference
		// can be reflected in the view
		public void propertyChange(PropertyChangeEvent evt) {
			// Only a view that shows the checkbox has anything to update.
			if (allowSchedulesCB == null)
				return;

			String propName = evt.getPropertyName();
			Object newValue = evt.getNewValue();
			// Scans the changed preferences for the allow-schedules-to-run attribute and copies
			// its value into the checkbox. Changes made elsewhere then show here without a reload.
			if (propName.equals("preferences") && newValue instanceof List) {
				@SuppressWarnings("unchecked")
				List<DBSPreference> prefs = (List<DBSPreference>) newValue;
				for (DBSPreference pref : prefs) {
					String attrName = PreferencesNameMap.getAttributeNameFromPrefName(pref.getName());
					if (attrName != null && attrName.equals("dbs.allow-schedules-to-run")) {
						allowSchedulesCB.setValue(pref.getBooleanValue());
						allowSchedulesCB.markAsDirty();
					}
				}
			}
		}

		/**
		 * Full reload: clears the model, refetches the schedules, sorts them and refreshes the
		 * toolbar's enabled states. It is used on attach and on cache REFRESH events.
		 */
		private void doRefresh(int sessionId) {
			model.removeAllItems();
			List<ScheduleTask> schedules = AdminServer0.getInstance().getAllSchedules(sessionId);
			model.addAll(schedules);
			table.sort();
			if (toolbar != null)
				toolbar.updateActionState();
		}

		private CacheManager getCache() {
			return AdminServer0.getCacheManager();
		}

		@SuppressWarnings("unchecked")
		private Set<ScheduleTask> getSelectedSchedules() {
			Set<ScheduleTask> schedules = null;
			Object id = table.getValue();
			if (id instanceof ScheduleTask) {
				schedules = new HashSet<>();
				schedules.add((ScheduleTask) id);
			} else if (id instanceof Set)
				schedules = new HashSet<>((Set) id);
			return schedules;
		}

		// This method is called to restore the selection after a change
		@SuppressWarnings("unchecked")
		private void setSelection(Object selection) {
			// Each selected schedule is restored only if the table still contains that object. A
			// removed or replaced object is dropped instead of being selected.
			if (selection instanceof ScheduleTask) {
				if (table.containsId(selection)) {
					table.setValue(selection);
					if (toolbar != null)
						toolbar.setContext((ScheduleTask) selection);
				}
			} else if (selection instanceof Set) {
				Set<ScheduleTask> newSelection = new HashSet<>();
				for (ScheduleTask s : (Set<ScheduleTask>) selection)
					if (table.containsId(s))
						newSelection.add(s);
				table.setValue(newSelection);
				if (toolbar != null)
					toolbar.updateActionState();
			}
		}

		private Component createSchedulesRunPanel() {
			PreferencesManager pm = AdminServer0.getPreferencesManager();
			// The checkbox starts from the saved preference value. Every change writes the
			// preference and saves it at once.
			boolean enabled = pm.getValueAsBoolean("dbs.allow-schedules-to-run");
			allowSchedulesCB = new CheckBox(string("Admin_Schedules_AllowSchedules"), enabled );
			allowSchedulesCB.setImmediate(true);
			allowSchedulesCB.addValueChangeListener(new Property.ValueChangeListener() {
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
					boolean enabled = allowSchedulesCB.getValue();
					PreferencesManager pm = AdminServer0.getPreferencesManager();
					pm.setPreference("dbs.allow-schedules-to-run", enabled);
					pm.savePreferences();
				}
			});
			HorizontalLayout l = new HorizontalLayout();
			l.setSpacing(true);
			l.addComponent(allowSchedulesCB);
			return l;
		}

		private Table createTable() {
			SessionManager sm = SessionManager.getInstance();
			int sessionId = getSessionID();
			final String disabled = string("Common_Disabled");
			table = new Table() {
				@SuppressWarnings("unchecked")
				protected String formatPropertyValue(Object rowId, Object colId, Property property) {
					if (property.getType() == ScheduleTaskType.class)
						return string(((ScheduleTaskType) property.getValue()).getLabelKey());
					else if (colId.equals("databaseFolder")) {
						// This value is a group folder name and we want the group's name not the path
						String folder = property.getValue().toString();
						return AdminServer0.getGroupManager().getGroupNameForHomeFolder(folder);
					} else if (colId.equals("lastRunDate")) {
						Date value = (Date) property.getValue();
						if (DateUtils.isEmpty(value))
							return "";
					} else if (colId.equals("nextRunDate")) {
						Date value = (Date) property.getValue();
						if (DateUtils.isEmpty(value))
							return disabled;
					} else if (colId.equals("lastError")) {
						// The status is normally taken from the whole row object. The raw error
						// code is used only when the row id is not a ScheduleTask.
						ScheduleError error = ScheduleError.UNKNOWN;
						if (rowId instanceof ScheduleTask) {
							ScheduleTask schedule = (ScheduleTask) rowId;
							error = ScheduleError.toScheduleError(schedule);
						} else {
							FMSError status = (FMSError) property.getValue();
							error = ScheduleError.toScheduleError(status.getErrorCode());
						}
						return columnTranslation.get(error);
					}
					// Non-empty dates and all other columns fall through to the table's default
					// formatting.
					return super.formatPropertyValue(rowId, colId, property);
				}
			};
			// The group column is included only for a server admin, and a custom sorter is
			// installed for the name, type and status columns.
			table.setContainerDataSource(model = new ScheduleContainer(sm.isServerAdmin(sessionId), resource));
			table.setSizeFull();
			table.setSelectable(true);
			table.setMultiSelect(true);
			table.setImmediate(true); // actions depend upon the value to be updated immediately.
			table.setColumnReorderingAllowed(true);
			if (sm.hasPrivilege(Group.Privilege.SCHEDULE_MANAGEMENT, sessionId)) {
				// For managers, the enabled column becomes a live checkbox. It is seeded before
				// its listener is attached, so the initial value does not send a command to the
				// server.
				table.addGeneratedColumn("scheduleEnabled", new Table.ColumnGenerator() {
					@Override
					public Object generateCell(Table source, Object itemId, Object columnId) {
						final CheckBox checkBox = new CheckBox();
						checkBox.setValue(((ScheduleTask) itemId).isScheduleEnabled());
						checkBox.addValueChangeListener(new Property.ValueChangeListener() {
							@Override
							public void valueChange(Property.ValueChangeEvent event) {
								CommandManager cm = AdminServer0.getCommandManager();
								int sid = getSessionID();
								// The toggle goes straight to the server for this one schedule.
								// The row is refreshed later, when the cache sends its UPDATED
								// event.
								cm.setScheduleEnable(((ScheduleTask) itemId).getScheduleID(), sid, checkBox.getValue());
							}
						});
						checkBox.setImmediate(true);
						return checkBox;
					}
				});
			}
			UIFactory.configureTableColumns(table, model, getResources());
			table.addValueChangeListener(new Property.ValueChangeListener() {
				@Override
				public void valueChange(Property.ValueChangeEvent event) {
					Object value = event.getProperty().getValue();
					// the details show the first selected schedule

					if (value instanceof Set<?>) {
						Set<ScheduleTask> schedules = (Set<ScheduleTask>) value;
						if (schedules.size() > 0)
							setDetails(schedules.iterator().next());
						else
							setDetails((ScheduleTask) null);
					}
				}
			});
			// Rows are sorted by schedule name by default.
			table.setSortContainerPropertyId("name");
			return table;
		}

		/**
		 * Fills the details pane from createDetails and captions it with the schedule's name. A
		 * null schedule gives an empty caption and no rows.
		 */
		private void setDetails(ScheduleTask schedule) {
			List<NameValuePair> data = new ArrayList<>();
			String caption = "";
			if (schedule != null) {
				data = createDetails(schedule, getResources());
				caption = String.format("%s %s", string("Common_DetailsFor"), schedule.getScheduleName());
			}
			details.setData(caption, data);
			if (toolbar != null)
				toolbar.setContext(schedule);
		}

		// DBSNotificationHandler waits for notifications about schedules while
		// the view is attached and keeps the table and selection in sync.
		private class DBSNotificationHandler implements UIPropertyChangeEventHandler {

			/**
			 * The listener registered with the cache. It passes events back to doPropertyChange.
			 */
			protected UIPropertyChangeListener listener = new UIPropertyChangeListener(this);

			@Override
			public synchronized void doPropertyChange(PropertyChangeEvent evt) {
				Set<ScheduleTask> selection = getSelectedSchedules();
				int sessionId = getSessionID();
				String property = evt.getPropertyName();
				if (property.equals(Cache.CacheEvent.REFRESH.toString())) {
					doRefresh(sessionId);
				} else if (property.equals(Cache.CacheEvent.ADDED.toString())) {
					ScheduleTask schedule = (ScheduleTask) evt.getNewValue();
					SessionManager sm = SessionManager.getInstance();
					// New schedules are shown only to a server admin or when the schedule belongs
					// to one of the session's groups.
					if (sm.isServerAdmin(sessionId) || sm.isScheduleInGroup(schedule, sessionId))
						model.addItem(schedule);
				} else if (property.equals(Cache.CacheEvent.REMOVED.toString())) {
					ScheduleTask schedule = (ScheduleTask) evt.getOldValue();
					// Removals are applied without a visibility check. The removed object is also
					// dropped from the saved selection.
					model.removeItem(schedule);
					if (selection.contains(schedule)) {// Don't leave a removed item in our selection set
						selection.remove(schedule);
					}
				} else if (property.equals(Cache.CacheEvent.UPDATED.toString())) {
					ScheduleTask newItem = (ScheduleTask) evt.getNewValue();
					SessionManager sm = SessionManager.getInstance();
					if (sm.isServerAdmin(sessionId) || sm.isScheduleInGroup(newItem, sessionId)) {
						ScheduleTask oldItem = (ScheduleTask) evt.getOldValue();
						// The old object is swapped for the new one in both the model and the
						// saved selection, so an edited schedule stays selected.
						model.updateItem(oldItem, newItem);
						if (selection.contains(oldItem)) {// We want to rectify the current selection set
							selection.remove(oldItem);
							selection.add(newItem);
						}
					}
				}
				// Restoring the selection, sorting and marking the table dirty run for every event
				// type, REFRESH included.
				setSelection(selection);
				table.sort();
				table.markAsDirty();
			}
		}
	}

	/**
	 * Null when the session lacks schedule management rights. The view then creates no toolbar, so
	 * this field is never read in that case.
	 */
	private SchedulesActionHandler actionHandler;
	/**
	 * Set by the view's createTable and shared with the action handler, which reads the selection
	 * from it.
	 */
	private Table table;

	public SchedulesViewModule(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_SCHEDULES, "AdminView_Schedules", "AdminView_ManangeSchedules", "schedule_admin_tasks", parent);
		// The action handler is created only for users allowed to manage schedules.
		if (SessionManager.getInstance().hasPrivilege(Group.Privilege.SCHEDULE_MANAGEMENT, getSessionID())) {
			actionHandler = new SchedulesActionHandler();
		}
	}

	@Override
	protected Component createView() {
		return new ScheduleView(getResources());
	}

	/**
	 * Collects the ids of the view's selected schedules. This relies on getView returning the
	 * ScheduleView that createView built.
	 */
	private List<Integer> getSelectedScheduleIds() {
		List<Integer> ids = new ArrayList<>();
		for (ScheduleTask t : ((ScheduleView) getView()).getSelectedSchedules())
			ids.add(t.getScheduleID());
		return ids;
	}

	// ------------------------------------------
	// Used for Schedule Details
	// ------------------------------------------

	private List<ScheduleTask> getSelectedScheduleTasks() {
		List<ScheduleTask> tasks = new ArrayList<>();
		for (ScheduleTask t : ((ScheduleView) getView()).getSelectedSchedules())
			tasks.add(t);
		return tasks;
	}

	/**
	 * Chooses the detail rows by task type. Script, ScriptMaker and ScriptSequence share one
	 * builder, and any other type gets an empty list.
	 */
	public static List<NameValuePair> createDetails(ScheduleTask schedule, LocalizedResourceSource resource) {
		switch (schedule.getTaskType()) {
		case Backup:
			return getBackupScheduleDetails(schedule, resource);
		case Verify:
			return getVerifyScheduleDetails(schedule, resource);
		case SendMessage:
			return getMessageScheduleDetails(schedule, resource);
		case Script:
		case ScriptMaker:
		case ScriptSequence:
			return getScriptScheduleDetails(schedule, resource);
		}
		return new ArrayList<>();
	}

	private static List<NameValuePair> getVerifyScheduleDetails(ScheduleTask schedule, LocalizedResourceSource resource) {
		List<NameValuePair> data = new ArrayList<>();
		data.add(new NameValuePair(resource.string("SchedWiz_DBVerify"), getScheduleSourceString(schedule, resource)));
		data.add(new NameValuePair(resource.string("SchedWiz_CloseMessage"), schedule.getMessage()));
		// For verify schedules the timeout is shown as a plain number, unlike the hour-and-minute
		// form used for scripts.
		data.add(new NameValuePair(resource.string("SchedWiz_CloseMinutes"), String.valueOf(schedule.getTimeout())));
		addCommonDetails(data, schedule, resource);
		return data;
	}

	private static List<NameValuePair> getMessageScheduleDetails(ScheduleTask data, LocalizedResourceSource resource) {
		List<NameValuePair> scheduleData = new ArrayList<>();
		scheduleData.add(new NameValuePair(resource.string("Sched_SendMsgTo"), getScheduleSourceString(data, resource)));
		scheduleData.add(new NameValuePair(resource.string("Sched_UsrMsg"), data.getMessage()));
		addCommonDetails(scheduleData, data, resource);
		return scheduleData;
	}

	private static List<NameValuePair> getScriptScheduleDetails(ScheduleTask data, LocalizedResourceSource resource) {
		List<NameValuePair> scheduleData = new ArrayList<>();
		ScheduleTaskType type = data.getTaskType();
		switch (type) {
		case Script: {
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptName"), data.getSystemScript()));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptPara"), data.getSystemScriptParams()));
			break;
		}
		case ScriptMaker: {
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptExecute"), data.getFromTarget()));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptName"), data.getFileMakerScript()));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptPara"), data.getFileMakerScriptParam()));
			break;
		}
		case ScriptSequence: {
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptExecute"), data.getFromTarget()));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptName"), data.getFileMakerScript()));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBScriptPara"), data.getFileMakerScriptParam()));
			// Before and after script rows are always present for a sequence, but they show blank
			// values when the matching use-system-script flag is off.
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceBefore"), data.isUseSystemScript() ? data.getSystemScript() : ""));
			String params = data.getSystemScriptParams();
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceBeforeParameter"), data.isUseSystemScript() ? params : ""));
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceAfter"), data.isUseSystemScript2() ? data.getSystemScript2() : ""));
			params = data.getSystemScriptParams2();
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceAfterParameter"), data.isUseSystemScript2() ? params : ""));
			break;
		}
		default:
			break;
		}

		// The run-as account row appears only for types that run system scripts, and only when
		// they are set to run as a user.
		if ((type == ScheduleTaskType.Script || type == ScheduleTaskType.ScriptSequence) && data.isRunSystemScriptsAsUser())
			scheduleData.add(new NameValuePair(resource.string("SchedWiz_ScriptUserAccountName"), data.getSystemScriptAccount()));

		String timeOutString = resource.string("Common_Disabled");
		int timeout = data.getTimeout();
		// A timeout of 0 keeps the Disabled text. Otherwise the value is treated as minutes: 90
		// becomes hour 1, minute 30 on a cleared calendar, and that is formatted as elapsed time.
		if (timeout == 0) {
			// timeout of 0 means don't time out so there is no time displayed
		} else {
			Calendar cal = GregorianCalendar.getInstance();
			cal.clear();
			cal.set(Calendar.HOUR_OF_DAY, timeout / 60);
			cal.set(Calendar.MINUTE, timeout % 60);
			timeOutString = DateUtils.formatTimeElapsed(cal.getTime());
		}

		scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceTimeout"), timeOutString));
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_SequenceAbort"), convertState(data.isAutoAbort(), resource)));

		addCommonDetails(scheduleData, data, resource);

		return scheduleData;
	}

	private static List<NameValuePair> getBackupScheduleDetails(ScheduleTask data, LocalizedResourceSource resource) {
		List<NameValuePair> scheduleData = new ArrayList<>();
		// The source row depends on the target type: all open databases, a folder, or one database
		// name.
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_DBSelected"), getScheduleSourceString(data, resource)));
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_BkFolder"), data.getBackupTarget()));
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_NumberOfBackups"), String.valueOf(data.getMaxBackups())));
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_VerifyIntegrity"), convertState(data.isVerifyEnabled(), resource)));
		scheduleData.add(new NameValuePair(resource.string("SchedWiz_CloneBackup"), convertState(data.isCloneEnabled(), resource)));
		addCommonDetails(scheduleData, data, resource);
		return scheduleData;
	}

	private static String getScheduleSourceString(ScheduleTask data, LocalizedResourceSource resource) {
		String str = "";
		// Target types not listed here give an empty string.
		switch (data.getTargetType()) {
		case AllOpenDBs:
			str = resource.string("SchedWiz_AllDBs");
			break;
		case Folder:
			str = data.getFromTarget();
			break;
		case OpenDB:
			str = data.getDBName();
			break;
		}
		return str;
	}

	public static String convertState(boolean enabled, LocalizedResourceSource resource) {
		return enabled ? resource.string("Common_Enabled") : resource.string("Common_Disabled");
	}

	/**
	 * Wraps the type-specific rows. The three inserts at index 0 are in reverse order, so the
	 * final list starts Type, Name, then Group if there is one, followed by the type-specific
	 * rows, then frequency, dates, repeat, email and enabled.
	 */
	private static void addCommonDetails(List<NameValuePair> scheduleData, ScheduleTask data, LocalizedResourceSource resource) {
		String group = AdminServer0.getGroupManager().getGroupNameForHomeFolder(data.getDatabaseFolder());
		// Schedules whose folder maps to no group name get no group row.
		if (!group.equals(""))
			scheduleData.add(0, new NameValuePair(resource.string("Common_Group"), group));
		scheduleData.add(0, new NameValuePair(resource.string("Sched_SchedName"), data.getScheduleName()));
		scheduleData.add(0, new NameValuePair(resource.string("Sched_SchedType"), resource.string(data.getTaskType().getLabelKey())));
		scheduleData.add(new NameValuePair(resource.string("Sched_Frequency"), resource.string(data.getFrequencyType().getLabelKey())));
		scheduleData.add(new NameValuePair(resource.string("Sched_Start"), resource.getLocalizedDate(data.getStartDate())));
		// The end date and email addresses show not-applicable text unless their feature is
		// enabled.
		String endDate = resource.string("Wizards_Schedule_N/A");
		if (data.isEndDateEnabled())
			endDate = resource.getLocalizedDate(data.getEndDate());
		scheduleData.add(new NameValuePair(resource.string("Sched_End"), endDate));
		scheduleData.add(new NameValuePair(resource.string("Sched_Repeat_Text"), getRepeatString(data, resource)));
		boolean emailEnabled = data.isSendEmailEnabled();
		String emailAddresses = resource.string("Common_NA");
		if (emailEnabled)
			emailAddresses = data.getEmailAddresses();
		scheduleData.add(new NameValuePair(resource.string("Sched_EmailNots"), convertState(emailEnabled, resource)));
		scheduleData.add(new NameValuePair(resource.string("Sched_EmailAdd"), emailAddresses));
		scheduleData.add(new NameValuePair(resource.string("Sched_Enabled"), convertState(data.isScheduleEnabled(), resource)));
	}

	private static String getRepeatString(ScheduleTask data, LocalizedResourceSource resource) {
		StringBuilder buffer = new StringBuilder();
		// Frequency types not listed here give an empty repeat string.
		switch (data.getFrequencyType()) {
		case Daily:
		case Repeat:
			buffer.append(getScheduleRepeatText(data, resource));
			buffer.append(" ");
			buffer.append(getHowOftenText(data, resource));
			break;
		case Once:
			buffer.append(resource.string("Wizards_Schedule_N/A"));
			break;
		case Weekly:
			buffer.append(getWeekDaysFormattedText(data, resource));
			buffer.append(", ");
			buffer.append(getHowOftenText(data, resource));
			break;
		}
		return buffer.toString();
	}

	private static String getHowOftenText(ScheduleTask data, LocalizedResourceSource resource) {
		StringBuilder buffer = new StringBuilder();
		// For a repeating task, the text gives the interval count and unit plus the time window
		// from the start time to the end time. Otherwise it reads once per day, starting at the
		// start time.
		if (data.isRepeatTask()) {
			buffer.append(String.format("%s %s %s %s %s %s", resource.string("Wizards_Schedule_Every_Interval"),
					data.getRepetitions(), resource.string(data.getRepeatInterval().getLabelKey()), resource.getLocalizedTime(data.getStartDate()),
					resource.string("Wizards_Common_Dash"), resource.getLocalizedTime(data.getEndDate())));
		} else {
			buffer.append(String.format("%s %s %s", resource.string("Wizards_Schedule_BackupWiz_ScheduleBackupOncePerDay"),
					resource.string("Wizards_Schedule_StartingAt"), resource.getLocalizedTime(data.getStartDate())));
		}

		return buffer.toString();
	}

	private static String getWeekDaysFormattedText(ScheduleTask data, LocalizedResourceSource resource) {
		StringBuilder buffer = new StringBuilder();
		// The stored day value is expanded into days. Their localized labels are then joined with
		// commas, so three days give two separators and no trailing comma.
		Collection<DaysOfTheWeek> days = DaysOfTheWeek.getDays(data.getDaysOfTheWeek());
		buffer.append(resource.string("Wizards_Schedule_Every"));
		buffer.append(" ");
		DaysOfTheWeek[] array = days.toArray(new DaysOfTheWeek[days.size()]);
		for (int i = 0; i < array.length; i++) {
			DaysOfTheWeek d = array[i];
			buffer.append(resource.string(d.getLabelKey()));
			if (i + 1 < array.length)
				buffer.append(", ");
		}
		return buffer.toString();
	}

	private static String getScheduleRepeatText(ScheduleTask data, LocalizedResourceSource resource) {
		StringBuilder buffer = new StringBuilder();
		// determine what the repeat freq is based on the repeat days
		if (data.getDailyDays() > 1) {
			buffer.append(String.format("%s %s %s", resource.string("Wizards_Schedule_BackupWiz_ScheduleBackupRepeatEvery"), data.getDailyDays(),
					resource.string("Wizards_Schedule_BackupWiz_ScheduleBackupDays")));
		} else {
			buffer.append(resource.string("Wizards_Schedule_RunEveryDay"));
		}
		return buffer.toString();
	}

	/**
	 * True as soon as one selected schedule is a backup with a non-empty last-run date. Delete
	 * uses it to pick the warning text.
	 */
	private boolean isAnySelectedScheduleExistingBackup() {
		boolean toReturn = false;
		List<ScheduleTask> selectedModelRows = getSelectedScheduleTasks();

		for (ScheduleTask modelRow : selectedModelRows) {
			if (modelRow.getTaskType() == ScheduleTaskType.Backup && !DateUtils.isEmpty(modelRow.getLastRunDate())) {
				toReturn = true;
				break;
			}
		}
		return toReturn;
	}

	/**
	 * A null schedule opens the wizard to create a new schedule. An existing schedule is opened
	 * only if no other wizard holds its lock.
	 */
	public void scheduleWizard(Component parent, ScheduleTask schedule) {
		if (schedule != null && AdminConsoleApplication.isLocked(LockType.SCHEDULEWIZARD, AdminConsoleApplication.getCurrent().getSessionID(), schedule.getScheduleID())) {
			sendNotification(string("SCHEDULE_LOCKED"), Notification.Type.WARNING_MESSAGE);
			return;
		}

		WizardDialog wizard = new ScheduleWizard(schedule);
		wizard.setWidth("100%");
		wizard.showWizard(parent);
	}
}
