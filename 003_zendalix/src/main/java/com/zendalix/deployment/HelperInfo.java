package com.zendalix.deployment;

/**
 * A helper (the admin helper web app on a machine) and the role it plays in a deployment: its
 * type ("dbs", "ws", "wpe1" or "wpe2"), address, helper port, platform and, for a web server,
 * the server's type and port.
 */
public class HelperInfo {
    private String mName;
    private String mType;
    private String mAddress;
    private int mPort;
    private String mPlatform;
    private String mWebServerType;
    private int mWebServerPort;

    public HelperInfo(String name, String type, String address, int port, String platform) {
        mName = name;
        mType = type;
        mAddress = address;
        mPort = port;
        mPlatform = platform;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getIPAddress() {
        return mAddress;
    }

    public int getPort() {
        return mPort;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public String getWebServerType() {
        return mWebServerType;
    }

    public void setWebServerType(String type) {
        mWebServerType = type;
    }

    public int getWebServerPort() {
        return mWebServerPort;
    }

    public void setWebServerPort(int port) {
        mWebServerPort = port;
    }

    @Override
    public String toString() {
        return String.format("[name=%s, type=%s, address=%s:%s, platform=%s, webserver=%s:%s]", mName, mType,
                mAddress, mPort, mPlatform, mWebServerType, mWebServerPort);
    }
}
