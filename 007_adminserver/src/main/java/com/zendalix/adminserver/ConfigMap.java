/*
 * Declares configuration key names, category codes and allowed value strings for admin server
 * settings, and extends ConfigConstants so that implementers also inherit its constants. Each key
 * is a dotted literal whose prefix, "admin.", "ws." or "wpe.", groups it by component, matching
 * the ADMIN, WS and WPE category codes. The value constants give the exact lowercase text stored
 * for booleans, log levels, sizes, modes and authentication choices, and the charset constants
 * name encodings for showing and storing settings.
 */
package com.zendalix.adminserver;

import com.zendalix.fmslib.ConfigConstants;

/**
 * Contains list of properties.
 *
 */
public interface ConfigMap extends ConfigConstants
{
    /*
     * Field categories
     */
    public static final int UNKNOWN_ATTRIBUTE = -1;
    /**
     * The category codes run from 0 to 3, with -1 for an attribute that fits no category. The
     * matching string names ADMIN, DBS, WPE and WS are defined in AdminServerConstants.
     */
    public static final int ADMIN_ATTRIBUTE = 0;
    public static final int DBS_ATTRIBUTE = 1;
    public static final int WPE_ATTRIBUTE = 2;
    public static final int WS_ATTRIBUTE = 3;

    /**
     * The exact string value is the key, not the constant's name. Keys about database and engine
     * startup, such as ADMIN_DBS_ENABLED, still carry the "admin." prefix.
     */
    public static final String ADMIN_ALLOWED_IP_ADDRESSES = "admin.allowed-ip-addresses";
    public static final String ADMIN_CHECK_FOR_UPDATES = "admin.check-for-updates";
    public static final String ADMIN_CONFIGURATION = "admin.configuration";
    public static final String ADMIN_CURRENT_LOCALE = "admin.current-locale";
    public static final String ADMIN_DBS_ENABLED = "admin.dbs-enabled";
    public static final String ADMIN_DBS_AUTOSTART = "admin.dbs-autostart";
    public static final String ADMIN_ENABLE_ACCESS_RESTRICTIONS = "admin.enable-access-restrictions";
    public static final String ADMIN_EXTERNAL_AUTHENTICATION = "admin.external-authentication";
    public static final String ADMIN_GROUPS = "admin.groups";
    public static final String ADMIN_LOGVIEWER_INDEX_INTERVAL = "admin.logviewer-index-interval";
    public static final String ADMIN_SERVER_TYPE = "admin.server-type";
    public static final String ADMIN_SERVER_NAME = "admin.server-name";
    public static final String ADMIN_SERVER_DESCRIPTION = "admin.server-description";
    public static final String ADMIN_SERVERID = "admin.serverid";
    public static final String ADMIN_SUPPORTED_LOCALES = "admin.supported-locales";
    public static final String ADMIN_WPE_ENABLED = "admin.wpe-enabled";
    public static final String ADMIN_WPE_AUTOSTART = "admin.wpe-autostart";
    public static final String ADMIN_FMDAPI_ENABLED = "admin.fmdapi-enabled";
    public static final String ADMIN_FMDAPI_AUTOSTART = "admin.fmdapi-autostart";

    public static final String WS_IPADDRESS = "ws.ipaddress";
    public static final String WS_PLATFORM = "ws.platform";
    /**
     * The constant name says WEBSERVERPROTOCOL, but the key text is "ws.protocol". Lookups must go
     * through the constant rather than a string built from its name.
     */
    public static final String WS_WEBSERVERPROTOCOL = "ws.protocol";
    public static final String WS_WEBSERVERPORT = "ws.webserverport";
    public static final String WS_WEBSERVERTYPE = "ws.webservertype";
    public static final String WS_HELPERPORT = "ws.helperport";
    public static final String WS_ENABLED = "ws.enabled";
    public static final String WS_PHP_DATA_PRE_VALIDATIONS = "ws.php.data-pre-validations";
    public static final String WS_PHP_DEFAULT_CHARACTER_ENCODING = "ws.php.default-character-encoding";
    public static final String WS_PHP_ERROR_MESSAGE_LANGUAGE = "ws.php.error-message-language";
    public static final String WS_PHP_SUPPORTED_VERSION_USED = "ws.php.supported-version-used";
    /**
     * This key uses an underscore, while most ws keys use hyphens. The separator is part of the
     * key, so it must match exactly.
     */
    public static final String WS_DEFAULT_ENCODING = "ws.default_encoding";
    public static final String WS_HTTP_PORT = "ws.http-port";
    public static final String WS_HTTPS_PORT = "ws.https-port";

    public static final String WPE_WPECOUNT = "wpe.wpecount";
	public static final String WPE_PUBLISHING_ENGINES = "wpe.publishing-engines";
	public static final String WPE_EXTENDED_PRIVILEGE = "wpe.extended-privilege";
    public static final String WPE_PHP_ENABLED = "wpe.php-enabled";
    public static final String WPE_MWPE_ROUTING = "wpe.mwpe-routing";
    public static final String WPE_SERVERMODE = "wpe.servermode";
    public static final String WPE_CACHE_ENABLED = "wpe.cache-enabled";
    public static final String WPE_CACHE_SIZE = "wpe.cache-size";
    public static final String WPE_DEFAULT_PAGE_ENCODING = "wpe.default-page-encoding";
	public static final String WPE_DEFAULT_EMAIL_ENCODING = "wpe.default-email-encoding";
    public static final String WPE_DEFAULT_SESSION_TIMEOUT = "wpe.default-session-timeout";
    public static final String WPE_USE_DATABASE_SESSION = "wpe.use-database-session";
    public static final String WPE_WEB_SERVER_ADDRESS = "wpe.web-server-address";
    public static final String WPE_SMTP_SERVER_ADDRESS = "wpe.smtp-server-address";
    public static final String WPE_SMTP_SERVER_PORT = "wpe.smtp-server-port";
    public static final String WPE_SMTP_SERVER_AUTHENTICATION = "wpe.smtp-server-authentication";
    public static final String WPE_SMTP_SERVER_USER = "wpe.smtp-server-user";
    public static final String WPE_SMTP_SERVER_PASSWORD = "wpe.smtp-server-password";
    /**
     * Each logging switch key has a companion key ending in _level. These wpe logging keys use
     * underscores, unlike the hyphenated wpe keys around them.
     */
    public static final String WPE_SCRIPT_LOGGING = "wpe.script_logging";
    public static final String WPE_SCRIPT_LOGGING_LEVEL = "wpe.script_logging_level";
    public static final String WPE_ACCESS_LOGGING = "wpe.access_logging";
    public static final String WPE_ACCESS_LOGGING_LEVEL = "wpe.access_logging_level";
    public static final String WPE_CWPE_APPLICATION_LOGGING = "wpe.cwpe_application_logging";
    public static final String WPE_CWPE_APPLICATION_LOGGING_LEVEL = "wpe.cwpe_application_logging_level";
	public static final String WPE_USER_LOGGING = "wpe.user_logging";
	public static final String WPE_USER_LOGGING_LEVEL = "wpe.user_logging_level";
	public static final String WPE_CWP_LOGGING = "wpe.cwp_logging";
	public static final String WPE_CWP_LOGGING_LEVEL = "wpe.cwp_logging_level";
	public static final String WPE_CWP_MAX_LOG_SIZE = "wpe.cwp_max_log_size";
	public static final String WPE_ENCODINGS = "wpe.encodings";
    
    public static final String WPE_IWP_ENABLED = "wpe.iwp-enabled";
    public static final String WPE_IWP_ENABLE_PLUGINS = "wpe.iwp-enable-plugins";
    public static final String WPE_IWP_ALLOW_INSTALL_PLUGINS = "wpe.iwp-allow-install-plugins";
   
    public static final String WPE_XML_ENABLED = "wpe.xml-enabled";
    
    /**
     * This key, "wpe.fmdapi_enabled", is a separate key from ADMIN_FMDAPI_ENABLED,
     * "admin.fmdapi-enabled". The two differ in both prefix and separator.
     */
    public static final String WPE_FMDAPI_ENABLED = "wpe.fmdapi_enabled";
 
    public static final String WPE_FMDAPI_LOGGING = "wpe.fmdapi_logging";
    public static final String WPE_FMDAPI_LOG_SIZE = "wpe.fmdapi_log_size";
    public static final String WPE_FMDAPI_LOG_LEVEL = "wpe.fmdapi_log_level";
    public static final String WPE_ALLOWED_WIP_SESSIONS = "wpe.allowed-wip-sessions";
    
   
    public static final String WPE_LANGUAGE = "wpe.language";
    public static final String WPE_LANGUAGES = "wpe.languages";
    
    /**
     * WPE limitations
     */
    public static final String WPE_SESSION_LIMIT = "wpe.session-limit";  //enable the session limit
    public static final String WPE_ALLOWED_CWP_SESSIONS = "wpe.allowed-cwp-sessions"; //CWP session limit
    public static final String WPE_ALLOWED_IWP_SESSIONS = "wpe.allowed-iwp-sessions"; //IWP session limit
    
    /*
     * common values for possible attributes fields
     */
    @Deprecated
    public static final String CONFIGVALUE_ON = "on";
    @Deprecated
    public static final String CONFIGVALUE_OFF = "off";
    /**
     * Unlike the on/off and yes/no pairs, which are deprecated, true and false are the boolean
     * values to write.
     */
    public static final String CONFIGVALUE_TRUE = "true";
    public static final String CONFIGVALUE_FALSE = "false";
    @Deprecated
    public static final String CONFIGVALUE_YES = "yes";
    @Deprecated
    public static final String CONFIGVALUE_NO = "no";
    /**
     * Log level values are lowercase strings, ordered here from debug to fatal, and are compared
     * as text.
     */
    public static final String CONFIGVALUE_DEBUG = "debug";
    public static final String CONFIGVALUE_INFO = "info";
    public static final String CONFIGVALUE_WARN = "warn";
    public static final String CONFIGVALUE_ERROR = "error";
    public static final String CONFIGVALUE_FATAL = "fatal";
    /**
     * Size and mode values are lowercase words and must match the stored text exactly.
     */
    public static final String CONFIGVALUE_SMALL = "small";
    public static final String CONFIGVALUE_MEDIUM = "medium";
    public static final String CONFIGVALUE_LARGE = "large";
    public static final String CONFIGVALUE_PRODUCTION = "production";
    public static final String CONFIGVALUE_DEVELOPMENT = "development";
    /**
     * These three values are digit strings, not ints, so they must be compared with equals against
     * the stored text. For example, "2" equals CONFIGVALUE_CRAMMD5, but the int 2 does not.
     */
    public static final String CONFIGVALUE_ANONYMOUS = "0";
    public static final String CONFIGVALUE_CLEARTEXT = "1";
    public static final String CONFIGVALUE_CRAMMD5 = "2";
    /**
     * Startup mode values. The matching command codes DBS_STARTUP_AUTO and DBS_STARTUP_MANUAL in
     * AdminServerConstants are ints, not these strings.
     */
    public static final String CONFIGVALUE_AUTO = "auto";
    public static final String CONFIGVALUE_MANUAL = "manual";
 
    //enumValugs to fileMaker accounts only
    public static final int FILEMAKER_ACCOUNTS_ONLY = 1;
    //enumValugs to fileMaker and External accounts only
    public static final int FILEMAKER_AND_EXTERNAL_ACCOUNTS = 3;

 
    /**
     * Character set definitions for displaying/storing configuration settings
     */
    public static final String CHARSET_UTF_8 = "UTF-8";
    /**
     * Both names are standard Java charset names, so they can be passed directly to
     * String.getBytes or to the String constructor.
     */
    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";
    
}
