package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.vaadin.event.Action;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Manages the actions for the context panels.
 * <p>Actions are keyed by the UIAction's getKey() property, or by the
 * caption for other actions.  The following keys are predefined:
 * <ul>
 *  <li>Opening a panel: OPEN, OPEN_ALL</li>
 *  <li>Closing a panel: CLOSE, CLOSE_ALL</li>
 *  <li>Removing a runtime object: REMOVE</li>
 *  <li>Uploading a file: UPLOAD</li>
 *  <li>Downloading a file: DOWNLOAD</li>
 *  <li>Verifying runtime object: VERIFY, VERIFY_ALL</li>
 *  <li>Pause clients for runtime object: PAUSE, PAUSE_ALL</li>
 *  <li>Continue allowing clients for runtime object: RESUME, RESUME_ALL</li>
 *  <li>Send message to clients for runtime object: SEND_MSG, SEND_MSG_ALL</li>
 *  <li>Launch: LAUNCH</li>
 *  <li>Clear encryption keys: CLEAR_KEYS, CLEAR_ALL_KEYS</li>
 *  <li>Create, edit, duplicate, delete or run an item: NEW, EDIT, DUPLICATE, DELETE, RUN</li>
 *  <li>Enable/disable a runtime object: ENABLE, DISABLE, ENABLE_ALL, DISABLE_ALL</li>
 *  <li>Send a message: MESSAGE_ALL</li>
 *  <li>Disconnect a client or all clients: DISCONNECT, DISCONNECT_ALL</li>
 * </ul>
 */
public abstract class ActionHandler implements Action.Handler, ErrorHandler {

    /** Logger for this handler. */
    protected Logger logger = null;

    /** OPEN a new panel. */
    public static String ACTION_KEY_OPEN = "OPEN";

    /** OPEN_ALL new panels. */
    public static String ACTION_KEY_OPEN_ALL = "OPEN_ALL";

    /** CLOSE this panel. */
    public static String ACTION_KEY_CLOSE = "CLOSE";

    /** CLOSE_ALL open panels. */
    public static String ACTION_KEY_CLOSE_ALL = "CLOSE_ALL";

    /** REMOVE the current selection (file, module, etc). */
    public static String ACTION_KEY_REMOVE = "REMOVE";

    /** UPLOAD new or replacement file. */
    public static String ACTION_KEY_UPLOAD = "UPLOAD";

    /** DOWNLOAD current file or script to the local machine. */
    public static String ACTION_KEY_DOWNLOAD = "DOWNLOAD";

    /** VERIFY the current object. */
    public static String ACTION_KEY_VERIFY = "VERIFY";

    /** VERIFY all of the selected objects. */
    public static String ACTION_KEY_VERIFY_ALL = "VERIFY_ALL";

    /** PAUSE the current object to new clients. */
    public static String ACTION_KEY_PAUSE = "PAUSE";

    /** PAUSE all of the selected objects. */
    public static String ACTION_KEY_PAUSE_ALL = "PAUSE_ALL";

    /** RESUME the current object. */
    public static String ACTION_KEY_RESUME = "RESUME";

    /** RESUME all of the paused objects. */
    public static String ACTION_KEY_RESUME_ALL = "RESUME_ALL";

    /** Send MSG to clients of the current object. */
    public static String ACTION_KEY_SEND_MSG = "SEND_MSG";

    /** Send MSG to clients of all of the selected objects. */
    public static String ACTION_KEY_SEND_MSG_ALL = "SEND_MSG_ALL";

    /** LAUNCH activity for current selection. */
    public static String ACTION_KEY_LAUNCH = "LAUNCH";

    /** CLEAR associated encryption keys of current object. */
    public static String ACTION_KEY_CLEAR_KEYS = "CLEAR_KEYS";

    /** CLEAR associated encryption keys of all objects. */
    public static String ACTION_KEY_CLEAR_ALL_KEYS = "CLEAR_ALL_KEYS";

    /** NEW item */
    public static String ACTION_KEY_NEW = "NEW";

    /** EDIT current selection */
    public static String ACTION_KEY_EDIT = "EDIT";

    /** DUPLICATE current selection */
    public static String ACTION_KEY_DUPLICATE = "DUPLICATE";

    /** DELETE current selection */
    public static String ACTION_KEY_DELETE = "DELETE";

    /** RUN current selection */
    public static String ACTION_KEY_RUN = "RUN";

    /** View ENABLE the current selection. */
    public static String ACTION_KEY_VIEW_ENABLE = "ENABLE";

    /** View DISABLE the current selection. */
    public static String ACTION_KEY_VIEW_DISABLE = "DISABLE";

    /** ENABLE all objects. */
    public static String ACTION_KEY_ENABLE_ALL = "ENABLE_ALL";

    /** DISABLE all objects. */
    public static String ACTION_KEY_DISABLE_ALL = "DISABLE_ALL";

    /** Send MESSAGE to every connection for a runtime object */
    public static String ACTION_KEY_MESSAGE_ALL = "MESSAGE_ALL";

    /** Disconnect the indicated user. */
    public static String ACTION_KEY_DISCONNECT = "DISCONNECT";

    /** Disconnect all of the users on the current panel. */
    public static String ACTION_KEY_DISCONNECT_ALL = "DISCONNECT_ALL";

    /** We need to maintain a mapping of keys to actions. */
    private Map<String, Action> actionMap;

    /** Default constructor initializes a new collection of actions. */
    public ActionHandler() {
        // The logger is named after the concrete subclass, not ActionHandler.
        logger = Logger.getLogger(getClass());
        // A LinkedHashMap keeps the actions in the order createActions returned them, and
        // getActions returns them in that order.
        this.actionMap = new LinkedHashMap<String, Action>();
        // createActions runs inside this constructor, before any subclass field initializers.
        // Implementations must not rely on subclass fields.
        for (Action a : createActions()) {    // subclass populates actions
            // UIActions are keyed by getKey() and other actions by caption. A later action with
            // the same key replaces the earlier one but keeps the earlier one's position.
            String key = (a instanceof UIAction) ?
                ((UIAction) a).getKey() : a.getCaption();
            this.actionMap.put(key, a);
        }
    }


    /** Create the actions for this handler.  It is up to the
     *  handler to define the icons and shortcuts for its own actions.
     */
    protected abstract List<Action> createActions();

    /**
     * Create a UIAction with the given key, the localized label for
     * labelKey, and the given parent.
     */
    protected Action createAction(String key, String labelKey, String parent) {
        // The label is localized when the action is created, not each time it is shown.
        return new UIAction(key, string(labelKey), parent);
    }


    /**
     * Retrieve the indicated Action for the UI action handler.
     * @param key   The index for the Action instance
     * @return  Reference to the Action or null, if there is none for the key
     */
    protected Action getAction(String key) {
    	// Returns null when no action has this key.
    	return this.actionMap.get(key);
    }

    /** Adds the indicated action to the list, if both are present. */
    protected void addAction(List<Action> actions, Action action) {
        // A null list or a null action is ignored, so a getAction result can be passed in without
        // a check.
        if (actions != null && action != null) {
            actions.add(action);
        }
    }

    /** Returns a copy of the list of actions of this handler. */
    protected List<Action> getActions() {
    	// Returns a new list each time, so callers can change it without affecting this handler.
    	return new ArrayList<Action>(this.actionMap.values());
    }

    /** Convenience method to retrieve a resource string. */
    protected String string(String key) {
        return AdminConsoleApplication.getCurrent().string(key);
    }


    /** Provides an ErrorHandler when an exception is thrown from the UI. */
    public void error(ErrorEvent event) {
        // An event without a throwable is ignored. Errors are only logged and nothing is shown to
        // the user.
        Throwable  t = event.getThrowable();
        if (t != null)
            logger.error(getClass().getName() + " caught a throwable: ", t);
    }

}
