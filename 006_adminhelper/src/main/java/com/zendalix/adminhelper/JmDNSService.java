package com.zendalix.adminhelper;

import com.zendalix.deployment.ConfigResult;

import java.util.Hashtable;
import java.util.Vector;

/**
 * JmDNSService class. This class is responsible for updating the self-registration service, mainly the TXT record.
 * The update itself is performed by a background thread.
 * 
 * mUpdateCache is used to communicate between this class and the background thread.
 */
public class JmDNSService {

    private Vector<JmDNSServiceUpdateInfo>  mUpdateCache   = new Vector<JmDNSServiceUpdateInfo>();
    private JmDNSServiceUpdateThread        mUpdateThread   = null;

    public JmDNSService() {
        mUpdateThread = new JmDNSServiceUpdateThread(mUpdateCache);
        mUpdateThread.setDaemon(true);
        mUpdateThread.start();
    }

    public ConfigResult updateService(String protocol, String name, int port, Hashtable<String, String> props) {
        synchronized (mUpdateCache) {
            // Newest request goes to index 0. The update thread applies only index 0 and clears
            // the rest, so a burst of calls collapses into the latest one.
            mUpdateCache.add(0, new JmDNSServiceUpdateInfo(protocol, name, port, props));
            mUpdateCache.notify();
        }
        // Always code 0, because registration happens later on the update thread.
        return new ConfigResult("Update mDNS service info", "", 0);
    }
}
