/*
 * These tests drive the admin server end to end from one shared setup. startServers builds a
 * temporary install home with configuration, empty log files, a dated Event.log, three database
 * files in a folder tree, the fmsadmin tool and a running copy of sleep named fmserverd. It then
 * starts DatabaseServer on the databases folder and brings up AdminServer0 inside a proxied
 * servlet context. The tests run in @Order sequence and share the static fields: the lock test
 * reuses the session from the login test, and the deployment test relies on the earlier tests
 * having changed only clones. waitFor polls each condition because cache and status changes show
 * up some time after a command returns. stopServers shuts down the server, the database server,
 * the engine process and any leftover XDBC process, then deletes the home tree.
 */
package com.zendalix.adminserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.adminserver.logs.LogEntry;
import com.zendalix.adminserver.logs.LogEntryManager;
import com.zendalix.adminserver.logs.LogMessageType;
import com.zendalix.adminserver.logs.LogViewerModule;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fal.CacheManager;
import com.zendalix.fal.Connection;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.stubs.dbserver.DatabaseServer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.servlet.ServletContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The admin server's jobs, run as the console runs it (AdminServer0 in a web app whose root is
 * FMS_HOME/Admin/admin-console) against the database server stand-in on 127.0.0.1:5013. Run with
 * `flock /tmp/port5013.lock`.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminServerJobsTest {
    /**
     * The temporary install home; fms.home points at it for the whole class.
     */
    static Path home;
    static DatabaseServer dbserver;
    static AdminServer0 server;
    /**
     * The session id from the login test. The lock test grabs a lock with it and then unregisters
     * it.
     */
    static int session;
    /**
     * A copy of /bin/sleep named fmserverd. It keeps a process of that name alive while the tests
     * run.
     */
    static Process engine;

    @BeforeAll
    static void startServers() throws Exception {
        home = Files.createTempDirectory("fms-home");
        Path conf = Files.createDirectories(home.resolve("Admin/conf"));
        // This path is relative to the working directory, so the tests must run from the directory
        // that holds src/main/fms-home.
        Files.copy(Paths.get("src/main/fms-home/Admin/conf/deployment.xml"), conf.resolve("deployment.xml"));
        // log4j.properties is read from the classpath, next to AdminServer0.
        Files.copy(AdminServer0.class.getResourceAsStream("log4j.properties"), conf.resolve("log4j.properties"));
        Path webapp = Files.createDirectories(home.resolve("Admin/admin-console"));
        Path logs = Files.createDirectories(home.resolve("Logs"));
        // Each log viewer module gets its file, so every log exists before it is indexed.
        for (LogViewerModule m : LogViewerModule.values()) {
            Files.createFile(logs.resolve(m.getFile()));
        }
        // The entries are dated today so they fall inside the window the log test queries, from
        // two days back to one day ahead.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The fields are tab-separated: timestamp with zone, type, event id, host and description.
        // The log test looks for event 148 and the Disk full error.
        Files.write(logs.resolve("Event.log"), (today + " 10:00:00.000 +0000\tInformation\t148\thost\tServer started\n"
                + today + " 10:05:00.000 +0000\tError\t20\thost\tDisk full\n").getBytes(StandardCharsets.UTF_8));
        Path dbs = Files.createDirectories(home.resolve("Data/Databases"));
        // Sales and Old sit at the folder root, while Tasks sits in the Team subfolder that the
        // group test later uses as a home folder.
        Files.write(dbs.resolve("Sales.fmp12"), new byte[16]);
        Files.write(dbs.resolve("Old.fmp12"), new byte[16]);
        Files.write(Files.createDirectories(dbs.resolve("Team")).resolve("Tasks.fmp12"), new byte[16]);
        // the host's processes and admin tool: the database engine runs as fmserverd
        Path bin = Files.createDirectories(home.resolve("Database Server/bin"));
        Files.copy(Paths.get("src/main/fms-home/Database Server/bin/fmsadmin"), bin.resolve("fmsadmin"));
        // The copy has to be executable because the process manager runs this tool to start and
        // stop XDBC.
        bin.resolve("fmsadmin").toFile().setExecutable(true);
        Files.copy(Paths.get("/bin/sleep"), bin.resolve("fmserverd"));
        bin.resolve("fmserverd").toFile().setExecutable(true);
        // The argument 600 is sleep's duration in seconds, which outlasts the test run.
        engine = new ProcessBuilder(bin.resolve("fmserverd").toString(), "600").start();
        // This is set before the admin server is created, so the server resolves its install paths
        // under the temporary home.
        System.setProperty("fms.home", home.toString());
        dbserver = DatabaseServer.start(dbs.toFile());
        // The dynamic proxy answers only getRealPath, returning the admin-console folder for any
        // argument; every other ServletContext method returns null.
        ServletContext ctx = (ServletContext) Proxy.newProxyInstance(AdminServerJobsTest.class.getClassLoader(),
                new Class<?>[] { ServletContext.class },
                (p, m, args) -> m.getName().equals("getRealPath") ? webapp.toString() : null);
        AdminServer0.setServletContext(ctx);
        server = AdminServer0.getInstance();
        // Startup finishes in the background. The setup waits up to 30 seconds for the server to
        // report initialized and for the cache to list at least one database.
        waitFor(() -> server.isInitialized() && !AdminServer0.getCacheManager().getDatabases().isEmpty(), 30);
    }

    @AfterAll
    static void stopServers() {
        // Each resource is checked for null because the setup may have failed partway through.
        if (server != null) {
            server.destroy();
        }
        if (dbserver != null) {
            dbserver.stop();
        }
        if (engine != null) {
            engine.destroy();
        }
        // the XDBC process that the admin tool started, if a test left it running
        try {
            // The process id is read from xdbc.pid in the bin folder. A missing file or a value
            // that is not a number is ignored.
            long pid = Long.parseLong(new String(Files.readAllBytes(home.resolve("Database Server/bin/xdbc.pid"))).trim());
            ProcessHandle.of(pid).ifPresent(ProcessHandle::destroy);
        } catch (Exception ignored) {
        }
        try (java.util.stream.Stream<Path> files = Files.walk(home)) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            files.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (Exception ignored) {
        }
    }

    /**
     * Polls every 100 ms until the condition holds or the time is up, then asserts the condition
     * once more. For example, with 10 seconds the deadline is now plus 10000 ms, and a timeout
     * fails with the message.
     */
    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "condition not met in " + seconds + " s");
    }

    /**
     * Finds a database by file-name prefix, so Sales matches Sales.fmp12. It returns null when
     * nothing matches, and tests rely on that to wait for a removal.
     */
    static Database database(String name) {
        for (Database db : AdminServer0.getCacheManager().getDatabases()) {
            if (db.getFileName().startsWith(name)) {
                return db;
            }
        }
        return null;
    }

    @Test
    @Order(1)
    void startConnectsAuthenticatesAndFillsTheCaches() {
        assertTrue(server.isConnected());
        assertTrue(server.getConnection().isAuthenticated());
        assertTrue(server.isInitialized());
        assertNotNull(database("Sales"));
        assertNotNull(database("Tasks"));
        assertNotNull(AdminServer0.getServerInformation());
        // the first start is an initial deployment: no configuration yet
        assertTrue(AdminServer0.getDeployment().getDeploymentData().isInitialDeployment());
    }

    @Test
    @Order(2)
    void consoleUserLogsInAndAWrongPasswordIsRefused() throws Exception {
        PreferencesManager pm = AdminServer0.getPreferencesManager();
        // The username is stored in lower case, so the wait looks for admin rather than Admin.
        pm.setUsernameAndPassword("Admin", "s3cret", "the usual", false);
        // the account also goes to the server's AdminAuth preference, and comes back from it
        waitFor(() -> "admin".equals(pm.getPreference("admin.username")), 10);
        SessionManager sm = SessionManager.getInstance();
        StringBuilder hint = new StringBuilder();
        // A wrong password gives null instead of an exception until the suspension threshold is
        // reached.
        assertNull(sm.registerSession("127.0.0.2", "admin", "wrong", hint));
        ClientSession ok = sm.registerSession("127.0.0.2", "admin", "s3cret", hint);
        assertNotNull(ok);
        session = ok.getSessionId();
        assertTrue(sm.isServerAdmin(session));
        // the fifth wrong password suspends the user
        for (int i = 0; i < 4; i++) {
            assertNull(sm.registerSession("127.0.0.3", "admin", "wrong", new StringBuilder()));
        }
        // Four attempts return null, and the fifth throws with error code -7.
        AdminServerException e = assertThrows(AdminServerException.class,
                () -> sm.registerSession("127.0.0.3", "admin", "wrong", new StringBuilder()));
        assertEquals(-7, e.getErrorCode());
        // This lifts the suspension so the admin user is not left suspended for later tests.
        sm.removeSuspendedUser("admin");
    }

    @Test
    @Order(3)
    void lockManagerGivesALockToOneSessionAtATime() {
        SessionManager sm = SessionManager.getInstance();
        // A second session that competes with the login session for the same lock.
        int other = sm.createSession("other", "127.0.0.4").getSessionId();
        LockManager0 lm = sm.getLockManager();
        // session comes from the Order 2 test, so this test only works after that one has run.
        assertTrue(lm.grabLock(LockType.DEPLOYMENT, session));
        assertFalse(lm.isLockAvailable(LockType.DEPLOYMENT, other));
        assertFalse(lm.grabLock(LockType.DEPLOYMENT, other));
        // Unregistering the holder releases its locks, so the other session can then take the
        // lock.
        sm.unRegisterSession(session);
        assertTrue(lm.grabLock(LockType.DEPLOYMENT, other));
        lm.releaseLocks(other);
        assertTrue(lm.isLockAvailable(LockType.DEPLOYMENT, other));
    }

    @Test
    @Order(4)
    void settingsAreSavedAndReadBack() throws Exception {
        PreferencesManager pm = AdminServer0.getPreferencesManager();
        // a name set, set back and set again is still saved
        String was = pm.getAttribute("admin.server-name");
        pm.setAttribute("admin.server-name", "Main Server");
        pm.setAttribute("admin.server-name", was);
        pm.setAttribute("admin.server-name", "Main Server");
        // Both saves are called. The name is then checked in server_config.xml on disk, and the
        // log size is checked through a new manager that reads it from the server.
        pm.setValue("dbs.max-log-size", 60);
        pm.saveConfiguration();
        pm.savePreferences();
        ConfigurationManager cm = pm.getConfigManager();
        // Reloading from disk shows that the name came back from the file and not from memory.
        cm.reloadConfiguration();
        assertEquals("Main Server", pm.getAttribute("admin.server-name"));
        String saved = new String(Files.readAllBytes(home.resolve("Admin/conf/server_config.xml")), StandardCharsets.UTF_8);
        assertTrue(saved.contains(">Main Server<"));
        // a new manager reads the preferences back from the server
        PreferencesManager fresh = new PreferencesManager();
        fresh.initialize(server.getConnection());
        waitFor(() -> fresh.getValueAsInteger("dbs.max-log-size") == 60, 10);
        // An unknown setting key is rejected with an exception.
        assertThrows(AdminServerException.class, () -> cm.setAttribute("admin.no-such-setting", "x"));
    }

    @Test
    @Order(5)
    void commandsActOnDatabasesSchedulesAndFolders() throws Exception {
        CommandManager commands = AdminServer0.getCommandManager();
        // A session opened as admin from the local address. The refused call above uses session id
        // 0, which is not a registered session.
        int admin = SessionManager.getInstance().createSession("admin", "127.0.0.1").getSessionId();
        // a session without the privilege is refused
        assertEquals(com.zendalix.util.FMSError.AccessDenied,
                commands.closeFiles(Collections.singletonList(database("Sales").getFilePath()), 0));
        CacheManager cache = AdminServer0.getCacheManager();
        Database sales = database("Sales");
        List<String> paths = Collections.singletonList(sales.getFilePath());
        // Each command returns once it has been sent, and the file status in the cache changes
        // later, hence the wait after every command.
        assertTrue(commands.closeFiles(paths, admin).ok());
        waitFor(() -> database("Sales").getStatus() == FileStatus.Closed, 10);
        assertTrue(commands.openFiles(paths, admin).ok());
        waitFor(() -> database("Sales").getStatus() == FileStatus.Normal, 10);
        assertTrue(commands.pauseFiles(paths, admin).ok());
        waitFor(() -> database("Sales").getStatus() == FileStatus.Paused, 10);
        assertTrue(commands.resumeFiles(paths, admin).ok());
        waitFor(() -> database("Sales").getStatus() == FileStatus.Normal, 10);
        // a file put into the folder is listed once a file operation (Open All) finds it
        Files.write(home.resolve("Data/Databases/New.fmp12"), new byte[16]);
        // Reopening the already open Sales file only triggers the rescan that finds New.
        assertTrue(commands.openFiles(paths, admin).ok());
        waitFor(() -> database("New") != null, 10);
        // a removed file leaves the list, on the server's file-set notice
        List<String> old = Collections.singletonList(database("Old").getFilePath());
        // Old is closed first and removed only once the cache shows it closed.
        assertTrue(commands.closeFiles(old, admin).ok());
        waitFor(() -> database("Old").getStatus() == FileStatus.Closed, 10);
        assertTrue(commands.removeFiles(old, admin).ok());
        waitFor(() -> database("Old") == null, 10);

        ScheduleTask task = new ScheduleTask();
        task.setScheduleName("Nightly");
        task.setTaskType(ScheduleTaskType.Backup);
        // A daily backup of all open databases into the Backups folder, keeping at most one
        // backup.
        task.setTargetType(ScheduleTargetType.AllOpenDBs);
        task.setFrequencyType(FrequencyType.Daily);
        File backups = Files.createDirectories(home.resolve("Backups")).toFile();
        task.setBackupTarget("filelinux:" + backups + "/");
        task.setMaxBackups(1);
        assertTrue(commands.createSchedule(task, admin).ok());
        waitFor(() -> cache.getSchedule("Nightly") != null, 10);
        // Schedules are addressed by numeric id, which is read from the cache once the new
        // schedule appears there.
        int id = cache.getSchedule("Nightly").getScheduleID();
        // run twice, a second apart: the newest backup alone is kept
        assertTrue(commands.runSchedule(id, admin).ok());
        waitFor(() -> backups.list().length == 1, 10);
        String first = backups.list()[0];
        // The pause of just over a second gives the second backup a different name. The next wait
        // then requires still one entry with a new name, so the older backup was pruned under the
        // limit of one.
        Thread.sleep(1100);
        assertTrue(commands.runSchedule(id, admin).ok());
        waitFor(() -> backups.list().length == 1 && !backups.list()[0].equals(first), 10);
        assertTrue(commands.setScheduleEnable(id, admin, false).ok());
        waitFor(() -> !cache.getSchedule("Nightly").isScheduleEnabled(), 10);
        assertTrue(commands.deleteSchedules(Collections.singletonList(id), admin).ok());
        waitFor(() -> cache.getSchedule("Nightly") == null, 10);

        // The Archive folder is created under the default database folder and then removed again.
        String archive = server.getDefaultDatabaseFolder() + "Archive/";
        assertTrue(commands.createFolder(archive));
        // an empty folder's remove takes its row away
        waitFor(() -> cache.getFolder(archive) != null, 10);
        assertTrue(commands.removeFiles(Collections.singletonList(archive), admin).ok());
        waitFor(() -> cache.getFolder(archive) == null, 10);
    }

    @Test
    @Order(6)
    void groupsGetAHomeFolderOfTheirOwn() throws Exception {
        GroupManager gm = AdminServer0.getGroupManager();
        // Picks the Team folder made in setup. The list holds only folders that no group uses yet,
        // as the check after createGroup shows.
        List<String> available = gm.getAvailableHomeFolders();
        String team = null;
        for (String f : available) {
            if (f.toLowerCase().contains("team")) {
                team = f;
            }
        }
        assertNotNull(team, "home folders: " + available);
        Group group = new Group();
        group.setName("Sales Team");
        group.setUnhashedPassword("pw");
        group.setHomeFolder(team);
        int id = gm.createGroup(group);
        // A negative id would mean the group was not created.
        assertTrue(id >= 0);
        assertFalse(gm.getAvailableHomeFolders().contains(team));
        assertEquals(id, gm.getGroupIDForHomeFolder(team));
        // a group administrator logs in with the group's name and sees its folder's files only
        ClientSession s = SessionManager.getInstance().registerSession("127.0.0.5", "Sales Team", "pw",
                new StringBuilder());
        assertNotNull(s);
        // The group session sees only Tasks, in the Team folder; the files at the root are not
        // listed.
        List<Database> files = server.getAllDatabases(s.getSessionId());
        assertEquals(1, files.size());
        assertTrue(files.get(0).getFileName().startsWith("Tasks"));
        SessionManager.getInstance().unRegisterSession(s.getSessionId());
        // Deleting the group frees its name, so getGroup returns null for it afterwards.
        assertTrue(gm.deleteGroup(id));
        assertNull(gm.getGroup("Sales Team"));
    }

    @Test
    @Order(7)
    void logViewerReadsTheEventLog() throws Exception {
        // an event that the admin server reports with no details (auto start turned on) is read back too
        AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_AutoStartDBSEnabled, new String[0]);
        LogEntryManager logs = AdminServer0.getLogManager();
        // Each poll puts its read at index 0, so after the wait index 0 holds the entries from the
        // last poll.
        List<List<LogEntry>> read = new java.util.ArrayList<>();
        waitFor(() -> {
            // The index is refreshed on every poll because the new entry may reach Event.log only
            // after logMessage returns.
            logs.updateIndex(LogViewerModule.FMS_EVENT, false);
            // 86400000 ms is one day, so the window runs from two days back to one day ahead, 72
            // hours in all.
            read.add(0, logs.getLogEntries(EnumSet.of(LogViewerModule.FMS_EVENT), new Date(System.currentTimeMillis()
                    - 86400000L * 2), new Date(System.currentTimeMillis() + 86400000L)));
            // The wait ends once an entry with id 964 has a non-empty description.
            return read.get(0).stream().anyMatch(e -> e.getEventID() == 964 && !e.getDescription().isEmpty());
        }, 10);
        List<LogEntry> entries = read.get(0);
        boolean info = false;
        boolean error = false;
        for (LogEntry e : entries) {
            // Both seeded lines from setup must come back with their type, event id and
            // description.
            info |= e.getType() == LogMessageType.INFORMATION && e.getEventID() == 148
                    && e.getDescription().equals("Server started");
            error |= e.getType() == LogMessageType.ERROR && e.getDescription().equals("Disk full");
        }
        assertTrue(info && error, "entries: " + entries);
        // an entry written after a blank line is read too
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The leading newline leaves an empty line before the new entry, and APPEND keeps the
        // earlier lines.
        Files.write(home.resolve("Logs/Event.log"), ("\n" + today + " 10:10:00.000 +0000\tWarning\t30\thost\tAfter a blank line\n")
                .getBytes(StandardCharsets.UTF_8), java.nio.file.StandardOpenOption.APPEND);
        waitFor(() -> {
            logs.updateIndex(LogViewerModule.FMS_EVENT, false);
            return logs.getLogEntries(EnumSet.of(LogViewerModule.FMS_EVENT), new Date(System.currentTimeMillis() - 86400000L * 2),
                    new Date(System.currentTimeMillis() + 86400000L)).stream().anyMatch(e -> e.getDescription().equals("After a blank line"));
        }, 10);
    }

    @Test
    @Order(8)
    void testEmailGoesThroughTheServer() throws Exception {
        com.zendalix.adminserver.email.EmailNotificationService mail =
                com.zendalix.adminserver.email.EmailNotificationService.getInstance();
        String body = mail.getTestMessageBody("127.0.0.1", 2525, "mailer",
                com.zendalix.fmslib.datatype.SmtpAuthType.Plain, com.zendalix.fmslib.datatype.SmtpSecurity.None,
                "Main Server");
        // getTestMessageBody only builds text, and that text must name the host, port and user it
        // was given.
        assertTrue(body.contains("127.0.0.1") && body.contains("2525") && body.contains("mailer"), body);
        // an SMTP server on this machine that accepts what it is sent and keeps the lines
        List<String> lines = Collections.synchronizedList(new java.util.ArrayList<>());
        // Port 0 picks a free port, the backlog is 5, and the socket is bound to loopback only.
        try (java.net.ServerSocket smtp = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            // Inside this block, the local thread named server hides the static server field.
            Thread server = new Thread(() -> {
                try (java.net.Socket c = smtp.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream()));
                    java.io.OutputStream out = c.getOutputStream();
                    out.write("220 ready\r\n".getBytes());
                    boolean data = false;
                    // Reads commands until QUIT or the end of the stream, and records every line,
                    // including the message body lines.
                    for (String line; (line = in.readLine()) != null && !line.equals("QUIT");) {
                        lines.add(line);
                        // Body lines inside DATA get no reply. DATA itself gets 354, while the
                        // closing dot and every other command get 250; for example, DATA, then Hi,
                        // then a dot gives 354, nothing, 250.
                        String reply = data && !line.equals(".") ? null : line.equals("DATA") ? "354 go" : "250 ok";
                        data = line.equals("DATA") || data && !line.equals(".");
                        // An empty byte array is written when no reply is due.
                        out.write(reply == null ? new byte[0] : (reply + "\r\n").getBytes());
                    }
                    out.write("221 bye\r\n".getBytes());
                } catch (java.io.IOException ignored) {
                    // the test fails on the lines
                }
            });
            server.start();
            // the console sends the password encrypted with the server's key
            String password = com.zendalix.fmslib.encryption.Crypto.encryptData("pw", AdminServer0.getPreferencesManager().getServerId());
            assertEquals(com.zendalix.util.FMSError.None, mail.sendTestEmail("127.0.0.1", smtp.getLocalPort(), "mailer",
                    password, com.zendalix.fmslib.datatype.SmtpAuthType.Plain, "admin@example.com", "admin@example.com",
                    "server@example.com", com.zendalix.fmslib.datatype.SmtpSecurity.None, "Main Server"));
            // Waits up to 10 seconds for the listener thread to finish.
            server.join(10000);
        }
        // AUTH PLAIN carries base64 of an empty authorization id, the user and the password,
        // separated by NUL bytes. The decrypted pw must therefore appear here.
        assertTrue(lines.contains("AUTH PLAIN " + java.util.Base64.getEncoder().encodeToString("\0mailer\0pw".getBytes())),
                lines.toString());
    }

    @Test
    @Order(9)
    void foldersAndFilesAreFoundThroughTheCache() {
        String root = FileAndFolderManager.getDefaultDatabaseFolder();
        assertNotNull(root);
        Database tasks = database("Tasks");
        assertNotNull(FileAndFolderManager.getFileByName(tasks.getFileName()));
        assertTrue(FileAndFolderManager.isFileHosted(tasks.getFileName()));
        // Folder names that contain a slash or start with a dot are refused.
        assertTrue(FileAndFolderManager.isValidFolderName("Archive"));
        assertFalse(FileAndFolderManager.isValidFolderName("a/b"));
        assertFalse(FileAndFolderManager.isValidFolderName(".hidden"));
    }

    @Test
    @Order(10)
    void processManagerReadsStatusesAndStartsAndStopsXdbc() throws Exception {
        ProcessManager pm = AdminServer0.getProcessManager();
        // DBS reads OK while fmserverd is running, and XDBC starts out off.
        assertEquals(FMSStatus.OK, pm.getStatus(FMSProcess.DBS));
        assertTrue(pm.isDBSAvailable());
        assertEquals(FMSStatus.OFF, pm.getProcessStatus(FMSProcess.XDBC));
        // XDBC is started and stopped through the admin tool; the status follows the process
        pm.controlProcess(FMSProcess.XDBC, true);
        waitFor(() -> pm.getStatus(FMSProcess.DBS) != null && pm.getProcessStatus(FMSProcess.XDBC) == FMSStatus.OK, 10);
        pm.controlProcess(FMSProcess.XDBC, false);
        waitFor(() -> pm.getStatus(FMSProcess.DBS) != null && pm.getProcessStatus(FMSProcess.XDBC) == FMSStatus.OFF, 10);
    }

    @Test
    @Order(11)
    void dataApiTrialStaysExpired() {
        // The trial is expired, so enabling the data API, even on a copy, leaves it disabled.
        assertTrue(DeploymentManager.isFMDAPITrialExpired());
        // The clone keeps these changes off the manager's own data, which the deployment test
        // still expects to be unconfigured.
        DeploymentData data = AdminServer0.getDeployment().getDeploymentData().clone();
        data.setFMDAPIEnabled(true);
        assertFalse(data.isFMDAPIEnabled());
    }

    /**
     * This test shares order 11 with the previous one, so the annotation does not fix their
     * relative order; both touch only clones.
     */
    @Test
    @Order(11)
    void aWebPublishingEngineWithoutAStoredAddressIsLocal() {
        // a three-machine deployment read back at start: its machines' addresses are not stored
        DeploymentData data = AdminServer0.getDeployment().getDeploymentData().clone();
        data.setConfiguration("three_machine");
        data.setWPEEnabled(true);
        // With no stored address for the WPE machine, the engine counts as local, not remote.
        assertFalse(data.isRemote(FMSProcess.WPE));
    }

    @Test
    @Order(12)
    void deploymentIsAppliedAndSaved() {
        DeploymentManager dm = AdminServer0.getDeployment();
        // Still unconfigured here because the earlier tests changed only clones.
        assertFalse(dm.isConfigured());
        DeploymentData data = dm.getDeploymentData().clone();
        data.setServerName("Deployed Server");
        data.setAdminPasswordPIN("2468");
        data.setWPEEnabled(false);
        data.setXdbcEnabled(true);
        // Applying the data deploys and saves it. Afterwards the preferences read single_machine
        // with WPE disabled.
        dm.setDeploymentData(data);
        assertTrue(dm.isDeployed());
        assertTrue(dm.isConfigured());
        assertTrue(dm.getDeploymentModel().getModelData().size() >= 3);
        PreferencesManager pm = AdminServer0.getPreferencesManager();
        assertEquals("single_machine", pm.getAttribute("admin.configuration"));
        assertEquals("false", pm.getAttribute("admin.wpe-enabled"));
        // General Settings shows the name from the server's preference; the PIN is kept hashed
        assertEquals("Deployed Server", pm.getValueAsString("dbs.custom-hostname", PreferencesManager.Storage.DBS));
        assertTrue(com.zendalix.fmslib.encryption.Crypto.isValid("2468", pm.getAttribute("admin.password.pin")));
        // the next start reads the same deployment back
        DeploymentData again = new DeploymentManager(pm).getDeploymentData();
        assertFalse(again.isInitialDeployment());
        assertFalse(again.isWPEEnabled());
        assertEquals("Deployed Server", again.getServerName());
    }

    @Test
    @Order(13)
    void webServerTestNeedsThisServersGuid() throws Exception {
        // A one-element array lets the handler lambda read the current GUID after the test swaps
        // it.
        String[] guid = { AdminServer0.getDeployment().getGUID() };
        com.sun.net.httpserver.HttpServer web = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the GUID at the path that testWebServer fetches.
        web.createContext("/fmi-test/test.xml", exchange -> {
            byte[] body = ("<guid>" + guid[0] + "</guid>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        try {
            int port = web.getAddress().getPort();
            // The code is 0 when the served GUID is this server's own, and -1 after it is replaced
            // by a random one.
            assertEquals(0, DeploymentManager.testWebServer("127.0.0.1", port, "http").getCode());
            guid[0] = new com.zendalix.admin.common.RandomGUID().toString();
            assertEquals(-1, DeploymentManager.testWebServer("127.0.0.1", port, "http").getCode());
        } finally {
            web.stop(0);
        }
    }

    @Test
    @Order(14)
    void connectionReconnectsAndAuthenticates() throws Exception {
        Connection c = server.getConnection();
        // The disconnect is followed by a wait because the connection closes after the call
        // returns.
        c.disconnect();
        waitFor(() -> !c.isConnected(), 10);
        assertTrue(c.connect().ok());
        waitFor(c::isAuthenticated, 10);
        // server_config.xml must still be on disk after the reconnect.
        assertTrue(new File(home.resolve("Admin/conf/server_config.xml").toString()).exists());
    }
}
