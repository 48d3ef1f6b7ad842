/*
 * Collects application-wide fixed values in one interface with no methods. The string values are
 * keys naming gradient colors, upload states, views and tabs, icons, help topics, recommended
 * tasks, menu actions, launch arguments and lock entries. The int values are auth-type indexes,
 * input length limits and default ports, and a few strings name privilege sets and the guest
 * account. Every field of an interface is implicitly public, static and final, so a class that
 * implements Constants can use these names unqualified. Each field is a compile-time constant, so
 * its value is copied into every class that reads it, and changing a value means recompiling those
 * classes as well.
 */
package com.zendalix.ui.common;

/**
 * This Interface holds all the Constants string and other application-wide final variable used by various classes.
 */
public interface Constants {

	/**
	 * The value is a key name, not a color; the color it selects is whatever is stored under this
	 * key, and the same holds for DARK_GRADIENT_COLOR.
	 */
	public static final String LIGHT_GRADIENT_COLOR = "light_gradient_color";  //$NON-NLS-1$
	public static final String DARK_GRADIENT_COLOR = "dark_gradient_color";  //$NON-NLS-1$
	// Upload Status strings
	public static final String UPLOAD_STATUS_PENDING = "Pending"; //$NON-NLS-1$
	/**
	 * The four upload states are distinct strings, so a status held as one of them can be matched
	 * with equals; that match is case-sensitive, so a status of "ok" or "error" would not equal
	 * UPLOAD_STATUS_OK or UPLOAD_STATUS_ERROR.
	 */
	public static final String UPLOAD_STATUS_OK = "OK"; //$NON-NLS-1$
	public static final String UPLOAD_STATUS_WARNING = "Warning"; //$NON-NLS-1$
	public static final String UPLOAD_STATUS_ERROR = "Error"; //$NON-NLS-1$

	/**
	 * Values in this group mix lowercase underscore names with camel-case ones such as
	 * ResourceProperties, WorkAreaManager and TaskManager, so each must be used exactly as
	 * written; no naming rule turns one form into the other.
	 */
	public static final String ADMIN_FRAME = "admin_frame";//$NON-NLS-1$
	public static final String RESOURCE_PROPERTIES = "ResourceProperties";//$NON-NLS-1$
	public static final String ADMIN_CONSOLE = "admin_console";//$NON-NLS-1$
	public static final String WORKAREA_MGR = "WorkAreaManager"; //$NON-NLS-1$
	public static final String TASK_MGR = "TaskManager"; //$NON-NLS-1$
	public static final String ACTION_MANAGER = "action_manager"; //$NON-NLS-1$
	public static final String NAVIGATOR = "navigator";  //$NON-NLS-1$
	public static final String LOCK_MGR = "lock_manager";  //$NON-NLS-1$
	public static final String HEALTH_MONITOR = "health_monitor";  //$NON-NLS-1$
	public static final String EXIT_APPLICATION = "exit_application";  //$NON-NLS-1$
	public static final String WORKAREA_TASK = "workarea_task";  //$NON-NLS-1$
	public static final String UPLOAD_TASK = "upload_task";  //$NON-NLS-1$
	
	/**
	 * The value overview is the same string as RELATED_TASK_OVERVIEW_ID further down, so any
	 * lookup keyed by either constant reaches the same entry.
	 */
	public static final String OVERVIEW = "overview";  //$NON-NLS-1$

	/*
	 * This holds the name for the  Upload wizard Screen
	 */
	public static final String UPLOAD_WIZARD_SCREEN = "upload_wizard_screen";//$NON-NLS-1$

	/**
	 * Each of the five layout constants holds its own string, so equals on the full value tells
	 * any two of them apart.
	 */
	public static final String SINGLE_MACHINE_CONFIG = "single_machine_config"; //$NON-NLS-1$
	public static final String TWO_MACHINE_CONFIG = "two_machine_config"; //$NON-NLS-1$
	public static final String TWO_MACHINE_ALT_CONFIG = "single_machine_alt_config"; //$NON-NLS-1$
	public static final String THREE_MACHINE_CONFIG = "three_machine_config"; //$NON-NLS-1$
	public static final String FOUR_MACHINE_CONFIG = "four_machine_config"; //$NON-NLS-1$

	/**
	 * The keys here are grouped as a view followed by the tabs inside it, but the values do not
	 * always carry the view's prefix.
	 */
	public static final String CONFIG_VIEW = "config_view";  //$NON-NLS-1$
	public static final String CONFIG_VIEW_INFO_ICON = "config_view_info_icon";  //$NON-NLS-1$
	public static final String ADMIN_APP_LOGIN_INFO = "app_login_icon";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_VIEW = "config_general"; //$NON-NLS-1$
	public static final String CONFIG_GENERAL_SETTINGS_TAB = "config_general_settings";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_EMAIL_TAB = "config_general_email";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_ADMIN_CONSOLE_TAB = "config_general_admin_console";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_SERVICES_TAB = "config_general_services";  //$NON-NLS-1$

	public static final String CONFIG_DB_VIEW = "config_db"; //$NON-NLS-1$
	public static final String CONFIG_DB_CLIENTS_TAB = "config_db_clients";  //$NON-NLS-1$
	public static final String CONFIG_DB_DATABASES_TAB = "config_db_databases"; //$NON-NLS-1$
	/**
	 * This tab's value is config_security, and the plugins tab below uses config_server_plugins,
	 * so neither can be built by joining config_db with a tab name; refer to the constant rather
	 * than assembling the string.
	 */
	public static final String CONFIG_DB_SECURITY_TAB = "config_security"; //$NON-NLS-1$
	public static final String CONFIG_DB_FOLDERS_TAB = "config_db_folders"; //$NON-NLS-1$
	public static final String CONFIG_DB_LOGGING_TAB = "config_db_logging";  //$NON-NLS-1$
	public static final String CONFIG_DB_PLUGINS_TAB = "config_server_plugins";  //$NON-NLS-1$

	public static final String CONFIG_WEB_PUB_VIEW = "config_web";  //$NON-NLS-1$
	public static final String CONFIG_WEB_PUB_GENERAL_SETTINGS_TAB = "config_web_pub_general_settings";  //$NON-NLS-1$
	public static final String CONFIG_WEB_PUB_PHP_TAB = "config_web_pub_php";  //$NON-NLS-1$
	public static final String CONFIG_WEB_PUB_XML_TAB = "config_web_pub_xml";  //$NON-NLS-1$
	public static final String CONFIG_WEB_PUB_IWP_TAB = "config_web_pub_iwp";  //$NON-NLS-1$

	/**
	 * A view and its tab share one value here: CONFIG_GROUP_VIEW and CONFIG_GROUP_TAB are both
	 * config_group, and CONFIG_XDBC_VIEW and CONFIG_XDBC_TAB are both config_xdbc, so a lookup
	 * keyed by either constant of a pair reaches the same entry.
	 */
	public static final String CONFIG_GROUP_VIEW = "config_group";  //$NON-NLS-1$
	public static final String CONFIG_GROUP_TAB = "config_group";  //$NON-NLS-1$
	public static final String CONFIG_XDBC_VIEW = "config_xdbc";  //$NON-NLS-1$
	public static final String CONFIG_XDBC_TAB = "config_xdbc";  //$NON-NLS-1$

	public static final String ADMIN_VIEW = "admin_view";  //$NON-NLS-1$
	public static final String ADMIN_VIEW_INFO_ICON = "admin_view_info_icon";  //$NON-NLS-1$
	/**
	 * ADMIN_CLIENTS_VIEW, ADMIN_STATS_VIEW and ADMIN_LOG_VIEW hold the same strings as
	 * ADMIN_CLIENT_HELP_ID, ADMIN_STATS_HELP_ID and ADMIN_LOG_VIEW_HELP_ID, so one table holding
	 * both view keys and help IDs would see each pair as a single key.
	 */
	public static final String ADMIN_CLIENTS_VIEW = "admin_clients";  //$NON-NLS-1$
	public static final String ADMIN_DB_VIEW = "admin_db";  //$NON-NLS-1$
	public static final String ADMIN_SCHEDULE_VIEW = "admin_schedules"; //$NON-NLS-1$
	public static final String ADMIN_STATS_VIEW = "admin_statistics";  //$NON-NLS-1$
	public static final String ADMIN_LOG_VIEW = "admin_logviewer";  //$NON-NLS-1$

	// Icon Constants
	public static final String ADMIN_APP_ICON = "admin_app_icon";//$NON-NLS-1$
	/**
	 * Most icon values end in _icon, but several differ from their constant names: CHECKMARK_ICON
	 * holds check_blue_icon and SELECTED_CHECKMARK_ICON holds check_white_icon, so the name does
	 * not predict the value.
	 */
	public static final String ADMIN_ICON = "administration_tree_icon";//$NON-NLS-1$
	public static final String CONFIGURE_ICON = "configuration_tree_icon";//$NON-NLS-1$
	public static final String HELP_ICON = "help_icon";//$NON-NLS-1$
	public static final String CHECKMARK_ICON = "check_blue_icon";//$NON-NLS-1$
	public static final String ENABLED_ICON = "enabled_icon";//$NON-NLS-1$
	public static final String ENABLED_HIDDEN_ICON = "enabled_hidden_icon";//$NON-NLS-1$
	public static final String SELECTED_CHECKMARK_ICON = "check_white_icon";//$NON-NLS-1$
	public static final String INVISIBLE_CHECKMARK_ICON = "check_invisible_icon";//$NON-NLS-1$
	/**
	 * Every start and stop icon has a disabled twin, which gives four keys for FMS and four for
	 * WPE; a control that switches between enabled and disabled looks up both keys of its pair.
	 */
	public static final String START_FMS_ICON = "start_fms_icon"; //$NON-NLS-1$
	public static final String START_FMS_DISABLED_ICON = "start_fms_disabled_icon"; //$NON-NLS-1$
	public static final String STOP_FMS_ICON = "stop_fms_icon"; //$NON-NLS-1$
	public static final String STOP_FMS_DISABLED_ICON = "stop_fms_disabled_icon"; //$NON-NLS-1$
	public static final String START_WPE_ICON = "start_wpe_icon"; //$NON-NLS-1$
	public static final String START_WPE_DISABLED_ICON = "start_wpe_disabled_icon"; //$NON-NLS-1$
	public static final String STOP_WPE_ICON = "stop_wpe_icon"; //$NON-NLS-1$
	public static final String STOP_WPE_DISABLED_ICON = "stop_wpe_disabled_icon"; //$NON-NLS-1$
	public static final String DROP_DOWN_ARROW_ICON = "drow_down_arrow_icon"; //$NON-NLS-1$
	public static final String LAUNCH_START_PAGE_ICON = "launch_start_page_icon";//$NON-NLS-1$
	public static final String LAUNCH_TEST_PAGE_ICON = "launch_test_page_icon";//$NON-NLS-1$
	public static final String LAUNCH_GROUP_PAGE_ICON = "launch_group_page_icon";//$NON-NLS-1$
	public static final String UPLOAD_DB_ICON = "upload_db_icon";//$NON-NLS-1$
	public static final String ASCENDING_SORT_ICON = "ascending_sort_icon";//$NON-NLS-1$
	public static final String DESCENDING_SORT_ICON = "descending_sort_icon";//$NON-NLS-1$
	/**
	 * The overview banner has a plain and an advanced form under separate keys.
	 */
	public static final String OVERVIEW_BANNER_ICON = "overview_banner_icon";//$NON-NLS-1$
	public static final String ADVANCED_OVERVIEW_BANNER_ICON = "advanced_overview_banner_icon";//$NON-NLS-1$
	public static final String SEARCH_ICON = "search_icon";//$NON-NLS-1$
	public static final String INVISIBLE_TASK_ICON = "wizard_invisible_task_icon";//$NON-NLS-1$
	public static final String ACTIVE_TASK_ICON = "wizard_active_task";//$NON-NLS-1$
	public static final String HOSTED_DB_COUNT = "hosted_database_count";//$NON-NLS-1$
	/**
	 * Unlike the keys around it, this value is a resource path: it begins with a slash and names a
	 * png file directly, so no key lookup lies between it and the image.
	 */
	public static final String IMAGE_BACKGROUND_ICON = "/resources/images/icons/watermark.png";//$NON-NLS-1$
	public static final String LOGIN_HEADER_ICON = "login_header_icon"; //$NON-NLS-1$
	public static final String TASK_ARROW_ICON = "task_arrrow_icon"; //$NON-NLS-1$
	public static final String UPLOAD_DB_FOLDER_ICON = "upload_db_folder_icon"; //$NON-NLS-1$
	public static final String DB_BOUND_FOLDER_ICON = "db_bound_folder_icon"; //$NON-NLS-1$
	public static final String DB_BOUND_GROUP_FOLDER_ICON = "db_bound_group_folder_icon"; //$NON-NLS-1$
	
	/**
	 * These two SMTP keys have no _icon suffix, unlike the status icons that follow.
	 */
	public static final String SMTP_WARNING_ICON = "smtp_warning"; //$NON-NLS-1$
	public static final String SMTP_OK_ICON = "smtp_ok"; //$NON-NLS-1$
	
	/**
	 * The four status icons cover off, ok, warning and error, one key per state.
	 */
	public static final String OFF_STATUS_ICON = "off_status_icon";//$NON-NLS-1$
	public static final String OK_STATUS_ICON = "ok_status_icon";//$NON-NLS-1$
	public static final String WARNING_STATUS_ICON = "warning_status_icon";//	$NON-NLS-1$
	public static final String ERROR_STATUS_ICON = "error_status_icon";//$NON-NLS-1$
	/**
	 * The green check mark and the invisible check mark have their own keys, separate from the
	 * blue, white and invisible check keys above.
	 */
	public static final String CHECK_MARK_GREEN_ICON = "check_mark_green_icon";//$NON-NLS-1$
	public static final String INVISIBLE_CHECK_MARK_ICON = "invisible_check_mark_icon";//$NON-NLS-1$

	// Help IDs for the Application. These help IDs are for Wizard Screens and
	// panels.
	public static final String SCHEDULE_SELECT_TASK_HELP_ID = "sched_select_task"; //$NON-NLS-1$
	/**
	 * The value is the topic id; SCHEDULE_BACKUP_SELECT_DB_HELP_ID holds the backup schedule-type
	 * topic and SCHEDULE_SELECT_DB_HELP_ID holds the backup-databases topic, so pick by the value
	 * you need.
	 */
	public static final String SCHEDULE_BACKUP_SELECT_DB_HELP_ID = "sched_select_backup_sched_type"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_DB_HELP_ID = "sched_select_backup_databases"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_BACKUP_FOLDER_HELP_ID = "sched_select_backup_folder"; //$NON-NLS-1$
	public static final String SCHEDULE_VERIFY_OPTIONS_HELP_ID = "sched_verify_options"; //$NON-NLS-1$
	public static final String SCHEDULE_DETAILS_HELP_ID = "sched_select_schedule_details"; //$NON-NLS-1$
	public static final String SCHEDULE_NAME_HELP_ID = "sched_name_schedule"; //$NON-NLS-1$
	public static final String SCHEDULE_EMAIL_NOTIFICATIONS_HELP_ID = "sched_enable_email"; //$NON-NLS-1$
	public static final String SCHEDULE_SUMMARY_HELP_ID = "sched_summary"; //$NON-NLS-1$

	/**
	 * Script schedule help IDs share the sched_select_ prefix with the backup ones above; the
	 * option step's id ends in time_limit.
	 */
	public static final String SCHEDULE_SCRIPT_SELECT_TYPE_HELP_ID = "sched_select_script_type"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_DB_SCRIPT_HELP_ID = "sched_select_script_database"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_SCRIPTMAKER_SCRIPT_HELP_ID = "sched_select_scriptmaker_script"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_OS_SCRIPT_HELP_ID = "sched_select_os_script"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_SCRIPT_SEQUENCE_HELP_ID = "sched_select_script_sequence"; //$NON-NLS-1$
	public static final String SCHEDULE_SELECT_SCRIPT_OPTIONS_HELP_ID = "sched_select_script_time_limit"; //$NON-NLS-1$

	public static final String SCHEDULE_USER_MESSAGE_HELP_ID = "sched_select_users"; //$NON-NLS-1$
	public static final String SCHEDULE_CREATE_MESSAGE_HELP_ID = "sched_create_message"; //$NON-NLS-1$

	/**
	 * Each deployment step has its own help topic; the values start with deploy_ and are matched
	 * exactly, including any trailing characters.
	 */
	public static final String DEPLOY_ADMIN_ACCOUNT_HELP_ID = "deploy_admin_account"; //$NON-NLS-1$
	public static final String DEPLOY_IMPORT_SETTINGS_HELP_ID = "deploy_import_settings"; //$NON-NLS-1$
	public static final String DEPLOY_SERVER_NAME_HELP_ID = "deploy_name_server"; //$NON-NLS-1$
	public static final String DEPLOY_XDBC_HELP_ID = "deploy_enable_xdbc"; //$NON-NLS-1$
	public static final String DEPLOY_WEB_PUB_HELP_ID = "deploy_enable_webpub"; //$NON-NLS-1$
	public static final String DEPLOY_WEB_TECH_HELP_ID = "deploy_enable_webpub_tech"; //$NON-NLS-1$
	public static final String DEPLOY_TYPE_HELP_ID = "deploy_type";  //$NON-NLS-1$
	public static final String DEPLOY_ROLES_HELP_ID = "deploy_roles";  //$NON-NLS-1$
	public static final String DEPLOY_WEB_SERVER_HELP_ID = "deploy_webserver";  //$NON-NLS-1$
	public static final String DEPLOY_WEB_SERVER_FAILURE_HELP_ID = "deploy_webservertest ";  //$NON-NLS-1$
	public static final String DEPLOY_SUMMARY_HELP_ID = "deploy_summary";  //$NON-NLS-1$

	/**
	 * The upload and directory-service help IDs sit with their own prefixes, upload_ and dirsvc_,
	 * apart from the config topics below.
	 */
	public static final String UPLOAD_SELECT_DB_HELP_ID = "upload_select_databases";  //$NON-NLS-1$
	public static final String UPLOAD_SELECT_OPTIONS_HELP_ID = "upload_specify_options";  //$NON-NLS-1$
	public static final String UPLOAD_PROGRESS_HELP_ID = "upload_upload_databases";  //$NON-NLS-1$
	public static final String UPLOAD_SUMMARY_HELP_ID = "upload_summary";  //$NON-NLS-1$
	public static final String DIRECTORY_SERVICES_SETTINGS_HELP_ID = "dirsvc_settings"; //$NON-NLS-1$
	public static final String DIRECTORY_SERVICES_PUBLISH_HELP_ID = "dirsvc_publish"; //$NON-NLS-1$

	/**
	 * OVERVIEW_HELP_ID and ADMIN_MONITOR_HELP_ID both hold fms_overview, so both open the same
	 * help topic.
	 */
	public static final String OVERVIEW_HELP_ID = "fms_overview"; //$NON-NLS-1$

	public static final String CONFIG_GENERAL_SETTINGS_TAB_HELP_ID = "config_general_info";  //$NON-NLS-1$
	public static final String CONFIG_DATABASES_TAB_HELP_ID = "config_dbserver_databases";  //$NON-NLS-1$
	/**
	 * Some help IDs equal tab keys from above: CONFIG_EMAIL_TAB_HELP_ID matches
	 * CONFIG_GENERAL_EMAIL_TAB, CONFIG_GENERAL_ADMIN_CONSOLE_TAB_HELP_ID matches
	 * CONFIG_GENERAL_ADMIN_CONSOLE_TAB, and CONFIG_WPE_XDBC_TAB_HELP_ID matches both XDBC view and
	 * tab keys.
	 */
	public static final String CONFIG_EMAIL_TAB_HELP_ID = "config_general_email";  //$NON-NLS-1$
	public static final String CONFIG_CLIENTS_TAB_HELP_ID = "config_dbserver_fmpclients";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_ADMIN_CONSOLE_TAB_HELP_ID = "config_general_admin_console";  //$NON-NLS-1$
	public static final String CONFIG_GENERAL_PASSWORD_STRENGTH_HELP_ID = "config_general_password_strength"; //$NON-NLS-1$
	/**
	 * config_groups differs from CONFIG_GROUP_VIEW's config_group only by a trailing s, so the two
	 * strings are not equal and each reaches its own entry.
	 */
	public static final String CONFIG_GROUPS_HELP_ID="config_groups";  //$NON-NLS-1$
	public static final String CONFIG_GROUP_START_HELP_ID = "config_group_start"; //$NON-NLS-1$
	public static final String CONFIG_LOGGING_TAB_HELP_ID = "config_dbserver_logging";  //$NON-NLS-1$
	public static final String CONFIG_SECURITY_TAB_HELP_ID = "config_dbserver_security";  //$NON-NLS-1$
	public static final String CONFIG_DATABASE_FOLDERS_TAB_HELP_ID = "config_dbserver_folders"; //$NON-NLS-1$
	public static final String CONFIG_SERVER_PLUGINS_TAB_HELP_ID = "config_dbserver_plugins";  //$NON-NLS-1$
	public static final String CONFIG_SERVICES_TAB_HELP_ID = "config_general_autostart";  //$NON-NLS-1$
	public static final String CONFIG_LDAP_TAB_HELP_ID = "config_dir_services";  //$NON-NLS-1$
	public static final String CONFIG_WPE_GENERAL_SETTINGS_TAB_HELP_ID = "config_web_publishing";  //$NON-NLS-1$
	public static final String CONFIG_WPE_IWP_TAB_HELP_ID = "config_webpub_iwp";  //$NON-NLS-1$
	public static final String CONFIG_WPE_PHP_TAB_HELP_ID = "config_webpub_php";  //$NON-NLS-1$
	public static final String CONFIG_WPE_XML_TAB_HELP_ID = "config_webpub_xml";  //$NON-NLS-1$
	public static final String CONFIG_WPE_XDBC_TAB_HELP_ID = "config_xdbc";
	public static final String CONFIG_WPE_FMDAPI_TAB_HELP_ID = "config_webpub_fmdapi";  //$NON-NLS-1$
	public static final String CONFIG_CONNECTIONS_TAB_HELP_ID = "config_connections";  //$NON-NLS-1$

	public static final String ADMIN_CLIENT_HELP_ID = "admin_clients";  //$NON-NLS-1$
	public static final String ADMIN_DATABASES_HELP_ID = "admin_databases";  //$NON-NLS-1$
	public static final String ADMIN_MONITOR_HELP_ID = "fms_overview";  //$NON-NLS-1$
	public static final String ADMIN_SCHEDULES_HELP_ID = "schedule_admin_tasks";  //$NON-NLS-1$
	public static final String ADMIN_STATS_HELP_ID = "admin_statistics";  //$NON-NLS-1$
	public static final String ADMIN_CLIENT_STATS_HELP_ID = "client_statistics";  //$NON-NLS-1$
	public static final String ADMIN_LOG_VIEW_HELP_ID = "admin_logviewer";  //$NON-NLS-1$
	/**
	 * The administration and configuration trees each have an overview topic, admin_overview and
	 * config_overview.
	 */
	public static final String ADMIN_VIEW_HELP_ID = "admin_overview";  //$NON-NLS-1$
	public static final String CONFIG_VIEW_HELP_ID = "config_overview";  //$NON-NLS-1$

	// Help IDs for the Recommended tasks in Overview of different Views
	public static final String RELATED_TASK_UPLOAD_DB_ID = "upload_db";  //$NON-NLS-1$
	/**
	 * Recommended-task IDs are bare snake_case strings with no shared prefix, so a value alone
	 * does not show that it is a task ID rather than another kind of key.
	 */
	public static final String RELATED_TASK_VIEW_STATS_ID = "view_statistics";  //$NON-NLS-1$
	public static final String RELATED_TASK_VIEW_LOGVIEW_ID = "view_logview";  //$NON-NLS-1$
	public static final String RELATED_TASK_MANAGE_DB_ID = "manage_db";  //$NON-NLS-1$
	public static final String RELATED_TASK_SERVER_STATUS_ID = "server_status";  //$NON-NLS-1$
	public static final String RELATED_TASK_SETUP_EMAIL_ID = "email_notifications";  //$NON-NLS-1$
	public static final String RELATED_TASK_CREATE_SCHEDULE_ID = "create_schedule";  //$NON-NLS-1$
	public static final String RELATED_TASK_VIEW_DB_ID = "view_db";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_DIR_SERV_ID = "config_directory_service";  //$NON-NLS-1$
	public static final String RELATED_TASK_VIEW_CLIENTS_ID = "view_clients";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_EXT_AUTH_ID = "config_external_authentication";  //$NON-NLS-1$
	public static final String RELATED_TASK_WEB_PUB_CONNECT_LIMIT_ID = "web_publishing_connection_limit";  //$NON-NLS-1$
	public static final String RELATED_TASK_FM_PRO_IDLE_TIMEOUT_ID = "fm_pro_idle_timeout";  //$NON-NLS-1$
	public static final String RELATED_TASK_FM_PRO_CONNECT_LIMIT_ID = "fm_pro_connection_limit";  //$NON-NLS-1$
	public static final String RELATED_TASK_SSL_ID = "ssl_encryption";  //$NON-NLS-1$
	public static final String RELATED_TASK_BACKUP_SCHEDULE_ID = "create_backup_schedule";  //$NON-NLS-1$
	public static final String RELATED_TASK_ENABLE_EXT_AUTH_ID = "enable_external_authentication";  //$NON-NLS-1$
	public static final String RELATED_TASK_ENABLE_SERVER_PLUGIN_ID = "enable_server_plugins";  //$NON-NLS-1$
	public static final String RELATED_TASK_SCRIPTMAKER_SCHEDULE_ID = "create_scriptmaker_schedule"; //$NON-NLS-1$
	public static final String RELATED_TASK_USAGE_STATS_LOGGING_ID = "set_usage_statistics_logging"; //$NON-NLS-1$
	public static final String RELATED_TASK_UPDATE_LICENSE_ID = "update_server_license"; //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_DB_SECURITY_ID = "configure_database_security"; //$NON-NLS-1$
	/**
	 * This value equals OVERVIEW, so a shared lookup treats the overview view key and this task ID
	 * as one.
	 */
	public static final String RELATED_TASK_OVERVIEW_ID = "overview";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_IWP_ID = "configure_instant_web_publishing";  //$NON-NLS-1$
	public static final String RELATED_TASK_VIEW_OR_DISCONNECT_CLIENTS_ID = "view_or disconnect_clients";  //$NON-NLS-1$
	public static final String RELATED_TASK_UPDATE_ADMIN_PASSWORD_ID = "update_admin_console_password";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_SERVER_AUTO_START_ID = "auto_start_server";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_WEB_PUB_OPTIONS_ID = "configure_web_publishing_options";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_WEB_PUB_ENGINE_ID = "configure_web_publishing_engine";  //$NON-NLS-1$
	
	/**
	 * These three are recommended-task IDs of the same kind as the list above.
	 */
	public static final String RELATED_TASK_ENABLE_XDBC_ID = "configure_xdbc";  //$NON-NLS-1$
	public static final String RELATED_TASK_CONFIG_DB_SERVER_LOG_OPTIONS_ID = "config_database_server_log_options"; //$NON-NLS-1$
	public static final String RELATED_TASK_DEFAULT_FOLDERS_ID = "config_database_default_folders"; //$NON-NLS-1$

	/*
	 * Administration Console menu bar and action names.
	 */
	public static final String ADMIN_CONSOLE_MENU_BAR = "admin_console_menu_bar"; //$NON-NLS-1$
	/**
	 * Server and web publishing actions come in start and stop pairs, with a second web publishing
	 * pair marked 2 in both its name and its value.
	 */
	public static final String START_SERVER_ACTION = "start_server_action"; //$NON-NLS-1$
	public static final String STOP_SERVER_ACTION = "stop_server_action"; //$NON-NLS-1$
	public static final String START_WEB_PUBLISHING_ACTION = "start_web_publishing_action";//$NON-NLS-1$
	public static final String STOP_WEB_PUBLISHING_ACTION = "stop_web_publishing_action";//$NON-NLS-1$
	public static final String START_WEB_PUBLISHING2_ACTION = "start_web_publishing2_action";//$NON-NLS-1$
	public static final String STOP_WEB_PUBLISHING2_ACTION = "stop_web_publishing2_action";//$NON-NLS-1$
	public static final String EXPORT_ACTION = "export_action"; //$NON-NLS-1$
	public static final String IMPORT_ACTION = "import_action"; //$NON-NLS-1$
	public static final String UPLOAD_DATABASE_ACTION = "upload_database_action"; //$NON-NLS-1$
	public static final String LAUNCH_START_PAGE_ACTION = "launch_start_page_action"; //$NON-NLS-1$
	public static final String LAUNCH_TEST_PAGE_ACTION = "launch_test_page_action"; //$NON-NLS-1$
	public static final String LAUNCH_GROUP_PAGE_ACTION = "launch_group_page_action"; //$NON-NLS-1$
	public static final String REGISTER_ACTION = "register_action"; //$NON-NLS-1$
	public static final String ABOUT_ACTION = "about_dialog_action"; //$NON-NLS-1$
	public static final String UPDATE_LICENSE_ACTION = "update_license_action"; //$NON-NLS-1$
	/**
	 * The four menu actions name top-level menus; the edit items below use _menu values rather
	 * than _action.
	 */
	public static final String EDIT_MENU_ACTION = "edit_menu_action"; //$NON-NLS-1$
	public static final String FILE_MENU_ACTION = "file_menu_action"; //$NON-NLS-1$
	public static final String SERVER_MENU_ACTION = "server_menu_action"; //$NON-NLS-1$
	public static final String HELP_MENU_ACTION = "help_menu_action"; //$NON-NLS-1$
	public static final String TOOLBAR = "toolbar"; //$NON-NLS-1$
	public static final String UPLOAD_DB_TOOLBAR_BUTTON = "upload_db_toolbar_button"; //$NON-NLS-1$
	/**
	 * Cut, copy, paste, clear and select all each have their own key, all ending in _menu.
	 */
	public static final String CUT_MENU = "cut_menu"; //$NON-NLS-1$
	public static final String COPY_MENU = "copy_menu"; //$NON-NLS-1$
	public static final String PASTE_MENU = "paste_menu"; //$NON-NLS-1$
	public static final String CLEAR_MENU = "clear_menu"; //$NON-NLS-1$
	public static final String SELECT_ALL_MENU = "select_all_menu"; //$NON-NLS-1$
	public static final String VIEW_MENU = "view_menu";//$NON-NLS-1$

	public static final String ADMIN_SERVER_INSTANCE = "admin_server_instance";  //$NON-NLS-1$
	public static final String LICENSE_UTILITIES = "license_utilities";  //$NON-NLS-1$

	/**
	 * Argument names here use hyphens or no separator, such as launchtype and url-string, unlike
	 * the underscore keys elsewhere, so they must be written exactly as the values show.
	 */
	public static final String LAUNCH_TYPE_ARG = "launchtype";
	public static final String URL_STRING_ARG = "url-string";
	public static final String SERVER_LANGUAGE = "server-language";
	public static final String SERVER_TIMEZONE = "server-timezone";
	/**
	 * LAUNCH_TYPE holds launch_type_value and LAUNCH_TYPE_ARG holds launchtype; they are different
	 * strings and cannot stand in for each other.
	 */
	public static final String LAUNCH_TYPE = "launch_type_value"; //$NON-NLS-1$
	/**
	 * The value uses a hyphen, as the launch arguments above do, not an underscore.
	 */
	public static final String LAUNCH_INITIAL_CONFIG = "initial-single";//$NON-NLS-1$
	public static final String INITIAL_DEPLOYMENT_USER = "initial_deployment_user"; //$NON-NLS-1$
	public static final String USER_NAME_LOCK = "user_name_lock"; //$NON-NLS-1$
	/**
	 * The lock keys are separate strings for the user name, the user and the credential, so each
	 * reaches its own entry.
	 */
	public static final String LOCK_USER = "lock_user"; //$NON-NLS-1$
	public static final String LOCK_CREDENTIAL = "lock_credential"; //$NON-NLS-1$
	public static final String FINISHED_REACHED = "finished_reached"; //$NON-NLS-1$

	// Index of AuthTypes
	public static final int PLAIN_TEXT_INDEX = 0;
	/**
	 * These are zero-based positions 0 and 1, so they stay correct only while the list of auth
	 * types they index keeps plain text first and CRAM-MD5 second.
	 */
	public static final int CRAM_MD5_INDEX = 1;

	// Max Values for Username/Password/Foldername lengths
	public static final int MAX_PASSWORD_LENGTH = 50; 
	/**
	 * Whether a length equal to the limit is allowed depends on the caller's comparison: with
	 * length() <= 50 a 50-character name passes, with < only 49 does.
	 */
	public static final int MAX_USERNAME_LENGTH = 50; 
	/**
	 * The subfolder limit of 255 is much larger than the 50-character user and password limits, so
	 * the three cannot share one check.
	 */
	public static final int MAX_SUBFOLDERNAME_LENGTH = 255; 
	public static final int MAX_SERVER_NAME_LENGTH = 63; 
	/**
	 * 999 is the largest three-digit number, so an every-N-days interval held within this limit
	 * never needs more than three digits.
	 */
	public static final int MAX_EVERY_N_DAYS = 999;
	public static final int MAX_SCRIPT_PARAMETER_LENGTH = 30000; 
	/**
	 * The limit for script user names and passwords, 100, is separate from and twice the general
	 * MAX_PASSWORD_LENGTH of 50.
	 */
	public static final int MAX_SCRIPT_USER_PASS_LENGTH = 100;
	
	// Default Ports
	public static final int SMTP_PORT_DEFAULT = 25;
	/**
	 * Together with 25 for plain SMTP, 465 is the standard port for SMTP over SSL and 587 the
	 * submission port used with STARTTLS.
	 */
	public static final int SMTP_PORT_SSL = 465;
	public static final int SMTP_PORT_TLS = 587;
	
	/**
	 * 389 is the standard LDAP port and 636 the standard port for LDAP over SSL.
	 */
	public static final int LDAP_PORT_DEFAULT = 389;
	public static final int LDAP_SSL_PORT_DEFAULT = 636;
	
	// Max port
	public static final int ANY_PORT_MAX = 65535;

	// Privilege Set names
	public final static String FullAccessPrivSet = "[Full Access]";
	/**
	 * The square brackets are part of each privilege-set name and of the guest account name, so a
	 * comparison against a name written without them, such as Full Access, does not match.
	 */
	public final static String DataEntryPrivSet = "[Data Entry Only]";
	public final static String ReadOnlyPrivSet = "[Read-Only Access]";

	// Guest Account name
	public final static String GuestAccountName = "[Guest]";

	// Empty Space
	public static final String EMPTY_SPACE = "";	 //$NON-NLS-1$

}
