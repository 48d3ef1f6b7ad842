/*
 * Builds the admin console's clients screen: a toolbar, a multi-select table of connected clients,
 * and a detail pane with tabs for the selected client's open databases and its name/value details.
 * ClientsViewModule creates a ClientsView, and ClientsActionHandler decides which message and
 * disconnect actions the toolbar offers and runs them against the table's selection through the
 * server's CommandManager after a dialog. The view registers a cache listener on attach and
 * removes it on detach. Each cache event edits the container, restores the selection and then
 * reloads the full client list. Files are counted or listed only when isFileAllowed passes for the
 * current session.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractBeanItemSorter;
import com.zendalix.admin.ui.ActionHandler;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.admin.ui.Toolbar;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.adminconsole.businessObj.ClientDatabaseData;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.ClientDatabase;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.fmi.net.NameValuePair;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.event.Action;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.Table;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClientsViewModule extends AbstractModule {
	
	/**
	 * Shared by the toolbar built in ClientsView and by the action code below, which reads the
	 * table field, so actions only work once a ClientsView has been built.
	 */
	private ClientsActionHandler actionHandler = new ClientsActionHandler();
	/**
	 * Assigned by ClientsView.createTable and read by ClientsActionHandler.handleAction; it stays
	 * null until the view is constructed.
	 */
	private Table table;

	
	public ClientsViewModule(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_CLIENTS, "AdminView_Clients", "AdminView_ClientsDetails", "admin_clients", parent);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Component createView() {
		return new ClientsView();
	}

	/**
	 * Maps the session's client list to boxed ids for the "all" actions; an empty server list
	 * gives an empty id list.
	 */
	private List<Integer> getAllClientIds(int sessionId) {
		List<Integer> clientIds = new ArrayList<Integer>();
		for (Client client : getAllClients(sessionId)) {
			clientIds.add(Integer.valueOf(client.getClientId()));
		}

		return clientIds;
	}

	private List<Client> getAllClients(int sessionId) {
		return AdminServer0.getInstance().getAllClients(sessionId);
	}
	
	/**
	 * Resolves the id through the cache and passes the resulting Database, found or not, to the
	 * server-side check for this session.
	 */
	private boolean isFileAllowed(int fileId, int sessionId) {		
		return isFileAllowed(getCache().getDatabase(fileId), sessionId);
	}
	
	private boolean isFileAllowed(Database file, int sessionId) {
		return AdminServer0.getInstance().isFileAllowed(file, sessionId);
	}
	
	private CacheManager getCache() {
		return AdminServer0.getCacheManager();
	}
	
	
	/**
	 * A null file gets the fixed label "EMPTY GROUP"; otherwise the group is looked up by the
	 * file's directory, treated as a group home folder.
	 */
	private String getGroupName(Database file) {
		if (file == null) {
			return "EMPTY GROUP";
		}
		
		GroupManager gm = AdminServer0.getGroupManager();
		return gm.getGroupNameForHomeFolder( file.getDirectory());
	}
	
	
	/**
	 * Rows come out in a fixed order: computer name, MAC address, OS (localized through its label
	 * key), version, language, then the concurrency row. Team licensing is tested first, so a
	 * client that is both team-licensed and concurrent shows "Yes"; a concurrent client without a
	 * team license shows the not-consuming-a-connection text, and any other client shows "No".
	 */
	public static List<NameValuePair> createDetails(Client client, LocalizedResourceSource resource) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();

		data.add(new NameValuePair(resource.string("Clients_CompName"), client.getClientName()));
		data.add(new NameValuePair(resource.string("Clients_MacAdd"), client.getMACAddress()));
		data.add(new NameValuePair(resource.string("Clients_OS"), resource.string(client.getOS().getLabelKey())));
		data.add(new NameValuePair(resource.string("Clients_Version"), client.getAppVersion()));
		data.add(new NameValuePair(resource.string("Clients_Lang"), client.getAppLanguage()));
		data.add(new NameValuePair(resource
				.string("Clients_Concurrent"), 
					client.isTeamLicensed() ? resource.string("Common_Yes")   : 
						(client.isConcurrent() ? 
								resource.string("Clients_NotConsumingUserConnection") 
								                       : resource.string("Common_No"))));	

		
		return data;
	}

	
	public class ClientsActionHandler extends ActionHandler {

		/**
		 * All four actions share the "clients" group; getActions and handleAction later fetch
		 * these same instances by key and compare them by identity.
		 */
		protected List<Action> createActions() {
			List<Action> actions = new ArrayList<Action>();
			actions.add(createAction(ACTION_KEY_SEND_MSG, "admin_clients_view_label_send_message",
					"clients"));
			actions.add(createAction(ACTION_KEY_MESSAGE_ALL, "admin_clients_view_label_send_message_to_all",
                    "clients"));
			actions.add(createAction(ACTION_KEY_DISCONNECT, "admin_clients_view_label_disconnect",
                    "clients"));
			actions.add(createAction(ACTION_KEY_DISCONNECT_ALL, "admin_clients_view_label_disconnect_all",
                    "clients"));
			return actions;
		}

		/**
		 * Single-client actions need a non-null target that either has open databases or is viewed
		 * by a server admin. The "all" actions are hidden only for a non-admin whose session sees
		 * no clients. Example: a non-admin with a selected Client that has an empty database id
		 * set, while two clients are visible, gets only "message all" and "disconnect all".
		 */
		@Override
		public Action[] getActions(Object target, Object sender) {

			List<Action> actions = new ArrayList<Action>();
			
			// Starts true so a non-null target that is not a Client is not blocked by the
			// open-database test.
			boolean isDatabaseOpen = true;
			
			if (target instanceof Client)
				isDatabaseOpen = !((Client)target).getDatabaseIDSet().isEmpty();

			boolean addAllCommands = true;
			
			SessionManager sm = SessionManager.getInstance();
			boolean isAdmin = sm.isServerAdmin(getSessionID());
			if (getAllClients(getSessionID()).isEmpty() && !sm.isServerAdmin(getSessionID())) {
				addAllCommands = false;
			}
			
			if ((target != null) && (isDatabaseOpen || isAdmin))
				addAction(actions, getAction(ACTION_KEY_SEND_MSG));
			
			if (addAllCommands)
				addAction(actions, getAction(ACTION_KEY_MESSAGE_ALL));
			
			if ((target != null) && (isDatabaseOpen || isAdmin))
				addAction(actions, getAction(ACTION_KEY_DISCONNECT));

			if (addAllCommands)
				addAction(actions, getAction(ACTION_KEY_DISCONNECT_ALL));
				
			return actions.toArray(new Action[actions.size()]);
		}

		
		/**
		 * The selected ids are collected before branching, so the send-message listener works on
		 * the selection as it was when the action fired, not when OK is clicked.
		 */
		@Override
		public void handleAction(Action action, Object sender, Object target) {
			final int sessionID = getSessionID();
			final List<Integer> ids = new ArrayList<Integer>();
			
			// The table is multi-select (see createTable), so its value is read as a set of Client
			// rows.
			@SuppressWarnings("unchecked")
			Set<Client> selectedRows = (Set<Client>)table.getValue();
			
			for (Client aClient : selectedRows) {
				ids.add(Integer.valueOf(aClient.getClientId()));
			}			
			
			
			// Identity comparison works because getAction returns the instances created once in
			// createActions.
			if (action == getAction(ACTION_KEY_SEND_MSG)) {
				
				final MessageDialog dialog = new MessageDialog(string("Send_Message_Title"),
						string("Common_Send_Message_Instruction"));
				// The message is sent only when OK is clicked; the session id and ids were
				// captured above.
				dialog.addOkButtonListener(new Button.ClickListener() {
					@Override
					public void buttonClick(Button.ClickEvent event) {
						CommandManager cm = AdminServer0.getCommandManager();
						cm.sendMessageToClients(ids, dialog.getMessage(), sessionID);
					}
				});
				
				dialog.show();
				
			} else if (action == getAction(ACTION_KEY_MESSAGE_ALL)) {
				// Repeats the getActions visibility rule here, because the client list may have
				// changed since the toolbar was built.
				List<Integer> cids = getAllClientIds(getSessionID());
				SessionManager sm = SessionManager.getInstance();
				if (cids.isEmpty() && !sm.isServerAdmin(getSessionID())) {
					return;
				}
				
				final MessageDialog dialog = new MessageDialog(string("Send_Message_To_All_Title"),
						string("Common_Send_Message_Instruction"), 
						false);
				dialog.addOkButtonListener(new Button.ClickListener() {
					@Override
					public void buttonClick(Button.ClickEvent event) {
						// The list is fetched again at click time, so clients that connect while
						// the dialog is open are included.
						List<Integer> clients = getAllClientIds(getSessionID());
						CommandManager cm = AdminServer0.getCommandManager();
						cm.sendMessageToClients(clients, dialog.getMessage(), sessionID);
					}
				});
				
				dialog.show();
			} else if (action == getAction(ACTION_KEY_DISCONNECT)) {
				// Uses the selection ids gathered above; an empty selection gives an empty list,
				// which passes the group check trivially.
				disconnectClients(ids, false);
			} else if (action == getAction(ACTION_KEY_DISCONNECT_ALL)) {
				
				List<Integer> cids = getAllClientIds(getSessionID());
				SessionManager sm = SessionManager.getInstance();
				if (cids.isEmpty() && !sm.isServerAdmin(getSessionID())) {
					return;
				}
				disconnectClients(cids, true);
			}
			
		}
	}

	/**
	 * When the caller is a server admin or every open file of the listed clients is in the
	 * caller's group, the disconnect dialog opens directly. Otherwise a confirmation warning comes
	 * first and its OK opens that dialog. A null list skips the group check.
	 */
	private void disconnectClients(final List<Integer> clientIds, final boolean disconnectAll) {
		if ((clientIds == null) || isAllClientOpenFilesInGroup(clientIds)) {
			disconnect(clientIds, disconnectAll);
			return;
		}
		
		UACWindow dialog = new ConfirmationDialog(getDisconnectTitle(disconnectAll),
				string("Admin_Clients_Not_In_GroupWarning"), new Button.ClickListener() {

					@Override
					public void buttonClick(Button.ClickEvent event) {
						disconnect(clientIds, disconnectAll);						
					}
			
		});
		
		dialog.show();
	}

	private String getDisconnectTitle(boolean disconnectAll) {
		String title = "";
		if (disconnectAll) {
			title = string("Disconnect_All_Clients_Title");
		} else {
			title = string("Disconnect_Client_Title");
		}
		return title;
	}

	/**
	 * The disconnect goes out only on OK, carrying the typed message, the delay chosen in the
	 * dialog and the fixed string "fmsadmin" as a sender argument. The session id is read at click
	 * time.
	 */
	private void disconnect(final List<Integer> clientIds, final boolean disconnectAll) {
		final MessageDialog dialog = new MessageDialog(getDisconnectTitle(disconnectAll),
				string("Common_Send_Message_Instruction"), 200, true);
		dialog.addOkButtonListener(new Button.ClickListener() {
			@Override
			public void buttonClick(Button.ClickEvent event) {
				CommandManager cm = AdminServer0.getCommandManager();
				cm.disconnectClients(clientIds, "fmsadmin", dialog.getMessage(), 
						dialog.getDelaySeconds(), getSessionID());
			}
		});

		dialog.show();
	}
	
	/**
	 * A server admin short-circuits to true, and so does an empty list. Ids missing from the cache
	 * are skipped. The first open database outside the session's group returns false, so one such
	 * file in any listed client triggers the warning dialog.
	 */
	private boolean isAllClientOpenFilesInGroup(List<Integer> clientIDs) {
		SessionManager sm = SessionManager.getInstance();
		
		if (sm.isServerAdmin(getSessionID())) {
			return true;
		}
		
		for (Integer id : clientIDs) {
			Client client = getCache().getClient(id);
			if (client == null) {
				continue;
			}
			
			for (ClientDatabase cdb : client.getClientDatabaseMap().values()) {
				if (!sm.isFileInGroup(getCache().getDatabase(cdb.getDatabaseID()), getSessionID())) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	public class ClientsView extends VerticalLayout {
		private ClientsContainer clientsModel;
		private Toolbar<Client> toolbar;
		private Label selectionLabel;
		private NameValueTableComponent details;
		private DatabasesContainer databasesModel;
		private DBSNotificationHandler dbsResponder;
		
		/**
		 * Order matters: createTable assigns both table and clientsModel before doRefresh uses
		 * them. dbsResponder exists before attach registers it. The final setSelection clears the
		 * details when the table's initial value is neither a Client nor a set.
		 */
		public ClientsView() {
			setSizeFull();

			addComponent(toolbar = new Toolbar<Client>(actionHandler));
			setComponentAlignment(toolbar, Alignment.MIDDLE_RIGHT);

			VerticalSplitPanel vsplit = new VerticalSplitPanel();
			addComponent(vsplit);
			vsplit.addComponent(table = createTable());
			vsplit.addComponent(createDetailPane());
			vsplit.setSplitPosition(50, Sizeable.Unit.PERCENTAGE);
			setExpandRatio(vsplit, 1.0f);

			dbsResponder = new DBSNotificationHandler();
			doRefresh(getSessionID());
			
			setToolbarContext(null);
			setSelection(table.getValue());
		}

		
		@Override
		public void attach() {
			super.attach();
			getCache().addListener(CacheType.CLIENTS, dbsResponder.getListener());
			doRefresh(getSessionID());
		}
		
		@Override
		public void detach() {
			super.detach();
			getCache().removeListener(CacheType.CLIENTS, dbsResponder.getListener());
		}
		
		/**
		 * Replaces every row with the server's current list, re-applies the table's sort and lets
		 * the toolbar recompute which actions are enabled.
		 */
		private void doRefresh(int sessionId) {
			clientsModel.removeAllItems();
			List<Client> clients = AdminServer0.getInstance().getAllClients(sessionId);
			clientsModel.addAll(clients);
			table.sort();
			toolbar.updateActionState();
		}
		
		
		/**
		 * Copies the selection into a new set so callers can edit it without changing the table's
		 * value; returns null when the value is neither a Client nor a set.
		 */
		private Set<Client> getSelectedClients() {
			Set<Client> clients = null;
			 Object id = table.getValue();
			 if (id instanceof Client) {
				 clients = new HashSet<Client>();
				 clients.add((Client) id);
			 } else if (id instanceof Set) {
				 clients = new HashSet<Client>((Set<Client>) id);
			 }
			 
			 return clients;
		}
		
		/**
		 * Drops selected clients that are no longer rows. The details pane is refreshed only when
		 * exactly one remains; with zero or several it keeps its previous content. Any other
		 * value, such as null, clears the details.
		 */
		private void setSelection(Object selection) {
			int numSelect = 0;
			if (selection instanceof Client) {
				if (table.containsId(selection)) {
					table.setValue(selection);
					setDetails((Client)selection);
					numSelect = 1;
				}
			} else if (selection instanceof Set) {
				Set<Client> newSelection = new HashSet<Client>();
				for (Client s : (Set<Client>)selection) {
					if (table.containsId(s)) {
						newSelection.add(s);
					}
				}
				
				table.setValue(newSelection);
				numSelect = newSelection.size();
				if (numSelect == 1) {
					for (Client c : newSelection) {
						setDetails(c);
					} 
				}
			} else {
				setDetails(null);
			}
			
		}
		
		/**
		 * Guarded because setDetails can run before the toolbar field is assigned.
		 */
		private void setToolbarContext(Client c) {
			if (toolbar != null) {
				toolbar.setContext(c);
			}
		}
		
		/**
		 * The databaseIDSet column shows a count of the files this session may see, not the raw
		 * set. Example: ids {3, 7, 9} with only 7 allowed display as "1".
		 */
		private Table createTable() {
			table = new Table(null, clientsModel = new ClientsContainer()) {
				protected String formatPropertyValue(Object rowId,
						Object colId, Property property) {
					if (colId.equals("databaseIDSet")) {
						int count = 0;
						@SuppressWarnings("unchecked")
						Set<Integer> dbs = (Set<Integer>)property.getValue();
						for (int fileId: dbs) {
							if (isFileAllowed(fileId, getSessionID())) {
								count++;
							}
						}
						
						return Integer.toString(count);
					}
					return super.formatPropertyValue(rowId, colId, property);
				}
			};
			table.setSizeFull();
			table.setSelectable(true);
			table.setMultiSelect(true);
			table.setImmediate(true);
			table.setColumnReorderingAllowed(true);
			UIFactory.configureTableColumns(table, clientsModel, getResources());
			
			// For several selected clients, setDetails runs for each in the set's iteration order
			// and the last one wins. An empty set clears the pane, and non-set values are ignored.
			table.addValueChangeListener(new Property.ValueChangeListener() {
				@SuppressWarnings("rawtypes")
				public void valueChange(Property.ValueChangeEvent event) {

					Object value = event.getProperty().getValue();
					if (value instanceof Set) {
						Set<Client> clients = (Set<Client>)value;
						
						if (clients.size() >= 1) {
							for (Client t : clients) {
								setDetails(t);
							}
						} else {
							setDetails((Client)null);
						}
						
					}
				}
			});
			
			return table;
		}

		/**
		 * The label sits above the tab sheet, whose first tab lists open databases and second the
		 * name/value details. The local table here shadows the clients table field.
		 */
		private Component createDetailPane() {
			TabSheet tabs = new TabSheet();
			tabs.setSizeFull();

			selectionLabel = new Label(" ");

			Table table = new Table();
			table.setContainerDataSource(databasesModel = new DatabasesContainer());
			table.setWidth("100%");
			table.setSelectable(true);
			table.setImmediate(true);
			table.setColumnReorderingAllowed(true);

			UIFactory.configureTableColumns(table, databasesModel, getResources());

			details = new NameValueTableComponent(false);

			tabs.addTab(table, string("Clients_OpenTab"));
			tabs.addTab(details.getTable(), string("Clients_DetailsTab"));
			
			VerticalLayout l = new VerticalLayout();
			l.addComponent(selectionLabel);
			l.addComponent(tabs);
			return l;
		}

		/**
		 * Everything starts empty with a blank label, so a null client or a client failing the
		 * visibility rule clears the pane. Example: a non-admin selecting a client with no open
		 * databases gets a blank pane, but the toolbar context is still set to that client.
		 */
		private void setDetails(Client client) {
			
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			List<ClientDatabaseData> databases = new ArrayList<ClientDatabaseData>();

			SessionManager sm = SessionManager.getInstance();
			boolean hasDBOpen = false;
			boolean isServerAdmin = false;
			boolean isConcurrentClient = false;
			String selection = " ";
			
			if (client != null) {
				hasDBOpen = !client.getClientDatabaseMap().isEmpty();
				isServerAdmin = sm.isServerAdmin(getSessionID());
				isConcurrentClient = client.isConcurrent();
				
				// Details are shown for clients with open databases, and for concurrent
				// clients without open databases when the server admin is viewing.
				if (hasDBOpen || (isConcurrentClient && hasDBOpen) || (isServerAdmin && isConcurrentClient && !hasDBOpen)) {
				
					data = ClientsViewModule.createDetails(client, getResources());

					
					
					selection = String.format("%s %s @ %s",
							string("Admin_Clients_ClientDetails"), 
							client.getSessionName(), client.getClientAddress());

					// Only files present in the cache and allowed for this session are listed,
					// each with localized account and privilege set names and its group.
					Map<Integer, ClientDatabase> openDBs = client.getClientDatabaseMap();				
					for (ClientDatabase clientFile : openDBs.values()) {
						int fileId = clientFile.getDatabaseID();
						Database file = getCache().getDatabase(fileId);
						if ((file != null) && isFileAllowed(file, getSessionID())) {
							ClientDatabaseData clientDBData = new ClientDatabaseData(file.getFileName(), 
									getLocalizedAccountName(clientFile.getAccountName()), getGroupName(file), getLocalizedPrivSet(clientFile.getPrivSetName()));					
							databases.add(clientDBData);
						}
					}
				}
			}
			
			details.setData(data);
			selectionLabel.setValue(selection);
			setToolbarContext(client);
			
			// The open-database tab is rebuilt from scratch on every call.
			databasesModel.removeAllItems();
			databasesModel.addAll(databases);
		
		}
		
		/**
		 * Matches the three bracketed built-in privilege set names case-insensitively and swaps in
		 * localized text; any other name is returned unchanged.
		 */
		private String getLocalizedPrivSet(String privSet) {
			//If the value is the en value, overwrite it.
			if (privSet.equalsIgnoreCase("[Full Access]")) {
				privSet = string("Clients_FullAccessPrivSet");
			} else if (privSet.equalsIgnoreCase("[Data Entry Only]")) {
				privSet = string("Clients_DataEntryPrivSet");
			} else if (privSet.equalsIgnoreCase("[Read-Only Access]")) {
				privSet = string("Clients_ReadOnlyPrivSet");
			} 
			
			return privSet;
		}
		
		/**
		 * Only the bracketed guest account name is localized; other account names pass through as
		 * they are.
		 */
		private String getLocalizedAccountName(String accountName) {
			//If the value is the en value, overwrite it.
			if (accountName.equalsIgnoreCase("[Guest]")) {
				accountName = string("Clients_GuestAccountName");
			} 
			
			return accountName;
		}
		
		private class  DBSNotificationHandler implements UIPropertyChangeEventHandler {
	
			/**
			 * One listener instance is created per handler so that attach and detach add and
			 * remove the very same object.
			 */
			private UIPropertyChangeListener listener = new UIPropertyChangeListener(this);
			
			public UIPropertyChangeListener getListener() {
				return listener;
			}

			/**
			 * Event names are matched against the cache event enum's string form. ADDED rows
			 * appear for admins when the client has no open files, or when any of its files is
			 * allowed. REMOVED drops the row and its selection entry. UPDATED replaces the old row
			 * only if some file of the new one is allowed, and the selection follows the new
			 * instance. The selection is then re-applied to the edited container before doRefresh
			 * reloads the full list.
			 */
			@Override
            public void doPropertyChange(PropertyChangeEvent evt) {
				Set<Client> selection = getSelectedClients();
				
				int sessionId = getSessionID();
				
				String property = evt.getPropertyName();
				if (property.equals(Cache.CacheEvent.ADDED.toString())) {

					Client client = (Client)evt.getNewValue();
					SessionManager sm = SessionManager.getInstance();
					// Clients without open files are only added for the server admin.
					if (sm.isServerAdmin(getSessionID()) && client.getDatabaseIDSet().isEmpty()) {
						clientsModel.addItem(client);
					} else {
						for (Integer fileId : client.getDatabaseIDSet()) {
							if (isFileAllowed(fileId, sessionId)) {
								clientsModel.addItem(client);
								break;
							}
						}
						
					}
				} else if (property.equals(Cache.CacheEvent.REMOVED.toString())) {
					Client client = (Client)evt.getOldValue();
					clientsModel.removeItem(client);
					
					if (selection.contains(client)) {
						selection.remove(client);
					}
				} else if (property.equals(Cache.CacheEvent.UPDATED.toString())) {					
					Client oldItem = (Client)evt.getOldValue();
					Client newItem  = (Client)evt.getNewValue();
					clientsModel.removeItem(oldItem);
					
					for (Integer fileId: newItem.getDatabaseIDSet()) {
						if (isFileAllowed(fileId, sessionId)) {
							clientsModel.addItem(newItem);
							break;
						}
					}

					if (selection.contains(oldItem)) {
						selection.remove(oldItem);
						selection.add(newItem);
					}
				}
				
				table.markAsDirtyRecursive();
				setSelection(selection);
				doRefresh(sessionId);
				
			}
		}
	}

	/**
	 * Columns bind ClientDatabaseData properties to header resource keys, with indices 0 to 3
	 * giving the display order.
	 */
	private static class DatabasesContainer extends BeanItemContainer<ClientDatabaseData> implements ColumnContainer, Serializable {
		private List<Column> columns = new ArrayList<Column>();

		public DatabasesContainer() {
			super(ClientDatabaseData.class);

			int index = 0;		
			columns.add(new Column(index++, "openDB", "Clients_OpenedDB", String.class));
			columns.add(new Column(index++, "accountName", "Common_AcctName", String.class));
			columns.add(new Column(index++, "groupName", "Common_Group", String.class));
			columns.add(new Column(index++, "privilegeSet", "Clients_PrivSet", String.class));
		}

		@Override
		public List<Column> getColumns() {
			return columns;
		}
	}
	
	/**
	 * The databaseIDSet column is typed as Set because its cells are rendered as a count by the
	 * clients table's formatter.
	 */
	public static class ClientsContainer extends BeanItemContainer<Client> implements ColumnContainer, Serializable {
	
		private List<Column> columns;

		private static class ClientSorter extends AbstractBeanItemSorter<Client> {
	
			private Comparator<Client> nameComparator = new Client.ClientNameComparator();

			/**
			 * Only sessionName gets a custom comparator, the client name one; null is returned for
			 * every other property, leaving those to the base sorter.
			 */
			@Override
			protected Comparator<Client> getComparator(Object propertyId) {
				if (propertyId.equals("sessionName")) {
					return nameComparator;
				}

				return null;
			}
		}
		
		/**
		 * Six columns, indexed 0 to 5 in the order added, map Client properties to localized
		 * header keys for UIFactory.configureTableColumns.
		 */
		public ClientsContainer() {
			super(Client.class);
			setItemSorter(new ClientSorter());
			columns = new ArrayList<Column>();

			int index = 0;
			columns.add(new Column(index++, "sessionName", "Clients_UserName", String.class));
			columns.add(new Column(index++, "privilegeExtension", "Common_Type", String.class));
			columns.add(new Column(index++, "clientAddress", "Clients_IPAdd", String.class));
			columns.add(new Column(index++, "databaseIDSet", "Clients_NumofDBOpen", Set.class));
			columns.add(new Column(index++, "connectionTimeString", "Clients_ServConTime", String.class));
			columns.add(new Column(index++, "appVersion", "Clients_ClientVer", String.class));		
		}
		
		@Override
		public List<Column> getColumns() {
			return columns;
		}

	}
}
