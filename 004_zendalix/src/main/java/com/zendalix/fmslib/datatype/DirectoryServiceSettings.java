/*
 * Holds the address, port, entry point and login settings for a directory server, with plain
 * getters and setters over mutable fields and a toString that hides the password. The constructors
 * chain from fewest arguments to most, so the shared fields are assigned in one place. Nothing
 * here checks values or opens a connection; callers read the settings back and use them.
 */
package com.zendalix.fmslib.datatype;

public class DirectoryServiceSettings {
    /**
     * Standard LDAP port, used both as the field's initial value and by the no-argument
     * constructor.
     */
    public static final int LDAP_PORT_DEFAULT = 389;
    private String serverAddress;
    private int serverPort = LDAP_PORT_DEFAULT;
    private String entryPoint;
    private boolean requireLogin;
    private String accountName;
    private String accountPassword;
    private boolean useSSL;
    private boolean useWinAuth;
    private String winDomain;
    
    public DirectoryServiceSettings(String address, int port, String entryPoint, boolean requireLogin, String name, String password) {
        serverAddress = address;
        serverPort = port;
        this.entryPoint = entryPoint;
        this.requireLogin = requireLogin;
        accountName = name;
        accountPassword = password;
    }
    
    /**
     * Turns login off and sets the account name and password to empty strings, so an object made
     * this way describes access without an account.
     */
    public DirectoryServiceSettings(String address, int port, String entryPoint) {
        this(address, port, entryPoint, false, "", "");
    }
    
    /**
     * Gives an all-empty configuration: empty address and entry point, the default port, no login,
     * no SSL, no Windows authentication and an empty domain rather than null, so every string
     * getter returns "".
     */
    public DirectoryServiceSettings() {
        this("", LDAP_PORT_DEFAULT, "");
        useWinAuth = false;
        useSSL = false;
        winDomain = "";
    }
    
    public boolean getLoginRequired() {
        return requireLogin;
    }
    
    public void setLoginRequired(boolean logonRequired) {
        this.requireLogin = logonRequired;
    }
    
    public boolean getUseWindowsAuth() {
        return useWinAuth;
    }
    
    public void setUseWindowsAuth(boolean useWinAuth) {
        this.useWinAuth = useWinAuth;
    }
    
    public boolean getUseSSL() {
        return useSSL;
    }
    
    public void setUseSSL(boolean useSSLForLogin) {
        this.useSSL = useSSLForLogin;
    }
    
    public int getServerPort() {
        return serverPort;
    }
    
    public void setServerPort(int port) {
        this.serverPort = port;
    }
    
    public String getEntryPoint() {
        return entryPoint;
    }
    
    public void setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
    }
    
    public String getAccountName() {
        return accountName;
    }
    
    public void setAccountName(String ldapAccountName) {
        this.accountName = ldapAccountName;
    }
    
    public String getAccountPassword() {
        return accountPassword;
    }
    
    public void setAccountPassword(String ldapAccountPassword) {
        this.accountPassword = ldapAccountPassword;
    }
    
    public String getDomainName() {
        return winDomain;
    }
    
    public void setDomainName(String ldapDomainName) {
        this.winDomain = ldapDomainName;
    }
    
    public String getServerAddress() {
        return serverAddress;
    }
    
    public void setServerAddress(String ldapServerName) {
        this.serverAddress = ldapServerName;
    }
    
    @Override
    public String toString() {
        // The password becomes six asterisks only when it has text; a null or empty password is
        // printed as is, so a log shows whether one was set without showing it. The Windows
        // authentication flag and the domain are left out of this text.
        return String.format("[address=%s, port=%s, entry=%s, requireLogin=%s, name=%s, password=%s, ssl=%s]", serverAddress, serverPort, entryPoint, requireLogin, accountName, (accountPassword == null || accountPassword.isEmpty()) ? accountPassword : "******", useSSL);
    }
}
