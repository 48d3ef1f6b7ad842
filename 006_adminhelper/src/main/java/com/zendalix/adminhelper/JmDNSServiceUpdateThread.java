/*
 * Runs a background loop that takes service descriptions from a shared queue and advertises them
 * over DNS-SD through the com.apple.dnssd API. A producer inserts a request at the front of the
 * queue and notifies on it. The loop then takes the newest entry, drops the rest, stops every
 * registration confirmed so far and registers the new one. Registration finishes asynchronously in
 * serviceRegistered, which records the handle, or in operationFailed, which only logs.
 */
package com.zendalix.adminhelper;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.RegisterListener;
import com.apple.dnssd.TXTRecord;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * mUpdateCache is used as mutex lock to communicate over threads; mUpdateCache.notify() should be called inside
 * synchornized block after it's updated.
 */
public class JmDNSServiceUpdateThread extends Thread implements RegisterListener {
    
    private static Logger   logger          = Logger.getLogger(JmDNSServiceUpdateThread.class);
    /**
     * Handles confirmed by serviceRegistered; guarded by this because both the callback and the
     * loop touch it, and null until the first initJmDNSList.
     */
    private LinkedList<DNSSDRegistration>      mDNSList        = null;
    /**
     * Shared with the producer and also used as the wait/notify monitor; the producer inserts at
     * index 0, so index 0 is always the newest request.
     */
    private Vector<JmDNSServiceUpdateInfo>  mUpdateCache    = null;

    public JmDNSServiceUpdateThread(Vector<JmDNSServiceUpdateInfo> updateCache) {
        mUpdateCache = updateCache;
        setName("BonjourServiceUpdateThread");
    }

    /**
     * Production loop. This thread re-registers the jmDNS service onto the local network. If the thread has descriptor
     * object to update, it will unregister first and re-register the jmDNS service with new values.
     */
    public void run() {
        if (mUpdateCache != null) {
            while (true) {
                boolean update = false;
                JmDNSServiceUpdateInfo info = null;
                synchronized (mUpdateCache) {
                    update = !mUpdateCache.isEmpty();
                    if (update) {
                        // Only the newest request is used: if A, B and C were queued in that order
                        // the list reads [C, B, A], so C is registered and A and B are discarded.
                        info = mUpdateCache.get(0);
                        mUpdateCache.clear();
                    }
                }
                if (update && info != null) {
                    // Stopping first keeps the old name, port and TXT record from staying
                    // advertised beside the new one.
                    unregisterService();
                    initJmDNSList(info);
                }
                synchronized (mUpdateCache) {
                    try {
                        // Checking under the lock before waiting keeps a request that arrived
                        // during registration from being missed, since a notify with no waiter is
                        // lost.
                        if (mUpdateCache.isEmpty()) {
                            mUpdateCache.wait();
                        }
                        // else: skip the wait() because there are data waiting to be process
                    } catch (InterruptedException e) {
                    }
                }
            }
        } else {
            logger.log(Level.ERROR, "Helper background thread to update the JmDNS has empty description cache!");
        }
    }

    private void unregisterService() {
        LinkedList<DNSSDRegistration> registrations = null;
        synchronized (this) {
            if (mDNSList != null && !mDNSList.isEmpty()) {
                // Copy and clear under the lock, then stop outside it, so serviceRegistered, which
                // also locks this, is not held up while the handles stop.
                registrations = new LinkedList<DNSSDRegistration>(mDNSList);
                mDNSList.clear();
            }
        }
        if (registrations != null) {
            for (DNSSDRegistration dns : registrations) {
            	dns.stop();
            }
        }
    }

    private void initJmDNSList(JmDNSServiceUpdateInfo info) {
        try {
            synchronized (this) {
                if (mDNSList == null) {
                    mDNSList = new LinkedList<DNSSDRegistration>();
                }
            }
            logger.info("***Admin Helper register service: " + info.getName() + ", registration type: "
                    + info.getProtocol() + ", port: " + info.getPort() + ", TXT record: " + info.getProperties());
            
            // Returns before registration completes; the outcome arrives later through this
            // object's RegisterListener methods.
            DNSSD.register(0, 0, info.getName(), info.getProtocol(), null, null, info.getPort(),
                    convertPropToRecord(info.getProperties()), this);
        } catch (Error le) {
            logger.log(Level.ERROR, "initJmDNSList() caught an error " + le.getClass().getName() + ", message = "
                    + le.getMessage(), le);
        } catch (Exception e) {
            logger.log(Level.ERROR, "initJmDNSList() caught an exception " + e.getClass().getName() + ", message = "
                    + e.getMessage(), e);
        }
    }

    private TXTRecord convertPropToRecord(Hashtable<String, String> prop) {
        if (prop == null) {
            // not necessary, but just in case
            return null;
        }
        TXTRecord rec = new TXTRecord();
        Iterator<String> iter = prop.keySet().iterator();
        String key = null;
        String value = null;
        while (iter.hasNext()) {
            key = iter.next();
            value = prop.get(key);
            rec.set(key, value);
        }
        return rec;
    }

	@Override
	public void operationFailed(DNSSDService registration, int errorCode) {
        logger.warn("JmDNSServiceUpdateThread: error occurred: " + errorCode);		
	}

	@Override
	public void serviceRegistered(DNSSDRegistration registration, int flags,
			String serviceName, String regType, String domain) {
		synchronized (this) {
			// initJmDNSList creates the list before calling register; a registration not yet
			// confirmed when unregisterService runs is not in the list it stops.
			mDNSList.add(registration);
		}
	}
}
