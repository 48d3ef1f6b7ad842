/*
 * Loads localized admin-server strings once, when the class initializes, from an XML properties
 * resource chosen by the default locale's language, and resolves them through getMessage. The
 * String constants are lookup keys whose value is their own name, and the int constants are event
 * log ids. getMessage returns the key itself when no text is loaded for it. A missing resource
 * therefore shows key names instead of failing.
 */
package com.zendalix.adminserver;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Properties;

public class Messages 
{
	/**
	 * Filled only by the static initializer. It stays empty if both the language file and the
	 * English file fail to load.
	 */
	private static Properties		 sProp = new Properties();
	private static ClassLoader		 sCLoader = Messages.class.getClassLoader();

    /**
     * Resource path without the _<lang>.xml suffix the initializer appends.
     */
    private static final String MESSAGE_FILE = "com/zendalix/adminserver/admin_server_strings";  //$NON-NLS-1$

    /**
     * Each key constant's value equals its name. getMessage looks it up in sProp and returns this
     * same string when the loaded file has no such entry.
     */
    public static final String LOG_CANTSTART = "LOG_CANTSTART";  //$NON-NLS-1$
    public static final String LOG_RESTORECONFIG = "LOG_RESTORECONFIG";  //$NON-NLS-1$
    public static final String LOG_AUTHORIZATION_OK = "LOG_AUTHORIZATION_OK"; // $NON-NLS-1$
    public static final String LOG_SERVICERESOLVED = "LOG_SERVICERESOLVED";
    public static final String LOG_GUIDSET = "LOG_GUIDSET";
    public static final String LOG_STARTCONFIGURE = "LOG_STARTCONFIGURE";
    public static final String LOG_DONECONFIGURE = "LOG_DONECONFIGURE";

    /**
     * Debug text keys; like every key here they resolve through sProp or fall back to their own
     * name.
     */
    public static final String DEBUG_CREATEMANAGER = "DEBUG_CREATEMANAGER";  //$NON-NLS-1$
    public static final String DEBUG_ENTERMETH = "DEBUG_ENTERMETH";  //$NON-NLS-1$
    public static final String DEBUG_STARTMETHOD = "DEBUG_STARTMETHOD";  //$NON-NLS-1$
    public static final String DEBUG_LEAVEMETH = "DEBUG_LEAVEMETH";  //$NON-NLS-1$
    public static final String DEBUG_SHOWVALUE = "DEBUG_SHOWVALUE";  //$NON-NLS-1$
    public static final String DEBUG_REQRETRYOK = "DEBUG_REQRETRYOK";  //$NON-NLS-1$
    public static final String DEBUG_SENDREQ = "DEBUG_SENDREQ";  //$NON-NLS-1$
    public static final String DEBUG_RESETCONN = "DEBUG_RESETCONN";  //$NON-NLS-1$
    public static final String DEBUG_STARTTHREAD = "DEBUG_STARTTHREAD";  //$NON-NLS-1$
    
    /**
     * Error text keys. If, say, ERROR_LOCKUNAVAIL is missing from the loaded file, the caller
     * receives the literal string ERROR_LOCKUNAVAIL as the message.
     */
    public static final String ERROR_ADMINSERVER_SETUP = "ERROR_ADMINSERVER_SETUP";  //$NON-NLS-1$
	public static final String ERROR_CREATEMANAGER = "ERROR_CREATEMANAGER";  //$NON-NLS-1$
	public static final String ERROR_READFILE = "ERROR_READFILE";  //$NON-NLS-1$
	public static final String ERROR_PARSEFILE = "ERROR_PARSEFILE";  //$NON-NLS-1$
	public static final String ERROR_CONFIG = "ERROR_CONFIG";  //$NON-NLS-1$
	public static final String ERROR_CONFIG_NOT_FOUND = "ERROR_CONFIG_NOT_FOUND";  //$NON-NLS-1$
	public static final String ERROR_CONFIG2 = "ERROR_CONFIG2";  //$NON-NLS-1$
	public static final String ERROR_SAVECONFIG = "ERROR_SAVECONFIG";  //$NON-NLS-1$
	public static final String ERROR_NOCONFIGPARAM = "ERROR_NOCONFIGPARAM";  //$NON-NLS-1$
	public static final String ERROR_SENDREQ = "ERROR_SENDREQ";  //$NON-NLS-1$
	public static final String ERROR_GETRESP = "ERROR_GETRESP";  //$NON-NLS-1$
	public static final String ERROR_PARSERESP = "ERROR_PARSERESP";  //$NON-NLS-1$
	public static final String ERROR_CREATECONN = "ERROR_CREATECONN";  //$NON-NLS-1$
	public static final String ERROR_STARTACTION = "ERROR_STARTACTION";  //$NON-NLS-1$
	public static final String ERROR_STOPACTION = "ERROR_STOPACTION";  //$NON-NLS-1$
	public static final String ERROR_FINDCOMP = "ERROR_FINDCOMP";  //$NON-NLS-1$
	public static final String ERROR_AUTHORIZATION = "ERROR_AUTHORIZATION"; // $NON-NLS-1$
	public static final String ERROR_AUTHORIZATION_SETUP = "ERROR_AUTHORIZATION_SETUP";  //$NON-NLS-1$
	public static final String ERROR_LOCKUNAVAIL = "ERROR_LOCKUNAVAIL";  //$NON-NLS-1$
	public static final String ERROR_ENCRDECR = "ERROR_ENCRDECR"; //$NON-NLS-1$
	public static final String ERROR_DISCOVERY_SETUP = "ERROR_DISCOVERY_SETUP"; //$NON-NLS-1$
	public static final String ERROR_NO_WPE_ENTRY = "ERROR_NO_WPE_ENTRY"; //$NON-NLS-1$
	public static final String ERROR_MAX_WPE_LIMIT = "ERROR_MAX_WPE_LIMIT"; //$NON-NLS-1$
    public static final String ERROR_WS_ENTRY_EXISTS = "ERROR_WS_ENTRY_EXISTS"; //$NON-NLS-1$
    public static final String ERROR_TEST_WEBSERVER = "ERROR_TEST_WEBSERVER"; //$NON-NLS-1$
	public static final String ERROR_VERSION_MISMATCH = "ERROR_VERSION_MISMATCH"; // $NON-NLS-1$
    public static final String ERROR_LOOKUP_WORKER = "ERROR_LOOKUP_WORKER";  //$NON-NLS-1$
    public static final String ERROR_LOOKUP_MASTER = "ERROR_LOOKUP_MASTER";  //$NON-NLS-1$
    public static final String ERROR_ADDRESS_ALREADY_LISTED = "ERROR_ADDRESS_ALREADY_LISTED";  //$NON-NLS-1$
    public static final String ERROR_UNSUPPORTED_OP = "ERROR_UNSUPPORTED_OP";  //$NON-NLS-1$
    
    public static final String WEB_TOOLS_LAUNCH_TITLE = "WEB_TOOLS_LAUNCH_TITLE";  //$NON-NLS-1$
    public static final String ADMIN_LAUNCH_TITLE = "ADMIN_LAUNCH_TITLE"; //$NON-NLS-1$

    public static final String HOURLY_DEFAULT_SCHEDULE = "HOURLY_DEFAULT_SCHEDULE"; //$NON-NLS-1$
    public static final String DAILY_DEFAULT_SCHEDULE = "DAILY_DEFAULT_SCHEDULE"; //$NON-NLS-1$
    public static final String WEEKLY_DEFAULT_SCHEDULE = "WEEKLY_DEFAULT_SCHEDULE"; //$NON-NLS-1$
    
    /**
     * Severity label keys, resolved like the other keys.
     */
    public static final String INFORMATION = "INFORMATION"; //$NON-NLS-1$
    public static final String WARNING = "WARNING"; //$NON-NLS-1$
    public static final String ERROR = "ERROR"; //$NON-NLS-1$

    // event log ids
    public static int DbsLogMessage_BeginUploadFile = 0xCA00029C;
    /**
     * The L suffix makes each hex literal a long, and the (int) cast keeps its low 32 bits. That
     * gives the same int as writing the hex as a plain int literal, as BeginUploadFile does; e.g.
     * (int) 0xCA00029DL equals 0xCA00029D, a negative int.
     */
    public static int DbsLogMessage_EndUploadFile = (int) 0xCA00029DL;
    public static int DbsLogMessage_UploadFileError = (int) 0x4A00029EL;
    public static int DbsLogMessage_UploadFileCancelled = (int) 0xCA00029FL;
    public static int DbsLogMessage_BeginDownloadFile = (int) 0xCA0002F1L;
    public static int DbsLogMessage_EndDownloadFile = (int) 0xCA0002F2L;
    public static int DbsLogMessage_DownloadFileError = (int) 0x4A0002F3L;
    public static int DbsLogMessage_DownloadFileCancelled = (int) 0xCA0002F4L;
    public static int DbsLogMessage_EmailNotificationFailed = (int) 0x8C0002B7L;
    public static int DbsLogMessage_AdminConnect = 0xC3000206;
    /**
     * Casting an int literal to int changes nothing; the value is the same as without the cast.
     */
    public static int DbsLogMessage_AdminDisconnect = (int) 0xC3000208;
    public static int DbsLogMessage_AdminAuthenticationFailed = (int) 0x8300020AL;
    public static int DbsLogMessage_AdminConsoleHostManyFailed = (int) 0x430003FBL;
    public static int DbsLogMessage_AdminConsoleUserManyFailed = (int) 0x430003FCL;
    public static int DbsLogMessage_AdminGroupCreated = 0xC40002CA;
    public static int DbsLogMessage_AdminGroupDeleted = (int) 0xC40002CB;
    public static int DbsLogMessage_AdminGroupModified = (int) 0xC40002CCL;
    public static int DbsLogMessage_AdminGroupRenamed = (int) 0xC40002CDL;
    public static int DbsLogMessage_SettingsNotTransferred = (int) 0x840003DCL;
    public static int DbsLogMessage_AutoStartDBSEnabled = (int) 0xC40003C4L;
    public static int DbsLogMessage_AutoStartDBSDisabled = (int) 0xC40003C5L;
    public static int DbsLogMessage_AutoStartWPEEnabled = (int) 0xC40003C6L;
    public static int DbsLogMessage_AutoStartWPEDisabled = (int) 0xC40003C7L;
    
    public static int DbsLogMessage_CloudStartVersionUpgrade = (int) 0xC40003FDL;
    /**
     * Derived as the start id plus one, so with start 0xC40003FD this is 0xC40003FE. Changing the
     * start id moves this value too, while the matching failure id is a separate literal.
     */
    public static int DbsLogMessage_CloudVersionUpgradeSuccess = DbsLogMessage_CloudStartVersionUpgrade+1;
    public static int DbsLogMessage_CloudVersionUpgradeFailure = (int) 0x440003FFL;
    
    public static int DbsLogMessage_CloudStartVMUpgrade = (int) 0xC4000400L;
    /**
     * Start plus one again: 0xC4000400 + 1 gives 0xC4000401.
     */
    public static int DbsLogMessage_CloudVMUpgradeSuccess = DbsLogMessage_CloudStartVMUpgrade+1;
    public static int DbsLogMessage_CloudVMUpgradeFailure = (int) 0x44000402L;
    
    public static int DbsLogMessage_CloudStartVolumeUpgrade = (int) 0xC4000403L;
    /**
     * 0xC4000403 + 1 gives 0xC4000404.
     */
    public static int DbsLogMessage_CloudVolumeUpgradeSuccess = DbsLogMessage_CloudStartVolumeUpgrade+1;
    public static int DbsLogMessage_CloudVolumeUpgradeFailure = (int) 0x44000405L;
    
    public static int DbsLogMessage_CloudStartVMMaintenance = (int) 0xC4000406L;
    /**
     * 0xC4000406 + 1 gives 0xC4000407.
     */
    public static int DbsLogMessage_CloudVMMaintenanceSuccess = DbsLogMessage_CloudStartVMMaintenance+1;
    public static int DbsLogMessage_CloudVMMaintenanceFailure = (int) 0x44000408L;
    
	/**
	 * Runs once when the class initializes. getResourceAsStream returns null when the language
	 * file is missing, and loadFromXML then throws, which sends control to the English fallback.
	 * If that also fails, the exception is ignored and sProp stays empty, so getMessage returns
	 * keys.
	 */
	static
    {
		try {
			// E.g. language "de" loads com/zendalix/adminserver/admin_server_strings_de.xml
			// through the class loader.
			String lang = Locale.getDefault().getLanguage();
			String file = MESSAGE_FILE + "_" + lang + ".xml";			 //NOT externalized for i18n
			sProp.loadFromXML(sCLoader.getResourceAsStream(file));
		} catch (Exception e) {
			// probably just don't have the resource file. use the default
			String file = MESSAGE_FILE + "_" + "en" + ".xml";
			try {
				sProp.loadFromXML(sCLoader.getResourceAsStream(file));
			} catch (Exception x) {
			}
		}
    }
	
	/**
	 * Passes a null array, not an empty one, so the text comes back exactly as stored.
	 * Placeholders stay unfilled and apostrophes are not doubled.
	 */
	public static String getMessage(String s)
	{
		return getMessage(s, (Object[])null);
	}
    
	/**
	 * Returns the key itself when it has no loaded text, and otherwise formats with MessageFormat.
	 * E.g. stored text "Can't open {0}" with argument "a.xml" becomes "Can''t open {0}" and then
	 * "Can't open a.xml".
	 */
	public static String getMessage(String s, Object... esObj)
	{
		if ( sProp == null ) return s;
		if ( sProp.containsKey(s) == false ) return s;
		String ret = sProp.getProperty(s);
		if ( esObj == null ) return ret;
		
		// message format treats a single apostrophe to be an escape char for a single quote
		// and two apostrophes to be a single quote.  Since we want a single apostrophe displayed
		// we replace all apostrophes with two of them, thereby allowing MessageFormat to replace each
		// sequence with a single apostrophe.
		String escapedRet = ret.replace("\'", "\'\'");
		// Since every apostrophe is doubled, stored text cannot quote braces. A brace in the text
		// is always read as the start of a placeholder.
		return MessageFormat.format(escapedRet, esObj);
		
	}

}
