/*
 * Holds the fixed wording used to report deployment progress, plus ConfigResult records that each
 * pair an action label with result text, a numeric code and a flag saying whether a result
 * applies. Most constants are complete step labels. Those ending in a space or colon-space, such
 * as STEP or SET_DBS_AUTOSTART, read as prefixes for an appended value, so STEP + 3 gives "Step
 * 3". Those starting with ": " read as suffixes to another label. Constructors replace null text
 * with empty strings, and the private fields have no setters, so a record never changes after
 * construction.
 */
package com.zendalix.deployment;

// Action, result and code of a deployment step
public class ConfigResult
{
    // Progress strings
    static public final String STEP = "Step ";
    /**
     * A complete label; nothing needs to be appended.
     */
    static public final String OPEN_DEPLOYMENT_LOG = "Open deployment.log file";
    /**
     * Ends in a space so time text can follow; DEPLOYMENT_FINISHED_AT is its closing pair, and
     * DEPLOYMENT_FINISHED is the form without a time.
     */
    static public final String DEPLOYMENT_STARTED = "Deployment started at ";
    static public final String DEPLOYMENT_FINISHED_AT = "Deployment completed at ";
    static public final String DEPLOYMENT_FINISHED = "Deployment completed.";
    /**
     * The log path is literal text, so it only matches if the log file keeps that relative
     * location.
     */
    static public final String DEPLOYMENT_WRITTEN = "Results written to Logs/deployment.log on the master machine.";
    
    /**
     * Headline labels such as this one, PRECONFIGURE_WEB_SERVER and UNDO_CONFIGURE are in
     * capitals, unlike the ordinary step labels.
     */
    static public final String STARTING_DEPLOYMENT = "START DEPLOYMENT";
    static public final String OPEN_HELPER_CONN = "Open connection to helper";
    
    // PRECONFIGURE_WEB_SERVER
    static public final String PRECONFIGURE_WEB_SERVER = "SETUP: PRECONFIGURE WEB SERVER";
    static public final String CHECK_FMWEBSITE = "Check to make sure FMI web site exists";
    static public final String INSTALL_CERTIFICATE = "install certificate";
    // TEST_WEB_SERVER
    static public final String TEST_WEB_SERVER = "Test web server ";
    static public final String RETRY_WS_TEST = "Retry web server test...";
    
    /**
     * These forms start and end with a colon, so after a step number they read like "Step 2:
     * Configure web server:" from STEP + 2 + CONFIGURE_WS.
     */
    public static final String CONFIGURE_WPE = ": Configure Web Publishing Engine (WPE):";
    public static final String CONFIGURE_WS = ": Configure web server:";
    public static final String CONFIGURE_AS = ": Configure AdminServer:";
    public static final String CONFIGURE_DBS = ": Configure Database server (DBS):";
    /**
     * Has no leading colon, unlike its neighbours, so it stands alone as a heading.
     */
    public static final String UNDO_CONFIGURE = "UNDO EXISTING DEPLOYMENT";
    /**
     * The unconfigure labels follow the same colon-wrapped form as the configure labels above.
     */
    public static final String UNCONFIGURE_WPE =     ": Unconfigure Web Publishing Engine (WPE):";
    public static final String UNCONFIGURE_WS =       ": Unconfigure web server:";
    static public final String SET_WPE_AUTH_INFO = "Set WPE Authorization Info";
    static public final String UPDATE_JMDNS = "Update mDNS service info";
    /**
     * Ends with "to ", so the new setting is appended: SET_DBS_AUTOSTART + true gives "Set DBS
     * AutoStart to true".
     */
    static public final String SET_DBS_AUTOSTART = "Set DBS AutoStart to ";
    static public final String SET_DBS_STARTUP = "Set DBS Startup to ";
    static public final String WRITE_DBS_CONFIG = "Update DBS deployment configuration";
    /**
     * Same prefix form as the DBS pair above; SET_WPE_AUTOSTART below works the same way.
     */
    static public final String SET_XDBC_AUTOSTART = "Set XDBC AutoStart to ";
    static public final String SET_XDBC_STARTUP = "Set XDBC Startup to ";
    static public final String WRITE_XDBC_CONFIG = "Update XDBC deployment configuration";
    static public final String UPDATE_TOMCAT_MEM = "Configuring JWPC memory";
    static public final String SET_WPE_AUTOSTART = "Set WPE AutoStart to ";
    static public final String WRITE_WPE_CONFIG = "Update WPE deployment configuration";
    // START/STOP WEB PUBLISHING COMPONENTS
    static public final String STOP_CWPC = "Stop CWPC";
    static public final String START_CWPC = "Start CWPC";
    static public final String RESTART_CWPC = "Restart CWPC";
    static public final String STOP_JWPC = "Stop JWPC";
    static public final String START_JWPC = "Start JWPC";
    static public final String SOFT_RESTART_JWPC = "Soft restart JWPC";
    static public final String RESTART_JWPC = "Restart JWPC";
    static public final String START_WPE = "Start WPE";
    static public final String RESTART_WPE = "Restart WPE";
    static public final String STOP_WPE = "Stop WPE";
    static public final String STOP_XDBC = "Stop XDBC";
    static public final String START_XDBC = "Start XDBC";
    static public final String STOP_FMDAPI = "Stop FileMaker Data API";
    static public final String START_FMDAPI = "Start FileMaker Data API";
    static public final String RESTART_FMDAPI = "Restart FileMaker Data API";
    static public final String ADD_JVM_ROUTE = "Add JVM Route to JWPC Server XML file";
    static public final String UPDATE_JWPC_PREFS = "Update JWPC prefs file";
    static public final String CREATE_CWPC_PREFS = "Create CWPC prefs file";

    static public final String UPDATE_STATUSCONF = "Update fm-server-status configuration file";
    
    // Apache configuration
    static public final String REM_CONF_FROM_APACHE = "Remove external config file from Apache httpd.conf: ";
    /**
     * Like REM_CONF_FROM_APACHE, this ends in ": " so a file name can be appended, e.g. + "a.conf"
     * ends the label with ": a.conf".
     */
    static public final String ADD_CONF_TO_APACHE = "Add FMI config file to Apache httpd.conf: ";
    static public final String ADD_MODPROXY = "Add mod_proxy to Apache conf file";
    static public final String ADD_MODPROXY_AJP = "Add mod_proxy_ajp to Apache conf file";
    static public final String ADD_STATUS_CONF = "Add FMI status config file to Apache config file";
    /**
     * Backup and restore come in pairs, here and below for the IIS metabase, fcgiext.ini and IIS
     * configuration, one label for each direction.
     */
    static public final String BACKUP_APACHE = "Back up Apache configuration file";
    static public final String RESTORE_APACHE = "Restore Apache configuration file";
    static public final String CREATE_STATUS_CONF = "Create FMI Apache server status conf file";
    static public final String CREATE_VIRTUAL_DIR_CONF = "Create FMI virtual directory configuration file";
    static public final String CREATE_MOD_PROXY_CONF = "Create FMI mod_proxy config file";
    static public final String UPDATE_STREAMING_RULES = "Update Streaming rules";
    static public final String DISABLE_ENTROPY_PHP = "Disable entropy PHP";
    /**
     * Ends with "in ", so DISABLE_LINE + "a.conf" gives "Disable line in a.conf".
     */
    static public final String DISABLE_LINE = "Disable line in ";
    static public final String UPDATE_CONFIG_FILE = "Update config file: ";
    
    // Restart web server
    static public final String STOP_WEB_SERVER = "Stop web server";
    static public final String START_WEB_SERVER = "Start web server";
    static public final String RESTART_WEB_SERVER = "Restart web server";
    static public final String GRACEFUL_WEB_SERVER = "Graceful web server restart";
    
    // Web Services
    static public final String STOP_WEB_SERVICE = "Stop web service";
    static public final String START_WEB_SERVICE = "Start web service";
    static public final String RESTART_WEB_SERVICE = "Restart web service";
    static public final String CHECK_WEB_SERVER = "Check web server";
    static public final String WEB_SERVER_NOT_RUNNING = "Web server is not running";
    static public final String START_DEFAULT_WEBSITE = "Start default web site";
    
    // PHP for IIS
    static public final String CREATE_PHP_CONF_FILE = "Create FileMaker PHP configuration file";
    static public final String CREATE_PHP_VIRTUAL_DIR = "Create PHP test page virtual directory";
    static public final String CREATE_JAKARTA_VDIR = "Create jakarta virtual directory";
    static public final String ADD_ISAPI_RD_FILTER = "Install Isapi redirect filter";
    static public final String CREATE_ISAPI_RD_PROP = "Create isapi_redirect properties file";
    static public final String CREATE_PHP_INI_REGISTRY = "Create PHP ini registry entries";
    static public final String ADD_PHP_TO_PATH = "Add PHP path to PATH environment variable";
    static public final String START_IIS_SERVICE = "Start IIS service";
    static public final String REMOVE_PHP_INI_REGISTRY = "Remove PHP ini registry entries";
    static public final String REMOVE_PHP_FROM_PATH = "Remove PHP from PATH environment variable";
    static public final String REMOVE_FCGI_HANDLER = "Remove fastCGI handler";
    static public final String REMOVE_ISAPI_RD_PROP = "Remove isap_redirect properties file";
    static public final String BACKUP_METABASE = "Back up IIS metabase";
    static public final String RESTORE_METABASE = "Restore IIS metabase";
    /**
     * Ends in a space, so the directory name can follow; CREATE_APP and DELETE_APP below take a
     * name the same way.
     */
    static public final String CREATE_VIRTUAL_DIR = "Create Virtual directory ";
    /**
     * Prefix for the encoding value, e.g. + "UTF-8" gives "Set IIS default encoding to UTF-8".
     */
    static public final String SET_DEFAULT_ENC = "Set IIS default encoding to ";
    static public final String CREATE_WORKERS_MOUNT = "Create Workers mount file";
    static public final String INSTALL_ISAPI_WEB_EXTS = "Install ISAPIRedirect web server extensions";
    static public final String INSTALL_PHP_WEB_EXTS = "Install PHP web server extensions";
    static public final String UPDATE_PHP_INI = "Update FileMaker PHP ini file";
    static public final String CREATE_PHPRC = "Create PHPRC environment variable";
    static public final String ADD_PHP_EXTN = "Add PHP extension to IIS";
    static public final String ADD_FCGI_HANDLER = "Add fastCGI handler";
    static public final String ADD_PHP_ISAPI_RESTR = "Add PHP IsapiCgiRestriction";
    static public final String ADD_ISAPI_RESTR = "Add FileMaker Web Publishing isapiCgiRestriction";
    /**
     * The figures in this label and the three after it are literal text, not parameters, so each
     * label only reads correctly while the applied value matches it.
     */
    static public final String PHP_MAX_REQUESTS = "Set PHP instance max requests to 10000";
    static public final String PHP_ACTIVITY_TIMEOUT = "Set PHP activity timeout to 600";
    static public final String PHP_REQ_TIMEOUT = "Set PHP request timeout to 600";
    static public final String PHP_FCGI_MAX_REQUESTS = "Set PHP PHP_FCGI_MAX_REQUESTS to 10000";
    
    // IIS
    static public final String REMOVE_FMI_PHP = "Uninstall FileMaker PHP Module";
    static public final String RESTORE_FCGI = "Restore fcgiext.ini";
    static public final String BACKUP_FCGI = "Backup fcgiext.ini";
    static public final String ENABLE_WOW64 = "Enable WOW64 in IIS DefaultAppPool";
    static public final String ENABLE_ISAPI_XTN = "Enable ISAPI extensions";
    static public final String ENABLE_ISAPI_FILTER = "Enable ISAPI filter";
    static public final String ENABLE_CGI = "Enable CGI";
    static public final String ENABLE_ERRORS = "Enable detailed IIS errors";
    static public final String DELETE_APP = "Delete app ";
    static public final String CREATE_APP = "Create app ";
    static public final String DELETE_IIS_BACKUP = "Delete IIS backup";
    static public final String CREATE_IIS_BACKUP = "Create IIS backup";
    static public final String RESTORE_IIS_CONFIG = "Restore IIS configuration";
    static public final String INSTALL_ISAPI_MODULE = "Install IsapiModule";
    static public final String CONFIGURE_ISAPI_HANDLER = "Configure ISAPI Handler";
    static public final String INSTALL_ISAPI_FLTR_MOD = "Install Isapi Filter Module";
    static public final String ADD_ISAPI_HANDLER = "Add ISAPI handler for FM Web Publishing";
    static public final String UNLOCK_ISAPI = "Unlock isapiFilter configuration";
    static public final String ADD_ISAPI_FILTER = "Add FM Web Publishing ISAPI Filter";
    static public final String SET_HANDLER_ACC_POLICY = "Set IIS handlers access policy";
    
    static public final String CREATE_WORKER_PROP = "Create worker properties file";
    static public final String UPDATE_API_PHP_SETTING = "Update FileMaker API PHP setting: : ";
    
    
    // ARR service
    static public final String ENABLE_ARR_PROXY = "Enable proxy for Application Request Routing";
    static public final String CREATE_ARR_RULE = "Create Application Request Routing rule for Web Publishing";
    static public final String CREATE_ARR_ACTION = "Create Application Request Routing action for Web Publishing";
    static public final String CREATE_ARR_MATCH_URL = "Create Application Request Routing match for Web Publishing";
    static public final String ADD_ARR_HELP_RULES = "Create Application Request Routing rules for Help";
    static public final String ADD_ARR_STREAMING_RULES = "Create Application Request Routing rules for Streaming";
    /**
     * One label covers both directions, so the same text is logged whether the setting is turned
     * on or off; SET_STANDBY_UAC_RULES works the same way.
     */
    static public final String USE_SSL_CONN = "Enable/disable requiring secure connections";
    static public final String SET_STANDBY_UAC_RULES = "Enable/disable standby routing rules";
    static public final String ENABLE_WEB_SOCKETS = "Enable WebSockets";
    static public final String ALLOW_FORWARDED_HOST = "Allow X-Forwarded-Host header";
    static public final String ADD_FORWARDED_HOST = "Add X-Forwarded-Host header";
    static public final String ADD_FORWARDED_PROTO = "Add X-Forwarded-Proto header";

    // Saving settings
    static public final String SAVE_SETTINGS = ": Save settings:";
    /**
     * Complete labels that follow the SAVE_SETTINGS heading, which is colon-wrapped like the
     * configure headings.
     */
    static public final String SAVE_ADMIN_CONFIG = "Save administrative configuration settings";
    static public final String SAVE_WPE_SETTINGS = "Save WPE deployment settings";
    static public final String SAVE_WS_SETTINGS = "Save web server deployment settings";
    static public final String SAVE_DBS_SETTINGS = "Save DBS deployment settings";
    static public final String CREATE_DEFAULT_SCHED = "Create default schedules";
    static public final String REINDEX_LOG_FILES = "Reindex log files";
    
    
    // Remove FileMaker Deployment
    static public final String REMOVE_ISAPI_RESTR = "Remove Isapi CGI Restriction";
    static public final String REMOVE_IIS_HANDLER = "Remove IIS handlers";
    static public final String REMOVE_ISAPI_FILTER = "Remove isapi filters";
    static public final String REMOVE_PHP_ISAPI_FLTER = "Remove PHP isapi filter";
    static public final String REMOVE_PHP_HANDLER = "Remove PHP handler";
    static public final String REMOVE_PHP_ISAPI_RESTR = "Remove PHP isapi cgi restriction";
    static public final String REMOVE_JAKARTA_VDIR = "Remove jakarta virtual directory";
    static public final String REMOVE_FMITEST_VDIR = "Remove fmi-test virtual directory";
    static public final String DISABLE_ISAPI_XTN_FLTR = "Disable ISAPI extensions and filters";
    static public final String UNLOCK_ISAPI_FILTERS = "Unlock isapiFilters configuration";
    static public final String REMOVE_ARR = "Remove Application Request Routing for FileMaker Web Publishing";
   
    // Step results
    static public final String SUCCESS = "succeeded";
    /**
     * The code is appended after "= ", e.g. FAILED_CODE + 5 gives "Return code = 5".
     */
    static public final String FAILED_CODE = "Return code = ";
    /**
     * The lower-case forms carry a leading ": ", so they attach straight to an action label:
     * OPEN_HELPER_CONN + success gives "Open connection to helper: succeeded", and STOP_WPE +
     * failed_code + 3 gives "Stop WPE: failed: Return code = 3".
     */
    static public final String success = ": succeeded";
    static public final String failed_code = ": failed: Return code = ";
    static public final String DISABLE_HELPER = "Disable helper in configuration file";
    static public final String DISABLE_DBS_MANAGER = "Disable DBS Manager";
    static public final String DISABLE_WPE_MANAGER = "Disable WPE Manager";
    static public final String DISABLE_WS_MANAGER = "Disable web server Manager";
    
    // Web server checking
    static public final String NO_WEB_SERVER = "Cannot contact web server";
    static public final String WRONG_WEB_SERVER = "FileMaker Web server not running";

    // The code of a step that succeeded
    public static final int ERROR_CODE_OK = 0;
    
    
    // Step (or sub-step) name
	private String mAction;
    
    // Result text
	private String mResult;
    
    // Numeric result code
	private int mCode;
    
    // Whether this entry carries a result
	private boolean mHasResults;

    /**
     * Goes through the three-argument form, so this empty record still has code 0, the
     * ERROR_CODE_OK value, and hasResults true.
     */
    public ConfigResult()
    {
        this("", "", 0);
    }

    /**
     * A null action or result becomes an empty string; the code and flag are stored as given, with
     * no check against ERROR_CODE_OK.
     */
    public ConfigResult(String action, String result, int code, boolean hasResults)
    {
        mAction = (action == null ? "" : action);
        mResult = (result == null ? "" : result);
        mCode = code;
        mHasResults = hasResults;
    }
    
    /**
     * Records built this way always have hasResults true; only the four-argument form can set it
     * false.
     */
    public ConfigResult(String action, String result, int code)
    {
        this(action, result, code, true);
    }
    
    /**
     * Never null, because the constructor substitutes empty strings.
     */
    public String getAction() { return mAction; }

	public String getResult() { return mResult; }

	/**
	 * Returned as stored; a value of 0 equals ERROR_CODE_OK.
	 */
	public int getCode() { return mCode; }

    /**
     * Reports only the flag; a record can be flagged true while its result text is empty, as the
     * default constructor shows.
     */
    public boolean hasResults() { return mHasResults; }

    @Override
    public String toString()
    {
        // Puts the code before the result, so new ConfigResult("Stop WPE", "succeeded", 0) prints
        // "[action=Stop WPE, code=0, result=succeeded, hasResults=true]".
        return String.format("[action=%s, code=%s, result=%s, hasResults=%s]",
                             mAction, mCode, mResult, mHasResults);
    }
}
