/*
 * Lists the resource kinds the admin server can lock, each carrying a message key; only
 * SCHEDULEWIZARD and ADMINGROUPS locks are told apart by id.
 */
package com.zendalix.adminserver;

public enum LockType {
	GENERAL("AdminConsoleLock_General"),
	XDBC("AdminConsoleLock_xDBC"),
	DBS("AdminConsoleLock_DBS"),
	WPE("AdminConsoleLock_WPE"),
	UPLOADWIZARD("AdminConsoleLock_UploadWizard"),
	SCHEDULEWIZARD("AdminConsoleLock_ScheduleWizard"),
	DEPLOYMENT("AdminConsoleLock_Deoployment"),
	IMPORT_SCHEDULE("AdminConsoleLock_ImportSchedule"),
	ADMINGROUPS("AdminConsoleLock_GROUPS");
	
	private String messageKey;
	
	LockType(String s) {
		messageKey = s;
	}
	
	public String getMessageKey() {
		return messageKey;
	}
}
