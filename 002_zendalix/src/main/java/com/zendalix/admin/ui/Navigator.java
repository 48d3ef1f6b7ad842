package com.zendalix.admin.ui;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.AdminConsoleView;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.ConfigurableModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleContainer;
import com.zendalix.admin.ui.views.LicenseKilledDialog;
import com.zendalix.admin.ui.views.UpdateLicenseKeyDialog;
import com.zendalix.admin.util.ClientUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.fmslib.datatype.LicenseInformation;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The Navigator class displays the navigation buttons. It allows selecting the current
 * {@link Module}.
 */
public class Navigator extends VerticalLayout
        implements Button.ClickListener, PropertyChangeListener {
    /**
     * Style for the navigation button.
     */
    private static final String UAC_NAV_BUTTON = "uac-nav-button";

    /**
     * Style for a selected navigation button.
     */
    private static final String UAC_NAV_BUTTON_SELECTED = "uac-nav-button-selected";

    /**
     * Property id constants.
     */
    public final static String PROPERTY_ID = "id";

    public final static String PROPERTY_LABEL = "label";

    private Locale locale;

    /**
     * Keyed by module id; selectModule() looks up buttons here, so only ids passed to setModules()
     * may be selected.
     */
    private Map<Integer, Button> buttons = new HashMap<Integer, Button>();

    private WorkAreaManager workAreaManager;

    private VerticalLayout listSelect;

    private VerticalLayout licenseExpiredBox;

    private UACWindow popupDialog;

    /**
     * Logs under the AdminConsoleView category, not under Navigator.
     */
    private static Logger logger = Logger
            .getLogger(AdminConsoleView.class);

    /**
     * Constructs and sets the sizes.
     */
    public Navigator(WorkAreaManager manager) {
        this.workAreaManager = manager;
        initUI();
    }

    /**
     * Setup the UI part.
     */
    private void initUI() {
        this.setSizeFull();
        listSelect = new VerticalLayout();
        addComponent(listSelect);
        this.setExpandRatio(listSelect, 1);
        this.setStyleName("uac-nav-body");
    }

    /**
     * Sets the list of modules for the navigation buttons.
     * 
     * @param modules the list of modules
     */
    public void setModules(List<Module> modules) {
        // Buttons are appended to the existing list; nothing already added is removed.
        for (Module m : modules) {
            Button b = new Button();
            b.setWidth("100%");
            b.setCaption(m.getLabel());
            // The module id is stored as the button id so that buttonClick() can parse it back
            // into the same id.
            b.setId(String.valueOf(m.getID()));
            b.setStyleName(UAC_NAV_BUTTON);
            b.addClickListener(this);
            buttons.put(m.getID(), b);
            listSelect.addComponent(b);
        }
        // Modules are handed to the work area only after all their buttons exist.
        workAreaManager.setModules(modules);
    }

    /* (non-Javadoc)
     * @see com.vaadin.ui.Button.ClickListener#buttonClick(com.vaadin.ui.Button.ClickEvent)
     */
    public void buttonClick(Button.ClickEvent event) {
        // Only works for buttons created in setModules(), whose id is always a decimal integer.
        Integer i = Integer.parseInt(event.getButton().getId());
        selectModule(i);
    }

    /**
     * The brains behind all this stuff. This selects the Module with the given ID.
     * 
     * @param moduleID The ID of the module to select.
     */
    public void selectModule(int moduleID) {
        // get the previously selected module
        int oldModuleID = workAreaManager.selectModule(moduleID);

        // deselect the old button
        if (oldModuleID != -1 && oldModuleID != 0)
            buttons.get(oldModuleID).removeStyleName(UAC_NAV_BUTTON_SELECTED);

        // select the correct button.
        if (moduleID != -1 && oldModuleID != 0) {
            // A moduleID without a button in the map throws a NullPointerException.
            buttons.get(moduleID).addStyleName(UAC_NAV_BUTTON_SELECTED);

            refreshCurrentView();

            if (logger.isDebugEnabled())
                logger.debug(String.format("selectModule(moduleID=%s), oldModuleID=%s", moduleID,
                        oldModuleID));
        }
    }

    /**
     * Refresh the current view feed it with new data
     */
    public void refreshCurrentView() {
        // Only ConfigurableModule children of a ModuleContainer are re-read, each with a null
        // argument; any other module is left as it is.
        Module m = workAreaManager.getCurrentModule();
        if (m instanceof ModuleContainer) {
            for (Module sub : ((ModuleContainer) m).getModules()) {
                if (sub instanceof ConfigurableModule) {
                    ((ConfigurableModule) sub).readData(null);
                }
            }
        }
    }

    /**
     * Check the status of the license based on the ServerInformation. If the expiration date is
     * approaching or if the key has been killed then possibly show a warning.
     */
    public void checkLicenseStatus() {
        // Get the license information
        ServerInformation info = AdminServer0.getPreferencesManager().getServerInformation();
        // Without server information nothing changes, so an existing banner or dialog stays.
        if (info != null) {
            LicenseInformation licenseInfo = info.getLicenseInfo();
            LicenseInformation.StatusType licenseStatus = licenseInfo.getStatus();
            // NORMAL only acts if a banner is shown. Statuses not named in this chain change
            // nothing.
            if (licenseStatus == LicenseInformation.StatusType.NORMAL // no warning
                    && isLicenseExpiredMessageDisplayed()) {
                removeLicenseExpiredMessage();
            } else if (licenseStatus == LicenseInformation.StatusType.KSEXPIRED) { // upcoming expiration
                // The banner and the dialog need the session to decide whether to offer the Update
                // License Key button or the owner's contact details.
                AdminConsoleApplication app = getAdminConsoleApplication();
                if (app != null) {
                    int sessionId = app.getSessionID();
                    boolean isServerAdmin = SessionManager.getInstance().isServerAdmin(sessionId);
                    showLicenseExpiredMessage(licenseInfo, isServerAdmin);
                }
            } else if (licenseStatus == LicenseInformation.StatusType.KSKILLED
                    || licenseStatus == LicenseInformation.StatusType.HAS_EXPIRED
                    || licenseStatus == LicenseInformation.StatusType.HAS_CONFLICT) {
                AdminConsoleApplication app = getAdminConsoleApplication();
                if (app != null) {
                    int sessionId = app.getSessionID();
                    boolean isServerAdmin = SessionManager.getInstance().isServerAdmin(sessionId);
                    showLicenseKilledDialog(licenseInfo, isServerAdmin);
                }
            }
        }
    }

    /**
     * @return the application's instance of {@link AdminConsoleApplication}
     */
    private AdminConsoleApplication getAdminConsoleApplication() {
        // getUI() is null while this component is detached, so the application of the current
        // thread is used instead.
        AdminConsoleApplication application = (AdminConsoleApplication) getUI();
        if (application == null) {
            application = AdminConsoleApplication.getCurrent();
        }
        return application;
    }

    /**
     * Displays a License Killed dialog to warn the user that the license key and/or code has been
     * killed.
     * 
     * @param licenseInfo the license information
     * @param isServerAdmin whether the user is an server administrator or not
     */
    private synchronized void showLicenseKilledDialog(
            LicenseInformation licenseInfo, boolean isServerAdmin) {
        /*
         * Display the license killed message only if the server's DBS is available.
         */
        if (!AdminServer0.getProcessManager().isDBSAvailable()) {
            // Skipped entirely while the database server is unavailable; a later status check can
            // still show it.
            return; // DBS is off. Does not apply anymore.
        }

        // Create the dialog and add the dialog to the current view.
        if (popupDialog == null) {
            // A non-null popupDialog means one is already open, so at most one killed-license
            // dialog exists at a time.
            popupDialog =
                    new LicenseKilledDialog((AbstractModule) workAreaManager.getCurrentModule(),
                            licenseInfo, isServerAdmin);

            /*
             * Listen for the close event of the dialog so we can clear our reference to it. This
             * lets us create another one if necessary.
             */
            popupDialog.addCloseListener(new Window.CloseListener() {
                @Override
                public void windowClose(Window.CloseEvent e) {
                    // Clearing the reference on close is what lets the next checkLicenseStatus()
                    // open a new dialog.
                    popupDialog = null;
                }
            });

            // Get the application reference to add the popup
            AdminConsoleApplication application = getAdminConsoleApplication();
            if (application != null) {
                application.addWindow(popupDialog);
            }
        }
    }

    /**
     * Add a message to the navigation bar if the license has expired or is about to expire. An
     * Update License Key button is added if the current user is a server admin, otherwise the
     * owner's contact information is shown.
     * 
     * @param licenseInfo the license information
     * @param isServerAdmin whether the user is a server administrator
     */
    private void showLicenseExpiredMessage(LicenseInformation licenseInfo, boolean isServerAdmin) {
        // do nothing if the widget has already been added
        if (isLicenseExpiredMessageDisplayed()) {
            // This guard keeps repeated KSEXPIRED notifications from stacking several banners.
            return;
        }

        /*
         * Display the license expiration message only if the server's DBS is available.
         */
        if (!AdminServer0.getProcessManager().isDBSAvailable()) {
            return; // DBS is off. Does not apply anymore.
        }

        // do nothing if the expiration date string cannot be generated
        String expirationDateString = getLicenseExpiredDate(licenseInfo);
        // Without a date string, nothing is added, so a later check will try again.
        if (expirationDateString == null || expirationDateString.isEmpty()) {
            return;
        }

        licenseExpiredBox = new VerticalLayout();
        licenseExpiredBox.setSizeFull();
        licenseExpiredBox.setMargin(true);
        licenseExpiredBox.setStyleName("uac-nav-license-expire");
        // Added after listSelect, which takes all extra space through its expand ratio of 1, so
        // the banner sits at the bottom.
        addComponent(licenseExpiredBox);
        setComponentAlignment(licenseExpiredBox, Alignment.BOTTOM_LEFT);

        // pick the caption depending on whether the expiration date has passed
        Label tf = new Label();
        Date today = new Date();
        // If parsing fails, this value stays. It is created after today and so is never before it,
        // which selects the "expires" caption.
        Date expirationDate = new Date();
        DateFormat format = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
        try {
            expirationDate = format.parse(expirationDateString);
        } catch (ParseException e) {
            logger.warn("Parse license expiration date string failed", e);
        }

        LocalizedResourceSource resources = getResources();
        String licenseExpiredString = "";
        if (expirationDate.before(today)) {
            licenseExpiredString = "License_Expired_Navigation_Caption"; // in the past
        } else {
            licenseExpiredString = "License_Expires_Navigation_Caption";
        }

        if (resources != null) {
            // The localized caption gets the display date as its argument.
            licenseExpiredString = resources.getLocalizedString(licenseExpiredString, getLicenseExpiredDate(licenseInfo));
        }
        tf.setValue(licenseExpiredString);

        tf.addStyleName("uac-white");        
        licenseExpiredBox.addComponent(tf);

        /*
         * for server admins show a button that opens the Update License Key dialog
         */
        if (isServerAdmin) {
            String buttonText = "License_Expired_Navigation_Button";
            if (resources != null) {
                buttonText = resources.getLocalizedString(buttonText);
            }
            Button button = new Button(buttonText, new Button.ClickListener() {
                @Override
                public void buttonClick(Button.ClickEvent event) {
                    createUpdateLicenseDialog();                  
                }
            });
            licenseExpiredBox.addComponent(button);
            licenseExpiredBox.setComponentAlignment(button, Alignment.BOTTOM_CENTER);
            // The banner height is fixed: 130 px with the button, and 150 px with the contact text
            // below.
            licenseExpiredBox.setHeight(130, Sizeable.Unit.PIXELS);
        }

        /*
         * for non-server admins show the contact info from the preferences: owner, email, phone,
         * each on its own line. Missing values are skipped.
         */
        else {

            TextArea ta = new TextArea();
            String licenseText = "License_Expired_Navigation_NonAdmin_Caption";
            if (resources != null) {
                licenseText = resources.getLocalizedString(licenseText);
            }

            // The caption is followed by one line for each contact value that is present, in the
            // order owner, email, phone.
            StringBuilder sb = new StringBuilder(licenseText + "\n");

            PreferencesManager pm = AdminServer0.getPreferencesManager();
            String owner = pm.getAttribute("admin.server-owner");
            String email = pm.getAttribute("admin.owner-email");
            String phone = pm.getAttribute("admin.owner-phone");

            if (owner != null && !owner.isEmpty()) {
                sb.append(owner + "\n");
            }

            if (email != null && !email.isEmpty()) {
                sb.append(email + "\n");
            }

            if (phone != null && !phone.isEmpty()) {
                sb.append(phone + "\n");
            }

            ta.setValue(sb.toString());
            // Read-only is set after the value, because a read-only field would reject setValue().
            ta.setReadOnly(true);
            licenseExpiredBox.addComponent(ta);
            licenseExpiredBox.setHeight(150, Sizeable.Unit.PIXELS);
        }
    }

    /**
     * Removes the widgets that were added for the license expired message
     */
    private synchronized void removeLicenseExpiredMessage() {
        if (isLicenseExpiredMessageDisplayed()) {
            licenseExpiredBox.removeAllComponents();
            removeComponent(licenseExpiredBox);
            // Clearing the reference lets a later KSEXPIRED status build the banner again.
            licenseExpiredBox = null;
        }
    }

    /**
     * @return true if the license expired message has been added
     */
    private boolean isLicenseExpiredMessageDisplayed() {
        // Index 0 is always listSelect, so the banner can only appear at an index above 0.
        return (licenseExpiredBox != null && getComponentIndex(licenseExpiredBox) > 0);
    }

    /**
     * @param licenseInfo the license information
     * @return a date string suitable for display in the License Expired message
     */
    private String getLicenseExpiredDate(LicenseInformation licenseInfo) {

        Locale clientLocale = ClientUtils.getClientLocale();
        // The expiry date is a fixed base date plus getDaysUntilExpire() days.
        Calendar calendar = Calendar.getInstance(clientLocale);
        calendar.set(2014, Calendar.JANUARY, 1);
        calendar.add(Calendar.DATE, licenseInfo.getDaysUntilExpire());

        // MEDIUM style in the client's locale, so the wording and order of the text depend on that
        // locale.
        DateFormat dateFormat =
                DateFormat.getDateInstance(DateFormat.MEDIUM, clientLocale);
        return dateFormat.format(calendar.getTime());

    }

    /**
     * Creates a dialog that lets the user update the license key.
     */
    private void createUpdateLicenseDialog() {

        UACWindow dialog =
                new UpdateLicenseKeyDialog(
                        (AbstractModule) workAreaManager.getCurrentModule());
        dialog.addCloseListener(new Window.CloseListener() {
            @Override
            public void windowClose(Window.CloseEvent e) {
                // the update license key dialog was closed
                ServerInformation info =
                        AdminServer0.getPreferencesManager().getServerInformation();
                // The banner is only removed if the status is NORMAL after the dialog closes;
                // otherwise it stays.
                if (info != null) {
                    LicenseInformation licenseInfo = info.getLicenseInfo();
                    if (licenseInfo.getStatus() == LicenseInformation.StatusType.NORMAL) {
                        // Hide the warning bar
                        removeLicenseExpiredMessage();
                    }
                }
            }
        });
        dialog.show();
    }

    /* (non-Javadoc)
     * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        String property = evt.getPropertyName();

        // Only changes to the server information trigger a license check; other properties are
        // ignored.
        if (property.equals("serverInformation")) {
            checkLicenseStatus();
        }
    }

    /**
     * @return the current locale
     */
    private Locale getAppLocale() {

        // Read once and cached; later locale changes of the application do not update it.
        if (locale == null) {
            locale = AdminConsoleApplication.getCurrent().getLocale();
        }
        return locale;
    }

    /**
     * Get the current localized resources for a selected locale
     * 
     * @return the localized resource source for the selected locale
     */
    private LocalizedResourceSource getResources() {

        Locale locale = getAppLocale();
        AdminConsoleApplication app = AdminConsoleApplication.getCurrent();

        // When the cached locale differs from the application's locale, resources for the cached
        // locale are returned.
        if (!locale.equals(app.getLocale())) {
            logger.warn(String.format(
                    "getResources() has the wrong locale should be %s but was %s from app=%s",
                    locale, app.getLocale(), app.toString()));
            return AdminConsoleApplication.getResourceProperties(locale);
        }

        return app;
    }

    /**
     * Add this as a listener, so we are notified about ServerInformation changes
     */
    @Override
    public void attach() {
        super.attach();

        // listen to changes
        PreferencesManager mgr = AdminServer0.getPreferencesManager();
        // Registered while attached, and removed again in detach(), so the manager only notifies
        // this navigator while it is on screen.
        mgr.addListener(this);
    }

    /**
     * Remove us as a listener
     */
    @Override
    public void detach() {
        PreferencesManager mgr = AdminServer0.getPreferencesManager();
        // Unregistered before the parent detaches, so no license check runs on a component that is
        // being removed.
        mgr.removeListener(this);

        super.detach();
    }

}
