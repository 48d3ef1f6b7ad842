package com.zendalix.deployment;

/**
 * What BonjourBrowser and its DNSListener report to: the admin server's name to advertise, and
 * the helpers found on the network.
 */
public interface HelperServiceContainer {
    String getAdminServerName();

    void addHelper(HelperInfo helper);

    void removeHelper(String name);
}
