package com.zendalix.admin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Two families of codes share this class: general codes are zero or negative, and AdminHelper
 * codes count up from ADMIN_HELPER_BASE. NO_ERROR and ADMIN_HELPER_NONE are both 0, so the meaning
 * of a 0 depends on which operation returned it.
 */
public class ErrorCode {

	/** NO ERROR */
	public static final int	NO_ERROR		= 0;

	/** 	UNKNOWN STATUS */
	public static final int	UNKNOWN_ERROR	= -1;

	/** UNSUPPORTED OPERATION ERROR */
	public static final int	UNSUPPORTED_OP_ERROR	= -2;

	/** AUTHORIZATION ERROR */
	public static final int	AUTHORIZATION_ERROR		= -3;

	/** ENCRIPTION/DECRIPTION ERRORS */
	public static final int	ENCRDECR_ERROR			= -4;

	/** DATABASE ENGINE LOCK UNAILABLE */
	public static final int	LOCKUNAVAIL_ERROR		= -5;

	/** HOST SUSPENDED */
	public static final int	HOST_SUSPENDED		= -6;

	/** USER SUSPENDED */
	public static final int	USER_SUSPENDED		= -7;

	/** CONFIG - failed to read configuration file */
	public static final int	CONFIG_FILE_ERROR				= -10;

	/** CONFIG - failed to parse configuration file */
	public static final int	CONFIG_FILE_PARSE_ERROR			= -11;

	/** CONFIG - format of the configuration file is invalid */
	public static final int	CONFIGURATION_ERROR				= -12;

	/** CONFIG - format of the configuration file is invalid */
	public static final int	CONFIGURATION2_ERROR			= -13;

	/** CONFIG - problem writing to the configuration file */
	public static final int	CONFIG_WRITE_ERROR              = -14;

	/** CONFIG - configuration param not found the configuration file */
	public static final int	NOCONFIGPARAM_ERROR             = -15;

	/** CONNECTION - cannot connect to admin server */
	public static final int	CONNECTION_ERROR			= -20;

	/** CONNECTION - admin server did not send a response within a timeout */
	public static final int	CONN_RESPONSE_ERROR			= -21;
	
	/** WPE - failed to find WPE entry in the configuration file */
	public static final int	NO_WPE_ENTRY_ERROR			= -22;

	/** WS Configuration */
	public static final int	WS_ENTRY_EXISTS_ERROR		= -23;
	
	/** REQUEST - wrong type of a request made to the admin server */
	public static final int	REQUEST_ERROR				= -30;

	/** PARSE ERROR */
	public static final int	PARSE_ERROR				= -40;

	/** XML Admin Discovery setup Error */
	public static final int	DISCOVERY_SETUP_ERROR				= -51;

	/** WPE NOT FOUND */
	public static final int	WPE_NOT_FOUND_ERROR		= -100;

	/** WPE max limit reached Error */
	public static final int	MAX_WPE_LIMIT_ERROR		= -101;
	
	/** RUNTIME FAILURE */
	public static final int	RUNTIME_FAILURE		= -150;

	/** EMAIL_MESSAGE_BODY_MINE_ERROR */
	public static final int	EMAIL_MESSAGE_BODY_MINE_ERROR		= -200;

	/** EMAIL_MESSAGE_PRIORITY_MINE_ERROR */
	public static final int	EMAIL_MESSAGE_PRIORITY_MINE_ERROR		= -201;

	/** EMAIL_MESSAGE_BCC_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_BCC_MIME_ERROR		= -202;


	/** EMAIL_MESSAGE_CC_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_CC_MIME_ERROR		= -203;

	/** EMAIL_MESSAGE_CONTENT_TYPE_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_CONTENT_TYPE_MIME_ERROR		= -204;

	/** EMAIL_MESSAGE_FROM_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_FROM_MIME_ERROR		= -205;

	/** EMAIL_MESSAGE_REPLY_TO_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_REPLY_TO_MIME_ERROR		= -206;

	/** EMAIL_MESSAGE_SUBJECT_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_SUBJECT_MIME_ERROR		= -207;

	/** EMAIL_MESSAGE_TO_MIME_ERROR */
	public static final int	EMAIL_MESSAGE_TO_MIME_ERROR		= -208;

	public static final int	EMAIL_MESSAGE_CANNOT_CREATE_ERROR	= -209;

	public static final int	SMTP_SERVICE_CONNECT_ERROR	= -220;

	public static final int	SMTP_SERVICE_DISCONNECT_ERROR	= -221;

	public static final int	SMTP_SERVICE_LOGIN_ERROR	= -222;

	public static final int	SMTP_SERVICE_SEND_ERROR		= -223;

	/** AdminHelper operation return values */
	public static final int ADMIN_HELPER_BASE = 0;
	/**
	 * AdminHelper codes must stay contiguous from the base, because isAdminHelperErrorCode checks
	 * a range rather than a list. Each new code also needs an entry in sDescriptionMap.
	 */
	public static final int	ADMIN_HELPER_NONE				= ADMIN_HELPER_BASE + 0;
	public static final int ADMIN_HELPER_RESTART_FAIL		= ADMIN_HELPER_BASE + 1;
	public static final int ADMIN_HELPER_STOP_FAIL			= ADMIN_HELPER_BASE + 2;
	public static final int ADMIN_HELPER_START_FAIL			= ADMIN_HELPER_BASE + 3;
	public static final int ADMIN_HELPER_UPDATE_FAIL		= ADMIN_HELPER_BASE + 4;
	public static final int ADMIN_HELPER_NOT_LOCKED			= ADMIN_HELPER_BASE + 5;
	public static final int ADMIN_HELPER_NOT_AUTHORIZED		= ADMIN_HELPER_BASE + 6;
	public static final int ADMIN_HELPER_HTTP_REQUEST_FAIL	= ADMIN_HELPER_BASE + 7;
	public static final int ADMIN_HELPER_CMD_TO_WPE_FAIL	= ADMIN_HELPER_BASE + 8;
	public static final int ADMIN_HELPER_ACTIVATE_WS_FAIL	= ADMIN_HELPER_BASE + 9;
	public static final int ADMIN_HELPER_IISRESET_CMD_FAIL	= ADMIN_HELPER_BASE + 10;
	public static final int ADMIN_HELPER_APACHE_CMD_FAIL	= ADMIN_HELPER_BASE + 11;
	public static final int ADMIN_HELPER_NO_WS_INSTALLED_ERROR	= ADMIN_HELPER_BASE + 12;
	public static final int ADMIN_HELPER_STOPPED			= ADMIN_HELPER_BASE + 13;
	public static final int ADMIN_HELPER_WS_NOT_RUNNING		= ADMIN_HELPER_BASE + 14;
	public static final int ADMIN_HELPER_UNKNOWN_ERROR		= ADMIN_HELPER_BASE + 15;
	public static final int ADMIN_HELPER_WPE_COMPONENT_ERROR		= ADMIN_HELPER_BASE + 16;
	/**
	 * This is the exclusive upper bound, not a real code, and must stay one past the last helper
	 * code. With base 0 it is 17, so the valid range is 0 to 16.
	 */
	public static final int ADMIN_HELPER_END_OF_ERROR_CODE = ADMIN_HELPER_BASE + 17;

	/**
	 * Only AdminHelper codes have descriptions here. The negative general codes have none.
	 */
	private static Map<Integer, String> sDescriptionMap = new HashMap<Integer, String>();

	static {
		sDescriptionMap.put(ADMIN_HELPER_NONE, "none");
		sDescriptionMap.put(ADMIN_HELPER_RESTART_FAIL, "restart fail");
		sDescriptionMap.put(ADMIN_HELPER_STOP_FAIL, "stop fail");
		sDescriptionMap.put(ADMIN_HELPER_START_FAIL, "start fail");
		sDescriptionMap.put(ADMIN_HELPER_UPDATE_FAIL, "update fail");
		sDescriptionMap.put(ADMIN_HELPER_NOT_LOCKED, "not locked");
		sDescriptionMap.put(ADMIN_HELPER_NOT_AUTHORIZED, "not authorized");
		sDescriptionMap.put(ADMIN_HELPER_HTTP_REQUEST_FAIL, "fail to access http url address");
		sDescriptionMap.put(ADMIN_HELPER_CMD_TO_WPE_FAIL, "command to WPE failed");
		sDescriptionMap.put(ADMIN_HELPER_ACTIVATE_WS_FAIL, "admin helper activation of webserver failed");
		sDescriptionMap.put(ADMIN_HELPER_IISRESET_CMD_FAIL, "iisreset command failed");
		sDescriptionMap.put(ADMIN_HELPER_APACHE_CMD_FAIL, "apache command failed");
		sDescriptionMap.put(ADMIN_HELPER_NO_WS_INSTALLED_ERROR, "no web server installed");
		sDescriptionMap.put(ADMIN_HELPER_STOPPED, "admin helper is in stopped state");
		sDescriptionMap.put(ADMIN_HELPER_WS_NOT_RUNNING, "web server is not running");
		sDescriptionMap.put(ADMIN_HELPER_UNKNOWN_ERROR, "unknown error");
		sDescriptionMap.put(ADMIN_HELPER_WPE_COMPONENT_ERROR, "wpe component error");
	}

	/**
	 * Given an error, retrieves the description
	 * @param error The error to be used to find the description
	 * @return the string description for the given error
	 */
	public static String getHelperErrorDescription( int error ) {

		// The int key is autoboxed to Integer for the lookup.
		String description = sDescriptionMap.get( error );

		// Any unmapped code, including every negative general code, is reported as "unknown
		// error". The result is never null as long as ADMIN_HELPER_UNKNOWN_ERROR stays in the map.
		if( description == null ) {
			description = sDescriptionMap.get( ADMIN_HELPER_UNKNOWN_ERROR );
		}

		return description;
	}
	
	/**
	 * Check if the given error code is AdminHelper error or not
	 * @param returnValue The error code to check
	 * @return true/false boolean value
	 */
	public static boolean isAdminHelperErrorCode(int returnValue) {
		// Accepts 0 to 16: 16 gives true, while 17 and -1 give false. Since NO_ERROR is also 0, it
		// counts as a helper code here.
		if (( returnValue>=0 ) && (returnValue<ADMIN_HELPER_END_OF_ERROR_CODE))
			return true;
		return false;
	}
}
