package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import org.apache.log4j.Logger;

/**
 * Provides helpful abstract classes from which to derive non-ambiguous Requests and Responses
 */
public abstract class AbstractCommand implements Request, Response {	
	/**
	 * access to the FMS server.  Necessary so Request methods can create the correct type of Any.
	 * And necessary for Response methods that will themselves call Request methods.
	 */
	private ComponentObjects proxy;
	/**
	 * Uses the runtime class, so messages are logged under the concrete subclass name rather than
	 * AbstractCommand.
	 */
	protected Logger logger = Logger.getLogger(getClass());
	
	/**
	 * A successful server response will generate a FMSError result of "ok".
	 */
	private FMSError result;
	
	/**
	 * No-arg constructor.  Performs no actions
	 */
	private AbstractCommand() {
		super();
	}
	
	/**
	 * Constructor
	 * @param componentProxy the FMS server connection 
	 */
	protected AbstractCommand(ComponentObjects componentProxy) {
		// Chains to the private no-arg constructor; since that one is private, every subclass must
		// come through here and supply a proxy.
		this();
		proxy = componentProxy;		
	}
	
	/**
	 * Internal access to the FMS server.  Can be used during 
	 * handleResponse(..) to execute new Requests.
	 */
	protected ComponentObjects getProxy() {
		return proxy;
	}
	
	/**
	 * General implementation of handleResponse.  Extracts the error result.
     * Writes warning to logger if the error result is not "ok".
     * Useful in the subclass simply in the case no Any arguments were 
     * anticipated in the response.
	 */
	public FMSError handleResponse(Event event) {
		// Stored so getResult() and isSuccessful() reflect the latest response; a null result is
		// returned without logging.
		result = ComponentObjects.getErrorData(event);
		if (result == null)
			return result;
		else if (! result.ok()) {
            logger.warn(String.format("handleResponse(event=%s) FMSError=%s not ok for %s",
                    ComponentObjects.printEvent(event), result, this));
				}
		return result;
	}
	
	/**
	 * Result of last response
	 */
	public FMSError getResult() {
		return result;
	}
		
	public boolean isSuccessful() {
		// A null result, such as before any response has been handled, counts as failure.
		return result != null && result.ok();
	}
	
	public abstract Event createRequest(); 
	
	public String toString() {
		return "[AbstractCommand: result=" + result + "]";
	}
}
