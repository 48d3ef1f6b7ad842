/*
 * Forwards java.beans property change events to the admin console. Each event and the stored
 * handler are passed to addUIUpdate on the application that was current when the listener was
 * built. If that application has since been garbage collected, the event is dropped with a
 * warning.
 */
package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.apache.log4j.Logger;

public final class UIPropertyChangeListener implements PropertyChangeListener {

    private static Logger logger = Logger.getLogger(UIPropertyChangeListener.class);
	private final UIPropertyChangeEventHandler mHandler;

	// Weak reference to the application that was current when this listener was created.
	private final Reference<AdminConsoleApplication> appRef =
			new WeakReference<AdminConsoleApplication>(AdminConsoleApplication.getCurrent());

	public UIPropertyChangeListener(UIPropertyChangeEventHandler handler) {
		mHandler = handler;
	}

	/**
	 * Returns null once the weakly referenced application has been collected, or if none was
	 * current at construction.
	 */
	private AdminConsoleApplication getApp()
	{
		if (appRef != null && appRef.get() != null) {
			return appRef.get();
		}
		return null;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
	    AdminConsoleApplication application = getApp();
	    if (application != null) {
	        application.addUIUpdate(mHandler, evt);
	    } else {
	    	logger.warn("UIResponse.handleResponse() response handler is null.");
	    }
	}

	@Override
	public String toString()
	{
		// Reports the application current at the time of the call, not the one held in appRef.
		return String.format("[handler=%s, app=%s]", mHandler,
				AdminConsoleApplication.getCurrent());
	}
}
