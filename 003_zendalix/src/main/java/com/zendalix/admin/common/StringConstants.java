/*
 * Holds the string literals that the admin helper code shares: configuration file names and
 * install paths, dash-prefixed command-line flags, role, mode and status words, map keys, XPath
 * expressions for the XML configuration and response documents, folder and file names, and log
 * message texts. Every member is public static final, and every String except LINE_SEPARATOR is
 * set from a literal, so javac copies its value into each class that reads it; a changed value
 * only reaches those callers once they are recompiled. No method or shared state links the
 * constants, and ValidInstanceTypes is the only member that is not a String.
 */
package com.zendalix.admin.common;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance carries no
 * state; all access goes through the static fields, e.g. StringConstants.CMD_CONFIG.
 */
public class StringConstants {
    
    /**
     * Bare file names with no directory part, so opening one needs a folder such as CONF or one of
     * the install locations joined in front of it.
     */
    public static final String SERVER_CONFIG_FILE_NAME = "server_config.xml";
    public static final String HELPER_MANAGER_CONFIG_FILE = "managerconfig.xml";
    public static final String WPE_HELPER_CONFIG_FILE = "wpe_workerconfig.xml";
    public static final String WS_HELPER_CONFIG_FILE = "ws_workerconfig.xml";
    public static final String WS_ACTION_CONFIG_FILE = "ws_action.xml";
    public static final String DEPLOYMENT_FILE = "deployment.xml";
    public static final String LOG4J_PROPERTIES = "log4j.properties";

    /**
     * Absolute macOS paths written out in full; they repeat the text of
     * DEFAULT_OSX_INSTALL_LOCATION instead of building on it, so changing that constant leaves
     * these paths as they are. Each contains spaces, so a command line split on whitespace breaks
     * the path apart unless it is wrapped in QUOTE.
     */
    public static final String APACHE_CONF_FILE_PATH = "/Library/FileMaker Server/HTTPServer/conf/httpd.conf";
    public static final String APACHE_REWRITE_CONF_FILE_PATH = "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-rewrite.conf";
    public static final String APACHE_HTTP_HSS_CONF_FILE_PATH = "/Library/FileMaker Server/HTTPServer/conf/extra/http-ss.conf";
    public static final String APACHE_HTTPS_HSS_CONF_FILE_PATH = "/Library/FileMaker Server/HTTPServer/conf/extra/https-ss.conf";
    /**
     * Linux counterpart of APACHE_CONF_FILE_PATH, likewise repeating the text of
     * DEFAULT_LINUX_INSTALL_LOCATION rather than deriving from it.
     */
    public static final String LINUX_APACHE_CONF_FILE_PATH = "/opt/FileMaker/FileMaker Server/HTTPServer/conf/httpd.conf";
    /**
     * Full paths to touch, one per platform layout, so a caller chooses by operating system and
     * does not depend on the search path.
     */
    public static final String TOUCH_COMMAND = "/usr/bin/touch";
    public static final String LINUX_TOUCH_COMMAND = "/bin/touch";

    public static final String APACHE_GRACEFUL_PATH = "/Library/FileMaker Server/HTTPServer/graceful";
    public static final String LINUX_APACHE_GRACEFUL_PATH = "/opt/FileMaker/FileMaker Server/HTTPServer/graceful";

    /**
     * Kept as text, so a check such as "2.4".equals(found) is an exact string match; ordering two
     * versions numerically needs parsing first.
     */
    public static final String APACHE_VERSION_MAVERICKS = "2.2";
    public static final String APACHE_VERSION_YOSEMITE = "2.4";

    public static final String FMI_BACKUP_HTTPD_CONF = "fmi.backup.httpd.conf";
    public static final String FMI_WEB_SITE = "FMWebSite";

    /*Helper Urls*/
    public static final String ADMIN_HELPER_URL = "/admin-server/adminhelper";
    /**
     * These are paths without scheme, host or port; a full address is built by prefixing, e.g.
     * HTTP_PREFIX + LOCALHOST + ":" + port + WPE_HELPER_URL. All three begin with the
     * ADMIN_HELPER_URL text and differ only by the .wpe or .ws suffix.
     */
    public static final String WPE_HELPER_URL = "/admin-server/adminhelper.wpe";
    public static final String WS_HELPER_URL = "/admin-server/adminhelper.ws";

    /*Extra Commands*/
    public static final String CMD_CONFIG = "-config";
    /**
     * Every flag starts with a dash, so a parser can tell a flag from its value by the first
     * character. The value is the exact text matched, so renaming a constant is harmless, but
     * changing its value changes what the command line must contain.
     */
    public static final String CMD_PROCESS = "-process";
    public static final String CMD_GUID = "-guid";
    public static final String CMD_LOCK = "-lock";
    public static final String CMD_ROLE_ENABLE = "-role_enable";
    public static final String CMD_ROLE_DISABLE = "-role_disable";
    public static final String CMD_REDEPLOY_WPE = "-redeployWPE";
    public static final String CMD_REDEPLOY_WS = "-redeployWS";
    public static final String CMD_GRACEFUL = "-graceful";
    public static final String CMD_RESTART = "-restart";
    public static final String CMD_START = "-start";
    public static final String CMD_STOP = "-stop";
    /*Extra commands from WPE helper side*/
    public static final String CMD_WPE = "-wpe";
    /**
     * CMD_WPE is a prefix of CMD_WPE1, CMD_WPE2 and CMD_WPE_AUTO_START_ENABLE, so matching
     * arguments with startsWith instead of equals would take "-wpe1" for "-wpe".
     */
    public static final String CMD_WPE1 = "-wpe1";
    public static final String CMD_WPE2 = "-wpe2";
    public static final String CMD_IWP_LANGUAGE = "-iwp_language";
    public static final String CMD_PHP = "-php";
    public static final String CMD_DATABASE_SERVER_HOST = "-dbs";
    /**
     * CMD_DATABASE_SERVER_HOST is likewise a prefix of CMD_DATABASE_SERVER_IP, so only an exact
     * equals comparison keeps "-dbs" and "-dbs_ip" apart.
     */
    public static final String CMD_DATABASE_SERVER_IP = "-dbs_ip";
    public static final String CMD_PRE_CONFIGURE_WS = "-preconfig_ws";
    public static final String CMD_DEFAULT_ENCODING = "-default_encoding";
    public static final String CMD_PHP_LOCALE = "-php_locale";
    public static final String CMD_PHP_CHARSET = "-php_charset";
    public static final String CMD_PHP_PREVALIDATE = "-php_prevalidate";
    public static final String CMD_DBS_AUTO_START_ENABLE = "-dbs_autostart_enable";
    public static final String CMD_WPE_AUTO_START_ENABLE = "-wpe_autostart_enable";
    public static final String CMD_XDBC_AUTO_START_ENABLE = "-xdbc_autostart_enable";
    public static final String CMD_DBS_AUTO_START_STARTUP = "-dbs_autostart_startup";
    public static final String CMD_WPE_AUTO_START_STARTUP = "-wpe_autostart_startup";
    public static final String CMD_XDBC_AUTO_START_STARTUP = "-xdbc_autostart_startup";
    public static final String CMD_WEB_SERVER_PORT = "-ws_port";
    public static final String CMD_WEB_SERVER_PROTOCOL = "-ws_protocol";
    public static final String CMD_WEB_SERVER_IP = "-ws_ip";
    /**
     * The constant name and its flag text differ; "-enable_jmdns" is what appears on the command
     * line.
     */
    public static final String CMD_UPDATE_JMDNS = "-enable_jmdns";
    public static final String CMD_GET_REMOTE_LOG_FILE = "-get_remote_log_file";
    /**
     * REMOTE_LOG_FILE carries no CMD_ prefix in its name but its value is a dash-prefixed flag
     * like the others.
     */
    public static final String REMOTE_LOG_FILE = "-remote_log_file";
    public static final String CMD_LOG_FILE_RESET = "-log_file_reset";
    public static final String CMD_DATABASE_DATAPORT = "-dataport";
    public static final String CMD_INITIALIZE_CERTIFICATE = "-initialize_certificate";
    public static final String CMD_USE_SECURE_CONNECTION = "-use_secure_conn";
    public static final String CMD_USE_HST = "-use_hsts";

    public static final String CMD_SET_STANDBY_UAC_RULES = "-standby_routing";
    public static final String CMD_SET_STANDBY_WPE = "-standby_wpe";
    public static final String STANDBY_HOST = "-standby_host";
    public static final String CMD_FORWARD_HOST = "-forward_host";
    public static final String CMD_FROM_STANDBY = "-from_standby";
    public static final String CMD_CALLER = "-caller";
    /**
     * The three words below carry no dash, so unlike the flags they read as values rather than
     * options, and they are lower case, so equals only matches them in that case.
     */
    public static final String CMD_NEWMODE = "-newmode";
    public static final String STANDALONE = "standalone";
    public static final String PRIMARY = "primary";
    public static final String STANDBY = "standby";

    /**
     * MASTER_KEY, AUTH_SESSION, SESSION_KEY and CHECK_SUM lack the CMD_ prefix in their names, yet
     * each value is a dash-prefixed flag.
     */
    public static final String CMD_SEND_MASTER_KEY = "-send_master_key";
    public static final String CMD_AUTHENTICATE = "-authenticate";
    public static final String MASTER_KEY = "-master_key";
    public static final String AUTH_SESSION = "-auth_session";
    public static final String SESSION_KEY = "-session_key";
    public static final String CHECK_SUM = "-cksum";
    /**
     * These two hold mixed-case names with no dash, so they are not flags, and equals matches them
     * only with the same capitals.
     */
    public static final String WORKER_PUBLIC_KEY = "WorkerPublicKey";
    public static final String SESSIONKEYNAME = "SessionKey";
    /**
     * Bare file names with no directory; WORKER_ID_FILE has no extension while KEYPAIR_FILE ends
     * in .xml.
     */
    public static final String WORKER_ID_FILE = "workerID";
    public static final String KEYPAIR_FILE = "keypairstore.xml";

    public static final String CMD_STATUS = "-status";
    public static final String CMD_XSLT = "-xslt";
    public static final String CMD_XML = "-xml";
    
    public static final String CMD_CWPE_SESSION_TIMEOUT = "-cwpe_session_timeout";
    public static final String CMD_ACCESS_LOGGING = "-access_logging";
    public static final String CMD_SCRIPT_LOGGING = "-script_logging";
    /**
     * Holds the same text, "-language", as CMD_LANGUAGE further down, so an argument compared
     * against either constant matches both.
     */
    public static final String CMD_IWP_STATUS_AREA_LANG = "-language";
    public static final String CMD_IWP = "-iwp";
    public static final String CMD_MWPE_ROUTING = "-mwpe_routing";
    
    /*Command arguments used in jwpc and xslt*/
    public static final String CMD_HTTP_PORT = "-http_port";
    public static final String CMD_HTTP_USE_IP_RESTRICTION = "-http_use_ip_restriction";
    public static final String CMD_ALLOW_IPS = "-allow_ips";
    public static final String CMD_AJP_PORT = "-ajp_port";
    public static final String CMD_DRACO_ADDRESS = "-draco_address";
    public static final String CMD_PASSPHRASE = "-passphrase";
    public static final String CMD_IDENTIFIER = "-identifier";
    public static final String CMD_CONFIG_URL = "-config_url";
    public static final String CMD_PHP_SUPPORTED = "-php_supported";
    
    /*commands used to manage FMDAPI*/
    public static final String CMD_FMDAPI = "-fmdapi";
    public static final String CMD_FMDAPI_AUTOSTART = "-fmdapi_autostart";
    public static final String CMD_FMDAPI_ENABLED = "-fmdapi_eabled";
    public static final String CMD_FMDAPI_LOGGING = "-fmdapi_logging";
    public static final String CMD_FMDAPI_LOG_LEVEL = "-fmdapi_log_level";
    public static final String CMD_FMDAPI_LOG_SIZE = "-fmdapi_log_size";
    
    public static final String FMDAPI_LICENSE_PATH = "/fmsadminapi/admin/license";
    public static final String FMDAPI_CALL_COUNT_PATH = "/fmsadminapi/admin/dataapicalls";
    
    /*commands used to manage Tomcat properties*/
    public static final String CMD_JWPC = "-jwpc";
    public static final String CMD_JWPC_LOGGING = "-jwpc_logging";
    public static final String CMD_JWPC_LOG_LEVEL = "-jwpc_log_level";
    public static final String CMD_JWPC_LOG_SIZE = "-jwpc_log_size";
    public static final String CMD_PHP_ENABLED = "-php_enabled";
    
    /*config parameters for JWPC*/
    public static final String CMD_MAX_CWP_SESSIONS = "-max_cwp_sessions";
    public static final String CMD_MAX_IWP_SESSIONS = "-max_iwp_sessions";
    public static final String CMD_IWP_ENABLE_PLUGINS = "-iwp_enable_plugins";
    public static final String CMD_IWP_ALLOW_INSTALL_PLUGINS = "-iwp_allow_install_plugins";
    /**
     * The constant names say IWP but the flag texts use browser_, e.g. CMD_IWP_SESSION_TIMEOUT is
     * "-browser_session_timeout"; the flag text is what the command line carries.
     */
    public static final String CMD_IWP_SESSION_TIMEOUT = "-browser_session_timeout";
    public static final String CMD_IWP_SESSION_LIMIT_TRIGGER = "-browser_over_limit_trigger";
    public static final String CMD_IWP_SESSION_LIMIT_WINDOW = "-browser_over_limit_window";
    
    /*config parameters for XSLT*/
    public static final String CMD_CWPC = "-cwpc";
    public static final String CMD_CWPE = "-cwpe";
    public static final String CMD_WPC_APP_LOGGING_LEVEL = "-wpc_application_logging_level";
    public static final String CMD_WPC_APP_LOGGING = "-wpc_application_logging";
    public static final String CMD_CWPE_APP_LOGGING_LEVEL = "-cwpe_application_logging_level";
    public static final String CMD_CWPE_APP_LOGGING = "-cwpe_application_logging";
    public static final String CMD_MODE = "-mode";
    public static final String CMD_STYLESHEET_CACHE = "-stylesheet_cache";
    public static final String CMD_STYLESHEET_CACHE_SIZE = "-stylesheet_cache_size";
    public static final String CMD_DBSESSION = "-dbsession";
    public static final String CMD_SMTP_ADDRESS = "-smtp_address";
    public static final String CMD_SMTP_PORT = "-smtp_port";
    public static final String CMD_SMTP_AUTH = "-smtp_authentication";
    public static final String CMD_SMTP_USER = "-smtp_user";
    public static final String CMD_SMTP_PASSWORD = "-smtp_password";
    public static final String CMD_DEFAULT_PAGE_ENCODING = "-default_page_encoding";
    public static final String CMD_USER_LOGGING = "-user_logging";
    public static final String CMD_USER_LOGGING_LEVEL = "-user_logging_level";
    public static final String CMD_CWPE_ENCODING = "-cwpe_encoding";
    public static final String CMD_USERNAME = "-username";
    public static final String CMD_PASSWORD = "-password";
    public static final String CMD_DEFAULT_EMAIL_ENCODING = "-default_email_encoding";
    public static final String CMD_WEB_SERVER_ADDRESS = "-ws_address";
    
    /*operations on XSL/XML*/
    public static final String CMD_XSL_ENABLED = "-xslt_enabled";     
    public static final String CMD_XML_ENABLED = "-xml_enabled";
    public static final String CMD_SESSION_TIMEOUT = "-session_timeout";
    /**
     * Its text "-xslt_cwp_session_timeout" differs from both CMD_SESSION_TIMEOUT and
     * CMD_CWPE_SESSION_TIMEOUT, so the three are separate options despite the similar names.
     */
    public static final String CMD_XSTL_SESSION_TIMEOUT = "-xslt_cwp_session_timeout";
    
    /*These values are read from command line options*/
    public static final String CMD_JWPC_USER_LOG = "-userlog";
    public static final String CMD_JWPC_USER_LOG_LEVEL = "-userloglevel";
    public static final String CMD_JWPC_USER_LOG_SIZE = "-userlogsize";
    public static final String CMD_ACCESS_LOGGING_ENABLED = "-access_logging_enabled";
    public static final String CMD_SCRIPT_LOGGING_ENABLED = "-script_logging_enabled";
    public static final String CMD_LANGUAGE = "-language";
    public static final String CMD_IWP_ENABLED = "-iwp_enabled";
    public static final String CMD_APP_LOGGING_LEVEL = "-application_logging_level";
    public static final String CMD_APP_LOGGING_ENABLED = "-application_logging_enabled";
    public static final String CMD_XSLT_CWP_SERVER_MODE = "-xslt_cwp_server_mode";
    public static final String CMD_XSLT_CWP_CACHE_ENABLED = "-xslt_cwp_cache_enabled";
    public static final String CMD_XSLT_CWP_CACHE_SIZE = "-xslt_cwp_cache_size";
    public static final String CMD_XSLT_CWP_DB_SESSIONS = "-xslt_cwp_database_sessions";
    public static final String CMD_XSLT_CWP_DEFAULT_PAGE_ENCODING = "-xslt_cwp_default_page_encoding";
    public static final String CMD_USER_LOGGING_ENABLED = "-user_logging_enabled";
    public static final String CMD_XSLT_CWP_DEFAULT_EMAIL_ENCCODING = "-xslt_cwp_default_email_encoding";
    
    /**
     * The name says status but the flag text is "-no_status".
     */
    public static final String CMD_WPE_STATUS = "-no_status";
    
    /*Separators*/
    public static final String DESCRIPTION_SEPARATOR = ":";
    /**
     * Both separators are single characters with no special meaning in a regular expression, so
     * String.split takes them literally: "wpe,ws".split(ROLE_SEPARATOR) gives ["wpe", "ws"]. split
     * drops trailing empty parts, so "wpe,".split(",") gives ["wpe"], while "".split(",") gives
     * one empty string, not an empty array.
     */
    public static final String ROLE_SEPARATOR = ",";

    /**
     * Lower-case role words; WPE, WPE1 and WPE2 equal CMD_WPE, CMD_WPE1 and CMD_WPE2 without the
     * leading dash, and WS matches the suffix of WS_HELPER_URL.
     */
    public static final String MASTER = "master";
    public static final String WS = "ws";

    public static final String WPE = "wpe";
    public static final String WPE1 = "wpe1";
    public static final String WPE2 = "wpe2";
    public static final String UNASSIGN = "unassign";

    /**
     * Lower-case status words; equals is case-sensitive, so "Lock" would not match STATUS_LOCK.
     */
    public static final String STATUS_LOCK = "lock";
    public static final String STATUS_AVAIL = "available";

    /*Keys for hashmaps*/
    public static final String KEY_STATUS = "status";
    /**
     * KEY_STATUS holds the same text as STATUS and KEY_VERSION the same as VERSION, so either
     * constant of a pair reaches the same map entry; KEY_ADMINGUID ("admin_guid") differs from
     * ADMIN_SERVER_GUID ("admin_server_guid").
     */
    public static final String KEY_OS = "os";
    public static final String KEY_ROLES = "roles";
    public static final String KEY_ADMINGUID = "admin_guid";
    public static final String KEY_IPADDR = "ipaddr";
    public static final String KEY_VERSION = "version";

    /* XPATH used for parsing different XML files*/
    
    /*Server Config File*/
    public static final String XPATH_ADMIN_HELPER = "/adminhelper";
    /**
     * Absolute XPath expressions; a final @ step selects an attribute whose name matches
     * JMDNS_PROTOCOL, JMDNS_PORT, GUID or ADMIN_SERVER_GUID. Under XPath string conversion an
     * absent attribute yields an empty string rather than an error.
     */
    public static final String XPATH_JMDNS_PROTOCOL = "/adminhelper/@jmDNS_protocol";
    public static final String XPATH_JMDNS_PORT = "/adminhelper/@jmDNS_port";
    public static final String XPATH_GUID = "/adminhelper/@guid";
    public static final String XPATH_ADMIN_SERVER_GUID = "/adminhelper/@admin_server_guid";
    public static final String XPATH_ROLES = "/adminhelper/roles";
    public static final String XPATH_JWPC_ENGINE = "/Server/Service[@name='Catalina']/Engine";
    public static final String XPATH_JWPC_ENGINE_JVMROUTE = "/Server/Service[@name='Catalina']/Engine/@jvmRoute";
    
    /* Response XML*/
    public static final String FMI_WEB_CONFIG = "fmi-web-config";
    /**
     * XPATH_FMI_WEB_CONFIG is FMI_WEB_CONFIG with a leading slash, and the paths below it,
     * including XPATH_JWPC_CWPCSTATUS, all sit under that root element; PRODUCT, ERROR, ROLES and
     * SERVICE repeat their element names.
     */
    public static final String XPATH_FMI_WEB_CONFIG = "/fmi-web-config";
    public static final String XPATH_PRODUCT = "/fmi-web-config/product";
    public static final String XPATH_ERROR = "/fmi-web-config/error";
    public static final String XPATH_ROLES_SERVICE = "/fmi-web-config/roles/service";
    
    /* Service Wrapper Config XML*/
    public static final String XPATH_SERVICE_CONFIGURATION = "/fm-service-configuration";
    public static final String XPATH_SERVICE_WRAPPER_HOST = "/fm-service-configuration/host";
    public static final String XPATH_SERVICE_WRAPPER_DATAPORT = "/fm-service-configuration/dataport";
    public static final String XPATH_SERVICE_CONFIGURATION_COMPONENT = "/fm-service-configuration/host/component";
    /**
     * Each component is chosen by its name attribute; wpe, jwpc, cwpc and fmdapi repeat the WPE,
     * JWPC, CWPC and FMDAPI values, while the DBS path matches the name 'server'. If several
     * elements match, XPath string evaluation returns the first in document order.
     */
    public static final String XPATH_SERVICE_WRAPPER_WPE = "/fm-service-configuration/host/component[@name='wpe']";
    public static final String XPATH_SERVICE_WRAPPER_JWPC = "/fm-service-configuration/host/component[@name='jwpc']";
    public static final String XPATH_SERVICE_WRAPPER_CWPC = "/fm-service-configuration/host/component[@name='cwpc']";
    public static final String XPATH_SERVICE_WRAPPER_DBS = "/fm-service-configuration/host/component[@name='server']";
    public static final String XPATH_SERVICE_WRAPPER_XDBC = "/fm-service-configuration/host/component[@name='xdbc']";
    public static final String XPATH_SERVICE_WRAPPER_FMDAPIN = "/fm-service-configuration/host/component[@name='wipn']";
    public static final String XPATH_SERVICE_WRAPPER_FMDAPID = "/fm-service-configuration/host/component[@name='wipd']";
    public static final String XPATH_SERVICE_WRAPPER_FMDAPI = "/fm-service-configuration/host/component[@name='fmdapi']";

    /*jwpc config*/
    public static final String XPATH_JWPC = "/adminhelper/wpe/jwpc";
    /**
     * These attribute paths share the /adminhelper root of XPATH_ADMIN_HELPER, so they are
     * evaluated against the same document shape as the server config paths, not against the
     * /jwpcconfig one.
     */
    public static final String XPATH_JWPC_USERNAME = "/adminhelper/wpe/jwpc/@username";
    public static final String XPATH_JWPC_PASSWORD = "/adminhelper/wpe/jwpc/@password";
    public static final String XPATH_JWPC_HOST = "/adminhelper/wpe/jwpc/@host";
    public static final String XPATH_JWPC_PORT = "/adminhelper/wpe/jwpc/@port";
    public static final String XPATH_JWPC_URL_PATTERN = "/adminhelper/wpe/jwpc/@url_pattern";

    /*Action File*/
    public static final String XPATH_WS_ACTION = "/ws_action";
    /**
     * Each path selects the value attribute of one child of ws_action, the attribute name matching
     * the VALUE constant; the result comes back as text.
     */
    public static final String XPATH_BACKUP_WS = "/ws_action/backup_ws/@value";
    public static final String XPATH_INSTALL_FMI_PHP = "/ws_action/install_fmi_php/@value";
    public static final String XPATH_CGI_ENABLED = "/ws_action/cgi-enabled/@value";
    public static final String XPATH_ISAPI_EXTN_ENABLED = "/ws_action/isapi-extensions-enabled/@value";
    public static final String XPATH_ISAPI_FLTR_ENABLED = "/ws_action/isapi-filters-enabled/@value";

    /*JWPC Config*/
    public static final String XPATH_JWPC_CONFIG_PARAMETER = "/jwpcconfig/settings/parameter";
    /**
     * These select the parameter element itself, not an attribute, so the setting must be read
     * from that element in a further step.
     */
    public static final String XPATH_JWPC_ADMIN_SERVER_GUID = "/jwpcconfig/settings/parameter[@name='serverid']";
    public static final String XPATH_JWPC_ENABLED = "/jwpcconfig/settings/parameter[@name='enabled']";
    public static final String XPATH_JWPC_IWP_ENABLED = "/jwpcconfig/settings/parameter[@name='iwpenabled']";
    public static final String XPATH_JWPC_PHP_ENABLED = "/jwpcconfig/settings/parameter[@name='phpenabled']";
    public static final String XPATH_JWPC_MWPE_ROUTING = "/jwpcconfig/settings/parameter[@name='mwperouting']";

    public static final String XPATH_JWPC_CWPCSTATUS = "/fmi-web-config/cwpc-error";

    /*CWP CALLS*/
    public static final String FMRESULTSETXML = "/fmi/xml/fmresultset.xml";

    /*Types*/
    public static final String TRUE = "true";
    /**
     * Boolean-like words kept as strings; Boolean.parseBoolean accepts TRUE in any case and
     * returns false for everything else, including ON and YES.
     */
    public static final String FALSE = "false";
    public static final String ON = "on";
    public static final String OFF = "off";
    public static final String VALUE = "value";

    /*Folder Constants*/
    public static final String WEB_INF = "WEB-INF";
    public static final String CONF = "conf";
    public static final String WEB_PUBLISHING = "Web Publishing";
    public static final String NATIVE_LIB = "native-lib";
    public static final String LIB = "lib";
    public static final String APACHE_PATH = "apache";
    public static final String PUBLISHING_ENGINE = "publishing-engine";
    public static final String DATABASE_SERVER = "Database Server";
    public static final String CSTORE = "CStore";

    /*File Name constants*/
    public static final String PHP = "php";
    public static final String ISAPI_PHP5_DLL = "php5isapi.dll";
    public static final String APACHE_PHP5_DLL = "php5apache2_2.dll ";
    public static final String LIB_PHP_5 = "libphp5.so";
    public static final String LOG_FILE = "web_server_module_log.txt";
    public static final String WORKERS_PROPERTIES = "workers.properties";
    public static final String URI_WORKE_MAP_PROPERTIES = "uriworkermap.properties";
    public static final String GUID_XML_FILE = "test.xml";
    public static final String JREGISTRYKEY_DLL = "jRegistryKey.dll";
    public static final String ISAPI_REDIRECT_DLL = "isapi_redirect.dll";
    public static final String ISAPI_REDIRECT_PROPERTIES = "isapi_redirect.properties";
    /**
     * Set at class initialisation from the running JVM, so unlike the literals it is not copied
     * into callers at compile time; it is "\n" on Unix-like systems and "\r\n" on Windows.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /*Misc Constants*/
    public static final String WEB_SERVER_SUPPORT = "web-server-support";
    public static final String FMI_TEST = "fmi-test";
    public static final String TEST = "test";
    
    /*Apache Specific Constants*/
    public static final String FILEMAKER_APACHE_SERVER_STATUS_CONF = "fm-server-status.conf";
    public static final String FILEMAKER_PHP_CONF = "httpd.fmi.conf.php";
    public static final String NON_FMI_PHP_CONF = "httpd.conf.php"; 
    public static final String FILEMAKER_PHP_INI = "php.ini";
    /**
     * Absolute Linux path written in full, not built from DEFAULT_LINUX_INSTALL_LOCATION or the
     * LIB and LIB_PHP_5 segments.
     */
    public static final String LINUX_PHP_MODULE = "/etc/httpd/modules/libphp5.so";
    
    /*JWPC and Tomcat Specific Strings*/
    public static final String JWPC_TOMCAT = "jwpc-tomcat";
    public static final String SERVER_XML_FILE = "server.xml";
    public static final String JWPC_UNKNOWN ="jwpc_unknown";
    public static final String JWPC1 = "jwpc1";
    public static final String JWPC2 = "jwpc2";
    public static final String CWPC = "cwpc";
    public static final String FMDAPI = "fmdapi";
    
    /*CWPC and XSLT*/
    public static final String CWPC_WIN_EXE = "fmscwpc.exe";
    /**
     * The macOS and Linux names are identical, so choosing between them has no effect; only the
     * Windows name differs, by its .exe suffix. CATALINA_MAC and CATALINA_LINUX below follow the
     * same pattern against catalina.bat.
     */
    public static final String CWPC_MAC_EXE = "fmscwpc";
    public static final String CWPC_LINUX_EXE = "fmscwpc";
    public static final String BIN = "bin";
    public static final String CATALINA_MAC = "catalina.sh";
    public static final String CATALINA_LINUX = "catalina.sh";
    public static final String CATALINA_WIN = "catalina.bat";
    public static final String RESOURCES = "Resources";
    public static final String WEB_PREFS = "web.prefs";
    public static final String CWPC_PREFS = "wpe.prefs";
    public static final String JWPC_PREFS = "jwpc_prefs.xml";
    
    /*PHP Specific*/
    public static final String PHP_LOCALE_SETTING = "$__FM_CONFIG['locale']";
    public static final String PHP_CHARSET_SETTING = "$__FM_CONFIG['charset']";
    public static final String PHP_PREVALIDATE_SETTING = "$__FM_CONFIG['prevalidate']";
    public static final String PHP_HOSTSPEC_SETTING = "$__FM_CONFIG['hostspec']";
    public static final String FILEMAKER = "FileMaker";
    public static final String FILEMAKER_API_PHP_FILE = "filemaker-api.php";
    
    /*File system specific characters and prefixes*/
    public static final String URL_FILE_PREFIX = "file://";
    public static final String CONTENTS = "Contents";
    public static final String MACOS = "MacOS";
    public static final String FM_WEB_PUBLISHING = "FM Web Publishing";
    public static final String IIS_FOLDER = "iis";
    /**
     * A single double-quote character; QUOTE + path + QUOTE keeps a path with spaces together as
     * one argument.
     */
    public static final String QUOTE = "\"";

    /*Network Related*/
    public static final String LOCALHOST = "localhost";
    public static final String LOCALHOST_IP = "127.0.0.1";
    public static final String SPACE = " ";
    /*Apache Commands*/
    public static final String JWPC = "jwpc";
    public static final String SERVER_STATUS = "server-status";
    public static final String SERVER_INFO = "server-info";
    public static final String HTTP_PROTOCOL = "http";
    public static final String HTTPS_PROTOCOL = "https";
    public static final String HTTP_PREFIX = "http://";
    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTPD = "httpd";
    public static final String HTTPD_EXE = "httpd.exe";
    
    public static final String STOP = "stop";
    public static final String START = "start";
    public static final String RESTART = "restart";
    public static final String GRACEFUL = "graceful";
    public static final String APACHECTL = "apachectl";
    public static final String SERVERADMIN = "serveradmin";
    /**
     * These two hold a space, so passed as one string to Runtime.exec they split into two
     * arguments, "stop" and "web".
     */
    public static final String STOP_WEBSERVER = "stop web";
    public static final String START_WEBSERVER = "start web";
    
    /*Misc*/
    public static final String RUNTIME = "runtime";
    public static final String REQUEST = "request";
    public static final String QUERY = "query";
    public static final String STARTUP = "startup";
    public static final String AUTO = "auto";
    public static final String MANUAL = "manual";
    public static final String JVMROUTE = "jvmRoute";
    public static final String COMMON = "Common";
    public static final String SERVICE_WRAPPER = "service-wrapper";
    public static final String ADMIN = "Admin";
    public static final String ADMIN_MASTER_TOMCAT = "admin-master-tomcat";
    public static final String LOGS = "Logs";
    public static final String ENGLISH_LOCALE = "en";
    /**
     * HTTP header names; HTTP treats them case-insensitively, so a lookup through an API that does
     * not fold case must use this exact casing.
     */
    public static final String X_FORWARDED_FOR = "X-Forwarded-For";
    public static final String HTTP_X_FORWARDED_HOST = "X-Forwarded-Host";
    public static final String HTTP_X_FORWARDED_PROTO = "X-Forwarded-Proto";
    public static final String ORIGINAL_QUERY = "Original-Query";
    public static final String PREMISES = "premises";
    public static final String SERVER_PARAMETERS = "server/parameters";

    /*CWPC Config Settings*/
    public static final String CWPC_SERVER_INDENTIFIER_SETTING = "server/parameters/server-identifier";

    public static final String WPE_DRACO_ADDRESS_SETTING ="server/parameters/draco-address";
    public static final String WPE_DRACO_IDENTIFIER = "server/parameters/draco-identifier";
    public static final String WPE_DRACO_PASS_PHRASE = "server/parameters/draco-passphrase";

    /**
     * Every entry below spells out this prefix in full rather than building on
     * SERVER_PARAMETERS_CONFIG, so changing that constant does not move them.
     */
    public static final String SERVER_PARAMETERS_CONFIG = "server/parameters/config";
    public static final String WPE_MAX_CWP_SESSIONS = "server/parameters/config/max-cwp-sessions";
    public static final String WPE_MAX_IWP_SESSIONS = "server/parameters/config/max-iwp-sessions";
    public static final String WPE_IWP_ENABLE_PLUGINS = "server/parameters/config/iwp-enable-plugins";
    public static final String WPE_IWP_ALLOW_INSTALL_PLUGINS = "server/parameters/config/iwp-allow-install-plugins";
    public static final String WPE_IWP_SESSION_TIMEOUT = "server/parameters/config/iwp-session-timeout";
    public static final String WPE_IWP_SESSION_LIMIT_TRIGGER = "server/parameters/config/iwp-session-limit-trigger";
    public static final String WPE_IWP_SESSION_LIMIT_WINDOW = "server/parameters/config/iwp-session-limit-window";
    public static final String WPE_IWP_STANDBY_SERVER = "server/parameters/config/iwp-standby-server";
    /**
     * Held as a string, so numeric use needs parsing, e.g.
     * Long.parseLong(WPE_IWP_DEFAULT_SESSION_TIMEOUT) gives 900000.
     */
    public static final String WPE_IWP_DEFAULT_SESSION_TIMEOUT = "900000";
    
    /*FMDAPI specific*/
    public static final String WPE_FMDAPI_ENABLE_LOG = "server/parameters/config/wip-enable-log";
    public static final String WPE_FMDAPI_LOG_SIZE = "server/parameters/config/wip-log-size";
    public static final String WPE_FMDAPI_LOG_LEVEL = "server/parameters/config/wip-log-level";

    /**
     * These use the slash form of option rather than the dash form used by the CMD_ flags
     * elsewhere.
     */
    public static final String CMD_IIS_RESET_STATUS = "/status";
    public static final String CMD_IIS_RESET_STOP = "/stop";
    public static final String CMD_IIS_RESET_START = "/start";
    public static final String CMD_IIS_RESET_RESTART = "/restart";
    public static final String CMD_IIS_RESET_ENABLE = "/enable";

    /**
     * Generic dash flags; CMD_SERVER_ADD and CMD_SERVER_REMOVE use an "s_" prefix, so they never
     * equal CMD_ADD or CMD_REMOVE.
     */
    public static final String CMD_ADD = "-add";
    public static final String CMD_CHECK = "-check";
    public static final String CMD_BACKUP = "-backup";
    public static final String CMD_RESTORE = "-restore";
    public static final String CMD_DISABLE = "-disable";
    public static final String CMD_REMOVE = "-remove";
    public static final String CMD_GET = "-get";
    public static final String CMD_EXEC = "-exec";

    public static final String CMD_SERVER_ADD = "-s_add";
    public static final String CMD_SERVER_REMOVE = "-s_remove";

    public static final String APACHE = "Apache";
    public static final String IIS = "IIS";

    /*Error and Warning Messages*/
    public static final String LOG_MSG_XML_DOC_BUILDER_NOT_CREATED = "XML document builder object wasn't created.";
    /**
     * This message ends with ": " so a file name can follow, e.g. LOG_MSG_CANNOT_PARSE_CONFIG_FILE
     * + SERVER_CONFIG_FILE_NAME gives "Cannot parse the configuration file: server_config.xml".
     */
    public static final String LOG_MSG_CANNOT_PARSE_CONFIG_FILE = "Cannot parse the configuration file: ";
    public static final String LOG_MSG_IO_ERROR = "Encountered IO Error while trying to initialize the helper.";
    public static final String LOG_MSG_CONFIG_FILE_READ_ERROR = "Error encountered while trying to process configuration file.";
    public static final String LOG_MSG_CANNOT_CREATE_JMDNS_ERROR = "Cannot create the JmDNS object!";
    public static final String LOG_MSG_IO_ERROR_WHILE_UPDATING_JMDNS = "Encountered error while updating jmDNS.";

    public static final String EMPTY_STR = "";

    /*Operating Systems*/
    public static final String WINDOWS = "Windows";
    /**
     * Capitalised and spaced as written; Java's os.name property reports "Mac OS X" and "Linux" in
     * this form, while Windows names carry a suffix, so WINDOWS only matches them as a prefix.
     */
    public static final String MAC_OS_X = "Mac OS X";
    public static final String LINUX = "Linux";
    /**
     * These release names are lower case, unlike the names above, so a comparison needs the other
     * side lowered first or equalsIgnoreCase.
     */
    public static final String YOSEMITE = "yosemite";
    public static final String EL_CAPTIAN = "el capitan";
    public static final String SIERRA = "sierra";
    
    public static final String WINDOWS_2003 = "Windows 2003";
    public static final String VISTA = "Windows Vista";
    /**
     * "Windows Server 2008" is a prefix of "Windows Server 2008 R2", so a startsWith test matches
     * both, while equals matches only the exact text.
     */
    public static final String WINDOWS_2008 = "Windows Server 2008";
    public static final String WINDOWS_7 = "Windows 7";
    public static final String WINDOWS_8 = "Windows 8";
    public static final String WINDOWS_2012 = "Windows Server 2012";

    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String STOPPED = "stopped";
    public static final String RUNNING = "running";
    public static final String JMDNS_PROTOCOL = "jmDNS_protocol";
    public static final String JMDNS_PORT = "jmDNS_port";
    public static final String GUID = "guid";
    public static final String ADMIN_SERVER_GUID = "admin_server_guid";
    public static final String VERSION = "version";
    public static final String ERROR = "error";
    public static final String CODE = "code";
    public static final String DESCRIPTION = "description";
    public static final String WEBSERVERS = "webservers";
    public static final String RESULT = "result";
    public static final String RESULTS = "results";
    public static final String ACTION = "action";
    public static final String WEBSERVER = "webserver";
    public static final String ROLES = "roles";
    public static final String SERVICE = "service";
    public static final String PRODUCT = "product";
    
    
    public static final String SINGLE_MACHINE = "single";

    public static final String TWO_MACHINE = "two_machine";

    /*WPE Username and Password*/
    public static final String WPE_USERNAME = "fmsadmin";
    public static final String WPE_PASSWORD = "WPE_PASSWORD_PLACEHOLDER";
    
    public static final String CWPE_MCC_FILENAME = "cwpe.mcc";
    
    /* WebServer Config keys */
    public static final String WS_CONFIG = "ws-config";
    /**
     * Parts for key=value text, e.g. ENABLED + EQUALS + YES gives "enabled=yes".
     */
    public static final String ENABLED = "enabled";
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String EQUALS = "=";

    /* WPE Config Keys*/
    public static final String TECHNOLOGIES = "technologies";
    /**
     * Element names for the WPE configuration; PHP_LOCALE and PHP_CHARSET are element names,
     * distinct from the PHP_LOCALE_SETTING text matched inside PHP files.
     */
    public static final String TECHNOLOGY = "technology";
    public static final String PARAMETERS = "parameters";
    public static final String PARAMETER = "parameter";
    public static final String DEFAULT_ENCODING = "default-encoding";
    public static final String ACTIVE_WEBSERVER = "active-webserver";
    public static final String PHP_ENV_SETTINGS = "php-environment-settings";
    public static final String PHP_LOCALE = "php-locale";
    public static final String PHP_CHARSET = "php-charset";
    public static final String PHP_PRE_VALIDATION = "php-pre-validation";    
    public static final String COMPONENT = "component";
    public static final String WPE_CONFIG = "wpe-config";

    /*IIS specific*/
    public static final String IIS_MSG_SUCCESS_STOP = "successfully stopped";
    /**
     * Lower-case phrases, so a case-sensitive contains test misses text where the phrase starts a
     * sentence with a capital letter.
     */
    public static final String IIS_MSG_SUCCESS_START = "successfully started";
    public static final String IIS_MSG_SUCCESS_RESTART = "successfully restarted";
    public static final String IIS_MSG_W3SVC = "W3SVC";

    public static final String IIS_METABASE_KEY = "FMI";
    public static final String LOGFILE = "LOGFILE";
    public static final String APPEND = "append";

    /* Registry values */
    public static final String REG_INSTALL_LOC = "HKEY_LOCAL_MACHINE\\Software\\FileMaker\\FileMaker Server\\16.0\\Services";
	
    public static final String DEFAULT_OSX_INSTALL_LOCATION = "/Library/FileMaker Server";
    public static final String DEFAULT_LINUX_INSTALL_LOCATION = "/opt/FileMaker/FileMaker Server";
    public static final String ENV_INSTALL_LOCATION = "FMS_INSTALL_LOCATION";

    /* Windows specific */
    public static final String APPCMD = "\\System32\\inetsrv\\appcmd.exe ";
    /**
     * Each doubled backslash in the literal is one backslash at run time, so REG_IIS_LOC reads
     * HKEY_LOCAL_MACHINE\SOFTWARE\Microsoft\InetStp.
     */
    public static final String REG_IIS_COMPONENTS = "HKEY_LOCAL_MACHINE\\Software\\Microsoft\\InetStp\\Components";
    public static final String REG_IIS_LOC = "HKEY_LOCAL_MACHINE\\SOFTWARE\\Microsoft\\InetStp";
    public static final String REG_SZ = "REG_SZ";
    public static final String VERSION_STRING = "VersionString";
    /**
     * Ends with a colon so the offending input can follow directly.
     */
    public static final String ERROR_INPUT = "ErrorInput:";

    /* Commands */
    public static final String FMSADMIN_MAC = "fmsadmin";
    /**
     * FMSADMIN_MAC and FMSADMIN_LINUX are identical; only FMSADMIN_WIN carries the .exe suffix.
     */
    public static final String FMSADMIN_LINUX = "fmsadmin";
    public static final String FMSADMIN_WIN = "fmsadmin.exe";

    /**
     * The subcommand words repeat the text of START, STOP and RESTART, and FMSADMIN_YES is a dash
     * flag.
     */
    public static final String FMSADMIN_START = "start";
    public static final String FMSADMIN_STOP = "stop";
    public static final String FMSADMIN_RESTART = "restart";
    public static final String FMSADMIN_HTTPSERVER = "httpserver";
    public static final String FMSADMIN_YES = "-y";
    /**
     * Final fixes only the array reference; any caller can still replace an element, e.g.
     * ValidInstanceTypes[0] = "x", and every other reader then sees the change.
     */
    public static final String[] ValidInstanceTypes = new String[] { "t2.micro", "t2.medium", "t2.large", "c4.xlarge", "m4.xlarge" };
    /* SES Endpoint */
    public static final String SES_ENDPOINT = "api.service.example";
    
    /**
     * Four capitalised labels; String.equals matches them only with the same capitals.
     */
    public static final String AMAZON = "Amazon";
    public static final String GOOGLE = "Google";
    public static final String AZURE = "Azure";
    public static final String MICROSOFT = "Microsoft";
}
