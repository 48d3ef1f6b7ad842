package com.zendalix.fal;

import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

/** 
 * Handles the Event received in response to an operation and keeps the
 * result of that operation.
 */
public interface Response {
	/**
	 * The handlers shown also store this value for getResult.
	 */
	public FMSError handleResponse( Event event );
	public FMSError getResult();
}
