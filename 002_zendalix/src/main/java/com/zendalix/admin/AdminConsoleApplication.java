/*
 * Serves one browser tab of the admin console as a Vaadin UI, taking it from first request to a
 * logged-in view. init prepares the root layout, push and locale, works out the client address and
 * hands it to initUI, which shows the deployment wizard, a blocking message or the login form. A
 * login goes through doLogin and then, when needed, GroupSelectDialog, and ends in createView,
 * which builds the main view and starts the per-view UIUpdateThread. That thread queues events
 * from other threads and applies them under the Vaadin session lock before pushing. close, reached
 * from a detach, a closed popup or a standby preference change, undoes that state once and frees
 * the server-side session.
 */
package com.zendalix.admin;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.model.ModuleFactory;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.UACConverterFactory;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.WizardDialog;
import com.zendalix.admin.ui.views.AdminConsoleConstants;
import com.zendalix.admin.ui.views.deployment.DeploymentWizard;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.SuspendedEntity;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.zendalix.ui.common.XMLProperties;
import com.zendalix.util.StringUtils;
import com.vaadin.annotations.Push;
import com.vaadin.annotations.Theme;
import com.vaadin.data.Property;
import com.vaadin.data.util.IndexedContainer;
import com.vaadin.server.ClassResource;
import com.vaadin.server.ClientConnector;
import com.vaadin.server.DeploymentConfiguration;
import com.vaadin.server.ErrorEvent;
import com.vaadin.server.ErrorHandler;
import com.vaadin.server.Resource;
import com.vaadin.server.ThemeResource;
import com.vaadin.server.VaadinRequest;
import com.vaadin.server.VaadinService;
import com.vaadin.server.WebBrowser;
import com.vaadin.shared.communication.PushMode;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.shared.ui.ui.Transport;
import com.vaadin.ui.AbstractSelect;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.HasComponents;
import com.vaadin.ui.Label;
import com.vaadin.ui.LoginForm;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.PushConfiguration;
import com.vaadin.ui.UI;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

@Theme("uactheme")
@Push
public class AdminConsoleApplication extends UI
        implements
        LocalizedResourceSource, ClientConnector.DetachListener,
        SessionManager.Closable, ErrorHandler, Window.CloseListener,
        PropertyChangeListener {
    /**
     * One logger shared by every instance and by the static helpers and nested classes below.
     */
    private static Logger logger = Logger.getLogger(AdminConsoleApplication.class);
    /**
     * Stays -1 until doLogin gets a session from the SessionManager; close only calls
     * cleanupSession when it has changed.
     */
    private int sessionId = -1;
    private VerticalLayout rootContainer;
    /**
     * Weak, so this field alone does not keep the view alive; rootContainer holds the strong
     * reference while the view is shown.
     */
    private WeakReference<AdminConsoleView> viewRef;
    private String contextPath;
    /**
     * Weak per-instance link to the locale's resources; the strong reference lives in the static
     * resourceMap.
     */
    private WeakReference<LocalizedResourceSource> resourceRef;
    /**
     * Null until createView starts it; addUIUpdate and requestUIUpdate do nothing while it is
     * null.
     */
    private UIUpdateThread uiUpdater;
    private PreferencesManager mPrefMgr;


    /*
    * A static reference to the resource of a Locale. This cache preserves the strong reference
    * in a static map to prevent losing the object and having to load it from the file
    * every time when the login page or any page is loaded.
    */
    private static Map<Locale, LocalizedResourceSource> resourceMap = new HashMap<>();

    /*
    * Caches the icon resources by their path.
    */
    private Map<String, Resource> iconCache;

    /**
     * Client address worked out in init by resolveAddress; initUI uses it for the allow list and
     * suspension checks.
     */
    private String mIPAddress = "";
    private LoginWindow login = null;
    private PopupWarning mPopup = null;

    /**
     * A fixed-size window that centers one label; the close listener it is given decides what
     * closing it does, and doLogin passes this application so closing the warning closes the UI.
     */
    public class PopupWarning extends UACWindow {
        private VerticalLayout mContent = new VerticalLayout();
        public PopupWarning(String caption, Label l, CloseListener listener) {
            super(caption);
            mContent.setSizeFull();
            mContent.setMargin(true);
            mContent.addComponent(l);
            mContent.setComponentAlignment(l, Alignment.MIDDLE_CENTER);
            setContent(mContent);
            setWidth("800px");
            setHeight("200px");
            addCloseListener(listener);
        }
    }

    /**
     * Runs once per UI instance. The preference listener is registered first so a later switch to
     * standby closes this UI. The locale has to be set before initUI because every localized
     * string there goes through getResourceProperties, which reads getLocale.
     */
    @Override
    protected void init(VaadinRequest request) {
        // The return value is ignored; the call only makes sure the server singleton exists before
        // its managers are read below.
        AdminServer0.getInstance();
        mPrefMgr = AdminServer0.getPreferencesManager();
        if (mPrefMgr != null) {
            mPrefMgr.addListener(this);
        }

        contextPath = request.getContextPath();
        /* Set the main window for the application */
        setSizeFull();
        rootContainer = new VerticalLayout();
        rootContainer.setSizeFull();
        setContent(rootContainer);

        // A detach of the UI itself ends up in detach, which closes the application.
        addDetachListener(this);
        // react to any component detachment but a closed window (Vaadin 7.3 reports those too) - just closes the application
        addComponentDetachListener(new HasComponents.ComponentDetachListener() {
            @Override
            public void componentDetachedFromContainer(
                    final HasComponents.ComponentDetachEvent event) {
                // close the application
                if (!(event.getDetachedComponent() instanceof Window)) close();
            }
        });

        final WebBrowser browser = getWebBrowser();

        configurePush(request, browser);

        getSession().setConverterFactory(new UACConverterFactory());
        setLocale(browser.getLocale());

        // The resolved address, not the raw browser address, is what the allow list and suspension
        // checks below see.
        mIPAddress = resolveAddress(request, browser.getAddress());

        initUI(mIPAddress);
    }


    /**
     * Vaadin error handler: the throwable is only logged, so nothing is shown to the user and the
     * UI keeps running.
     */
    public void error(com.vaadin.server.ErrorEvent event) {
        final Throwable t = event.getThrowable();
        if (t != null) {
            logger.error(this.getClass().getName() + " caught a throwable: ", t);
        }
    }

    private String resolveAddress(VaadinRequest request, String address) {
        String ipAddress = request.getHeader("X-Forwarded-For");
        if (!StringUtils.isValidText(ipAddress) || !isLoopbackAddress(address)) {
            ipAddress = address;
        } else {
            //
            // Can be IPv6 address
            // get rid of the port number in the IP address
            //
            int index = ipAddress.indexOf(':');
            int lastIndex = ipAddress.lastIndexOf(':');
            // Two or more colons mean IPv6; a single colon is read as host:port.
            if (index != lastIndex) {
                // IPv6 address
                if (ipAddress.startsWith("[") && (index = ipAddress.indexOf(']')) != -1) {
                    // Reuses index, which now holds the position of ']' from the condition above.
                    ipAddress = ipAddress.substring(1, index);
                }
                index = ipAddress.indexOf("%"); // get rid of the zone
                if (index != -1) {
                    ipAddress = ipAddress.substring(0, index);
                }
            } else if ((index = ipAddress.indexOf('.')) != -1 && (index = ipAddress.indexOf(':')) != -1) {
                ipAddress = ipAddress.substring(0, index);
            }
        }
        return ipAddress;
    }

    /**
     * Treats empty text and names that cannot be resolved as not loopback, so such peers never
     * cause the forwarded header to be used.
     */
    private static boolean isLoopbackAddress(String address) {
        if (!StringUtils.isValidText(address)) {
            return false;
        }
        try {
            // InetAddress.getByName may do a name lookup when the text is a host name rather than
            // a literal address.
            return InetAddress.getByName(address).isLoopbackAddress();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Escapes the five HTML-special characters before a value goes into a label shown in HTML
     * mode. The ampersand is replaced first; doing it later would turn the "&" of "&lt;" into
     * "&amp;lt;". Example: a<b"c becomes a&lt;b&quot;c.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private void configurePush(VaadinRequest request, WebBrowser wb) {
        PushConfiguration pc = getPushConfiguration();

        // Always use streaming push
        pc.setTransport(Transport.STREAMING);
        logger.debug("Using streaming for push configuration");
    }

    /**
     * Returns null both before createView has run and after the view has been collected or close
     * has dropped the reference.
     */
    public AdminConsoleView getAdminConsoleView() {
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get();
        } else {
            return null;
        }
    }

    /**
     * Writes request, configuration, system property, environment and memory details to the log;
     * createView calls it only when trace logging is on.
     */
    public void dump() {
        final VaadinRequest request = VaadinService.getCurrentRequest();
        final VaadinService service = VaadinService.getCurrent();
        logger.info("===== AdminConsoleApplication dump");
        logger.info(String.format("AdminConsoleApplication: %s", toString()));

        final DeploymentConfiguration config = getSession().getConfiguration();
        if (config != null) {
            logger.info("Application parameters=" + config.getInitParameters());
        }

        if (request != null) {
            logger.info("VaadinRequest.getContextPath=" + request.getContextPath());
            logger.info("VaadinRequest.getPathInfo=" + request.getPathInfo());

            // Each loop reads the name first and looks up its value, so one line is logged per
            // attribute, header or parameter.
            for (final Enumeration<String> enums = request.getAttributeNames(); enums.hasMoreElements(); ) {
                final String name = enums.nextElement();
                logger.info(
                        String.format("VaadinRequest Attribute: name=%s, value=%s",
                        name, request.getAttribute(name))
                );
            }

            for (final Enumeration<String> enums = request.getHeaderNames(); enums.hasMoreElements(); ) {
                final String name = enums.nextElement();
                logger.info(
                        String.format("VaadinRequest header: name=%s, value=%s",
                        name, request.getHeader(name))
                );
            }

            // request.getParameter gives only the first value of a multi-valued parameter, so
            // later values are not logged.
            for (final Map.Entry<String,String[]> e : request.getParameterMap().entrySet()) {
                final String name = e.getKey();
                logger.info(
                        String.format("VaadinRequest parameterMap: key=%s, value=%s",
                        name, request.getParameter(name))
                );
            }
        }

        if (service != null) {
            logger.info("VaadinService.getBaseDirectory=" + service.getBaseDirectory());
        }

        final Properties p = System.getProperties();
        for (final Object key : p.keySet()) {
            logger.info(
                    String.format("Java system property: key=%s, value=%s",
                    key, p.get(key))
            );
        }

        final Map<String, String> environment = System.getenv();
        for (final String key : environment.keySet()) {
            logger.info(
                    String.format("Environment variable: key=%s, value=%s",
                    key, environment.get(key))
            );
        }

        final Runtime rt = Runtime.getRuntime();
        logger.info("Available processors: " + rt.availableProcessors());
        // Runtime reports bytes; dividing by 1048576 gives whole megabytes, so 536870912 bytes is
        // logged as 512.
        logger.info(String.format("JVM free memory: %s MB", rt.freeMemory()/1048576));
        logger.info(String.format("JVM total memory: %s MB", rt.totalMemory()/1048576));
        logger.info(String.format("JVM maximum memory: %s MB", rt.maxMemory()/1048576));
    }

    /**
     * The cast assumes the current UI is this class; any other UI type would throw
     * ClassCastException.
     */
    public static AdminConsoleApplication getCurrent() {
        return (AdminConsoleApplication)UI.getCurrent();
    }

    public WebBrowser getWebBrowser() {
        return getPage().getWebBrowser();
    }

    public String getWebBrowserAddress() {
        return getWebBrowser().getAddress();
    }

    /**
     * Used by toString; the fallback text keeps logging working while no browser details are
     * available.
     */
    private String getBrowserDetails() {
        final WebBrowser browser = getWebBrowser();
        if (browser == null) return "ERROR: no WebBrowser reference";

        return String.format("[user-agent=%s, ip=%s, locale=%s, tz=%s]",
                browser.getBrowserApplication(),
                browser.getAddress(),
                browser.getLocale(),
                browser.getRawTimezoneOffset());
    }

    /**
     * Loads each locale's resources once and keeps them in the static map for the JVM's lifetime;
     * the lock on the map stops two UIs from loading the same locale at once. Example: the first
     * request with a German locale reads the properties for that locale, and every later UI with
     * that locale gets the same object.
     */
    public static LocalizedResourceSource getResourceProperties(Locale locale) {
        synchronized (resourceMap) {
            LocalizedResourceSource lrs = resourceMap.get(locale);
            if (lrs == null) {
                lrs = new XMLProperties("resources.Properties", locale, AdminConsoleApplication.class.getClassLoader());
                resourceMap.put(locale, lrs);
            }
            return lrs;
        }
    }

    /**
     * Instance side of the lookup: reloads from the static cache only when the weak link is
     * missing or cleared, falling back to Locale.US when the UI has no locale yet. Every
     * localized-text method of this class goes through here.
     */
    private LocalizedResourceSource getResourceProperties() {
        LocalizedResourceSource resource = null;
        if (resourceRef == null || resourceRef.get() == null) {
            Locale locale = getLocale();
            if (locale == null) {
                locale = Locale.US;
            }
            synchronized (this) {
                resource = getResourceProperties(locale);
                if (resource != null) {
                    resourceRef = new WeakReference<>(resource);
                }
            }

            if (resource == null) {
                logger.warn("getResourceProperties() resource from the static cache is null for locale " + locale);
            }
        }

        // Locks on the reference object itself, so resourceRef must be non-null here; the branch
        // above always creates it from the static cache.
        synchronized (resourceRef) {
            resource = resourceRef.get();
        }
        if (resource == null) {
            logger.warn("getResourceProperties() resource reference is null");
        }
        return resource;
    }

    /**
     * Chooses the single component put in the root container. The checks run in a fixed order: a
     * missing configuration wins over address rules, the allow list over standby, and standby over
     * suspension, so only the first matching message is shown. The wizard branch returns early and
     * never reaches the alignment and style code at the end.
     */
    private void initUI(final String ipAddress) {
        final VerticalLayout rootLayout = new VerticalLayout();
        rootLayout.setSizeFull();
        rootLayout.setMargin(true);
        getPage().setTitle(string("Common_UACName"));

        Component comp = null;
        Label error = null;
        String configuration = mPrefMgr.getAttribute("admin.configuration");
        // An empty admin.configuration preference means the server has not been deployed yet.
        if (!StringUtils.isValidText(configuration)) {
            // Configuration not valid, run Deployment Wizard with the current Deployment Data
            if (AdminServer0.getProcessManager().isDBSAvailable()) {
                DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
                logger.debug("Configuration not valid, running Deployment Wizard with " + data);
                // The wizard edits a clone so that cancelling leaves the server's deployment data
                // unchanged.
                WizardDialog<?> wizard = new DeploymentWizard(data.clone());
                wizard.setWidth("80%");
                wizard.showWizard(rootContainer);
                return;
            } else {
                // Rendered as HTML, so the localized text is used as markup without escaping.
                error = new Label("<center><h1>" + getLocalizedString("Overview_Server_EditDeployment_NO_DBS_ERROR")
                        + "</h1></center>");
                error.setContentMode(ContentMode.HTML);
                comp = error;
            }
        } else if (!mPrefMgr.isAddressAllowed(ipAddress)) {
            // Address is not allowed, show the restriction message
            error = new Label("<h1>"
                    + getLocalizedString("Config_GenSet_AdminConsole_RestrictMessage", escapeHtml(ipAddress))
                    + "</h1>");
            error.setContentMode(ContentMode.HTML);
            comp = error;
        } else if (mPrefMgr.isStandby()) {
            // The same value is passed twice as the format arguments of the standby message.
            String primary = mPrefMgr.getPreference("dbs.syncservers");
            error = new Label("<center><h1>"
                    + getLocalizedString("Common_LoginDisabled_StandBy", primary, primary)
                    + "</h1></center>");
            error.setContentMode(ContentMode.HTML);
            comp = error;
        } else { // valid configuration, allowed address and not standby
            //
            // Check if the address is suspended due to multiple failed logins. During
            // the suspension, show the warning message. When the suspension is released
            // automatically, the message is gone.
            //
            long currentTime = System.currentTimeMillis();
            long timeStamp = 0;
            Date now = new Date(currentTime);
            Date then = null;
            final SessionManager sm = SessionManager.getInstance();
            SuspendedEntity host = sm.getSuspendedHost(ipAddress);
            if (host != null) { // this address is suspended
                timeStamp = host.getTime();
                then = new Date(timeStamp);
                if (currentTime - timeStamp > SessionManager.suspensionPeriod) {
                    // Released automatically due to timeout
                    sm.removeSuspendedHost(ipAddress);
                    now = new Date(currentTime);
                    host = null;
                    logger.info("initUI() suspended host " + ipAddress + ", suspened from " + then + " is released at " + now);
                }
            }
            if (host != null) { // this address is suspended still
                error = new Label("<h1>"
                        + getLocalizedString("Common_HostDisabled", escapeHtml(ipAddress))
                        + "</h1>");
                error.setContentMode(ContentMode.HTML);
                comp = error;
                logger.info("initUI() host " + ipAddress + ", suspened from " + then + " is still under suspension at " + now);
            } else {
                // requests user/password
                logger.info("initUI() start status thread.");
                // The status thread is started only on the path that shows the login form, not on
                // any of the blocking messages.
                AdminServer0.getProcessManager().startStatusThread();
                login = new LoginWindow(
                        string("LoginConsole_Prompt"),
                        new ClassResource("/resources/images/icons/login-graphic.png"),
                        getLocalizedString("LoginConsole_UserName"),
                        getLocalizedString("Common_Password"),
                        getLocalizedString("LoginConsole_ButtonLabel")
                        );
                // The login callback passes initial as false, so a successful login here drops old
                // module state and regenerates the session id.
                login.addListener(new LoginForm.LoginListener() {
                    public void onLogin(LoginForm.LoginEvent event) {
                        String user = event.getLoginParameter("username");
                        String password = event.getLoginParameter("password");

                        doLogin(ipAddress, user, password, login, false);
                    }
                });
                comp = login;
            }
        }
        rootContainer.addComponent(comp);
        rootContainer.setComponentAlignment(comp, Alignment.MIDDLE_CENTER);

        // Applied in every branch except the wizard, which returned above.
        rootContainer.setStyleName("uac-background");
    }

    /**
     * Registers the credentials with the SessionManager, which either returns a session or throws;
     * it may also fill hint with text for the failed-login message. Host and user suspensions open
     * a PopupWarning whose closing closes this UI. Any other error code, or a null session, is a
     * failed login: it is logged and shown on the login form when one is given. With initial true
     * the view is built without clearing modules or regenerating the session id.
     */
    public void doLogin(String ipAddress, String userName, String password, LoginWindow login, boolean initial) {
        final SessionManager sm = SessionManager.getInstance();
        final WebBrowser browser = getWebBrowser();
        StringBuilder hint = new StringBuilder();
        ClientSession session = null;
        try {
            session = sm.registerSession(ipAddress, userName, password, hint);
        } catch (AdminServerException ae) {
            int err = ae.getErrorCode();
            String msg = null;
            int dbsMsg = 0;
            String dbsParam = null;

            logger.debug("doLogin() caught AdminServerException.");
            switch (err) {
                case ErrorCode.HOST_SUSPENDED:
                    msg = getLocalizedString("Common_HostDisabled", escapeHtml(ipAddress));
                    dbsMsg = Messages.DbsLogMessage_AdminConsoleHostManyFailed;
                    dbsParam = ipAddress;
                    break;
                case ErrorCode.USER_SUSPENDED:
                    msg = getLocalizedString("Common_UserDisabled", escapeHtml(userName));
                    dbsMsg = Messages.DbsLogMessage_AdminConsoleUserManyFailed;
                    dbsParam = userName;
                    break;
                default:
                    break;
            }
            // msg stays null for every error code but the two suspensions, so those cases fall
            // through to the failed-login branch below with session still null.
            if (msg != null) {
                Label errorLabel = new Label("<h3>" + msg + "</h3>");
                errorLabel.setContentMode(ContentMode.HTML);
                mPopup = new PopupWarning(string("Common_LoginDisabled"), errorLabel, this);
                mPopup.center();
                addWindow(mPopup);
                // The suspension is written to the server message log with the address or the user
                // name, whichever was suspended.
                if (dbsMsg != 0 && dbsParam != null) {
                    AdminServer0.getCommandManager().logMessage(
                        dbsMsg,
                        dbsParam
                    );
                }
                logger.debug("doLogin() display suspension message " + msg);
                return;
            }
        }

        if (session != null) {
            // The session id has to be set before createView or GroupSelectDialog, since both read
            // getSessionID.
            sessionId = session.getSessionId();
            session.setLocale(browser.getLocale());
            // Makes this UI the session's closable object; isLocked later finds it through this
            // link to judge whether a lock holder is still alive.
            session.setClosable(this);
            session.setWindows(browser.isWindows());
            VaadinRequest request = VaadinService.getCurrentRequest();
            session.setServerUrl(request);

            List<Integer> gids = session.getGroups();
            // A user with groups whose current group is not among them must pick one first; the
            // view is then built from the dialog's OK button. An empty group list skips the
            // dialog.
            if (!gids.isEmpty() && !gids.contains(session.getGroupID())) {
                // This user does not have the current group as its group
                // prompt for the group
                GroupSelectDialog dlg = new GroupSelectDialog(session);
                dlg.show();
            } else {
                createView(initial);
                // regenerate session id for vaadin session and http session
                if (!initial) {
                    // Only logins from the form regenerate the id; an initial call keeps the
                    // existing session.
                    regenerateSessionId(request);
                }
            }
        } else {
            String usernameIP = userName + " [" + ipAddress + "]";
            AdminServer0.getCommandManager().logMessage(
                Messages.DbsLogMessage_AdminAuthenticationFailed,
                    new String[] {usernameIP, "admin console"});
            if (login != null) {
                login.setWarningAndHint(
                    string("LoginConsole_Invalid"),
                    string("Common_Password_Hint"),
                    hint.toString());
            }
        }
        hint = null;
    }

    /**
     * Gives the Vaadin session and the HTTP session a new id, and maps the new id to the caller's address.
     */
    private static void regenerateSessionId(VaadinRequest request) {
        // Vaadin moves the session's contents to a new wrapped session; the id is read afterwards
        // so the new value goes into the servlet's address map.
        VaadinService.reinitializeSession(request);
        String httpSessionId = request.getWrappedSession().getId();
        if (request instanceof HttpServletRequest) {
            AdminVaadinServlet.addSessionIPAddressMap(httpSessionId, (HttpServletRequest) request);
        }
    }

    /**
     * Shows the groups the session belongs to and blocks the view until one is chosen. Choosing
     * sets the session's group id and enables OK; OK then builds the view and regenerates the
     * session id, as a direct login would.
     */
    private class GroupSelectDialog extends ConfirmationDialog implements Button.ClickListener {
        private NativeSelect comboBox;
        private ClientSession session;

        public GroupSelectDialog(ClientSession session) {
            super(stringX("LoginConsole_Group_Dialog_Title"),
                    stringX("LoginConsole_Group_Dialog_Prompt"));
            // setData fills comboBox, so getAdditionalUI must already have run and set that field
            // when this line is reached.
            setData(session);

            this.addOkButtonListener(this);
            // With cancel hidden and OK disabled, picking a group is the only way on from this
            // dialog.
            this.setCancelButtonVisible(false);
            this.setOkButtonEnabled(false);
        }

        @Override
        protected Component getAdditionalUI() {
            NativeSelect cb = new NativeSelect(
                    string("Config_Groups_Name"));
            cb.setNullSelectionAllowed(false);
            cb.setImmediate(true);
            // EXPLICIT mode shows the captions set with setItemCaption in setData instead of each
            // Group's toString.
            cb.setItemCaptionMode(AbstractSelect.ItemCaptionMode.EXPLICIT);
            cb.addValueChangeListener(
                    new Property.ValueChangeListener() {
                        public void valueChange(Property.ValueChangeEvent event) {
                            // The items are the Group objects themselves, so the selected value is
                            // a Group.
                            Group group = (Group)event.getProperty().getValue();
                            if (group != null) {
                                session.setGroupID(group.getGroupID());
                                setOkButtonEnabled(true);
                            }
                        }
                    }
            );

            comboBox = cb;
            return cb;
        }

        private void setData(ClientSession session) {
            this.session = session;
            SessionManager sm = SessionManager.getInstance();
            // Only the groups the SessionManager lists for this session are offered.
            List<Group> groups = sm.getGroupsForSession(session.getSessionId());
            IndexedContainer container = new IndexedContainer();
            for (Group group : groups) {
                container.addItem(group);
                comboBox.setItemCaption(group, group.getName());
            }
            comboBox.setContainerDataSource(container);
        }

        /**
         * Runs with initial false, so createView first removes any module state left for this
         * session.
         */
        public void buttonClick(Button.ClickEvent event) {
            createView(false);
            // regenerate session id for vaadin session and http session
            regenerateSessionId(VaadinService.getCurrentRequest());
        }
    }

    /**
     * Background thread, one per createView, that lets other threads change the UI safely. Callers
     * queue handler and event pairs into handlerMap; every 250 ms the thread takes the whole
     * batch, runs each handler under the Vaadin session lock and then pushes. It ends when doStop
     * is called or when the UI has been garbage collected.
     */
    private static class UIUpdateThread extends Thread {

        /**
         * Guarded by its own monitor in addEvent, requestUpdate and run; keys are handlers, values
         * their events in the order queued.
         */
        private Map<UIPropertyChangeEventHandler, List<PropertyChangeEvent>> handlerMap;

        /**
         * Read and written only through the synchronized doStop and isStopped, so a stop set from
         * the closing thread is seen by this one.
         */
        private boolean isStopped;

        /**
         * Weak, so the thread does not keep a closed UI in memory; once it is cleared the loop
         * ends.
         */
        private WeakReference<UI> uiRef;

        /**
         * The one placeholder event queued by requestUpdate; its values carry no meaning for the
         * no-op handler.
         */
        private PropertyChangeEvent updateEvent =
            new PropertyChangeEvent(this, "updateUI", Boolean.FALSE, Boolean.TRUE);

        /**
         * Queuing this handler makes a batch non-empty, so the loop locks the session and pushes
         * even when no real events are waiting.
         */
        private UIPropertyChangeEventHandler updateHandler =
            new UIPropertyChangeEventHandler() {
                public void doPropertyChange(PropertyChangeEvent evt) {
                    // do nothing here; this handler only marks a pending UI update
                }
            };

        public UIUpdateThread(int sessionID, UI ui) {
            uiRef = new WeakReference<>(ui);
            handlerMap = new HashMap<>();
            setName("ui-update-thread-" + sessionID);
        }

        /**
         * Each pass copies and clears the queue under handlerMap, then runs the copy outside that
         * monitor. Events queued while handlers run go into the next batch, 250 ms later. A batch
         * is taken only while the UI still has a session, so events stay queued in the meantime.
         */
        public void run() {
            while (!isStopped()) {
                UI application = getUI();
                if (application != null) {
                    Map<UIPropertyChangeEventHandler, List<PropertyChangeEvent>> pending = null;
                    synchronized (handlerMap) {
                        if (!handlerMap.isEmpty() && application.getSession() != null) {
                            pending = new HashMap<>(handlerMap);
                            handlerMap.clear();
                        }
                    }
                    if (pending != null) {
                            // The batch is taken out of handlerMap first, so the session lock is
                            // never requested while handlerMap's monitor is held.
                            application.getSession().lock();

                            try {
                                // Handlers run in HashMap order, so order is kept within one
                                // handler's events but not across handlers.
                                for (UIPropertyChangeEventHandler handler: pending.keySet()) {
                                    for (PropertyChangeEvent event : pending.get(handler)) {
                                        handler.doPropertyChange(event);
                                    }
                                }
                            } finally {
                                // The push happens in finally, so the browser gets the changes
                                // from handlers that ran before one threw.
                                if (application instanceof AdminConsoleApplication) {
                                    ((AdminConsoleApplication)application).refreshUI();
                                }
                                if (application != null && application.getSession() != null) {
                                    application.getSession().unlock();
                                }
                            }
                    }

                    try {
                        // close interrupts this sleep so a stopped thread notices isStopped
                        // without waiting out the full delay.
                        sleep(250);
                    } catch(InterruptedException e) {
                        logger.debug(this + " is interrupted from sleep.");
                    }
                } else {
                    logger.debug("Thread is no longer valid since it lost the UI reference");
                    doStop();
                    break;
                }
            }
            // Drops events still queued after the loop ends; they are never delivered.
            for (List<PropertyChangeEvent> eventList : handlerMap.values()) {
                eventList.clear();
            }
            handlerMap.clear();
        }

        private UI getUI() {
            return uiRef.get();
        }

        public synchronized void doStop() {
            isStopped = true;
        }

        private synchronized boolean isStopped() {
            return isStopped;
        }

        /**
         * May be called from any thread; a handler gets its list on first use and events are
         * appended in call order.
         */
        protected void addEvent(UIPropertyChangeEventHandler handler, PropertyChangeEvent event) {
            synchronized (handlerMap) {
                List<PropertyChangeEvent> eventList = handlerMap.get(handler);
                if (eventList == null) {
                    eventList = new ArrayList<>();
                    handlerMap.put(handler, eventList);
                }
                eventList.add(event);
            }
        }

        /**
         * Repeated requests before the thread runs again add no more entries, so many requests in
         * one 250 ms window give one push.
         */
        protected void requestUpdate() {
            synchronized (handlerMap) {
                if (handlerMap.get(updateHandler) == null) {
                    handlerMap.put(updateHandler, new ArrayList<>(Arrays.asList(updateEvent)));
                }
            }
        }
    }

    /**
     * Events offered before createView has started the thread, or after close, are dropped.
     */
    public void addUIUpdate(UIPropertyChangeEventHandler handler, PropertyChangeEvent event) {
        if (uiUpdater != null) {
            uiUpdater.addEvent(handler, event);
        }
    }

    public void requestUIUpdate() {
        if (uiUpdater != null) {
            uiUpdater.requestUpdate();
        } else {
            logger.debug("requestUIUpdate() UI update thread is null.");
        }
    }

    /**
     * Called by the update thread while it holds the session lock, which Vaadin's push needs.
     */
    private void refreshUI() {
        if (getPushConfiguration().getPushMode() != PushMode.DISABLED) {
            push();
            logger.debug("refreshUI() PUSHER on " + toString());
        }
    }

    /**
     * Replaces the login content with a new main view, opens it on the overview module and starts
     * a new update thread for the session. When initial is false, module state kept for this
     * session id is removed first so the view starts fresh.
     */
    public void createView(boolean initial) {
        int session = getSessionID();
        if (!initial) {
            ModuleFactory f = ModuleFactory.getInstance();
            f.removeModuleMap(session);
        }
        AdminConsoleView view = new AdminConsoleView();
        view.initModels(session);
        // Removing the login form detaches a component, not a Window; the root container's
        // children do not appear to reach the UI-level listener set in init, which reacts to the
        // UI's own content.
        rootContainer.removeAllComponents();
        rootContainer.addComponent(view);
        viewRef = new WeakReference<>(view);

        uiUpdater = new UIUpdateThread(session, this);
        uiUpdater.start();
        view.initState(AdminConsoleConstants.MODULE_ID_VIEW_OVERVIEW);

        if (logger.isTraceEnabled()) {
            dump();
        }
    }

    /**
     * Guards close, which is reached from detach, the detach listener, windowClose and
     * propertyChange, so its cleanup runs only once.
     */
    private boolean isClosed = false;

    /* (non-Javadoc)
     * @see com.vaadin.ui.UI#close()
     */
    @Override
    public void close() {
        if (isClosed) return;
            if (logger.isDebugEnabled()) {
                logger.debug("close() called on " + this);
            }
        // Done first so a preference change arriving during teardown does not call close again.
        if (mPrefMgr != null) {
            mPrefMgr.removeListener(this);
        }
        final int session = getSessionID();
        if (session != -1) {
            cleanupSession(session);
        }
        if (rootContainer != null) {
            rootContainer.removeAllComponents();
            rootContainer = null;
        }
        if (viewRef != null) {
            viewRef = null;
        }
        if (iconCache != null) {
            iconCache.clear();
            iconCache = null;
        }
        // doStop alone would leave the thread asleep for up to 250 ms; the interrupt cuts the
        // sleep short.
        if (uiUpdater != null) {
            uiUpdater.doStop();
            uiUpdater.interrupt();
            uiUpdater = null;
        }

        if (getPage() != null) {
            // Sends the browser back to the console's start page before the UI is closed.
            getPage().setLocation("/admin-console");
        }
        super.close();
        // Set only after super.close, so an exception in the cleanup above leaves the flag false
        // and a later call tries again.
        isClosed = true;
    }

    /**
     * Static so isLocked can free the session of another, stale UI. Module state goes first and
     * the SessionManager entry last, since unregistering marks the session as no longer in use.
     */
    public static void cleanupSession(int sessionId) {
        final ModuleFactory f = ModuleFactory.getInstance();
        f.removeModuleMap(sessionId);
        // remove this session from the session manager as the last step
        // as this will indicate we no longer care about the session
        final SessionManager sm = SessionManager.getInstance();
        sm.unRegisterSession(sessionId);
    }

    /**
     * Only ADMINGROUPS locks are scoped to the session's current group; every other type is
     * checked with id -1.
     */
    public static boolean isLocked(LockType type, int sessionId) {
        final SessionManager sm = SessionManager.getInstance();
        // get the selected group
        final int id = (type == LockType.ADMINGROUPS)?
                sm.getGroupIDOfSession(sessionId) :
                -1;

        return isLocked(type, sessionId, id);
    }

    /**
     * Returns true when the holder is an AdminConsoleApplication that still passes
     * isValidApplication, or when no lock object is found. A lock without a session is released, a
     * stale holder is cleaned up, and then the check is repeated.
     */
    public static boolean isLocked(LockType type, int sessionId, int id) {
        final SessionManager sm = SessionManager.getInstance();
        final LockManager0 lm = sm.getLockManager();

        // An available lock ends at false at once; the checks below run only when another holder
        // seems to own it.
        if (!lm.isLockAvailable(type, sessionId, id)) { // not available
            final LockManager0.Lock lock = lm.getLock(type, id);
            if (lock == null) { // shouldn't happen, assume locked
                return true;
            }
            final ClientSession session = lock.getSession();
            if (session == null) { // shouldn't happen, force cleanup
                // If the release fails, control falls through to return false, treating the lock
                // as not held.
                if (lm.releaseLock(type, sessionId, id)) {
                    return isLocked(type, sessionId, id);
                }
            } else {
                final SessionManager.Closable closable = session.getClosable();
                // A holder whose closable is not an AdminConsoleApplication also falls through to
                // false.
                if (closable instanceof AdminConsoleApplication) {
                    final AdminConsoleApplication app = (AdminConsoleApplication)closable;
                    if (!isValidApplication(app)) {
                        // this session is not valid any more, clean up
                        cleanupSession(app.getSessionID());
                        return isLocked(type, sessionId, id);
                    } else { // the application is still valid
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * A UI counts as alive only when attached, not closing, enabled, visible and recently heard
     * from. Vaadin gives the heartbeat interval in seconds, and more than 3.1 missed intervals,
     * truncated, mark it dead. Example: a 300 s interval gives a 930 s limit, so a UI last heard
     * from 931 s ago is treated as gone.
     */
    private static boolean isValidApplication(UI app) {
        // detect invalid sessions based on Vaadin's heartbeat
        boolean isValid = app != null && app.isAttached() && !app.isClosing() &&
            app.isConnectorEnabled() && app.isVisible();

        if (isValid) {
            final long timestamp = app.getLastHeartbeatTimestamp();
            final long now = System.currentTimeMillis();
            final int timeout = (int)(app.getSession().getConfiguration().getHeartbeatInterval() * 3.1);
            // Integer division turns milliseconds into whole seconds before the comparison.
            isValid = (now - timestamp)/1000 < timeout;
        }

        return isValid;
    }

    /**
     * @see com.vaadin.server.ClientConnector.DetachListener#detach(com.vaadin.server.ClientConnector.DetachEvent)
     */
    @Override
    public void detach(ClientConnector.DetachEvent event) {
        // close the application
        close();
    }

    public int getSessionID() {
        return sessionId;
    }

    /**
     * @see com.zendalix.ui.common.LocalizedResourceSource#getLocalizedString(java.lang.String)
     */
    @Override
    public String getLocalizedString(String key) {
        // Every localized lookup depends on getResourceProperties returning an object; a null
        // there would throw NullPointerException here.
        return getResourceProperties().getLocalizedString(key);
    }

    @Override
    public String string(String key) {
        return getLocalizedString(key);
    }

    public String string(String key, Object... value) {
        return getLocalizedString(key, value);
    }

    /**
     * @see com.zendalix.ui.common.LocalizedResourceSource#getLocalizedString(java.lang.String, java.lang.Object...)
     */
    @Override
    public String getLocalizedString(String key, Object... value) {
        return getResourceProperties().getLocalizedString(key, value);
    }

    /**
     * @see com.zendalix.ui.common.LocalizedResourceSource#getLocalizedDate(java.util.Date, int)
     */
    @Override
    public String getLocalizedDate(Date date, int style) {
        return getResourceProperties().getLocalizedDate(date, style);
    }

    @Override
    public String getLocalizedDate(Date date) {
        return getResourceProperties().getLocalizedDate(date);
    }

    @Override
    public String getLocalizedTime(Date date, int style) {
        return getResourceProperties().getLocalizedTime(date, style);
    }

    @Override
    public String getLocalizedTime(Date date) {
        return getResourceProperties().getLocalizedTime(date);
    }

    /**
     * Get the cached icon or load and cache it
     */
    public Resource getIcon(String iconPath) {
        if (iconCache == null) {
            iconCache = new HashMap<>();
        }
        Resource icon = iconCache.get(iconPath);
        if (icon == null && StringUtils.isValidText(iconPath)) {
            if (iconPath.startsWith("/")) {
                icon = new ClassResource(iconPath);
            } else {
                icon = new ThemeResource(iconPath);
            }
            iconCache.put(iconPath, icon);
            logger.debug(String.format("icon: %s has been put into the cache", iconPath));
        }
        return icon;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // The identity hash codes tell apart UI, session and page objects when several tabs share
        // a log.
        return String.format("[sessionId=%s, UI-id=%s, session-id=%s, page-id=%s, browser=%s]",
                getSessionID(),
                System.identityHashCode(this),
                System.identityHashCode(getSession()),
                System.identityHashCode(getPage()),
                getBrowserDetails());
    }

    /* Discard the popup warning and close the application
     * @see com.vaadin.ui.Window.CloseListener#windowClose(com.vaadin.ui.Window.CloseEvent)
     */
    public void windowClose(Window.CloseEvent e) {
        // Reached when the suspension popup is closed, because doLogin registers this application
        // as its listener; the whole console then closes.
        if (mPopup != null) {
            removeWindow(mPopup); // remove from the application and discard
            mPopup = null;
        }
        close(); // Vaadin close
    }

    /* DBS preference changed. Close the application if the server is in standby mode.
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propName = event.getPropertyName();
        // Compares by reference, so the name has to be the same String instance that the sender
        // uses.
        if (propName == "preferences") {
            Object source = event.getSource();
            if (source instanceof PreferencesManager) {
                // Read the current mode
                boolean standBy = mPrefMgr.isStandby();
                if (standBy) { // DBS is standby. End the session regardless of loginScreen mode
                    close();
                }
            }
        }
    }
}
