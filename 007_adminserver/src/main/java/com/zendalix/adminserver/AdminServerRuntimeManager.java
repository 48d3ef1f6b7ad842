package com.zendalix.adminserver;

public interface AdminServerRuntimeManager
{
    /**
     * attempt to stop the specified componnet
     * @return
     */
    public int stopComponentAction() throws AdminServerException;
    
    /**
     * attempt to start the specified component
     * @return
     */
    public int startComponentAction() throws AdminServerException;
    
    /**
     * attempt to restart the specified component
     * startComponent is called after stopComponent
     * @return
     */
    public int restartComponentAction() throws AdminServerException;
}
