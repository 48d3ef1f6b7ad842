/*
 * Edits the database server folder settings: the default folder, two additional folders with their
 * RC folders and RC backup flags, the backup folder, and the progressive backup folder with its
 * save interval. Values are read once into a FolderSettings bean, and createView builds three
 * forms through FoldersFieldFactory, whose checkbox listeners enable or require the path fields
 * they control. register() locks folders that hold open databases or serve as a group's home
 * folder, and it listens for preference changes that turn the progressive backup fields off in
 * primary or standby mode. Saving runs local checks and then asks the server to validate each
 * changed, non-blank path. ValidateDirectoryResponse reports each valid id back to writeData,
 * which writes and commits only after the last pending id has returned.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.data.FolderSettings;
import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIResponse;
import com.zendalix.admin.ui.UIResponseHandler;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.CommandManager;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fal.CacheManager;
import com.zendalix.fmslib.datatype.DBSPreference;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.PathType;
import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.DirectoryValidationReply;
import com.zendalix.idl.FMSTypes.DirectoryValidationReplyHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.SystemUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.server.VaadinSession;
import com.vaadin.ui.AbstractComponent;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextField;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.vaadin.risto.stepper.IntStepper;

/**
 * Configuration view of Database Server Folders
 */
class DatabaseServerFoldersModule extends ConfigurableFormsModule implements PropertyChangeListener {
	// Ids used by PreferencesManager
	private final static String ADD_FOLDER1 = "additionalFolder1";
	private final static String ADD_FOLDER1_ENABLED = "additionalFolder1Enabled";
	private final static String RC_FOLDER1 = "additionalRCFolder1";
	private final static String RC_FOLDER1_ENABLED = "additionalRCFolder1Enabled";
	private final static String RC_FOLDER1_BACKUP_ENABLED = "backupAdditionalRCFolder1";
	private final static String ADD_FOLDER2 = "additionalFolder2";
	private final static String ADD_FOLDER2_ENABLED = "additionalFolder2Enabled";
	private final static String RC_FOLDER2 = "additionalRCFolder2";
	private final static String RC_FOLDER2_ENABLED = "additionalRCFolder2Enabled";
	private final static String RC_FOLDER2_BACKUP_ENABLED = "backupAdditionalRCFolder2";
	/**
	 * The backup folder is the one managed path with no enable checkbox of its own.
	 */
	private final static String BACKUP_FOLDER = "backupFolder";
	private final static String PROGRESSIVE_BACKUP_FOLDER = "progressiveBackupFolder";
	private final static String PROGRESSIVE_BACKUP_FOLDER_ENABLED = "progressiveBackupFolderEnabled";
		
	/**
	 * Keyed by property id. RC folders point to their additional folder through assocFolderId, and
	 * the backup folder has no enable checkbox. The map is static, so the inUse flags written in
	 * register() are shared by every instance of this module. It keeps the order of the puts below,
	 * so register() refreshes each additional folder before its RC folder.
	 */
	private static Map<String, ManagedFolder> pathMap = new LinkedHashMap<String, ManagedFolder>(6); 
	static {
		pathMap.put(ADD_FOLDER1, new ManagedFolder(PathType.ADDITIONAL_FOLDER, ADD_FOLDER1, ADD_FOLDER1_ENABLED));
		// RC folder 1 is linked to additional folder 1, and it carries the backup checkbox id that
		// register() enables or disables along with its path.
		pathMap.put(RC_FOLDER1, new ManagedFolder(PathType.ADDITIONAL_RC_FOLDER, RC_FOLDER1, RC_FOLDER1_ENABLED, 
				ADD_FOLDER1, RC_FOLDER1_BACKUP_ENABLED));
		pathMap.put(ADD_FOLDER2, new ManagedFolder(PathType.ADDITIONAL_FOLDER_2, ADD_FOLDER2, ADD_FOLDER2_ENABLED));
		pathMap.put(RC_FOLDER2, new ManagedFolder(PathType.ADDITIONAL_RC_FOLDER_2, RC_FOLDER2, RC_FOLDER2_ENABLED, 
				ADD_FOLDER2, RC_FOLDER2_BACKUP_ENABLED));
		// A null enabledId makes register() treat this path as enabled, so only the in-use check
		// can lock it, and the field factory leaves it out of its checkbox map.
		pathMap.put(BACKUP_FOLDER, new ManagedFolder(PathType.BACKUP_FOLDER, BACKUP_FOLDER, null));
		// register() first sets these fields from the in-use check, and then its final
		// setEnabledForProgressBackup call decides their enabled state.
		pathMap.put(PROGRESSIVE_BACKUP_FOLDER, new ManagedFolder(PathType.INC_BACKUP_FOLDER, PROGRESSIVE_BACKUP_FOLDER, PROGRESSIVE_BACKUP_FOLDER_ENABLED));
	}
	
	// Associates a path and its folder id with other settings
	private static class ManagedFolder {
		private PathType type;
		private String folderId;
		private String enabledId;
		/**
		 * Starts true. register() rewrites it with the folder's current state, and an RC folder
		 * that is not itself in use reads its additional folder's flag from here.
		 */
		private boolean inUse;
		// a folder id of an associated managed folder
		private String assocFolderId;
		// an enabled id for an associated managed folder on backup
		private String backupEnabledId;
		
		public ManagedFolder(PathType type, String folderId, String enabledId) {
			this(type, folderId, enabledId, null);
		}
		
		public ManagedFolder(PathType type, String folderId, String enabledId, String assocFolderId) {
			this(type, folderId, enabledId, assocFolderId, null);
		}
		
		/**
		 * assocFolderId and backupEnabledId stay null for every folder except the two RC folders.
		 */
		public ManagedFolder(PathType type, String folderId, String enabledId, String assocFolderId, String backupEnabledId) {
			this.type = type;
			this.folderId = folderId;
			this.enabledId = enabledId;
			this.assocFolderId = assocFolderId;
			this.backupEnabledId = backupEnabledId;
			this.inUse = true;
		}
		
		public PathType getType() {
			return type;
		}
		
		public String getFolderId() {
			return folderId;
		}
		
		public String getEnabledId() {
			return enabledId;
		}
		
		public String getAssocFolderId() {
			return assocFolderId;
		}
		
		/**
		 * Returns null for every folder except the two RC folders.
		 */
		public String getBackupEnbabledId() {
			return backupEnabledId;
		}
		
		public boolean isInUse() {
			return inUse;
		}
		
		public void setInUse(boolean inUse) {
			this.inUse = inUse;
		}
	}
	
    /**
     * Filled from the preferences on first use and then kept for the life of this module instance.
     */
    private FolderSettings model;
    /**
     * Wraps the model once, so all three forms bind to the same bean.
     */
    private BeanItem<FolderSettings> item;
    /**
     * updateState enables it only while the forms hold unsaved changes.
     */
    private Button validate;
	
	/**
	 * These two fields are assigned by the field factory when the progressive backup form is
	 * built. setEnabledForProgressBackup dereferences both, so it can only run after that form
	 * exists.
	 */
	private CheckBox mProgressiveBackupEnabledCB;
	/**
	 * Created lazily by the factory and then reused in place of the default field.
	 */
	private IntStepper mProgressiveBackupIntervalStepper;
	private TextField progressiveBackupPathTF;
	
	/**
	 * Property ids still waiting for a valid server reply before a save can finish; null when no
	 * save is pending.
	 */
	private List<String> pathIdsRequireValidation;
	
	public DatabaseServerFoldersModule(int id, Module parent) {
		super(id, "Config_DBServer_DefaultFold2", "", "config_dbserver_folders", parent);
	}
	
	/**
	 * Opening or closing a database influences related UI elements that 
	 * have to be enabled or disabled. Therefore related elements have to 
	 * be reenabled when the module is becomes active. However the values
	 * should be read when the module is created
	 */
	private FolderSettings getModel() {
		if (model == null) {
			model = new FolderSettings();
			// Fills the new bean from the server's preferences. Later calls return the same
			// instance without reading again.
			PreferencesManager.readFromPreferencesManager(model);
		}
		return model;
	}
	
	private BeanItem<FolderSettings> getBeanItem() {
		if (item == null) {
			item = new BeanItem<FolderSettings>(getModel());
		}
		return item;
	}
	
	@Override
	protected Component createView() {
		setModel(getModel());
		final BeanItem<FolderSettings> settings = getBeanItem();
		// One factory instance serves all three forms, so its checkbox-to-path map and its texts
		// are shared.
		DefaultFieldFactory factory = new FoldersFieldFactory();
		// Each listed id must name a FolderSettings bean property that the factory recognises; the
		// managed path ids match the pathMap keys.
		addForm(UIFactory.createForm(string("Config_DBServer_DefaultFold"), 
				string("Config_DBServer_DefaultFold_DefFoldInfo") + "\n" + getExampleText(), 
				new String[] { "defaultFolder", "additionalFolder1Enabled", "additionalFolder1", 
					"additionalRCFolder1Enabled", "additionalRCFolder1", "backupAdditionalRCFolder1",
					"additionalFolder2Enabled", "additionalFolder2", "additionalRCFolder2Enabled",
					"additionalRCFolder2", "backupAdditionalRCFolder2"}, 
				factory, settings, null, this, this));
		addForm(UIFactory.createForm(string("Config_DBServer_DefaultFold_BackupLabel"), 
				string("Config_DBServer_DefaultFold_BackupInfo"), 
				new String[] { "backupFolder"}, factory, settings, 
				null, this));
		// Building this form assigns mProgressiveBackupEnabledCB and progressiveBackupPathTF,
		// which the next call needs.
		addForm(UIFactory.createForm(string("Config_DBServer_DefaultFold_IncrementalLabel"), 
				string("Config_DBServer_DefaultFold_IncrementalInfo"), 
				new String[] { "progressiveBackupFolderEnabled", "progressiveBackupFolderSaveInterval", "progressiveBackupFolder" },
				factory, settings, null, this, this));
			
		// Progressive backup fields are disabled in primary or standby mode
		setEnabledForProgressBackup(AdminServer0.getPreferencesManager().isPrimaryOrStandby());
		
		// validate button for directories
		validate = new Button(string("Common_Validate"), new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				// validate entries
				doValidate();
			}
		});
		validate.setImmediate(true);
		// Starts disabled until updateState finds the forms dirty.
		validate.setEnabled(false);
		addComponent(validate);
		setComponentAlignment(validate, Alignment.MIDDLE_RIGHT);
		
		return getMainComponent();
	}
	
	private String getExampleText() {
		// Appends a path syntax sample for the detected OS to the generic example. For any other
		// OS type, only the generic text is returned.
		String example = string("Config_DBServer_DefaultFold_Example");
		SystemUtils.OSType os = SystemUtils.getOSType();
		
		switch(os) {
		case MacOS:
			example += string("Config_DBServer_Sample_Syntax_MacOS");
			break;
		case Windows:
			example += string("Config_DBServer_Sample_Syntax_Windows");
			break;
		case Linux:
			example += string("Config_DBServer_Sample_Syntax_Linux");
			break;
		default:
			break;
		}
		return example;
	}
	
	@Override
	public void register() {
		// The parent registers first. After that the listener is added and the editable state of
		// every managed folder is recomputed.
		super.register();
		
		// In primary or standby mode some fields of the module are disabled
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		if (pm != null) {
			pm.addListener("preferences", this);
		}
		
		// Check if some of the folders are in use. If so, disable these settings.
		for (String propertyId : pathMap.keySet()) {
			String path = getValueAsString(propertyId);
			// A path counts as in use when a database below it is not closed or a group uses it as
			// its home folder.
			boolean inUse = isFolderInUse(path);
			ManagedFolder mf = pathMap.get(propertyId);
			if (mf != null) {
				boolean assocEnabled = true;
				// An RC folder that is not in use itself takes the in-use flag of its additional
				// folder, which this loop has already refreshed. It is enabled only while that
				// folder's checkbox is checked.
				if (!inUse && mf.getAssocFolderId() != null) {
					ManagedFolder amf = pathMap.get(mf.getAssocFolderId());
					inUse = amf.isInUse();
					assocEnabled = getValueAsBoolean(amf.getEnabledId());
				}
				String enabledId = mf.getEnabledId();
				boolean enabled = true;
				if (enabledId != null) {
					// The checkbox stays editable only when the folder is free and, for an RC
					// folder, the checkbox of its additional folder is checked.
					setEnabled(enabledId, !inUse && assocEnabled);
					enabled = getValueAsBoolean(enabledId);
					String description = "";
					// Only a checked folder that is locked gets the tooltip. An unchecked locked
					// folder gets an empty description.
					if (inUse && enabled) {
						description = "Disabled because of open databases";
					}
					AbstractComponent cb = (AbstractComponent) getField(enabledId);
					cb.setDescription(description);
				}
				// Example: additionalFolder1 is checked and holds an open database. inUse is true,
				// so its checkbox and path are disabled, and RC folder 1 then inherits inUse true
				// even if its own path has nothing open.
				setEnabled(mf.getFolderId(), !inUse && enabled);
				setEnabled(mf.getBackupEnbabledId(), !inUse && enabled);
				// Stored so that the RC folder, which comes later in pathMap order, can read it in
				// this same loop.
				mf.setInUse(inUse);
			}
		}
		
		// Progressive backup fields are disabled in primary or standby mode
		setEnabledForProgressBackup(AdminServer0.getPreferencesManager().isPrimaryOrStandby());
	}
	
	@Override
	public void unregister() {
		// The listener is removed before the parent unregisters, the reverse of the order in
		// register().
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		if (pm != null) {
			pm.removeListener("preferences", this);
		}
		super.unregister();
	}

	@Override
	public void updateState(Object context) {
		if (validate != null) {
			// Validation is offered only while isDirty reports unsaved edits.
			validate.setEnabled(isDirty());
		}
		super.updateState(context);
	}
	
	// The settings fields are disabled if the preference manager indicates
	// that the server is in primary or standby mode.
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String property = evt.getPropertyName();
		// Only the preferences property is handled. The progressive backup fields are re-gated on
		// every such event, whatever the payload.
		if (property.equals("preferences")) {
			setEnabledForProgressBackup(AdminServer0.getPreferencesManager().isPrimaryOrStandby());
			
			Object value = evt.getNewValue();
			// Any payload that is not a List skips the cache refresh entirely.
			if (value instanceof List<?>) {
				boolean refreshCache = false;
				try {
					@SuppressWarnings("unchecked")
					List<DBSPreference> prefList = (List<DBSPreference>) value;
					// The cast is unchecked, so a wrong element type only shows up here as a
					// ClassCastException, which the catch below logs.
					for (DBSPreference pref : prefList) {
						String prefName = pref.getName();
						// A change to either other-database-root preference makes the cached
						// folders stale, so the folder cache is refreshed once after the scan.
						if (prefName.equals("UseOtherDatabaseRoot") || 
							prefName.equals("UseOtherDatabaseRoot2")) {
							refreshCache = true;
							break;
						}
					}
					
				} catch (ClassCastException ce) {
					logger.error("propertyChange() caught ClassCastException of " + value.getClass().getName());
				}
				if (refreshCache) {
					CacheManager cm = AdminServer0.getCacheManager();
					if (cm != null) {
						cm.refreshFolderCache();
					}
				}
			}
		}
	}
	
	private void setEnabledForProgressBackup(boolean isPrimary) {
		// When isPrimary is true, both progressive backup fields are disabled and the tooltip is
		// set. When it is false, the checkbox is enabled, the path is enabled only if the box is
		// checked, and the tooltips are cleared with null. The interval stepper is not changed
		// here.
		setEnabled(PROGRESSIVE_BACKUP_FOLDER_ENABLED, !isPrimary);
		setEnabled(PROGRESSIVE_BACKUP_FOLDER, !isPrimary && mProgressiveBackupEnabledCB.getValue());
		String description = isPrimary ? string("Common_Disabled_Field_In_Primary_Mode") : null;
		mProgressiveBackupEnabledCB.setDescription(description);
		progressiveBackupPathTF.setDescription(description);
	}
	
	@Override
	public void writeData(Object context) {
		// A String context is a property id that ValidateDirectoryResponse sends back after a
		// successful server check. Any other context starts a new validate-and-save round.
		if (context instanceof String && pathIdsRequireValidation != null) {
			pathIdsRequireValidation.remove((String)context);
			// Example: with two changed paths, the first valid reply leaves one id pending, and
			// only the second reply triggers the write and the parent commit.
			if (pathIdsRequireValidation.isEmpty()) {
				super.writeData(context);
				((Configurable)getParent()).commitData(context);
				// Cleared so that the next save starts a fresh round.
				pathIdsRequireValidation = null;
			}
		} else {
			doValidateAndSave();
		}
	}

	/*
	 * Drops pending validations of paths that are blank, then validates the paths and saves
	 * the data if no server validation is pending.
	 */
	private void doValidateAndSave() {
		// Ids left pending from an earlier save that never came back valid are dropped here if
		// their field is now blank, because blank paths are never sent to the server.
		if (pathIdsRequireValidation != null) {
			// Iterates over a copy so that ids can be removed from the list inside the loop.
			String[] array = pathIdsRequireValidation.toArray(new String[pathIdsRequireValidation.size()]);
			for (int i = 0; i < array.length; i++) {
				String path = array[i];
				Field<Object> field = getField(path);
				// The path fields hold String values, and this cast relies on that.
				String val = (String) field.getValue();
				if (val == null || val.isEmpty()) {
					pathIdsRequireValidation.remove(path);
					if (field instanceof AbstractComponent) {
						((AbstractComponent) field).setComponentError(null);
					}
				}
			}
			if (pathIdsRequireValidation.isEmpty()) {
				pathIdsRequireValidation = null;
			}
		}		
		// doValidate(true) returns true only when no path needs a server check, and the write also
		// requires that no earlier id is still pending. Otherwise the write happens later through
		// writeData(propertyId).
		if (doValidate(true) && pathIdsRequireValidation == null) {
			super.writeData(null);
		}
	}
	
	/**
	 * Validates folders.
	 */
	private boolean doValidate() {
		// The path used by the validate button. Server replies only show notifications here and
		// never save.
		return doValidate(false);
	}
	
	/*
	 * Validates paths in the following order: form validity, unique, default path, server validate (response 
	 * handled asynchronously). If saving and changed, non-blank paths need server validation, they are
	 * remembered and the writeData(fieldId) method is called for each of them once the server reports them
	 * valid; when all are done the data is saved and committed.
	 * @param save Identifies if the method was invoked directly or for write data. The parameter controls
	 *  if data is validated prior saving.
	 * @return True if all contexts are valid.
	 */
	private boolean doValidate(boolean save) {
		CommandManager cm = AdminServer0.getCommandManager();
		
		// Stops before any uniqueness or server check when a form field fails its validators.
		if (!isFormsValid()) {
			sendNotification(string("Correct_Errors"), Notification.Type.WARNING_MESSAGE);
			return false;
		}
		
		// read current values to compare them
		Map<String, String> uiPathMap = new HashMap<String, String>();
		for (String propertyId : pathMap.keySet()) {
			// Clears the errors on all managed paths so that only the errors from this run remain.
			setComponentError(propertyId, null);	// initialize
			uiPathMap.put(propertyId, getValueAsString(propertyId));
		}
		boolean isValid = true;
		List<String> pathsToValidate = new ArrayList<String>();
		for (String propertyId : pathMap.keySet()) {
			// Only changed paths are checked. Once one fails, isValid stays false and the loop
			// checks no further paths.
			if (isChanged(propertyId) && isValid) {
				String path = uiPathMap.get(propertyId);
				String message = "";
				// Blank paths skip both the local checks and the server check.
				if (StringUtils.isValidText(path)) {
					// verify that paths are unique in the same UI
					for (String key : uiPathMap.keySet()) {
						// Each path is compared with all managed paths, changed or not. Example:
						// if only backupFolder is changed to the value of additionalFolder1,
						// backupFolder gets the unique error.
						if (!key.equals(propertyId) && path.equals(uiPathMap.get(key))) {
							message = string("FOLDER_DEFAULT_PATH_ERROR_UNQIUE", path);
							isValid = false;
							break;
						}
					}
					if (isValid) {
						// check if the path does not match the 'default databases' path
						FileAndFolderManager.FolderConfiguration fc = FileAndFolderManager.getInstance().getConfiguration(
								PathType.DEFAULT_DATABASE_FOLDER);
						// A managed path may not equal the configured default database folder.
						if (path.equals(fc.getPath())) {
							message = string("FOLDER_DEFAULT_PATH_ERROR", path);
							isValid = false;
						}
					}
					if (isValid) {
						pathsToValidate.add(propertyId);
					} else {
						setComponentError(propertyId, message);
						sendNotification(message, Notification.Type.WARNING_MESSAGE);
					}
				}
			}
		}
		if (isValid && !pathsToValidate.isEmpty()) {
			// With save, isValid is forced to false, so the caller defers the write until every
			// reply has arrived. Without save, the replies are only reported and isValid stays
			// true.
			if (save) {
				pathIdsRequireValidation = new ArrayList<String>(pathsToValidate);
				isValid = false;
			}
			for (String id : pathsToValidate) {
				String path = uiPathMap.get(id);
				ManagedFolder mf = pathMap.get(id);
				// Each path gets its own response object carrying its id, so the replies can be
				// matched back whatever order they arrive in.
				cm.validateServerPath(path, mf.getType(), false, new ValidateDirectoryResponse(id, save));
			}
		}
		return isValid;
	}
	
	/**
	 * Checks if any of the specified files are open. If so they paths are in use and cannot be changed.
	 * @param folder The path to check.
	 * @return True if any of the folders has an open file.
	 */
	private boolean isFolderInUse(String folder) {
		
		// A blank path is never in use.
		if (StringUtils.isValidText(folder)) {
			CacheManager cm = AdminServer0.getCacheManager();
			// A folder the cache does not know counts as not in use.
			Folder f = cm.getFolder(folder);
			if (f != null) {
				// check if files in this folder are in use
				for (Integer id : f.getFileIDs()) {
					Database db = cm.getDatabase(id);
					// Any status other than Closed counts as in use.
					if (db.getStatus() != FileStatus.Closed) {
						return true;
					}
				}
				// check if groups use this folder
				GroupManager gm = AdminServer0.getGroupManager();
				if (gm.getGroupForHomeFolder(folder) != null) {
					return true;
				}
				// check sub-folders
				for (String sub : f.getSubFolderPaths()) {
					if ( isFolderInUse(sub)) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/*
	 * Handles the validate directory's response.
	 */
	private class ValidateDirectoryResponse extends UIResponse implements UIResponseHandler {
		/**
		 * The property id of the path this reply belongs to.
		 */
		private String propertyId;
		/**
		 * True when a save started the check, so that a valid reply feeds writeData.
		 */
		private boolean save = false;
		
		public ValidateDirectoryResponse(String propertyId, boolean save) {
			this.propertyId = propertyId;
			this.save = save;
		}
		
		@Override
		protected UIResponseHandler getHandler() {
			// The response object acts as its own handler.
			return this;
		}
		
		@Override
		public void doHandleResponse(FMSError result, Event event) {
			String message = null;
			String componentMessage = null;
			Notification.Type type = Notification.Type.HUMANIZED_MESSAGE;
			AdminConsoleApplication app = AdminConsoleApplication.getCurrent();
			VaadinSession session = app != null ? app.getSession() : null;
			if (session != null) {
				// The reply may be handled outside a UI request, so the field is updated, the data
				// saved and the result shown while holding the session lock.
				session.lock();
			}
			try {
			String path = getValueAsString(propertyId);
			
			if (result.ok()) {
				// On success, the event carries a reply with the server's resolved path and the
				// directory type.
				DirectoryValidationReply reply = DirectoryValidationReplyHelper.extract(event.mParameter);
				UniversalPath realPath = DataConverter.fromEventPath(reply.mPath);
				// When the server reports the path in another form, the field takes the server's
				// form before it is written or shown.
				if (!realPath.toString().equals(path)) {
					path = realPath.toString();
					setValueFor(propertyId, path); // update
				}
				// directory type 1 is reported as valid but slow
				if (reply.mDirectoryType.value() == 1) {
					message = string("Config_DBServer_DefaultFold_ValidSlow");
				} else {
					message = string("Config_DBServer_DefaultFold_Valid");
				}
				if (save) {
					// Reports this id back so that writeData can drop it from the pending list.
					// This runs while the session lock is held.
					writeData(propertyId);
				}
			} else {
				type = Notification.Type.WARNING_MESSAGE;
				// Every failure maps to the same invalid message, which also marks the field with
				// an error.
				switch (result) {
				default:
					message = string("Config_DBServer_DefaultFold_Invalid");
					componentMessage = message;
				}
			}
			// With no current application, nothing is shown.
			if (app != null) {
				setComponentError(propertyId, componentMessage);
				sendNotification(message + ":\n" + path, type);
			}
			} finally {
				if (session != null) {
					// Unlocks in finally, so a failure while handling the reply cannot leave the
					// session locked.
					session.unlock();
				}
			}
		}
	}
	
	private class FoldersFieldFactory extends DefaultFieldFactory {
	    private final String PATH_LABEL;
	    private final String INVALID_PATH_MESSAGE;
	    /**
	     * Maps each enable checkbox id to the path field it controls. It is built from pathMap, so
	     * the backup folder has no entry.
	     */
	    private Map<String, String> enableIdToPathId;
	    
	    public FoldersFieldFactory() {
	    	PATH_LABEL = string("Common_Label_PATH");
	    	INVALID_PATH_MESSAGE = string("Config_DBServer_DefaultFold_Invalid_DOT") + " " + getExampleText(); 
	    	enableIdToPathId = new HashMap<String, String>();
	    	for (ManagedFolder mf : pathMap.values()) {
	    		String enabledId = mf.getEnabledId();
	    		if (enabledId != null) {
	    			enableIdToPathId.put(enabledId, mf.getFolderId());
	    		}
	    	}
	    }
	    
		public FolderSettings getSettings(Item item) {
			if (item instanceof BeanItem<?>) {
				// Returns the bean behind a BeanItem and null for any other item. The path
				// branches below call methods on this result.
				return (FolderSettings) ((BeanItem<?>) item).getBean();
			}
			return null;
		}

		@Override
		public Field<?> createField(final Item item, Object propertyId,
				Component uiContext) {
			// Starts from the default field for the bean property and then adjusts it by property
			// id. Unknown ids come back unchanged.
			Field<?> f = super.createField(item, propertyId, uiContext);
			final FolderSettings settings = getSettings(item);
			if ("defaultFolder".equals(propertyId)) {
				f.setReadOnly(true);
				f.setWidth("100%");
				f.setCaption(string("Config_DBServer_DefaultFold_DefFold"));
			}
			else if ("additionalFolder1Enabled".equals(propertyId) ||
					"additionalFolder2Enabled".equals(propertyId) ||
					"additionalRCFolder1Enabled".equals(propertyId) ||
					"additionalRCFolder2Enabled".equals(propertyId)) {
				if ("additionalFolder1Enabled".equals(propertyId)) {
					f.setCaption(string("Config_DBServer_ENABLE1"));
				}
				if ("additionalFolder2Enabled".equals(propertyId)) {
					f.setCaption(string("Config_DBServer_ENABLE2"));
				}
				if ("additionalRCFolder1Enabled".equals(propertyId)) {
					// The RC checkboxes start disabled. register() enables them when the
					// additional folder is checked and free.
					f.setEnabled(false);
					f.setCaption(string("Config_DBServer_ENABLERC1"));
				}
				if ("additionalRCFolder2Enabled".equals(propertyId)) {
					f.setEnabled(false);
					f.setCaption(string("Config_DBServer_ENABLERC2"));
				}
				// The listener below reads this id to find the path field the checkbox controls.
				f.setId((String) propertyId); // we need to set the id to get it from event
				f.addValueChangeListener(new Property.ValueChangeListener() {
					@Override
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean) {
							Boolean b = (Boolean) value;
							String id = ((AbstractComponent) event.getProperty()).getId();
							// All four checkboxes that reach this listener have entries in
							// enableIdToPathId.
							String pathId = enableIdToPathId.get(id);
							setEnabled(pathId, b);
							// A checked box makes its path field both editable and mandatory.
							setRequired(pathId, b);
							if (id.equals(ADD_FOLDER1_ENABLED)) {
								// Unchecking an additional folder also locks its RC checkbox, RC
								// path and backup flag. Checking it restores those only as far as
								// the RC checkbox allows.
								setEnabled(RC_FOLDER1_ENABLED, b);
								boolean rcFolderEnabled = getValueAsBoolean(RC_FOLDER1_ENABLED);
								setEnabled(RC_FOLDER1, b && rcFolderEnabled);
								setRequired(RC_FOLDER1, b && rcFolderEnabled);
								setEnabled(RC_FOLDER1_BACKUP_ENABLED, b && rcFolderEnabled);
							}
							if (id.equals(RC_FOLDER1_ENABLED)) {
								// The backup flag follows the RC checkbox directly.
								setEnabled(RC_FOLDER1_BACKUP_ENABLED, b);
							}
							if (id.equals(ADD_FOLDER2_ENABLED)) {
								setEnabled(RC_FOLDER2_ENABLED, b);
								boolean rcFolderEnabled = getValueAsBoolean(RC_FOLDER2_ENABLED);
								setEnabled(RC_FOLDER2, b && rcFolderEnabled);
								setRequired(RC_FOLDER2, b && rcFolderEnabled);
								setEnabled(RC_FOLDER2_BACKUP_ENABLED, b && rcFolderEnabled);
							}
							if (id.equals(RC_FOLDER2_ENABLED)) {
								setEnabled(RC_FOLDER2_BACKUP_ENABLED, b);
							}
						}
					}
				});
			}
			else if ("additionalFolder1".equals(propertyId) ||
					"additionalFolder2".equals(propertyId) ||
					"progressiveBackupFolder".equals(propertyId) ||
					"backupFolder".equals(propertyId)) {
				f.setCaption(PATH_LABEL);
				
				// Adds an OS-specific pattern check and a maximum length check.
				addUniversalPathValidator(f);
				// backupFolder doesn't have a counterpart Enabled checkbox
				if ("additionalFolder1".equals(propertyId)) {
					f.setEnabled(settings.isAdditionalFolder1Enabled());
				}
				if ("additionalFolder2".equals(propertyId)) {
					f.setEnabled(settings.isAdditionalFolder2Enabled());
				}
				if ("progressiveBackupFolder".equals(propertyId)) {
					// In primary or standby mode this text field is disabled
					progressiveBackupPathTF = (TextField) f;
					f.setEnabled(settings.isProgressiveBackupFolderEnabled());
				}
			}
			else if ("additionalRCFolder1".equals(propertyId) ||
					"additionalRCFolder2".equals(propertyId)) {
				f.setCaption(string("Config_DBServer_AdditionalFold"));
				if ("additionalRCFolder1".equals(propertyId)) {
					f.setEnabled(settings.isAdditionalRCFolder1Enabled());
				}
				if ("additionalRCFolder2".equals(propertyId)) {
					f.setEnabled(settings.isAdditionalRCFolder2Enabled());
				}
				addUniversalPathValidator(f);
			}
			else if ("backupAdditionalRCFolder1".equals(propertyId) ||
					"backupAdditionalRCFolder2".equals(propertyId)) {
				if ("backupAdditionalRCFolder1".equals(propertyId)) {
					// The backup flag is editable only when both the additional folder and its RC
					// checkbox are checked.
					f.setEnabled(settings.isAdditionalFolder1Enabled() && settings.isAdditionalRCFolder1Enabled());
					f.setCaption(string("Config_DBServer_BackupFold"));
				}
				if ("backupAdditionalRCFolder2".equals(propertyId)) {
					f.setEnabled(settings.isAdditionalFolder2Enabled() && settings.isAdditionalRCFolder2Enabled());
					f.setCaption(string("Config_DBServer_BackupFold2"));
				}
				f.addValueChangeListener(new Property.ValueChangeListener() {
					@Override
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if ((value instanceof Boolean) && ((Boolean)value).equals(Boolean.TRUE)) {
							// The performance warning appears only when a backup flag is switched
							// on and one of the two flags is marked as changed.
							if (isChanged("backupAdditionalRCFolder1") || isChanged("backupAdditionalRCFolder2")) {
								sendNotification(string("DBS_PERF_WARNING"), Notification.Type.WARNING_MESSAGE);
							}
						}
					}
				});
			}
			else if ("progressiveBackupFolderEnabled".equals(propertyId)) {
				// Kept so that setEnabledForProgressBackup can read its value and set its tooltip.
				mProgressiveBackupEnabledCB = (CheckBox) f;
				f.setCaption(string("Config_DBServer_DefaultFold_IncrementalEnable"));
				f.addValueChangeListener(new Property.ValueChangeListener() {
					@Override
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean) {
							boolean enabled = (Boolean) value;
							setEnabled(PROGRESSIVE_BACKUP_FOLDER, enabled);
							setRequired(PROGRESSIVE_BACKUP_FOLDER, enabled);
							setEnabled("progressiveBackupFolderSaveInterval", enabled);
							setRequired("progressiveBackupFolderSaveInterval", enabled);
							// Enabling the backup always warns. Disabling warns only if the bean
							// still reports the backup as enabled.
							if (isChanged(PROGRESSIVE_BACKUP_FOLDER_ENABLED)) {
								String message = null;
								if (enabled) {
									message = string("Config_DBServer_DefaultFold_Incremental_MessageEnable");
								} else if (getSettings(item).isProgressiveBackupFolderEnabled()) {
									message = string("Config_DBServer_DefaultFold_Incremental_MessageDisable");
								}
								if (message != null) {
									sendNotification(message, Notification.Type.WARNING_MESSAGE);
								}
							}
							if (!enabled) {
								// When the backup is turned off, an interval outside the settings'
								// min and max is reset to the stored interval. Example: with min 5
								// and max 60, a value of 90 is put back.
								int interval = mProgressiveBackupIntervalStepper.getValue();
								if (interval < settings.getProgressiveBackupFolderSaveIntervalMin() ||
									interval > settings.getProgressiveBackupFolderSaveIntervalMax()) {
									mProgressiveBackupIntervalStepper.setValue(settings.getProgressiveBackupFolderSaveInterval());
								}
							}
						}
					}
				});
			}
			else if ("progressiveBackupFolderSaveInterval".equals(propertyId))
			{
				String text = string("Config_DBServer_DefaultFold_IncrementalInterval");
				int min = settings.getProgressiveBackupFolderSaveIntervalMin();
				int max = settings.getProgressiveBackupFolderSaveIntervalMax();
				// The stepper is created once and reused in place of the default field, so later
				// calls return the same instance.
				if (mProgressiveBackupIntervalStepper == null) {
					mProgressiveBackupIntervalStepper = UIFactory.createIntStepper(text, min, max, 1, 5, DatabaseServerFoldersModule.this);
				}
				f = mProgressiveBackupIntervalStepper;
				// The stepper starts enabled only if progressive backup is enabled in the
				// settings.
				f.setEnabled(settings.isProgressiveBackupFolderEnabled());
			}
			return f;
		}

		private void addUniversalPathValidator(Field<?> f) {
			SystemUtils.OSType os = SystemUtils.getOSType();
			String fileType = null;
			int length = 0;
			
			switch (os) {
			case MacOS:
				fileType = "filemac";
				length = 1024;
				break;
			case Windows:
				fileType = "filewin";
				length = 260;
				break;
			case Linux:
				fileType = "filelinux";
				length = 1024;
				break;
			default:
				break;
			}
			// Requires the OS scheme, one or two slashes, at least one character and a trailing
			// slash. Example on Windows: filewin:/C:/Data/ passes, while filewin:/C:/Data fails.
			String regexp = String.format("^%s://?.+/$", fileType);
			ValidatorFactory.addRegexpValidator(f, regexp, INVALID_PATH_MESSAGE);
			// The limit is 260 characters on Windows and 1024 on macOS and Linux.
			ValidatorFactory.addMaxLengthValidation(f, length);
		}
	}
}
