package com.zendalix.admin.ui;

import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

/**
 * Receives the outcome of a UIResponse, only while its application is still reachable.
 */
public interface UIResponseHandler {

	/*
	 * Called with the result and event of a handled response.
	 */
	void doHandleResponse(FMSError err, Event event);
}
