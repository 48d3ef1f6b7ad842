/*
 * Shared constants for the admin server: component names, resource paths, service discovery types
 * and default ports, integer command codes for control requests, helper action flags, polling
 * intervals, request parameter names, log viewer limits and Base64 key strings. Interface fields
 * are implicitly public static final, so code can implement the interface or qualify each name
 * with AdminServerConstants.
 */
package com.zendalix.adminserver;

// static interface used to have constants that don't need to be global
public interface AdminServerConstants
{
    // config map constants
	public static final String CONFIG_MAP_FILE_NAME = 
		"com/zendalix/adminserver/configmap.xml";  // file name from root of JAR

	/**
	 * NUMWPE1 and NUMWPE2 carry the same digits as the WPE1 and WPE2 suffixes, so code can move
	 * between the string and numeric forms of an engine.
	 */
	public static final String WPE = "wpe";
	public static final String WPE1 = "wpe1";
	public static final String WPE2 = "wpe2";
	public static final int NUMWPE1 = 1;
	public static final int NUMWPE2 = 2;
	public static final String DBS = "dbs";
	public static final String WS = "ws";
	public static final String ADMIN = "admin";
	public static final String ALL = "all";
    
    public static final int MAX_WPE_COUNT = 1;
    
    //constant values for JmDNS
    public static final String ADMINSERVER_SERVICE = "_http._tcp.";
    public static final String ADMINHELPER_SERVICE = "_fmserver-admin._tcp.";
    /**
     * The suffix is "." + ADMINHELPER_SERVICE + "local", so a full instance name such as
     * "host1._fmserver-admin._tcp.local" ends with it, and stripping it leaves "host1".
     */
    public static final String ADMINHELPER_SERVICE_SUFFIX = "._fmserver-admin._tcp.local";
    public static final int DEFAULT_WEBSERVER_PORT = 80;
    public static final int DEFAULT_HELPER_PORT = 16000;
    public static final String UNKNOWN_WEBSERVER_TYPE = "unknown";
    
    // Control Commands
    public static final int ENABLE_WPE1_HELPER = 1;
    /**
     * ENABLE_WPE1_HELPER and ENABLE_WPE2_HELPER use the same numbers, 1 and 2, as NUMWPE1 and
     * NUMWPE2.
     */
    public static final int ENABLE_WPE2_HELPER = 2;
    public static final int ENABLE_WS_HELPER = 3;
    public static final int DISABLE_WPE_HELPER = 4;
    public static final int DISABLE_WS_HELPER = 5;
    public static final int PING_HELPER = 6;
    public static final int LIST_WEBSERVERS = 7;
    public static final int PRECONFIG_WS = 8;
    public static final int UNPRECONFIG_WS = 9;
    public static final int DBS_AUTO_START_ON = 10;
    public static final int DBS_AUTO_START_OFF = 11;
	public static final int WPE_AUTO_START_ON = 12;
    public static final int WPE_AUTO_START_OFF = 13;
    public static final int DBS_STARTUP_MANUAL = 14;
    public static final int DBS_STARTUP_AUTO = 15;
    public static final int WPE_STARTUP_MANUAL = 16;
    public static final int WPE_STARTUP_AUTO = 17;
    public static final int STATUS_REQUEST = 18;
    public static final int START_REQUEST = 19;
    public static final int STOP_REQUEST = 20;
    public static final int RESTART_REQUEST = 21;
    public static final int GRACEFUL_REQUEST = 22;
    /**
     * Codes 23 and 24 are not assigned, and the sequence resumes at 25, so command values must be
     * compared exactly rather than treated as a range.
     */
    public static final int ENABLE_JMDNS = 25;
    public static final int ENABLE_PHP = 26;
    public static final int DISABLE_PHP = 27;
    /**
     * These redeploy variants use their own codes, 28 and 29, rather than reusing 4 and 5.
     */
    public static final int DISABLE_WPE_HELPER_W_REDEPLOY = 28;
    public static final int DISABLE_WS_HELPER_W_REDEPLOY = 29;
    public static final int XDBC_AUTO_START_ON = 30;
    public static final int XDBC_AUTO_START_OFF = 31;
    /**
     * Codes 32 through 39 are not assigned. Any new command needs a value that no constant in this
     * block uses.
     */
    public static final int CHANGE_DBS_DATA_PORT = 40;
    public static final int INSTALL_CERTIFICATE = 41;
    public static final int USE_SECURE_CONNECTION = 42;
    public static final int SEND_MASTER_KEY = 43;
    public static final int AUTHENTICATE = 44;
    
    public static final int SET_STANDBY_WPE = 45;
    public static final int UNSET_STANDBY_WPE = 46;
    public static final int GET_REMOTE_LOG_FILE = 47;
    public static final int SAVE_SETTINGS = 48;
    
    public static final int FMDAPI_ENABLE = 49;
    public static final int FMDAPI_DISABLE = 50;
    public static final int FMDAPI_STARTUP_MANUAL = 51;
    public static final int FMDAPI_STARTUP_AUTO = 52;
    
    //Constands for "flag" argument
    public static final int DISABLE_HELPER_ACTION = 1;
    /**
     * These flag values overlap the command codes 1 and 2. They must only be read from the flag
     * argument and never compared against a command.
     */
    public static final int ENABLE_HELPER_ACTION = 2;

    /**
     * default user interface language 
     */
    public static final String DEFAULT_LANGUAGE = "en";
    
    /**
     * Constants for determining the web server type, for purposes of editing
     * logic and error constants
     */
    public static final String APACHE = "apache";
    /**
     * APACHE is lower case and IIS is upper case, and String.equals is case sensitive, so web
     * server type strings must match this exact spelling.
     */
    public static final String IIS = "IIS";

	/**
	 * Written as seconds times 1000, these evaluate to 30000 and 5000. The active ping value is
	 * one sixth of the sleep value.
	 */
	public static final int STATUS_SLEEP_INTERVAL = 30 * 1000;
	public static final int STATUS_ACTIVE_PING_INTERVAL = 5 * 1000;
	
	// request parameter names
	public static final String PLATFORM = "platform";
	public static final String ADDRESS = "address";
	
	// server type value
	public static final String SERVERTYPE_SERVERONLY = "server";
	
	//max days for LogViewer
    public static final int LOGVIEWER_MAX_DAYS = 93;
    /**
     * Both paths begin and end with '/', and the cache path is the logs path with "cache/" added,
     * so either can be joined directly between a base path and a file name.
     */
    public static final String LOGS_FOLDER="/Logs/";
	public static final String LOGS_CACHE_FOLDER="/Logs/cache/";
    
    //Base64-encoded Blowfish keys
    public static final String DKEY_1_0 = "CBuhsjGXZA==TI2RfmFaRw==";
    /**
     * Authenticator.encodeString Base64-decodes DKEY_1_1 and uses the bytes as its Blowfish
     * encryption key. decodeString instead gets its key bytes from the caller.
     */
    public static final String DKEY_1_1 = "TI2RfmFaRw==CBuhsjGXZA==";
    
}
