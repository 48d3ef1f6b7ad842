package com.zendalix.admin.model;

import java.util.List;

/**
 * Like a folder, it may contain other properties.
 * It is used in views that require a hierarchy of displayed components.
 */
public interface ModuleContainer extends Module {
    /** Get the list of sub-modules contained in this container.  If this container 
     * is a tabbed pane, the first module corresponds to the tab selected by default.  Do not
     * modify the list returned by this method. */
    List<Module> getModules();

    /** Get the sub-module indicated by the integer identifier if it is contained
     * in this module container.  If this module container does not have an object
     * with the indicated ID, this method returns null.  
    */
    Module getModule(int moduleId);

    /**
     * Specify the currently selected tab for this {@link ModuleContainer}.
     */
    void setSelectedModule(Module module);
    
    /**
     * A {@link ModuleContainer} can have one of its modules selected.  This method
     * returns that selected module.
     * 
     * @return The currently selected {@link Module}.
     */
    Module getSelectedModule();
}
