/*
 * Servant for the ServerComponent interface that logs each event passed to Send and reports a
 * compatibility version, which setCompatibilityVersion stores and GetVersion returns.
 */
package com.zendalix.fmslib;

import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.ServerComponentPOA;

import org.apache.log4j.Logger;

public class ComponentImpl extends ServerComponentPOA {
    private static Logger logger = Logger.getLogger(ComponentImpl.class);
    private long version;
    
    public ComponentImpl(){
    }
    
    public long getCompatibilityVersion(){
        return version;
    }
    
    public void setCompatibilityVersion(long vers){
        this.version = vers;
    }
    
    /**
     * Synchronized on this servant, so concurrent Send calls log one at a time; a null event is
     * logged as an error and dropped.
     */
    public synchronized void Send( Event theEvent ){
        if(theEvent == null) {
            logger.error("Send() received a null event");
            return;
        }
        logger.warn("Send() received response: " + ComponentObjects.printEvent(theEvent));
    }

    public int GetVersion(){
        // The cast keeps only the low 32 bits, so 4294967297L is returned as 1.
        int myVersion = (int)getCompatibilityVersion();
        logger.debug("GetVersion() returns " + myVersion);
        return myVersion;
     }
}
