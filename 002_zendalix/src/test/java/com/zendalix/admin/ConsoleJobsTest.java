/*
 * Drives the admin console end to end inside one JVM with no browser. startServers fills a
 * temporary home folder, starts the test's DatabaseServer on its Databases folder and the admin
 * server over a proxied ServletContext, then writes the console account. Each test opens its own
 * console UI over a hand-built Vaadin session and request, clicks buttons, menu items and toolbar
 * actions, and then checks the server's state, the shown texts, or what a guest on a raw socket
 * receives. Tests run in @Order order and share server state: the Nightly schedule made in order 8
 * is read back in order 11, and tests that change preferences restore them in finally blocks.
 * Helpers walk the component tree depth first to find widgets by type or by localized caption.
 */
package com.zendalix.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleContainer;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.SaveRevertButtonPanel;
import com.zendalix.admin.ui.Toolbar;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.admin.ui.views.AdminConsoleTab;
import com.zendalix.admin.ui.views.ClientsViewModule;
import com.zendalix.admin.ui.views.DatabaseServerModule;
import com.zendalix.admin.ui.views.DatabaseViewModule;
import com.zendalix.admin.ui.views.GeneralSettingsModule;
import com.zendalix.admin.ui.views.GroupPageModule;
import com.zendalix.admin.ui.views.LoggerViewModule;
import com.zendalix.admin.ui.views.Overview;
import com.zendalix.admin.ui.views.PasswordWindow;
import com.zendalix.admin.ui.views.SchedulesViewModule;
import com.zendalix.admin.ui.views.ServerStatisticsModule;
import com.zendalix.admin.ui.views.UpdateLicenseKeyDialog;
import com.zendalix.admin.ui.views.WebPublishingModule;
import com.zendalix.admin.ui.views.deployment.DeployConfigStep;
import com.zendalix.admin.ui.views.deployment.DeploymentWizard;
import com.zendalix.admin.ui.views.schedule.ScheduleWizard;
import com.zendalix.adminconsole.businessObj.ExportSettingsData;
import com.zendalix.adminconsole.businessObj.ImportResult;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.logs.LogEntry;
import com.zendalix.adminserver.logs.LogMessageType;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fal.BasicResponse;
import com.zendalix.fal.CacheManager;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.StatsType;
import com.zendalix.fmslib.datatype.LicenseType;
import com.zendalix.fmslib.schedules.FrequencyType;
import com.zendalix.fmslib.schedules.ScheduleTargetType;
import com.zendalix.fmslib.schedules.ScheduleTask;
import com.zendalix.fmslib.schedules.ScheduleTaskType;
import com.zendalix.stubs.dbserver.DatabaseServer;
import com.zendalix.version.VersionNumber;
import com.vaadin.addon.charts.Chart;
import com.vaadin.addon.charts.model.Configuration;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.Page;
import com.vaadin.server.StreamResource;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinSession;
import com.vaadin.server.WrappedSession;
import com.vaadin.shared.communication.PushMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Link;
import com.vaadin.ui.Component;
import com.vaadin.ui.HasComponents;
import com.vaadin.ui.Label;
import com.vaadin.ui.Form;
import com.vaadin.ui.MenuBar;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.PopupDateField;
import com.vaadin.ui.Table;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Tree;
import com.vaadin.ui.TreeTable;
import com.vaadin.ui.UI;
import com.vaadin.ui.Upload;
import com.vaadin.ui.Window;
import com.vaadin.util.CurrentInstance;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Socket;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.servlet.ServletContext;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The console's jobs, run through its own UI classes in this JVM (no browser): the admin server as
 * the web app starts it (web app root FMS_HOME/Admin/admin-console), against the database server
 * stand-in on 127.0.0.1:5013. Run with `flock /tmp/port5013.lock`.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConsoleJobsTest {
    /**
     * The account written in setup, used by loggedIn; any test that changes it must restore these
     * values, or later logins fail.
     */
    static final String USER = "admin", PASSWORD = "Secret-123";
    /**
     * Fresh temporary folder per run, given to the admin server as fms.home; tests write logs,
     * folders and settings files under it.
     */
    static Path home;
    /**
     * Shared by every test and stopped only in stopServers, so guests connected in one test must
     * be gone before the next test counts clients.
     */
    static DatabaseServer dbserver;
    static AdminServer0 server;
    static PreferencesManager prefs;
    /**
     * Never cleared, so every session, request and UI made by open() stays reachable until the
     * class finishes.
     */
    static final List<Object> held = new ArrayList<>();

    @BeforeAll
    static void startServers() throws Exception {
        // A new folder each run means no settings, schedules or groups carry over from an earlier
        // run.
        home = Files.createTempDirectory("fms-home");
        // The conf folder is created before anything is written into it, since Files.write does
        // not create parent folders.
        Path conf = Files.createDirectories(home.resolve("Admin/conf"));
        // the admin server reads its logging settings here; keep test output short
        Files.write(conf.resolve("log4j.properties"), ("log4j.rootLogger=WARN, A\n"
                + "log4j.appender.A=org.apache.log4j.ConsoleAppender\n"
                + "log4j.appender.A.layout=org.apache.log4j.PatternLayout\n").getBytes());
        // The web app root that the ServletContext proxy below answers for getRealPath.
        Path webapp = Files.createDirectories(home.resolve("Admin/admin-console"));
        // The database folder the DatabaseServer is started on; Sales.fmp12 and
        // GroupA/Orders.fmp12 below are the files it sees.
        Path dbs = Files.createDirectories(home.resolve("Data/Databases"));
        // a database here holds its script names, one a line
        Files.write(dbs.resolve("Sales.fmp12"), "Archive\nReport\n".getBytes("UTF-8"));
        // A 16-byte file with a plug-in's name, which the plug-ins tab check in order 13 expects
        // to see listed.
        Files.write(Files.createDirectories(home.resolve("Database Server/Plug-ins")).resolve("Barcode.fmx64"), new byte[16]);
        // a folder that an admin group can have as its home
        Files.write(Files.createDirectories(dbs.resolve("GroupA")).resolve("Orders.fmp12"), new byte[16]);
        // Both properties are set before either server is started below.
        System.setProperty("fms.home", home.toString());
        System.setProperty("OAIAddr", "127.0.0.1");
        dbserver = DatabaseServer.start(dbs.toFile());
        // The proxy answers getRealPath with the web app root for any argument, and every other
        // ServletContext method with null.
        ServletContext ctx = (ServletContext) Proxy.newProxyInstance(ConsoleJobsTest.class.getClassLoader(),
                new Class<?>[] { ServletContext.class },
                (p, m, args) -> m.getName().equals("getRealPath") ? webapp.toString() : null);
        AdminServer0.setServletContext(ctx);
        // getInstance starts the admin server; the setup then waits rather than assuming that
        // startup has finished.
        server = AdminServer0.getInstance();
        // Waits up to 30 s for the server to report itself initialized and for its cache to list
        // at least one database, so the later tests find Sales.fmp12.
        waitFor(() -> server.isInitialized() && !AdminServer0.getCacheManager().getDatabases().isEmpty(), 30);
        prefs = AdminServer0.getPreferencesManager();
        // what the first-run deployment assistant leaves behind: the console account and a configuration
        prefs.setUsernameAndPassword(USER, PASSWORD, "the usual", false);
        // A non-empty configuration is what lets the console show the login form instead of the
        // deployment assistant; order 5 blanks it to check the other path.
        prefs.setAttribute("admin.configuration", "single_machine");
        // Written out, so the values set above are in place for every UI opened afterwards.
        prefs.saveConfiguration();
    }

    @AfterAll
    static void stopServers() {
        // The null checks cover a setup that failed before a field was assigned, so cleanup does
        // not add a NullPointerException.
        if (server != null) {
            server.destroy();
        }
        if (dbserver != null) {
            dbserver.stop();
        }
    }

    static void waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        // The deadline is computed once in milliseconds, so seconds = 20 gives now + 20000 ms; the
        // loop polls every 100 ms until the condition holds or the time is up.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        // The condition is checked once more after the loop, so one that turns true right at the
        // deadline still passes, and a timeout fails with the number of seconds waited.
        assertTrue(condition.getAsBoolean(), "condition not met in " + seconds + " s");
    }

    /** A browser's request from the given address. */
    static VaadinRequest request(String address) {
        // The wrapped session answers only getId, with a fixed id, so every UI opened here reports
        // the same session id.
        WrappedSession wrapped = (WrappedSession) Proxy.newProxyInstance(ConsoleJobsTest.class.getClassLoader(),
                new Class<?>[] { WrappedSession.class }, (p, m, args) -> m.getName().equals("getId") ? "test-session" : null);
        // A dynamic proxy answers the few request methods named in the switch; any other method
        // returns null.
        return (VaadinRequest) Proxy.newProxyInstance(ConsoleJobsTest.class.getClassLoader(),
                new Class<?>[] { VaadinRequest.class }, (p, m, args) -> {
                    switch (m.getName()) {
                    // The console's access checks see this address, so tests that need an allow
                    // list or a suspension use an address of their own and leave the loopback one
                    // untouched.
                    case "getRemoteAddr": case "getRemoteHost": return address;
                    case "getLocale": return Locale.US;
                    case "getContextPath": return "";
                    // Only the user-agent header gets a value, a desktop Chrome string, so the
                    // browser details read from the request describe a desktop browser.
                    case "getHeader": return "user-agent".equalsIgnoreCase((String) args[0])
                            ? "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36" : null;
                    case "getWrappedSession": return wrapped;
                    case "getParameterMap": return Collections.emptyMap();
                    case "getAttributeNames": case "getHeaderNames": return Collections.emptyEnumeration();
                    // Methods with a primitive return type need a real value here, because a proxy
                    // handler that returns null for them throws NullPointerException.
                    case "isSecure": return false;
                    case "getRemotePort": return 0;
                    default: return null;
                    }
                });
    }

    /** Opens the console in a new UI, as a browser at the given address does. */
    static AdminConsoleApplication open(String address) {
        // the UI's update thread locks the session to apply the server's notices
        VaadinSession session = new VaadinSession(null) {
            // The session is built with a null service, so it supplies its own lock, and the
            // overridden unlock only releases that lock.
            private final ReentrantLock lock = new ReentrantLock();

            @Override
            public Lock getLockInstance() {
                return lock;
            }

            @Override
            public void unlock() {
                lock.unlock();
            }
        };
        // The current session and request are set before the UI is built, so code that looks them
        // up as current instances finds them during construction and init.
        VaadinSession.setCurrent(session);
        VaadinRequest request = request(address);
        CurrentInstance.set(VaadinRequest.class, request);
        // Fills the session's browser details from the proxied request's user agent and address.
        session.getBrowser().updateRequestDetails(request);
        // Built directly, then given its session, made current and initialized in that order, as
        // the servlet would do for a new page.
        AdminConsoleApplication ui = new AdminConsoleApplication();
        ui.setSession(session);
        UI.setCurrent(ui);
        // Runs the console's init for the new UI with UI id 1 and no embed id; this is where the
        // login form, the refusal text or the deployment assistant is put in place.
        ui.doInit(request, 1, null);
        // Vaadin holds its current instances and the update thread its UI weakly; a servlet's session holds them
        held.addAll(Arrays.asList(session, request, ui));
        // no browser to push to
        ui.getPushConfiguration().setPushMode(PushMode.DISABLED);
        return ui;
    }

    /** Every component under root (windows of a UI included), depth first. */
    static List<Component> all(Component root) {
        // root is added first, then a UI's windows, then its children; find and button return the
        // first match, so a component in an open window is found before one in the main view.
        List<Component> found = new ArrayList<>();
        found.add(root);
        if (root instanceof UI) {
            for (Window w : ((UI) root).getWindows()) {
                found.addAll(all(w));
            }
        }
        if (root instanceof HasComponents) {
            // Any container is iterated, so layouts, panels and windows are all searched down to
            // their leaves.
            for (Component c : (HasComponents) root) {
                found.addAll(all(c));
            }
        }
        return found;
    }

    static <T> T find(Component root, Class<T> type) {
        for (Component c : all(root)) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
        }
        return null;
    }

    static String texts(Component root) {
        // Joins the value of each Label, one per line; tests check substrings, so a sentence split
        // across two labels would not match.
        StringBuilder sb = new StringBuilder();
        for (Component c : all(root)) {
            if (c instanceof Label) {
                sb.append(((Label) c).getValue()).append('\n');
            }
        }
        return sb.toString();
    }

    static MenuBar.MenuItem action(Component root, String caption) {
        for (Component c : all(root)) {
            // Only menu bars whose parent is a Toolbar are searched, so the console's top menu
            // with Server and Help is never matched here.
            if (c instanceof MenuBar && c.getParent() instanceof Toolbar) {
                for (MenuBar.MenuItem item : ((MenuBar) c).getItems()) {
                    // Only top-level items are compared, by exact caption; a caption that is not
                    // found throws instead of returning null.
                    if (item.getText().equals(caption)) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no action " + caption);
    }

    static boolean actionEnabled(Component root, String caption) {
        return action(root, caption).isEnabled();
    }

    /** Runs the toolbar action with the given caption, which must be enabled. */
    static void runAction(Component root, String caption) {
        MenuBar.MenuItem item = action(root, caption);
        // Calling the command directly would run it even when disabled, so the enabled check is
        // what keeps the test to what a user could do.
        assertTrue(item.isEnabled(), caption + " is offered");
        item.getCommand().menuSelected(item);
    }

    static AdminConsoleApplication loggedIn() {
        AdminConsoleApplication ui = open("127.0.0.1");
        // The login form found in the new UI is passed in so doLogin can show a failure on it.
        ui.doLogin("127.0.0.1", USER, PASSWORD, find(ui, LoginWindow.class), true);
        assertNotNull(ui.getAdminConsoleView());
        return ui;
    }

    @Test
    @Order(1)
    void loginPageShows() {
        AdminConsoleApplication ui = open("127.0.0.1");
        assertNotNull(find(ui, LoginWindow.class), "the login form is shown");
        // Before login the UI has no admin view at all.
        assertNull(ui.getAdminConsoleView());
    }

    @Test
    @Order(2)
    void wrongPasswordIsRefusedAndTheRightOneLogsIn() {
        AdminConsoleApplication ui = open("127.0.0.1");
        LoginWindow login = find(ui, LoginWindow.class);
        // A wrong password leaves no admin view and puts the invalid-login text on the same login
        // form.
        ui.doLogin("127.0.0.1", USER, "wrong", login, true);
        assertNull(ui.getAdminConsoleView());
        assertTrue(texts(login).contains(ui.string("LoginConsole_Invalid")));
        // The same form then accepts the right password without reopening the UI.
        ui.doLogin("127.0.0.1", USER, PASSWORD, login, true);
        assertNotNull(ui.getAdminConsoleView());
        // The server's session manager hands the logged-in UI a positive session id.
        assertTrue(ui.getSessionID() > 0);
    }

    @Test
    @Order(3)
    void addressOutsideTheAllowListGetsNoLoginForm() {
        // Restrictions are switched on for this test only, and the finally block switches them off
        // even if an assertion fails, because later tests open UIs from other addresses.
        prefs.setValue("admin.enable-access-restrictions", true);
        try {
            AdminConsoleApplication ui = open("192.0.2.7");
            assertNull(find(ui, LoginWindow.class));
            // In place of the login form, the page shows text naming the refused address.
            assertTrue(texts(ui).contains("192.0.2.7"));
        } finally {
            prefs.setValue("admin.enable-access-restrictions", false);
        }
        // With restrictions off again, the same address gets the login form.
        assertNotNull(find(open("192.0.2.7"), LoginWindow.class));
    }

    @Test
    @Order(4)
    void repeatedFailuresSuspendTheAddress() {
        // An address of its own keeps the suspension away from the address the other tests log in
        // from.
        AdminConsoleApplication ui = open("192.0.2.8");
        LoginWindow login = find(ui, LoginWindow.class);
        // Up to 10 failed logins, each with a new user name, stopping as soon as any window opens;
        // the first window must then be the suspension warning.
        for (int i = 0; i < 10 && ui.getWindows().isEmpty(); i++) {
            ui.doLogin("192.0.2.8", "nobody" + i, "wrong", login, true);
        }
        assertTrue(ui.getWindows().iterator().next() instanceof AdminConsoleApplication.PopupWarning);
        // even the right password is refused while the address is suspended
        AdminConsoleApplication again = open("192.0.2.8");
        assertNull(find(again, LoginWindow.class));
        // Common_HostDisabled is filled in with the address, so the check matches the whole
        // sentence shown.
        assertTrue(texts(again).contains(again.getLocalizedString("Common_HostDisabled", "192.0.2.8")));
    }

    @Test
    @Order(5)
    void firstRunShowsTheDeploymentAssistant() {
        // An empty configuration makes opening the console show the deployment wizard instead of
        // login; the finally block restores single_machine for the tests that follow.
        prefs.setAttribute("admin.configuration", "");
        try {
            AdminConsoleApplication ui = open("127.0.0.1");
            assertNull(find(ui, LoginWindow.class));
            assertTrue(ui.getWindows().stream().anyMatch(w -> w instanceof DeploymentWizard));
        } finally {
            prefs.setAttribute("admin.configuration", "single_machine");
        }
    }

    @Test
    @Order(6)
    void overviewShowsTheServer() {
        AdminConsoleApplication ui = loggedIn();
        // Top-level modules are fetched for this session, and the first must be the Overview.
        List<Module> modules = ModuleFactory.getInstance().getTopLevelModules(ui.getSessionID());
        assertTrue(modules.get(0) instanceof Overview);
        String shown = texts(modules.get(0).getView());
        // The overview's labels must contain the admin server's IP address; the shown text is the
        // failure message.
        assertTrue(shown.contains(AdminServer0.getInstance().getIPAddress()), shown);
    }

    @Test
    @Order(6)
    void overviewAndCertificateDetailsShowWhenNoCertificateCanBeRead() throws Exception {
        // A file with no certificate in it at the custom certificate path, with secure connections
        // on, checks that the overview and the certificate dialog still render.
        Path custom = Paths.get(com.zendalix.admin.common.Util.getCStorePath(), "serverCustom.pem");
        Files.createDirectories(custom.getParent());
        Files.write(custom, "no certificate\n".getBytes());
        prefs.setValue("dbs.use-secure-connection", true);
        try {
            AdminConsoleApplication ui = loggedIn();
            String shown = texts(ModuleFactory.getInstance().getTopLevelModules(ui.getSessionID()).get(0).getView());
            assertTrue(shown.contains(AdminServer0.getInstance().getIPAddress()), shown);
            // no server.pem here either: the certificate details say that none can be read
            for (Module m : module(ui, DatabaseServerModule.class).getModules()) {
                if (m.getLabel().equals(ui.string("Config_DBServer_Security"))) {
                    button(m.getView(), ui.string("Config_DBServer_Security_Connection_ViewCertificateBTN")).click();
                }
            }
            assertTrue(texts(ui).contains(ui.string("Config_DBServer_CertificateDialog_Error")));
        } finally {
            // Cleanup runs in finally, turning secure connections off and deleting the file, so
            // later logins do not read either.
            prefs.setValue("dbs.use-secure-connection", false);
            Files.delete(custom);
        }
    }

    @Test
    @Order(7)
    void closeAndOpenADatabaseFromTheToolbar() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        // The databases view is searched one level into container modules, and the last match is
        // kept.
        DatabaseViewModule module = null;
        for (Module m : ModuleFactory.getInstance().getTopLevelModules(ui.getSessionID())) {
            if (m instanceof ModuleContainer) {
                for (Module sub : ((ModuleContainer) m).getModules()) {
                    if (sub instanceof DatabaseViewModule) {
                        module = (DatabaseViewModule) sub;
                    }
                }
            }
        }
        assertNotNull(module);
        // Selecting the module attaches its view, which the next assertion checks before the
        // toolbar is used.
        ui.getAdminConsoleView().selectModule(module);
        Component view = module.getView();
        assertTrue(view.isAttached());
        Database sales = AdminServer0.getCacheManager().getDatabase("Sales.fmp12");
        assertEquals(FileStatus.Normal, sales.getStatus());
        // The tree table takes a set of database IDs as its value, so one file is selected with a
        // one-element set.
        find(view, TreeTable.class).setValue(Collections.singleton(sales.getID()));
        // The file is already open, so Open is not offered for it.
        assertFalse(actionEnabled(view, ui.string("admin_databases_view_label_open")));
        // The socket is closed at the end of the try block; the waits after it rely on the client
        // list emptying.
        try (Socket guest = new Socket("127.0.0.1", 5003)) {
            // a guest uses the file: the message typed in the close dialog reaches it before the file closes
            BufferedReader in = guest(guest, "Bob", "Sales.fmp12");
            // Waits until exactly one client is listed and that client has a database open, so
            // Close has a guest to message.
            waitFor(() -> AdminServer0.getCacheManager().getClients().size() == 1
                    && !AdminServer0.getCacheManager().getClients().get(0).getDatabaseIDSet().isEmpty(), 20);
            runAction(view, ui.string("admin_databases_view_label_close"));
            answer(ui, "Closing for backup");
            // The guest protocol is line based: the server sends MESSAGE followed by the typed
            // text.
            assertEquals("MESSAGE Closing for backup", in.readLine());
        }
        waitFor(() -> AdminServer0.getCacheManager().getClients().isEmpty(), 20);
        // the server's notice reaches the view, which now offers Open for the closed file
        waitFor(() -> actionEnabled(view, ui.string("admin_databases_view_label_open")), 20);
        // Runs Open only after the view offers it, since runAction asserts that the action is
        // enabled.
        runAction(view, ui.string("admin_databases_view_label_open"));
        // The file counts as open again once its status returns to Normal.
        waitFor(() -> AdminServer0.getCacheManager().getDatabase("Sales.fmp12").getStatus() == FileStatus.Normal, 20);
    }

    static <T extends Module> T module(AdminConsoleApplication ui, Class<T> type) {
        // Top-level modules and one level of their children are searched; a module nested deeper
        // is not found and the helper throws.
        for (Module m : ModuleFactory.getInstance().getTopLevelModules(ui.getSessionID())) {
            if (type.isInstance(m)) {
                return type.cast(m);
            }
            if (m instanceof ModuleContainer) {
                for (Module sub : ((ModuleContainer) m).getModules()) {
                    if (type.isInstance(sub)) {
                        return type.cast(sub);
                    }
                }
            }
        }
        throw new AssertionError("no module " + type.getSimpleName());
    }

    static Button button(Component root, String caption) {
        for (Component c : all(root)) {
            // Captions are compared exactly, so callers pass the localized string; the first match
            // in depth-first order wins.
            if (c instanceof Button && caption.equals(c.getCaption())) {
                return (Button) c;
            }
        }
        throw new AssertionError("no button " + caption);
    }

    @Test
    @Order(8)
    void disableAScheduleFromTheToolbar() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        CacheManager cache = AdminServer0.getCacheManager();
        // A daily backup of all open databases, created through the command manager directly
        // rather than through the wizard.
        ScheduleTask task = new ScheduleTask();
        task.setScheduleName("Nightly");
        task.setTaskType(ScheduleTaskType.Backup);
        task.setTargetType(ScheduleTargetType.AllOpenDBs);
        task.setFrequencyType(FrequencyType.Daily);
        assertTrue(AdminServer0.getCommandManager().createSchedule(task, ui.getSessionID()).ok());
        // Waits until the cache lists the schedule and reports it enabled, the state the toolbar
        // check below depends on.
        waitFor(() -> cache.getSchedule("Nightly") != null && cache.getSchedule("Nightly").isScheduleEnabled(), 20);
        SchedulesViewModule module = module(ui, SchedulesViewModule.class);
        ui.getAdminConsoleView().selectModule(module);
        Component view = module.getView();
        Table table = find(view, Table.class);
        // The table's rows arrive with the server's notice, so the new schedule is waited for
        // before it is selected.
        waitFor(() -> table.getItemIds().stream().anyMatch(t -> ((ScheduleTask) t).getScheduleName().equals("Nightly")), 20);
        Object nightly = table.getItemIds().stream()
                .filter(t -> ((ScheduleTask) t).getScheduleName().equals("Nightly")).findFirst().get();
        // The table takes a set as its value, so one schedule is selected with a one-element set.
        table.setValue(Collections.singleton(nightly));
        // The schedule is enabled, so Enable is not offered.
        assertFalse(actionEnabled(view, ui.string("admin_schedules_view_enable")));
        runAction(view, ui.string("admin_schedules_view_disable"));
        waitFor(() -> !cache.getSchedule("Nightly").isScheduleEnabled(), 20);

        // a new schedule's wizard, cancelled: the confirmation opens over it, and its OK closes the wizard
        runAction(view, ui.string("admin_schedules_view_label_new"));
        // The wizard is found among the UI's windows by type.
        Window wizard = ui.getWindows().stream().filter(w -> w instanceof WizardDialog).findFirst().get();
        button(wizard, ui.string("Common_Cancel")).click();
        // Cancel opens a confirmation instead of closing the wizard; UACWindow.show makes that
        // dialog modal because the wizard is modal, so it comes to the front.
        ConfirmationDialog confirm = (ConfirmationDialog) ui.getWindows().stream()
                .filter(w -> w instanceof ConfirmationDialog).findFirst().get();
        button(confirm, confirm.getOkButtonCaption()).click();
        // Only the confirmation's OK closes the wizard.
        assertFalse(ui.getWindows().contains(wizard));
    }

    @Test
    @Order(8)
    void scheduleGetsItsNextRunAndItsMessageReachesTheGuests() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        CacheManager cache = AdminServer0.getCacheManager();
        ScheduleTask task = new ScheduleTask();
        task.setScheduleName("Reminder");
        task.setTaskType(ScheduleTaskType.SendMessage);
        task.setTargetType(ScheduleTargetType.AllOpenDBs);
        task.setMessage("Save your work");
        task.setFrequencyType(FrequencyType.Daily);
        // daily at 03:00, from three days ago: next at 03:00 today or tomorrow
        Calendar next = Calendar.getInstance();
        // Today's date at 03:00:00 in local time; milliseconds keep the current value, which is
        // why the comparison below drops them.
        next.set(next.get(Calendar.YEAR), next.get(Calendar.MONTH), next.get(Calendar.DAY_OF_MONTH), 3, 0, 0);
        Calendar start = (Calendar) next.clone();
        start.add(Calendar.DAY_OF_MONTH, -3);
        task.setStartDate(start.getTime());
        // At 10:00 on day D, 03:00 on D has passed, so next moves to 03:00 on D+1; at 02:00 it
        // stays 03:00 on D.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        assertTrue(AdminServer0.getCommandManager().createSchedule(task, ui.getSessionID()).ok());
        waitFor(() -> cache.getSchedule("Reminder") != null, 20);
        // Both times are divided by 1000, so only the whole seconds must match.
        assertEquals(next.getTimeInMillis() / 1000, cache.getSchedule("Reminder").getNextRunDate().getTime() / 1000);
        SchedulesViewModule module = module(ui, SchedulesViewModule.class);
        ui.getAdminConsoleView().selectModule(module);
        Component view = module.getView();
        Table table = find(view, Table.class);
        waitFor(() -> table.getItemIds().stream().anyMatch(t -> ((ScheduleTask) t).getScheduleName().equals("Reminder")), 20);
        table.setValue(Collections.singleton(table.getItemIds().stream()
                .filter(t -> ((ScheduleTask) t).getScheduleName().equals("Reminder")).findFirst().get()));
        try (Socket guest = new Socket("127.0.0.1", 5003)) {
            BufferedReader in = guest(guest, "Dave", "Sales.fmp12");
            // Run now sends the schedule's message to the guests of the open databases, which this
            // guest reads as a MESSAGE line.
            runAction(view, ui.string("admin_schedules_view_label_run"));
            assertEquals("MESSAGE Save your work", in.readLine());
        }
        assertTrue(AdminServer0.getCommandManager().deleteSchedules(
                Collections.singletonList(cache.getSchedule("Reminder").getScheduleID()), ui.getSessionID()).ok());
        // The schedule's removal and the guest's departure are both waited for, so later tests
        // start with neither.
        waitFor(() -> cache.getSchedule("Reminder") == null && cache.getClients().isEmpty(), 20);
        // the Script wizard's step lists the scripts that the database holds
        ScheduleTask script = new ScheduleTask();
        script.setFromTarget("Sales.fmp12");
        // fetchScriptNames asks the server for the target file's script names, which setup wrote
        // into Sales.fmp12 as Archive and Report, one per line.
        assertTrue(ScheduleWizard.fetchScriptNames(script, prefs.getServerId()).ok());
        assertEquals(Arrays.asList("Archive", "Report"), script.getScriptNames());
    }

    @Test
    @Order(9)
    void changeTheConsolePassword() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        // Built directly instead of through the tab's button; show adds it to the current UI.
        PasswordWindow dialog = new PasswordWindow(module(ui, AdminConsoleTab.class), USER);
        dialog.show();
        // all() lists the form's fields in the order the dialog adds them, so index 0 is the
        // password and index 1 its confirmation.
        List<PasswordField> fields = new ArrayList<>();
        for (Component c : all(dialog)) {
            if (c instanceof PasswordField) {
                fields.add((PasswordField) c);
            }
        }
        fields.get(0).setValue("Newer-456");
        // Newer-45 lacks the last digit, so the confirmation does not match and save() refuses it.
        fields.get(1).setValue("Newer-45");
        button(dialog, ui.string("Common_Ok")).click();
        // a confirmation that doesn't match keeps the dialog open and the password as it was
        assertTrue(ui.getWindows().contains(dialog));
        assertNotNull(fields.get(1).getComponentError());
        fields.get(1).setValue("Newer-456");
        button(dialog, ui.string("Common_Ok")).click();
        // With a matching confirmation the save goes through and the dialog closes.
        assertFalse(ui.getWindows().contains(dialog));
        try {
            // A fresh UI checks the stored account: the old password is refused and the new one
            // logs in.
            AdminConsoleApplication next = open("127.0.0.1");
            LoginWindow login = find(next, LoginWindow.class);
            next.doLogin("127.0.0.1", USER, PASSWORD, login, true);
            assertNull(next.getAdminConsoleView());
            next.doLogin("127.0.0.1", USER, "Newer-456", login, true);
            assertNotNull(next.getAdminConsoleView());
        } finally {
            // Restores the original account even on failure, so the later tests' loggedIn still
            // works.
            prefs.setUsernameAndPassword(USER, PASSWORD, "the usual", false);
        }
    }

    @Test
    @Order(10)
    void signOutEndsTheSession() {
        AdminConsoleApplication ui = loggedIn();
        int session = ui.getSessionID();
        assertNotNull(SessionManager.getInstance().getSession(session));
        MenuBar menu = null;
        // The loop keeps the last MenuBar in tree order, taken as the menu that holds the sign-out
        // item.
        for (Component c : all(ui.getAdminConsoleView())) {
            if (c instanceof MenuBar) {
                menu = (MenuBar) c;
            }
        }
        MenuBar.MenuItem signOut = null;
        for (MenuBar.MenuItem item : menu.getItems()) {
            if (item.getText().equals(ui.string("DeploymentOverview_Label_LOGOUT"))) {
                signOut = item;
            }
        }
        signOut.getCommand().menuSelected(signOut);
        // Signing out removes the session from the session manager, so looking up its id gives
        // null.
        assertNull(SessionManager.getInstance().getSession(session));
    }

    @Test
    @Order(11)
    void savedSettingsLoadBack() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        CacheManager cache = AdminServer0.getCacheManager();
        // Relies on order 8's Nightly schedule still being on the server.
        waitFor(() -> cache.getSchedule("Nightly") != null, 20);
        // two admin groups, each with its set of privileges
        for (String name : Arrays.asList("Backup Crew", "Night Shift")) {
            Group group = new Group();
            group.setName(name);
            group.setPrivileges(EnumSet.of(Group.Privilege.SCHEDULE_BACKUP, Group.Privilege.DATABASE_MANAGEMENT));
            // A result of -1 counts as a failed create here.
            assertTrue(AdminServer0.getGroupManager().createGroup(group) != -1);
        }
        // Server > Save Settings offers the encrypted file as a download
        MenuBar.MenuItem server = null;
        for (Component c : all(ui.getAdminConsoleView())) {
            if (c instanceof MenuBar) {
                for (MenuBar.MenuItem item : ((MenuBar) c).getItems()) {
                    if (item.getText().equals(ui.string("ServerMenu_Server"))) {
                        server = item;
                    }
                }
            }
        }
        MenuBar.MenuItem save = server.getChildren().stream()
                .filter(i -> ui.string("ServerMenu_SaveSettings").equals(i.getText())).findFirst().get();
        // Save Settings opens its download through the page, which keeps it in Page's private
        // openList; reflection reads the first entry and then that entry's private resource field
        // to get the StreamResource.
        save.getCommand().menuSelected(save);
        Field opened = Page.class.getDeclaredField("openList");
        opened.setAccessible(true);
        Object open = ((List<?>) opened.get(ui.getPage())).get(0);
        Field resource = open.getClass().getDeclaredField("resource");
        resource.setAccessible(true);
        StreamResource file = (StreamResource) resource.get(open);

        // read back as Server > Load Settings reads the file
        ExportSettingsData data = ImportSchedulesGroupsAction.checkData(ImportSchedulesGroupsAction.readInputStream(file.getStream().getStream()));
        // Only Nightly is saved, since order 8 deleted Reminder.
        assertEquals(Collections.singletonList("Nightly"), data.getScheduleNames());
        assertTrue(data.getGroupNames().containsAll(Arrays.asList("Backup Crew", "Night Shift")), data.getGroupNames().toString());
        int id = cache.getSchedule("Nightly").getScheduleID();
        // The schedule and the groups are removed first, so the import has to recreate them.
        assertTrue(AdminServer0.getCommandManager().deleteSchedules(Collections.singletonList(id), ui.getSessionID()).ok());
        waitFor(() -> cache.getSchedule("Nightly") == null, 20);
        AdminServer0.getGroupManager().deleteAllGroups();
        ImportSchedulesGroupsAction load = new ImportSchedulesGroupsAction();
        assertEquals(ImportResult.Result.OK, load.importData(data).getResult());
        waitFor(() -> cache.getSchedule("Nightly") != null, 20);
        // The group's privileges come back with it.
        assertTrue(AdminServer0.getGroupManager().getGroup("Night Shift").hasPrivilege(Group.Privilege.SCHEDULE_BACKUP));
        // The groups are removed again, so a later test sees none of them.
        AdminServer0.getGroupManager().deleteAllGroups();

        // The same data with file version 9.0.0 is refused as INVALID_VERSION.
        data.setFileVersion("9.0.0");
        assertEquals(ImportResult.Result.INVALID_VERSION, load.importData(data).getResult());
    }

    @Test
    @Order(11)
    void loadingAFileWithoutSettingsTellsSo() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        // Server > Load Settings, given a file that holds no saved settings
        new ImportSchedulesGroupsAction().showDialog();
        Upload upload = find(ui, Upload.class);
        // The receiver is written to as a browser upload would fill it, and each finished listener
        // is then called with length 10, the byte count of the text written.
        upload.getReceiver().receiveUpload("notes.txt", "text/plain").write("just notes".getBytes());
        for (Object listener : upload.getListeners(Upload.FinishedEvent.class)) {
            if (listener instanceof Upload.FinishedListener) {
                ((Upload.FinishedListener) listener).uploadFinished(new Upload.FinishedEvent(upload, "notes.txt", "text/plain", 10));
            }
        }
        // The window list is copied before closing, since each close removes a window from it.
        new ArrayList<>(ui.getWindows()).forEach(Window::close);
        // The notification is read from Page's private notifications list, where it is kept until
        // the next response.
        Field shown = Page.class.getDeclaredField("notifications");
        shown.setAccessible(true);
        List<?> notes = (List<?>) shown.get(ui.getPage());
        assertEquals(ui.string("Invalid_Settings_File"), ((Notification) notes.get(0)).getCaption());
    }

    @Test
    @Order(12)
    void serverStatisticsChartShowsTheChosenStatistics() {
        AdminConsoleApplication ui = loggedIn();
        ServerStatisticsModule module = module(ui, ServerStatisticsModule.class);
        ServerStatisticsModule.ServerStatisticsView view = (ServerStatisticsModule.ServerStatisticsView) module.getView();
        StatsType[] types = ServerStatisticsModule.getSessionTypes();
        // The first two session statistics are shown, so the chart has one series for each, named
        // by its localized label.
        view.showStatistics(Arrays.asList(types[0].getLabelKey(), types[1].getLabelKey()));
        Configuration chart = find(view, Chart.class).getConfiguration();
        assertEquals(2, chart.getSeries().size());
        assertEquals(ui.string(types[0].getLabelKey()), chart.getSeries().get(0).getName());
        assertTrue(chart.getNumberOfyAxes() >= 1);
    }

    @Test
    @Order(13)
    void databaseServerSettingSavedFromTheForm() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        DatabaseServerModule settings = module(ui, DatabaseServerModule.class);
        ui.getAdminConsoleView().selectModule(settings);
        ConfigurableFormsModule databases = null;
        for (Module m : settings.getModules()) {
            if (m.getLabel().equals(ui.string("AdminView_Databases"))) {
                databases = (ConfigurableFormsModule) m;
            }
        }
        // getView is called for its effect, to build the tab's fields before getField reads one.
        databases.getView();
        int before = prefs.getValueAsInteger("dbs.open-files-allowed");
        // wanted always differs from the stored value: 100, or 99 when the value already is 100.
        int wanted = before == 100 ? 99 : 100;
        SaveRevertButtonPanel buttons = find(settings.getView(), SaveRevertButtonPanel.class);
        // Save is disabled until a field changes.
        assertFalse(buttons.getSaveButton().isEnabled());
        databases.getField("maximumNumberOfFiles").setValue(wanted);
        assertTrue(buttons.getSaveButton().isEnabled());
        buttons.getSaveButton().click();
        waitFor(() -> prefs.getValueAsInteger("dbs.open-files-allowed") == wanted, 20);
        // After a completed save nothing is left to revert.
        assertFalse(buttons.getRevertButton().isEnabled());
        // the server answers in order: once a later request is answered, so is the save, whose answer
        // (all its preferences) would else replace the next save's edit before it's sent; a browser's
        // next request comes after that answer too
        BasicResponse answered = new BasicResponse();
        AdminServer0.getCommandManager().getSystemScripts(answered);
        waitFor(() -> answered.getResult() != null, 20);

        Map<String, ConfigurableFormsModule> tabs = new HashMap<>();
        for (Module m : settings.getModules()) {
            // Tabs are keyed by their localized labels for the lookups below.
            tabs.put(m.getLabel(), (ConfigurableFormsModule) m);
        }
        // the connection limit ranges up to the server's own guest limit
        ConfigurableFormsModule clients = tabs.get(ui.string("Config_DBServer_FMProClients"));
        clients.getView();
        clients.getField("clientConnections").setValue(100);
        buttons.getSaveButton().click();
        waitFor(() -> prefs.getValueAsInteger("dbs.clients-allowed") == 100, 20);
        // the sign-in method is one that the console offers
        ConfigurableFormsModule security = tabs.get(ui.string("Config_DBServer_Security"));
        security.getView();
        assertEquals(1, security.getField("clientAuthenticationMethod").getValue());
        // a folder check answers with the folder as the server writes it
        ConfigurableFormsModule folders = tabs.get(ui.string("Config_DBServer_DefaultFold2"));
        find(settings.getView(), com.vaadin.ui.TabSheet.class).setSelectedTab(folders.getView());
        // The value the server should write back: the typed path with Data/.. folded away, so
        // home/Data/../Backups2/ becomes home/Backups2/, with the filelinux: prefix and trailing
        // slash kept.
        String backups = "filelinux:" + Files.createDirectories(home.resolve("Backups2")) + "/";
        // as the browser types it
        TextField backupFolder = (TextField) (Component) folders.getField("backupFolder");
        Map<String, Object> typed = new HashMap<>();
        typed.put("text", "filelinux:" + home + "/Data/../Backups2/");
        typed.put("c", 0);
        // changeVariables delivers the text and cursor position as a browser event would, and
        // setValue then sets the same value on the server side.
        backupFolder.changeVariables(backupFolder, typed);
        backupFolder.setValue((String) typed.get("text"));
        button(folders.getView(), ui.string("Common_Validate")).click();
        // Validate replaces the field's value with the server's answer, which is waited for.
        waitFor(() -> backups.equals(folders.getValueAsString("backupFolder")), 20);
        // the plug-ins in the install folder are listed
        ConfigurableFormsModule plugins = tabs.get(ui.string("Config_DBServer_Plugins"));
        // The plug-in list fills from the server's answer, so the file written in setup is waited
        // for.
        waitFor(() -> find(plugins.getView(), Table.class).getItemIds().stream()
                .anyMatch(p -> ((com.zendalix.fmslib.datatype.PluginObj) p).getFileName().equals("Barcode.fmx64")), 20);
        // the directory service check reaches the host and port, or says it can't
        try (java.net.ServerSocket directory = new java.net.ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            for (int port : new int[] { directory.getLocalPort(), 9 }) {
                com.zendalix.fal.BasicResponse reply = new com.zendalix.fal.BasicResponse();
                AdminServer0.getCommandManager().validateDirectoryService(
                        new com.zendalix.fmslib.datatype.DirectoryServiceSettings("127.0.0.1", port, ""), reply);
                waitFor(() -> reply.getResult() != null, 20);
                // The loop expects ok only for the listening port and a failure for port 9.
                assertEquals(port != 9, reply.getResult().ok());
            }
        }
    }

    /** Types the text into the open message dialog and clicks OK. */
    static void answer(AdminConsoleApplication ui, String text) {
        // Takes the first message dialog among the UI's windows; exactly one is expected to be
        // open.
        MessageDialog dialog = (MessageDialog) ui.getWindows().stream().filter(w -> w instanceof MessageDialog).findFirst().get();
        find(dialog, TextArea.class).setValue(text);
        button(dialog, ui.string("Common_Ok")).click();
    }

    /** A guest on the socket: it signs in with its name and opens the file; its reader for what the server sends. */
    static BufferedReader guest(Socket guest, String name, String file) throws Exception {
        // A 20 s read timeout makes a missing line fail the test instead of hanging it.
        guest.setSoTimeout(20000);
        PrintWriter out = new PrintWriter(guest.getOutputStream(), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(guest.getInputStream(), "UTF-8"));
        // The guest sends its name and expects a line starting with OK, then sends the file name
        // and expects OK again.
        out.println(name);
        assertTrue(in.readLine().startsWith("OK"));
        out.println(file);
        assertTrue(in.readLine().startsWith("OK"));
        return in;
    }

    @Test
    @Order(14)
    void messageAndDisconnectAClient() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        ClientsViewModule module = module(ui, ClientsViewModule.class);
        ui.getAdminConsoleView().selectModule(module);
        Component view = module.getView();
        Table table = find(view, Table.class);
        try (Socket guest = new Socket("127.0.0.1", 5003)) {
            BufferedReader in = guest(guest, "Alice", "Sales.fmp12");
            // the server's notice adds the guest to the list
            waitFor(() -> table.size() == 1, 20);
            // The list holds a single row at this point, so the first item id is that guest.
            table.setValue(Collections.singleton(table.getItemIds().iterator().next()));
            runAction(view, ui.string("admin_clients_view_label_send_message"));
            answer(ui, "Closing soon");
            assertEquals("MESSAGE Closing soon", in.readLine());
            // Disconnect with a message sends MESSAGE and then DISCONNECT with the same text,
            // after which the server closes the stream and readLine returns null.
            runAction(view, ui.string("admin_clients_view_label_disconnect"));
            answer(ui, "Bye");
            assertEquals("MESSAGE Bye", in.readLine());
            assertEquals("DISCONNECT Bye", in.readLine());
            assertNull(in.readLine());
        }
        waitFor(() -> table.size() == 0, 20);
    }

    @Test
    @Order(15)
    void logViewerFiltersByModuleTypeAndDateAndExports() throws Exception {
        // the database server's event log, as the host writes it
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z").format(new Date());
        // Appended to Logs/Event.log under home, creating the file if needed.
        Files.write(home.resolve("Logs/Event.log"), (stamp + "\tError\t700\tvm\tDisk almost full\n").getBytes("UTF-8"),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        AdminConsoleApplication ui = loggedIn();
        LoggerViewModule module = module(ui, LoggerViewModule.class);
        ui.getAdminConsoleView().selectModule(module);
        LoggerViewModule.LogViewerView view = (LoggerViewModule.LogViewerView) module.getView();
        Table table = find(view, Table.class);
        // the server's events of today, of every type
        assertTrue(table.getItemIds().stream().anyMatch(e -> ((LogEntry) e).getDescription().equals("Disk almost full")));
        // Without a filter the table also holds information entries.
        assertTrue(table.getItemIds().stream().anyMatch(e -> ((LogEntry) e).getType() == LogMessageType.INFORMATION));
        // The type select holds localized labels, so the ERROR label is chosen.
        find(view, NativeSelect.class).setValue(ui.string(LogMessageType.ERROR.getLabelKey()));
        assertTrue(table.getItemIds().stream().allMatch(e -> ((LogEntry) e).getType() == LogMessageType.ERROR));
        // The export button carries a FileDownloader, and its resource's stream is read to get the
        // exported text.
        StreamResource export = (StreamResource) ((FileDownloader) button(view, ui.string("Common_Export")).getExtensions()
                .iterator().next()).getFileDownloadResource();
        String exported = new String(export.getStreamSource().getStream().readAllBytes(), "UTF-8");
        // The export holds only the filtered rows: the error is in it and the start-up entry is
        // not.
        assertTrue(exported.contains("Disk almost full") && !exported.contains("Database server started"), exported);
        // a range that ends yesterday holds none of today's events
        PopupDateField end = (PopupDateField) all(view).stream().filter(c -> ui.string("Common_End").equals(c.getCaption())).findFirst().get();
        // 86400000 ms is one day, so the range ends at this time yesterday.
        end.setValue(new Date(System.currentTimeMillis() - 86400000L));
        button(view, ui.string("Common_Refresh")).click();
        assertEquals(0, table.size());
        // The end is set back to now before the module filter is checked.
        end.setValue(new Date());
        // the database server's events only: another module's log shows none of them
        view.select(Collections.singletonList("LogViewer_Module_Access"));
        assertFalse(table.getItemIds().stream().anyMatch(e -> ((LogEntry) e).getDescription().equals("Disk almost full")));
    }

    /** The field of the given type and caption under root. */
    static <T extends Component> T field(Component root, Class<T> type, String caption) {
        // get() throws NoSuchElementException when no component matches.
        return type.cast(all(root).stream().filter(c -> type.isInstance(c) && caption.equals(c.getCaption())).findFirst().get());
    }

    @Test
    @Order(16)
    void adminGroupGetsAHomeFolderAndPrivilegesAndManagesItsHomePage() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        GeneralSettingsModule general = module(ui, GeneralSettingsModule.class);
        ui.getAdminConsoleView().selectModule(general);
        Module groups = general.getModules().stream()
                .filter(m -> m.getLabel().equals(ui.string("ConfigView_AdminGroupsTitle"))).findFirst().get();
        Component view = groups.getView();
        button(view, ui.string("Common_Add")).click();
        // The form's captions are the localized labels with a colon appended.
        field(view, TextField.class, ui.string("Config_Groups_Name") + ":").setValue("Sales Team");
        field(view, PasswordField.class, ui.string("Config_Groups_Password") + ":").setValue("Group-Pass-1");
        field(view, PasswordField.class, ui.string("Config_Groups_Confirm_Password") + ":").setValue("Group-Pass-1");
        button(view, ui.string("Config_Groups_Select_Folder_Button")).click();
        // The folder dialog is matched by its simple class name and used through its
        // ConfirmationDialog type.
        ConfirmationDialog folders = (ConfirmationDialog) ui.getWindows().stream()
                .filter(w -> w.getClass().getSimpleName().equals("AdminGroupsHomeFolderDialog")).findFirst().get();
        Tree tree = find(folders, Tree.class);
        // a new folder under the database folder is listed at once
        tree.setValue(tree.getItemIds().stream().filter(f -> ((Folder) f).getFolderPath().endsWith("/Databases/")).findFirst().get());
        button(folders, ui.string("Wizards_Common_NewFolder")).click();
        ConfirmationDialog name = (ConfirmationDialog) ui.getWindows().stream()
                .filter(w -> w.getClass().getSimpleName().equals("NameDialog")).findFirst().get();
        find(name, TextField.class).setValue("NewTeam");
        button(name, name.getOkButtonCaption()).click();
        // The tree takes the new folder from the server's answer, so it is waited for.
        waitFor(() -> tree.getItemIds().stream().anyMatch(f -> ((Folder) f).getFolderPath().endsWith("/NewTeam/")), 20);
        // GroupA was created in setup with one database in it.
        Object groupA = tree.getItemIds().stream().filter(f -> ((Folder) f).getFolderPath().endsWith("/GroupA/")).findFirst().get();
        tree.setValue(groupA);
        // OK in the folder dialog sets the selected folder as the group's home.
        button(folders, folders.getOkButtonCaption()).click();
        field(view, OptionGroup.class, ui.string("Config_Groups_Privileges"))
                .setValue(EnumSet.of(Group.Privilege.DATABASE_MANAGEMENT, Group.Privilege.MANAGE_HOME_PAGE));
        // the page title typed back as it was leaves the group's other edits to be saved
        TextField title = field(view, TextField.class, ui.string("Config_Groups_Title"));
        Map<String, Object> typed = new HashMap<>();
        typed.put("curText", "");
        typed.put("c", 0);
        title.changeVariables(title, typed);
        // A single save stores the name, password, home folder and privileges.
        find(general.getView(), SaveRevertButtonPanel.class).getSaveButton().click();
        Group saved = AdminServer0.getGroupManager().getGroup("Sales Team");
        assertTrue(saved.getHomeFolder().endsWith("/GroupA/"), saved.getHomeFolder());
        assertTrue(saved.hasPrivilege(Group.Privilege.MANAGE_HOME_PAGE));

        // the server admin signs out (releasing the groups' locks); the group's administrator signs in and
        // sees its own home page settings, not the server's
        ui.close();
        AdminConsoleApplication groupUi = open("127.0.0.1");
        groupUi.doLogin("127.0.0.1", "Sales Team", "Group-Pass-1", find(groupUi, LoginWindow.class), true);
        List<Module> modules = ModuleFactory.getInstance().getTopLevelModules(groupUi.getSessionID());
        // A group administrator sees no general settings module.
        assertFalse(modules.stream().anyMatch(m -> m instanceof GeneralSettingsModule));
        GroupPageModule page = (GroupPageModule) modules.stream().filter(m -> m instanceof GroupPageModule).findFirst().get();
        groupUi.getAdminConsoleView().selectModule(page);
        field(page.getView(), CheckBox.class, groupUi.string("Config_Groups_Enabled")).setValue(true);
        // The page link ends with the URL-encoded group name, the space written as %20.
        assertTrue(find(page.getView(), Link.class).getCaption().endsWith("/groups/Sales%20Team"));
        // a title typed and typed back as it was leaves the switch's change to be saved
        TextField pageTitle = field(page.getView(), TextField.class, groupUi.string("Config_Groups_Title"));
        // Types the title with an x added, then the original title, each with the cursor at its
        // end (c equals the text's length).
        for (String text : Arrays.asList(pageTitle.getValue() + "x", pageTitle.getValue())) {
            Map<String, Object> pending = new HashMap<>();
            pending.put("curText", text);
            pending.put("c", text.length());
            pageTitle.changeVariables(pageTitle, pending);
        }
        find(page.getView(), SaveRevertButtonPanel.class).getSaveButton().click();
        // The save stores the enabled switch even though the title ends unchanged.
        assertTrue(AdminServer0.getGroupManager().getGroup("Sales Team").isEnablePage());
    }

    @Test
    @Order(17)
    void webPublishingSettingSavedFromItsTab() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        WebPublishingModule web = module(ui, WebPublishingModule.class);
        ui.getAdminConsoleView().selectModule(web);
        List<String> tabs = new ArrayList<>();
        web.getModules().forEach(m -> tabs.add(m.getLabel()));
        // The tabs' order is checked, because the indexes used below depend on it.
        assertEquals(Arrays.asList(ui.string("Config_WP_GenSet"), ui.string("Config_WP_PHP"), ui.string("Config_WP_XML"),
                ui.string("Config_WP_IWP"), ui.string("Config_WP_FMDAPI")), tabs);
        // Index 2 is the XML tab, in the order checked above.
        ConfigurableFormsModule xml = (ConfigurableFormsModule) web.getModules().get(2);
        xml.getView();
        // Read first, so the toggle below always makes a change to save.
        boolean before = prefs.getAttributeAsBoolean("wpe.xml-enabled");
        xml.getField("enableXMLPublishing").setValue(!before);
        SaveRevertButtonPanel buttons = find(web.getView(), SaveRevertButtonPanel.class);
        buttons.getSaveButton().click();
        waitFor(() -> prefs.getAttributeAsBoolean("wpe.xml-enabled") != before, 20);
        // After the save, Save is disabled again.
        assertFalse(buttons.getSaveButton().isEnabled());

        // the helper web app, where the admin server reaches it on a single machine: https on 127.0.0.1:16000
        Files.copy(Paths.get("../007_adminserver/src/main/fms-home/Admin/conf/deployment.xml"),
                home.resolve("Admin/conf/deployment.xml"));
        Path webapp = home.resolve("Admin/webapp");
        Path source = Paths.get("../006_adminhelper/src/main/webapp");
        // The walk yields the source folder first, which relativizes to the empty path and creates
        // webapp; each folder is copied before its files, so every target folder exists when its
        // files are copied.
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, webapp.resolve(source.relativize(p).toString()));
            }
        }
        Server helper = new Server();
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        // The JVM's trust store file and password also serve as the helper's key store.
        ssl.setKeyStorePath(System.getProperty("javax.net.ssl.trustStore"));
        ssl.setKeyStorePassword(System.getProperty("javax.net.ssl.trustStorePassword"));
        ServerConnector https = new ServerConnector(helper, ssl);
        https.setHost("127.0.0.1");
        https.setPort(AdminServerConstants.DEFAULT_HELPER_PORT);
        helper.addConnector(https);
        // The helper web app is served under the /admin-server context path.
        helper.setHandler(new WebAppContext(webapp.toString(), "/admin-server"));
        helper.start();
        try {
            // the deployment turns web publishing on: the helper configures the engine with the session limit
            DeploymentManager dm = AdminServer0.getDeployment();
            // A clone is changed and then set back through setDeploymentData.
            DeploymentData data = dm.getDeploymentData().clone();
            data.setWPEEnabled(true);
            dm.setDeploymentData(data);
            Path engine = home.resolve("Web Publishing/publishing-engine/conf/wpe.prefs");
            int limit = prefs.getValueAsInteger("wpe.allowed-cwp-sessions");
            // The helper has written the engine's prefs file with the stored session limit.
            assertTrue(new String(Files.readAllBytes(engine)).contains("max-cwp-sessions=" + limit));
            // a worker looked up a second time is already listed: the lookup says so at once
            Component config = new DeployConfigStep(new org.vaadin.teemu.wizards.Wizard(), data, null).getContent();
            find(config, TextField.class).setValue("127.0.0.1");
            // Two lookups of the same address, each of which must return within 10 s; the second
            // finds the worker already listed.
            for (int i = 0; i < 2; i++) {
                long start = System.currentTimeMillis();
                button(config, ui.string("Wizards_Deployment_MachineSelection_Lookup")).click();
                assertTrue(System.currentTimeMillis() - start < 10000);
            }
            // That second lookup leaves an error on the address field.
            assertNotNull(find(config, TextField.class).getComponentError());

            // the general tab's session limit is saved through the helper, and shows again
            ConfigurableFormsModule general = (ConfigurableFormsModule) web.getModules().get(0);
            general.getView();
            general.getField("maximumNumberCWPSessions").setValue(limit + 20);
            buttons.getSaveButton().click();
            // BooleanSupplier cannot throw IOException, so a failed read counts as false and
            // polling goes on.
            waitFor(() -> {
                try {
                    return new String(Files.readAllBytes(engine)).contains("max-cwp-sessions=" + (limit + 20));
                } catch (Exception e) {
                    return false;
                }
            }, 20);
            // readData reloads the tab, after which the field shows the new limit.
            web.readData(null);
            assertEquals(limit + 20, ((Number) general.getField("maximumNumberCWPSessions").getValue()).intValue());
        } finally {
            // The helper is stopped in finally, so its port is freed even when the test fails.
            helper.stop();
        }
    }

    @Test
    @Order(17)
    void pluginChangeAsksForTheEngineRestartAfterTheTimeoutIsSetBack() {
        AdminConsoleApplication ui = loggedIn();
        WebPublishingModule web = module(ui, WebPublishingModule.class);
        ui.getAdminConsoleView().selectModule(web);
        ConfigurableFormsModule general = (ConfigurableFormsModule) web.getModules().get(0);
        ConfigurableFormsModule iwp = (ConfigurableFormsModule) web.getModules().get(3);
        general.getView();
        iwp.getView();
        // The plug-in switch is flipped, and the timeout is changed and then set back to its first
        // value, before Save is clicked.
        general.getField("enableIWPPlugins").setValue(!(Boolean) general.getField("enableIWPPlugins").getValue());
        Integer timeout = (Integer) iwp.getField("sessionTimeoutMinutes").getValue();
        iwp.getField("sessionTimeoutMinutes").setValue(timeout + 1);
        iwp.getField("sessionTimeoutMinutes").setValue(timeout);
        find(web.getView(), SaveRevertButtonPanel.class).getSaveButton().click();
        ConfirmationDialog restart = (ConfirmationDialog) ui.getWindows().stream()
                .filter(w -> w instanceof ConfirmationDialog).findFirst().get();
        // Cancel declines the restart that the confirmation asks for.
        button(restart, restart.getCancelButtonCaption()).click();
    }

    @Test
    @Order(18)
    void aboutShowsTheVersionAndTheLicenceWarningStays() throws Exception {
        AdminConsoleApplication ui = loggedIn();
        for (Component c : all(ui.getAdminConsoleView())) {
            if (c instanceof MenuBar) {
                for (MenuBar.MenuItem top : ((MenuBar) c).getItems()) {
                    // Top items without a submenu return null from getChildren, which is replaced
                    // by an empty list.
                    for (MenuBar.MenuItem item : top.getChildren() == null ? new ArrayList<MenuBar.MenuItem>() : top.getChildren()) {
                        if (item.getText().equals(ui.string("HelpMenu_About"))) {
                            item.getCommand().menuSelected(item);
                        }
                    }
                }
            }
        }
        Window about = ui.getWindows().stream().filter(w -> ui.string("About_Title").equals(w.getCaption())).findFirst().get();
        // About_Version is filled in with the running version string and must appear among the
        // dialog's labels.
        assertTrue(texts(about).contains(ui.string("About_Version", VersionNumber.getVersionNumber().getVersionString())));
        about.close();

        // the database server has no licence key: the navigator warns, and the key entered from there is refused
        String expired = ui.getLocalizedString("License_Expired_Navigation_Caption", "#");
        // Only the text before the # placeholder is compared, since the number filled in there
        // varies.
        assertTrue(texts(ui.getAdminConsoleView()).contains(expired.substring(0, expired.indexOf('#'))));
        button(ui.getAdminConsoleView(), ui.string("License_Expired_Navigation_Button")).click();
        UpdateLicenseKeyDialog dialog = (UpdateLicenseKeyDialog) ui.getWindows().stream()
                .filter(w -> w instanceof UpdateLicenseKeyDialog).findFirst().get();
        Form form = find(dialog, Form.class);
        form.getField("name").setValue("Owner");
        TextField key = (TextField) form.getField("licenseKey");
        // as the browser types it
        Map<String, Object> typed = new HashMap<>();
        typed.put("text", "ABCDE-FGHIJ-KLMNO-PQRST");
        // 23 is the length of the typed key, so the cursor sits at its end.
        typed.put("c", 23);
        key.changeVariables(key, typed);
        key.setValue("ABCDE-FGHIJ-KLMNO-PQRST");
        button(dialog, ui.string("Common_Update")).click();
        // The refusal arrives as an error on the form, which is waited for.
        waitFor(() -> form.getComponentError() != null, 20);
        assertEquals(LicenseType.INVALID, prefs.getLicenseType());
        // The refused key leaves the dialog open.
        assertTrue(ui.getWindows().contains(dialog));
        dialog.close();
        // After the dialog closes, the navigator's licence button stays visible.
        assertTrue(field(ui.getAdminConsoleView(), Button.class, ui.string("License_Expired_Navigation_Button")).isVisible());
    }
}
