/*
 * Holds the database server's settings as a mutable bean: connection and idle limits,
 * directory-service (LDAP) login, file and extension limits, cache sizes, security options, and
 * logging and plug-in switches. Each basic setter is tagged with @ServerProperty naming a
 * preference key under the DBS manager, with a value type for integer and boolean keys and none
 * for strings. Derived accessors convert units or formats and write through those tagged setters:
 * idle time in minutes, the connection-limit switch, the LDAP password that is encrypted before
 * storing, and the file-extension list. getDirectoryServiceSettings copies the directory fields
 * into a DirectoryServiceSettings object.
 */
package com.zendalix.admin.data;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;
import com.zendalix.fmslib.datatype.DirectoryServiceSettings;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.DataConverter;
import com.zendalix.util.TypeUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseServerSettings {
    
    /**
     * A count that isLimitConnections compares against the server's maximum to decide whether a
     * limit is in force.
     */
    private int clientConnections;
    private boolean disconnectIdleClients;
    /**
     * Stored at 60 times the minute value, as the minute accessors multiply or divide by 60.
     */
    private int idleTime;
    private int idleTimeInMin;
    /**
     * These bounds are read back only in minutes, through getMinIdleTimeInMin and
     * getMaxIdleTimeInMin; there are no getters for the raw values.
     */
    private int minIdleTime;
    private int maxIdleTime;
    private int maxScriptSessions;
    
    /**
     * Directory-service fields; getDirectoryServiceSettings bundles these into one object,
     * together with the LDAP flags and account fields below.
     */
    private String directoryServerName;
    private int directoryServerPort;
    private String directoryEntryPoint;
    private boolean includeAdminContact;
    private boolean publishServerInfo;
    private boolean ldapUseSSL;
    private boolean loginRequired;
    private boolean useWindowsAuthentication;
    private String ldapAccountName;
    /**
     * Holds whatever its setter received: the encrypted form when set through setLdapPassword, the
     * raw value when set through setLdapAccountPassword directly.
     */
    private String ldapAccountPassword;
    
    private int maximumNumberOfFiles;
    private boolean useRegisteredExtensions;
    /**
     * A single string built by DataConverter from the extension list; setExtensions and
     * getExtensions convert between the two forms.
     */
    private String registeredFileExtensions;
    
    /**
     * The min and max cache values are kept alongside cacheSize under separate keys, each with its
     * own setter.
     */
    private int cacheSize;
    private int minCacheSize;
    private int maxCacheSize;
    private int clientAuthenticationMethod;
    private boolean listAccessibleDatabasesOnly;
    private boolean useSecureConnections;
    private boolean useHSTS;
    private String fullyQualifiedHost;
    private boolean requireSecureDB;
    private boolean useHttpsStreaming;
    
    /**
     * Logging switches and limits, each under its own DBS key.
     */
    private int logStatisticsFrequency;
    private boolean logAccess;
    private boolean logUsageStatistics;
    private boolean topCallStatistics;
    private boolean clientStatistics;
    private int maximumLogSize;

    /**
     * Plug-in switches, stored as two separate boolean keys.
     */
    private boolean enablePlugins;
    private boolean allowInstallPlugins;
    
    /**
     * Every field starts at its Java default (0, false or null) until setters fill it.
     */
    public DatabaseServerSettings() {
    }
    
    /**
     * Reports a limit as set when the stored count differs from the maximum the server reports.
     * For example, a maximum of 250 with 100 stored gives true, and 250 stored gives false. The
     * server information is read on every call.
     */
    public boolean isLimitConnections() {
        ServerInformation si = AdminServer0.getServerInformation();
        return si.getMaxFMProConnections() != getClientConnections();
    }
    
    /**
     * Only false has an effect: it resets the count to the server maximum, so isLimitConnections
     * turns false. True leaves the count as it is, so a caller enabling the limit must then store
     * a different count through setClientConnections.
     */
    public void setLimitConnections(boolean limitConnections) {
        if (!limitConnections) {
            ServerInformation si = AdminServer0.getServerInformation();
            setClientConnections(si.getMaxFMProConnections());
        }
    }
    
    public int getClientConnections() {
        return clientConnections;
    }
    
    /**
     * The annotation ties this setter to its DBS preference key and marks the value as an Integer;
     * every other tagged setter follows the same pattern.
     */
    @ServerProperty(property="dbs.clients-allowed",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setClientConnections(int clientConnections) {
        this.clientConnections = clientConnections;
    }
    
    public boolean isDisconnectIdleClients() {
        return disconnectIdleClients;
    }
    
    @ServerProperty(property="dbs.disconnect-idle-clients",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setDisconnectIdleClients(boolean disconnectIdleClients) {
        this.disconnectIdleClients = disconnectIdleClients;
    }
    
    public int getIdleTime() {
        return idleTime;
    }
    
    @ServerProperty(property="dbs.max-pro-client-idle-time",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }
    
    /**
     * Integer division truncates, so a stored 150 reads as 2 minutes.
     */
    public int getMinIdleTimeInMin() {
        return minIdleTime/60;
    }
    
    @ServerProperty(property="dbs.min-idletime",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMinIdleTime(int minIdleTime) {
        this.minIdleTime = minIdleTime;
    }
    
    /**
     * Same truncating conversion as getMinIdleTimeInMin.
     */
    public int getMaxIdleTimeInMin() {
        return maxIdleTime/60;
    }
    
    @ServerProperty(property="dbs.max-idle-time",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMaxIdleTime(int maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }
    
    /**
     * Multiplies by 60 before storing, so 30 minutes becomes 1800. Values above 35,791,394 minutes
     * overflow int.
     */
    public void setIdleTimeInMin(int minutes) {
        setIdleTime(minutes*60);
    }
    
    /**
     * Round-trips with setIdleTimeInMin only for whole minutes; any remainder left by setIdleTime
     * is dropped.
     */
    public int getIdleTimeInMin() {
        return getIdleTime()/60;
    }
    
    public int getMaxScriptSessions() {
        return maxScriptSessions;
    }
    
    /**
     * The key is typed as Integer, so it holds a count rather than an on/off switch.
     */
    @ServerProperty(property="dbs.allow-perform-script-on-server",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMaxScriptSessions(int maxScriptSessions) {
        this.maxScriptSessions = maxScriptSessions;
    }
    
    public String getDirectoryServerName() {
        return directoryServerName;
    }
    
    /**
     * String-valued keys carry no type attribute, unlike the integer and boolean ones.
     */
    @ServerProperty(property="dbs.ldap-servername",
            manager=ManagerType.DBS)
    public void setDirectoryServerName(String directoryServerName) {
        this.directoryServerName = directoryServerName;
    }
    
    public int getDirectoryServerPort() {
        return directoryServerPort;
    }
    
    @ServerProperty(property="dbs.ldap-server-port",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setDirectoryServerPort(int directoryServerPort) {
        this.directoryServerPort = directoryServerPort;
    }
       
    public String getDirectoryEntryPoint() {
        return directoryEntryPoint;
    }
    
    @ServerProperty(property="dbs.directory-service-entry-point",
            manager=ManagerType.DBS)
    public void setDirectoryEntryPoint(String directoryEntryPoint) {
        this.directoryEntryPoint = directoryEntryPoint;
    }
    
    public boolean isLoginRequired() {
        return loginRequired;
    }
    
    @ServerProperty(property="dbs.directory-server-logon-required",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }
    
    public boolean isUseWindowsAuthentication() {
        return useWindowsAuthentication;
    }
    
    @ServerProperty(property="dbs.use-win-auth-for-directory-login",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setUseWindowsAuthentication(boolean useWindowsAuthentication) {
        this.useWindowsAuthentication = useWindowsAuthentication;
    }
    
    public String getLdapAccountName() {
        return ldapAccountName;
    }
    
    @ServerProperty(property="dbs.ldap-accountname",
            manager=ManagerType.DBS)
    public void setLdapAccountName(String ldapAccountName) {
        this.ldapAccountName = ldapAccountName;
    }
    
    public String getLdapAccountPassword() {
        return ldapAccountPassword;
    }
    
    @ServerProperty(property="dbs.ldap-accountpassword",
            manager=ManagerType.DBS)
    public void setLdapAccountPassword(String ldapAccountPassword) {
        this.ldapAccountPassword = ldapAccountPassword;
    }
    
    /**
     * Encrypts with the server id from the preferences manager and stores the result. If the
     * incoming value equals what is already stored, nothing happens, so sending the stored
     * encrypted value back unchanged does not encrypt it a second time.
     */
    public void setLdapPassword(String password) {
        if (!TypeUtils.isEquals(password, getLdapAccountPassword())) {
            String encrypt = Crypto.encryptData(password,
                    AdminServer0.getPreferencesManager().getServerId());
            setLdapAccountPassword(encrypt);
        }
    }
    
    /**
     * Returns the stored value, which is encrypted when it came through setLdapPassword; it is not
     * decrypted here.
     */
    public String getLdapPassword() {
        return getLdapAccountPassword();
    }
    
    public boolean isIncludeAdminContact() {
        return includeAdminContact;
    }
    
    @ServerProperty(property="dbs.include-admin-contact",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setIncludeAdminContact(boolean includeAdminContact) {
        this.includeAdminContact = includeAdminContact;
    }
    
    public boolean isPublishServerInfo() {
        return publishServerInfo;
    }
    
    @ServerProperty(property="dbs.advertise-in-directory-service",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setPublishServerInfo(boolean publishServerInfo) {
        this.publishServerInfo = publishServerInfo;
    }
    
    public boolean isLdapUseSSL() {
        return ldapUseSSL;
    }
    
    @ServerProperty(property="dbs.ldap-use-ssl",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setLdapUseSSL(boolean ldapUseSSL) {
        this.ldapUseSSL = ldapUseSSL;
    }
    
    public int getMaximumNumberOfFiles() {
        return maximumNumberOfFiles;
    }
    
    @ServerProperty(property="dbs.open-files-allowed",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMaximumNumberOfFiles(int maximumNumberOfFiles) {
        this.maximumNumberOfFiles = maximumNumberOfFiles;
    }
    
    public boolean isUseRegisteredExtensions() {
        return useRegisteredExtensions;
    }
    
    @ServerProperty(property="dbs.use-reg-file-exts",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setUseRegisteredExtensions(boolean useRegisteredExtensions) {
        this.useRegisteredExtensions = useRegisteredExtensions;
    }
    
    public int getCacheSize() {
        return cacheSize;
    }
    
    @ServerProperty(property="dbs.cache-size",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }
    
    public int getMinCacheSize() {
        return minCacheSize;
    }
    
    @ServerProperty(property="dbs.min-cache-size",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMinCacheSize(int minCacheSize) {
        this.minCacheSize = minCacheSize;
    }
    
    public int getMaxCacheSize() {
        return maxCacheSize;
    }
    
    @ServerProperty(property="dbs.max-cache-size",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }
    
    public String getRegisteredFileExtensions() {
        return registeredFileExtensions;
    }
    
    @ServerProperty(property="dbs.runtime-types",
            manager=ManagerType.DBS)
    public void setRegisteredFileExtensions(String registeredFileExtensions) {
        this.registeredFileExtensions = registeredFileExtensions;
    }
    
    /**
     * Copies the list so the caller's list is left unchanged, strips one leading dot from each
     * element and stores the joined result. For example, [".abc", "def"] is stored as the
     * DataConverter form of ["abc", "def"]. A null list leaves the stored value as it is. Each
     * element must be non-null and non-empty, because charAt(0) is read on it.
     */
    public void setExtensions(List<String> extensions) {
        if (extensions != null) {
            List<String> list = new ArrayList<>(extensions);
            // Only the first character is checked, so "..abc" becomes ".abc".
            for (int i=0; i<list.size(); i++) {
                String value = list.get(i);
                if (value.charAt(0) == '.') {
                    value = value.substring(1);
                    list.set(i, value);
                }
            }
            // toArray fills the presized array, because its length matches the list.
            String[] array = new String[list.size()];
            array = list.toArray(array);
            String value = DataConverter.convertFromStringArray(array);
            setRegisteredFileExtensions(value);
        }      
    }
    
    /**
     * Splits the stored string into a new list. Elements keep the form they were stored in, so
     * dots removed by setExtensions are not restored.
     */
    public List<String> getExtensions() {
        String ext = getRegisteredFileExtensions();
        String[] arr = DataConverter.convertToStringArray(ext);
        List<String> list = new ArrayList<>(arr.length);
        for (String element : arr) {
            list.add(element);
        }
        return list;
    }
    
    public int getClientAuthenticationMethod() {
        return clientAuthenticationMethod;
    }
    
    @ServerProperty(property="dbs.client-auth-method",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setClientAuthenticationMethod(int clientAuthenticationMethod) {
        this.clientAuthenticationMethod = clientAuthenticationMethod;
    }
    
    public boolean isListAccessibleDatabasesOnly() {
        return listAccessibleDatabasesOnly;
    }
    
    @ServerProperty(property="dbs.list-accessible-databases-only",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setListAccessibleDatabasesOnly(boolean listAccessibleDatabasesOnly) {
        this.listAccessibleDatabasesOnly = listAccessibleDatabasesOnly;
    }
    
    public boolean isUseSecureConnections() {
        return useSecureConnections;
    }
    
    @ServerProperty(property="dbs.use-secure-connection",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setUseSecureConnections(boolean useSecureConnections) {
        this.useSecureConnections = useSecureConnections;
    }
    
    public boolean isUseHSTS() {
        return useHSTS;
    }

    @ServerProperty(property="dbs.use-hsts",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setUseHSTS(boolean enable) {
        this.useHSTS = enable;
    }

    public String getFullyQualifiedHost() {
        return fullyQualifiedHost;
    }
    
    @ServerProperty(property="dbs.use-fullly-qualified-host",
            manager=ManagerType.DBS)
    public void setFullyQualifiedHost(String fullyQualifiedHost) {
        this.fullyQualifiedHost = fullyQualifiedHost;
    }
    
    public boolean isRequireSecureDB() {
        return requireSecureDB;
    }
    
    @ServerProperty(property="dbs.use-require-secure-db",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setRequireSecureDB(boolean requireSecureDB) {
        this.requireSecureDB = requireSecureDB;
    }
    
    @ServerProperty(property="dbs.use-https-streaming",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setUseHttpsStreaming(boolean useHttpsStreaming) {
        this.useHttpsStreaming = useHttpsStreaming;
    }
    
    public boolean isUseHttpsStreaming() {
        return useHttpsStreaming;
    }
    
    public int getLogStatisticsFrequency() {
        return logStatisticsFrequency;
    }
    
    @ServerProperty(property="dbs.log-stats-frequency",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setLogStatisticsFrequency(int logStatisticsFrequency) {
        this.logStatisticsFrequency = logStatisticsFrequency;
    }
    
    public boolean isLogAccess() {
        return logAccess;
    }
    
    public boolean isClientStatistics() {
        return clientStatistics;
    }
    
    public boolean isTopCallStatistics() {
        return topCallStatistics;
    }
    
    /**
     * The access-log, top-call and client-statistics switches are separate keys from
     * dbs.log-stats, which backs logUsageStatistics.
     */
    @ServerProperty(property="dbs.use-access-log",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setLogAccess(boolean logAccess) {
        this.logAccess = logAccess;
    }
    
    @ServerProperty(property="dbs.use-top-call-statistics",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setTopCallStatistics(boolean topCallStatistics) {
        this.topCallStatistics = topCallStatistics;
    }
    
    @ServerProperty(property="dbs.use-client-statistics",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setClientStatistics(boolean clientStatistics) {
        this.clientStatistics = clientStatistics;
    }
    
    public boolean isLogUsageStatistics() {
        return logUsageStatistics;
    }
    
    @ServerProperty(property="dbs.log-stats",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setLogUsageStatistics(boolean logUsageStatistics) {
        this.logUsageStatistics = logUsageStatistics;
    }
    
    public int getMaximumLogSize() {
        return maximumLogSize;
    }
    
    @ServerProperty(property="dbs.max-log-size",
            manager=ManagerType.DBS,
            type=Integer.class)
    public void setMaximumLogSize(int maximumLogSize) {
        this.maximumLogSize = maximumLogSize;
    }
    
    public boolean isEnablePlugins() {
        return enablePlugins;
    }
    
    @ServerProperty(property="dbs.use-plugins",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setEnablePlugins(boolean enablePlugins) {
        this.enablePlugins = enablePlugins;
    }
    
    public boolean isAllowInstallPlugins() {
        return allowInstallPlugins;
    }
    
    @ServerProperty(property="dbs.allow_install_plugin",
            manager=ManagerType.DBS,
            type=Boolean.class)
    public void setAllowInstallPlugins(boolean allowInstallPlugins) {
        this.allowInstallPlugins = allowInstallPlugins;
    }
    
    /**
     * Static, so it can build from any instance. It passes the account password as stored, which
     * is encrypted if it came through setLdapPassword. The SSL and Windows-authentication flags
     * are applied through setters after construction.
     */
    public static DirectoryServiceSettings getDirectoryServiceSettings(DatabaseServerSettings dbs) {
        DirectoryServiceSettings settings = new DirectoryServiceSettings(
                dbs.getDirectoryServerName(),
                dbs.getDirectoryServerPort(),
                dbs.getDirectoryEntryPoint(),
                dbs.isLoginRequired(),
                dbs.getLdapAccountName(),
                dbs.getLdapAccountPassword());
        settings.setUseSSL(dbs.isLdapUseSSL());
        settings.setUseWindowsAuth(dbs.isUseWindowsAuthentication());
        return settings;
    }

}
