package com.zendalix.fal;

import com.zendalix.idl.FMS.Event;

/** 
 * Creates the Event to be sent for an operation.
 */
public interface Request {
	/**
	 * Returns the event to send for one operation; SubscriptionCommand builds a new one on each
	 * call.
	 */
	public Event createRequest();
}
