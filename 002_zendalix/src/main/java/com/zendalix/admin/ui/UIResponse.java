package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.fal.BasicResponse;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class UIResponse extends BasicResponse {

	protected UIResponseHandler mHandler;

	// Weak reference to the application that was current when this response was created.
	private final Reference<AdminConsoleApplication> appRef =
			new WeakReference<AdminConsoleApplication>(AdminConsoleApplication.getCurrent());

	/**
	 * Default constructor.
	 */
	public UIResponse()
	{
		this(null);
	}

	/**
	 * Pass in a UIResponseHandler that will be called when the response is handled.
	 */
	public UIResponse(UIResponseHandler handler)
	{
		mHandler = handler;
	}

	/**
	 * Subclasses can override this to return an appropriate UIResponseHandler
	 * for this UIResponse.
	 *
	 */
	protected UIResponseHandler getHandler()
	{
		return mHandler;
	}

	private AdminConsoleApplication getApp()
	{
		if (appRef != null && appRef.get() != null) {
			return appRef.get();
		}
		return null;
	}

	@Override
	public FMSError handleResponse(Event event)
	{
		FMSError result = super.handleResponse(event);
		// A null result or a failed result is not logged here.
		if (result != null && result.ok() && logger.isDebugEnabled())
		{
		    logger.debug(String.format("UIResponse.handleResponse(event=%s)=FMSError.None for %s",
		            ComponentObjects.printEventSummary(event), this));
		}

		AdminConsoleApplication app = getApp();
		// The handler runs only while the application is still reachable. The UI is asked to
		// update even when there is no handler.
		if (app != null) {
			UIResponseHandler handler = getHandler();
			if (handler != null) {
				// the reply comes on a connection thread: the handler runs with its application as the current UI
				com.vaadin.ui.UI previous = com.vaadin.ui.UI.getCurrent();
				com.vaadin.ui.UI.setCurrent(app);
				try {
					handler.doHandleResponse(result, event);
				} finally {
					com.vaadin.ui.UI.setCurrent(previous);
				}
			} else {
		    	logger.warn("UIResponse.handleResponse() response handler is null.");
			}
			// Signal the UI that there are updates available.
			app.requestUIUpdate();
		} else {
	        logger.warn("UIResponse.handleResponse() application is null.");
		}
		// The result from BasicResponse is returned unchanged, whatever the handler does.
		return result;
	}

	@Override
	public String toString()
	{
		return String.format("UIResponse[handler=%s]", mHandler);
	}
}
