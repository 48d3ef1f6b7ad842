/*
 * Keeps an in-memory cache of database-server preferences, keyed by preference name, and fronts
 * the XML configuration attributes held by ConfigurationManager, offering typed get and set calls
 * that pick a store through a Storage policy. Preferences arrive through RefreshPreferencesCommand
 * responses and PREFENCES_NEW_PREFS notifications, and both paths feed setPreferences, which
 * replaces map entries, rebuilds the admin auth helper and fires a "preferences" change event.
 * Edits only mark preferences dirty: savePreferences sends the dirty ones to the server, and
 * saveConfiguration writes the XML. Server information is fetched on request and stored by
 * setServerInformation, which wakes a waiting getServerInformation caller, copies the reported web
 * ports into the XML and fires "serverInformation". Static helpers move bean properties annotated
 * with ServerProperty to and from these stores, using the instance that AdminServer0 returns.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.RandomGUID;
import com.zendalix.deployment.HelperInfo;
import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fal.GetServerInfoCommand;
import com.zendalix.fal.NotificationManager;
import com.zendalix.fal.PropertyChangeNotifier;
import com.zendalix.fal.Response;
import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.CertificateType;
import com.zendalix.fmslib.datatype.DBSPreference;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.LicenseType;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.fmslib.datatype.UpgradeType;
import com.zendalix.fmslib.datatype.WPCAuthInfo;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.fmslib.preferences.AdminPrefsHelper;
import com.zendalix.fmslib.preferences.PreferencesNameMap;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMSTypes.Preference;
import com.zendalix.idl.FMSTypes.PreferenceListHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.IPv6Utils;
import com.zendalix.util.StringUtils;
import com.zendalix.version.VersionNumber;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * As a Response, this class receives the notification events it subscribes to through
 * handleResponse. Listeners added with addListener get the "preferences", "serverInformation" and
 * "initialized" change events.
 */
public class PreferencesManager extends PropertyChangeNotifier implements Response {
    private static Logger logger = Logger.getLogger(PreferencesManager.class);
    /**
     * Monitor used only for the handoff between the notify in setServerInformation and the timed
     * wait in getServerInformation. It guards no field, because serverInfo is read and written
     * outside it.
     */
    private Object SERVER_INFO_LOCK = new Object();

    public static final String PROPERTY_PREFERENCES = "preferences";
    public static final String PROPERTY_SERVERINFO = "serverInformation";

    /**
     * For reads, DBS uses only the preference cache and XML only the configuration attributes.
     * DBS_FIRST uses the preference when the key maps to a known one and the attribute otherwise;
     * XML_FIRST checks for an attribute first. BOTH writes to both stores, but the getters send it
     * to their default branch, which behaves as DBS_FIRST.
     */
    public enum Storage { DBS, XML, DBS_FIRST, XML_FIRST, BOTH }

    /**
     * For keys in this list, getPreferenceAsInteger returns the preference's minimum value rather
     * than its value. These keys, together with the max and num lists, are the secondary keys that
     * setPreference(String, int) refuses to write.
     */
    private static List<String> DBS_MIN_SET;
    static
    {
        DBS_MIN_SET = new ArrayList<String> ();

        DBS_MIN_SET.add("dbs.min-cache-size");
        DBS_MIN_SET.add("dbs.min-cache-flush-time");
        DBS_MIN_SET.add("dbs.min-idletime");
    }

    /**
     * For keys in this list, getPreferenceAsInteger returns the preference's maximum value.
     */
    private static List<String> DBS_MAX_SET;
    static
    {
        DBS_MAX_SET = new ArrayList<String> ();

        DBS_MAX_SET.add("dbs.max-cache-size");
        DBS_MAX_SET.add("dbs.max-cache-flush-time");
        DBS_MAX_SET.add("dbs.max-idle-time");
    }

    /**
     * For keys in this list, the integer is the length of the preference's string array value, so
     * three registered extensions read as 3.
     */
    private static List<String> DBS_NUM_SET;
    static
    {
        DBS_NUM_SET = new ArrayList<String> ();

        DBS_NUM_SET.add("dbs.num-reg-file-exts");
    }

    /**
     * May be null. getConnection fills it from AdminServer0 on first use, and again after cleanup
     * has cleared it.
     */
    private Connection connection;
    /**
     * Created once and reused: it performs the initial fetch, and it also handles the server's
     * answer to SetPreferencesCommand, so saved values are read back into prefMap.
     */
    private RefreshPreferencesCommand refreshCommand;
    /**
     * Keyed by preference name, not by attribute key; getDBSPreference translates attribute keys
     * through PreferencesNameMap. The constructor creates the map, so it is never null;
     * isInitialized only checks whether it is empty.
     */
    private Map<String, DBSPreference> prefMap;
    private ServerInformation serverInfo;
    /**
     * Built from the string value of the preference named AdminAuth in setPreferences, and null
     * until that preference has been stored. It splits that one preference into the admin
     * username, password hash, hint and related parts, and joins them back together.
     */
    private AdminPrefsHelper helper;
    /**
     * Created lazily by getWPCAuthInfo. setWPCAuthInfo mutates this same instance, so callers
     * holding it see the new values.
     */
    private WPCAuthInfo wcprefs;
    private PropertyChangeListener prefsListener;

    /**
     * Set lazily from ConfigurationManager.getInstance and left null if that throws, which is why
     * most attribute calls check for null. setServerInformation reads the field directly, so
     * initialize fills it up front.
     */
    private ConfigurationManager	mConfig			= null;

    /**
     * Without a connection nothing is fetched at construction; getConnection later asks
     * AdminServer0 for one.
     */
    public PreferencesManager() {
        this(null);
    }

    /**
     * The map must exist before initialize, because a connected initialize runs refresh, which can
     * fill it.
     */
    public PreferencesManager(Connection c) {
        prefMap = new HashMap<String, DBSPreference>();
        initialize(c);
    }

    /**
     * Lazily resolves the shared connection. Once set, it is kept until cleanup sets it back to
     * null.
     */
    private Connection getConnection() {
        if(connection == null)
        {
            connection = AdminServer0.getInstance().getConnection();
        }
        return connection;
    }

    protected void initialize(Connection c)
    {
        initialize(c, null);
    }

    /**
     * Subscribes to new-preference and license-update events only when a NotificationManager is
     * given, and fetches data only if the connection is already up. The null check on
     * prefsListener keeps a repeated initialize from registering the listener twice.
     */
    protected void initialize(Connection c, NotificationManager nm)
    {
        connection = c;
        if(nm != null)
        {
            nm.subscribe(DBSNotification.PREFENCES_NEW_PREFS, this);
            nm.subscribe(DBSNotification.LICENSE_UPDATED, this);
        }
        if(c != null && c.isConnected())
        {
            refresh();
        }

        if(prefsListener == null) {
            // Watches this manager's own "preferences" events. When the changed collection holds a
            // preference named MiscNotification, it sleeps one second on the thread that fired the
            // event, refreshes server information and stops scanning.
            prefsListener = new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    if(evt.getPropertyName().equals(PreferencesManager.PROPERTY_PREFERENCES)) {
                        // Unchecked cast; it holds because setPreferences always fires with a List
                        // of DBSPreference as the new value.
                        Collection<DBSPreference> prefs = (Collection<DBSPreference>) evt.getNewValue();
                        for(DBSPreference p : prefs) {
                            if(p.getName().equals("MiscNotification")) {

                                // wait a second before refreshing the server information
                                try { Thread.sleep(1000); }
                                catch (InterruptedException dontcare) { /* left blank intentionally */ }

                                refreshServerInformation();
                                return;
                            }
                        }
                    }
                }
            };

            addListener(prefsListener);
        }

        // Initialize the config manager up front.
        getConfigManager();
    }

    /**
     * Returns the event's error at once if there is one. For new-preference events it looks for
     * the first parameter named "Preferences", ignoring case, and unpacks the nested list. Each
     * entry whose name is already in prefMap becomes an updated copy; unknown names are dropped.
     * For example, a nested list holding AdminAuth and one unknown name yields an update list of
     * one, with adminAuthPref set.
     */
    public FMSError handleResponse(Event event)
    {
        FMSError result = ComponentObjects.getErrorData(event);
        if(result.ok() == false)
        {
            return result;
        }
        if(DBSNotification.PREFENCES_NEW_PREFS.isNotification(event))
        {
            Preference[] preferences = PreferenceListHelper.extract(event.mParameter);
            for(Preference p : preferences)
            {
                // Names arrive in compressed form and must be converted before the map lookup.
                String pname = DataConverter.fromCompressedString(p.Name);
                if(pname.compareToIgnoreCase("Preferences") == 0)
                {
                    Preference plist[] = PreferenceListHelper.extract(p.Value);
                    // A null or empty nested list returns without firing any change event.
                    if(plist == null || plist.length == 0)
                    {
                        return result;
                    }
                    DBSPreference adminAuthPref;
                    List<DBSPreference> updated = new ArrayList<DBSPreference>(plist.length);
                    adminAuthPref = null;
                    for(Preference pp : plist)
                    {
                        String name = DataConverter.fromCompressedString(pp.Name);
                        DBSPreference pref = prefMap.get(name);
                        // This path never adds a new name; only responses to
                        // RefreshPreferencesCommand can introduce preferences the map does not
                        // hold yet.
                        if(pref != null)
                        {
                            // A copy is updated rather than the cached object, so the replaced
                            // instance can be reported as the old value when setPreferences puts
                            // the copy into the map.
                            DBSPreference newPref = new DBSPreference(pref);
                            // Check if admin auth pref, needs to be processed later.
                            if(name.equals("AdminAuth"))
                            {
                                adminAuthPref = newPref;
                            }
                            newPref.setValue(pp.Value);
                            updated.add(newPref);
                        }
                    }

                    // notify all changes
                    setPreferences(updated);

                    // process admin auth prefs now
                    if(adminAuthPref != null) {
                        // setPreferences has already rebuilt the helper from the new AdminAuth
                        // value, so the getters return the incoming hash and hint. These go
                        // straight to the ConfigurationManager with force set to true, which
                        // bypasses the hashing in this class's setAttribute; an
                        // AdminServerException is swallowed, and the event's result is still
                        // returned.
                        ConfigurationManager cm = getConfigManager();
                        if(cm != null) {
                            // use the getter's to get the correct value
                            String newPassHash = helper.getPasswordHash();
                            String newHint = helper.getPasswordHint();

                            // hints go into the .xml encrypted, the password as a hash.
                            String hintEnc = Crypto.getInfo(newHint, Crypto.EncryptDir.Encrypt);
                            try {
                                cm.setAttribute("admin.password", newPassHash, true);
                                cm.setAttribute("admin.password.hint", hintEnc, true);
                                // saves the password prefs
                                cm.save();
                            }
                            catch (AdminServerException e) { }
                        }
                    }

                    updated = null;
                    // Only the first "Preferences" parameter is processed.
                    break;
                }
            }
        }
        else if (DBSNotification.LICENSE_UPDATED.isNotification(event))
        {
            // A license change re-fetches server information, so the license and connection-limit
            // getters below see the new values.
            refreshServerInformation();
        }

        return result;
    }

    /**
     * Always null; callers use the FMSError returned by handleResponse.
     */
    public FMSError getResult()
    {
        return null;
    }

    /**
     * Fetches server information before preferences, using the refresh command as both request and
     * handler. It fires "initialized" from false to true even when the preference request fails;
     * the failure is only logged.
     */
    private void refresh()
    {
        Connection c = getConnection();
        if (c.isConnected() == false)
        {
            return;
        }

        refreshServerInformation();

        RefreshPreferencesCommand cmd = getRefreshCommand();
        FMSError result = c.sendRequest(cmd, cmd);
        if(!result.ok())
        {
            logger.error("initialize() result is not ok " + result);
        }

        firePropertyChange("initialized", false, true);
    }

    /**
     * Lazily built on the proxy of the connection current at creation time, and reused afterwards.
     */
    private RefreshPreferencesCommand getRefreshCommand()
    {
        if(refreshCommand == null)
        {
            refreshCommand = new RefreshPreferencesCommand(getConnection().getProxy());
        }
        return refreshCommand;
    }

    /**
     * Clearing the connection makes the next getConnection ask AdminServer0 again. Only the
     * new-preferences subscription is removed here.
     */
    public void cleanup(NotificationManager nm)
    {
        if(connection != null)
        {
            connection = null;
        }
        if(nm != null)
        {
            nm.unsubscribe(DBSNotification.PREFENCES_NEW_PREFS, this);
        }
    }

    /**
     * Starts from ServerUnavailable, so that is the result when there is no live connection. The
     * response goes through an anonymous command subclass that, on success, passes the decoded
     * information to setServerInformation. getServerInformation waits on the lock after calling
     * this, in case that handler has not yet stored the result.
     */
    public FMSError refreshServerInformation()
    {
        logger.debug("refreshServerInformation()");
        FMSError result = FMSError.ServerUnavailable;
        Connection conn = getConnection();
        if (conn != null && conn.isConnected())
        {
            GetServerInfoCommand cmd = new GetServerInfoCommand(conn.getProxy())
            {
                @Override
                public FMSError handleResponse(Event event)
                {
                    FMSError result = super.handleResponse(event);
                    if(result.ok())
                    {
                        PreferencesManager.this.setServerInformation(getServerInformation());
                    }
                    return result;
                }
            };
            result = conn.sendRequest(cmd, cmd);
        }
        else
        {
            logger.error("refreshServerInformation() failed, connection = " + conn);
        }

        if(!result.ok())
        {
            logger.error("refreshServerInformation() returns " + result);
        }

        return result;
    }

    /**
     * True once at least one preference has been stored by setPreferences.
     */
    public boolean isInitialized()
    {
        return prefMap != null && !prefMap.isEmpty();
    }

    /**
     * Replaces each map entry and collects the instances it replaced as the old value. Names not
     * in the map before have no old entry, so two incoming preferences with one new name give an
     * old list of one and a new list of two. An AdminAuth entry also rebuilds the helper from its
     * string value.
     */
    private void setPreferences(List<DBSPreference> prefs)
    {
        List<DBSPreference> oldPrefs = new ArrayList<DBSPreference>();
        for(DBSPreference p : prefs)
        {
            DBSPreference pOld = prefMap.put(p.getName(), p);
            if(pOld != null)
            {
                oldPrefs.add(pOld);
            }

            if(p.getName().equals("AdminAuth"))
            {
                // the helper reads and writes the parts of the admin auth pref
                helper = new AdminPrefsHelper(p.getStringValue());
            }

            if(logger.isTraceEnabled())
            {
                logger.trace(String.format("New/modified DBSPreference:%s", p));
            }
        }

        firePropertyChange(PROPERTY_PREFERENCES, oldPrefs, prefs);
    }

    /**
     * Sends dirty preferences to the server first, then writes the XML; an exception from the XML
     * save reaches the caller.
     */
    public void save() throws AdminServerException
    {
        savePreferences();
        saveConfiguration();
    }

    /**
     * Sends only dirty preferences, in one SetPreferencesCommand, and sends nothing when none are
     * dirty or the connection is down. Nothing in this method clears dirty flags.
     */
    public void savePreferences()
    {
        List<DBSPreference> list = getDirtyPreferences();
        if(logger.isDebugEnabled())
        {
            logger.debug("savePreferences() dirty preferences=" + list.size());
        }

        if(list.isEmpty() == false)
        {
            Connection c = getConnection();
            if(c.isConnected())
            {
                CommandManager.SetPreferencesCommand cmd = new CommandManager.SetPreferencesCommand(c.getProxy(), list);
                // The refresh command handles the reply, so the server's answer is read back into
                // prefMap through setPreferences and fires a "preferences" event.
                FMSError result = c.sendRequest(cmd, getRefreshCommand());
                if(result.ok() == false)
                {
                    logger.error("savePreferences() result is not ok " + result);
                }
            }
        }

    }

    /**
     * The cached WPCAuthInfo is updated even when the connection is down, in which case
     * ServerUnavailable is returned and nothing is sent. The error log masks the passphrase.
     */
    public FMSError setWPCAuthInfo(String identifier, String passphrase, String host, int httpPort, int httpsPort, boolean useSecureConnection)
    {
        WPCAuthInfo wcp = getWPCAuthInfo();
        wcp.setIdentifier(identifier);
        wcp.setPassphrase(passphrase);
        wcp.setHost(host);
        wcp.setHttpPort(httpPort);
        wcp.setHttpsPort(httpsPort);
        wcp.setUseSecureConnection(useSecureConnection);

        FMSError result = FMSError.ServerUnavailable;

        Connection c = getConnection();
        if(c.isConnected())
        {
            AbstractCommand cmd = new CommandManager.SetWebConnectionCommand(c.getProxy(), wcp);
            result = c.sendRequest(cmd, cmd);
            if(result.ok() == false)
            {
                logger.error(String.format("setWPCAuthInfo(%s, ***) result is not ok %s", identifier, result));
            }
        }
        return result;
    }

    public WPCAuthInfo getWPCAuthInfo()
    {
        if(wcprefs == null)
        {
            wcprefs = new WPCAuthInfo();
        }
        return wcprefs;
    }

    /**
     * Collects cached preferences whose isDirty flag is set, in the map's iteration order.
     */
    protected List<DBSPreference> getDirtyPreferences()
    {
        List<DBSPreference> list = new ArrayList<DBSPreference>();
        for(DBSPreference p : prefMap.values())
        {
            if(p.isDirty())
            {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * Saves the whole configuration; nothing happens when no ConfigurationManager could be
     * obtained.
     */
    public void saveConfiguration() throws AdminServerException
    {
        ConfigurationManager cm = getConfigManager();
        if(cm != null)
        {
            cm.save();
        }
    }

    /**
     * Uses every changed attribute, not just those of the given component, and calls
     * getConfigManager without a null check.
     */
    public void saveConfiguration(int component)
    {
        saveConfiguration(component, getConfigManager().getChangedAttributes());
    }

    /**
     * Does nothing for an empty attribute list. Component 2 also pushes the attributes to the WPE
     * process and component 3 to the WS process, before the XML save; other component values are
     * only saved to XML. If pushing to the process throws, the XML save is skipped and the error
     * is only logged.
     */
    public void saveConfiguration(int component, List<Attribute> attrs)
    {
        ConfigurationManager cm = getConfigManager();
        if(cm != null && !attrs.isEmpty())
        {
            if(logger.isDebugEnabled())
            {
                logger.debug(String.format("saveConfiguration(type=%s) changed attributes=%s",
                        ConfigurationManager.getComponentAsString(component), attrs.size()));
            }
            FMSProcess ps = null;
            if(component == 2)
            {
                ps = FMSProcess.WPE;
            }
            else if(component == 3)
            {
                ps = FMSProcess.WS;
            }
            try
            {
                if(ps != null)
                {
                    ProcessManager pm = AdminServer0.getProcessManager();
                    pm.saveSettings(ps, attrs);
                }
                cm.save(component, attrs);
            }
            catch(AdminServerException e)
            {
                logger.error(String.format("saveConfiguration(type=%s)", ConfigurationManager.getComponentAsString(component)), e);
            }
        }
    }

    /**
     * The field is assigned before the notify, so a thread woken in getServerInformation sees the
     * new value. For a null argument it only stores null and notifies, without syncing ports or
     * firing an event.
     */
    public void setServerInformation(ServerInformation info)
    {
        ServerInformation oldInfo = serverInfo;
        serverInfo = info;
        synchronized(SERVER_INFO_LOCK) {
            SERVER_INFO_LOCK.notify();
        }
        if(serverInfo != null) {
            // Keep the ports in server_config.xml consistent with the ports
            // reported by the server: write the server's values to the
            // configuration when they differ.
            boolean portChanged = false;
            // Ports reported by the server override the XML. For example, a configured HTTP port
            // of 80 with a reported 8080 writes "8080" with force set to true and saves component
            // 3; if both ports already match, nothing is written or saved.
            try {
                int cfgHttpPort = mConfig.getAttributeValueAsInt("ws.http-port");
                int cfgHttpsPort = mConfig.getAttributeValueAsInt("ws.https-port");

                if(cfgHttpPort != serverInfo.getHTTPPort()) {
                    mConfig.setAttribute("ws.http-port", String.valueOf(serverInfo.getHTTPPort()), true);
                    portChanged = true;
                }

                if(cfgHttpsPort != serverInfo.getHTTPSPort()) {
                    mConfig.setAttribute("ws.https-port", String.valueOf(serverInfo.getHTTPSPort()), true);
                    portChanged = true;
                }

                if(portChanged) {
                    mConfig.save(3);
                }
            } catch (AdminServerException e) {
                logger.error("setServerInformation() caught an exception " + e.getMessage(), e);
            }

            // Fired even when the port sync threw, because the exception is caught above.
            firePropertyChange(PROPERTY_SERVERINFO, oldInfo, info);
        }
    }

    /**
     * When nothing is cached, it requests server information and, if the request succeeds, waits
     * up to 1000 ms for setServerInformation's notify. It can still return null: the null check
     * afterwards covers both a timeout and a notify that came before the wait began.
     */
    public ServerInformation getServerInformation()
    {
        if(serverInfo == null)
        {
            if(refreshServerInformation().ok())
            {
                synchronized(SERVER_INFO_LOCK) {
                    try {
                        SERVER_INFO_LOCK.wait(1000);
                    } catch (InterruptedException ignore) {
                        logger.warn("getServerInformation interrupted");
                    }
                }
            }
            if(serverInfo == null) {
                logger.warn("getServerInformation() ServerInfo is null.");
            }
        }
        return serverInfo;
    }

    /**
     * Translates an attribute-style key into the preference name used as the map key; the result
     * is null when no preference has that name.
     */
    DBSPreference getDBSPreference(String key)
    {
        // first get the correct key
        String prefName = PreferencesNameMap.getPrefNameFromAttributeName(key);
        return prefMap.get(prefName);
    }

    /**
     * Returns the string value of the preference mapped from "admin.auth-type".
     */
    public String getServerId()
    {
        DBSPreference pref = getDBSPreference("admin.auth-type");

        return pref.getStringValue();
    }

    /**
     * True for keys whose integer reading comes from a min value, a max value or an array length
     * rather than the preference's own value.
     */
    private static boolean isSecondaryPreference(String key)
    {
        return DBS_MIN_SET.contains(key) || DBS_MAX_SET.contains(key) || DBS_NUM_SET.contains(key);
    }

    /**
     * Counts as a preference only if the mapped name is already in the cache, so before the first
     * refresh every key fails this test.
     */
    public boolean isPreference(String key)
    {
        return getDBSPreference(key) != null;
    }

    /**
     * Calls getConfigManager without a null check.
     */
    public boolean isAttribute(String key)
    {
        return getConfigManager().getAttribute(key) != null;
    }

    public Object getValue(String key)
    {
        return getValueAsString(key);
    }

    public String getValueAsString(String key)
    {
        return getValueAsString(key, Storage.DBS_FIRST);
    }

    /**
     * For DBS_FIRST, a key that maps to a cached preference is read from it, and any other key
     * from XML. A preference of a non-String type reads as "" without falling back to XML.
     * XML_FIRST and DBS_FIRST resolve by recursing once with DBS or XML.
     */
    public String getValueAsString(String key, Storage location)
    {
        String value = "";
        switch(location)
        {
            case DBS:       value = getPreference(key); break;
            case XML:       value = getAttribute(key); break;
            case XML_FIRST: value = getValueAsString(key, isAttribute(key) ? Storage.XML : Storage.DBS); break;
            case DBS_FIRST:
            default:        value = getValueAsString(key, isPreference(key) ? Storage.DBS : Storage.XML);
        }

        return value;
    }

    /**
     * Reads only String-typed preferences and returns "" for a missing or differently typed one.
     * Admin auth keys are answered by the helper, which extracts that part from the combined
     * AdminAuth value.
     */
    public String getPreference(String key)
    {
        DBSPreference pref = getDBSPreference(key);
         if(pref != null && pref.getType() == String.class) {
            if(AdminPrefsHelper.isAdminAuthType(key)) {
                // get the one from the helper
                return helper.getValueAsString(key);
            }
            else {
                // get it straight from the preference
                return pref.getStringValue();
            }
        }
        return "";
    }

    /**
     * Returns 0 for a missing or non-Integer preference. Otherwise the key picks the min value,
     * the max value, the string array length or the plain integer value, checked in that order.
     */
    public Integer getPreferenceAsInteger(String key)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null && pref.getType() == Integer.class)
        {
            if(DBS_MIN_SET.contains(key))
            {
                return pref.getMinValue();
            }
            else if(DBS_MAX_SET.contains(key))
            {
                return pref.getMaxValue();
            }
            else if(DBS_NUM_SET.contains(key))
            {
                return pref.getStringArrayValue().length;
            }
            else
            {
                return pref.getIntegerValue();
            }
        }
        return 0;
    }

    /**
     * Returns false for a missing or non-Boolean preference.
     */
    public Boolean getPreferenceAsBoolean(String key)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null && pref.getType() == Boolean.class)
        {
            return pref.getBooleanValue();
        }
        return false;
    }

    /**
     * Always reads from XML, whatever the key.
     */
    public String[] getValueAsStringArray(String key)
    {
        return getAttributes(key);
    }

    public Integer getValueAsInteger(String key)
    {
        return getValueAsInteger(key, Storage.DBS_FIRST);
    }

    /**
     * Same routing as getValueAsString, with 0 as the result for a missing or mistyped preference.
     */
    public Integer getValueAsInteger(String key, Storage location)
    {
        Integer value = 0;
        switch(location)
        {
            case DBS:       value = getPreferenceAsInteger(key); break;
            case XML:       value = getAttributeAsInteger(key); break;
            case XML_FIRST: value = getValueAsInteger(key, isAttribute(key) ? Storage.XML : Storage.DBS); break;
            case DBS_FIRST:
            default:        value = getValueAsInteger(key, isPreference(key) ? Storage.DBS : Storage.XML);
        }

        return value;
    }

    public Boolean getValueAsBoolean(String key)
    {
        return getValueAsBoolean(key, Storage.DBS_FIRST);
    }

    /**
     * Same routing as getValueAsString, with false as the result for a missing or mistyped
     * preference.
     */
    public Boolean getValueAsBoolean(String key, Storage location)
    {
        Boolean value = false;
        switch(location)
        {
            case DBS:       value = getPreferenceAsBoolean(key); break;
            case XML:       value = getAttributeAsBoolean(key); break;
            case XML_FIRST: value = getValueAsBoolean(key, isAttribute(key) ? Storage.XML : Storage.DBS); break;
            case DBS_FIRST:
            default:        value = getValueAsBoolean(key, isPreference(key) ? Storage.DBS : Storage.XML);
        }

        return value;
    }

    public void setValue(String key, String value)
    {
        setValue(key, value, Storage.DBS_FIRST);
    }

    public void setValue(String key, boolean value)
    {
        setValue(key, value, Storage.DBS_FIRST);
    }

    public void setValue(String key, int value)
    {
        setValue(key, value, Storage.DBS_FIRST);
    }

    /**
     * BOTH writes the preference first and then the attribute. XML_FIRST and DBS_FIRST choose by
     * whether the key exists in the preferred store.
     */
    public void setValue(String key, String value, Storage location)
    {
        switch(location)
        {
            case DBS:       setPreference(key, value); break;
            case XML:       setAttribute(key, value); break;
            case XML_FIRST: if(isAttribute(key)) setAttribute(key, value);
                            else setPreference(key, value);
                            break;
            case BOTH:      setPreference(key, value);
                            setAttribute(key, value);
                            break;
            case DBS_FIRST:
            default:        if(isPreference(key)) setPreference(key, value);
                            else setAttribute(key, value);
        }
    }

    /**
     * Booleans are stored in XML as "true" or "false".
     */
    public void setValue(String key, boolean value, Storage location)
    {
        switch(location)
        {
            case DBS:       setPreference(key, value); break;
            case XML:       setAttribute(key, Boolean.toString(value)); break;
            case XML_FIRST: if(isAttribute(key)) setAttribute(key, Boolean.toString(value));
                            else setPreference(key, value);
                            break;
            case BOTH:      setPreference(key, value);
                            setAttribute(key, Boolean.toString(value));
                            break;
            case DBS_FIRST:
            default:        if(isPreference(key)) setPreference(key, value);
                            else setAttribute(key, Boolean.toString(value));
        }
    }

    /**
     * Integers go to XML as decimal text. In the preference store, setPreference(String, int)
     * ignores secondary keys.
     */
    public void setValue(String key, int value, Storage location)
    {
        switch(location)
        {
            case DBS:       setPreference(key, value); break;
            case XML:       setAttribute(key, Integer.toString(value)); break;
            case XML_FIRST: if(isAttribute(key)) setAttribute(key, Integer.toString(value));
                            else setPreference(key, value);
                            break;
            case BOTH:      setPreference(key, value);
                            setAttribute(key, Integer.toString(value));
                            break;
            case DBS_FIRST:
            default:        if(isPreference(key)) setPreference(key, value);
                            else setAttribute(key, Integer.toString(value));
        }
    }

    /**
     * An unknown key or a non-String preference is silently ignored. For admin auth keys, the
     * helper updates its part and the whole recombined AdminAuth string is stored instead of the
     * raw value. The preference's isDirty flag then decides whether savePreferences sends it.
     */
    public void setPreference(String key, String value)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null && pref.getType() == String.class)
        {
            if(AdminPrefsHelper.isAdminAuthType(key)) {

                helper.setValueAsString(key, value);
                value = helper.getAdminAuthPref();
            }
            pref.setValue(value);

            if(logger.isDebugEnabled() && pref.isDirty()) {
                logger.debug(String.format("setPreference(%s, %s)", key, value));
            }
        }
    }

    public void setPreference(String key, boolean value)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null && pref.getType() == Boolean.class)
        {
            pref.setValue(Boolean.valueOf(value));

            if(logger.isDebugEnabled() && pref.isDirty()) {
                logger.debug(String.format("setPreference(%s, %s)", key, value));
            }
        }
    }

    /**
     * Secondary keys are skipped, because their readings come from min values, max values or array
     * lengths rather than from the plain value.
     */
    public void setPreference(String key, int value)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null && pref.getType() == Integer.class && !isSecondaryPreference(key))
        {
            pref.setValue(Integer.valueOf(value));

            if(logger.isDebugEnabled() && pref.isDirty()) {
                logger.debug(String.format("setPreference(%s, %s)", key, value));
            }
        }
    }

    /**
     * On failure it logs, leaves mConfig null and retries on the next call.
     */
    public ConfigurationManager getConfigManager()
    {
        if(mConfig == null)
        {
            try
            {
                mConfig = ConfigurationManager.getInstance();
            }
            catch(AdminServerException e)
            {
                // this should never, never happen
                logger.error("getConfigManager() caught an exception ", e);
            }
        }

        return mConfig;
    }

    /**
     * Writes without forcing.
     */
    public void setAttribute(String key, String value)
    {
        setAttribute(key, value, false);
    }

    public void setAttribute(String key, boolean value)
    {
        setAttribute(key, value ? "true" : "false");
    }

    public void setAttribute(String key, int value)
    {
        setAttribute(key, String.valueOf(value));
    }

    /**
     * Callers pass plain text: passwords and PINs are stored as hashes and the hint is stored
     * encrypted. A failure in the ConfigurationManager is logged as a warning and not thrown.
     */
    public void setAttribute(String key, String value, boolean force)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            try
            {
                if(key.equals("admin.password") || key.equals("admin.password.pin")) {
                    value = Crypto.generateHash(value);
                }
                else if(key.equals("admin.password.hint")) {
                    value = Crypto.getInfo(value, Crypto.EncryptDir.Encrypt);
                }

                config.setAttribute(key, value, force);

                if(logger.isDebugEnabled() && config.isChanged(key))
                {
                    logger.debug(String.format("setAttribute(key=%s, value=%s, force=%s)", key, value, force));
                }
            }
            catch(AdminServerException e)
            {
                logger.warn(String.format("setAttribute(key=%s, value=%s, force=%s) no pref or wrong type: %s", key, value, force, e));
            }
        }
    }

    /**
     * Mirrors setAttribute for the hint by decrypting a non-empty stored hint. Passwords are
     * returned as stored hashes. When no config manager exists, it logs and returns "".
     */
    public String getAttribute(String key)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            String attrStr = config.getAttributeValue(key);
            if(key.equals("admin.password.hint") && attrStr != null && !attrStr.isEmpty())
            {
                attrStr = Crypto.getInfo(attrStr, Crypto.EncryptDir.Decrypt);
            }

            return attrStr;
        }

        logger.error("getAttribute( ) config manager is null.");
        return "";
    }

    /**
     * Returns 0 when no config manager exists, which getMaxConfigured... treat as unset.
     */
    public int getAttributeAsInteger(String key)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            return config.getAttributeValueAsInt(key);
        }
        return 0;
    }

    public boolean getAttributeAsBoolean(String key)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            return config.getAttributeValueAsBoolean(key);
        }
        return false;
    }

    public String[] getAttributes(String key)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            return config.getAttributeValues(key);
        }
        return new String[0];
    }

    /**
     * With no config manager, the key itself is returned in place of a value.
     */
    public String getAttribute(String key, int num, String entry)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            return config.getAttributeValue(key, num, entry);
        }
        return key;
    }

    public Collection<String> getAttributeKeys()
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            return config.getAttributeKeys();
        }
        return new ArrayList<String> ();
    }

    Map<String, Attribute> getAttributes()
    {
        return getAttributes(false);
    }

    /**
     * With dirtyOnly set, it returns a new map of changed attributes; otherwise it returns the map
     * the config manager gives, not a copy made here.
     */
    public Map<String, Attribute> getAttributes(boolean dirtyOnly)
    {
        ConfigurationManager config = getConfigManager();
        if(config != null)
        {
            Map<String, Attribute> map = config.getAttributes();
            if(dirtyOnly)
            {
                Map<String, Attribute> retMap = new HashMap<String, Attribute>(map.size());
                for(String key : map.keySet())
                {
                    Attribute attribute = map.get(key);
                    if(attribute.isChanged())
                    {
                        retMap.put(key, attribute);
                    }
                }
                return retMap;
            }
            else
            {
                return map;
            }
        }

        return new HashMap<String, Attribute>();
    }

    /**
     * False for an unknown key, whatever type is asked for.
     */
    public boolean isType(String key, Class<?> type)
    {
        DBSPreference pref = getDBSPreference(key);
        if(pref != null)
        {
            return pref.getType() == type;
        }

        return false;
    }

    /**
     * Calls getConfigManager without a null check.
     */
    public int writeHelperConfiguration(int action, HelperInfo helper) throws AdminServerException
    {
        ConfigurationManager cm = getConfigManager();
        return cm.writeHelperConfiguration(action, helper);
    }

    public String getIPAddress()
    {
        return IPv6Utils.getHostIpAddress();
    }

    /**
     * Reads the server id attribute. If it is not valid text, runs the config setup and reads it
     * again. If it is still missing, generates a random GUID, stores it through DBS_FIRST and
     * saves the XML. Setup exceptions are printed and otherwise ignored, so a GUID is still
     * produced.
     */
    public String getGUID()
    {
        String guid = getAttribute("admin.serverid");
        if(!StringUtils.isValidText(guid)) {
            try {
                getConfigManager().setup();
            } catch (Exception e) {
                e.printStackTrace();
            }

            guid = getAttribute("admin.serverid");
        }

        if(!StringUtils.isValidText(guid)) {
            RandomGUID rand = new RandomGUID();
            guid = rand.toString();

            setValue("admin.serverid", guid);
            if (logger.isInfoEnabled()) {
                logger.info("getGUID() new guid=" + guid);
            }
            try {
                saveConfiguration();
            } catch (AdminServerException e) {
                logger.warn("getGUID() exception " + e.getLocalizedMessage());
            }
        }

        return guid;
    }

    public String getUserName()
    {
        return getAttribute("admin.username");
    }

    public String getPassword() {
        return getAttribute("admin.password");
    }

    public String getPasswordHint() {
        return getAttribute("admin.password.hint");
    }

    /**
     * Lowercases the username for both stores. Preferences receive the plain password and hint,
     * which the helper folds into AdminAuth, while setAttribute hashes the password and encrypts
     * the hint for XML. Both stores are saved at the end, and any exception from the XML save is
     * only printed.
     */
    public void setUsernameAndPassword(String user, String password, String hint, boolean changeAuthType)
    {
        logger.debug("setUsernameAndPassword() user  =" + user + ", hint = " + hint);
        String userLower = user.toLowerCase();
        setPreference("admin.username", userLower);
        setPreference("admin.password", password);
        setPreference("admin.password.hint", hint);
        setPreference("admin.password.reset-attempts", "0");

        setAttribute("admin.username", userLower);
        setAttribute("admin.password", password);
        setAttribute("admin.password.hint", hint);

        if (changeAuthType) {
            setValue("admin.auth-type", 2);
        }
        savePreferences();
        try {
            saveConfiguration();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String[] getSupportedLanguages()
    {
        return getAttributes("admin.supported-locales");
    }

    /**
     * Builds the name from the major version plus suffixes: with a trial license and no product or
     * feature upgrade, the name ends in " Trial Full version". The license and upgrade values come
     * from the cached server information and are INVALID when it is null.
     */
    public String getProductName()
    {
        String name = "FileMaker Server " + getMajorVersion();
        boolean isTrial = getLicenseType() == LicenseType.TRIAL;
        boolean isUpgrade = getUpgradeType() == UpgradeType.PRODUCT || getUpgradeType() == UpgradeType.FEATURE;
        name += (isTrial) ? " Trial" : "";
        name += (isUpgrade) ? " Upgrade" : " Full";
        return name + " version";
    }

    /**
     * These license getters read only the cached serverInfo and, unlike getServerInformation,
     * never trigger a fetch.
     */
    public String getLicenseCode()
    {
        return serverInfo == null ? "" : serverInfo.getLicenseCode();
    }

    public LicenseType getLicenseType()
    {
        return serverInfo == null ? LicenseType.INVALID : serverInfo.getLicenseType();
    }

    public UpgradeType getUpgradeType()
    {
        return serverInfo == null ? UpgradeType.INVALID : serverInfo.getUpgradeType();
    }

    public boolean isUnlimitedProConnections()
    {
        return serverInfo != null && serverInfo.isUnlimitedProConnections();
    }

    public boolean isUnlimitedCWPConnections()
    {
        return serverInfo != null && serverInfo.isUnlimitedCWPConnections();
    }

    public int getMaxFMProConnections()
    {
        return serverInfo == null ? 0 : serverInfo.getMaxFMProConnections();
    }

    /**
     * The static version getters read the build's VersionNumber and do not depend on any manager
     * instance.
     */
    public static String getVersionString()
    {
        return VersionNumber.getVersionNumber().getVersionString();
    }

    public static int getMinorVersion()
    {
        return VersionNumber.getVersionNumber().getMinorVersion();
    }

    public static int getMajorVersion()
    {
        return VersionNumber.getVersionNumber().getMajorVersion();
    }

    public static int getRevision()
    {
        return VersionNumber.getVersionNumber().getRevision();
    }

    public static int getBuildNumber()
    {
        return VersionNumber.getVersionNumber().getBuildNumber();
    }

    // Server <--> XML
    public static void readFromPreferencesManager(Object obj)
    {
        // Uses bean introspection: for each property whose setter carries ServerProperty, it reads
        // the value through getServerValue and passes it to the setter. Null values are skipped,
        // and a failing setter is logged for that property only.
        for(PropertyDescriptor pd : getProperties(obj))
        {
            Method m = pd.getWriteMethod();
            if (m != null)
            {
                Object value = null;
                ServerProperty anot = m.getAnnotation(ServerProperty.class);
                if(anot != null)
                {
                    value = getServerValue(anot);
                }
                if(value != null)
                {
                    try
                    {
                        m.invoke(obj, value);
                    }
                    catch(Exception ex)
                    {
                        logger.error(String.format("readFromServer: obj=%s, value=%s", obj, value), ex);
                    }
                }
            }
        }
    }

    public static void writeToPreferencesManager(Object obj)
    {
        // Reverse of readFromPreferencesManager: the annotation is looked up on the setter, but
        // the value comes from the getter, so a property needs both. Each failure is logged, and
        // the remaining properties are still written.
        for(PropertyDescriptor pd : getProperties(obj))
        {
            Method wm = pd.getWriteMethod();
            Method rm = pd.getReadMethod();
            if (wm != null)
            {
                ServerProperty anot = wm.getAnnotation(ServerProperty.class);
                Object value = null;
                if(anot != null && rm != null)
                {
                    try
                    {
                        value = rm.invoke(obj);
                        setServerValue(anot, value);
                    }
                    catch(Exception ex)
                    {
                        logger.error(String.format("writeToServer: property=%s, obj=%s, value=%s, message=%s\n",
                            anot, obj, value, ex.getLocalizedMessage()), ex);
                    }
                }
            }
        }
    }

    /**
     * Does nothing when AdminServer0 has no manager.
     */
    public static void saveServerState() throws AdminServerException
    {
        PreferencesManager mgr = AdminServer0.getPreferencesManager();
        if(mgr != null) {
            mgr.save();
        }
    }

    /**
     * The annotation's type chooses the typed getter: Boolean, then Integer, and a String read for
     * anything else. Returns null when AdminServer0 has no manager.
     */
    public static Object getServerValue(ServerProperty property)
    {
        Object value = null;

        PreferencesManager mgr = AdminServer0.getPreferencesManager();
        if(mgr != null)
        {
            String p = property.property();
            Storage storage = fromManagerType(property.manager());
            if(property.type() == Boolean.class)
            {
                value = mgr.getValueAsBoolean(p, storage);
            }
            else if(property.type() == Integer.class)
            {
                value = mgr.getValueAsInteger(p, storage);
            }
            else
            {
                value = mgr.getValueAsString(p, storage);
            }
        }
        return value;
    }

    /**
     * ASM, WS and WPE are XML-only. Any manager type not listed here falls back to XML_FIRST.
     */
    private static Storage fromManagerType(ManagerType type)
    {
        switch(type)
        {
            case DBS:
                return Storage.DBS;
            case ASM:
            case WS:
            case WPE:
                return Storage.XML;
            case BOTH:
                return Storage.BOTH;
            default:
                return Storage.XML_FIRST;
        }
    }

    /**
     * A null value becomes 0, false or "" for the declared type. A value whose class does not
     * match the annotation's type throws ClassCastException from the cast.
     */
    public static void setServerValue(ServerProperty property, Object value)
    {
        PreferencesManager mgr = AdminServer0.getPreferencesManager();
        if(mgr != null)
        {
            String p = property.property();
            Storage storage = fromManagerType(property.manager());
            if(property.type() == Integer.class)
            {
                mgr.setValue(p, value != null ? (Integer)value : 0, storage);
            }
            else if(property.type() == Boolean.class)
            {
                mgr.setValue(p, value != null ? (Boolean)value : false, storage);
            }
            else
            {
                mgr.setValue(p, value != null ? (String)value : "", storage);
            }
        }
    }

    /**
     * Introspection failures are printed and yield an empty array, so the callers simply loop zero
     * times.
     */
    public static PropertyDescriptor[] getProperties(Object obj)
    {
        PropertyDescriptor[] props = null;
        if(obj != null)
        {
            try
            {
                BeanInfo bi = Introspector.getBeanInfo(obj.getClass());
                props = bi.getPropertyDescriptors();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return props != null ? props : new PropertyDescriptor[0];
    }

    /**
     * Zero means unset, so the licensed CWP maximum is used; it is itself 0 when no server
     * information is cached.
     */
    public int getMaxConfiguredCWPGuests() {
        int numSessions = getAttributeAsInteger("dbs.allowed-cwp-sessions");
        // if not set, default to the licensed maximum of CWP guests
        if(numSessions == 0) {
            numSessions = getMaxCWPGuests();
        }
        return numSessions;
    }

    public int getMaxCWPGuests() {
        return serverInfo == null ? 0 : serverInfo.getMaxCWPGuests();
    }

    /**
     * Zero means unset, so the team license maximum is used, which is 1 when no server information
     * is cached.
     */
    public int getMaxConfiguredIWPGuests() {
        int numSessions = getAttributeAsInteger("dbs.allowed-iwp-sessions");
        // if not set, default to the maximum team license connections
        if(numSessions == 0) {
            numSessions = getMaxTeamLicenseConnections();
        }
        return numSessions;
    }

    public int getMaxTeamLicenseConnections() {
        return serverInfo == null ? 1 : serverInfo.getMaxTeamLicenseConnections();
    }

    public boolean isUnlimitedTeamLicenseConnections() {
        return serverInfo == null ? false : serverInfo.isUnlimitedTeamLicenseConnections();
    }

    public int getReportDays() { return serverInfo == null ? 0 : serverInfo.getReportDays(); }

    public int getGoWebDirectExceeded() { return serverInfo == null ? 0 : serverInfo.getGoWebDirectExceeded(); }

    /**
     * Restrictions are read with DBS_FIRST, so a preference under that key takes precedence over
     * the XML attribute.
     */
    public boolean isAddressAllowed(String addr)
    {
        return isAddressAllowed(getValueAsBoolean("admin.enable-access-restrictions"), addr);
    }

    public CertificateType getCertificateType()
    {
        // Read only from the preference store, so it is 0 before preferences load.
        int certTypeInt = getPreferenceAsInteger("dbs.certificate-type");
        CertificateType certType = CertificateType.getType(certTypeInt);

        logger.debug("getCertificateType() type = " + certType + "(" + certTypeInt + ")");

        return certType;
    }

    public int getStandbyMode()
    {
        return getPreferenceAsInteger("dbs.standby-mode");
    }

    /**
     * Modes 2 and 3 are the values that isPrimary and isStandby test for, respectively.
     */
    public boolean isPrimaryOrStandby()
    {
        int mode = getStandbyMode();
        return mode == 2 ||
               mode == 3;
    }

    public boolean isPrimary()
    {
        int mode = getStandbyMode();
        return mode == 2;
    }

    public boolean isStandby()
    {
        int mode = getStandbyMode();
        return mode == 3;
    }

    /**
     * When restrictions are off, every address is allowed. Otherwise the XML allowed list plus the
     * host address from "dbs.ipaddress", appended last, is turned into patterns; two allowed
     * entries give a three-element list.
     */
    private boolean isAddressAllowed(boolean enabled, String addr) {

        if(!enabled) return true;

        String[]    allowedip = getAttributes("admin.allowed-ip-addresses");
        String[] addressList = new String[allowedip.length + 1];
        System.arraycopy(allowedip, 0, addressList, 0, allowedip.length);

        // include host ip address in the list
        addressList[allowedip.length] = getAttribute("dbs.ipaddress");

        // precalculate and create a list
        List<Pattern> patternList = IPv6Utils.precalculate(addressList);

        return IPv6Utils.isAddressAllowed(patternList, addr);
    }

    /**
     * Logs cached preferences, dirty ones, all XML attributes and changed ones at info level. It
     * assumes a non-null config manager.
     */
    public void dump()
    {
        ConfigurationManager config = getConfigManager();
        logger.info(String.format("===== PreferencesManager dump: #prefs=%s, #attrs=%s", prefMap.size(), config.getAttributes().size()));
        logger.info("ServerInformation:\n" + serverInfo);
        logger.info("DBS Preferences: " + prefMap.size());
        for(DBSPreference value : prefMap.values())
        {
            logger.info(String.format("\tDBSPreference=%s", value));
        }

        List<DBSPreference> prefs = getDirtyPreferences();
        logger.info("Dirty DBS preferences: " + prefs.size());
        for(DBSPreference p : prefs)
        {
            logger.info(String.format("\tDIRTY DBSPreference=%s", p));
        }

        logger.info("AS Attributes from server_config.xml :" + config.getAttributes().size());
        for(Attribute attr : config.getAttributes().values())
        {
            logger.info(String.format("\tAttribute=%s", attr));
        }

        List<Attribute> attrs = config.getChangedAttributes();
        logger.info("Changed AS Attributes: " + attrs.size());
        for(Attribute attribute : attrs)
        {
            logger.info(String.format("\tCHANGED Attribute=%s", attribute));
        }
    }

    /**
     * On a successful response, it stores every returned preference through setPreferences, which
     * can add new names to the map. It serves both the initial fetch and the read-back after
     * savePreferences.
     */
    private class RefreshPreferencesCommand extends CommandManager.GetPreferencesCommand
    {
        public RefreshPreferencesCommand(ComponentObjects proxy) {
            super(proxy);
        }

        @Override
        public FMSError handleResponse(Event event)
        {
            FMSError result = super.handleResponse(event);
            if(result.ok())
            {
                PreferencesManager.this.setPreferences(getPreferences());
            }
            return result;
        }
    }
}
