/*
 * Holds a suspended host address or user name with the time, in milliseconds, at which its
 * suspension started.
 */
package com.zendalix.adminserver;

public class SuspendedEntity {		 
	private String key;	
	private long timeStamp; 
	
	public SuspendedEntity(String what, long when) {
		key = what;
		timeStamp = when;
	}
	
	public String getKey() {
		return key;
	}
		
	public long getTime() {
		return timeStamp;
	}
}
