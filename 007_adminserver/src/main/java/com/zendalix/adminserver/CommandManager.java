/*
 * Turns administrative actions into server events and sends them over one shared Connection:
 * messaging and disconnecting clients, operating on hosted files, managing schedules and plugins,
 * updating the licence, checking paths and directory services, reading and writing preferences and
 * logging events. Public methods either build a BasicRequest from a category, an operation code
 * and a CORBA Any, or create a nested AbstractCommand subclass. That subclass builds the event in
 * createRequest and, when passed as its own response, also handles the reply in handleResponse.
 * File and schedule operations check the session's group privilege first and return AccessDenied
 * without sending when it is missing.
 */
package com.zendalix.adminserver;

import com.zendalix.adminserver.groups.Group;
import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.BasicRequest;
import com.zendalix.fal.BasicResponse;
import com.zendalix.fal.Connection;
import com.zendalix.fal.Request;
import com.zendalix.fal.Response;
import com.zendalix.fal.cache.AbstractCache;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.DBSPreference;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.DirectoryServiceSettings;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.PathType;
import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.fmslib.datatype.WPCAuthInfo;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.eAdminEventIDs;
import com.zendalix.idl.FMSTypes.DatabaseFile;
import com.zendalix.idl.FMSTypes.DatabaseListHolder;
import com.zendalix.idl.FMSTypes.DirectoryServiceLogin;
import com.zendalix.idl.FMSTypes.DirectoryServiceLoginHelper;
import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.idl.FMSTypes.FileOperation;
import com.zendalix.idl.FMSTypes.FileOperationHelper;
import com.zendalix.idl.FMSTypes.GuestConnection;
import com.zendalix.idl.FMSTypes.GuestOperation;
import com.zendalix.idl.FMSTypes.GuestOperationHelper;
import com.zendalix.idl.FMSTypes.Preference;
import com.zendalix.idl.FMSTypes.PreferenceListHelper;
import com.zendalix.idl.FMSTypes.PreferenceListHolder;
import com.zendalix.idl.FMSTypes.ReportEventRequest;
import com.zendalix.idl.FMSTypes.ReportEventRequestHelper;
import com.zendalix.idl.FMSTypes.ScheduleOperationHelper;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperation;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperationHelper;
import com.zendalix.idl.FMSTypes.ScriptMakerOperation;
import com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;

/**
 * One instance keeps the connection and the client statistics gatekeeper, and creates both lazily
 * on first use.
 */
public class CommandManager {

    /**
     * Milliseconds that getScriptFileList waits on its result list for the reply before returning
     * whatever has arrived by then.
     */
    public static final int DEFAULT_TIMEOUT = 500;
    
    
    private static Logger logger = Logger.getLogger(CommandManager.class);
    
    /**
     * Set by initialize or, on first use, by getConnection; every request sent by this class goes
     * through it.
     */
    private Connection mConnection;
    
    
    // contexts
    
    static final String WC_CONTEXT = "WebCompanion";
    /**
     * Both context names are used as the name of the outermost Preference entry in preference
     * events, and replies are matched against them ignoring case.
     */
    static final String PREF_CONTEXT = "Preferences";

    // license preference names
    
    private static final char[] sOrgName = { 'O', 'r', 'g', 'N', 'a', 'm', 'e' };
    private static final char[] sUserName = { 'U', 's', 'e', 'r', 'N', 'a', 'm', 'e' };
    private static final char[] sCode = { 'C', 'o', 'd', 'e' };
    /**
     * Created on first call to getGatekeeper and shared by all sessions using this manager, so it
     * alone decides when statistics gathering may really be switched off.
     */
    private ClientStatsCommandGatekeeper gat;

    /**
     * Optional: if it is never called, getConnection takes the server's connection on first use.
     */
    protected void initialize(Connection connection) {
        mConnection = connection;
    }

    private Connection getConnection() {
        // The fallback result is cached in mConnection, so later calls do not ask AdminServer0
        // again.
        if (mConnection == null) {
            mConnection = AdminServer0.getInstance().getConnection();
        }
        return mConnection;
    }

    /**
     * Wraps the single path in a one-element list so that the list overload does the work.
     */
    public FMSError sendMessageToFile(String filePath, String message, int sessionID) {
        List<String> filePaths = new ArrayList<String>(1);
        filePaths.add(filePath);
        return sendMessageToFiles(filePaths, message, sessionID);
    }

    /**
     * Sends nothing and returns None when the message fails StringUtils.isValidText. No privilege
     * check is made at this level, unlike in filesCommand.
     */
    public FMSError sendMessageToFiles(List<String> filePaths, String message, int sessionID) {
        FMSError result = FMSError.None;

        if (StringUtils.isValidText(message)) {
            Connection c = getConnection();
            // The command is passed twice: as the request that builds the event and as the
            // response that receives the reply.
            AbstractCommand cmd = new MessageFilesCommand(filePaths, message, c.getProxy(), sessionID);
            result = c.sendRequest(cmd, cmd);
        }

        return result;
    }

    public FMSError sendMessageToClient(int clientID, String message, int sessionID) {
        List<Integer> list = new ArrayList<Integer>(1);
        list.add(clientID);
        return sendMessageToClients(list, message, sessionID);
    }

    /**
     * Blank messages are dropped with None; otherwise the fixed admin name "admin" and zero grace
     * seconds go with this method's operation code to clientsCommand.
     */
    public FMSError sendMessageToClients(List<Integer> clients, String message, int sessionID) {
        FMSError result = FMSError.None;
        if (StringUtils.isValidText(message)) {
            result = clientsCommand(clients, 9, "admin", message, 0, sessionID);
        }

        return result;
    }

    public FMSError disconnectClient(int clientID, String admin, String message, int seconds,
            int sessionID) {
        List<Integer> list = new ArrayList<Integer>(1);
        list.add(clientID);

        return disconnectClients(list, admin, message, seconds, sessionID);

    }

    /**
     * Unlike sendMessageToClients, a blank or null message does not stop the request; seconds
     * becomes the grace time of the GuestOperation.
     */
    public FMSError disconnectClients(List<Integer> clients, String admin, String message,
            int seconds, int sessionID) {
        return clientsCommand(clients, 14, admin, message, seconds, sessionID);
    }

    /**
     * Shared sender for client operations; no privilege check or message validation happens here,
     * so callers decide those.
     */
    private FMSError clientsCommand(List<Integer> clients, int operation, String admin,
            String message, int seconds, int sessionID) {
        Connection c = getConnection();
        AbstractCommand cmd = new ClientsCommand(clients, operation, admin, message, seconds, c
                .getProxy());
        return c.sendRequest(cmd, cmd);
    }

    public FMSError closeFiles(List<String> filePaths, int sessionID) {
        return closeFiles(filePaths, null, 0, sessionID);
    }

    /**
     * The message and delaySeconds become mMessage and mGraceTime of the FileOperation; the empty
     * key means no decrypt key is written.
     */
    public FMSError closeFiles(List<String> filePaths, String message, int delaySeconds,
            int sessionID) {

        return filesCommand(filePaths, message, delaySeconds, "", false, sessionID, 5);
    }

    public FMSError openFiles(List<String> filePaths, int sessionID) {
        return openFiles(filePaths, "", false, sessionID);
    }

    /**
     * The key is written into the request only when it is valid text, and saveKey is passed
     * through as mSaveDecryptKey.
     */
    public FMSError openFiles(List<String> filePaths, String key, boolean saveKey, int sessionID) {

        return filesCommand(filePaths, null, 0, key, saveKey, sessionID, 4);
    }

    public FMSError openFile(String filePath, String key, boolean saveKey, int sessionID) {
        List<String> filePaths = new ArrayList<String>(1);
        filePaths.add(filePath);
        return openFiles(filePaths, key, saveKey, sessionID);
    }
    /**
     * This wrapper and the other three-argument file wrappers send no message, zero delay and no
     * key; only the operation code differs.
     */
    public FMSError removeFiles(List<String> filePaths, int sessionID) {
        return filesCommand(filePaths, sessionID, 23);
    }

    public FMSError pauseFiles(List<String> filePaths, int sessionID) {
        return filesCommand(filePaths, sessionID, 6);
    }

    public FMSError resumeFiles(List<String> filePaths, int sessionID) {
        return filesCommand(filePaths, sessionID, 7);
    }

    public FMSError verifyFiles(List<String> filePaths, int sessionID) {
        return verifyFiles(filePaths, null, 0, sessionID);
    }

    public FMSError verifyFiles(List<String> filePaths, String message, int delaySeconds,
            int sessionID) {

        return filesCommand(filePaths, message, delaySeconds, "", false, sessionID, 12);
    }

    /**
     * A null list is allowed: the FileOperation then keeps its empty file array, which is what the
     * session-only overload below relies on.
     */
    public FMSError clearStoredEncryptionKeys(List<String> filePaths, int sessionID) {
        return filesCommand(filePaths, sessionID, 29);
    }

    /**
     * 
     * Nested class that tracks the sessions which requested client statistics, and therefore
     * whether a command should be issued to turn statistics on or off.
     * 
     */
    public static class ClientStatsCommandGatekeeper {
        /**
         * Each session appears at most once, because contains is checked before add.
         */
        private List<Integer> sessions = new ArrayList<Integer>();

        /**
         * Records a gather request or its withdrawal for a session.
         * 
         * @param gather
         *            gather flag
         * @param sessionID
         *            session requesting change
         * @return true for a real command, false for no command.
         */
        public boolean doClientStatsCommand(boolean gather, int sessionID) {
            // Worked case: session 1 gathers (list [1], true), session 2 gathers ([1,2], true),
            // session 1 stops ([2], false, so no command), session 2 stops ([], true, command
            // sent). A gather request always returns true, even when another session already
            // gathers.
            boolean doCommand = true;
            // Boxing to Integer makes remove below call remove(Object), which removes the matching
            // value; with an int it would remove by index instead.
            Integer session = new Integer(sessionID);
            if (gather) {
                if (  !sessions.contains(session)) {
                    sessions.add(session);
                }
            } else {
                if ( sessions.contains(session)) {
                    sessions.remove(session);
                }
                // A withdrawal produces a command only when no session is left, and a session that
                // never gathered still gets true when the list is empty.
                if ( !sessions.isEmpty()) {
                    doCommand = false;
                }
            }
            return doCommand;
        }

        /**
         * Forgets every session, so the next withdrawal returns true regardless of earlier gather
         * requests.
         */
        public void reset() {
            sessions.clear();
        }
    }

    private ClientStatsCommandGatekeeper getGatekeeper() {
        if (gat == null) {
            gat = new ClientStatsCommandGatekeeper();
        }
        return gat;
    }

    /**
     * When the gatekeeper declines, the method returns None without contacting the server.
     * Otherwise it sends a BasicRequest whose operation code is chosen by the gather flag, with a
     * long 0 as its parameter.
     */
    public FMSError setGatherClientStatistics(boolean gather, int sessionID) {
        if ( !getGatekeeper().doClientStatsCommand(gather, sessionID)) {
            return FMSError.None;
        }
        Connection c = getConnection();
        Any param = c.getProxy().createAny();
        param.insert_long(0);

        Request request = new BasicRequest(7, gather ? 20 : 21, param);
        FMSError result = c.sendRequest(request);

        if (logger.isDebugEnabled()) {
            logger.debug(String.format("setGatherClientStatistics(gather=%s, sessionId=%s) = %s",
                    gather, sessionID, result));
        }

        return result;
    }
    

    /**
     * Passing a null list makes the file operation carry no file names.
     */
    public FMSError clearStoredEncryptionKeys(int sessionID) {
        return clearStoredEncryptionKeys(null, sessionID);
    }

    /**
     * Convenience form with no message, zero delay and an empty key.
     */
    private FMSError filesCommand(List<String> filePaths, int sessionID, int operation) {
        return filesCommand(filePaths, null, 0, "", false, sessionID, operation);
    }

    /**
     * Returns AccessDenied without building a command when the session lacks DATABASE_MANAGEMENT.
     * Otherwise the FilesCommand is its own response handler, so its debug listing of returned
     * database files runs on the reply.
     */
    private FMSError filesCommand(List<String> filePaths, String message, int delaySeconds,
            String key, boolean saveKey, int sessionID, int operation) {
        FMSError result = FMSError.AccessDenied;
        if (SessionManager.getInstance().hasPrivilege(Group.Privilege.DATABASE_MANAGEMENT,
                sessionID)) {
            Connection c = getConnection();
            AbstractCommand cmd = new FilesCommand(filePaths, message, delaySeconds, key, saveKey,
                    operation, c.getProxy(), sessionID);
            if (logger.isDebugEnabled()) {
                logger.debug("filesCommand() file = " + filePaths + ", operation = "
                        + eAdminEventIDs.from_int(operation));
            }

            result = c.sendRequest(cmd, cmd);
        }

        return result;
    }

    /**
     * The ID is read from the task itself, while the int overload lets the caller give a different
     * one.
     */
    public FMSError createSchedule(ScheduleTask schedule, int sessionID) {
        return createSchedule(schedule.getScheduleID(), schedule, sessionID);
    }

    public FMSError createSchedule(int scheduleID, ScheduleTask schedule, int sessionID) {
        return scheduleCommand(scheduleID, sessionID, 2, schedule);
    }

    public FMSError updateSchedule(ScheduleTask schedule, int sessionID) {
        return updateSchedule(schedule.getScheduleID(), schedule, sessionID);
    }

    public FMSError updateSchedule(int scheduleID, ScheduleTask schedule, int sessionID) {
        return scheduleCommand(scheduleID, sessionID, 5, schedule);
    }

    /**
     * Operations without a task send a ScheduleQuickOperation carrying only the ID and the admin
     * name.
     */
    public FMSError duplicateSchedule(int scheduleID, int sessionID) {
        return scheduleCommand(scheduleID, sessionID, 3);
    }

    /**
     * Private: callers remove schedules through deleteSchedules or deleteAllSchedules.
     */
    private FMSError deleteSchedule(int scheduleID, int sessionID) {
        return scheduleCommand(scheduleID, sessionID, 4);
    }

    public FMSError runSchedule(int scheduleID, int sessionID) {
        return scheduleCommand(scheduleID, sessionID, 8);
    }

    public FMSError setScheduleEnable(int scheduleID, int sessionID, boolean enable) {

        int operation = enable ? 6 : 7;
        return scheduleCommand(scheduleID, sessionID, operation);
    }

    private FMSError scheduleCommand(int scheduleID, int sessionID, int operation) {
        return scheduleCommand(scheduleID, sessionID, operation, null);
    }

    /**
     * Returns AccessDenied when the session lacks SCHEDULE_MANAGEMENT.
     */
    private FMSError scheduleCommand(int scheduleID, int sessionID, int operation,
            ScheduleTask schedule) {
        FMSError result = FMSError.AccessDenied;

        if (SessionManager.getInstance().hasPrivilege(Group.Privilege.SCHEDULE_MANAGEMENT,
                sessionID)) {

            // The session's user name serves both as admin name in the command and, below, as a
            // default for the task.
            String adminName = SessionManager.getInstance().getSession(sessionID).getUserName();

            // A task without a valid admin name gets the session's user name written into it, so
            // the caller's ScheduleTask object is changed.
            if (schedule != null && !StringUtils.isValidText(schedule.getAdminName())) {
                schedule.setAdminName(adminName);
            }

            Connection c = getConnection();
            AbstractCommand cmd = new SchedulesCommand(scheduleID, operation, adminName, schedule, c.getProxy());
        
            // The reply is handed to the schedules cache rather than to the command itself.
            result = c.sendRequest(cmd, getScheduleCache());
        }

        return result;
    }
    
    
    /**
     * The raw cast returns the cache from the cache manager as a schedule cache; the element type
     * is not checked at runtime.
     */
    private AbstractCache<ScheduleTask> getScheduleCache(){
        return (AbstractCache) AdminServer0.getCacheManager().getCache(
                CacheType.SCHEDULES);
    }

    /**
     * The plugin ID travels as a long in the Any and the enable flag picks the operation code;
     * sessionID is not part of the request.
     */
    public FMSError setPluginEnabled(int pluginID, int sessionID, boolean enable,
            Response response) {
        int operation = enable ? 5 : 6;

        Connection c = getConnection();
        Any param = c.getProxy().createAny();
        param.insert_long(pluginID);
        Request cmd = new BasicRequest(13, operation, param);

        return c.sendRequest(cmd, response);
    }

    /**
     * Stops at the first failing schedule and returns its error; schedules handled before it keep
     * their new state. An empty list returns None.
     */
    public FMSError setSchedulesEnabled(List<Integer> scheduleIDs, int sessionID, boolean enable) {
        FMSError result = FMSError.None;

        for (Integer i : scheduleIDs) {
            result = setScheduleEnable(i, sessionID, enable);
            if ( !result.ok()) {
                break;
            }
        }
        return result;
    }

    /**
     * Same early stop as setSchedulesEnabled: deletions done before a failure are not undone, and
     * an empty list returns None.
     */
    public FMSError deleteSchedules(List<Integer> scheduleIDs, int sessionID) {
        FMSError result = FMSError.None;

        for (Integer i : scheduleIDs) {
            result = deleteSchedule(i, sessionID);
            if ( !result.ok()) {
                break;
            }
        }
        return result;
    }

    /**
     * Deletes every ID the cache manager currently knows, and the result of deleteSchedules is
     * discarded.
     */
    public void deleteAllSchedules(int sessionID) {
        deleteSchedules(AdminServer0.getCacheManager().getAllScheduleIDs(), sessionID);
    }

    /**
     * Returns false without contacting the server for a null or empty path; otherwise returns the
     * connection's own createFolder result.
     */
    public boolean createFolder(String path) {
        boolean retValue = false;
        if (path != null && path.length() > 0) {
            Connection conn = getConnection();
            retValue = conn.createFolder(path);
        }
        return retValue;
    }

    /**
     * Builds the FilesCommand directly instead of going through filesCommand, so no privilege
     * lookup is made here. The anonymous response only adds debug logging, and the method returns
     * true when the reply result is ok.
     */
    public boolean removeFolder(String path, int sessionId) {
        Connection c = getConnection();
        AbstractCommand cmd = new FilesCommand(Arrays.asList(path), 23, c.getProxy(), sessionId);
        Response response = new BasicResponse() {
            @Override
            public FMSError handleResponse(Event event) {
                FMSError result = super.handleResponse(event);

                if (logger.isDebugEnabled()) {
                    logger.debug("removeFolder: result=FMSError." + result);

                    // Extracted only for logging, and the result does not depend on it.
                    FileOperation fileOp = FileOperationHelper.extract(event.mParameter);

                    logger.debug("removeFolder: folder=" + fileOp);

                }

                return result;
            }
        };
        return c.sendRequest(cmd, response).ok();
    }

    /**
     * The path, the PathType's preference name and the create flag are packed into a FileOperation
     * by createFileOperationDirectory and sent as a BasicRequest; the caller's response receives
     * the reply.
     */
    public FMSError validateServerPath(String path, PathType type, boolean create, Response response) {

        FileOperation op = FilesCommand.createFileOperationDirectory(path, type, create);

        Connection c = getConnection();
        Any param = c.getProxy().createAny();
        FileOperationHelper.insert(param, op);
        Request cmd = new BasicRequest(6, 22, param);

        return c.sendRequest(cmd, response);
    }

    /**
     * The settings are copied into a new DirectoryServiceLogin by DataConverter before being
     * inserted into the Any.
     */
    public FMSError validateDirectoryService(DirectoryServiceSettings ldap, Response response) {

        Connection c = getConnection();

        Any any = c.getProxy().createAny();
        DirectoryServiceLogin theIn = DataConverter
                .fromDirectoryTypeToDirectoryLogin(new DirectoryServiceLogin(), ldap);
        DirectoryServiceLoginHelper.insert(any, theIn);

        Request request = new BasicRequest(20, 1, any);

        FMSError result = c.sendRequest(request, response);
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("validateDirectoryService(%s) = %s", ldap, result));
        }
        return result;
    }

    /**
     * Any exception while creating or querying the Authenticator is logged and reported as false,
     * so callers cannot tell an error from an unknown group.
     */
    public boolean validateExternalGroup(String groupName) {
        try {
            Authenticator auth = new Authenticator();
            return auth.isValidExternalGroup(groupName);
        } catch (Exception ex) {
            logger.error(String.format(
                    "validateExternalGroup(%s) Problem instantiating Authenticator %s", groupName,
                    ex.getLocalizedMessage()));
            return false;
        }

    }

    /**
     * Unused string members of the ScriptMakerOperation are set to empty arrays rather than left
     * null, because CORBA marshalling of a struct needs every member set. The database path,
     * account and password are each converted to compressed strings.
     */
    public FMSError getScriptNames(String database, String account, String password,
            Response response) {
        Connection c = getConnection();
        Any param = c.getProxy().createAny();

        ScriptMakerOperation op = new ScriptMakerOperation();
        op.mScheduleName = DataConverter.emptyShorts;
        op.mRunScriptName = DataConverter.emptyShorts;
        op.mScriptParam = DataConverter.emptyShorts;

        op.mDatabasePath = DataConverter.toCompressedString(database).value;
        op.mAccount = DataConverter.toCompressedString(account).value;
        op.mPasswordCrypt = DataConverter.toCompressedString(password).value;

        ScriptMakerOperationHelper.insert(param, op);

        Request cmd = new BasicRequest(13, 1, param);

        return c.sendRequest(cmd, response);
    }

    /**
     * Sends an empty Any; the reply goes to the caller's response, as getScriptFileList does with
     * its own handler.
     */
    public FMSError getSystemScripts(Response response) {
        Connection c = getConnection();
        Request cmd = new BasicRequest(6, 16, c.getProxy().createAny());
        return c.sendRequest(cmd, response);
    }

    /**
     * Builds three Preference entries, one per licence field. Each has its own Any, a name made
     * from one of the char arrays and the value as a compressed string, and empty DefString and
     * Comment keep every member non-null.
     */
    public FMSError updateLicense(String user, String org, String code, Response response) {
        Connection c = getConnection();
        Any theValue = c.getProxy().createAny();
        short[] cStr = null;

        Preference[] prefList = new Preference[3];
        prefList[0] = new Preference();
        prefList[0].Value = c.getProxy().createAny();

        prefList[0].Name = DataConverter.toCompressedString(new String(sOrgName)).value;
        prefList[0].DefString = DataConverter.emptyShorts;
        prefList[0].Comment = DataConverter.emptyShorts;
        cStr = DataConverter.toCompressedString(org).value;
        CompressedStringHelper.insert(prefList[0].Value, cStr);

        prefList[1] = new Preference();
        prefList[1].Value = c.getProxy().createAny();

        prefList[1].Name = DataConverter.toCompressedString(new String(sUserName)).value;
        prefList[1].DefString = DataConverter.emptyShorts;
        prefList[1].Comment = DataConverter.emptyShorts;
        cStr = DataConverter.toCompressedString(user).value;
        CompressedStringHelper.insert(prefList[1].Value, cStr);

        prefList[2] = new Preference();
        prefList[2].Value = c.getProxy().createAny();

        prefList[2].Name = DataConverter.toCompressedString(new String(sCode)).value;
        prefList[2].DefString = DataConverter.emptyShorts;
        prefList[2].Comment = DataConverter.emptyShorts;
        cStr = DataConverter.toCompressedString(code).value;
        CompressedStringHelper.insert(prefList[2].Value, cStr);

        // The holder only wraps the array; its value is the same array that is inserted next.
        PreferenceListHolder theOutList = new PreferenceListHolder(prefList);
        PreferenceListHelper.insert(theValue, theOutList.value);

        Request cmd = new BasicRequest(7, 26, theValue);
        return c.sendRequest(cmd, response);
    }
    
    
    /**
     * A single message goes through the List overload, which then converts it to an array.
     */
    public FMSError logMessage(int eventID, String message){
        return logMessage(eventID, Arrays.asList(message));
    }

    /**
     * Each message becomes one compressed substring in order, so two messages give mSubstrings of
     * length 2. Conversion happens before the connection check. When the connection is missing or
     * not connected, ServerUnavailable is returned without sending.
     */
    public FMSError logMessage(int eventID, String[] messages) {
        ReportEventRequest req = new ReportEventRequest();
        req.mEventID = eventID;
        req.mSubstrings = new short[messages.length][];
        for (int i = 0; i < messages.length; i++) {
            req.mSubstrings[i] = DataConverter.toCompressedString(messages[i]).value;
        }

        Connection c = getConnection();
        if(c == null || !c.isConnected()){
            logger.debug(String.format("logMessages(eventID=%s, messages=%s)", eventID, messages));
            return FMSError.ServerUnavailable;
        }
        Any param = c.getProxy().createAny();
        ReportEventRequestHelper.insert(param, req);
        Request request = new BasicRequest(6, 24, param);

        // Sent with a null response, so no reply handler runs for log events.
        return c.sendRequest(request, null);
    }

    public FMSError logMessage(int eventID, List<String> messages){
        return logMessage(eventID, messages.toArray(new String[messages.size()]));
    }
    
    /**
     * Keeps the values for a client operation until the connection asks for the event through
     * createRequest.
     */
    private static class ClientsCommand extends AbstractCommand {
        private List<Integer> clients;
        private int operation;
        private String message;
        private String admin;
        private int graceSec;

        protected ClientsCommand(List<Integer> clients, int operation, String admin,
                String message, int graceSec, ComponentObjects proxy) {
            super(proxy);
            this.clients = clients;
            this.operation = operation;
            this.graceSec = graceSec;
            this.message = message;
            this.admin = admin;
        }

        @Override
        public FMSError handleResponse(Event event) {
            FMSError result = super.handleResponse(event);
            if (logger.isDebugEnabled()) {
                logger.debug("ClientsCommand: result=" + result);
            }
            return result;
        }

        /**
         * Packs the clients into a GuestOperation and wraps it in an event with the stored
         * operation code.
         */
        public Event createRequest() {
            GuestOperation clientOp = createGuestOperation(clients);
            Any param = getProxy().createAny();
            GuestOperationHelper.insert(param, clientOp);
            return ComponentObjects.createEvent(6, operation, param);
        }

        /**
         * Copies the IDs by unboxing each Integer, so a null entry throws NullPointerException.
         * mGuests is set to an empty array rather than left null so the struct can be marshalled.
         */
        private GuestOperation createGuestOperation(List<Integer> clients) {
            GuestOperation guestOp = new GuestOperation();

            guestOp.mClientIDs = new int[clients.size()];
            for (int i = 0; i < clients.size(); i++) {
                guestOp.mClientIDs[i] = clients.get(i);
            }

            guestOp.mGraceTime = graceSec;
            guestOp.mMessage = DataConverter.toCompressedString(message).value;
            guestOp.mAdminName = DataConverter.toCompressedString(admin).value;
            guestOp.mGuests = new GuestConnection[0];

            return guestOp;
        }
    }

    /**
     * Holds a file operation's arguments; the shorter constructors chain to the full one, which
     * also looks up the session's user name as admin name.
     */
    private static class FilesCommand extends AbstractCommand {
        private List<String> files;
        private String message;
        private int delaySec;
        /**
         * Replaced by the session user name in the full constructor, so this initial value is not
         * what gets sent.
         */
        private String admin = "fmsadminserver";
        private int operation;
        private String decryptKey;
        private boolean saveKey;
        private int sessionID;

        protected FilesCommand(List<String> files, int operation, ComponentObjects proxy,
                int sessionID) {
            this(files, null, 0, operation, proxy, sessionID);
        }

        protected FilesCommand(List<String> files, String message, int delaySeconds,
                int operation, ComponentObjects proxy, int sessionID) {
            this(files, message, delaySeconds, "", false, operation, proxy, sessionID);
        }

        protected FilesCommand(List<String> files, String message, int delaySeconds, String key,
                boolean saveKey, int operation, ComponentObjects proxy, int sessionID) {
            super(proxy);
            this.files = files;
            this.message = message;
            this.delaySec = delaySeconds;
            this.operation = operation;
            this.decryptKey = key;
            this.saveKey = saveKey;
            this.sessionID = sessionID;
            // Needs an existing session for sessionID; the name is read at construction time.
            this.admin = SessionManager.getInstance().getSession(sessionID).getUserName();
        }

        /**
         * Logging only: with debug enabled, lists each DatabaseFile found in the reply parameter,
         * and the superclass result is returned unchanged.
         */
        public FMSError handleResponse(Event event) {
            FMSError result = super.handleResponse(event);
            if (logger.isDebugEnabled()) {
                DatabaseListHolder dbList = Database.getDatabaseList(event.mParameter);

                if (dbList != null && dbList.value != null) {
                    for (DatabaseFile f : dbList.value) {
                        logger.debug(String.format(
                                "FilesCommand: mID=%s, mFileName=%s, mFileSize=%s mStatus=%s",
                                f.mID, DataConverter.fromCompressedString(f.mFileName.mName),
                                f.mFileSize, f.mStatus));
                    }
                }
            }
            return result;
        }

        /**
         * Builds the operation with no destination and force false, using the key and saveKey
         * given at construction.
         */
        public Event createRequest() {
            FileOperation fileOp = createFileOperation(files, admin, message, "", delaySec, false,
                    decryptKey, saveKey);
            Any param = getProxy().createAny();
            FileOperationHelper.insert(param, fileOp);
            return ComponentObjects.createEvent(6, operation, param);
        }

        /**
         * Used by MessageFilesCommand: sends the given message with zero delay and no key.
         */
        protected Event createFileRequest(String message) {
            FileOperation op = createFileOperation(files, message, 0);
            Any param = getProxy().createAny();
            FileOperationHelper.insert(param, op);
            return ComponentObjects.createEvent(6, operation, param);
        }

        private FileOperation createFileOperation(List<String> files, String message, int delay) {
            // Re-reads the session's user name each time, so the admin field reflects the session
            // at request time, not only at construction.
            admin = SessionManager.getInstance().getSession(sessionID).getUserName();
            return createFileOperation(files, admin, message, "", delay, false, "", false);

        }

        /*
         * create the structure operation the server expects and set the server message
         */
        protected static FileOperation createFileOperation(List<String> fileList, String admin,
                String message, String destination, int delaySeconds, boolean force, String key,
                boolean saveKey) {
            // A null or empty list leaves mFiles as the empty array from createNewFileOperation;
            // two paths, for example, give mFiles two compressed strings in list order.
            FileOperation fileOp = createNewFileOperation();

            if (fileList != null && fileList.isEmpty() == false) {
                int numFiles = fileList.size();
                fileOp.mFiles = new short[numFiles][];
                int i = 0;
                for (String p : fileList) {
                    fileOp.mFiles[i++] = DataConverter.toCompressedString(p).value;
                }

            }
            return createFileOperation(fileOp, admin, message, destination, delaySeconds, force,
                    key, saveKey);
        }
        /**
         * Same as the list form but by database IDs: mFiles stays empty and the IDs are copied
         * into a new mDBList, so later changes to the caller's array do not reach the request.
         */
        protected static FileOperation createFileOperation(int[] databaseID, String admin,
                String message, String destination, int delaySeconds, boolean force, String key,
                boolean saveKey) {
            FileOperation fileOp = createNewFileOperation();

            fileOp.mFiles = DataConverter.emptyArrayOfShorts;
            fileOp.mDBList = DataConverter.emptyInts;
            if (databaseID != null && databaseID.length != 0) {

                fileOp.mDBList = new int[databaseID.length];

                System.arraycopy(databaseID, 0, fileOp.mDBList, 0, databaseID.length);

            }

            return createFileOperation(fileOp, admin, message, destination, delaySeconds, force,
                    key, saveKey);
        }

        /**
         * Fills the common members and resets mFilePathList to an empty array. The decrypt key is
         * written only for valid text; otherwise the earlier empty value stays. mDBList and
         * mSchedName are left as the caller set them.
         */
        protected static FileOperation createFileOperation(FileOperation op, String admin,
                String message, String destination, int delaySeconds, boolean force, String key,
                boolean saveKey) {
            op.mAdminName = DataConverter.toCompressedString(admin).value;
            op.mFilePathList = new EventPath[0];
            op.mMessage = DataConverter.toCompressedString(message).value;
            op.mDestination = DataConverter.toCompressedString(destination).value;
            op.mGraceTime = delaySeconds;
            op.mForce = force;
            op.mSaveDecryptKey = saveKey;
            if (StringUtils.isValidText(key)) {
                op.mDecryptKey = DataConverter.toCompressedString(key).value;
            }

            return op;
        }

        /**
         * Gives every array and nested member a non-null empty value, including the nested
         * mDestPath, so the struct can be marshalled when a caller sets only a few members.
         */
        protected static FileOperation createNewFileOperation() {
            FileOperation fileOp = new FileOperation();
            fileOp.mDestination = DataConverter.emptyShorts;
            fileOp.mSchedName = DataConverter.emptyShorts;
            fileOp.mAdminName = DataConverter.emptyShorts;

            fileOp.mFiles = DataConverter.emptyArrayOfShorts;
            fileOp.mFilePathList = new EventPath[0];
            fileOp.mMessage = DataConverter.emptyShorts;
            fileOp.mDecryptKey = DataConverter.emptyShorts;
            fileOp.mDecryptKeyHint = DataConverter.emptyShorts;
            fileOp.mDestPath = new EventPath();
            fileOp.mDestPath.mType = DataConverter.emptyShorts;
            fileOp.mDestPath.mPath = DataConverter.emptyShorts;
            fileOp.mDestPath.mName = DataConverter.emptyShorts;
            fileOp.mDestPath.mID = 0;
            fileOp.mDBList = DataConverter.emptyInts;
            fileOp.mGraceTime = 0;
            return fileOp;
        }
        /*
         * create the structure needed to check a directory path
         */
        protected static FileOperation createFileOperationDirectory(String destination,
                PathType type, boolean create) {

            // mForce carries the create flag and mSchedName carries the PathType's preference name
            // for this path check.
            FileOperation fileOp = createNewFileOperation();
            fileOp.mForce = create;
            fileOp.mDestination = DataConverter.toCompressedString(destination).value;
            fileOp.mSchedName = DataConverter.toCompressedString(type.getPrefName()).value;

            return fileOp;
        }
    }

    /**
     * The four-argument base constructor leaves the base message null, so the text is kept in this
     * subclass and handed to createFileRequest.
     */
    private static class MessageFilesCommand extends FilesCommand {

        private String message;

        public MessageFilesCommand(List<String> files, String message, ComponentObjects proxy,
                int sessionID) {
            super(files, 9, proxy, sessionID);
            this.message = message;
        }

        @Override
        public Event createRequest() {
            return createFileRequest(this.message);
        }
    }

    /**
     * Schedule command whose event payload depends on whether a full ScheduleTask was given.
     */
    private static class SchedulesCommand extends AbstractCommand {
        private int scheduleID;
        private String admin;
        private int operation;
        private ScheduleTask schedule;

        public SchedulesCommand(int scheduleID, int operation, String admin,
                ScheduleTask schedule, ComponentObjects proxy) {
            super(proxy);

            this.scheduleID = scheduleID;
            this.schedule = schedule;
            this.admin = admin;
            this.operation = operation;
        }

        /**
         * With a task, its full ScheduleOperation is sent; without one, only a
         * ScheduleQuickOperation with ID and admin name.
         */
        public Event createRequest() {
            Any param = getProxy().createAny();

            if (schedule != null) {
                ScheduleOperationHelper.insert(param, schedule.getScheduleOperation());
            } else {
                ScheduleQuickOperation schedOp = createScheduleOperation();
                ScheduleQuickOperationHelper.insert(param, schedOp);
            }

            return ComponentObjects.createEvent(15, operation, param);
        }

        private ScheduleQuickOperation createScheduleOperation() {
            ScheduleQuickOperation sched = new ScheduleQuickOperation();

            sched.mIndex = scheduleID;

            sched.mAdminName = DataConverter.toCompressedString(admin).value;

            return sched;
        }
    }

    /**
     * Writes a list of preferences under the Preferences context.
     */
    public static class SetPreferencesCommand extends AbstractCommand {
        private List<DBSPreference> list;

        public SetPreferencesCommand(ComponentObjects proxy, List<DBSPreference> list) {
            super(proxy);
            this.list = list;

        }

        /**
         * Nests the preferences two levels deep: an outer one-element list whose entry is named by
         * PREF_CONTEXT and whose Value holds every DBSPreference converted with a fresh Any. Three
         * preferences, for example, give an outer list of 1 and an inner list of 3.
         */
        public Event createRequest() {

            Preference[] pref = new Preference[1];
            pref[0] = new Preference();
            pref[0].Name = TypeUtils.charArrayToShortArray(PREF_CONTEXT.toCharArray());
            pref[0].Value = getProxy().createAny();
            pref[0].DefString = DataConverter.emptyShorts;
            pref[0].Comment = DataConverter.emptyShorts;
            Preference[] prefs = new Preference[list.size()];
            int i = 0;
            for (DBSPreference p : list) {
                prefs[i++] = p.getPreference(getProxy().createAny());
            }
            PreferenceListHelper.insert(pref[0].Value, prefs);

            Any param = getProxy().createAny();
            PreferenceListHelper.insert(param, pref);

            return ComponentObjects.createEvent(10, 2, param);
        }
    }

    /**
     * Writes one web connection's settings and, on success, reads the settings the server sends
     * back into the same WPCAuthInfo.
     */
    public static class SetWebConnectionCommand extends AbstractCommand {
     // names the client will send back
        
        // preferences
        public static final String INDEX = "Index";
        public static final String ENABLED = "Enabled";
        public static final String IDENTIFIER = "Identifier";
        public static final String PASSPHRASE = "Passphrase";
        public static final String URL = "URL";
        public static final String HOST = "Host";
        public static final String HTTPPORT = "HttpPort";
        public static final String HTTPSPORT = "HttpsPort";
        public static final String USESECURECONNECTION = "UseSecureConnection";

        // need to know how many preferences in a web config
        private static final int NUM_PREFS = 9;
        
        /**
         * Both the source of the outgoing values and the target that handleResponse fills from the
         * reply.
         */
        private WPCAuthInfo webPrefs;

        public SetWebConnectionCommand(ComponentObjects proxy, WPCAuthInfo webPrefs) {
            super(proxy);
            this.webPrefs = webPrefs;
        }

        /**
         * Three levels: the outer list holds one entry named by WC_CONTEXT. Its Value holds one
         * entry named by the decimal index (index 3 gives the name "3"), whose Value holds the
         * nine preferences from getPreferences.
         */
        public Event createRequest() {
            Preference pref = new Preference();
            pref.Name = TypeUtils.charArrayToShortArray(Integer.toString(webPrefs.getIndex()).toCharArray());
            pref.Value = getProxy().createAny();
            pref.Comment = DataConverter.emptyShorts;
            pref.DefString = DataConverter.emptyShorts;
            PreferenceListHelper.insert(pref.Value,getPreferences());
                        
            Preference[] params = new Preference[1];
            params[0] = new Preference();
            params[0].Name = TypeUtils.charArrayToShortArray(WC_CONTEXT.toCharArray());
            params[0].Value = getProxy().createAny();
            params[0].Comment = DataConverter.emptyShorts;
            params[0].DefString =  DataConverter.emptyShorts;
            PreferenceListHelper.insert(params[0].Value, new Preference[] {pref});
                        
            Any param = getProxy().createAny();
            PreferenceListHelper.insert(param, params);
            return ComponentObjects.createEvent(10, 2, param);
        }
        
        @Override
        public FMSError handleResponse(Event event) {

            // The reply is scanned only on an ok result. The first entry whose name equals
            // WC_CONTEXT ignoring case supplies the list for setPreferences, and later entries are
            // not looked at.
            FMSError result = super.handleResponse(event);

            if (result.ok()) {

                Any param = event.mParameter;

                Preference[] prefs = PreferenceListHelper.extract(param);

                for (Preference p : prefs) {
                    String name = DataConverter.fromCompressedString(p.Name);

                    if (WC_CONTEXT.compareToIgnoreCase(name) == 0) {
                        setPreferences(PreferenceListHelper.extract(p.Value));
                        break;
                    }
                }
            }

            return result;
        }
        

        /**
         * Names are matched exactly, unlike the case-insensitive context match; unknown names and
         * entries without a Value are skipped. For the two flags any long other than 0 means true,
         * so 2 enables.
         */
        public void setPreferences(Preference[] prefs)
        {
            logger.debug(prefs);
            for(Preference pref : prefs){
                String name = DataConverter.fromCompressedString(pref.Name);
                if(INDEX.equals(name)){
                    if(pref.Value != null){
                        webPrefs.setIndex(pref.Value.extract_long());
                    }
                    
                }else if(ENABLED.equals(name)){
                    if(pref.Value != null){
                        webPrefs.setEnabled(pref.Value.extract_long() != 0);
                    }
                }else if(IDENTIFIER.equals(name)){
                    if(pref.Value != null){
                        short[] value = CompressedStringHelper.extract(pref.Value);
                        webPrefs.setIdentifier(DataConverter.fromCompressedString(value));
                    }
                }else if(PASSPHRASE.equals(name)){
                    if(pref.Value != null){
                        short[] value = CompressedStringHelper.extract(pref.Value);
                        webPrefs.setPassphrase(DataConverter.fromCompressedString(value));
                    }
                }else if(URL.equals(name)){
                    if(pref.Value != null){
                        short[] value = CompressedStringHelper.extract(pref.Value);
                        webPrefs.setUrl(DataConverter.fromCompressedString(value));
                    }
                }else if(HOST.equals(name)){
                    if(pref.Value != null){
                        short[] value = CompressedStringHelper.extract(pref.Value);
                        webPrefs.setHost(DataConverter.fromCompressedString(value));
                    }
                }else if(HTTPPORT.equals(name)){
                    if(pref.Value != null){
                        webPrefs.setHttpPort(pref.Value.extract_long());
                    }
                }else if(HTTPSPORT.equals(name)){
                    if(pref.Value != null){
                        webPrefs.setHttpsPort(pref.Value.extract_long());
                    }
                }else if(USESECURECONNECTION.equals(name)){
                    if(pref.Value != null){
                        webPrefs.setUseSecureConnection(pref.Value.extract_long() != 0);
                    }
                }
                
            }
        }
        
        /**
         * Slots 0 to 8 are all filled, so NUM_PREFS must grow with any new entry, or the extra
         * index throws ArrayIndexOutOfBoundsException. Flags are sent as 1 or 0 and strings as
         * compressed strings.
         */
        public Preference[] getPreferences(){
            Preference[] prefs = new Preference[NUM_PREFS];
            prefs[0] = new Preference();
            prefs[0].Name = TypeUtils.charArrayToShortArray(INDEX.toCharArray());
            prefs[0].Value = getProxy().createAny();
            prefs[0].Value.insert_long(webPrefs.getIndex());
            prefs[0].DefString = DataConverter.emptyShorts;
            prefs[0].Comment = DataConverter.emptyShorts;

            prefs[1] = new Preference();
            prefs[1].Name = TypeUtils.charArrayToShortArray(IDENTIFIER.toCharArray());
            prefs[1].Value = getProxy().createAny();
            CompressedStringHelper.insert(prefs[1].Value, DataConverter.toCompressedString(webPrefs.getIdentifier()).value);
            prefs[1].DefString = DataConverter.emptyShorts;
            prefs[1].Comment = DataConverter.emptyShorts;

            prefs[2] = new Preference();
            prefs[2].Name = TypeUtils.charArrayToShortArray(PASSPHRASE.toCharArray());
            prefs[2].Value = getProxy().createAny();
            CompressedStringHelper.insert(prefs[2].Value, DataConverter.toCompressedString(webPrefs.getPassphrase()).value);
            prefs[2].DefString = DataConverter.emptyShorts;
            prefs[2].Comment = DataConverter.emptyShorts;

            prefs[3] = new Preference();
            prefs[3].Name = TypeUtils.charArrayToShortArray(URL.toCharArray());
            prefs[3].Value = getProxy().createAny();
            CompressedStringHelper.insert(prefs[3].Value, DataConverter.toCompressedString(webPrefs.getUrl()).value);
            prefs[3].DefString = DataConverter.emptyShorts;
            prefs[3].Comment = DataConverter.emptyShorts;

            prefs[4] = new Preference();
            prefs[4].Name = TypeUtils.charArrayToShortArray(ENABLED.toCharArray());
            prefs[4].Value = getProxy().createAny();
            prefs[4].Value.insert_long(webPrefs.isEnabled() ? 1 : 0);
            prefs[4].DefString = DataConverter.emptyShorts;
            prefs[4].Comment = DataConverter.emptyShorts;

            prefs[5] = new Preference();
            prefs[5].Name = TypeUtils.charArrayToShortArray(HOST.toCharArray());
            prefs[5].Value = getProxy().createAny();
            CompressedStringHelper.insert(prefs[5].Value, DataConverter.toCompressedString(webPrefs.getHost()).value);
            prefs[5].DefString = DataConverter.emptyShorts;
            prefs[5].Comment = DataConverter.emptyShorts;

            prefs[6] = new Preference();
            prefs[6].Name = TypeUtils.charArrayToShortArray(HTTPPORT.toCharArray());
            prefs[6].Value = getProxy().createAny();
            prefs[6].Value.insert_long(webPrefs.getHttpPort());
            prefs[6].DefString = DataConverter.emptyShorts;
            prefs[6].Comment = DataConverter.emptyShorts;

            prefs[7] = new Preference();
            prefs[7].Name = TypeUtils.charArrayToShortArray(HTTPSPORT.toCharArray());
            prefs[7].Value = getProxy().createAny();
            prefs[7].Value.insert_long(webPrefs.getHttpsPort());
            prefs[7].DefString = DataConverter.emptyShorts;
            prefs[7].Comment = DataConverter.emptyShorts;

            prefs[8] = new Preference();
            prefs[8].Name = TypeUtils.charArrayToShortArray(USESECURECONNECTION.toCharArray());
            prefs[8].Value = getProxy().createAny();
            prefs[8].Value.insert_long(webPrefs.getUseSecureConnection() ? 1 : 0);
            prefs[8].DefString = DataConverter.emptyShorts;
            prefs[8].Comment = DataConverter.emptyShorts;
            return prefs;
        }
    }
    
    /*
     * Requests the preferences of the "Preferences" context and keeps the returned list.
     */
    public static class GetPreferencesCommand extends AbstractCommand {
        /**
         * Starts empty, so getPreferences returns an empty list rather than null before a
         * successful reply.
         */
        private List<DBSPreference> preferences = new ArrayList<DBSPreference>();

        public GetPreferencesCommand(ComponentObjects proxy) {
            super(proxy);
        }

        /**
         * Asks for one context: a single entry named by PREF_CONTEXT with an empty Any as its
         * value.
         */
        public Event createRequest() {
            Any any = getProxy().createAny();

            Preference pref = new Preference();
            pref.Name = DataConverter.toCompressedString(PREF_CONTEXT).value;
            pref.Value = getProxy().createAny();
            pref.Comment = DataConverter.emptyShorts;
            pref.DefString = DataConverter.emptyShorts;
            PreferenceListHelper.insert(any, new Preference[] { pref });

            return ComponentObjects.createEvent(10, 1, any);
        }

        

        public List<DBSPreference> getPreferences() {
            return preferences;
        }

        @Override
        public FMSError handleResponse(Event event) {

            FMSError result = super.handleResponse(event);

            // The list is replaced only on an ok result; a failed reply keeps the previous list.
            if (result.ok()) {
                preferences = getDBSPreferences(event.mParameter);
            }

            return result;
        }

        /**
         * method: getDBSPreferences
         * arguments: Any param
         * returns: List<DBSPreference>
         * action: takes the response list of preferences, collects them into a List and fills
         *         each DBSPreference object
         */
        static List<DBSPreference> getDBSPreferences(Any param) {
            // Only the first context named PREF_CONTEXT, ignoring case, is used; if it is missing
            // or its inner list is null or empty, an empty list is returned.
            List<DBSPreference> preferences = new ArrayList<DBSPreference>();
            Preference[] contexts = PreferenceListHelper.extract(param);


            // iterate through preferences until we get the prefs
            for (Preference p : contexts) {
                String pname = DataConverter.fromCompressedString(p.Name);
                if (pname.compareToIgnoreCase(PREF_CONTEXT) == 0) {
                    Preference[] plist = PreferenceListHelper.extract(p.Value);

                    if (plist != null && plist.length != 0) {
                        preferences.clear();

                        for (Preference pp : plist) {
                            preferences.add(new DBSPreference(pp));
                        }
                    }

                    break;

                }
            }
            return preferences;
        }
        

    }
    
    /**
     * Blocks the calling thread for at most DEFAULT_TIMEOUT milliseconds while getSystemScripts
     * runs. The returned list is a copy, so paths arriving after the timeout are not in it, and
     * with no reply in time it is empty.
     */
    public List<UniversalPath> getScriptFileList() {
        final ArrayList<UniversalPath> scripts = new ArrayList<UniversalPath>();
        BasicResponse response = new BasicResponse() {
            public FMSError handleResponse(Event event) {
                FMSError result = super.handleResponse(event);

                if (result.ok()) {
                    // Same lock the caller waits on: wait releases it, so the handler can enter
                    // while the caller is blocked, and notifyAll wakes the caller.
                    synchronized (scripts) {
                        EventPath[] files = Folder.getEventPathList(event.mParameter);
                        if (files != null) {
                            int size = files.length;
                            for (int i = 0; i < size; i++) {
                                scripts.add(new UniversalPath(files[i]));
                                scripts.notifyAll();
                            }
                        }
                    }

                }

                return result;
            }
        };


        // Taking the lock before sending means a reply on another thread cannot add and notify
        // before the caller starts waiting.
        synchronized (scripts) {
            getSystemScripts(response);

            try {
                scripts.wait(DEFAULT_TIMEOUT);// got to have a timeout to avoid deadlock
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag after printing the stack trace, then falls through
                // to return what has arrived so far.
                Thread.currentThread().interrupt();
            }
            return new ArrayList<UniversalPath>(scripts);
        }

    }
}
