/*
 * Holds the protocol, name, port and TXT property table of one registration request, with no
 * setters, as it passes from the update queue to the background thread.
 */
package com.zendalix.adminhelper;

import java.util.Hashtable;

/**
 * JmDNSServiceUpdateInfo class to pass necessary values for JmDNS class.
 */
public class JmDNSServiceUpdateInfo {
    private String mProtocol;
    private String mName;
    private int mPort;
    private Hashtable<String, String> mProps;

    public JmDNSServiceUpdateInfo(String protocol, String name, int port, Hashtable<String, String> props) {
        mProtocol = protocol;
        mName = name;
        mPort = port;
        // The table is stored as given rather than copied, so the caller's later changes show up
        // when the TXT record is built.
        mProps = props;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getName() {
        return mName;
    }

    public int getPort() {
        return mPort;
    }

    public Hashtable<String, String> getProperties() {
        return mProps;
    }
}
