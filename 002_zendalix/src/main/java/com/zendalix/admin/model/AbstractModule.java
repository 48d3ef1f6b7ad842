package com.zendalix.admin.model;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.event.Message;
import com.zendalix.admin.event.MessageAdapter;
import com.zendalix.admin.event.MessageListener;
import com.zendalix.admin.event.MessageNotifier;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.ui.common.Constants;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.ui.Component;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.UI;

import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Description: A abstract implementation of the module interface. This is a
 * base class for all modules in the admin console
 */
public abstract class AbstractModule implements Module, MessageNotifier, Constants, ErrorHandler {

	/**
	 * Keyed on Module.class, so all subclasses log under one shared category.
	 */
	protected static Logger logger = Logger.getLogger(Module.class);

	protected int id;
	protected String label;
	protected String helpId;
	protected String description;
	protected Module parent;
	protected Component view;
	/**
	 * -1 means no session has been assigned yet.
	 */
	private int sessionId = -1;
	private Locale locale;

	protected static final String INDEX_HELP_ID = "index";

	// add message handling
	private MessageAdapter messageAdapter;

	/**
	 * Constructor A no args constructor
	 */
	protected AbstractModule() {
	}

	/**
	 * Constructor taking in an id, label, description and session id
	 * 
	 * @param id
	 * @param label
	 * @param description
	 * @param sessionID
	 */
	protected AbstractModule(final int id, final String label,
			final String description, final int sessionID) {
		// There is no parent to inherit a session from, so the session is set explicitly after
		// delegation.
		this(id, label, description, null);
		setSessionID(sessionID);
		// The lookups made during delegation used no session, so they are repeated for this one.
		locale = null;
		if (label != null && label.contains("_"))
			this.setLabel(this.string(label));
		if (description != null && description.contains("_"))
			this.setDescription(this.string(description));
	}

	/**
	 * Constructor taking in an id, label, description and parent module
	 * 
	 * @param id
	 * @param label
	 * @param description
	 * @param parent
	 */
	protected AbstractModule(final int id, final String label,
			final String description, final Module parent) {
		this(id, label, description, INDEX_HELP_ID, parent);
	}

	/**
	 * Constructor taking in an id, label, description, help id and parent module
	 * 
	 * @param id
	 * @param label
	 * @param description
	 * @param helpId
	 * @param parent
	 */
	protected AbstractModule(final int id, String label,
			String description, final String helpId, final Module parent) {
		this.setID(id);
		this.setParent(parent);
		// The session must be set before the label and description lookups below, because string()
		// resolves the locale from the session ID.
		if (sessionId == -1 && parent != null) {
			setSessionID(parent.getSessionID());
		}
		// Text containing an underscore is treated as a resource key and translated. Any other
		// text is used literally.
		if (label != null && label.contains("_"))
			label = this.string(label);
		this.setLabel(label);
		if (description != null && description.contains("_"))
			description = this.string(description);
		this.setDescription(description);
		this.setHelpId(helpId);
	}

	@Override
	public int getID() {
		return id;
	}

	public void setID(final int id) {
		this.id = id;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * Sets this object's label to the specified label.
	 * 
	 * @param label
	 *            This object's new label.
	 */
	public void setLabel(final String label) {
		this.label = label;
	}

	@Override
	public String getHelpId() {
		return helpId;
	}

	public void setHelpId(final String helpId) {
		this.helpId = helpId;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public Component getView() {
		// Created lazily on first request and then cached for the life of the module.
		if (view == null)
			view = createView();

		return view;
	}

	protected Component createView() {
		return new Label(getLabel());
	}

	@Override
	public Module getParent() {
		return parent;
	}

	public void setParent(final Module parent) {
		this.parent = parent;
	}

	// Uses the current application unless its locale differs from this session's locale
	@Override
	public LocalizedResourceSource getResources() {
		// The locale is cached on first use, so later changes to the session's locale are not
		// picked up.
		if (locale == null)
			locale = SessionManager.getLocale(this.getSessionID());

		AdminConsoleApplication app = AdminConsoleApplication.getCurrent();
		if (app == null)
			return AdminConsoleApplication.getResourceProperties(locale);
		// If the current application's locale differs from this session's, a resource source for
		// the session locale is used instead of the application.
		if (!locale.equals(app.getLocale())) {
			logger.warn(String.format("getResources() has the wrong locale should be %s but was %s from app=%s", locale, app.getLocale(), app.toString()));
			return AdminConsoleApplication.getResourceProperties(locale);
		}
		return app;
	}

	@Override
	public final int getSessionID() {
		return sessionId;
	}

	protected final void setSessionID(final int sessionID) {
		this.sessionId = sessionID;
	}

	/**
	 * String resource lookup, implicitly uses the resources for this
	 * session's locale
	 */
	public String string(final String resource) {

		LocalizedResourceSource rsrc = getResources();
		// With no resource source, the key itself is returned untranslated.
		if (rsrc != null)
			return rsrc.string(resource);
		else
			return resource;
	}

	public String string(final String resource, final Object ...vars) {

		LocalizedResourceSource rsrc = getResources();
		if (rsrc != null)
			return rsrc.getLocalizedString(resource, vars);
		else
			return resource;
	}

	public void refreshUI() {

		AdminConsoleApplication app = AdminConsoleApplication.getCurrent();
		if (app != null)
			app.requestUIUpdate();
	}

	/**
	 * compares a module with this module
	 */
	@Override
	public int compareTo(final Module m) {
		
		// The same instance yields 0. Distinct modules with equal IDs are ordered by identity hash.
		// A lower ID gives 1, and a higher ID or null gives -1.
		if(m == this)
			return 0;
		
		if (m != null && m.getID() == this.getID()) {
			return Integer.compare(System.identityHashCode(this), System.identityHashCode(m));
		}
		
		if (m != null && m.getID() <= this.getID()) {
			return 1; // hasn't really compared anything but just ensure return
						// value > 0
		} else
			return -1;
	}

	/*
	 * 
	 * @see com.zendalix.admin.model.Module#register()
	 */
	@Override
	public void register() {

	}

	/*
	 * 
	 * @see com.zendalix.admin.model.Module#unregister()
	 */
	@Override
	public void unregister() {

	}

	/**
	 * Overrides Object.toString.
	 * 
	 * @return A string representation of this object.
	 */
	@Override
	public String toString() {
		return String.format("[id=%s, label=%s, parent=%s]", getID(),
				getLabel(), getParent());
	}

	//////////////// handling of messages

	/**
	 * Adds a message listener to this object.
	 * 
	 * @param l
	 *            The message listener to add.
	 */
	@Override
	public void addMessageListener(final MessageListener l) {
		// Created on first registration. Until then, sendMessage does nothing.
		if (messageAdapter == null)
			messageAdapter = new MessageAdapter();

		messageAdapter.addMessageListener(l);
	}

	/**
	 * Removes a message listener from this object.
	 * 
	 * @param l
	 *            The message listener to remove.
	 */
	@Override
	public void removeMessageListener(final MessageListener l) {
		if (messageAdapter != null) {
			messageAdapter.removeMessageListener(l);
		}
	}

	/**
	 * Sends a message with the specified text and a new
	 * <code>Message</code>.
	 * 
	 * @param text
	 *            The text of the message to send.
	 */
	protected void sendMessage(final String text) {
		sendMessage(new Message(this, text));
	}

	/**
	 * Sends a message with the specified message object.
	 * 
	 * @param message
	 *            The message to send.
	 */
	protected void sendMessage(final Message message) {
		if (messageAdapter != null)
			messageAdapter.handleMessage(message);
	}
	
	public void sendNotification(final String message, final Notification.Type type) {
		// The owning session's UI is preferred. Notification.show is the fallback when no session
		// or closable is found.
		ClientSession cs = SessionManager.getInstance().getSession(getSessionID());
		if (cs != null && cs.getClosable() != null) {
			// Assumes the session's closable is a Vaadin UI.
			UI ui = (UI) cs.getClosable();
			ui.showNotification(message, type);
		} else {
			Notification.show(message, type);
		}
	}

	public void sendNotification(final String message) {
		sendNotification(message, Notification.Type.HUMANIZED_MESSAGE);
	}

	@Override
	public void error(ErrorEvent event) {
		// The error is only logged. Nothing is shown to the user.
		Throwable t = event.getThrowable();
		if (t != null) {
			logger.error(this.getClass().getName() + " caught a throwable: ", t);
		}
	}

}
