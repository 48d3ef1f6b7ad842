/*
 * Stand-in for the database server (a host program, not rebuilt): the state it keeps in memory
 * (databases found as files in a folder, clients, schedules, preferences, running processes) and
 * the answer to each event that the admin server sends. Schedules run on their own timetable; a
 * database file's lines are its script names; plug-ins are the files in the install folder's
 * "Database Server/Plug-ins". It reports no licence key and lets no licence or trial check pass.
 */
package com.zendalix.stubs.dbserver;

import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMS.CompressedStringHelper;
import com.zendalix.idl.FMS.Event;
import com.zendalix.idl.FMS.HelperOperation;
import com.zendalix.idl.FMS.eStartServerResults;
import com.zendalix.idl.FMSTypes.AuthenticationRecord;
import com.zendalix.idl.FMSTypes.AuthenticationRecordHelper;
import com.zendalix.idl.FMSTypes.AuthenticationReply;
import com.zendalix.idl.FMSTypes.AuthenticationReplyHelper;
import com.zendalix.idl.FMSTypes.DatabaseFile;
import com.zendalix.idl.FMSTypes.DatabaseFileHelper;
import com.zendalix.idl.FMSTypes.DatabaseListHelper;
import com.zendalix.idl.FMSTypes.DateTime;
import com.zendalix.idl.FMSTypes.ErrorData;
import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.idl.FMSTypes.ExternalAuthReply;
import com.zendalix.idl.FMSTypes.ExternalAuthReplyHelper;
import com.zendalix.idl.FMSTypes.ExternalAuthRequest;
import com.zendalix.idl.FMSTypes.ExternalAuthRequestHelper;
import com.zendalix.idl.FMSTypes.FileOperation;
import com.zendalix.idl.FMSTypes.FileOperationHelper;
import com.zendalix.idl.FMSTypes.FileOperationReply;
import com.zendalix.idl.FMSTypes.FileOperationReplyHelper;
import com.zendalix.idl.FMSTypes.GuestConnection;
import com.zendalix.idl.FMSTypes.GuestConnectionListHelper;
import com.zendalix.idl.FMSTypes.GuestOperation;
import com.zendalix.idl.FMSTypes.GuestOperationHelper;
import com.zendalix.idl.FMSTypes.ListFilesRequestHelper;
import com.zendalix.idl.FMSTypes.ListGuestRequestHelper;
import com.zendalix.idl.FMSTypes.MailRequest;
import com.zendalix.idl.FMSTypes.MailRequestHelper;
import com.zendalix.idl.FMSTypes.PathListHelper;
import com.zendalix.idl.FMSTypes.PluginFile;
import com.zendalix.idl.FMSTypes.PluginListHelper;
import com.zendalix.idl.FMSTypes.Preference;
import com.zendalix.idl.FMSTypes.PreferenceListHelper;
import com.zendalix.idl.FMSTypes.ScheduleNotification;
import com.zendalix.idl.FMSTypes.ScheduleNotificationHelper;
import com.zendalix.idl.FMSTypes.ScheduleOperation;
import com.zendalix.idl.FMSTypes.ScheduleOperationHelper;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperation;
import com.zendalix.idl.FMSTypes.ScheduleQuickOperationHelper;
import com.zendalix.idl.FMSTypes.SchedulesData;
import com.zendalix.idl.FMSTypes.SchedulesDataHelper;
import com.zendalix.idl.FMSTypes.ServerInfo;
import com.zendalix.idl.FMSTypes.ServerInfoHelper;
import com.zendalix.idl.FMSTypes.StatsBundle;
import com.zendalix.idl.FMSTypes.StatsBundleHelper;
import com.zendalix.idl.FMSTypes.StatsItem;
import com.zendalix.idl.FMSTypes.StopOperation;
import com.zendalix.idl.FMSTypes.StopOperationHelper;
import com.zendalix.idl.FMSTypes.SubscriptionData;
import com.zendalix.idl.FMSTypes.SubscriptionDataHelper;
import com.zendalix.idl.FMSTypes.Subscription;
import com.zendalix.idl.FMSTypes.WebPubEngInfo;
import com.zendalix.idl.FMSTypes.WebPubMasterListReply;
import com.zendalix.idl.FMSTypes.WebPubMasterListReplyHelper;
import com.zendalix.idl.FMSTypes.eAuthResults;
import com.zendalix.idl.FMSTypes.eAuthTypes;
import com.zendalix.idl.FMSTypes.eAuthTypesHelper;
import com.zendalix.idl.FMSTypes.eFileStatus;
import com.zendalix.idl.FMSTypes.eScheduleTaskState;
import com.zendalix.idl.FMSTypes.eScheduleTaskType;
import com.zendalix.idl.FMSTypes.eStatTypes;
import com.zendalix.util.DataConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.IDLEntity;

class ServerState {

    /** An event that is answered with ErrorData carrying this error number. */
    static class Failure extends RuntimeException {
        final int errorNumber;

        Failure(int errorNumber) {
            super("error " + errorNumber);
            this.errorNumber = errorNumber;
        }
    }

    // error numbers, as fal's FMSError reads them
    static final int INTERNAL = 1, CANNOT_OPEN = 10, FILE_LOCKED = 11, NO_DIRECTORY = 12,
            UNAVAILABLE = 10003, ACCESS_DENIED = 10004, NOT_EXIST = 10006, HOST_UNREACHABLE = 10201,
            NO_FILES = 10300, VERIFY_FAILED = 10301, SCHEDULE_MISSING = 10400, BAD_TARGET = 10403,
            SCRIPT_MISSING = 10500, SCRIPT_NONZERO = 10503, SMTP_REFUSED = 10700,
            SMTP_AUTH_FAILED = 10701, SMTP_AUTH_UNSUPPORTED = 10703, SMTP_ENCRYPTION = 10704, SMTP_SEND_FAILED = 10705,
            SMTP_SSL = 10706;

    static final String PATH_TYPE = "filelinux";
    static final String DBS_KEY = "server";
    static final char SEPARATOR = '\177';

    private final DatabaseServer server;
    private final File folder;
    private final File scriptsFolder;
    private final Map<String, Db> databases = new LinkedHashMap<>();
    private int nextDatabaseID = 1;
    private final Map<Integer, GuestConnection> clients = new TreeMap<>();
    private final Map<Integer, Socket> guestSockets = new HashMap<>();
    /** Per guest since the last client statistics: bytes in, bytes out, requests. */
    private final Map<Integer, int[]> guestTraffic = new HashMap<>();
    private int nextClientID = 1;
    private java.net.ServerSocket guestListener;
    private final TreeMap<Integer, ScheduleOperation> schedules = new TreeMap<>();
    private final Map<String, LinkedHashMap<String, Preference>> preferences = new HashMap<>();
    private final Set<String> running = new HashSet<>();
    private final Map<String, Boolean> enabled = new HashMap<>();
    private final Map<String, Boolean> autoRestart = new HashMap<>();
    private boolean gatherClientStats;
    private int nextAdminID = 1;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "dbserver-timer");
        t.setDaemon(true);
        return t;
    });

    private static class Db {
        final int id;
        File file;
        int status;
        boolean savedKey;

        Db(int id, File file, int status) {
            this.id = id;
            this.file = file;
            this.status = status;
        }
    }

    /**
     * The server's settings, as the admin reads them by name: a yes/no setting is a long from 0 to
     * 1, a number a long with its bounds, the rest text. Name=default[:min:max].
     */
    private static final String[] YES_NO = { "DisconnectIdleClients=0", "UseCacheFlush=1", "AllowInstallPlugin=0",
            "UseCustomHostName=0", "UseCustomExtensions=0", "UseStatsLog=0", "UseDirectoryService=0", "UsePlugins=0",
            "DatabaseVisibility=0", "DSUseWindowsAuth=0", "OpenDatabasesOnStart=1", "UseSecureConnection=0",
            "UseSchedules=1", "DSRequireLogon=0", "UseOtherDatabaseRoot=0", "DSUseSSLConnection=0", "UseAccessLog=1",
            "DSIncludeAdminContact=0", "UseOtherDatabaseRoot2=0", "IncrementalBackupEnabled=0", "UseHTTPSStreaming=0",
            "UseDatabaseRoot1_RC=0", "UseDatabaseRoot2_RC=0", "UseTopCallsLog=0", "UseClientStatsLog=0",
            "FullyQualifiedHost=0", "RequireSecureDB=0", "HSTSEnable=0", "BackupDatabaseRoot1_RC=0",
            "BackupDatabaseRoot2_RC=0" };
    private static final String[] NUMBERS = { "MaxGuests=250:0:9999", "MaxIdleTime=0:0:9999", "MaxFiles=125:1:125",
            "CacheSize=512:64:1048576", "FlushTimeInterval=1:1:15", "MaxLogSize=40:1:1000", "StatsTimeInterval=30:1:300",
            "DSServerPort=389:1:65535", "MaxCWPs=100:0:9999", "MaxIWPs=100:0:9999", "EmailNotification=0:0:2",
            "AllowPSOS=1:0:2", "IncrementalBackupInterval=5:5:480", "SMTPServerPort=25:1:65535",
            "SMTPAuthType=0:0:2", "SMTPSecurity=0:0:2", "LicenseWarnPercentage=90:0:100", "LicenseWarnMinutes=0:0:9999",
            "MiscNotification=0:0:2", "CertificateType=0:0:3", "StandbyMode=0:0:3", "ClientAuthMethod=1:1:3" };
    private static final String[] TEXTS = { "DatabaseRootPath", "SystemDatabasePath", "CustomHostName", "CustomExtensions",
            "DSServerName", "DSAccountName", "DSPassword", "DSDomain", "DSDistinguishedName", "DSOwner", "DSLocation",
            "DSPhone", "DSEmail", "BackupPath", "AdminAuth", "ContactName", "ContactLocation", "ContactPhone",
            "ContactEmail", "EmailSenderAddress", "EmailReplyAddress", "EmailRecipients", "SMTPServerAddress",
            "SMTPAccount", "DatabaseRootPath2", "IncrementalBackupPath", "DatabaseRootPath1_RC",
            "DatabaseRootPath2_RC", "SyncServers", "DataPort" };

    private void defaultPreferences() {
        LinkedHashMap<String, Preference> prefs = new LinkedHashMap<>();
        for (String d : YES_NO) {
            String[] v = d.split("=");
            prefs.put(v[0], numberPreference(v[0], Integer.parseInt(v[1]), 0, 1));
        }
        for (String d : NUMBERS) {
            String[] v = d.split("[=:]");
            prefs.put(v[0], numberPreference(v[0], Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3])));
        }
        for (String name : TEXTS) {
            Preference p = fill(new Preference(), server);
            p.Name = DataConverter.toCompressedString(name).value;
            CompressedStringHelper.insert(p.Value, DataConverter.emptyShorts);
            prefs.put(name, p);
        }
        setText(prefs.get("SystemDatabasePath"), PATH_TYPE + ":" + folder.getAbsolutePath() + "/");
        setText(prefs.get("DataPort"), "5003");
        setText(prefs.get("BackupPath"), PATH_TYPE + ":" + new File(folder.getParentFile(), "Backups").getAbsolutePath() + "/");
        preferences.put("Preferences", prefs);
    }

    /**
     * The file that keeps the preferences the admin set, across restarts as the host keeps them:
     * -Ddbserver.state, else "Database Server/dbserver-preferences.cdr" in the install folder
     * (-Dfms.home or FMS_HOME); with neither they live in memory only.
     */
    private static File stateFile() {
        String file = System.getProperty("dbserver.state");
        String home = installFolder();
        return file != null ? new File(file) : home != null ? new File(home, "Database Server/dbserver-preferences.cdr") : null;
    }

    private void loadPreferences() {
        File file = stateFile();
        if (file == null || !file.isFile()) {
            return;
        }
        try {
            Preference[] contexts = PreferenceListHelper.read(
                    new org.jacorb.orb.CDRInputStream(server.orb(), Files.readAllBytes(file.toPath())));
            for (Preference c : contexts) {
                LinkedHashMap<String, Preference> stored = preferences.computeIfAbsent(
                        DataConverter.fromCompressedString(c.Name), k -> new LinkedHashMap<>());
                for (Preference p : PreferenceListHelper.extract(c.Value)) {
                    stored.put(DataConverter.fromCompressedString(p.Name), p);
                }
            }
        } catch (IOException | RuntimeException e) {
            System.err.println("dbserver: cannot read " + file + ": " + e);
        }
    }

    private void savePreferences() {
        File file = stateFile();
        if (file == null) {
            return;
        }
        List<Preference> contexts = new ArrayList<>();
        for (Map.Entry<String, LinkedHashMap<String, Preference>> c : preferences.entrySet()) {
            contexts.add(context(c.getKey(), c.getValue().values().toArray(new Preference[0])));
        }
        org.jacorb.orb.CDROutputStream out = new org.jacorb.orb.CDROutputStream(server.orb());
        PreferenceListHelper.write(out, contexts.toArray(new Preference[0]));
        try {
            Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
            Files.write(file.toPath(), out.getBufferCopy());
        } catch (IOException e) {
            System.err.println("dbserver: cannot write " + file + ": " + e);
        } finally {
            out.close();
        }
    }

    private Preference numberPreference(String name, int value, int min, int max) {
        Preference p = fill(new Preference(), server);
        p.Name = DataConverter.toCompressedString(name).value;
        p.Value.insert_long(value);
        p.DefValue = value;
        p.MinValue = min;
        p.MaxValue = max;
        return p;
    }

    private static void setText(Preference p, String value) {
        CompressedStringHelper.insert(p.Value, DataConverter.toCompressedString(value).value);
    }

    private int preference(String name) {
        Preference p = preferences.get("Preferences").get(name);
        return p == null || p.Value.type().kind() != org.omg.CORBA.TCKind.tk_long ? 0 : p.Value.extract_long();
    }

    ServerState(DatabaseServer server, File folder) {
        this.server = server;
        this.folder = folder.getAbsoluteFile();
        String scripts = System.getProperty("dbserver.scripts");
        this.scriptsFolder = scripts != null ? new File(scripts) : new File(this.folder.getParentFile(), "Scripts");
        defaultPreferences();
        loadPreferences();
        running.add(DBS_KEY);
        startDaemon(DBS_KEY);
        scanDatabases();
        listenForGuests();
        log("Information", 148, "Database server started; " + databases.size() + " databases in " + this.folder);
        // server statistics go to the links that subscribed to them
        timer.scheduleAtFixedRate(this::sendServerStatistics, 5, 10, TimeUnit.SECONDS);
        // each enabled schedule runs when it falls due
        timer.scheduleWithFixedDelay(this::runDueSchedules, 5, 5, TimeUnit.SECONDS);
    }

    void shutdown() {
        timer.shutdownNow();
        try {
            if (guestListener != null) {
                guestListener.close();
            }
        } catch (IOException ignore) {
            // closed
        }
        synchronized (this) {
            for (Socket g : guestSockets.values()) {
                try {
                    g.close();
                } catch (IOException ignore) {
                    // closed
                }
            }
        }
        stopDaemons();
        try {
            if (daemonKiller != null) {
                Runtime.getRuntime().removeShutdownHook(daemonKiller);
            }
        } catch (IllegalStateException exiting) {
            // the hook runs anyway
        }
    }

    /** The host's daemon for each process key that StartServer starts. */
    private static final Map<String, String> DAEMONS = Map.of(DBS_KEY, "fmserverd", "fmse", "fmsased", "fmsib", "fmsib",
            "xdbc", "fmxdbc_listener", "wipd", "fmwipd", "fmdapi", "fmwipd");
    private final Map<String, Process> daemons = new HashMap<>();
    private File daemonDir;
    private Thread daemonKiller;

    /**
     * While a process runs, a placeholder process carries the host's daemon name (fmserverd for the
     * engine), so that the admin server's process listing (ConfigurationAgent.getStatus) finds it.
     */
    private synchronized void startDaemon(String key) {
        String name = DAEMONS.get(key);
        // The placeholder needs an executable /bin/sleep. Without one, the key still counts as
        // running in the running set, but no process carries the daemon's name, so a process
        // listing finds none.
        File sleep = new File("/bin/sleep");
        if (name == null || daemons.containsKey(name) || !sleep.canExecute()) {
            return;
        }
        if (daemonKiller == null) {
            daemonKiller = new Thread(this::stopDaemons, "dbserver-stop-placeholders");
            Runtime.getRuntime().addShutdownHook(daemonKiller);
        }
        try {
            if (daemonDir == null) {
                daemonDir = Files.createTempDirectory("dbserver").toFile();
            }
            File exe = new File(daemonDir, name);
            if (!exe.exists()) {
                Files.copy(sleep.toPath(), exe.toPath());
                exe.setExecutable(true);
            }
            daemons.put(name, new ProcessBuilder(exe.getAbsolutePath(), "infinity").start());
        } catch (IOException e) {
            System.err.println("dbserver: no placeholder process " + name + ": " + e);
        }
    }

    private void stopDaemon(String key) {
        Process daemon;
        synchronized (this) {
            String name = DAEMONS.get(key);
            daemon = name == null || DAEMONS.entrySet().stream().anyMatch(d -> d.getValue().equals(name)
                    && !d.getKey().equals(key) && running.contains(d.getKey())) ? null : daemons.remove(name);
        }
        if (daemon != null) {
            daemon.destroy();
            try {
                daemon.waitFor(2, TimeUnit.SECONDS);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void stopDaemons() {
        List<Process> all;
        File dir;
        synchronized (this) {
            all = new ArrayList<>(daemons.values());
            daemons.clear();
            dir = daemonDir;
            daemonDir = null;
        }
        for (Process daemon : all) {
            daemon.destroy();
            try {
                daemon.waitFor(2, TimeUnit.SECONDS);
            } catch (InterruptedException ignore) {
                Thread.currentThread().interrupt();
            }
        }
        if (dir != null) {
            File[] files = dir.listFiles();
            for (File f : files == null ? new File[0] : files) {
                f.delete();
            }
            dir.delete();
        }
    }

    // ---------------------------------------------------------------- Event.log

    /** The install folder, as the admin server finds it: -Dfms.home, else FMS_HOME; null if neither. */
    private static String installFolder() {
        String home = System.getProperty("fms.home");
        if (home == null || home.isEmpty()) {
            home = System.getenv("FMS_HOME");
        }
        return home == null || home.isEmpty() ? null : home;
    }

    /**
     * Writes an entry to Logs/Event.log in the install folder (-Dfms.home or FMS_HOME), as the
     * host does; without an install folder nothing is written.
     */
    private void log(String type, int id, String message) {
        String home = installFolder();
        if (home == null) {
            return;
        }
        // every line carries a description: an event reported with no details gets its kind and number
        String text = message.replace('\t', ' ').replace('\n', ' ').trim();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date()) + "\t" + type + "\t" + id
                + "\t" + hostName() + "\t" + (text.isEmpty() ? type + " event " + id : text) + "\n";
        synchronized (ServerState.class) {
            try {
                File logs = new File(home, "Logs");
                Files.createDirectories(logs.toPath());
                Files.write(new File(logs, "Event.log").toPath(), line.getBytes(StandardCharsets.UTF_8),
                        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
            } catch (IOException e) {
                System.err.println("dbserver: cannot write Event.log: " + e);
            }
        }
    }

    // ---------------------------------------------------------------- events

    /** Answers one event; null means no reply. */
    synchronized Any handle(DatabaseServer.Link link, Event e) {
        Any p = e.mParameter;
        int event = e.mClass * 100 + e.mID;
        if (link.adminID == 0 && e.mClass != 4 && event != 618 && event != 619) {
            // a link that has not logged in commands nothing
            throw new Failure(ACCESS_DENIED);
        }
        switch (event) {
        case 419: // component data: the admin tool registers, the service is started for it
            link.deliver(server.event(4, 21, false, false, server.createAny(), DataConverter.emptyBytes, link.id));
            return null;
        case 402: {
            SubscriptionData data = SubscriptionDataHelper.extract(p);
            for (Subscription s : data.mSubscription) {
                link.subscribe(s.EventClass, s.EventID);
            }
            return p;
        }
        case 403:
            link.unsubscribeAll();
            return server.createAny();
        case 422:
            link.close();
            return null;
        case 601:
            return stopOperation(StopOperationHelper.extract(p));
        case 604:
        case 605:
        case 606:
        case 607:
        case 612:
        case 623:
        case 629:
            return filesOperation(e.mID, FileOperationHelper.extract(p));
        case 608:
            if (is(p, ListFilesRequestHelper.type())) {
                return databaseList();
            } else if (is(p, ListGuestRequestHelper.type())) {
                return clientList();
            }
            throw new Failure(UNAVAILABLE);
        case 609:
            if (is(p, GuestOperationHelper.type())) {
                return clientsOperation(9, GuestOperationHelper.extract(p));
            }
            return filesOperation(9, FileOperationHelper.extract(p));
        case 614:
            return clientsOperation(14, GuestOperationHelper.extract(p));
        case 616:
            return pathList(scriptsFolder, false);
        case 617:
            return serverInfo();
        case 618: {
            Any any = server.createAny();
            eAuthTypesHelper.insert(any, eAuthTypes.kAT_Password);
            return any;
        }
        case 619:
            return authenticate(link, AuthenticationRecordHelper.extract(p));
        case 620:
            link.adminID = 0;
            return server.createAny();
        case 622:
            return validatePath(FileOperationHelper.extract(p));
        case 624: {
            com.zendalix.idl.FMSTypes.ReportEventRequest r = com.zendalix.idl.FMSTypes.ReportEventRequestHelper.extract(p);
            // the two top bits give the kind (3 information, 2 warning, else error), the low 16 the number
            int kind = r.mEventID >>> 30;
            log(kind == 3 ? "Information" : kind == 2 ? "Warning" : "Error", r.mEventID & 0xFFFF,
                    String.join(" ", DataConverter.fromCompressedStringArray(r.mSubstrings)));
            return server.createAny();
        }
        case 625:
            return pathList(folder, true);
        case 720:
        case 721:
            gatherClientStats = e.mID == 20;
            return server.createAny();
        case 726: // a licence key is never accepted
            throw new Failure(ACCESS_DENIED);
        case 737: {
            Any any = server.createAny();
            WebPubMasterListReplyHelper.insert(any, new WebPubMasterListReply(new WebPubEngInfo[0]));
            return any;
        }
        case 1001:
            return getPreferences(PreferenceListHelper.extract(p));
        case 1002:
            return setPreferences(PreferenceListHelper.extract(p));
        case 1301:
            return scriptList(com.zendalix.idl.FMSTypes.ScriptMakerOperationHelper.extract(p));
        case 1304: {
            Any any = server.createAny();
            PluginListHelper.insert(any, plugins().toArray(new PluginFile[0]));
            return any;
        }
        case 1305:
        case 1306:
            return enablePlugin(p.extract_long(), e.mID == 5);
        case 1501:
            return schedulesData();
        case 1502:
        case 1503:
        case 1504:
        case 1505:
        case 1506:
        case 1507:
        case 1508:
            return scheduleOperation(e.mID, p);
        case 2001: { // the directory service answers if a TCP connection to its host and port opens
            com.zendalix.idl.FMSTypes.DirectoryServiceLogin ds = com.zendalix.idl.FMSTypes.DirectoryServiceLoginHelper.extract(p);
            try (Socket s = new Socket()) {
                s.connect(new java.net.InetSocketAddress(DataConverter.fromCompressedString(ds.mServerAddress), ds.mServerPort), 5000);
                return server.createAny();
            } catch (IOException | IllegalArgumentException x) {
                throw new Failure(HOST_UNREACHABLE);
            }
        }
        default:
            throw new Failure(UNAVAILABLE);
        }
    }

    // ---------------------------------------------------------------- plug-ins

    private final Map<String, Integer> pluginIDs = new HashMap<>();

    /**
     * The plug-in files in the install folder's "Database Server/Plug-ins" folder; whether each is
     * enabled is kept, by file name, in the "Plug-ins" preferences.
     */
    private List<PluginFile> plugins() {
        String home = installFolder();
        File dir = new File(home == null ? "." : home, "Database Server/Plug-ins");
        File[] files = home == null ? null : dir.listFiles(f -> !f.isHidden());
        files = files == null ? new File[0] : files;
        List<PluginFile> list = new ArrayList<>();
        Map<String, Preference> enabledFlags = preferences.computeIfAbsent("Plug-ins", k -> new LinkedHashMap<>());
        boolean master = preference("UsePlugins") != 0;
        Arrays.sort(files);
        for (File f : files) {
            PluginFile plugin = fill(new PluginFile(), server);
            plugin.mPluginId = pluginIDs.computeIfAbsent(f.getName(), k -> pluginIDs.size() + 1);
            plugin.mFileName = eventPath(dir, f.getName(), plugin.mPluginId);
            plugin.mPluginName = DataConverter.toCompressedString(f.getName().replaceFirst("\\.[^.]*$", "")).value;
            plugin.mType = com.zendalix.idl.FMSTypes.ePluginTypes.kPT_User;
            plugin.mAvailable = true;
            Preference flag = enabledFlags.get(f.getName());
            plugin.mEnabled = flag != null && flag.Value.type().kind() == org.omg.CORBA.TCKind.tk_long && flag.Value.extract_long() != 0;
            plugin.mMasterEnabled = master;
            plugin.mLoaded = master && plugin.mEnabled;
            plugin.mDescription = DataConverter.toCompressedString(plugin.mLoaded ? f.getName() + ", " + f.length() + " bytes"
                    : "Not Loaded").value;
            list.add(plugin);
        }
        return list;
    }

    private Any enablePlugin(int id, boolean enable) {
        for (PluginFile plugin : plugins()) {
            if (plugin.mPluginId == id) {
                String name = DataConverter.fromCompressedString(plugin.mFileName.mName);
                preferences.get("Plug-ins").put(name, numberPreference(name, enable ? 1 : 0, 0, 1));
                savePreferences();
                Any any = server.createAny();
                com.zendalix.idl.FMSTypes.PluginFileHelper.insert(any, plugins().stream().filter(f -> f.mPluginId == id).findFirst().get());
                server.notifyLinks(8, enable ? 13 : 14, any);
                return any;
            }
        }
        throw new Failure(NOT_EXIST);
    }

    private static boolean is(Any p, TypeCode type) {
        return p != null && p.type().equal(type);
    }

    // ---------------------------------------------------------------- authentication

    private Any authenticate(DatabaseServer.Link link, AuthenticationRecord record) {
        String user = chars(record.mUserName);
        String password = chars(record.mPassword);
        AuthenticationReply reply = fill(new AuthenticationReply(), server);
        boolean granted;
        if (user.isEmpty()) {
            // the admin server on this machine: its password is this machine's host name
            granted = password.equals(hostName());
        } else {
            granted = checkUser(user, password);
        }
        reply.mAuthResult = granted ? eAuthResults.kAR_AccessGranted : eAuthResults.kAR_AccessDenied;
        reply.mAdminID = granted ? nextAdminID++ : 0;
        link.adminID = reply.mAdminID;
        Any any = server.createAny();
        AuthenticationReplyHelper.insert(any, reply);
        return any;
    }

    private static String chars(short[] s) {
        StringBuilder b = new StringBuilder();
        for (short c : s) {
            if (c != 0) {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "127.0.0.1";
        }
    }

    /** The console user that this machine knows: -Ddbserver.user (default admin), -Ddbserver.password. */
    private static boolean checkUser(String user, String password) {
        // Only one named user is known here, taken from system properties, and one group list from
        // dbserver.groups serves for that user. With dbserver.password unset, no named user is
        // accepted at all.
        String knownPassword = System.getProperty("dbserver.password");
        return knownPassword != null && user.equalsIgnoreCase(System.getProperty("dbserver.user", "admin"))
                && password.equals(knownPassword);
    }

    private static List<String> userGroups() {
        List<String> groups = new ArrayList<>();
        for (String g : System.getProperty("dbserver.groups", "fmsadmin").split(",")) {
            if (!g.trim().isEmpty()) {
                groups.add(g.trim());
            }
        }
        return groups;
    }

    private static boolean inGroups(String group) {
        for (String g : userGroups()) {
            if (g.equalsIgnoreCase(group)) {
                return true;
            }
        }
        return false;
    }

    /** The helper operations of StartServer.Perform; returns the error number, 0 for OK. */
    synchronized int perform(HelperOperation request, Any reply) {
        switch (request.mOpCode.value()) {
        case 1: { // create folder
            File dir = new File(osPath(DataConverter.fromCompressedString(CompressedStringHelper.extract(request.mParameter))));
            if (!dir.isDirectory() && dir.mkdirs()) {
                // the file set changed: the admins list the new folder
                server.notifyLinks(2, 14, server.createAny());
            }
            return dir.isDirectory() ? 0 : NO_DIRECTORY;
        }
        case 2: { // authenticate a user, and find which of the asked groups hold it
            ExternalAuthRequest in = ExternalAuthRequestHelper.extract(request.mParameter);
            String user = DataConverter.fromCompressedString(in.mUserName);
            String password = Crypto.getInfo(DataConverter.fromCompressedString(in.mPassword), Crypto.EncryptDir.Decrypt);
            if (!checkUser(user, password)) {
                return ACCESS_DENIED;
            }
            String asked = DataConverter.fromCompressedString(in.mIPAddress);
            StringBuilder member = new StringBuilder();
            for (String g : asked.split(String.valueOf(SEPARATOR))) {
                if (!g.isEmpty() && inGroups(g)) {
                    member.append(member.length() > 0 ? String.valueOf(SEPARATOR) : "").append(g);
                }
            }
            if (!asked.isEmpty() && member.length() == 0) {
                return ACCESS_DENIED;
            }
            ExternalAuthReply out = fill(new ExternalAuthReply(), server);
            out.mUserName = in.mUserName;
            out.mIPAddress = DataConverter.toCompressedString(member.toString()).value;
            out.mAuthResult = eAuthResults.kAR_AccessGranted;
            ExternalAuthReplyHelper.insert(reply, out);
            return 0;
        }
        case 3: // validate a group
            return inGroups(DataConverter.fromCompressedString(CompressedStringHelper.extract(request.mParameter))) ? 0 : NOT_EXIST;
        case 4:
            return sendMail(MailRequestHelper.extract(request.mParameter));
        default:
            return UNAVAILABLE;
        }
    }

    // ---------------------------------------------------------------- processes

    boolean isEngineRunning() {
        synchronized (this) {
            return running.contains(DBS_KEY);
        }
    }

    eStartServerResults startProcess(String key) {
        synchronized (this) {
            if (!running.add(key)) {
                return eStartServerResults.kSSR_AlreadyStarted;
            }
            startDaemon(key);
            if (DBS_KEY.equals(key)) {
                log("Information", 148, "Database server started");
                scanDatabases();
                for (Db d : databases.values()) {
                    d.status = preference("OpenDatabasesOnStart") != 0 ? eFileStatus._kFS_Normal : eFileStatus._kFS_Closed;
                }
            }
        }
        if (DBS_KEY.equals(key)) {
            server.notifyLinks(8, 1, server.createAny());
            server.notifyLinks(8, 3, server.createAny());
        }
        return eStartServerResults.kSSR_Success;
    }

    eStartServerResults stopProcess(String key) {
        if (DBS_KEY.equals(key)) {
            stopEngine();
            return eStartServerResults.kSSR_Success;
        }
        synchronized (this) {
            if (!running.remove(key)) {
                return eStartServerResults.kSSR_NotFound;
            }
        }
        stopDaemon(key);
        return eStartServerResults.kSSR_Success;
    }

    /** Closes every database, tells the links and drops them. */
    void stopEngine() {
        synchronized (this) {
            if (!running.remove(DBS_KEY)) {
                return;
            }
            stopDaemon(DBS_KEY);
            log("Information", 149, "Database server stopped");
            for (Db d : databases.values()) {
                d.status = eFileStatus._kFS_Closed;
            }
            clients.clear();
            for (Socket g : guestSockets.values()) {
                guestWrite(g, "DISCONNECT the server stops");
                try {
                    g.close();
                } catch (IOException ignore) {
                    // closed
                }
            }
            guestSockets.clear();
        }
        server.notifyLinks(8, 4, server.createAny());
        server.notifyLinks(8, 2, server.createAny());
        server.dropLinks();
    }

    private Any stopOperation(StopOperation op) {
        timer.schedule(this::stopEngine, op.mImmediate ? 0 : Math.max(0, op.mGraceTime), TimeUnit.SECONDS);
        return server.createAny();
    }

    synchronized boolean isEnabled(String key) {
        return enabled.getOrDefault(key, true);
    }

    synchronized void setEnabled(String key, boolean value) {
        enabled.put(key, value);
    }

    synchronized boolean isAutoRestart(String key) {
        return autoRestart.getOrDefault(key, false);
    }

    synchronized void setAutoRestart(String key, boolean value) {
        autoRestart.put(key, value);
    }

    private Any serverInfo() {
        ServerInfo info = fill(new ServerInfo(), server);
        info.mIPAddress = DataConverter.toCompressedString("127.0.0.1").value;
        info.mHostName = DataConverter.toCompressedString(hostName()).value;
        info.mVersion = DataConverter.toCompressedString("6.0.1 (database server stand-in)").value;
        info.mOSVersion = DataConverter.toCompressedString(System.getProperty("os.name") + " " + System.getProperty("os.version")).value;
        info.mProductID = 2; // a server
        info.mProductVersion = DatabaseServer.VERSION;
        // its own guest limit: the most guests that its MaxGuests setting may allow
        info.mMaxFMProConnections = preferences.get("Preferences").get("MaxGuests").MaxValue;
        // the web server's ports, as the web server stand-in serves them
        info.mHTTPPort = Integer.getInteger("dbserver.http-port", 80);
        info.mHTTPSPort = Integer.getInteger("dbserver.https-port", 443);
        // no licence: no key, an invalid key type, no days left, reported as an expired licence
        info.mLicenseKeyType = -1;
        info.mExpirationDays = 0;
        info.mNoteData.mType = com.zendalix.idl.FMSTypes.eLicenseNotificationType.kLNT_KSExpired;
        info.mNoteData.mDaysUntilExpire = 0;
        Any any = server.createAny();
        ServerInfoHelper.insert(any, info);
        return any;
    }

    // ---------------------------------------------------------------- databases

    /** Finds the database files in the folder and the folders below it (not the Removed folder). */
    private void scanDatabases() {
        Set<String> seen = new HashSet<>();
        Set<String> before = new HashSet<>(databases.keySet());
        scan(folder, seen, 0);
        databases.keySet().retainAll(seen);
        if (!before.equals(databases.keySet())) {
            // the file set changed: the admins list the files found or lost
            server.notifyLinks(2, 14, server.createAny());
        }
    }

    private void scan(File dir, Set<String> seen, int depth) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File f : files) {
            if (f.isHidden()) {
                continue;
            }
            if (f.isDirectory()) {
                if (depth < 2 && !f.getName().equals("Removed")) {
                    scan(f, seen, depth + 1);
                }
            } else {
                String key = f.getAbsolutePath();
                seen.add(key);
                if (!databases.containsKey(key)) {
                    databases.put(key, new Db(nextDatabaseID++, f, running.contains(DBS_KEY)
                            && preference("OpenDatabasesOnStart") != 0 ? eFileStatus._kFS_Normal : eFileStatus._kFS_Closed));
                }
            }
        }
    }

    private EventPath eventPath(File dir, String name, int id) {
        String path = dir.getAbsolutePath();
        if (!path.endsWith("/")) {
            path += "/";
        }
        return new EventPath(DataConverter.toCompressedString(PATH_TYPE).value,
                DataConverter.toCompressedString(path).value, DataConverter.toCompressedString(name).value, id);
    }

    private DatabaseFile databaseFile(Db d) {
        DatabaseFile f = fill(new DatabaseFile(), server);
        f.mID = d.id;
        f.mFileName = eventPath(d.file.getParentFile(), d.file.getName(), d.id);
        f.mIsValidFile = true;
        f.mFileSize = d.file.length();
        f.mStatus = eFileStatus.from_int(d.status);
        f.mHasSavedDecryptKey = d.savedKey;
        f.mEnabledExtPrivileges = DataConverter.toCompressedStringArray(extendedPrivileges()).value;
        int guests = 0;
        for (GuestConnection c : clients.values()) {
            for (com.zendalix.idl.FMSTypes.GuestFile gf : c.mFiles) {
                guests += gf.mDatabase != null && gf.mDatabase.mID == d.id ? 1 : 0;
            }
        }
        f.mGuests = guests;
        return f;
    }

    /** The extended privileges that a hosted file has enabled: -Ddbserver.extendedPrivileges (default fmapp,fmwebdirect). */
    private static String[] extendedPrivileges() {
        return System.getProperty("dbserver.extendedPrivileges", "fmapp,fmwebdirect").split(",");
    }

    private Any databaseList() {
        scanDatabases();
        List<DatabaseFile> list = new ArrayList<>();
        for (Db d : databases.values()) {
            list.add(databaseFile(d));
        }
        Any any = server.createAny();
        DatabaseListHelper.insert(any, list.toArray(new DatabaseFile[0]));
        return any;
    }

    /** A path as the admin sends it ("filelinux:/a/b/", "/a/b") as a path of this machine. */
    static String osPath(String path) {
        int colon = path.indexOf(':');
        if (colon > 0 && path.startsWith("file") && path.lastIndexOf('/', colon) < 0) {
            path = path.substring(colon + 1);
        }
        return path;
    }

    /** The databases that the operation names by path, by name or by id; all of them if it names none. */
    private List<Db> selected(FileOperation op) {
        List<Db> list = new ArrayList<>();
        boolean named = op.mFiles.length > 0 || op.mDBList.length > 0;
        for (Db d : databases.values()) {
            boolean match = !named;
            for (int id : op.mDBList) {
                match |= id == d.id;
            }
            for (short[] s : op.mFiles) {
                String p = osPath(DataConverter.fromCompressedString(s));
                match |= p.equals(d.file.getAbsolutePath()) || p.equals(d.file.getName())
                        || p.equals(d.file.getParentFile().getAbsolutePath() + "/");
            }
            if (match) {
                list.add(d);
            }
        }
        return list;
    }

    private Any filesOperation(int operation, FileOperation op) {
        scanDatabases();
        List<Db> targets = selected(op);
        if (targets.isEmpty() && operation == 23 && removeEmptyFolders(op)) {
            server.notifyLinks(2, 14, server.createAny());
            Any any = server.createAny();
            FileOperationReplyHelper.insert(any, new FileOperationReply(new DatabaseFile[0], new DatabaseFile[0], new EventPath[0]));
            return any;
        }
        if (targets.isEmpty()) {
            throw new Failure(NO_FILES);
        }
        List<DatabaseFile> done = new ArrayList<>();
        List<EventPath> failed = new ArrayList<>();
        List<Db> removed = new ArrayList<>();
        for (Db d : targets) {
            int before = d.status;
            boolean ok = true;
            switch (operation) {
            case 4: // open
                ok = d.file.canRead() && (d.status == eFileStatus._kFS_Normal
                        || d.status == eFileStatus._kFS_Closed && openCount() < preference("MaxFiles"));
                if (ok) {
                    d.status = eFileStatus._kFS_Normal;
                    if (op.mSaveDecryptKey) {
                        d.savedKey = true;
                    }
                }
                break;
            case 5: // close: the guests get the message first
                messageGuests(List.of(d), op.mMessage);
                ok = d.status != eFileStatus._kFS_Closed;
                d.status = eFileStatus._kFS_Closed;
                guestsClose(d);
                break;
            case 6: // pause
                ok = d.status == eFileStatus._kFS_Normal || d.status == eFileStatus._kFS_Paused;
                if (ok) {
                    d.status = eFileStatus._kFS_Paused;
                }
                break;
            case 7: // resume
                ok = d.status == eFileStatus._kFS_Paused || d.status == eFileStatus._kFS_Normal;
                if (ok) {
                    d.status = eFileStatus._kFS_Normal;
                }
                break;
            case 9: // message to the guests that use the file
                messageGuests(List.of(d), op.mMessage);
                break;
            case 12: // verify: the guests get the message, then the whole file must read
                messageGuests(List.of(d), op.mMessage);
                ok = readsThrough(d.file);
                break;
            case 23: // remove: a closed file moves to the Removed folder
                ok = d.status == eFileStatus._kFS_Closed && moveToRemoved(d.file);
                if (ok) {
                    removed.add(d);
                }
                break;
            case 29: // clear the saved encryption keys
                d.savedKey = false;
                break;
            default:
                ok = false;
            }
            if (ok) {
                done.add(databaseFile(d));
                log("Information", 100 + operation, OPERATION_NAMES.getOrDefault(operation, "Changed") + " database \""
                        + d.file.getName() + "\" (" + DataConverter.fromCompressedString(op.mAdminName) + ")");
            } else {
                log("Warning", 100 + operation, "Could not " + OPERATION_NAMES.getOrDefault(operation, "change").toLowerCase()
                        + " database \"" + d.file.getName() + "\"");
                failed.add(eventPath(d.file.getParentFile(), d.file.getName(), d.id));
            }
            if (before != d.status || operation == 29) {
                Any any = server.createAny();
                DatabaseFileHelper.insert(any, databaseFile(d));
                server.notifyLinks(8, 5, any);
            }
        }
        for (Db d : removed) {
            databases.remove(d.file.getAbsolutePath());
        }
        if (!removed.isEmpty()) {
            server.notifyLinks(2, 14, server.createAny());
        }
        if (done.isEmpty()) {
            throw new Failure(operation == 12 ? VERIFY_FAILED : operation == 23 ? FILE_LOCKED : CANNOT_OPEN);
        }
        Any any = server.createAny();
        FileOperationReplyHelper.insert(any, new FileOperationReply(done.toArray(new DatabaseFile[0]),
                new DatabaseFile[0], failed.toArray(new EventPath[0])));
        return any;
    }

    /** Moves the named folders below the databases folder that hold no database to the Removed folder; true if one moved. */
    private boolean removeEmptyFolders(FileOperation op) {
        boolean moved = false;
        for (short[] s : op.mFiles) {
            File dir = new File(osPath(DataConverter.fromCompressedString(s))).getAbsoluteFile();
            boolean holds = false;
            for (String key : databases.keySet()) {
                holds |= key.startsWith(dir.getPath() + "/");
            }
            if (dir.isDirectory() && !holds && dir.getPath().startsWith(folder.getPath() + "/") && moveToRemoved(dir)) {
                log("Information", 123, "Removed folder \"" + dir.getName() + "\" (" + DataConverter.fromCompressedString(op.mAdminName) + ")");
                moved = true;
            }
        }
        return moved;
    }

    /** Sends the message, if there is one, once to each guest that uses one of the files. */
    private void messageGuests(List<Db> dbs, short[] message) {
        String text = DataConverter.fromCompressedString(message).replace('\n', ' ');
        for (GuestConnection g : clients.values()) {
            boolean uses = false;
            for (com.zendalix.idl.FMSTypes.GuestFile gf : g.mFiles) {
                for (Db d : dbs) {
                    uses |= gf.mDatabase.mID == d.id;
                }
            }
            if (uses && !text.isEmpty() && guestSockets.containsKey(g.mID)) {
                guestWrite(guestSockets.get(g.mID), "MESSAGE " + text);
            }
        }
    }

    private static final Map<Integer, String> OPERATION_NAMES = Map.of(4, "Opened", 5, "Closed", 6, "Paused", 7,
            "Resumed", 9, "Messaged", 12, "Verified", 23, "Removed", 29, "Cleared the saved keys of");

    private int openCount() {
        int open = 0;
        for (Db d : databases.values()) {
            open += d.status == eFileStatus._kFS_Closed ? 0 : 1;
        }
        return open;
    }

    private static boolean readsThrough(File f) {
        byte[] buffer = new byte[65536];
        try (InputStream in = Files.newInputStream(f.toPath())) {
            while (in.read(buffer) >= 0) {
                // read to the end
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean moveToRemoved(File f) {
        File dir = new File(folder, "Removed");
        try {
            Files.createDirectories(dir.toPath());
            Files.move(f.toPath(), new File(dir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The folder and the folders below it, two levels down as databases are found (folders=true), or the files in it. */
    private Any pathList(File dir, boolean folders) {
        List<EventPath> list = new ArrayList<>();
        if (folders) {
            Set<File> dirs = new java.util.TreeSet<>();
            folders(dir, dirs, 0);
            for (File f : dirs) {
                list.add(eventPath(f, "", 0));
            }
        } else {
            File[] files = dir.listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files);
                for (File f : files) {
                    list.add(eventPath(dir, f.getName(), 0));
                }
            }
        }
        Any any = server.createAny();
        PathListHelper.insert(any, list.toArray(new EventPath[0]));
        return any;
    }

    /** The folder and, as databases are found, the folders two levels below it but Removed. */
    private static void folders(File dir, Set<File> dirs, int depth) {
        dirs.add(dir);
        File[] subs = dir.listFiles(f -> f.isDirectory() && !f.isHidden() && !f.getName().equals("Removed"));
        for (File f : depth < 2 && subs != null ? subs : new File[0]) {
            folders(f, dirs, depth + 1);
        }
    }

    private Any validatePath(FileOperation op) {
        File dir = new File(osPath(DataConverter.fromCompressedString(op.mDestination)));
        if (!dir.isDirectory() && !(op.mForce && dir.mkdirs())) {
            throw new Failure(NO_DIRECTORY);
        }
        Any any = server.createAny();
        com.zendalix.idl.FMSTypes.DirectoryValidationReplyHelper.insert(any, new com.zendalix.idl.FMSTypes.DirectoryValidationReply(
                com.zendalix.idl.FMSTypes.eDirectoryType.k_Normal, eventPath(dir.toPath().toAbsolutePath().normalize().toFile(), "", 0)));
        return any;
    }

    // ---------------------------------------------------------------- clients

    /**
     * Guests connect on 127.0.0.1 at the DataPort preference (5003). A guest sends its name on the
     * first line, then the file name of each open database it opens, one a line; it gets "OK <id>"
     * or "ERROR ..." back, later "MESSAGE <text>" lines, and "DISCONNECT <text>" before the server
     * closes the connection.
     */
    private void listenForGuests() {
        Preference port = preferences.get("Preferences").get("DataPort");
        try {
            guestListener = new java.net.ServerSocket(Integer.parseInt(DataConverter.fromCompressedString(
                    CompressedStringHelper.extract(port.Value)).trim()), 50, InetAddress.getLoopbackAddress());
        } catch (IOException | RuntimeException e) {
            System.err.println("dbserver: no guest connections: " + e);
            return;
        }
        Thread accept = new Thread(() -> {
            while (!guestListener.isClosed()) {
                try {
                    Socket socket = guestListener.accept();
                    Thread t = new Thread(() -> serveGuest(socket), "dbserver-guest");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // the listener is closed
                }
            }
        }, "dbserver-guests");
        accept.setDaemon(true);
        accept.start();
    }

    private void serveGuest(Socket socket) {
        int id = 0;
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                String answer = id == 0 ? (id = guestConnected(s, line.trim())) == 0 ? "ERROR not accepted" : "OK " + id
                        : guestOpens(id, line.trim());
                guestWrite(s, answer);
                count(id, line.length() + 1, answer.length() + 1);
            }
        } catch (IOException e) {
            // the guest went away
        } finally {
            if (id != 0) {
                guestDisconnected(id);
            }
        }
    }

    private synchronized int guestConnected(Socket s, String name) {
        if (!running.contains(DBS_KEY) || clients.size() >= preference("MaxGuests")) {
            return 0;
        }
        GuestConnection g = fill(new GuestConnection(), server);
        g.mID = nextClientID++;
        g.mConnectionID = g.mID;
        g.mAppType = 1;
        g.mRemoteName = DataConverter.toCompressedString(name).value;
        g.mSessionName = g.mRemoteName;
        g.mIPAddress = DataConverter.toCompressedString(s.getInetAddress().getHostAddress()).value;
        g.mStatus = com.zendalix.idl.FMSTypes.eGuestStatus.kGS_Normal;
        g.mIsValidGuest = true;
        g.mHasStats = true;
        g.mConnectTime = dateTime(new Date());
        clients.put(g.mID, g);
        guestSockets.put(g.mID, s);
        log("Information", 94, "Client \"" + name + "\" opening a connection from \"" + s.getInetAddress().getHostAddress() + "\"");
        Any any = server.createAny();
        com.zendalix.idl.FMSTypes.GuestConnectionHelper.insert(any, g);
        server.notifyLinks(8, 6, any);
        return g.mID;
    }

    private synchronized String guestOpens(int id, String file) {
        GuestConnection g = clients.get(id);
        for (Db d : databases.values()) {
            if (g != null && d.file.getName().equals(file) && d.status == eFileStatus._kFS_Normal) {
                com.zendalix.idl.FMSTypes.GuestFile gf = fill(new com.zendalix.idl.FMSTypes.GuestFile(), server);
                gf.mDatabase = databaseFile(d);
                g.mFiles = Arrays.copyOf(g.mFiles, g.mFiles.length + 1);
                g.mFiles[g.mFiles.length - 1] = gf;
                guestFileNotification(11, id, d.id);
                // the whole record again, as the admin may handle the notifications in any order
                Any any = server.createAny();
                com.zendalix.idl.FMSTypes.GuestConnectionHelper.insert(any, g);
                server.notifyLinks(8, 6, any);
                return "OK " + d.id;
            }
        }
        return "ERROR no open database " + file;
    }

    private synchronized void count(int id, int in, int out) {
        int[] t = guestTraffic.computeIfAbsent(id, k -> new int[3]);
        t[0] += in;
        t[1] += out;
        t[2]++;
    }

    private void guestFileNotification(int eventID, int clientID, int databaseID) {
        com.zendalix.idl.FMSTypes.ClientNotification n = fill(new com.zendalix.idl.FMSTypes.ClientNotification(), server);
        n.mClientID = clientID;
        n.mDatabaseID = databaseID;
        Any any = server.createAny();
        com.zendalix.idl.FMSTypes.ClientNotificationHelper.insert(any, n);
        server.notifyLinks(8, eventID, any);
    }

    /** A closed database: its guests lose it. */
    private void guestsClose(Db d) {
        for (GuestConnection g : clients.values()) {
            List<com.zendalix.idl.FMSTypes.GuestFile> kept = new ArrayList<>();
            for (com.zendalix.idl.FMSTypes.GuestFile gf : g.mFiles) {
                if (gf.mDatabase.mID == d.id) {
                    guestFileNotification(12, g.mID, d.id);
                } else {
                    kept.add(gf);
                }
            }
            g.mFiles = kept.toArray(new com.zendalix.idl.FMSTypes.GuestFile[0]);
        }
    }

    private synchronized void guestDisconnected(int id) {
        guestSockets.remove(id);
        guestTraffic.remove(id);
        GuestConnection gone = clients.remove(id);
        if (gone != null) {
            log("Information", 98, "Client \"" + DataConverter.fromCompressedString(gone.mRemoteName) + "\" closing a connection");
            Any any = server.createAny();
            any.insert_ulong(id);
            server.notifyLinks(8, 9, any);
        }
    }

    private static void guestWrite(Socket s, String line) {
        try {
            s.getOutputStream().write((line + "\n").getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
        } catch (IOException e) {
            // the guest went away
        }
    }

    private Any clientList() {
        Any any = server.createAny();
        GuestConnectionListHelper.insert(any, clients.values().toArray(new GuestConnection[0]));
        return any;
    }

    private Any clientsOperation(int operation, GuestOperation op) {
        List<Integer> found = new ArrayList<>();
        for (int id : op.mClientIDs) {
            if (clients.containsKey(id)) {
                found.add(id);
            }
        }
        if (found.isEmpty()) {
            throw new Failure(NOT_EXIST);
        }
        String message = DataConverter.fromCompressedString(op.mMessage).replace('\n', ' ');
        for (int id : found) {
            Socket s = guestSockets.get(id);
            if (operation == 14) {
                if (s != null) {
                    // the message first, as for any message, then the notice that ends the connection
                    if (!message.isEmpty()) {
                        guestWrite(s, "MESSAGE " + message);
                    }
                    guestWrite(s, "DISCONNECT " + message);
                    try {
                        s.close();
                    } catch (IOException ignore) {
                        // closed
                    }
                }
                guestDisconnected(id);
            } else if (s != null) {
                guestWrite(s, "MESSAGE " + message);
            }
        }
        return server.createAny();
    }

    private void sendServerStatistics() {
        try {
            StatsBundle bundle = fill(new StatsBundle(), server);
            Map<Integer, int[]> traffic;
            synchronized (this) {
                traffic = new HashMap<>(guestTraffic);
                guestTraffic.clear();
                int[] total = new int[3];
                for (int[] t : traffic.values()) {
                    for (int i = 0; i < 3; i++) {
                        total[i] += t[i];
                    }
                }
                // every statistic is reported; the stand-in measures open files, guests and their traffic
                Map<Integer, Integer> measured = Map.of(eStatTypes._kNumFiles, openCount(), eStatTypes._kNumClientsPro,
                        clients.size(), eStatTypes._kNetIn, total[0], eStatTypes._kNetOut, total[1],
                        eStatTypes._kRemoteCallsDone, total[2]);
                bundle.mData = new StatsItem[eStatTypes._kWaitIO];
                for (int t = 1; t <= eStatTypes._kWaitIO; t++) {
                    bundle.mData[t - 1] = stat(eStatTypes.from_int(t), measured.getOrDefault(t, 0));
                }
                bundle.mTimeStamp = dateTime(new Date());
            }
            Any any = server.createAny();
            StatsBundleHelper.insert(any, bundle);
            server.notifyLinks(12, 1, any);
            sendClientStatistics(traffic);
        } catch (RuntimeException e) {
            // the ORB is going down
        }
    }

    /** While the admin gathers them (7,20), each guest's traffic since the last sample. */
    private synchronized void sendClientStatistics(Map<Integer, int[]> traffic) {
        if (!gatherClientStats) {
            return;
        }
        List<com.zendalix.idl.FMSTypes.ClientStatsItem> items = new ArrayList<>();
        for (GuestConnection g : clients.values()) {
            int[] t = traffic.getOrDefault(g.mID, new int[3]);
            com.zendalix.idl.FMSTypes.ClientStatsItem item = fill(new com.zendalix.idl.FMSTypes.ClientStatsItem(), server);
            item.mClientID = g.mID;
            item.mClientName = g.mRemoteName;
            item.mNetIn = t[0];
            item.mNetOut = t[1];
            item.mRemoteCallsDone = t[2];
            items.add(item);
        }
        Any any = server.createAny();
        com.zendalix.idl.FMSTypes.ClientStatsListHelper.insert(any, items.toArray(new com.zendalix.idl.FMSTypes.ClientStatsItem[0]));
        server.notifyLinks(12, 2, any);
    }

    private static StatsItem stat(eStatTypes type, int value) {
        return new StatsItem(type, value, value, value, value);
    }

    // ---------------------------------------------------------------- preferences

    private Any getPreferences(Preference[] contexts) {
        List<Preference> out = new ArrayList<>();
        for (Preference c : contexts) {
            String name = DataConverter.fromCompressedString(c.Name);
            Map<String, Preference> stored = preferences.getOrDefault(name, new LinkedHashMap<>());
            out.add(context(name, stored.values().toArray(new Preference[0])));
        }
        Any any = server.createAny();
        PreferenceListHelper.insert(any, out.toArray(new Preference[0]));
        return any;
    }

    private Any setPreferences(Preference[] contexts) {
        List<Preference> out = new ArrayList<>();
        for (Preference c : contexts) {
            String name = DataConverter.fromCompressedString(c.Name);
            Preference[] list = PreferenceListHelper.extract(c.Value);
            LinkedHashMap<String, Preference> stored = preferences.computeIfAbsent(name, k -> new LinkedHashMap<>());
            for (Preference p : list) {
                stored.put(DataConverter.fromCompressedString(p.Name), fill(p, server));
            }
            if (name.equalsIgnoreCase("WebCompanion") && list.length == 1) {
                // one web connection: its own settings come back
                out.add(context(name, PreferenceListHelper.extract(list[0].Value)));
            } else {
                out.add(context(name, stored.values().toArray(new Preference[0])));
                Any changed = server.createAny();
                PreferenceListHelper.insert(changed, new Preference[] { context(name, list) });
                server.notifyLinks(2, 8, changed);
            }
        }
        savePreferences();
        Any any = server.createAny();
        PreferenceListHelper.insert(any, out.toArray(new Preference[0]));
        return any;
    }

    private Preference context(String name, Preference[] list) {
        Preference p = fill(new Preference(), server);
        p.Name = DataConverter.toCompressedString(name).value;
        PreferenceListHelper.insert(p.Value, list);
        return p;
    }

    // ---------------------------------------------------------------- schedules

    private Any schedulesData() {
        Any any = server.createAny();
        SchedulesDataHelper.insert(any, new SchedulesData(preference("UseSchedules") != 0,
                schedules.values().toArray(new ScheduleOperation[0])));
        return any;
    }

    private Any scheduleOperation(int operation, Any p) {
        ScheduleOperation s;
        int notification;
        if (operation == 2 || operation == 5) {
            s = fill(ScheduleOperationHelper.extract(p), server);
            if (operation == 2) {
                s.mIndex = schedules.isEmpty() ? 1 : schedules.lastKey() + 1;
                s.mCreationDate = dateTime(new Date());
                notification = 4;
            } else if (!schedules.containsKey(s.mIndex)) {
                throw new Failure(SCHEDULE_MISSING);
            } else {
                notification = 5;
            }
            s.mScheduleState = s.mEnabled ? eScheduleTaskState.kSTS_Idle : eScheduleTaskState.kSTS_Disabled;
            setNextRun(s);
            schedules.put(s.mIndex, s);
        } else {
            ScheduleQuickOperation q = ScheduleQuickOperationHelper.extract(p);
            s = schedules.get(q.mIndex);
            if (s == null) {
                throw new Failure(SCHEDULE_MISSING);
            }
            switch (operation) {
            case 3: { // duplicate
                Any copy = server.createAny();
                ScheduleOperationHelper.insert(copy, s);
                s = ScheduleOperationHelper.extract(copy);
                s.mIndex = schedules.lastKey() + 1;
                s.mName = DataConverter.toCompressedString(DataConverter.fromCompressedString(s.mName) + " Copy").value;
                s.mCreationDate = dateTime(new Date());
                setNextRun(s);
                schedules.put(s.mIndex, s);
                notification = 4;
                break;
            }
            case 4:
                schedules.remove(s.mIndex);
                s.mDeleted = true;
                notification = 8;
                break;
            case 6:
            case 7:
                s.mEnabled = operation == 6;
                s.mScheduleState = s.mEnabled ? eScheduleTaskState.kSTS_Idle : eScheduleTaskState.kSTS_Disabled;
                setNextRun(s);
                notification = operation;
                break;
            default: // run now
                runSchedule(s, true);
                notification = 2;
            }
        }
        Any any = server.createAny();
        ScheduleOperationHelper.insert(any, s);
        server.notifyLinks(9, notification, any);
        return any;
    }

    /** Runs each enabled schedule whose next run has come, then gives it its next run. */
    private void runDueSchedules() {
        try {
            synchronized (this) {
                if (!running.contains(DBS_KEY) || preference("UseSchedules") == 0) {
                    return;
                }
                for (ScheduleOperation s : new ArrayList<>(schedules.values())) {
                    if (s.mEnabled && !s.mNextRun.mIsEmpty && !DataConverter.dateTimeToDate(s.mNextRun).after(new Date())) {
                        runSchedule(s, false);
                        setNextRun(s);
                        Any any = server.createAny();
                        ScheduleOperationHelper.insert(any, s);
                        server.notifyLinks(9, 2, any);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The schedule's next run from now, from its own timing fields; none while it is disabled. */
    private static void setNextRun(ScheduleOperation s) {
        Date next = s.mEnabled ? nextRun(s, new Date()) : null;
        if (next != null) {
            s.mNextRun = dateTime(next);
        } else {
            s.mNextRun = new DateTime();
            s.mNextRun.mIsEmpty = true;
        }
    }

    /**
     * The first minute after the given time at which the schedule runs: once at its start; daily
     * every mDailyDays days from its start date, or weekly on the days of mDaysOfTheWeek (bit 0
     * Sunday), at the start time and, with mRepeatTask, every mRepeatFrequency minutes (interval 1)
     * or hours (interval 2) up to the end date's time of day; with mEnableEndDate, not after the end
     * date. Null if it never runs again.
     */
    static Date nextRun(ScheduleOperation s, Date after) {
        Calendar day = DataConverter.dateTimeToCalendar(s.mStartDate);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (s.mFreqType == 1) {
            return day.getTime().after(after) ? day.getTime() : null;
        }
        Calendar end = DataConverter.dateTimeToCalendar(s.mEndDate);
        int step = s.mRepeatTask && s.mRepeatFrequency > 0 ? s.mRepeatFrequency * (s.mRepeatInterval == 2 ? 60 : 1) : 0;
        long span = Math.max(0, (after.getTime() - day.getTimeInMillis()) / 86400000L) + 800;
        for (long i = 0; i <= span; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (s.mEnableEndDate && dayNumber(day) > dayNumber(end)) {
                return null;
            }
            boolean runs = s.mFreqType == 3 ? (s.mDaysOfTheWeek & 1 << day.get(Calendar.DAY_OF_WEEK) - 1) != 0
                    : s.mFreqType == 2 && i % Math.max(1, s.mDailyDays) == 0;
            Calendar last = (Calendar) day.clone();
            last.set(Calendar.HOUR_OF_DAY, end.get(Calendar.HOUR_OF_DAY));
            last.set(Calendar.MINUTE, end.get(Calendar.MINUTE));
            long first = day.getTimeInMillis();
            long stop = step == 0 ? first : Math.max(first, last.getTimeInMillis());
            for (long t = first; runs && t <= stop; t += Math.max(step, 1) * 60000L) {
                if (t > after.getTime()) {
                    return new Date(t);
                }
            }
        }
        return null;
    }

    private static int dayNumber(Calendar c) {
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    /** Runs a schedule's task (now, or on its timetable) and records its outcome. */
    private void runSchedule(ScheduleOperation s, boolean runNow) {
        ScheduleNotification n = fill(new ScheduleNotification(), server);
        n.mIndex = s.mIndex;
        n.mName = s.mName;
        n.mTaskType = s.mTaskType;
        n.mRunNow = runNow;
        Any started = server.createAny();
        ScheduleNotificationHelper.insert(started, n);
        server.notifyLinks(9, 1, started);
        int error = 0;
        FileOperation targets = fill(new FileOperation(), server);
        String from = DataConverter.fromCompressedString(s.mFromTarget);
        if (!from.isEmpty()) {
            targets.mFiles = new short[][] { s.mFromTarget };
        }
        switch (s.mTaskType.value()) {
        case eScheduleTaskType._kTT_Backup:
            error = backup(selected(targets), DataConverter.fromCompressedString(s.mBackupTarget), s);
            break;
        case eScheduleTaskType._kTT_Verify:
            for (Db d : selected(targets)) {
                error = readsThrough(d.file) ? error : VERIFY_FAILED;
            }
            break;
        case eScheduleTaskType._kTT_SendMessage: // to the clients of its databases
            messageGuests(selected(targets), s.mMessageText);
            break;
        case eScheduleTaskType._kTT_Script:
            error = runScript(DataConverter.fromCompressedString(s.mSystemScript),
                    DataConverter.fromCompressedString(s.mSystemScriptParams), s.mTimeout);
            break;
        case eScheduleTaskType._kTT_ScriptMaker: // a database's script, between the sequence's system scripts
            error = s.mUseSystemScript ? runScript(DataConverter.fromCompressedString(s.mSystemScript),
                    DataConverter.fromCompressedString(s.mSystemScriptParams), s.mTimeout) : 0;
            error = error != 0 ? error : runDatabaseScript(s, selected(targets));
            error = error != 0 || !s.mUseSystemScript2 ? error : runScript(DataConverter.fromCompressedString(s.mSystemScript2),
                    DataConverter.fromCompressedString(s.mSystemScriptParams2), s.mTimeout);
            break;
        default:
            error = BAD_TARGET;
        }
        s.mLastRun = dateTime(new Date());
        s.mLastError = error;
        log(error == 0 ? "Information" : "Error", 150, "Schedule \"" + DataConverter.fromCompressedString(s.mName)
                + (error == 0 ? "\" completed" : "\" ended with error " + error));
        s.mRunNow = false;
    }

    private int backup(List<Db> dbs, String target, ScheduleOperation s) {
        if (target.isEmpty() || dbs.isEmpty()) {
            return BAD_TARGET;
        }
        String prefix = DataConverter.fromCompressedString(s.mName).replace('/', '_') + "_";
        File dir = new File(osPath(target), prefix + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date()));
        try {
            Files.createDirectories(dir.toPath());
            for (Db d : dbs) {
                Files.copy(d.file.toPath(), new File(dir, d.file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // keep the newest mMaxBackups backups of this schedule (all of them for 0)
            File[] kept = dir.getParentFile().listFiles(f -> f.isDirectory() && f.getName().startsWith(prefix));
            Arrays.sort(kept);
            for (int i = 0; s.mMaxBackups > 0 && i < kept.length - s.mMaxBackups; i++) {
                try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(kept[i].toPath())) {
                    files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
                }
            }
            return 0;
        } catch (IOException e) {
            return BAD_TARGET;
        }
    }

    /**
     * A database here is a plain file that holds its script names, one a line. Running one records
     * it, with its parameter, in Event.log.
     */
    private static List<String> scriptNames(File database) {
        List<String> names = new ArrayList<>();
        try {
            for (String line : new String(Files.readAllBytes(database.toPath()), StandardCharsets.UTF_8).split("\\R")) {
                if (!line.trim().isEmpty() && line.chars().noneMatch(Character::isISOControl)) {
                    names.add(line.trim());
                }
            }
        } catch (IOException e) {
            // no scripts
        }
        return names;
    }

    private Any scriptList(com.zendalix.idl.FMSTypes.ScriptMakerOperation op) {
        FileOperation named = fill(new FileOperation(), server);
        named.mFiles = new short[][] { op.mDatabasePath };
        List<Db> dbs = selected(named);
        if (dbs.isEmpty()) {
            throw new Failure(NO_FILES);
        }
        com.zendalix.idl.FMSTypes.ScriptMakerOperationReply reply = fill(new com.zendalix.idl.FMSTypes.ScriptMakerOperationReply(), server);
        reply.mScheduleId = op.mScheduleId;
        reply.mScriptNames = DataConverter.toCompressedStringArray(scriptNames(dbs.get(0).file).toArray(new String[0])).value;
        Any any = server.createAny();
        com.zendalix.idl.FMSTypes.ScriptMakerOperationReplyHelper.insert(any, reply);
        return any;
    }

    private int runDatabaseScript(ScheduleOperation s, List<Db> dbs) {
        String script = DataConverter.fromCompressedString(s.mFileMakerScript);
        for (Db d : dbs) {
            if (scriptNames(d.file).contains(script)) {
                log("Information", 150, "Schedule \"" + DataConverter.fromCompressedString(s.mName) + "\" ran script \""
                        + script + "\" of database \"" + d.file.getName() + "\" with parameter \""
                        + DataConverter.fromCompressedString(s.mFileMakerScriptParam) + "\"");
                return 0;
            }
        }
        return SCRIPT_MISSING;
    }

    private int runScript(String name, String params, int timeoutMinutes) {
        File script = new File(scriptsFolder, osPath(name).replaceAll(".*/", ""));
        if (!script.isFile()) {
            return SCRIPT_MISSING;
        }
        List<String> command = new ArrayList<>();
        command.add(script.getAbsolutePath());
        for (String a : params.trim().split("\\s+")) {
            if (!a.isEmpty()) {
                command.add(a);
            }
        }
        try {
            Process p = new ProcessBuilder(command).directory(scriptsFolder).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!p.waitFor(timeoutMinutes > 0 ? timeoutMinutes : 1, TimeUnit.MINUTES)) {
                p.destroyForcibly();
                return SCRIPT_NONZERO;
            }
            return p.exitValue() == 0 ? 0 : SCRIPT_NONZERO;
        } catch (IOException | InterruptedException e) {
            return SCRIPT_MISSING;
        }
    }

    // ---------------------------------------------------------------- mail

    /** Sends the mail through the SMTP server that it names (SSL or STARTTLS, login by AUTH PLAIN). */
    private int sendMail(MailRequest m) {
        int auth = m.mAuthType == null ? 0 : m.mAuthType.value();
        int security = m.mSecurity == null ? 0 : m.mSecurity.value();
        if (auth > 3) {
            return SMTP_AUTH_UNSUPPORTED;
        }
        String host = DataConverter.fromCompressedString(m.mServerAddress);
        int port = m.mServerPort > 0 ? m.mServerPort : 25;
        String from = DataConverter.fromCompressedString(m.mSenderAddress);
        String[] account = DataConverter.convertToStringArray(
                Crypto.getInfo(DataConverter.fromCompressedString(m.mMailAccount), Crypto.EncryptDir.Decrypt));
        javax.net.ssl.SSLSocketFactory ssl = (javax.net.ssl.SSLSocketFactory) javax.net.ssl.SSLSocketFactory.getDefault();
        Socket socket = null;
        try {
            socket = security == 1 || security == 3 ? ssl.createSocket(host, port) : new Socket(host, port);
            socket.setSoTimeout(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = socket.getOutputStream();
            if (!smtp(in, out, null, '2') || !smtp(in, out, "EHLO " + hostName(), '2')) {
                return SMTP_REFUSED;
            }
            if (security == 2 || security == 4) {
                if (!smtp(in, out, "STARTTLS", '2')) {
                    return SMTP_ENCRYPTION;
                }
                socket = ssl.createSocket(socket, host, port, true);
                in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                out = socket.getOutputStream();
                smtp(in, out, "EHLO " + hostName(), '2');
            }
            if (auth != 0 && account.length > 0 && !account[0].isEmpty()) {
                String plain = java.util.Base64.getEncoder().encodeToString(("\0" + account[0] + "\0"
                        + (account.length > 1 ? decrypt(account[1]) : "")).getBytes(StandardCharsets.UTF_8));
                if (!smtp(in, out, "AUTH PLAIN " + plain, '2')) {
                    return SMTP_AUTH_FAILED;
                }
            }
            boolean ok = smtp(in, out, "MAIL FROM:<" + from + ">", '2');
            for (String to : DataConverter.fromCompressedString(m.mRecipients).split("[,;\\s]+")) {
                ok = ok && (to.isEmpty() || smtp(in, out, "RCPT TO:<" + to + ">", '2'));
            }
            String replyTo = DataConverter.fromCompressedString(m.mReplyAddress);
            ok = ok && smtp(in, out, "DATA", '3')
                    && smtp(in, out, "From: " + DataConverter.fromCompressedString(m.mSenderInfo) + " <" + from + ">\r\n"
                            + (replyTo.isEmpty() ? "" : "Reply-To: " + replyTo + "\r\n")
                            + "To: " + DataConverter.fromCompressedString(m.mRecipients) + "\r\n"
                            + "Subject: " + DataConverter.fromCompressedString(m.mMailSubject) + "\r\n\r\n"
                            + DataConverter.fromCompressedString(m.mMailBody).replace("\n.", "\n..") + "\r\n.", '2');
            smtp(in, out, "QUIT", '2');
            return ok ? 0 : SMTP_SEND_FAILED;
        } catch (javax.net.ssl.SSLException e) {
            return SMTP_SSL;
        } catch (IOException e) {
            return SMTP_REFUSED;
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignore) {
                // closed
            }
        }
    }

    /**
     * The password as the console sends it, encrypted with this server's key, which its AdminAuth
     * setting holds ("$1$"), or with the default key ("$0$"): decrypted as the admin server's own
     * Crypto does; else as it is.
     */
    private String decrypt(String password) {
        String adminAuth = DataConverter.fromCompressedString(CompressedStringHelper.extract(
                preferences.get("Preferences").get("AdminAuth").Value));
        StringBuffer plain = new StringBuffer();
        try {
            java.lang.reflect.Method decrypt = Crypto.class.getDeclaredMethod("decryptAdminData", String.class,
                    String.class, StringBuffer.class);
            decrypt.setAccessible(true);
            return (int) decrypt.invoke(null, password, adminAuth, plain) == Crypto.NAUTH_SUCCESS ? plain.toString() : password;
        } catch (ReflectiveOperationException e) {
            return password;
        }
    }

    private static boolean smtp(BufferedReader in, OutputStream out, String line, char expected) throws IOException {
        if (line != null) {
            out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
        String reply;
        do {
            reply = in.readLine();
        } while (reply != null && reply.length() > 3 && reply.charAt(3) == '-');
        return reply != null && reply.length() > 0 && reply.charAt(0) == expected;
    }

    // ---------------------------------------------------------------- IDL values

    static DateTime dateTime(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new DateTime((short) c.get(Calendar.YEAR), (short) (c.get(Calendar.MONTH) + 1),
                (short) c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), (short) c.get(Calendar.MINUTE),
                (short) c.get(Calendar.SECOND), 0, (short) (c.get(Calendar.ZONE_OFFSET) / 60000), false);
    }

    /**
     * Gives every field of an IDL struct that is still null a value that can be marshalled: empty
     * sequences and strings, an empty Any, the first enum value, and filled nested structs.
     */
    static <T> T fill(T value, DatabaseServer server) {
        try {
            for (Field f : value.getClass().getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.get(value) != null) {
                    continue;
                }
                Object v = initial(f.getType(), server);
                if (v != null) {
                    f.set(value, v);
                }
            }
            return value;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object initial(Class<?> type, DatabaseServer server) throws IllegalAccessException {
        if (type.isArray()) {
            return Array.newInstance(type.getComponentType(), 0);
        } else if (type == String.class) {
            return "";
        } else if (type == Any.class) {
            return server.createAny();
        } else if (type == DateTime.class) {
            DateTime none = new DateTime();
            none.mIsEmpty = true;
            return none;
        } else if (IDLEntity.class.isAssignableFrom(type) && !type.isInterface()) {
            try {
                return type.getMethod("from_int", int.class).invoke(null, 0);
            } catch (NoSuchMethodException e) {
                try {
                    return fill(type.getConstructor().newInstance(), server);
                } catch (ReflectiveOperationException x) {
                    return null;
                }
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return null;
    }
}
