/*
 * Holds the state of one admin client login: the session id, user, IP address, user type, locale,
 * platform flag, base URL the client used to reach the server, and the user's group ids. The
 * constructor chooses the active group only when exactly one group is given; otherwise it leaves
 * EMPTY_SESSION until setGroupID is called. The attached UI is held through a weak reference, so
 * the session does not keep it alive. After it has been collected, getClosable returns null and
 * close does nothing.
 */
package com.zendalix.adminserver;

import com.zendalix.util.IPv6Utils;
import com.zendalix.util.StringUtils;
import com.vaadin.server.VaadinRequest;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class ClientSession {

    /**
     * Sentinel value for groupId meaning that no group has been chosen yet.
     */
    public static final int EMPTY_SESSION = -1;

    private int sessionId;
    private String ipAddress;
    private String serverUrl; // (scheme)://(authority),i.e. http://localhost or https://127.0.0.1:1234
    private String userName;
    private String hostName;
    private SessionManager.UserType userType;
    private Locale locale;
    private boolean isWindows = false;

    private Reference<SessionManager.Closable> uiRef;
    private int groupId;
    private List<Integer> groups;

    public ClientSession(int sessionId, String userName, String ip, SessionManager.UserType userType, List<Integer> groups) {
        this.sessionId = sessionId;
        this.setUserName(userName);
        this.setIpAddress(ip);
        this.userType = userType;
        this.groups = groups;
        // For groups [7], groupId becomes 7; for [3, 7] it stays EMPTY_SESSION. groups must not be
        // null because size() is called on it, and with assertions enabled it must also not be
        // empty.
        this.setGroupID(groups.size() == 1 ? groups.get(0) : EMPTY_SESSION);
    }

    public void close() {
        SessionManager.Closable cls = getClosable();
        if (cls != null) {
            cls.close();
        }
    }

    public SessionManager.Closable getClosable() {
        // Returns null both when setClosable was never called and when the weakly held object has
        // been collected.
        if (uiRef != null && uiRef.get() != null) {
            return uiRef.get();
        }
        return null;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setServerUrl(VaadinRequest request) {
        String host = request.getHeader("X-Forwarded-Host");
        String proto = request.getHeader("X-Forwarded-Proto");
        if (StringUtils.isValidText(host)) {
            StringBuilder sb = new StringBuilder();
            if (proto != null && proto.equals("https")) {
                sb.append("https");
            } else {
                sb.append("http");
            }
            sb.append("://").append(host);
            serverUrl = sb.toString();
        } else {
            serverUrl = IPv6Utils.getHttpAddress();
        }
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public boolean isWindows() {
        return isWindows;
    }

    public void setWindows(boolean isWindows) {
        this.isWindows = isWindows;
    }

    /** set the ui associated with the current session */
    public void setClosable(SessionManager.Closable closable) {
        // A weak reference lets the UI be garbage collected even while this session is still
        // stored.
        this.uiRef = new WeakReference<>(closable);
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getGroupID() {
        return groupId;
    }

    public List<Integer> getGroups() {
        return groups;
    }

    public void setGroupID(int groupId) {
        // These checks run only when the JVM is started with assertions enabled. The id must be
        // EMPTY_SESSION or one of the session's own groups.
        assert !groups.isEmpty();
        assert groupId == EMPTY_SESSION || groups.contains(groupId);
        this.groupId = groupId;
    }

    public SessionManager.UserType getUserType() {
        return userType;
    }

    public String getDetails() {
        return String.format("%s [%s]", userName, ipAddress);
    }

    @Override
    public String toString() {
        return String.format("[sessionId=%s, user=%s, locale=%s, windows=%s, ip=%s, origin=%s, type=%s, gid=%s, groups=%s, ui=%s]"
                , sessionId, userName, locale, isWindows, ipAddress, serverUrl, userType, groupId, groups, getClosable());
    }
}
