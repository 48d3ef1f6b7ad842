/*
 * Keeps one deployment, loaded from the preferences at construction and replaced by
 * setDeploymentData. That method writes each setting back, saves the configuration, sends role
 * commands to the helpers and logs each step into the DeploymentModel while mDeployed is false.
 * Each command to a helper or worker goes through a fresh ConfigurationAgent on
 * DEFAULT_HELPER_PORT that is shut down in a finally block. Helpers reported through the
 * HelperServiceContainer methods are kept in a name-keyed map guarded by its own lock and filtered
 * into workers for pairing. Static methods test the web server against the deployment's GUID and
 * check the Data API trial date in the admin server properties.
 */
package com.zendalix.deployment;

import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.AdminServerProperties;
import com.zendalix.adminserver.ConfigurationAgent;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.util.StringUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the admin server's deployment: which components run where, read from and saved to the
 * admin configuration through the preferences. It applies a new deployment to the helpers, tests
 * and preconfigures the web server, pairs with worker machines, and keeps the helpers that
 * Bonjour found.
 */
public class DeploymentManager implements HelperServiceContainer, AdminServerConstants {
    private static Logger logger = Logger.getLogger(DeploymentManager.class);

    private final PreferencesManager mPrefs;
    /**
     * Replaced as a whole only when setDeploymentData gets through without an
     * AdminServerException; the setters further down change the current object in place.
     */
    private DeploymentData mData;
    private final DeploymentModel mModel = new DeploymentModel();
    /**
     * Volatile because setDeploymentData flips it on one thread while isDeployed may be polled
     * from another. It starts true, so a manager that has not deployed yet reports as deployed.
     */
    private volatile boolean mDeployed = true;
    private boolean mMultiMachineDeploy;
    /**
     * Keyed by helper name, so a helper reported twice replaces its earlier entry and keeps its
     * first position in iteration order. Every access below synchronizes on the map itself.
     */
    private final Map<String, HelperInfo> mHelpers = new LinkedHashMap<String, HelperInfo>();
    /**
     * Appended to by savePreconfigureResult; nothing here removes entries.
     */
    private List<ConfigResult> mPreconfigureResults = new ArrayList<ConfigResult>();

    public DeploymentManager(PreferencesManager prefs) {
        mPrefs = prefs;
        mData = readDeploymentData();
    }

    /** The deployment that the admin configuration holds; initial when it names none. */
    private DeploymentData readDeploymentData() {
        DeploymentData data = new DeploymentData();
        data.setConfigurationManager(mPrefs.getConfigManager());
        String configuration = mPrefs.getAttribute("admin.configuration");
        // An empty or missing configuration marks the deployment as initial, and the component
        // flags below are then left at DeploymentData's own defaults rather than read.
        data.setInitialDeployment(!StringUtils.isValidText(configuration));
        if (StringUtils.isValidText(configuration)) {
            data.setConfiguration(configuration);
            data.setWPEEnabled(mPrefs.getAttributeAsBoolean("admin.wpe-enabled"));
            data.setWSEnabled(mPrefs.getAttributeAsBoolean("ws.enabled"));
            data.setXdbcEnabled(mPrefs.getAttributeAsBoolean("dbs.xdbc-enabled"));
            data.setXmlEnabled(mPrefs.getAttributeAsBoolean("wpe.xml-enabled"));
            data.setPhpEnabled(mPrefs.getAttributeAsBoolean("wpe.php-enabled"));
            data.setIwpEnabled(mPrefs.getAttributeAsBoolean("wpe.iwp-enabled"));
            data.setMwpeRouting(mPrefs.getAttributeAsBoolean("wpe.mwpe-routing"));
            data.setFMDAPIEnabled(mPrefs.getAttributeAsBoolean("admin.fmdapi-enabled"));
            data.setAutoStartDBS(mPrefs.getAttributeAsBoolean("admin.dbs-autostart"));
            data.setAutoStartWPE(mPrefs.getAttributeAsBoolean("admin.wpe-autostart"));
            data.setAutoStartFMDAPI(mPrefs.getAttributeAsBoolean("admin.fmdapi-autostart"));
        }
        data.setGUID(mPrefs.getGUID());
        data.setServerName(mPrefs.getAttribute("admin.server-name"));
        data.setServerDescription(mPrefs.getAttribute("admin.server-description"));
        String dbs = mPrefs.getAttribute("dbs.ipaddress");
        String ws = mPrefs.getAttribute("ws.ipaddress");
        String local = StringUtils.isValidText(dbs) ? dbs : "127.0.0.1";
        data.setConfigProperty("single_machine_address", local);
        data.setConfigProperty("two_machine_dbs_address", local);
        data.setConfigProperty("two_machine_ws_address", StringUtils.isValidText(ws) ? ws : local);
        return data;
    }

    public DeploymentData getDeploymentData() {
        return mData;
    }

    public DeploymentModel getDeploymentModel() {
        return mModel;
    }

    public boolean isDeployed() {
        return mDeployed;
    }

    /** A deployment has been saved: the admin configuration names one. */
    public boolean isConfigured() {
        return StringUtils.isValidText(mPrefs.getAttribute("admin.configuration"));
    }

    private void step(String name, String result) {
        mModel.add(name, result);
        logger.info("deployment: " + name + " " + result);
    }

    /**
     * Applies the new deployment: the account on an initial deployment, the server's name, which
     * components run and where, each helper's role, and the process manager's agents. The steps
     * go to the deployment model; isDeployed turns true at the end.
     */
    public void setDeploymentData(DeploymentData data) {
        // Cleared before the model is emptied, so a poller that sees true again knows the steps
        // that follow are complete.
        mDeployed = false;
        mModel.clear();
        step(ConfigResult.STARTING_DEPLOYMENT, new Date().toString());
        try {
            // The account is written only on an initial deployment that carries a user name. Later
            // deployments leave the existing credentials alone even if a name is supplied.
            if (data.isInitialDeployment() && StringUtils.isValidText(data.getAdminUserName())) {
                mPrefs.setUsernameAndPassword(data.getAdminUserName(), data.getAdminPassword(),
                        data.getAdminPasswordHint(), false);
                step("Set administrator account", data.getAdminUserName());
            }
            if (data.isInitialDeployment() && StringUtils.isValidText(data.getAdminPasswordPIN())) {
                mPrefs.setAttribute("admin.password.pin", data.getAdminPasswordPIN());
            }
            if (StringUtils.isValidText(data.getServerName())) {
                // the name that General Settings shows, and the admin server's copy of it
                mPrefs.setPreference("dbs.custom-hostname", data.getServerName());
                mPrefs.setPreference("dbs.use-custom-hostname", true);
                // The host name preferences are saved here, separately from the configuration
                // attributes that saveConfiguration stores further down.
                mPrefs.savePreferences();
                mPrefs.setAttribute("admin.server-name", data.getServerName());
            }
            if (data.getServerDescription() != null) {
                mPrefs.setAttribute("admin.server-description", data.getServerDescription());
            }
            mPrefs.setAttribute("admin.wpe-enabled", data.isWPEEnabled());
            mPrefs.setAttribute("ws.enabled", data.isWSEnabled());
            mPrefs.setAttribute("dbs.xdbc-enabled", data.isXdbcEnabled());
            mPrefs.setAttribute("wpe.xml-enabled", data.isXmlEnabled());
            mPrefs.setAttribute("wpe.php-enabled", data.isPhpEnabled());
            mPrefs.setAttribute("wpe.iwp-enabled", data.isIwpEnabled());
            mPrefs.setAttribute("wpe.mwpe-routing", data.isMwpeRouting());
            mPrefs.setAttribute("admin.fmdapi-enabled", data.isFMDAPIEnabled());
            mPrefs.setAttribute("admin.dbs-autostart", data.isAutoStartDBS());
            mPrefs.setAttribute("admin.wpe-autostart", data.isAutoStartWPE());
            mPrefs.setAttribute("admin.fmdapi-autostart", data.isAutoStartFMDAPI());
            // An empty address leaves the previously stored one in place instead of erasing it.
            if (StringUtils.isValidText(DeploymentData.getDBSAddress(data))) {
                mPrefs.setAttribute("dbs.ipaddress", DeploymentData.getDBSAddress(data));
            }
            // The web server address is kept only when a role that needs it is enabled.
            if ((data.isWSEnabled() || data.isWPEEnabled())
                    && StringUtils.isValidText(DeploymentData.getWSHelperAddress(data))) {
                mPrefs.setAttribute("ws.ipaddress", DeploymentData.getWSHelperAddress(data));
            }
            // Once this is set to a non-empty value, isConfigured reports true and a later
            // readDeploymentData treats the deployment as non-initial.
            mPrefs.setAttribute("admin.configuration", data.getConfiguration());
            mPrefs.saveConfiguration();
            step(ConfigResult.STEP + "1" + ConfigResult.CONFIGURE_AS, "");
            if (data.isWPEEnabled()) {
                // sendToHelper does not throw on helper errors; its text ("" on success) becomes
                // the step result and the deployment carries on to the next step.
                step(ConfigResult.STEP + "2" + ConfigResult.CONFIGURE_WPE,
                        sendToHelper(DeploymentData.getAdminServerWPEHelperAddress(data), ENABLE_WPE1_HELPER,
                                roleProperties(data, ENABLE_WPE1_HELPER)));
            }
            if (data.isWSEnabled()) {
                step(ConfigResult.STEP + "3" + ConfigResult.CONFIGURE_WS,
                        sendToHelper(DeploymentData.getAdminServerWSHelperAddress(data), ENABLE_WS_HELPER,
                                roleProperties(data, ENABLE_WS_HELPER)));
            }
            // Reached only without an exception. On failure mData keeps the old deployment, while
            // any preferences written above stay written.
            mData = data;
            AdminServer0.getProcessManager().initialize(mData);
        } catch (AdminServerException e) {
            logger.error("setDeploymentData() failed", e);
            // The exception message is recorded as a finished step, and the finally block still
            // adds the finish time and sets mDeployed true, which also happens if an unchecked
            // exception escapes.
            step(ConfigResult.DEPLOYMENT_FINISHED, e.getMessage());
        } finally {
            step(ConfigResult.DEPLOYMENT_FINISHED_AT, new Date().toString());
            mDeployed = true;
        }
    }

    /**
     * What the helper reads with a role command, from the deployment: the WPE role's configuration,
     * database server, IWP language, session limits and published technologies; the web server
     * role's engine and web server address, port and protocol, and PHP.
     */
    private Properties roleProperties(DeploymentData data, int command) {
        // Both roles get the database server address under the host and IP keys plus the PHP flag;
        // the rest depends on the command.
        Properties prop = new Properties();
        String dbs = DeploymentData.getDBSAddress(data);
        put(prop, StringConstants.CMD_DATABASE_SERVER_HOST, dbs);
        put(prop, StringConstants.CMD_DATABASE_SERVER_IP, dbs);
        put(prop, StringConstants.CMD_PHP, data.isPhpEnabled());
        if (command == ENABLE_WPE1_HELPER) {
            put(prop, StringConstants.CMD_CONFIG, data.getConfiguration());
            // The WPE role is identified by the database server address.
            put(prop, StringConstants.CMD_IDENTIFIER, dbs);
            put(prop, StringConstants.CMD_IWP_LANGUAGE, mPrefs.getValueAsString("wpe.language"));
            put(prop, StringConstants.CMD_MAX_CWP_SESSIONS, mPrefs.getValueAsString("wpe.allowed-cwp-sessions"));
            put(prop, StringConstants.CMD_MAX_IWP_SESSIONS, mPrefs.getValueAsString("wpe.allowed-iwp-sessions"));
            put(prop, StringConstants.CMD_IWP, data.isIwpEnabled());
            put(prop, StringConstants.CMD_MWPE_ROUTING, data.isMwpeRouting());
            put(prop, StringConstants.CMD_FMDAPI, data.isFMDAPIEnabled());
        } else {
            put(prop, StringConstants.CMD_WPE1, DeploymentData.getWPEHelperAddress(data));
            put(prop, StringConstants.CMD_WEB_SERVER_IP, DeploymentData.getWSHelperAddress(data));
            put(prop, StringConstants.CMD_WEB_SERVER_PORT, data.getWebServerPort());
            put(prop, StringConstants.CMD_WEB_SERVER_PROTOCOL, data.getWebServerProtocol());
            put(prop, StringConstants.CMD_PHP_SUPPORTED, data.isSupportedPhpVersionUsed());
            put(prop, StringConstants.CMD_PHP_LOCALE, mPrefs.getValueAsString("ws.php.error-message-language"));
        }
        return prop;
    }

    private static void put(Properties prop, String key, Object value) {
        // Properties, being a Hashtable, rejects null values, so null becomes "". Other values use
        // toString, so Boolean.TRUE is sent as "true".
        prop.setProperty(key, value == null ? "" : value.toString());
    }

    private String sendToHelper(String address, int command) {
        return sendToHelper(address, command, new Properties());
    }

    /** Sends a command to the helper at the address; "" on success, else the error code. */
    private String sendToHelper(String address, int command, Properties prop) {
        ConfigurationAgent agent = null;
        try {
            // A new agent is built per command, addressed with this server's GUID, and shut down
            // in the finally block whatever happens.
            agent = new ConfigurationAgent(address, DEFAULT_HELPER_PORT, getGUID());
            Document doc = agent.sendReqToComponent(command, prop);
            int code = errorCode(doc);
            // Example: no reply gives "error -1"; a reply with an error element whose code is 5
            // gives "error 5"; a reply without an error element gives "".
            return (doc != null && code == 0) ? "" : "error " + (doc == null ? -1 : code);
        } catch (Exception e) {
            // An exception becomes the result text, so a caller sees a non-empty string just as
            // for an error code.
            return e.getMessage() == null ? e.toString() : e.getMessage();
        } finally {
            if (agent != null) {
                agent.shutdown();
            }
        }
    }

    private static int errorCode(Document doc) {
        if (doc == null) {
            return -1;
        }
        Node error = doc.getElementsByTagName("error").item(0);
        // Only the first error element counts. An error element with code "0" counts as success,
        // and a missing or unreadable code falls back to the -1 passed to Util.getInt.
        return (error == null) ? 0 : Util.getInt(((Element) error).getAttribute("code"), -1);
    }

    public void cleanup() {
        synchronized (mHelpers) {
            // Takes the same lock as addHelper and removeHelper, so a concurrent Bonjour callback
            // cannot interleave with the clear.
            mHelpers.clear();
        }
    }

    public void dump() {
        logger.info("DeploymentManager: deployed=" + mDeployed + ", multi-machine=" + mMultiMachineDeploy
                + ", data=" + mData + ", helpers=" + mHelpers.values());
    }

    public String getGUID() {
        return mPrefs.getGUID();
    }

    public Integer getValueAsInteger(String key) {
        return mPrefs.getValueAsInteger(key);
    }

    public String getWPEAddress() {
        return DeploymentData.getWPEHelperAddress(mData);
    }

    public String getWSAddress() {
        return DeploymentData.getWSHelperAddress(mData);
    }

    public boolean isWPERemote() {
        return DeploymentData.isWPERemote(mData);
    }

    public boolean isWSConfigured() {
        // True only when the web server is enabled and an address for it is known.
        return mData.isWSEnabled() && StringUtils.isValidText(getWSAddress());
    }

    public boolean isMultiMachineDeploy() {
        return mMultiMachineDeploy;
    }

    public void setMultiMachineDeploy(boolean multi) {
        mMultiMachineDeploy = multi;
    }

    public void setWorkerSetupCode(String code) {
        // Stored on the current deployment only; exchangeKeys reads it from there, and a
        // deployment set later replaces it.
        mData.setWorkerSetupCode(code);
    }

    // ---- HelperServiceContainer

    public String getAdminServerName() {
        return mPrefs.getAttribute("admin.server-name");
    }

    public void addHelper(HelperInfo helper) {
        synchronized (mHelpers) {
            // A name that is already present is overwritten, so the latest resolve wins.
            mHelpers.put(helper.getName(), helper);
        }
    }

    public void removeHelper(String name) {
        synchronized (mHelpers) {
            mHelpers.remove(name);
        }
    }

    /** The helpers that Bonjour found, other than the one on this machine. */
    public List<HelperInfo> getAvailableWorkers() {
        List<HelperInfo> workers = new ArrayList<HelperInfo>();
        synchronized (mHelpers) {
            for (HelperInfo h : mHelpers.values()) {
                // Helpers whose address Util.isLocalhost recognizes are dropped. The result is a
                // new list, so the caller can iterate it without holding the lock.
                if (!Util.isLocalhost(h.getIPAddress())) {
                    workers.add(h);
                }
            }
        }
        return workers;
    }

    // ---- worker machines

    /**
     * Pairs with the worker: sends the master's public key, encoded with the worker's setup code,
     * and keeps the worker's public key that comes back.
     */
    public boolean exchangeKeys(String workerIp) {
        String code = mData.getWorkerSetupCode();
        if (!StringUtils.isValidText(code)) {
            // Without a setup code no worker is contacted.
            return false;
        }
        ConfigurationAgent agent = null;
        try {
            agent = new ConfigurationAgent(workerIp, DEFAULT_HELPER_PORT, getGUID());
            Properties prop = new Properties();
            // The key used for encoding is the setup code written twice; for example, code "1234"
            // becomes "12341234".
            prop.put("-master_key", Util.encodeString(code + code, Util.exportMasterKey()));
            Document doc = agent.sendReqToComponent(SEND_MASTER_KEY, prop);
            Node key = (doc == null) ? null : doc.getElementsByTagName("WorkerPublicKey").item(0);
            // No reply, no WorkerPublicKey element, or CLI error text in it all fail the pairing.
            if (key == null || Util.isCLIError(key.getTextContent())) {
                return false;
            }
            // Pairing succeeds only when importing the returned key does not report a CLI error.
            return !Util.isCLIError(Util.importWorkerKey(key.getTextContent()));
        } catch (Exception e) {
            logger.warn("exchangeKeys(" + workerIp + ") failed: " + e.getMessage());
            return false;
        } finally {
            if (agent != null) {
                agent.shutdown();
            }
        }
    }

    /**
     * Asks the helper at the address whether it answers; its address and platform, or null when
     * it does not.
     */
    public Properties lookupHelper(String address) {
        ConfigurationAgent agent = null;
        try {
            agent = new ConfigurationAgent(address, DEFAULT_HELPER_PORT, getGUID());
            Document doc = agent.sendReqToComponent(PING_HELPER, new Properties());
            // Any non-zero error code counts the same as no answer.
            if (doc == null || errorCode(doc) != 0) {
                return null;
            }
            Properties props = new Properties();
            props.setProperty(ADDRESS, address);
            Element root = doc.getDocumentElement();
            // The platform is added only when the reply's root element carries it, so callers must
            // allow for its absence.
            if (root != null && root.hasAttribute(PLATFORM)) {
                props.setProperty(PLATFORM, root.getAttribute(PLATFORM));
            }
            return props;
        } catch (Exception e) {
            logger.warn("lookupHelper(" + address + ") failed: " + e.getMessage());
            return null;
        } finally {
            if (agent != null) {
                agent.shutdown();
            }
        }
    }

    /** The worker proves it holds its key: see AdminServer0.authenticate. */
    public boolean authenticate(String workerIp) {
        return AdminServer0.getInstance().authenticate(workerIp);
    }

    // ---- web server

    /** Asks the web server helper to prepare the web server for the deployment. */
    public List<ConfigResult> preconfigureWebServer(String ipAddress, boolean force) {
        List<ConfigResult> results = new ArrayList<ConfigResult>();
        String result = sendToHelper(ipAddress, PRECONFIG_WS);
        // The list always has exactly one entry, with code 0 when the helper returned "" and -1
        // otherwise.
        results.add(new ConfigResult(ConfigResult.PRECONFIGURE_WEB_SERVER, result, result.isEmpty() ? 0 : -1));
        if (result.isEmpty()) {
            // The flag is set only on success and is not cleared on failure.
            mData.setWebServerPreconfigured(true);
        }
        return results;
    }

    public void UndoPreconfigureWebServer(String ipAddress) {
        // The helper's answer is ignored, and the flag below is cleared regardless.
        sendToHelper(ipAddress, UNPRECONFIG_WS);
        mData.setWebServerPreconfigured(false);
    }

    public void savePreconfigureResult(ConfigResult result) {
        mPreconfigureResults.add(result);
        // Only the latest result's text is stored on the deployment, while the list keeps every
        // result.
        mData.setWebServerTestResults(result.getResult());
    }

    /**
     * Turns PHP on or off at the web server helper, as just chosen in the deployment, with the PHP
     * support and locale that the web server role was given.
     */
    public void configurePHP() {
        Properties prop = new Properties();
        put(prop, StringConstants.CMD_PHP_SUPPORTED, mData.isSupportedPhpVersionUsed());
        put(prop, StringConstants.CMD_PHP_LOCALE, mPrefs.getValueAsString("ws.php.error-message-language"));
        // The command goes to the admin server's web server helper address, and the PHP flag
        // chooses between ENABLE_PHP and DISABLE_PHP.
        sendToHelper(DeploymentData.getAdminServerWSHelperAddress(mData), mData.isPhpEnabled() ? ENABLE_PHP : DISABLE_PHP, prop);
    }

    /**
     * Tests the web server: it must serve the GUID test file that the web server helper put in
     * its test folder (/fmi-test/test.xml, "<guid>...</guid>"), with this admin server's GUID.
     * Code 0 and an empty result when it does.
     */
    public static ConfigResult testWebServer(String ipAddress, int port, String protocol) {
        String name = ConfigResult.TEST_WEB_SERVER + protocol + "://" + ipAddress + ":" + port;
        String failed = Messages.getMessage("ERROR_TEST_WEBSERVER", ipAddress);
        ConfigurationAgent agent = null;
        try {
            // No GUID is given to the agent here; the GUID is checked in the served file instead.
            agent = new ConfigurationAgent(ipAddress, port, "", protocol);
            InputStream in = agent.sendWebServerTest(
                    "/" + StringConstants.FMI_TEST + "/" + StringConstants.GUID_XML_FILE);
            Document doc = (in == null) ? null : Util.parseXMLStream(Util.getDocumentBuilder(), in);
            String guid = (doc == null) ? null : doc.getDocumentElement().getTextContent();
            // Compares the whole text of the root element with the GUID of the admin server's
            // current deployment, not this instance. A missing file or an unparsed document leaves
            // guid null, which goes to the same check.
            if (!Util.isGUIDMatches(guid, AdminServer0.getDeployment().getGUID())) {
                return new ConfigResult(name, failed, -1);
            }
            return new ConfigResult(name, "", 0);
        } catch (Exception e) {
            return new ConfigResult(name, e.getMessage() == null ? e.toString() : e.getMessage(), -1);
        } finally {
            if (agent != null) {
                agent.shutdown();
            }
        }
    }

    // ---- trial

    /**
     * The Data API trial ends on the date that admin_server_props.xml names
     * (fmdapi.trial-expiration-date, yyyy-MM-dd); without a readable date it counts as ended.
     */
    public static boolean isFMDAPITrialExpired() {
        String date = AdminServerProperties.getProperty("fmdapi.trial-expiration-date");
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            // One day is added to midnight of the named day, so that whole day still counts. The
            // trial is expired from midnight at the start of the following day. A null or
            // unparseable date throws and lands in the catch below.
            return !new Date().before(new Date(end.getTime() + 24L * 3600 * 1000));
        } catch (Exception e) {
            return true;
        }
    }

    // ---- schedules

    /** The default backup schedules of a new server: daily and weekly, of all open databases. */
    public void createDefaultSchedules(int sessionId) {
        // The second value of each pair is parsed and passed to FrequencyType.fromValue, and the
        // first is a message key used for the schedule's name.
        String[][] defaults = { { "DAILY_DEFAULT_SCHEDULE", "2" }, { "WEEKLY_DEFAULT_SCHEDULE", "3" } };
        for (String[] d : defaults) {
            ScheduleTask task = new ScheduleTask();
            task.setScheduleName(Messages.getMessage(d[0]));
            task.setTaskType(ScheduleTaskType.Backup);
            task.setTargetType(ScheduleTargetType.AllOpenDBs);
            task.setFrequencyType(FrequencyType.fromValue(Integer.parseInt(d[1])));
            // Both schedules back up to the folder in dbs.backup-folder as it reads at call time.
            task.setBackupTarget(mPrefs.getValueAsString("dbs.backup-folder"));
            task.setScheduleEnabled(true);
            // Each default schedule is created separately under the caller's session. A failure in
            // the first one stops the second only if createSchedule throws.
            AdminServer0.getCommandManager().createSchedule(task, sessionId);
        }
    }
}
