/*
 * Holds the admin server's process-wide singleton, which connects to the database server and
 * builds the managers for preferences, cache, commands, deployment, groups and processes. Static
 * setup comes first: setEnvironment and setServletContext fill the FMS_HOME and CONF_HOME system
 * properties and the config and deployment paths that initLogging and the constructor read.
 * getInstance constructs the instance and then waits briefly while InitializationListener walks
 * the connected, authenticated and preferences events through to setInitialized. Static getters
 * reach the managers through getInstance, and the session-scoped lookups narrow cached schedules,
 * databases and clients to the session's group.
 */
package com.zendalix.adminserver;

import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.adminserver.logs.LogEntryManager;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fal.NotificationManager;
import com.zendalix.fal.PropertyChangeNotifier;
import com.zendalix.fal.Response;
import com.zendalix.fmslib.datatype.Client;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;
import com.zendalix.util.FileUtils;
import com.zendalix.util.IPv6Utils;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AdminServer0 extends PropertyChangeNotifier implements Response {

    /**
     * Guards initLogging so log4j is configured once; destroy clears it so the next initLogging
     * configures again.
     */
    private static boolean loggerConfigured = false;
    private static Logger logger = Logger.getLogger(AdminServer0.class);
    private static String DBS_IPADDRESS = "127.0.0.1";
    /**
     * Console pattern used in debug mode and when no properties file could be opened: ISO8601
     * time, thread, level, the last two parts of the logger name, then the message.
     */
    public static String LOGGER_FORMAT = "%d{ISO8601} [%t] %p %c{2} - %m%n";

    private Connection connection;
    /**
     * Static and set lazily by getUpSince, so destroy does not clear it and a later instance
     * reports the same start time.
     */
    private static Date startDate;
    /**
     * Read and written under this instance's monitor; getInstance waits on that monitor until
     * setInitialized flips it to true.
     */
    private boolean initialized;
    private CacheManager cache;
    private PreferencesManager preferences;
    private NotificationManager notifications;
    private LogEntryManager logManager;
    private CommandManager commands;
    private ProcessManager processes;
    private DeploymentManager deployment;
    private GroupManager groups;
    private AWSManager aws;
    /**
     * Created lazily by getSessionKey and compared against the helper's decrypted reply in
     * authenticate.
     */
    private String sessionKey;

    private static AdminServer0 INSTANCE;
    
    /**
     * Set by setServletContext; initLogging reads the config directory and the constructor passes
     * the deployment file to initLogging, so the servlet context should be set before the first
     * getInstance.
     */
    private static ServletContext sContext;
    private static String sContextRoot;
    private static String sAdminConfigDir;
    private static String sDeploymentFile;

    /**
     * Private because initialize opens the connection; instances come only from getInstance.
     */
    private AdminServer0() {
        initialize();
        if (logger.isDebugEnabled()) {
            logger.debug("AdminServer0 instance constructed");
        }
    }

    /**
     * The constant names are used verbatim as system property keys.
     */
    public static enum SystemPath {
        CONF_HOME, FMS_HOME
    };

    /**
     * Returns null until the property has been set, which setEnvironment uses as its test.
     */
    public static String getSystemPath(SystemPath key) {
        return System.getProperty(key.toString());
    }

    private static void setSystemPath(SystemPath key, String path) {
        System.setProperty(key.toString(), path);
        // Echoed to standard output, which works before log4j is configured.
        System.out.printf("setSystemPath(key=%s, path=%s\n", key.toString(), path);
    }

    /**
     * Appends a separator and derives both properties; for example "/opt/x" gives FMS_HOME
     * "/opt/x/" and CONF_HOME "/opt/x/Admin/conf/". Paths rejected by the check throw
     * IllegalArgumentException without setting anything.
     */
    public static void setFMSHome(String path) {
        if (StringUtils.isValidText(path) && !path.endsWith(java.io.File.pathSeparator)) {
            path += java.io.File.separator;
            setSystemPath(SystemPath.FMS_HOME, path);
            setSystemPath(SystemPath.CONF_HOME, path + "Admin/conf/");
        } else {
            throw new IllegalArgumentException("invalid path: " + path);
        }
    }

    public static void setFMSHome() {
        String fmspath = Util.getInstallPath();
        AdminServer0.setFMSHome(fmspath);
    }
    
    /**
     * Acts only while FMS_HOME is unset, so repeated calls keep whatever path an earlier
     * setFMSHome stored.
     */
    public static void setEnvironment() {
        if (AdminServer0.getSystemPath(SystemPath.FMS_HOME) == null) {
            System.setProperty("vaadin.charts.developer.license", "license-holder@example.com");
            AdminServer0.setFMSHome();
        }
    }

    /** Clears the system path properties. */
    static void reset() {
        for (SystemPath systemPath : SystemPath.values()) {
            System.clearProperty(systemPath.toString());
        }
    }
    
    public static synchronized void initLogging(boolean debug, String contextRoot) {
        if (loggerConfigured) {
            if (logger.isDebugEnabled()) {
                logger.debug(String.format("initLogging(debug=%s, context root=%s) is already initialized.", debug, contextRoot));
            }
            return;
        }
        // Makes sure FMS_HOME and CONF_HOME exist before any configuration is read.
        setEnvironment();
        InputStream defaultInput = null;
        InputStream input = null;
        // Outside debug mode a log4j.properties in the admin config directory wins over the one
        // bundled next to this class; debug mode skips both.
        if (!debug) {
            defaultInput = AdminServer0.class.getResourceAsStream("log4j.properties");
            // Built from sAdminConfigDir, which only setServletContext fills.
            StringBuffer config = new StringBuffer(sAdminConfigDir);
            config.append(java.io.File.separator);
            config.append("log4j.properties");
            java.io.File f = new java.io.File(config.toString());
            try {
                input = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                System.err.printf("ERROR AdminServer0.initLogging(%s) for %s, FileNotFoundException:%s\n", debug, config, e.getLocalizedMessage());
            }
            if (input != null) {
                setupLogging(input);
            } else if (defaultInput != null) {
                setupLogging(defaultInput);
            }
            // Both streams are closed here whichever one was used for configuration.
            FileUtils.closeQuietly(input);
            FileUtils.closeQuietly(defaultInput);
        }
        // Reached whenever neither a config file nor the bundled resource was opened, which
        // includes debug mode because both stay null then.
        if (debug || (!debug && (input == null) && (defaultInput == null))) {
            BasicConfigurator.resetConfiguration();
            BasicConfigurator.configure(new ConsoleAppender(new PatternLayout(LOGGER_FORMAT)));
            Logger.getRootLogger().setLevel(Level.DEBUG);
            Logger.getLogger("com.zendalix").setLevel(Level.DEBUG);
        }
        // Applied in every mode after the main configuration, so these two HTTP client loggers
        // stay at WARN even if the properties file sets them lower.
        Logger l = Logger.getLogger("httpclient.wire");
        l.setLevel(Level.WARN);
        l = Logger.getLogger("org.apache.commons.httpclient");
        l.setLevel(Level.WARN);
        // Set last, so a second call returns early only after configuration has finished.
        loggerConfigured = true;
        if (logger.isDebugEnabled()) {
            logger.debug(String.format("initLogging(debug=%s, context root=%s)", debug, contextRoot));
        }
    }

    /**
     * Loads the stream as properties and hands them to PropertyConfigurator; a read failure is
     * printed and log4j is left as it was.
     */
    private static void setupLogging(InputStream input) {
        if (input != null) {
            try {
                Properties logCfg = new Properties();
                logCfg.load(input);
                PropertyConfigurator.configure(logCfg);
                if (logger.isTraceEnabled()) {
                    logger.trace("setupLogging() logger configured from input " + logCfg);
                }
            } catch (IOException ie) {
                System.out.println("Get an IO exception: " + ie.getMessage());
                ie.printStackTrace();
            }
        }
    }

    /**
     * @return the servlet context
     */
    public static ServletContext getServletContext() {
        return sContext;
    }

    /**
     * @param ctx the servlet context to set
     */
    public static void setServletContext(ServletContext ctx) {
        // The config directory is two levels above the web app root. For example, a real path of
        // /x/y/webapp gives /x/Admin/conf/. CONF_HOME's deployment.xml is used only when the
        // derived file is missing and that fallback exists. Exceptions are reported, leaving the
        // fields as far as they were set, with the config directory falling back to CONF_HOME.
        setEnvironment();
        AdminServer0.sContext = ctx;
        // The real file system path of the web application root; sContext must not be null here.
        sContextRoot = sContext.getRealPath("/");
        try {
            java.io.File currentDir = new java.io.File(sContextRoot);
            // Climbs two levels above the web app root, the base for the Admin/conf directory.
            java.io.File parentDir = currentDir.getCanonicalFile().getParentFile().getParentFile();
            StringBuffer buffer = new StringBuffer(parentDir.getCanonicalPath());
            buffer.append(java.io.File.separator);
            buffer.append("Admin");
            buffer.append(java.io.File.separator);
            buffer.append("conf");
            buffer.append(java.io.File.separator);
            // Kept with its trailing separator so initLogging can append a file name.
            sAdminConfigDir = buffer.toString();
            buffer.append("deployment.xml");
            sDeploymentFile = buffer.toString();
            java.io.File confFile = new java.io.File(sDeploymentFile);
            if (!confFile.exists()) {
                String altConfFile = AdminServer0.getSystemPath(SystemPath.CONF_HOME) + "deployment.xml";
                confFile = new java.io.File(altConfFile);
                if (confFile.exists()) {
                    sDeploymentFile = altConfFile;
                }
            }
        } catch (Exception e) {
            System.err.printf("ERROR AdminServer0.setServletContext() for %s, Exception:%s\n", sContextRoot, e);
            if (sAdminConfigDir == null) {
                sAdminConfigDir = AdminServer0.getSystemPath(SystemPath.CONF_HOME);
            }
        }
    }

    /**
     * Null until setServletContext has run.
     */
    public static String getAdminConfigFile() {
        return sDeploymentFile;
    }

    public static DeploymentData.Premises getPremisesType() {
        // Going through getDeployment creates the singleton if needed before the static premises
        // type is read.
        getDeployment().getDeploymentData();
        return DeploymentData.getPremisesType();
    }

    public static String getPremisesTypeAsString() {
        getDeployment().getDeploymentData();
        return DeploymentData.getPremisesTypeAsString();
    }

    public static boolean isOnSite() {
        return getPremisesType() == DeploymentData.Premises.OnSite;
    }

    /**
     * True only when the deployment is not on-site and the cloud manager reports an instance ID.
     */
    public static boolean isInCloud() {
        if (!isOnSite()) {
            AdminServer0.getInstance(); // Make sure the instance is created...
            if (getAWSManager().getMyInstanceID() != null) {
                return true;
            }
        }
        return false;
    }

    public static String getHostnameElseIP() {
        AdminServer0.getInstance(); // Make sure the preferences Manager is created...
        // The configured server name is kept only when it contains the expected cloud domain;
        // otherwise the cloud manager's public IP is returned instead.
        String hostname = getPreferencesManager().getAttribute("admin.server-name");
        if (!hostname.contains("ifmcloud.com")) {
            AdminServer0.getInstance(); // Make sure the instance is created...
            hostname = getAWSManager().getMyPublicIP();
        }
        return hostname;
    }

    public static String getCloudIP() {
        AdminServer0.getInstance(); // Make sure the instance is created...
        return getAWSManager().getMyPublicIP();
    }

    /**
     * Order matters: preferences need the connection, the deployment manager needs preferences,
     * groups and processes are built from their results, and the listener is attached before
     * connect so the first connected event is not missed.
     */
    private void initialize() {
        initLogging(false, sDeploymentFile);
        connection = Connection.getInstance();
        notifications = new NotificationManager();
        cache = new CacheManager();
        commands = new CommandManager();
        preferences = new PreferencesManager(connection);
        deployment = new DeploymentManager(preferences);
        // Registers the deployment data to receive serverInformation updates from preferences.
        preferences.addListener("serverInformation", deployment.getDeploymentData());
        groups = new GroupManager(preferences.getConfigManager());
        processes = new ProcessManager(deployment.getDeploymentData());
        initializationListener = new InitializationListener();
        connection.addListener(initializationListener);
        processes.addListener(initializationListener);
        FMSError result = connection.connect();
        // A failed connect is only logged; the listener reconnects later when the process manager
        // reports the database server status as OK.
        if (!result.ok()) {
            logger.warn("initialize() connection to DBS not established FMSError=" + result);
        }
    }

    /**
     * Field initializers run before the constructor body, so this null is assigned before
     * initialize sets the listener.
     */
    private PropertyChangeListener initializationListener = null;

    /**
     * Drives startup as events arrive: connected leads to authenticate, authenticated initializes
     * the managers, and the preferences event finishes with setInitialized(true).
     */
    private class InitializationListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            Object source = evt.getSource();
            String property = evt.getPropertyName();
            Object newValue = evt.getNewValue();
            if (logger.isTraceEnabled()) {
                logger.trace("InitializationListener.propertyChange(evt=" + TypeUtils.printEvent(evt) + ')');
            }
            if (property.equals("connected")) {
                boolean connected = (Boolean) newValue;
                if (connected) {
                    logger.info("InitializationListener.propertyChange() connected to the server, authenticating.");
                    connection.authenticate();
                    // Listening to preferences lets the later "preferences" event complete
                    // startup; the listener is removed again there so that step runs once per
                    // connection.
                    preferences.addListener(initializationListener);
                } else {
                    logger.info("InitializationListener.propertyChange() disconnected from the server.");
                    // cleanup, call each manager's cleanup() method
                    notifications.cleanup(connection);
                    preferences.cleanup(notifications);
                    cache.cleanup(notifications);
                    deployment.cleanup();
                }
            } else if (property.equals("authenticated")) {
                boolean authenticated = (Boolean) newValue;
                if (authenticated) {
                    logger.info("InitializationListener.propertyChange() authenticated to the server.");
                    notifications.initialize(connection);
                    processes.initialize(connection, notifications);
                    preferences.initialize(connection, notifications);
                    cache.initialize(connection, notifications);
                }
            } else if (property.equals("initialized")) {
                // Only the process manager's initialized event starts the status thread.
                if (source.equals(processes)) {
                    logger.info("InitializationListener() gets PROPERTY_INITIALIZED event, start status thread.");
                    processes.startStatusThread();
                }
            } else if (property.equals("preferences")) {
                // Reinitializes processes with the current deployment data and refreshes log
                // indexes before marking the server initialized.
                processes.initialize(deployment.getDeploymentData());
                LogEntryManager lm = getLogs();
                lm.updateAllIndexes();
                preferences.removeListener(initializationListener);
                setInitialized(true);
            } else if (property.equals("deployment")) {
                processes.initialize((DeploymentData) newValue);
            } else if (property.equals(FMSProcess.DBS.getKey()) && source.equals(processes) && newValue.equals(FMSStatus.OK)) {
                if (!connection.isConnected()) {
                    connection.connect();
                }
            }
        }
    }

    /**
     * getUpSince is called first so the start time is fixed at the first successful
     * initialization.
     */
    void setInitialized(boolean initialized) {
        if (initialized) {
            getUpSince();
        }
        boolean oldInitialized;
        synchronized(this) {
            oldInitialized = this.initialized;
            this.initialized = initialized;
            // Wakes a getInstance waiting on this instance's monitor.
            notifyAll();
        }
        // Fired outside the lock so listeners cannot block waiters.
        firePropertyChange("initialized", oldInitialized, initialized);
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * @return the start time, set on the first call
     */
    public static Date getUpSince() {
        if (startDate == null) {
            startDate = new Date();
        }
        return startDate;
    }

    public static String getUpSinceAsString(Locale locale) {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
        return format.format(getUpSince());
    }

    public static String getUpSinceAsString() {
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return format.format(getUpSince());
    }

    /**
     * Class-level lock keeps construction single. After constructing, waits up to five times 500
     * ms, about 2.5 seconds, for initialization; an interrupt still counts as an attempt, and the
     * instance is returned even if not yet initialized.
     */
    public static synchronized AdminServer0 getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AdminServer0();
            int attempts = 0;
            // wait for initialization if the initialized property is false
            while (!INSTANCE.isInitialized() && (attempts < 5)) {
                synchronized (INSTANCE) {
                    try {
                        // wait releases the instance monitor, letting setInitialized acquire it
                        // from the listener's thread.
                        INSTANCE.wait(500);
                    } catch (InterruptedException e) {
                        logger.warn("AdminServer initialization interupted", e);
                    }
                    attempts++;
                }
            }
        }
        return INSTANCE;
    }

    public boolean isConnected() {
        return (getConnection() != null) ? getConnection().isConnected() : false;
    }

    /**
     * Disconnects, resets log4j so initLogging will configure again, and clears INSTANCE so the
     * next getInstance builds a fresh server.
     */
    public synchronized void destroy() {
        logger.info(getClass().getName() + ".destroy()");
        if (INSTANCE != null) {
            if (getConnection() != null) {
                getConnection().disconnect();
            }
            if (loggerConfigured) {
                BasicConfigurator.resetConfiguration();
                loggerConfigured = false;
            }
            INSTANCE = null;
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public static PreferencesManager getPreferencesManager() {
        return getInstance().preferences;
    }

    public static CacheManager getCacheManager() {
        return getInstance().cache;
    }

    public static CommandManager getCommandManager() {
        return getInstance().commands;
    }

    public static ProcessManager getProcessManager() {
        return getInstance().processes;
    }

    public static LogEntryManager getLogManager() {
        return getInstance().getLogs();
    }

    public static DeploymentManager getDeployment() {
        return getInstance().deployment;
    }

    public static GroupManager getGroupManager() {
        return getInstance().groups;
    }

    /**
     * Created on first use under the instance lock, so concurrent callers share one manager.
     */
    public static AWSManager getAWSManager() {
        AdminServer0 server = getInstance();
        synchronized (server) {
            if (server.aws == null) {
                server.aws = new AWSManager();
            }
        }
        return server.aws;
    }

    public static ServerInformation getServerInformation() {
        return AdminServer0.getPreferencesManager().getServerInformation();
    }

    /**
     * Created on first use from this instance's deployment manager.
     */
    public LogEntryManager getLogs() {
        if (logManager == null) {
            logManager = LogEntryManager.getInstance(deployment);
        }
        return logManager;
    }

    public FMSError subscribe(List<DBSNotification> dbsNotifications, Response handler) {
        return notifications.subscribe(dbsNotifications, handler);
    }

    public FMSError subscribe(DBSNotification note, Response handler) {
        return notifications.subscribe(note, handler);
    }

    public boolean unsubscribe(DBSNotification note, Response handler) {
        return notifications.unsubscribe(note, handler);
    }

    public boolean unsubscribe(List<DBSNotification> notes, Response handler) {
        return notifications.unsubscribe(notes, handler);
    }

    /**
     * Refreshes the folder cache, then looks up each configured root path in order; lookups that
     * throw or return null are logged or skipped, so the list can be shorter than the paths.
     */
    public List<Folder> getRootFolders() {
        List<Folder> folders = new ArrayList<Folder>();
        cache.refreshFolderCache();
        List<String> roots = getRootFolderPaths();
        Iterator<String> it = roots.iterator();
        while (it.hasNext()) {
            Folder f = null;
            String root = it.next();
            try {
                f = cache.getFolder(root);
            } catch (Exception e) {
                logger.error("cache.getFolder(root): ", e);
            }
            if (f != null) {
                folders.add(f);
            }
        }
        return folders;
    }

    /**
     * Return the schedules in the session's group, or all schedules if the
     * session has no group
     * 
     * @param sessionId
     * @return List<ScheduleTask>
     */
    public List<ScheduleTask> getAllSchedules(int sessionId) {
        List<ScheduleTask> schedules = new ArrayList<ScheduleTask>();
        SessionManager sm = SessionManager.getInstance();
        Group group = sm.getGroupOfSession(sessionId);
        if (group != null) {
            for (ScheduleTask schedule : getCacheManager().getSchedules()) {
                if (sm.isScheduleInGroup(schedule, group)) {
                    if (!schedules.contains(schedule)) {
                        schedules.add(schedule);
                    }
                }
            }
        } else {
            schedules = getCacheManager().getSchedules();
        }
        return schedules;
    }

    /** Return a list of all databases available for a user */
    public List<Database> getAllDatabases(int sessionId) {
        List<Database> databases = new ArrayList<Database>();
        Group group = SessionManager.getInstance().getGroupOfSession(sessionId);
        if (group != null) {
            databases = getCacheManager().getDatabasesByFolderName(group.getHomeFolder());
        } else {
            databases = getCacheManager().getDatabases();
        }
        return databases;
    }

    /** Return a list of all clients available */
    public List<Client> getAllClients(int sessionId) {
        List<Client> clients = new ArrayList<Client>();
        Group group = SessionManager.getInstance().getGroupOfSession(sessionId);
        if (group != null) {
            CacheManager cm = getCacheManager();
            for (Client client : cm.getClients()) {
                for (Integer fileId : client.getDatabaseIDSet()) {
                    if (isFileAllowed(cm.getDatabase(fileId), sessionId)) {
                        if (!clients.contains(client)) {
                            clients.add(client);
                        }
                    }
                }
            }
        } else {
            clients = getCacheManager().getClients();
        }
        return clients;
    }

    /**
     * Unknown files are refused, server admins see every file, and other sessions see only files
     * in their group.
     */
    public boolean isFileAllowed(Database file, int sessionId) {
        if (file == null) {
            return false;
        }
        SessionManager sm = SessionManager.getInstance();
        if (sm.isServerAdmin(sessionId)) {
            return true;
        }
        return sm.isFileInGroup(file, sessionId);
    }

    public String getDefaultDatabaseFolder() {
        return preferences.getValueAsString("dbs.default-database-root-folder");
    }

    /**
     * Reads the default, primary and second root folder preferences in that order, skipping null
     * or empty values; with only the default set the result has one path.
     */
    public List<String> getRootFolderPaths() {
        List<String> folders = new ArrayList<String>();
        List<String> keys = new ArrayList<String>();
        keys.add("dbs.default-database-root-folder");
        keys.add("dbs.database-root-folder");
        keys.add("dbs.database-root-folder-2");
        for (String k : keys) {
            String value = preferences.getPreference(k);
            if ((value != null) && !value.isEmpty()) {
                folders.add(value);
            }
        }
        return folders;
    }

    public String getIPAddress() {
        return getConnection().getIPAddress();
    }

    public String getAdminServerIPAddress() {
        return IPv6Utils.getHostIpAddress();
    }

    /**
     * Returns null; events delivered through the Response interface are not acted on here.
     */
    @Override
    public FMSError handleResponse(Event event) {
        return null;
    }

    @Override
    public FMSError getResult() {
        return null;
    }

    /**
     * Encrypts this server's session key, sends it as -auth_session to the helper at ip on the
     * default helper port, decrypts the SessionKey element of the reply and returns true only if
     * it matches the original key. Any exception, a CLI error string or a missing SessionKey
     * element yields false, and the agent is always shut down.
     */
    public boolean authenticate(String ip) {
        logger.debug("authenticate(" + ip + ")");
        boolean auth = false;
        ConfigurationAgent agent = null;
        String sessKey = getSessionKey();
        String key = Util.encryptWorkerSessionKey(sessKey);
        // The encryption helper can return a CLI error text instead of a key; authentication stops
        // before contacting the helper.
        if (Util.isCLIError(key)) {
            logger.error("authenticate(" + ip + ") - " + key);
            return auth;
        }
        try {
            agent = new ConfigurationAgent(ip, AdminServerConstants.DEFAULT_HELPER_PORT, getPreferencesManager().getGUID());
            Properties prop = new Properties();
            prop.put("-auth_session", key);
            Document doc = agent.sendReqToComponent(AdminServerConstants.AUTHENTICATE, prop);
            try {
                String xpath = "//SessionKey";
                Element elem = (Element) mXPathAPI.evaluate(xpath, doc, XPathConstants.NODE);
                if (elem != null) {
                    String encKey = elem.getTextContent();
                    if (Util.isCLIError(encKey)) {
                        logger.error("authenticate(" + ip + ") - " + encKey);
                        auth = false;
                    } else {
                        String decKey = Util.decryptMasterSessionKey(encKey);
                        auth = decKey.equals(sessKey);
                    }
                }
            } catch (Exception e) {
                logger.error("authenticate(" + ip + ") - exception", e);
                e.printStackTrace();
            }
        } catch (Exception x) {
            logger.error("authenticate(" + ip + ") - exception", x);
            auth = false;
        } finally {
            if (agent != null) {
                agent.shutdown();
            }
        }
        return auth;
    }

    public void setSessionKey(String k) {
        sessionKey = k;
    }

    /**
     * Generated when unset or blank and then reused until setSessionKey replaces it.
     */
    public String getSessionKey() {
        if (sessionKey == null || sessionKey.trim().length() == 0) {
            sessionKey = Util.generateSessionKey();
        }
        return sessionKey;
    }

    /**
     * Each field is checked for null, so a dump also works on an instance whose initialization
     * stopped partway.
     */
    public void dump() {
        if (connection != null) {
            connection.dump();
        }
        if (notifications != null) {
            notifications.dump();
        }
        SessionManager.getInstance().dump();
        if (cache != null) {
            cache.dump();
        }
        if (preferences != null) {
            preferences.dump();
        }
        if (deployment != null) {
            deployment.dump();
        }
        if (processes != null) {
            processes.dump();
        }
        if (groups != null) {
            groups.dump();
        }
    }
    
    /**
     * Built by a field initializer, so it exists before the constructor body runs; used by
     * authenticate to find the SessionKey element.
     */
    private XPath mXPathAPI = XPathFactory.newInstance().newXPath();
}
