package com.zendalix.fal;

import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.eAuthTypes;
import com.zendalix.idl.FMSTypes.eAuthTypesHelper;
import com.zendalix.util.FMSError;
import com.zendalix.util.TypeUtils;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

/**
 * A command class that allows admin console clients to query for what authentication method
 * is currently setup on the server.
 */
public class AuthTypeCommand 
	extends AbstractCommand {
	private String ipAddress;
	private eAuthTypes authType;
	
	/**
	 * Constructs a command and sets the eAuthTypes in internal state member.
	 * @param ip IP address as a String
	 * @param componentProxy proxy to the FMS server.
	 */
	public AuthTypeCommand(String ip, ComponentObjects componentProxy) {
		super(componentProxy);
		ipAddress = ip;	
		authType = eAuthTypes.kAT_Invalid;
	}

	/**
	 * Extracts the kAT_ value from the response event
	 * @return FMSError, mapped to HostUnreachable or AccessDenied for some auth types
	 */
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (result.ok()) {
			Any param = event.mParameter;
			TypeCode inputTypeCode = param.type();
			// A parameter of any other type leaves authType unchanged, so it keeps the kAT_Invalid
			// set by createRequest().
			if (inputTypeCode.equal(eAuthTypesHelper.type())) {
				authType = eAuthTypesHelper.extract(param);
				logger.debug("AuthType: " + authType);
			}
		} else /* failure */ {
			authType = eAuthTypes.kAT_NotReady;
		} 
		// Runs on both the success and failure paths, so the mapped error can replace an ok result
		// from the server.
		switch (authType.value()) {
			case 0:
			case 6: {
				result = FMSError.HostUnreachable;
				break;
			}
			case 5: {
				result = FMSError.AccessDenied;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Authentication type from the last response.
	 */
	public eAuthTypes getAuthType() {
		return authType;
	}
	
	/**
	 * (non-Javadoc)
	 * @see com.zendalix.fal.AbstractCommand#createRequest()
	 */
	public Event createRequest() {
		// Reset so a value from an earlier response is not reported for this new request.
		authType = eAuthTypes.kAT_Invalid;
		Any param = getProxy().createAny();
		CompressedStringHelper.insert(param, TypeUtils.charArrayToShortArray(ipAddress.toCharArray()));
		return ComponentObjects.createEvent(6, 18, param); 
	}
}
