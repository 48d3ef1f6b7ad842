package com.zendalix.adminhelper;

/**
 *
 * Helper is the base interface for all the adminhelper types, providing basic information.
 *
 */

public interface Helper extends MessageHandler {

    /**
     * Get the ID of the Administration Server this adminhelper is being managed by.
     *
     * @return the Administration Server id (GUID)
     */

    public abstract String getAdminServerGUID();

    /**
     * Returns true if this adminhelper is managed by an Administration Server
     *
     * @return true if adminhelper is managed by an Administration Server, false 
     *         otherwise
     */
    
    public abstract boolean isLocked(); 
    
    /**
    * "Locks" this adminhelper so that it is managed by the given Administration Server.
    *
    * @param serverGUID - GUID of the admin server 
    */
    
    public abstract void lock(String serverGUID);

    /**
     * Unlocks this adminhelper so that it is no longer managed by Administration Server
    */

    public abstract void unLock() ;

    /**
     * Extract configuration from xml document.
     */
    
    public abstract void getConfiguration();

    /**
     * Save configuration to the configuration file.
     */
    
    public abstract void saveConfiguration();

}
