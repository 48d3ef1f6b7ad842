/*
 * Snapshots the admin server's schedules and groups into a serializable bundle, then on the
 * importing side rebuilds them and checks them against the target server. The constructor copies
 * the server id, each schedule and each group into export wrappers; only the version string, the
 * two wrapper lists and the server id are serialized. getSchedules rebuilds the tasks and loads
 * the server's folder, file-name and script lists that the path checks compare against. The error
 * getters run checkSchedules, which fills errorMap keyed by schedule name; isValidGroup adds group
 * errors to the same map. setApp must be called before any check, since messages and the session
 * id come from app.
 */
package com.zendalix.adminconsole.businessObj;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExportSettingsData implements Serializable{

    /**
     * Format version written out with the lists; it can be read or replaced through getFileVersion
     * and setFileVersion.
     */
    private String version ="13.0.0"; // version of format
    private ArrayList<ExportScheduleTaskData> schedules = new  ArrayList<ExportScheduleTaskData>();
    private ArrayList<ExportGroupsData> groups = new  ArrayList<ExportGroupsData>();
    private String serverId;
    /**
     * Transient state is not serialized, so after reading it is null or false until getSchedules
     * and checkSchedules fill it.
     */
    transient List<ScheduleTask> storedSchedules = null;
    transient List<Folder> dbsFolderList = null;
    transient  List<String> dbsFileNameList  = null;
    transient  List<UniversalPath> dbsScriptFileList = null;
    /**
     * Created on the first addError; keys are schedule or group names and each list keeps its
     * messages in insertion order.
     */
    transient Map<String, List<String>> errorMap = null;
    /**
     * Set once checkSchedules has run, so repeated calls to the error getters do not append the
     * same messages again.
     */
    transient boolean schedulesChecked = false;
    /**
     * Supplies localized message text and the session id; it stays null until setApp is called,
     * and the checks dereference it.
     */
    private transient AdminConsoleApplication app;

    public ExportSettingsData ()
    {
        this.serverId = AdminServer0.getPreferencesManager().getServerId();
        List<ScheduleTask> scheduleTasks = new ArrayList<ScheduleTask>(AdminServer0.getCacheManager().getSchedules());
        for ( ScheduleTask aSchedule : scheduleTasks ){
        	schedules.add (new ExportScheduleTaskData( aSchedule ));
        }
        
        List<Group> serverGroups = new ArrayList<Group>(AdminServer0.getGroupManager().getGroups());
        for ( Group aGroup : serverGroups ){
        	groups.add (new ExportGroupsData( aGroup ));
        }        	
    }//end ExportSettingsData
    
    public void setApp(AdminConsoleApplication application){
    	this.app = application;
    }//end setApp()
    
    public String getServerId() {
        return serverId;
    }//end getServerId()
    
    public int getExportGroupCount(){
        return groups.size();
    }//end getExportGroupCount()
    
    public ArrayList<ExportGroupsData> getGroupsData(){
        return groups;
    }//end getGroupsData()

    public int getExportSchedulesCount(){
        return this.schedules.size();
    }//end getExportSchedulesCount()

    public ArrayList<ExportScheduleTaskData> getSchedulesData(){
        return this.schedules;
    }//end getSchedulesData()

    /**
     * @return the schedules
     */
    public List<ScheduleTask> getSchedules() {
        // The check helpers iterate these lists, so they must be loaded before checkSchedules
        // runs; checkSchedules covers this by calling getSchedules when nothing is stored yet.
        dbsFolderList = AdminServer0.getCacheManager().getFolders();
        dbsFileNameList  = AdminServer0.getCacheManager().getFileNames();
        dbsScriptFileList = AdminServer0.getCommandManager().getScriptFileList();

        // A fresh list on each call, rebuilt from the wrappers; checkSchedules checks whichever
        // list the most recent call stored.
        storedSchedules = new ArrayList<ScheduleTask>();
        if ( schedules != null ){
            for ( ExportScheduleTaskData aSchedule : schedules ){
                storedSchedules.add( aSchedule.getScheduleTask());
            }
        }
        return storedSchedules;
    }//end getSchedules()

    public List<String> getScheduleNames(){
        List<String> names = new ArrayList<String>();
        for(ExportScheduleTaskData schedule : schedules){
            names.add(schedule.getName());
        }
        return names;
    }

    /**
     * @return the groups
     */
    public List<Group> getGroups() {
        List<Group> importedGroups = new ArrayList<Group>();
        if ( this.groups != null ){
            for ( ExportGroupsData aGroup : groups ){
                importedGroups.add( aGroup.getGroup());
            }
        }
        return importedGroups;
    }//end getGroups()

    public List<String> getGroupNames(){
        List<String> names = new ArrayList<String>();
        if(groups != null){
            for(ExportGroupsData group : groups){
                names.add(group.getName());
            }
        }
        return names;
    }

    /**
     * Blank paths are skipped. A path starting with "file:" has those 5 characters removed and is
     * matched against file names, so "file:Orders" is looked up as "Orders". A user-entry path is
     * matched against script names when isScript is set, otherwise against folder paths. Paths in
     * neither form raise no error.
     */
    private void checkPathForError(ScheduleTask aSchedule, String path, boolean isScript){
        if ( StringUtils.isValidText( path )){
            if ( path.startsWith( "file:" )){
                if (! isValidFile( path.substring( 5 ), dbsFileNameList )){
                    addError(aSchedule.getScheduleName(), app.string("Load_MissingFile_Error", aSchedule.getScheduleName(), path));
                }
            }
            else if (UniversalPath.isUserEntryFormat( path )){
                if (isScript){
                    if (!isValidScript( path, dbsScriptFileList )){
                        addError(aSchedule.getScheduleName(), app.string("Load_MissingFile_Error", aSchedule.getScheduleName(), path));
                    }

                }
                else{
                    if (! isValidFolder( path, dbsFolderList )) { // check to see if valid folder or it exists on server already.
                        boolean validName =true;
                        // A path without a trailing slash keeps validName true and is reported as
                        // missing; with one, its last segment decides between the missing and
                        // invalid messages.
                        if (path.endsWith("/")) {  // last name in the path is folder name  - it must be a valid folder name to create.
                            String folderName = getFolderNameFromPath(path);
                            validName =  FileAndFolderManager.isValidFolderName(folderName);
                        }

                        addError(aSchedule.getScheduleName(), app.string(validName?"Load_MissingFolder_Error":"Load_InvalidFolder_Error", aSchedule.getScheduleName(), path));
                    }
                }
            }
        }
    }

    /**
     * Runs only once per instance; for each stored task it checks the source path, the backup
     * folder name and any script paths.
     */
    private void checkSchedules(){
        if(schedulesChecked) return;
        if(storedSchedules == null)
            storedSchedules = getSchedules();

        for (ScheduleTask aSchedule : storedSchedules){
            checkPathForError(aSchedule, aSchedule.getFromTarget(), false);
            // A "/" is appended when missing so getFolderNameFromPath can take the last segment,
            // e.g. "Backups/Daily" becomes "Backups/Daily/" and yields "Daily"; only the name is
            // validated, not whether the folder exists.
            if(UniversalPath.isUserEntryFormat(aSchedule.getBackupTarget()) && !FileAndFolderManager.isValidFolderName(getFolderNameFromPath(aSchedule.getBackupTarget().endsWith("/") ? aSchedule.getBackupTarget() : aSchedule.getBackupTarget() + "/"))){
                addError(aSchedule.getScheduleName(), app.string("Load_InvalidFolder_Error", aSchedule.getScheduleName(), aSchedule.getBackupTarget()));
            }
            // The first script is checked when its flag is on or the task is a Script task; the
            // second only when its own flag is on.
            if ((aSchedule.isUseSystemScript() || aSchedule.getTaskType() == ScheduleTaskType.Script)){
                checkPathForError(aSchedule, aSchedule.getSystemScript(), true);
            }
            if (aSchedule.isUseSystemScript2() ){
                checkPathForError(aSchedule, aSchedule.getSystemScript2(), true);
            }
        }
        schedulesChecked = true;
    }
    
    /**
     * Rejects a group whose name equals the logged-in user's name, ignoring case. When external
     * authentication is on, a group whose external group matches the external admin name gets an
     * error and has that group cleared, but the method still returns true for it.
     */
    public boolean isValidGroup (Group group){
    	boolean valid = true;
        ClientSession session = SessionManager.getInstance().getSession(app.getSessionID());
        String userName = session.getUserName();
        String groupName =  group.getName();
        if(groupName.equalsIgnoreCase(userName)){
            addError(groupName, app.string("Load_GroupNameError", groupName) + app.string("Config_Groups_Message_Not_Admin"));
            valid = false;
        }
        if( AdminServer0.getPreferencesManager().getAttributeAsBoolean("admin.external-authentication")){
            if (group.getXauthGroup().equalsIgnoreCase(AdminServer0.getPreferencesManager().getValueAsString("admin.external-admin-name"))){
                addError(groupName, app.string("Config_Groups_Name_Count", groupName) + ": " + app.string("Config_Groups_Message_Not_Admin"));
            	group.setXauthGroup("");
            }
        }
    	return valid;    	
    } // end isValidGroup ()
    
    /**
     * Builds each task afresh from its wrapper and returns false if any reports empty dates;
     * storedSchedules and errorMap are left untouched.
     */
    public boolean isValidDateFormat(){
        boolean valid = true;
        if ( schedules != null ){
            for ( ExportScheduleTaskData s : schedules ){
                ScheduleTask task = s.getScheduleTask();
                if (task.isDatesEmpty()){
                    valid = false;
                }
            }
        }
        return valid;
    }

    /**
     * Each message is followed by a newline; the order across names follows HashMap iteration, so
     * it is not fixed.
     */
    public StringBuffer getErrors(){
        checkSchedules();
        StringBuffer buffer = new StringBuffer();
        if(errorMap != null){
            for(List<String> list : errorMap.values()){
                if(list != null){
                    for(String s : list){
                        buffer.append(s + '\n');
                    }
                }
            }
        }
        return buffer;
    }

    /**
     * Returns the stored list itself when one exists, so a caller's changes reach errorMap;
     * otherwise a new empty list.
     */
    public List<String> getErrors(String name){
        List<String> errors = null;

        checkSchedules();

        if(errorMap != null){
            errors = errorMap.get(name);
        }
        return errors != null ? errors : new ArrayList<String>();
    }

    /**
     * Appends without checking for duplicates, so the same message added twice is counted twice.
     */
    public void addError(String name, String error){
        if(errorMap == null){
            errorMap = new HashMap<String, List<String>>();
        }
        List<String> list = errorMap.get(name);
        if(list == null){
            list = new ArrayList<String>();
            errorMap.put(name, list);
        }
        list.add(error);
    }
    
    /**
     * Sums every list after the schedule checks run, so any group errors added earlier by
     * isValidGroup are counted too.
     */
    public int getNumberOfErrors(){
        int errorCount = 0;

        checkSchedules();
        if(errorMap != null){
            for(List<String> l : errorMap.values()){
                errorCount += l.size();
            }
        }
        return errorCount;
    }
    
    public String getFileVersion (){
        return this.version;
    }//end getFileVersion ()
    
    public void setFileVersion (String version){
        this.version = version;
    }//end setFileVersion ()

   /**
    * Linear scan using case-insensitive exact equality; the list must already be loaded by
    * getSchedules.
    */
   private static boolean isValidFolder(String fromTarget, List<Folder> dbsFolderList) {
        boolean  isValid = false;
        for ( Folder aFolder : dbsFolderList){
            if (aFolder.getFolderPath().equalsIgnoreCase(fromTarget)){
                isValid = true;
                break;
            }
        }
        return isValid;
    }//end isValidFolder ()

    private static boolean isValidFile(String fromTarget, List<String> dbsFileNameList) {
        boolean  isValid = false;
        for ( String aFileName : dbsFileNameList){
            if (aFileName.equalsIgnoreCase(fromTarget)){
                isValid = true;
                break;
            }
        }
        return isValid;
    }//end isValidFile ()

    private static boolean isValidScript(String fromTarget, List<UniversalPath> dbsScriptFileList) {
        boolean  isValid = false;
        for ( UniversalPath aScript : dbsScriptFileList){
            if (aScript.getFQName().equalsIgnoreCase(fromTarget)){
                isValid = true;
                break;
            }
        }
        return isValid;
    }//end isValidScript ()
    
    /**
     * Expects a path ending in "/". For "/Projects/Reports/" (length 18) the slash search starts
     * at index 16 and finds 9, so characters 10 to 16 give "Reports". "Reports/" has no earlier
     * slash and yields "".
     */
    private static String getFolderNameFromPath(String path){
        String folderName = "";
        int nextToLastSlash = path.lastIndexOf('/', path.length()-2);
        if (nextToLastSlash >= 0) {
            folderName= path.substring(nextToLastSlash+1, path.length() -1) ;
        }
        return folderName;
    }
    
    
}
