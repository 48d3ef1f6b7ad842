package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;

import org.omg.CORBA.Any;

/**
 * A helper class that will execute any Request as given as
 * a combination of Class, EventID and an optional Any argument.
 */
public class BasicRequest 
	implements Request {
	private int mClass;
	private int mID;
	private Any any;
	
	/**
	 * @param eClass the event class
	 * @param eID the event ID
	 */
	public BasicRequest(int eClass, int eID) {
		this(eClass, eID, null);
	}
	 
	/**
	 * @param eClass the event class
	 * @param eID the event ID
	 * @param anyObject the CORBA object encapsulating a value to transmit
	 */
	public BasicRequest(int eClass, int eID, Any anyObject) {
		mClass = eClass;
		mID = eID;
		// Null when built with the two-argument constructor.
		any = anyObject;
	}
	 
	/* (non-Javadoc)
	 * @see com.zendalix.fal.Request#createRequest()
	 */
	public Event createRequest() {
		// The same Any is passed on every call, so repeated requests send the same value.
		return ComponentObjects.createEvent(mClass, mID, any);
	}
}
