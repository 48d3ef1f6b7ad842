/*
 * Builds the admin console's database page: a toolbar, a tree table of folders and databases, and
 * below it a pane listing the clients of the selected database. Tree item ids are Integer database
 * IDs or String folder paths, and each handler branches on that type. DatabaseActionHandler reads
 * the table selection and sends open, close, pause, resume, verify, message, remove, download and
 * key-clearing commands to the server's CommandManager, often after a dialog. register()
 * subscribes DBSNotificationHandler to cache events that keep the container current and reloads
 * the model. unregister() drops those listeners and deletes the archives produced for downloads.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.Column;
import com.zendalix.admin.data.ColumnContainer;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.ActionHandler;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.Toolbar;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.cache.Cache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.ClientDatabase;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.util.FMSError;
import com.zendalix.util.FileUtils;
import com.zendalix.util.StringUtils;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.event.Action;
import com.vaadin.server.DownloadStream;
import com.vaadin.server.ExternalResource;
import com.vaadin.server.FileResource;
import com.vaadin.server.Page;
import com.vaadin.server.Sizeable;
import com.vaadin.shared.ui.BorderStyle;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.Table;
import com.vaadin.ui.TreeTable;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.VerticalSplitPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * The table, details, toolbar and dataModel fields are filled only when createView() builds
 * DatabaseView. Code that touches them must run after that, which is why updateModel and
 * setToolbarContext check for null first.
 */
public class DatabaseViewModule extends AbstractModule {

	/**
	 * Multi-select tree table whose value is a Set of item ids. updateModel swaps its container
	 * but keeps this same component.
	 */
	private TreeTable table;
	private DetailsPane details;
	private Toolbar<Object> toolbar;
	/**
	 * Current container, reassigned by createDatabaseTable and by every updateModel call. The
	 * STATUS generator, the selection listener and the action and notification handlers all read
	 * it through this field, so they see the newest container.
	 */
	private DatabaseContainer dataModel;
	private ActionHandler actionHandler;
	private DBSNotificationHandler dbsResponder;
	/**
	 * Zip archives handed out for download. Access is synchronized on the list itself, and
	 * unregister() deletes them.
	 */
	private List<File> tempFiles;
	/**
	 * Localized labels resolved once per module instance. getStatus maps each FileStatus to one of
	 * the DB_ strings below.
	 */
	private String detailsFor = string("Common_DetailsFor");
	private String DB_OPENING = string("DB_Status_Opening"); 
	private String DB_NORMAL = string("DB_Status_Normal");
	private String DB_PAUSING = string("DB_Status_Pausing");
	private String DB_PAUSED = string("DB_Status_Paused");
	private String DB_RESUME = string("DB_Status_Resuming");
	private String DB_CLOSE = string("DB_Status_Closing");
	private String DB_CLOSED = string("DB_Status_Closed");
	private String DB_EXCLUSIVE = string("DB_Status_Exclusive");
	private String DB_VERIFY = string("DB_Status_Verifying");
	private String DB_INVALID = string("DB_Status_Invalid");

	
	/**
	 * The action handler and notification handler are created here. The Toolbar built in
	 * DatabaseView needs actionHandler, and register() needs dbsResponder's listener.
	 */
	public DatabaseViewModule(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_DATABASES, "AdminView_Databases", "AdminView_ManageDatabases", "admin_databases", parent);
		this.actionHandler = new DatabaseActionHandler();
		this.dbsResponder = new DBSNotificationHandler();
		this.tempFiles = new ArrayList<File>();
	}
	
	/**
	 * Supplies and runs toolbar and context-menu actions. The target is the clicked or
	 * toolbar-context item (a Database, a Folder or null). The rows actually acted on come from
	 * the table's current selection.
	 */
	public class DatabaseActionHandler extends ActionHandler {
		
		@Override
		protected List<Action>  createActions() {
			List<Action> actions = new ArrayList<Action>();
			if(SessionManager.getInstance().hasPrivilege(Group.Privilege.DATABASE_MANAGEMENT, getSessionID())) {
				actions.add(createAction(ACTION_KEY_OPEN, "admin_databases_view_label_open", "folder"));
				actions.add(createAction(ACTION_KEY_OPEN_ALL, "admin_databases_view_label_open_all", "folder"));
				actions.add(createAction(ACTION_KEY_CLOSE, "admin_databases_view_label_close", "folder"));
				actions.add(createAction(ACTION_KEY_CLOSE_ALL, "admin_databases_view_label_close_all", "folder"));
				actions.add(createAction(ACTION_KEY_VERIFY, "admin_databases_view_label_verify", "folder"));
				actions.add(createAction(ACTION_KEY_VERIFY_ALL, "admin_databases_view_label_verify_all", "folder"));
				actions.add(createAction(ACTION_KEY_PAUSE, "admin_databases_view_label_pause", "pause_play"));				
				actions.add(createAction(ACTION_KEY_PAUSE_ALL, "admin_databases_view_label_pause_all", "pause_play"));
				actions.add(createAction(ACTION_KEY_RESUME, "admin_databases_view_label_resume", "pause_play"));
				actions.add(createAction(ACTION_KEY_RESUME_ALL, "admin_databases_view_label_resume_all", "pause_play"));
			}
			actions.add(createAction(ACTION_KEY_SEND_MSG, "admin_databases_view_label_send_message", "message"));
			actions.add(createAction(ACTION_KEY_SEND_MSG_ALL, "admin_clients_view_label_send_message_to_all", "message"));
			if(SessionManager.getInstance().hasPrivilege(Group.Privilege.DATABASE_MANAGEMENT, getSessionID())) {
				actions.add(createAction(ACTION_KEY_REMOVE, "admin_databases_view_label_remove", "trash"));
				actions.add(createAction(ACTION_KEY_DOWNLOAD, "admin_databases_view_label_download", "folder"));		
				actions.add(createAction(ACTION_KEY_CLEAR_KEYS, "admin_databases_view_label_clear_keys", "folder"));			
				actions.add(createAction(ACTION_KEY_CLEAR_ALL_KEYS, "admin_databases_view_label_clear_all_keys", "folder"));			
			}
			return actions;
		}
		
		/**
		 * Collects the file name of each database the server reports for this session. An empty
		 * result hides the bulk actions in getActions, and several all-file commands send this
		 * list as their targets.
		 */
		private List<String> getAllFileNames(int sessionId) {
			List<String> results = new ArrayList<String>();
			List<Database> dbList = AdminServer0.getInstance().getAllDatabases(sessionId);
			for(Database d : dbList) {
				results.add(d.getFileName());
			}
			return results;
		}
		
		private boolean isMultipleSelect() {
			@SuppressWarnings("unchecked") Set<Object> selection = (Set<Object>) table.getValue();
			return selection.size() > 1;
		}
		
		@Override
		public Action[] getActions(Object target, Object sender) {
			Database d = null;
			Folder f = null;
			if(target instanceof Folder) {
				f = (Folder) target;
			}
			else if(target instanceof Database) {
				d = (Database) target;
			}
			List<Action> actions = new ArrayList<Action>();
			if(d != null) {
				boolean launch = false;
				switch (d.getStatus()) {
					case Normal:
						 addAction(actions, getAction(ACTION_KEY_CLOSE));
			             addAction(actions, getAction(ACTION_KEY_PAUSE));
			             addAction(actions, getAction(ACTION_KEY_VERIFY));
			             if (launch) addAction(actions, getAction(ACTION_KEY_LAUNCH));
			             if(!d.getClientSet().isEmpty()){
			                 addAction(actions, getAction(ACTION_KEY_SEND_MSG));
			             }
			             break;
			         case Paused:
			        	 addAction(actions, getAction(ACTION_KEY_CLOSE));
			             addAction(actions, getAction(ACTION_KEY_VERIFY));
			             addAction(actions, getAction(ACTION_KEY_RESUME));
			             if(!d.getClientSet().isEmpty()){
			                 addAction(actions, getAction(ACTION_KEY_SEND_MSG));
			             }
			             break;
			         case Closed:
			        	 addAction(actions, getAction(ACTION_KEY_OPEN));
			        	 addAction(actions, getAction(ACTION_KEY_REMOVE));
			        	 addAction(actions, getAction(ACTION_KEY_DOWNLOAD));
			             break;
			         default:
			        	 break;
				}
				// Key clearing is offered in any status, as long as the database is encrypted and
				// has a stored key.
				if(d.isEncrypted() && d.hasSavedKey()) {
					addAction(actions, getAction(ACTION_KEY_CLEAR_KEYS));
				}
			}
			else if(f != null) {
				// If the folder has no contents then it's ok to delete it.
				if(f.getFileIDs().size() == 0) {
					AdminServer0 as = AdminServer0.getInstance();
					// Except if it is a root folder or the bound folder.
					if(!as.getRootFolderPaths().contains(f.getFolderPath()) &&
							!AdminServer0.getGroupManager().isBoundFolder(f.getFolderPath())) {
						addAction(actions, getAction(ACTION_KEY_REMOVE));					
					}
				}
			}
			// The bulk actions depend only on whether the session sees any database, not on the
			// target. They therefore appear even with nothing selected.
			if(!getAllFileNames(getSessionID()).isEmpty()) {
				addAction(actions, getAction(ACTION_KEY_OPEN_ALL));
				addAction(actions, getAction(ACTION_KEY_CLOSE_ALL));
				addAction(actions, getAction(ACTION_KEY_VERIFY_ALL));
				addAction(actions, getAction(ACTION_KEY_PAUSE_ALL));
				addAction(actions, getAction(ACTION_KEY_RESUME_ALL));
				addAction(actions, getAction(ACTION_KEY_SEND_MSG_ALL));
				addAction(actions, getAction(ACTION_KEY_CLEAR_ALL_KEYS));
			}
			
			return actions.toArray(new Action[actions.size()]);
		}

		@Override
		public void handleAction(Action action, Object sender, Object target) {
			FMSError result = FMSError.InternalError;

			Database d = null;
			Folder f = null;
			List<String> fileNames = new ArrayList<String>();
			List<Database> databases = new ArrayList<Database>();
			if(target instanceof Folder) {
				f = (Folder) target;
			}
			else if(target instanceof Database) {
				d = (Database) target;
			}
			
			// For a database target, every Integer id in the selection is resolved. A multi-row
			// selection therefore acts on all selected databases, even though only d's status
			// chose which actions were offered.
			if(d != null) {
				for(Object obj : (Set<?>) table.getValue()) {
					if (obj instanceof Integer) {
						Database db = dataModel.getDatabase(((Integer) obj).intValue());
						databases.add(db);
						fileNames.add(db.getFileName());
					}
				}
			}
			// For an empty folder target, each selected String id goes into fileNames unchanged.
			// That list is what removeFiles receives if the remove dialog is confirmed.
			if (f!= null) {
				if(f.isEmpty()) {
					for(Object obj : (Set<?>) table.getValue()) {
						if(obj instanceof String) {
							String filename = (String) obj;
							fileNames.add(filename);
							databases.add(dataModel.getDatabase(filename));
						}
					}
				}
			}			

			// Captured as final so the dialog OK listeners, which fire after this method has
			// returned, can still reach the command manager and the session.
			final CommandManager cm = AdminServer0.getCommandManager();
			final int sessionID = getSessionID();
			boolean isServerAdmin = SessionManager.getInstance().isServerAdmin(sessionID);
			if (action == getAction(ACTION_KEY_OPEN_ALL)) {
				List<String> allFiles = getAllFileNames(sessionID);
				result = openDatabases(allFiles);	
			} 
			else if (action == getAction(ACTION_KEY_CLOSE_ALL)) {
				List<Client> clients = getCache().getClients();
				boolean isDBOpenForAnyClient = false;
				for (Client c : clients) {
					if (!c.getDatabaseIDSet().isEmpty()) {
						isDBOpenForAnyClient = true;
						break;
					}
				}
				// Sessions that are not server admins name exactly the files they can see. The
				// list is final because the dialog listener below uses it.
				final List<String> allFiles = isServerAdmin ? null : getAllFileNames(sessionID); // send null if Server Admin
				// The close notice dialog appears only when some client has at least one database
				// open. Otherwise the files are closed at once, with no message or delay.
				if (getCache().getClientCount() != 0 && isDBOpenForAnyClient) {
					final MessageDialog dialog = new MessageDialog(string("Close_All_Databases_Title"), string("Common_Send_Message_Instruction"), 200, true);
					dialog.addOkButtonListener(new Button.ClickListener() {
						@Override
						public void buttonClick(Button.ClickEvent event) {
							cm.closeFiles(allFiles, dialog.getMessage(), dialog.getDelaySeconds(), sessionID);
						}				
					});
					dialog.show();
				}
				else {
					result = cm.closeFiles(allFiles, sessionID);
				}
			}
			else if(action == getAction(ACTION_KEY_RESUME_ALL)) {
				List<String> allFiles = isServerAdmin ? null : getAllFileNames(sessionID); // send null if Server Admin
				result = cm.resumeFiles(allFiles, sessionID);
			}
			else if(action == getAction(ACTION_KEY_PAUSE_ALL)) {
				List<String> allFiles = isServerAdmin ? null : getAllFileNames(sessionID); // send null if Server Admin
				result = cm.pauseFiles(allFiles, sessionID);
			}
			else if(action == getAction(ACTION_KEY_VERIFY_ALL)) {
				final List<String> allFiles = isServerAdmin ? null : getAllFileNames(sessionID); // send null if Server Admin
				// Unlike close-all, verify-all asks for a message whenever any client is
				// connected, whether or not that client has a database open.
				if(getCache().getClientCount() != 0) {
					final MessageDialog dialog = new MessageDialog(string("Verify_All_Databases_Title"), string("Common_Send_Message_Instruction"), 200, true); 
					dialog.addOkButtonListener(new Button.ClickListener() {
						@Override
						public void buttonClick(Button.ClickEvent event) {
							cm.verifyFiles(allFiles, dialog.getMessage(), dialog.getDelaySeconds(), sessionID);
						}								
					});
					// None here only records that the dialog was shown. The verify command itself
					// runs when OK is pressed.
					result = FMSError.None;
					dialog.show();
				}
				else {
					result = cm.verifyFiles(allFiles, sessionID);
				}
			}
			else if(action == getAction(ACTION_KEY_SEND_MSG_ALL)) {
				final MessageDialog dialog = new MessageDialog(string("Send_Message_To_All_Title"), string("Common_Send_Message_Instruction"), 200, false); 
				dialog.addOkButtonListener(new Button.ClickListener() {
					@Override
					public void buttonClick(Button.ClickEvent event) {
						// a server admin sends to all files (null), others to the files of their session
						boolean sendToEveryone = SessionManager.getInstance().isServerAdmin(sessionID);
						// The admin check is repeated when OK is clicked, rather than reusing the
						// isServerAdmin value computed earlier.
						cm.sendMessageToFiles(sendToEveryone ? null : getAllFileNames(sessionID), dialog.getMessage(), sessionID);
					}								
				});
				result = FMSError.None;
				dialog.show();			
			}
			else if(action == getAction(ACTION_KEY_CLEAR_ALL_KEYS)) {
				// Unlike the other bulk actions, this one sends the explicit name list even for
				// server admins.
				result = cm.clearStoredEncryptionKeys(getAllFileNames(sessionID), sessionID);
			}
			else if(action == getAction(ACTION_KEY_CLEAR_KEYS)) {
				result = cm.clearStoredEncryptionKeys(fileNames, sessionID);
			}
			else if(action == getAction(ACTION_KEY_REMOVE)) {
				// d is null for a folder target, so the folder wording is chosen. Confirming runs
				// removeFiles on the names gathered above.
				String message;
				if(d == null) {
					message = string("admin_databases_view_label_removeInfo");
				} else {
					message = string("admin_databases_view_label_removeDBInfo");
				}
				final ConfirmationDialog confirmDialog = new ConfirmationDialog(string("admin_databases_view_label_removeTitle"), message);
				confirmDialog.addOkButtonListener(new Button.ClickListener() {
					@Override
					public void buttonClick(Button.ClickEvent event) {
						cm.removeFiles(fileNames, sessionID);
					}								
				});
				confirmDialog.show();
			}
			
			if (d != null) {
				if (action == getAction(ACTION_KEY_OPEN)) {
					// With several databases selected, one encrypted database without a saved key
					// makes the whole open fail with a warning. A single such database gets the
					// password dialog below instead.
					if (databases.size() > 1) {
						for (Database db : databases) {
							if (db.isEncrypted() && !db.hasSavedKey()) {
								sendNotification(string("admin_databases_view_label_multiple_encrypt"), Notification.Type.WARNING_MESSAGE);
								return;
							}
						}
					}
					// The dialog is built for d alone, but its password and save choice go to
					// openFiles for every gathered name. Other opens go through openDatabases with
					// an empty password.
					if (d.isEncrypted() && !d.hasSavedKey()) {
						final PasswordDialog dialog = new PasswordDialog(d);
						dialog.addOkButtonListener(new Button.ClickListener() {
							@Override
							public void buttonClick(Button.ClickEvent event) {
								cm.openFiles(fileNames, dialog.getPassword(), dialog.isSavePassword(), sessionID);
							}
						});
						dialog.show();
					} else {
						result = openDatabases(fileNames);
					}
				} else if (action == getAction(ACTION_KEY_CLOSE)) {
					if (!d.getClientSet().isEmpty()) {
						final MessageDialog dialog = new MessageDialog(string("Close_Databases_Title"), string("Common_Send_Message_Instruction"), 200, true);
						dialog.addOkButtonListener(new Button.ClickListener() {
							@Override
							public void buttonClick(Button.ClickEvent event) {
								cm.closeFiles(fileNames, dialog.getMessage(), dialog.getDelaySeconds(), sessionID);
							}
						});
						dialog.show();
					} else {
						result = cm.closeFiles(fileNames, sessionID);
					}
				} else if (action == getAction(ACTION_KEY_PAUSE)) {
					result = cm.pauseFiles(fileNames, sessionID);
				} else if (action == getAction(ACTION_KEY_RESUME)) {
					result = cm.resumeFiles(fileNames, sessionID);
				} else if (action == getAction(ACTION_KEY_VERIFY)) {
					if (!d.getClientSet().isEmpty()) {
						final MessageDialog dialog = new MessageDialog(string("Verify_Databases_Title"), string("Common_Send_Message_Instruction"), 200, true);
						dialog.addOkButtonListener(new Button.ClickListener() {
							@Override
							public void buttonClick(Button.ClickEvent event) {
								cm.verifyFiles(fileNames, dialog.getMessage(), dialog.getDelaySeconds(), sessionID);
							}
						});
						result = FMSError.None;
						dialog.show();
					} else {
						result = cm.verifyFiles(fileNames, sessionID);
					}
				} else if (action == getAction(ACTION_KEY_DOWNLOAD)) {
					// Download is refused unless every selected database is Closed. A single
					// database in any other status cancels the download of all of them.
					boolean dbOpen = false;
					for (Database db : databases) {
						if (!db.getStatus().equals(FileStatus.Closed)) {
							dbOpen = true;
							break;
						}
					}
					if (dbOpen) {
						sendNotification(string("admin_databases_download_closed_info"), Notification.Type.WARNING_MESSAGE);
					} else {
						for (Database db : databases) {
							handleDownload(db);
						}
					}
					result = FMSError.None;
				} else if (action == getAction(ACTION_KEY_LAUNCH)) {
					String port = AdminServer0.getPreferencesManager().getValueAsString("dbs.data-port");
					String ip = AdminServer0.getServerInformation().getIPAddress();
					for (String aFile : fileNames) {
						String launchString = String.format("fmp://%s:%s/%s", ip, port, aFile);
						getPage().open(new ExternalResource(launchString), "_blank", -1, -1, BorderStyle.DEFAULT);
					}
					result = FMSError.None;
				} else if (action == getAction(ACTION_KEY_SEND_MSG)) {
					final MessageDialog dialog = new MessageDialog(string("Send_Message_Title"), string("Common_Send_Message_Instruction"), 200, false);
					dialog.addOkButtonListener(new Button.ClickListener() {
						@Override
						public void buttonClick(Button.ClickEvent event) {
							cm.sendMessageToFiles(fileNames, dialog.getMessage(), sessionID);
						}								
					});
					result = FMSError.None;
					dialog.show();
				}
			}

			// The target is formatted with its own toString. The result shows what the synchronous
			// command returned, or the value the branch set.
			String command = String.format("\"%s\" invoked on itemid=%s, result=%s", action.getCaption(), target, result);
			sendMessage(command);			
		}
		
		/**
		 * Returns None without contacting the server when the list is null or empty. It also
		 * returns None, after a warning, when the count exceeds dbs.open-files-allowed; for
		 * example, a limit of 125 with 130 names yields only the warning. Otherwise it opens the
		 * files with an empty password and key saving off.
		 */
		private FMSError openDatabases(List<String> fileNames) {
			CommandManager cm = AdminServer0.getCommandManager();
			if ((fileNames == null) || fileNames.isEmpty()) {
				return FMSError.None;
			} else {
	            int limitOpenFiles = AdminServer0.getPreferencesManager().getValueAsInteger("dbs.open-files-allowed");  			
				if (fileNames.size() > limitOpenFiles) {
					sendNotification(string("AdminView_Open_Databases_Limit"), Notification.Type.WARNING_MESSAGE);
					return FMSError.None;
				}
				else {
					return cm.openFiles(fileNames, "", false, getSessionID());
				}				
			}
		}
		
		/**
		 * Maps the DBS path to a file-system path and passes the file and its container path to
		 * FileUtils.createArchive. The result opens in a new window through FileDownloadResource,
		 * whose stream deletes it after sending. Begin and end log entries wrap a successful
		 * attempt. A path that is not a regular file logs DbsLogMessage_DownloadFileError instead.
		 */
		private void handleDownload(Database db) {

			String dbPath = db.getFilePath();
			String filePath = FileAndFolderManager.getFileSystemPathFromDBSPath(dbPath);
			File f = new File(filePath);
			String containerPath = FileAndFolderManager.getContainerPath(db);
			logger.debug("handleDownload(" + dbPath + ") path = " + filePath + ", conainter = " + containerPath);
				
			CommandManager cm = AdminServer0.getCommandManager();
			ClientSession session = SessionManager.getInstance().getSession(getSessionID());
			// Log parameters are the file's name and the session details.
			String[] params = { f.getName(), session.getDetails() };
			if(f.isFile()) {
				cm.logMessage(Messages.DbsLogMessage_BeginDownloadFile, params);	
				try {
					String newPath = FileUtils.createArchive(f, containerPath);
					getView();
					logger.debug(String.format("handleDownload(db=%s), newPath=%s", db, newPath));
					getPage().open(new FileDownloadResource(new File(newPath)), "_blank", -1, -1, BorderStyle.DEFAULT);
					cm.logMessage(Messages.DbsLogMessage_EndDownloadFile, params);
					// Only results ending in .zip are recorded for deletion in unregister().
					if(newPath.endsWith(".zip")) {
						// Synchronized because unregister() iterates and clears the same list.
						synchronized (tempFiles) {
							tempFiles.add(new File(newPath));
						}
					}
				}
				catch (IOException e) {
					logger.error(String.format("Exception in handleDownload(db=%s), zipFile=%s", db, f), e);
				}
			}
			else {
				logger.warn(String.format("handleDownload(db=%s) ERROR not a file=%s", db, f));
				cm.logMessage(Messages.DbsLogMessage_DownloadFileError, params);	
			}
		}
	}
	
	/**
	 * Page of the current application instance, used to open the download and launch windows.
	 */
	private Page getPage() {
		return AdminConsoleApplication.getCurrent().getPage();
	}
	
	/**
	 * Starts from the container's item ids and expands downward, so every folder level is open
	 * after each model load.
	 */
	private void expandAllNodes() {
		Collection<String> items = dataModel.getItemIds();
		expandFolders(items);
	}
	
	/**
	 * Un-collapses each id and descends into subfolder paths only where getFolder finds a folder.
	 */
	private void expandFolders(Collection<String> folders) {
		for(String f : folders) {
			table.setCollapsed(f, false);
			Folder folder = dataModel.getFolder(f);
			if(folder != null) {
				expandFolders(folder.getSubFolderPaths());
			}
		}
	}
	
    /**
     * Resource that serves the archive as a download attachment.
     */
    public class FileDownloadResource extends FileResource {

        public FileDownloadResource(File source) {
            super(source);
        }

        @Override
        public String getFilename() {
            return super.getFilename();
        }

        /**
         * Wraps the file in DeleteWhenDoneInputStream and sets a UTF-8 filename*
         * Content-Disposition. URLEncoder writes spaces as '+', so they are rewritten to %20; for
         * example, "My File.zip" becomes My%20File.zip. Cache time 0 keeps the response from being
         * reused. On IOException it logs and returns null.
         */
        @Override
        public DownloadStream getStream() {
            try {
				String filename = getFilename();
				DownloadStream ds = new DownloadStream(new DeleteWhenDoneInputStream(getSourceFile()), "application/octet-stream", filename);
				String urlEncodedFilename = URLEncoder.encode(filename, "UTF-8");
				urlEncodedFilename = urlEncodedFilename.replaceAll("\\+", "%20");
				ds.setParameter("Content-Disposition", "attachment; filename*=UTF-8''" + urlEncodedFilename);
                ds.setCacheTime(0);
                return ds;
            } catch (IOException ex) {
                logger.warn("Error transferring file",ex);
            }
            return null;
        }
    }

    /**
     * File stream that deletes its file through FileUtils.deleteTmpFileAndDirectory when closed,
     * so a finished download leaves no archive on disk.
     */
    public class DeleteWhenDoneInputStream extends FileInputStream {

        protected File file = null;

        public DeleteWhenDoneInputStream(File file) throws FileNotFoundException {
            super(file);
            this.file = file;
        }

        @Override
        public void close() throws IOException {
            // The stream is closed first so the file is no longer held open when it is deleted.
            super.close();
            FileUtils.deleteTmpFileAndDirectory(file);
        }
    }
	
	@Override
	protected Component createView() {
		return new DatabaseView();
	}
	
	/**
	 * Builds the toolbar, the tree table (which also creates dataModel) and the details pane, in
	 * that order. expandAllNodes needs both table and dataModel set, and setToolbarContext(null)
	 * starts with nothing selected.
	 */
	public class DatabaseView extends VerticalLayout {
		public DatabaseView() {
			setSizeFull();
			addComponent(toolbar = new Toolbar<Object>(actionHandler));
			setComponentAlignment(toolbar, Alignment.MIDDLE_RIGHT);
			table = createDatabaseTable();
			details = createDetailTable();
			final VerticalSplitPanel vsplit = new VerticalSplitPanel();
			addComponent(vsplit);
			vsplit.addComponent(table);
			vsplit.addComponent(details);
			// Table on top, details pane below, split evenly, with the split panel taking all
			// remaining height.
			vsplit.setSplitPosition(50, Sizeable.Unit.PERCENTAGE);
			setExpandRatio(vsplit, 1.0f);
			
			expandAllNodes();
			setToolbarContext(null);
		}
	}
	
	/**
	 * Does nothing until DatabaseView has created the toolbar.
	 */
	private void setToolbarContext(Object context) {
		if(toolbar != null) {
			toolbar.setContext(context);
		}
	}
	
	/**
	 * Any status not listed gets DB_INVALID, and a null database gives an empty string.
	 */
	private String getStatus(Database database) {
		if(database != null) {
			switch (database.getStatus()) {
				case Normal: return DB_NORMAL;
				case Paused: return DB_PAUSED;
			    case Closed: return DB_CLOSED;
			    case Opening: return DB_OPENING;
			    case Pausing: return DB_PAUSING;
			    case Resuming: return DB_RESUME;
			    case Closing: return DB_CLOSE;
			    case Exclusive: return DB_EXCLUSIVE;
			    case Verifying: return DB_VERIFY;
			    default: return DB_INVALID;
			}
		}
		return "";
	}
	
	private TreeTable createDatabaseTable() {
		// Assigns the module's dataModel as a side effect, so the STATUS generator and the
		// selection listener below read the same container.
		TreeTable table = new TreeTable(null, dataModel = new DatabaseContainer(getSessionID()));
		table.setSizeFull();
		table.setSelectable(true);
		table.setMultiSelect(true);
		table.setImmediate(true);
		// Column ids are container property names, and NAME carries the tree indentation.
		table.setHierarchyColumn("NAME");
		table.setColumnHeader("NAME", string("Common_Name"));
		table.setColumnHeader("STATUS", string("DB_Status"));
		table.setColumnHeader("CLIENTS", string("DB_Num"));
		table.setColumnReorderingAllowed(true);		
		table.setSortEnabled(true);		
		// Status is computed from the live Database. Folder rows (String ids) show an empty
		// string, and an Integer id missing from the container yields null.
		table.addGeneratedColumn("STATUS", new Table.ColumnGenerator() {			
			@Override
			public Object generateCell(Table source, Object itemId, Object columnId) {
				String status = "";
				if (itemId instanceof Integer) {
					Database db = dataModel.getDatabase((Integer) itemId);
					if(db == null) return null;
					status = getStatus(db);
				}
				return status;
			}
		});
		// This generator is used for all access privilege fields
		Table.ColumnGenerator generator = new PrivilegeGenerator();
		// Every privilege column shares one generator, which uses the column id to decide which
		// privilege to test.
		table.addGeneratedColumn("GO/PRO", generator);
		table.addGeneratedColumn("FMWEBDIRECT", generator);
		table.addGeneratedColumn("REST", generator);
		table.addGeneratedColumn("XML", generator);
		table.addGeneratedColumn("PHP", generator);
		table.addGeneratedColumn("ODBC/JDBC", generator);
		// Only the first element the selection set yields drives the details pane and the toolbar
		// context. An empty selection clears both.
		table.addValueChangeListener(new Property.ValueChangeListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void valueChange(Property.ValueChangeEvent event) {
				Object[] val = ((Set<Object>)event.getProperty().getValue()).toArray();
				if(val.length >= 1) {
					Object value = val[0]; 
					if(value instanceof String) {
						Folder f = dataModel.getFolder((String) value);
						setSelectedItem(f);
					}
					else if (value instanceof Integer) {
						Database d = dataModel.getDatabase(((Integer) value).intValue());
						setSelectedItem(d);
					}
				}
				else {
					setSelectedItem(null);
				}
			}			
		});
		return table;
	}
	
	/**
	 * Shows an icon only for Normal or Paused databases. If getPriv maps the column to p, "*p" is
	 * tested first and gives the enabled-hidden icon; otherwise plain p gives the enabled icon;
	 * otherwise the cell is null. The container is taken from the source table, so this class
	 * needs no module state.
	 */
	private static class PrivilegeGenerator implements Table.ColumnGenerator {
		private static String enabledHiddenPath = "/resources/images/icons/enabled_hidden_icon.png";
		private static String enabledPath = "/resources/images/icons/enabled_icon.png";
		
		@Override
		public Object generateCell(Table source, Object itemId, Object columnId) {
			Embedded embedded = null;
			if(source.getContainerDataSource() instanceof DatabaseContainer) {
				DatabaseContainer dataModel = (DatabaseContainer) source.getContainerDataSource();
				Database db = null;
				if (itemId instanceof Integer) {
					db  = dataModel.getDatabase((Integer) itemId);
					if(db == null) return null;
				}
				if (db != null && (db.getStatus() == FileStatus.Normal || db.getStatus() == FileStatus.Paused)) {
					String priv = DatabaseContainer.getPriv((String)columnId);
					// A column with no mapping tests the empty privilege and a lone "*".
					if (priv == null) priv = "";
					String invPriv = '*' + priv;
					if(db.hasPrivilege(invPriv)) {
						embedded = new Embedded("", AdminConsoleApplication.getCurrent().getIcon(enabledHiddenPath));
					}
					else if (db.hasPrivilege(priv)) {
						embedded = new Embedded("", AdminConsoleApplication.getCurrent().getIcon(enabledPath));				
					}
				}
			}
			return embedded;
		}	
	}
	
	/**
	 * Replaces the container with a fresh load for this session, clears the details pane and
	 * toolbar context, and re-expands the tree. It does nothing before the view exists.
	 */
	private void updateModel() {
		if (table != null) {
			table.setContainerDataSource(dataModel = new DatabaseContainer(getSessionID()));
			setSelectedItem(null);
			expandAllNodes();
		}
	}
	
	/**
	 * Turns cache events into container changes. REFRESH from this module's cache manager rebuilds
	 * the model; ADDED and REMOVED add or drop one database. UPDATED refreshes one database or a
	 * collection, and re-pushes the selected database to the details pane so its client list stays
	 * current. The table is marked dirty after every event, recognized or not.
	 */
	private class DBSNotificationHandler implements UIPropertyChangeEventHandler {
		
		/**
		 * register and unregister pass this same instance, so removal finds the listener that was
		 * added.
		 */
		protected PropertyChangeListener listener = new UIPropertyChangeListener(this);

		@Override
		public void doPropertyChange(PropertyChangeEvent evt) {
			String property = evt.getPropertyName();
			Object value = evt.getNewValue();
			Object source = evt.getSource();
			// Only REFRESH is filtered by source. The other event types are handled whatever their
			// source.
			if (property.equals(Cache.CacheEvent.REFRESH.toString()) && source == getCache()) {
				updateModel();
			}
			else if (property.equals(Cache.CacheEvent.ADDED.toString())) {
				Database db = (Database) value;
				dataModel.addItem(db);
			}
			else if (property.equals(Cache.CacheEvent.REMOVED.toString())) {
				Database db = (Database) value;
				dataModel.removeItem(db);
			}
			else if (property.equals(Cache.CacheEvent.UPDATED.toString())) {
				// The selection is read before updating, and equals decides whether an updated
				// database is the selected one.
				Database selDB = getSelectedDatabase();
				if(value instanceof Collection<?>) {
					@SuppressWarnings("unchecked")
					Collection<Database> dbs = (Collection<Database>) value;
					for (Database d : dbs) {
						dataModel.updateItem(d);
						if (d.equals(selDB)) {
							setSelectedItem(d);
						}
					}
				}
				else if(value instanceof Database) {
					Database db = (Database) value;
					dataModel.updateItem(db);
					if(db.equals(selDB)) {
						setSelectedItem(db);
					}
				}
			}
			table.markAsDirty();
		}
	}	

	/**
	 * Returns the database for the first Integer id the selection yields, skipping folder ids. It
	 * returns null when no database is selected.
	 */
	private Database getSelectedDatabase() {		
		for (Object obj : (Set<?>) table.getValue()) {
			if (obj instanceof Integer) {
				return dataModel.getDatabase((Integer) obj);
			}
		}
		return null;
	}
	
	/**
	 * A Database fills the client list and becomes the toolbar context. A Folder clears the list
	 * but still becomes the context. null clears both, and any other type leaves them unchanged.
	 */
	private void setSelectedItem(Object item) {			
		if (item instanceof Database) {
			Database d = (Database) item;
			details.setValue(d);
			setToolbarContext(d);
		} 
		else if (item instanceof Folder) {
			final Folder f = (Folder) item;
			details.setValue(null);
			setToolbarContext(f);	
			
		}
		else if(item == null) {
			details.setValue(null);
			setToolbarContext(null);
		}
	}
	
	@Override
	public void register() {
		getCache().addListener(CacheType.DATABASES, dbsResponder.listener);
		getCache().addListener(dbsResponder.listener);
		updateModel();
	}
	
	@Override
	public void unregister() {
		getCache().removeListener(CacheType.DATABASES, dbsResponder.listener);
		getCache().removeListener(dbsResponder.listener);
		// need to delete temp files downloaded from server.
		synchronized (tempFiles) {
			if(!tempFiles.isEmpty()) {
				for(File f : tempFiles) {
					FileUtils.deleteFile(f);
				}
				tempFiles.clear();
			}
		}			
	}
	
	private CacheManager getCache() {
		return AdminServer0.getCacheManager();
	}

	private DetailsPane createDetailTable() {
		return new DetailsPane();
	}
	
	/**
	 * One row per cache-known client connected to the selected database.
	 */
	private class DetailsPane extends VerticalLayout {
		
		private Table table;
		private DetailsContainer model;
		
		public DetailsPane() {
			addComponent(table = createTable());
		}
		
		private Table createTable() {
			table = new Table("", model = new DetailsContainer());
			table.setWidth("100%");
			table.setSelectable(true);
			table.setMultiSelect(true);
			table.setImmediate(true);
			table.setColumnReorderingAllowed(true);
			UIFactory.configureTableColumns(table, model, getResources());
			return table;
		}
		
		/**
		 * Builds rows from the database's client id set, skipping ids whose client is no longer in
		 * the cache. The account name is empty when the client has no entry for this database. The
		 * caption is the detailsFor label plus the file name, or empty for null.
		 */
		public void setValue(Database database) {
			List<DatabaseDetails> details = new ArrayList<DatabaseDetails>();
			table.setCaption("");			
			if(database != null) {
				for (int id : database.getClientSet()) {
					Client client = AdminServer0.getCacheManager().getClient(id);
					if (client != null) {
					    ClientDatabase cdb = client.getClientDatabase(database.getID());
					    String account = (cdb != null) ? cdb.getAccountName() : "";
						DatabaseDetails dd = new DatabaseDetails(client.getClientName(), account, client.getPrivilegeExtension(), client.getClientAddress());
						details.add(dd);
					}				
				}
				table.setCaption(detailsFor + database.getFileName());
			}
			// Old rows go first so the container holds only the current database's clients.
			model.removeAllItems();
			model.addAll(details);
		}
	}
	
	/**
	 * Confirmation dialog with a password field, a save-password checkbox and a hint button.
	 * getPassword and isSavePassword are read by the open action's OK listener.
	 */
	private class PasswordDialog extends ConfirmationDialog {
		
		private CheckBox savePassword;
		private PasswordField password;
		private Button hint; 
		private Database database;
		
		public PasswordDialog(Database database) {
			super(stringX("Common_Open"), stringX("Common_Password_Required"));
			this.database = database;			
            // The hint button is disabled when the database's key hint fails
            // StringUtils.isValidText.
            if(!StringUtils.isValidText(database.getEncryptKeyHint())) hint.setEnabled(false);
			setModal(true);
		}
		
		@Override
		protected List<Button> prependButtons() {
			// Shows the database's stored key hint after the localized hint label, as a humanized
			// notification.
			hint = new Button(string("Common_Provide_Hint"), new Button.ClickListener() {
				@Override
				public void buttonClick(Button.ClickEvent event) {
					DatabaseViewModule.this.sendNotification(string("Common_Password_Hint") + database.getEncryptKeyHint(), Notification.Type.HUMANIZED_MESSAGE);
				}				
			});
			return Arrays.asList(hint);
		}

		@Override
		protected Component getAdditionalUI() {
			VerticalLayout layout = new VerticalLayout();
			password = new PasswordField(string("Common_Password"));
			savePassword = new CheckBox(string("Common_Save_Password"));
			layout.addComponent(password);
			layout.addComponent(savePassword);
			return layout;
		}
				
		public String getPassword() {
			return password.getValue();
		}
		
		public boolean isSavePassword() {
			return savePassword.getValue();
		}
	}
	
	/**
	 * Bean for one details row. Its property names match those listed in DetailsContainer's
	 * columns.
	 */
	public static class DatabaseDetails {
		
		private String computerName;
		private String accountName;
		private String type;
		private String ipAddress;
		
		public DatabaseDetails(String name, String account, String type, String ip) {
			this.computerName = name;
			this.accountName = account;
			this.type = type;
			this.ipAddress = ip;
		}

		public String getComputerName() {
			return computerName;
		}

		public void setComputerName(String computerName) {
			this.computerName = computerName;
		}

		public String getAccountName() {
			return accountName;
		}

		public void setAccountName(String accountName) {
			this.accountName = accountName;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getIpAddress() {
			return ipAddress;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}
	}
		
	/**
	 * Bean container of DatabaseDetails that also lists its columns, indexed 0 to 3, for
	 * UIFactory.configureTableColumns. Each column has a property name, a resource key for its
	 * header and type String.
	 */
	public static class DetailsContainer extends BeanItemContainer<DatabaseDetails> implements ColumnContainer, Serializable {

		private List<Column> columns = new ArrayList<Column>();
		
		public DetailsContainer() {
			super(DatabaseDetails.class);
			int index = 0;
            columns.add(new Column(index++, "computerName", "DB_ClientName", String.class));
            columns.add(new Column(index++, "accountName", "DB_AcctName", String.class));
            columns.add(new Column(index++, "type", "Common_Type", String.class));
            columns.add(new Column(index++, "ipAddress", "Common_IP", String.class));
		}
				
		@Override
		public List<Column> getColumns() {
			return columns;
		}
	}
}
