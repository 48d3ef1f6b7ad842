/*
 * Log message severities, each with a label key that getLabelKey returns; ALL is LogEntry's
 * default.
 */
package com.zendalix.adminserver.logs;

public enum LogMessageType {

	ALL ("Common_All"), 
	INFORMATION("Common_Information"), 
	WARNING ("Common_Warning"), 
	ERROR("Common_Error");
	
	private String labelKey;
	
	private LogMessageType(String key) {
		labelKey = key;
	}
	
	public String getLabelKey(){
		return labelKey;
	}
}
