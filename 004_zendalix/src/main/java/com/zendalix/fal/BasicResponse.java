package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import org.apache.log4j.Logger;

/**
 * A response class that will encapsulate the FMSError
 * of a response event.
 */
public class BasicResponse
	implements Response {
	/**
	 * Static, so every instance logs under BasicResponse, not a subclass name.
	 */
	protected static Logger logger = Logger.getLogger(BasicResponse.class);
	private FMSError result;

	/* (non-Javadoc)
	 * @see com.zendalix.fal.Response#handleResponse(com.zendalix.idl.FMS.Event)
	 */
	public FMSError handleResponse(Event event) {
		// Kept for getResult(); a null error result is returned without logging.
		result = ComponentObjects.getErrorData(event);
			if (result == null)
				return result;
			else if (! result.ok()) {
				logger.warn(String.format("handleResponse(event=%s)=FMSError=%s not ok for %s", 
						ComponentObjects.printEvent(event), result, this));
					}
			return result; 	
	}

	/**
	 * @return the result of the last handled response.
	 */
	public FMSError getResult() {
		return result;
	}
	
}
