package com.zendalix.adminhelper;

import com.zendalix.deployment.ConfigResult;

/**
 * <p><code>Service</code> abstract service component that can be started, stopped and restarted.</p>
 */
public interface Service {
    /**
     * <p>Restart the service component.</p>
     * @return command result including the return status of the restart attempt.
     */
    public ConfigResult restart();
    
    /**
     * <p>Stop the service component.</p>
     * @return command result including the return status of the stop attempt.
     */
    public ConfigResult stop();
    
    /**
     * <p>Start the service component.</p>
     * @return command result including the return status of the start attempt.
     */
   public ConfigResult start();
}
