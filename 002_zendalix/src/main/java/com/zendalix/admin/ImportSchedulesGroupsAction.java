/*
 * Imports saved schedules and groups from an uploaded, encrypted XML export into the admin server.
 * A lazily built confirmation dialog holds an Upload whose receiver writes into the shared byte
 * buffer os. When the upload finishes, the bytes are decrypted and parsed by readInputStream,
 * migrated by checkData, then applied through setExportSettingsData, which reports the outcome.
 * importData pauses scheduled runs, deletes every existing schedule and group, recreates them from
 * the data, and restores the run preference afterwards. While the dialog is shown it holds the
 * import-schedule lock for this session, and it releases the lock when it closes.
 */
package com.zendalix.admin;

import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.adminconsole.businessObj.ExportGroupsData;
import com.zendalix.adminconsole.businessObj.ExportScheduleTaskData;
import com.zendalix.adminconsole.businessObj.ExportSettingsData;
import com.zendalix.adminconsole.businessObj.ImportResult;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.Authenticator;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.adminserver.groups.exceptions.HomeFolderUnavailableException;
import com.zendalix.adminserver.groups.exceptions.UnauthorizedActionException;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.util.StringUtils;
import com.fmi.net.Base64;
import com.fmi.security.DecryptedInputStream;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.List;

public class ImportSchedulesGroupsAction {
	/**
	 * Written into migrated data by checkData; the other three constants are the file versions
	 * that getEncodingString recognizes.
	 */
	public static String CURRENT_VERSION = "13.0.0";
	public static String VERSION_11_0_0 = "11.0.0";
	public static String VERSION_12_0_0 = "12.0.0";
    public static String VERSION_12_0_3 = "12.0.3";
    
    /**
     * Shared buffer: UploadReceiver hands it to the Upload, which streams the file into it, and
     * the finished listener reads it back with toByteArray; 10240 is only an initial capacity and
     * the buffer grows as needed.
     */
    private ByteArrayOutputStream os = new ByteArrayOutputStream(10240);
    /**
     * Read once when the action is built, so the action works for the session current at
     * construction; it is used for schedule commands, the import lock and the group lookup.
     */
    private int sessionId = AdminConsoleApplication.getCurrent().getSessionID();
    /**
     * Null until getDialog first builds it; displayImportResults closes it if it exists.
     */
    private ConfirmationDialog importDialog;
    /**
     * When null, outcomes go to notifications or a dialog; otherwise the outcome text is written
     * into this area.
     */
    private TextArea results;
    
    public ImportSchedulesGroupsAction(TextArea results) {
    	this.results = results;
    }

    /**
     * No results area, so outcomes are shown through notifications and dialogs.
     */
    public ImportSchedulesGroupsAction() {
    	this(null);
    }
    
    /**
     * Read the data from the stream and return the object generated
     * from the stream data
     * @param stream - saved file
     * @returns the object representation of the saved data, or null if the stream holds no export settings
     */
    public static ExportSettingsData readInputStream(final InputStream stream) throws Exception {
        // Decryption wraps the raw stream before UTF-8 decoding, so the stream must hold the
        // encrypted export, not plain XML.
        Reader reader = new InputStreamReader(new DecryptedInputStream(stream), "UTF-8");
        
        BufferedReader br = new BufferedReader(reader);
        StringBuilder sb= new StringBuilder();
        String line = br.readLine();
        // Only a first line that passes StringUtils.isValidText and mentions ExportSettingsData is
        // accepted; otherwise the reader is closed and null returned.
        if (StringUtils.isValidText(line) && line.contains("ExportSettingsData")) {
            // Each line is trimmed and rejoined with a newline, e.g. '   <name>x</name>' becomes
            // '<name>x</name>' followed by a newline.
            sb.append(getLines(line)+"\n");
            while ((line = br.readLine()) != null) {
                sb.append(getLines(line)+"\n");
            }
            br.close();
            String dataAsString = sb.toString();
            //convert data to an object
            XStream xstream = new XStream(new DomDriver());
            // Default security is set up first, then only types under the two package wildcards
            // are allowed, so XML naming any other class fails to deserialize.
            XStream.setupDefaultSecurity(xstream);
            xstream.allowTypesByWildcard(new String[] { "com.zendalix.**", "com.fmi.**" });
            // The aliases map the short element names in the file to the full classes.
            xstream.alias("ExportSettingsData", ExportSettingsData.class);
            xstream.alias("ExportScheduleTaskData", ExportScheduleTaskData.class);
            return (ExportSettingsData) xstream.fromXML(dataAsString);
        }
        br.close();
        return null;
    }

    /**
     * Trims the line; if a newline appears after its first character, each piece is trimmed and
     * followed by a newline.
     */
    protected static String getLines(String data) {
        String line = data.trim();
        if (line.indexOf('\n') > 0) {
            String [] lines = line.split("\n");
            StringBuilder sb= new StringBuilder();
            for (String l : lines) {
               sb.append(l.trim());
               sb.append("\n");
            }
            return sb.toString();
        }
        return line;
    }

    /**
     * Check whether the file version can be imported
     * @param versionNumber major version of the saved file
     * @returns true if the version is one of the supported versions
     */
    public static boolean isValidImportFile(int versionNumber) {
        // binarySearch returns a non-negative index only on a match and expects SUPPORTED_VERSIONS
        // sorted ascending; e.g. with 12 in the array, 12 gives its index and so true.
        return Arrays.binarySearch(DeploymentData.SUPPORTED_VERSIONS, versionNumber) > -1;
    }

    /**
     * Delete all schedules and groups from the server
     */
    public void deleteAllSchedulesAndGroups() throws UnauthorizedActionException {
    	// Schedules go first, by this session's id; if deleteAllSchedules throws
    	// UnauthorizedActionException, groups are left untouched.
    	AdminServer0.getCommandManager().deleteAllSchedules(sessionId);
    	AdminServer0.getGroupManager().deleteAllGroups();
    }

    /**
     * Load data into the system; problems are reported through the returned result
     * @param data - an object representation of the data to load into the system
     */
	public ImportResult importData(final ExportSettingsData data) {
        //validate that we have a supported file version and dateformat to import
		String fileVersion = data.getFileVersion();
		// The major version is the text before the first '.', e.g. '12.0.3' gives indexOf 2,
		// substring '12', version 12; a version with no '.' makes substring throw.
		int version = Integer.parseInt(fileVersion.substring(0, fileVersion.indexOf('.')));
		// This check runs before any change, so a rejected version or date format leaves schedules
		// and groups as they were.
		if (!isValidImportFile(version) || !data.isValidDateFormat()) {
			return new ImportResult(ImportResult.Result.INVALID_VERSION);
		}
		
        GroupManager groupManager = AdminServer0.getGroupManager();
        // Keep schedules from running during the import
        PreferencesManager prefManager = AdminServer0.getPreferencesManager();
        // The flag is remembered so finally restores it only if it was on; a save failure is shown
        // as a warning and the import goes on.
        final boolean allow = prefManager.getValueAsBoolean("dbs.allow-schedules-to-run");
        if (allow) {
            prefManager.setValue("dbs.allow-schedules-to-run", false);
            try {
                prefManager.save();
            } catch (AdminServerException e) {
                Notification.show(e.getLocalizedMessage(), Notification.Type.WARNING_MESSAGE);
            }
        }
        // The catch turns an UnauthorizedActionException from any step below into an UNAUTHORIZED
        // result; returning from the catch still runs finally.
        try {
            // If this fails, immediately return result asap.
            deleteAllSchedulesAndGroups(); // cleanup
            
	        //import schedules and groups
	        List<ScheduleTask> schedules = data.getSchedules();
	        // Schedules are recreated under this session's id, in list order.
	        for(ScheduleTask aSchedule : schedules) {
	        	AdminServer0.getCommandManager().createSchedule(aSchedule, sessionId);
	        }
	        List<Group> groups = data.getGroups();
	        for(Group aGroup : groups) {
	            try{
	            	// Groups failing isValidGroup are skipped without an error entry.
	            	if (data.isValidGroup(aGroup))
	            		groupManager.forceCreateGroup(aGroup);
	            } catch (HomeFolderUnavailableException e) {
                    //record the group's home folder error and continue with the rest
                    data.addError(aGroup.getName(), string("Load_HomeFolder_Error", aGroup.getName(), e.getMessage()));
	            }
	        }
        } catch (UnauthorizedActionException e) {
            return new ImportResult(ImportResult.Result.UNAUTHORIZED, e);
        } finally {
        	// Restores the run flag on every exit path, including the UNAUTHORIZED return and
        	// unchecked exceptions.
        	if (allow) {
        		prefManager.setValue("dbs.allow-schedules-to-run", true);
        		try {
        		    prefManager.save();
        		} catch (AdminServerException e) {
					Notification.show(e.getLocalizedMessage(),Notification.Type.WARNING_MESSAGE);
				}
        	}
        }
        // OK is returned even when groups recorded home-folder errors; displayImportResults reads
        // those from data.
        return new ImportResult(ImportResult.Result.OK);
	}
	
	/**
     * UI INTERACTION WITH LOADED DATA
     * apply the contents of the loaded data onto the system
     * and show the outcome to the user
     * @param data - loaded data from a file to be imported into the system
     */
    public void setExportSettingsData(final ExportSettingsData data) {
    	// Called by the upload finished listener after checkData has migrated the data.
    	ImportResult result = importData(data);
    	switch (result.getResult()) {
    	case OK:
    		displayImportResults(data);
            break;
    	case INVALID_VERSION:
    		Notification.show(string("Invalid_Settings_File"), string("Invalid_Settings_File_Instruction"), Notification.Type.ERROR_MESSAGE);
    		break;
    	case UNAUTHORIZED:
    		Exception e = result.getException();
    		// Only an UnauthorizedActionException produces a message; the group name stays empty
    		// if the session has no group.
    		if (e instanceof UnauthorizedActionException) {
    			UnauthorizedActionException uae = (UnauthorizedActionException) e;
    			String privilege = "";
    			String groupName = "";
    			Group group = SessionManager.getInstance().getGroupOfSession(sessionId);
                if (group != null) {
                    groupName = group.getName();
                }
                privilege = getPrivilege(uae.getPrivilege());
                Notification.show(string("Unauthorized_Access", groupName, privilege), Notification.Type.ERROR_MESSAGE);
    		}
    		break;
    	default:
    		break;
    	}
    }
    
    private String string(String key) {
    	return AdminConsoleApplication.getCurrent().string(key);
    }
    
    private String string(String key, Object... args) {
    	return AdminConsoleApplication.getCurrent().string(key, args);
    }
    
    /**
     * Returns a new description of the given privilege.
     * @param priv a privilege.
     * @return a new description of the privilege.
     */
    public String getPrivilege(Group.Privilege priv) {
    	// The toString value is overwritten by every branch, so the result is always a localized
    	// string; all four schedule privileges share one label, and DEFAULT and unlisted
    	// privileges fall back to Common_Default.
    	String privilege = priv.toString();
    	switch (priv) {
        	case SCHEDULE_MANAGEMENT:
        	case SCHEDULE_BACKUP:
        	case SCHEDULE_SCRIPT:
        	case SCHEDULE_VERIFY:
                privilege = string("AdminView_Schedules");
               	break;
        	case DATABASE_MANAGEMENT:
                privilege = string("AdminView_Databases");
                break;
        	case DIAGNOSTICS_VIEWING:
                privilege = string("Config_Groups_Priv_Diagnostics");
                break;
        	case MANAGE_HOME_PAGE:
                privilege = string("Config_Groups_Priv_HomePage");
                break;
    		case DEFAULT:
    			privilege = string("Common_Default");
    			break;
        	default:
        		privilege = string("Common_Default");
        		break;
        }
    	return privilege;
    }
    
    private void displayImportResults(final ExportSettingsData data) {
    	int schedCount = data.getExportSchedulesCount();
        int groupCount = data.getExportGroupCount();
        // Closing the upload dialog releases the import lock through its close override before
        // results are shown.
        if (importDialog != null) {
        	importDialog.close();
        }
        // Show basic or expanded message
        if (data.getNumberOfErrors() > 0) {
        	String result = string("Load_Finished", schedCount, groupCount);
        	// Without a results area a dialog shows the summary plus errors; with one, the same
        	// text goes into it.
        	if (results == null) {
        		createImportErrorResultsPane(result, data.getErrors().toString()).show();
        	} else {
        		results.setValue(result + "\n" + data.getErrors().toString());
        	}
        } else {
        	if (results == null) {
        		displayStatus(true, schedCount, groupCount);
        	} else {
            	results.setValue(string("Load_Success_Message", schedCount, groupCount));
        	}
        }
    }
    
    private void displayStatus(final boolean isSuccessful, final int schedules,
    		final int groups) {
        // isSuccessful picks between the success notification with both counts and the failure
        // notification.
        if (isSuccessful ) {
              Notification.show(string("Load_Success") + "\n",
                        string("Load_Success_Message", schedules, groups),
                        Notification.Type.HUMANIZED_MESSAGE);
        } else {
              Notification.show(string("Load_Failed") + "\n",
                        string("Load_Failed_Message"), Notification.Type.ERROR_MESSAGE);
        }
    }
    
    /**
     * The errors label is preformatted so each error keeps its line breaks, and it sits above the
     * instruction; only the confirm button stays visible.
     */
    private UACWindow createImportErrorResultsPane(final String result, final String listOfErrors) {
        //enable scrolling through errors at the component level
        ConfirmationDialog cd = new ConfirmationDialog(
        		string("Load_Results_Title"), result) {
            @Override
            protected Component getAdditionalUI() {
                Label instruction = new Label(string("Load_Error"));
                instruction.setReadOnly(true);
                instruction.setWidth("500px");
                Label errors = new Label();
                errors.setContentMode(ContentMode.PREFORMATTED);
                errors.setSizeFull();
                errors.setValue(listOfErrors);
                errors.setReadOnly(true);
                VerticalLayout container = new VerticalLayout();
                container.setSizeFull();
                container.setMargin(true);
                container.setSpacing(true);
                container.addComponent(errors);
                container.addComponent(instruction);
                return container;
            }
        };
        cd.setCancelButtonVisible(false);
        return cd;  
    }
    
    /**
     * Builds the dialog if needed, so a listener can be attached before showDialog.
     */
    public void addCloseListener(Window.CloseListener listener) {
        getDialog().addCloseListener(listener);
    }
    
    private ConfirmationDialog getDialog() {
    	// Created once per action and reused; its upload layout comes from getAdditionalUI.
    	if (importDialog == null) {
    		//create new file selector
            importDialog = new ConfirmationDialog(
                                    string("Load_Title"),
                                    string("Wizards_Deployment_Migration_Instruction")){
                @Override
                protected Component getAdditionalUI() {
                    return new UploadLayout();
                }
                @Override
                public void show() {
                    LockManager0 lm = SessionManager.getInstance().getLockManager();
                    // The lock is taken for this session each time the dialog is shown; close
                    // below releases it, so every show should be paired with a close.
                    lm.grabLock(LockType.IMPORT_SCHEDULE, ImportSchedulesGroupsAction.this.sessionId);
                    super.show();
                }

                @Override
                public void close() {
                    LockManager0 lm = SessionManager.getInstance().getLockManager();
                    lm.releaseLock(LockType.IMPORT_SCHEDULE, ImportSchedulesGroupsAction.this.sessionId);
                    super.close();
                }
            };
    	}
    	return importDialog;
    }
    
    /**
     * The OK button is hidden because the Upload's own button starts the import.
     */
    public void showDialog() {
    	ConfirmationDialog dlg = getDialog();
    	dlg.setResizable(false);
        dlg.setInstructionWidth(500);
        dlg.setOkButtonVisible(false);
        dlg.show();
    }
    
    
    public class UploadLayout extends VerticalLayout {
	    private Label result = new Label();
	    private UploadReceiver receiver = new UploadReceiver();
	    /**
	     * The Upload streams into receiver, which returns the shared buffer os.
	     */
	    private Upload upload = new Upload(null, receiver);

	    public UploadLayout() {
	        setMargin(true);
	        setSpacing(true);

	        upload.setButtonCaption(string("Common_Load"));
	        addComponent(upload);
	        addComponent(result);

	        upload.addFailedListener(new Upload.FailedListener() {
				public void uploadFailed(Upload.FailedEvent event) {
					Notification.show(string("Invalid_Settings_File"), string("Load_Failed_Message"),
	                        Notification.Type.ERROR_MESSAGE);
	            }
	        });
	        // After the upload the whole buffer is decrypted, parsed, migrated and imported; any
	        // exception on the way, including one from a file whose first line is not accepted,
	        // ends in the invalid-file notification.
	        upload.addFinishedListener(new Upload.FinishedListener() {
				public void uploadFinished(Upload.FinishedEvent event) {
					ExportSettingsData data = null;
					try {
						data = checkData(readInputStream(new ByteArrayInputStream(os.toByteArray())));
						setExportSettingsData(data);
					} catch (Exception e) {
						e.printStackTrace();
						Notification.show(string("Invalid_Settings_File"), string("Load_Failed_Message"),
								Notification.Type.ERROR_MESSAGE);
					}
	            }
	        });
	    }
	}

	public class UploadReceiver implements Upload.Receiver {
	    private String fileName;
	    private String mtype;

	    /**
	     * Records the name and MIME type for the getters below.
	     */
	    public OutputStream receiveUpload(String filename, String MIMEType) {
			fileName = filename;
	        mtype = MIMEType;
	        // Reset before returning, so bytes from an earlier upload are dropped.
	        os.reset();
	        return os;
	    }

	    public String getFileName() {
	        return fileName;
	    }

	    public String getMimeType() {
	        return mtype;
	    }
	}
	
    /**
     * Handle file version changes: migrate the saved file to the system file version.
     * @param data
     */
    public static ExportSettingsData checkData(ExportSettingsData data) {
        // Attaches the current application before the data is used.
        data.setApp(AdminConsoleApplication.getCurrent());
        
        String fileVersion = data.getFileVersion();
        int version = Integer.parseInt(fileVersion.substring(0, fileVersion.indexOf('.')));
        
        //older file versions: decode passwords with the legacy key and re-encode them
        String key64 = getEncodingString(fileVersion);
        
        // Only file versions 11.0.0, 12.0.0 and 12.0.3 return a key; for others, including
        // CURRENT_VERSION, passwords and the file version are left as loaded.
        if (StringUtils.isValidText(key64)) {
	        //recode file
	        //decode passwords with old key
	        byte[] oldKey = Base64.decode(key64);
	        //group logins
	        for (ExportGroupsData g : data.getGroupsData()) {
	            String pwd = g.getPassword();
	            // Group passwords are decoded with the legacy key and stored as a hash (doHash
	            // true).
	            g.setPassword(reencodeValue(pwd, oldKey, true));
	        }
	        
	        //schedules
	        for(ExportScheduleTaskData s : data.getSchedulesData()) {
	            String pwd = s.getSystemScriptPassword();
	            // Script passwords are decoded and then encrypted with this server's id (doHash
	            // false).
	            s.setSystemScriptPassword(reencodeValue(pwd, oldKey, false));
	            
	            pwd = s.getFileMakerScriptPassword();
	            s.setFileMakerScriptPassword(reencodeValue(pwd, oldKey, false));
	            
	            // Within this branch only 11.0.0 has a major below 12; e.g. target 'Sales.fp7'
	            // becomes 'Sales.fmp12', and replace changes every '.fp7' in the name.
	            if (version < 12) {
	            	String targetName = s.getFromTarget();
	            	if (targetName != null && targetName.endsWith(".fp7"))
	            		s.setFromTarget(targetName.replace(".fp7", 
	            				".fmp12"));
	            }
	        }
	        // Marks migrated data as current, so importData's version check later parses 13.
	        data.setFileVersion(CURRENT_VERSION);
        }
        
        //file from another server: prefix script passwords with that server's id
        String loadedServerId = data.getServerId();
        // Server ids are compared ignoring case; a null or empty loaded id skips this step.
        if (loadedServerId != null && !loadedServerId.isEmpty() &&
        		!loadedServerId.equalsIgnoreCase(AdminServer0.getPreferencesManager().getServerId())) {
        	for (ExportScheduleTaskData s : data.getSchedulesData()) {
	            String pwd = s.getSystemScriptPassword();
	            // Non-empty script passwords get the loaded server id prepended, e.g. id 'A1' and
	            // password 'x' give 'A1x'.
	            if (pwd != null && !pwd.isEmpty())
	            	s.setSystemScriptPassword(loadedServerId + pwd);
	            pwd = s.getFileMakerScriptPassword();
	            if (pwd != null && !pwd.isEmpty())
	            	s.setFileMakerScriptPassword(loadedServerId + pwd);
        	}
        }
        return data;
    }
    
    /**
     * Null or empty values are returned unchanged; if decoding throws AdminServerException, the
     * stack trace is printed and the old value kept.
     */
    private static String reencodeValue(String oldValue, byte[] oldkey, boolean doHash) {
    	String newValue = oldValue;
        if (oldValue != null && !oldValue.isEmpty()) {
        	try {
	            String value = Authenticator.decodeString(oldValue, oldkey);
	            newValue = doHash ? Crypto.generateHash(value) :
	            	Crypto.encryptData(value, AdminServer0.getPreferencesManager().getServerId());
        	} catch (AdminServerException ex) {
        		ex.printStackTrace();
        	}
        }
        return newValue;
    }
    /**
     * Return the base64 legacy key for the given file version.
     * @param fileVersion string indicating which file version this is generated from
     * @return the base64 key needed to decode the file's passwords, or null if no re-encoding is needed
     */
    private static String getEncodingString(String fileVersion) {
    	// Matching is exact string equality, so '12.0.1' gets null.
    	String key = null;
    	if (fileVersion.equals(VERSION_12_0_0) || fileVersion.equals(VERSION_11_0_0))
    		key = "CBuhsjGXZA==TI2RfmFaRw==";
        else if (fileVersion.equals(VERSION_12_0_3))
        	key = "TI2RfmFaRw==CBuhsjGXZA==";
    	return key;
    }
}
