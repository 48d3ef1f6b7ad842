/*
 * Integer IDs for the console's modules: view modules 101 to 110, top-level configuration modules
 * 200 to 203 and 300 to 305, and general-settings submodules 210 to 214. Interface fields are
 * implicitly public static final, so any class can use them. WorkAreaManager keys its lock table
 * on the general, groups, DBS and web publishing configuration IDs.
 */
package com.zendalix.admin.ui.views;

public interface AdminConsoleConstants {

	// View Modules
	static final int MODULE_ID_VIEW_OVERVIEW = 101;
	static final int MODULE_ID_VIEW_OBJECTS = 102;
	static final int MODULE_ID_VIEW_SCHEDULES = 103;
	static final int MODULE_ID_VIEW_MONITORING = 104;
	static final int MODULE_ID_VIEW_DATABASES = 105;
	static final int MODULE_ID_VIEW_CLIENTS = 106;
	static final int MODULE_ID_VIEW_LOGVIEW = 107;
	static final int MODULE_ID_VIEW_STATISTICS = 108;
	static final int MODULE_ID_VIEW_SERVER_STATISTICS = 109;
	static final int MODULE_ID_VIEW_CLIENT_STATISTICS = 110;
	
	// Modules
	static final int MODULE_ID_CONFIG_GENERAL = 200;
	static final int MODULE_ID_CONFIG_GROUPS = 201;
	static final int MODULE_ID_CONFIG_DBS = 202;
	static final int MODULE_ID_CONFIG_XDBC = 203;	
	static final int MODULE_ID_CONFIG_WEB_PUB = 300;
	static final int MODULE_ID_CONFIG_WEB_PUB_GEN = 301;
	static final int MODULE_ID_CONFIG_PHP = 302;
	static final int MODULE_ID_CONFIG_XML = 303;
	static final int MODULE_ID_CONFIG_IWP = 304;
	static final int MODULE_ID_CONFIG_FMDAPI = 305;
	
	// Submodules
	static final int MODULE_ID_GENERAL_INFO = 210;
	static final int MODULE_ID_GENERAL_EMAIL = 211;
	static final int MODULE_ID_GENERAL_CONSOLE = 212;
	static final int MODULE_ID_GENERAL_AUTO = 213;
	static final int MODULE_ID_GENERAL_CONN = 214;

	
}
