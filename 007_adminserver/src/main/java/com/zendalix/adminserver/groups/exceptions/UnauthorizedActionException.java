package com.zendalix.adminserver.groups.exceptions;

import com.zendalix.adminserver.groups.Group;

/**
 * Thrown when a particular action cannot be executed with given 
 * session context.  
 * 
 */
public class UnauthorizedActionException extends Exception {

	/**
	 * No message goes to the superclass, so getMessage() is null; callers read the session and
	 * missing privilege from the getters.
	 */
	int sessionId;
	Group.Privilege privilege;
	
	/**
	 * Creates a new instance for the given session and missing privilege.
	 * 
	 * @param sessionId
	 * @param privilege
	 */
	public UnauthorizedActionException(int sessionId, Group.Privilege privilege) {
		this.sessionId=sessionId;
		this.privilege=privilege;
	}

	public Group.Privilege getPrivilege() {
		return privilege;
	}

	public int getSessionId() {
		return sessionId;
	}
}
