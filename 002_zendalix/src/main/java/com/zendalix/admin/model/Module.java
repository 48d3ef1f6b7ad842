package com.zendalix.admin.model;

import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.ui.Component;

/**
 * Module provides information about a property of the server.  For example,
 * information about the server's log file, its file cache, etc.
 * A module may contain a list of sub-modules but is not required to.  
 */
public interface Module extends Comparable<Module> {
    /** Session ID value meaning that no session is set. */
    static final int EMPTY_SESSION = -1;

    /** Get this module's parent. */
    Module getParent();

    /** get the integer identifier
    */
    public int getID();

    /** get the brief name (label) for this property
    */
    public String getLabel();

    /**
     * Gets the context help ID of the module's corresponding help topic.
     */
    public String getHelpId();

    /** get the full description for this property
    */
    public String getDescription();

    /** Get the UI component for this object.
    * @return the AbstractComponent that should be used to display this object.
    */
    public abstract Component getView();

    /** Get the data source for this property.  If the data source is not
    * applicable, this returns null.
     * @return the data source for this property
    */
    public LocalizedResourceSource getResources();
    
    /** Gets this module's session ID. */
    public int getSessionID();

    /** Add this object as a listener for events from any object whose state would affect this object.  */
    public void register();

    /** Remove this object as a listener for all events.  Resets the state for this object.  Used when
     * navigating away from a view.  */
    public void unregister();
}
