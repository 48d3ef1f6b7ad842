package com.zendalix.fmslib;

/**
 * Various configuration-related constants and convenience fields.
 */
public interface ConfigConstants {

	/** Default FMS Server port: 5003 (0x138b) */
	public static final int SERVER_PORT = 5003;

	/** Default FMS Helper port: 5013 (0x1395) */
	public static final int HELPER_PORT = 5013;

	// Convenience definitions...

	public static final String OS_NAME = System.getProperty("os.name");

	/**
	 * Read once, when the interface is first initialized. This is not a compile-time constant like
	 * the literals below, so other classes read the field at run time rather than holding a copy
	 * of its value.
	 */
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");

	/**
	 * Lower-cases OS_NAME and tests for a substring, so any reported Windows variant name sets
	 * this. It is computed once and never refreshed.
	 */
	public static final boolean IS_WINDOWS_OS = OS_NAME.toLowerCase().contains("window");

	// --------------- Constants

	public static final String SERVER_OBJECT_KEY = "%ffomniINSPOA%ffStartServerPOA%00FMStartServer";

	/**
	 * Each %xx sequence is one escaped byte of the object key, so edit the key only by whole
	 * three-character escapes.
	 */
	public static final String EVENT_HUB_KEY = "%ffomniINSPOA%ffEventHubPOA%00FMServer";
	

	/**
	 * Protocol tokens are lowercase; SSLIIOP names the TLS-protected form of IIOP.
	 */
	public static final String IIOP = "iiop";

	public static final String SSLIIOP = "ssliop";

	/**
	 * The scheme name carries no colon, so ':' separators have to be added wherever it is joined
	 * with IIOP or SSLIIOP and GIOP_VERSION.
	 */
	public static final String CORBA_LOCATION = "corbaloc";

	/**
	 * The trailing '@' lets the host follow directly, as corbaloc address syntax expects. With
	 * SERVER_PORT that gives, for example, corbaloc:iiop:1.2@host:5003.
	 */
	public static final String GIOP_VERSION = "1.2@";

	public static final int WAIT_TIMEOUT = 5000;

	/** Maximum size for a message template word. */
	public static final int MaxMessageLen = 200;

	/** Maximum characters (including terminator) for a custom hostname. */
	public static final int MaxCustomHostName = 63;

	/** Maximum connections for FMP. */
	public static final int MaxConnections = 1000;

	/** Maximum connections for wd. */
	public static final int MaxWDConnections = 1000;

	/** Maximum connections for cwp. */
	public static final int MaxCWPConnections = 1000;

	/** Maximum connections for cwp for developer version. */
	public static final int MaxCWPConnectionsDev = 3;

	/** Maximum files allowed open on a server running under Windows. */
	public static final int MaxFiles = 125;

	/** Default connection limit for FMP. */
	public static final int DefaultConnections = 250;

	/** Default connection limit for wd. */
	public static final int DefaultWDConnections = 100;

	/** Default connection limit for cwp. */
	public static final int DefaultCWPConnections = 200;

	/** Default number of open files per client. */
	public static final int DefaultFileLimit = 50;

	/** Server Admin: Maximum password length. */
	public static final int MaxAdminPasswordLength = 128;

	/** Server Admin: Maximum admin group length. */
	public static final int MaxAdminGroupLength = 120;

	/** Default license warn time before expire in minutes. */
	public static final int DefaultLicenseWarnMinutes = 60; // (60 minutes)

	/** Major revision for FMS component initial version. */
	public static final int ComponentMajorInitial = 0x10000;

	/** Major revision for FMS component version built on FMS 12. */
	public static final int ComponentMajorServer12 = 0x50000;

	/** Major revision for FMS component version built on FMS 13. */
	public static final int ComponentMajorServer13 = 0x60000;

	/** Minor revision for FMS component initial version. */
	public static final int ComponentMinorInitial = 1;

	/** Major portion of (major,minor) revision number combo. */
	public static final int MajorMask = 0xffff0000;

	/** Minor portion of (major,minor) revision number combo. */
	public static final int MinorMask = 0x0000ffff;

	/** CURRENT_COMPONENT_VERSION = {6,1}. */
	public static final int CURRENT_COMPONENT_VERSION = 0x60001;

	/** INITIAL_COMPONENT_VERSION = {1,1}. */
	public static final int INITIAL_COMPONENT_VERSION = 0x10001;

	/**
	 * Human-readable revision, separate from the packed component versions:
	 * CURRENT_COMPONENT_VERSION 0x60001 & MajorMask gives 0x60000 (ComponentMajorServer13), and
	 * 0x60001 & MinorMask gives 1 (ComponentMinorInitial).
	 */
	public static final String RevisionStr = "14.0v1";
	
	/**
	 * The target names and all property keys below are compile-time constants. Classes that use
	 * them compile in a copy of the text, so changing one means rebuilding those classes too.
	 */
	public static final String TargetDBServer = "server";

	public static final String TargetAdminServer = "adminserver";

	public static final String TargetWPCServer = "wpc";

	public static final String TargetCWPEServer = "cwp";


	///////////////////////////////////////////////////////////
	// ALL PROPERTIES NAMES IN VERSION 14

	// Admin section
	public static final String ADMIN_USERNAME = "admin.username";


	/**
	 * Settings are stored and looked up by each key's exact text. Changing a spelling cuts the key
	 * off from values already saved under the old text.
	 */
	public static final String ADMIN_PASSWORD = "admin.password";

	/** Whether admin has provided password hint. */
	public static final String ADMIN_PASSWORD_HINT = "admin.password.hint";

	/** User-defined string acting as a PIN for admin password recovery. */
	public static final String ADMIN_PASSWORD_PIN = "admin.password.pin";

	/** Number of times that admin password was reset with PIN. */
	public static final String ADMIN_PASSWORD_RESET_ATTEMPTS = "admin.password.reset-attempts";

	/** {@link AuthTypeEnum} */
	public static final String ADMIN_AUTH_TYPE = "admin.auth-type";

	/** External admin name as set by Director. */
	public static final String ADMIN_EXTERNAL_ADMIN_NAME = "admin.external-admin-name";

	/** Server internal authentication key. */
	public static final String ADMIN_KEY = "admin.auth-key";

	public static final String ADMIN_SERVER_OWNER = "admin.server-owner";

	public static final String ADMIN_OWNER_EMAIL = "admin.owner-email";

	public static final String ADMIN_OWNER_LOCATION = "admin.owner-location";

	public static final String ADMIN_OWNER_PHONE = "admin.owner-phone";


	public static final String ADMIN_EMAIL_FROM = "admin.email-from";


	public static final String ADMIN_NOTIFICATION_EMAIL_ADDRESSES = "admin.notification-email-addresses";

	public static final String ADMIN_SMTP_SERVER_ADDRESS = "admin.smtp-server-address";

	public static final String ADMIN_SMTP_SERVER_PORT = "admin.smtp-server-port";

	public static final String ADMIN_SMTP_SERVER_AUTHENTICATION = "admin.smtp-server-authentication";

	public static final String ADMIN_SMTP_SERVER_SECURITY = "admin.smtp-server-security";


	public static final String ADMIN_SMTP_SERVER_USER = "admin.smtp-server-user";

	/**
	 * Encoding scheme of this property is platform-dependent. On encoding error,
	 * this property will be reset with the same property before encoding.
	 */
	public static final String ADMIN_SMTP_SERVER_PASSWORD = "admin.smtp-server-password";

	public static final String ADMIN_SMTP_REPLY_TO = "admin.smtp-reply-to";

	// Db section
	public static final String DBS_ADVERTISE_IN_DIRECTORY_SERVICE = "dbs.advertise-in-directory-service";


	/**
	 * This key uses underscores where the others use hyphens. Keep it exactly as written, because
	 * keys match only on their exact spelling.
	 */
	public static final String DBS_ALLOW_INSTALL_PLUGIN = "dbs.allow_install_plugin";

	public static final String DBS_ALLOW_PERFORM_SCRIPT_ON_SERVER = "dbs.allow-perform-script-on-server";


	public static final String DBS_ALLOW_SCHEDULES_TO_RUN = "dbs.allow-schedules-to-run";


	public static final String DBS_ALLOWED_CWP_SESSIONS = "dbs.allowed-cwp-sessions";

	public static final String DBS_ALLOWED_IWP_SESSIONS = "dbs.allowed-iwp-sessions";

	public static final String DBS_APPLICATION_VERSION = "dbs.application-version";

	/** string in UTF-8 encoding */
	public static final String DBS_BACKUP_FOLDER = "dbs.backup-folder";

	public static final String DBS_CACHE_SIZE = "dbs.cache-size";

	public static final String DBS_CERTIFICATE_TYPE = "dbs.certificate-type";


	public static final String DBS_CLIENTS_ALLOWED = "dbs.clients-allowed";



	/** {@link ClientAuthMethod} */
	public static final String DBS_CLIENT_AUTH_METHOD = "dbs.client-auth-method";

	public static final String DBS_CONSISTENCY_CHECK = "dbs.consistency-check";

	/** string */
	public static final String DBS_CUSTOM_HOSTNAME = "dbs.custom-hostname";

	public static final String DBS_DATABASE_ROOT_FOLDER = "dbs.database-root-folder";

	/** string */
	public static final String DBS_DATABASE_ROOT_FOLDER_2 = "dbs.database-root-folder-2";

	public static final String DBS_DATA_PORT = "dbs.data-port";

	/** string */
	public static final String DBS_DEFAULT_DATABASE_ROOT_FOLDER = "dbs.default-database-root-folder";

	public static final String DBS_DIRECTORY_SERVER_LOGON_REQUIRED = "dbs.directory-server-logon-required";

	/** {@link DirectoryService} */
	public static final String DBS_DIRECTORY_SERVICE = "dbs.directory-service";

	/** string */
	public static final String DBS_DIRECTORY_SERVICE_ENTRY_POINT = "dbs.directory-service-entry-point";


	public static final String DBS_DISCONNECT_IDLE_CLIENTS = "dbs.disconnect-idle-clients";



	public static final String DBS_EMAIL_NOTIFICATION_LEVEL = "dbs.email-notification-level";

	public static final String DBS_FAST_CONSISTENCY = "dbs.fast-consistency";

	public static final String DBS_FLUSH_CACHE = "dbs.flush-cache";

	/** {@link FlushFrequencyEnum} */
	public static final String DBS_FLUSH_FREQUENCY = "dbs.flush-frequency";


	public static final String DBS_FLUSH_TIMING = "dbs.flush-timing";


	/** string in UTF-8 encoding */
	public static final String DBS_INC_BACKUP_FOLDER = "dbs.inc-backup-folder";

	/** int: zero or positive minutes as a backup interval */
	public static final String DBS_INC_BACKUP_FOLDER_INTERVAL = "dbs.inc-backup-folder-interval";

	public static final String DBS_INCLUDE_ADMIN_CONTACT = "dbs.include-admin-contact";

	/** string comprising one or more IPv4 addresses */
	public static final String DBS_IPADDRESS = "dbs.ipaddress";

	/** string */
	public static final String DBS_LDAP_ACCOUNTNAME = "dbs.ldap-accountname";

	/**
	 * Encoding scheme of this property is platform-dependent. On encoding error,
	 * this property will be reset with the same property before encoding.
	 */
	public static final String DBS_LDAP_ACCOUNTPASSWORD = "dbs.ldap-accountpassword";

	/** string */
	public static final String DBS_LDAP_DOMAINNAME = "dbs.ldap-domainname";

	/** string */
	public static final String DBS_LDAP_EMAIL_ADDRESS = "dbs.ldap-email-address";

	/** string */
	public static final String DBS_LDAP_LOCATION = "dbs.ldap-location";

	/** string */
	public static final String DBS_LDAP_OWNER = "dbs.ldap-owner";

	/** string */
	public static final String DBS_LDAP_PHONE = "dbs.ldap-phone";

	public static final String DBS_LDAP_SERVER_PORT = "dbs.ldap-server-port";

	/** string */
	public static final String DBS_LDAP_SERVERNAME = "dbs.ldap-servername";

	public static final String DBS_LDAP_USE_SSL = "dbs.ldap-use-ssl";

	/** string */
	public static final String DBS_LICENSE = "dbs.license";

	/** minutes */
	public static final String DBS_LICENSE_WARN_MINUTES = "dbs.license-warn-minutes";

	public static final String DBS_LICENSE_WARN_PERCENTAGE = "dbs.license-warn-percentage";


	public static final String DBS_LIST_ACCESSIBLE_DATABASES_ONLY = "dbs.list-accessible-databases-only";


	public static final String DBS_LOG_STATS = "dbs.log-stats";


	/** {@link LogStatsFrequencyEnum} */
	public static final String DBS_LOG_STATS_FREQUENCY = "dbs.log-stats-frequency";

	/** MB */
	public static final String DBS_MAX_LOG_SIZE = "dbs.max-log-size";

	/** seconds */
	public static final String DBS_MAX_PRO_CLIENT_IDLE_TIME = "dbs.max-pro-client-idle-time";

	/** string */
	public static final String DBS_MISC_NOTIFICATION = "dbs.misc-notification";


	public static final String DBS_OPEN_DATABASES_ON_START = "dbs.open-databases-on-start";

	public static final String DBS_OPEN_FILES_ALLOWED = "dbs.open-files-allowed";

	public static final String DBS_PLATFORM = "dbs.platform";

	/** Whether plug-ins are currently installed on server. */
	public static final String DBS_PLUGINS = "dbs.plugins";

	/** Whether to automatically notify clients of plug-in updates. */
	public static final String DBS_PLUGIN_UPDATES = "dbs.plugin-updates";

	/** string */
	public static final String DBS_RUNTIME_TYPES = "dbs.runtime-types";

	/** string */
	public static final String DBS_SQL_SOURCE_INTEGRATION = "dbs.sql-source-integration";

	/** true | false */
	public static final String DBS_STANDBY_MODE = "dbs.standby-mode";

	/**
	 * Format of this property is a sequence of <server name>NULL<sync settings>NULL
	 * NULL indicating end of list
	 */
	public static final String DBS_SYNCSERVERS = "dbs.syncservers";


	public static final String DBS_USE_ACCESS_LOG = "dbs.use-access-log";


	/**
	 * The constant name and the key text differ. Code refers to it as DBS_USE_TOP_CALLS_LOG, while
	 * the stored key reads use-top-call-statistics.
	 */
	public static final String DBS_USE_TOP_CALLS_LOG = "dbs.use-top-call-statistics";

	public static final String DBS_USE_CLIENT_STATISTICS = "dbs.use-client-statistics";


	public static final String DBS_USE_CUSTOM_HOSTNAME = "dbs.use-custom-hostname";

	public static final String DBS_USE_HTTPS_STREAMING = "dbs.use-https-streaming";


	public static final String DBS_USE_INC_BACKUP_FOLDER = "dbs.use-inc-backup-folder";


	public static final String DBS_USE_PLUGINS = "dbs.use-plugins";

	public static final String DBS_USE_REG_FILE_EXTS = "dbs.use-reg-file-exts";


	/**
	 * The -2 keys here and below repeat the unsuffixed key texts with a -2 suffix, forming a
	 * second parallel set.
	 */
	public static final String DBS_USE_ROOT_FOLDER = "dbs.use-root-folder";

	public static final String DBS_USE_ROOT_FOLDER_2 = "dbs.use-root-folder-2";


	public static final String DBS_USE_SECURE_CONNECTION = "dbs.use-secure-connection";

	public static final String DBS_USE_HSTS = "dbs.use-hsts";

	public static final String DBS_USE_FULLY_QUALIFIED_HOST = "dbs.use-fullly-qualified-host";


	public static final String DBS_USE_REQUIRE_SECURE_DB = "dbs.use-require-secure-db";


	public static final String DBS_USE_WIN_AUTH_FOR_DIRECTORY_LOGIN = "dbs.use-win-auth-for-directory-login";


	public static final String DBS_XDBC_ENABLED = "dbs.xdbc-enabled";


	/**
	 * The rc-folder keys follow the same scheme: database, use and backup keys, each with a -2
	 * counterpart, six in all.
	 */
	public static final String DBS_DATABASE_ROOT_RC_FOLDER = "dbs.database-root-rc-folder";

	public static final String DBS_USE_ROOT_RC_FOLDER = "dbs.use-root-rc-folder";


	public static final String DBS_BACKUP_ROOT_RC_FOLDER = "dbs.backup-root-rc-folder";


	public static final String DBS_DATABASE_ROOT_RC_FOLDER_2 = "dbs.database-root-rc-folder-2";


	public static final String DBS_USE_ROOT_RC_FOLDER_2 = "dbs.use-root-rc-folder-2";


	public static final String DBS_BACKUP_ROOT_RC_FOLDER_2 = "dbs.backup-root-rc-folder-2";


	/** string */
	public static final String DBS_MAX_CACHE_SIZE = "dbs.max-cache-size";

	/** string */
	public static final String DBS_MIN_CACHE_SIZE = "dbs.min-cache-size";

	/** string */
	public static final String DBS_MIN_CACHE_FLUSH_TIME = "dbs.min-cache-flush-time";

	/** string */
	public static final String DBS_MAX_CACHE_FLUSH_TIME = "dbs.max-cache-flush-time";

	/** string */
	public static final String DBS_MIN_IDLE_TIME = "dbs.min-idletime";

	/** string */
	public static final String DBS_MAX_IDLE_TIME = "dbs.max-idle-time";

	/**
	 * string String of count of following properties dbs.reg-file-ext.N.file-type
	 * dbs.reg-file-ext.N.system-type dbs.reg-file-ext.N.source-file-extension
	 * dbs.reg-file-ext.N.source-application-creator dbs.reg-file-ext.N.final-file
	 * -type dbs.reg-file-ext.N.final-system-type dbs.reg-file-ext.N.final-file
	 * -extension dbs.reg-file-ext.N.final-application-creator
	 */
	public static final String DBS_NUM_REG_FILE_EXTS = "dbs.num-reg-file-exts";


}
