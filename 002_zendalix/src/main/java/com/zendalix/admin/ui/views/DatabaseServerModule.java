/*
 * Builds the database-server settings screen as a container of seven tab modules that all edit one
 * shared settings object. The container loads that object lazily from the preferences manager and
 * wraps it in one BeanItem, and each tab's forms bind to that item, so an edit on one tab is
 * visible to the others. Field factories adjust the generated fields and link checkboxes to the
 * fields they control, looking up sibling fields by id through the owning module. The container
 * holds the DBS lock while it is registered. The security tab also queries a local admin HTTP API
 * for OAuth provider state and listens for preference changes, and the plugins tab follows the
 * plugin cache and sends enable commands at once.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.common.Util;
import com.zendalix.admin.data.DatabaseServerSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractConfigurableModuleContainer;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.SwitchSlider;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIPropertyChangeEventHandler;
import com.zendalix.admin.ui.UIPropertyChangeListener;
import com.zendalix.admin.ui.UIResponse;
import com.zendalix.admin.ui.UIResponseHandler;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.Attribute;
import com.zendalix.adminserver.FileAndFolderManager;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.ProcessManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.XMLAttribute;
import com.zendalix.fal.cache.CacheType;
import com.zendalix.fmslib.datatype.CertificateType;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.PluginObj;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.Property.ValueChangeEvent;
import com.vaadin.data.Property.ValueChangeListener;
import com.vaadin.data.util.BeanItem;
import com.vaadin.data.util.BeanItemContainer;
import com.vaadin.server.Resource;
import com.vaadin.shared.ui.MarginInfo;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Button.ClickEvent;
import com.vaadin.ui.Button.ClickListener;
import com.vaadin.ui.CheckBox;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.ListSelect;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.Table;
import com.vaadin.ui.Table.ColumnGenerator;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window.CloseEvent;
import com.vaadin.ui.Window.CloseListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.vaadin.risto.stepper.IntStepper;

import sun.security.x509.X500Name;

/**
 * Main display for merely containing the Database Server tabs.
 */
public class DatabaseServerModule extends AbstractConfigurableModuleContainer {

    /**
     * Created once by getBeanItem over the shared settings object, so every tab's forms bind to
     * this same item.
     */
    private BeanItem<DatabaseServerSettings> item;

    /**
     * The one settings instance shared by all tabs; it stays null until getModel first runs. Only
     * getModel should create it, because getModel also fills it from the stored preferences.
     */
    private DatabaseServerSettings model;

    /**
     * The same resource key is passed for both title arguments, under the database-server
     * configuration module id.
     */
    public DatabaseServerModule(Module parent) {
        super(AdminConsoleConstants.MODULE_ID_CONFIG_DBS, "ConfigView_DBServerTitle", "ConfigView_DBServerTitle", parent);
    }

    @Override
    protected List<Module> createSubModules() {
        List<Module> list = new ArrayList<Module>();
        // Submodule ids start after getID() + 1000 and use pre-increment, so the first tab gets
        // getID() + 1001. For example, with getID() of 20 the seven tabs get ids 1021 through
        // 1027, in the order they are added below.
        int id = getID() + 1000;
        list.add(new FileMakerClientsTab(++id, this));
        list.add(new DatabasesTab(++id, this));
        list.add(new SecurityTab(++id, this));
        list.add(new DatabaseServerFoldersModule(++id, this));
        list.add(new LoggingTab(++id, this));
        list.add(new PluginsTab(++id, this));
        list.add(new DatabaseServerDirServiceModule(++id, this));
        return list;
    }

    /**
     * The DBS lock is requested for this session before the base registration, and unregister
     * releases it only after the base unregistration. The module's registered period therefore
     * lies inside the period in which the lock is held.
     */
    @Override
    public void register() {
        // Grab the lock
        LockManager0 lm = SessionManager.getInstance().getLockManager();
        lm.grabLock(LockType.DBS, getSessionID());
        super.register();
    }

    @Override
    public void unregister() {
        super.unregister();
        // Release the lock
        LockManager0 lm = SessionManager.getInstance().getLockManager();
        lm.releaseLock(LockType.DBS, getSessionID());
    }

    /**
     * Creates the settings on the first call and loads them from the preferences manager. Later
     * calls return that same object, so any edits made through the forms persist for the life of
     * this module. Every tab's createView calls this before binding.
     */
    DatabaseServerSettings getModel() {
        if (model == null) {
            model = new DatabaseServerSettings();
            PreferencesManager.readFromPreferencesManager(model);
        }
        return model;
    }

    /**
     * Lazily wraps the object from getModel, so the item and the model always refer to the same
     * bean once both exist.
     */
    BeanItem<DatabaseServerSettings> getBeanItem() {
        if (item == null) {
            item = new BeanItem<DatabaseServerSettings>(getModel());
        }
        return item;
    }

    /**
     * Client connection tab: one form covers the connection limit, idle disconnect and script
     * session count. Its field factory links each checkbox to the stepper it controls.
     */
    private class FileMakerClientsTab extends ConfigurableFormsModule {
        public FileMakerClientsTab(int id, Module parent) {
            super(id, "Config_DBServer_FMProClients", "", "config_dbserver_fmpclients", parent);
        }

        @Override
        protected Component createView() {
            // Points this tab at the shared settings object, the same bean that getBeanItem wraps.
            setModel(DatabaseServerModule.this.getModel());
            BeanItem<DatabaseServerSettings> settings = getBeanItem();

            // only get the max for informational purposes, don't actually care what it is for this screen
            int maxCWPConnections = AdminServer0.getPreferencesManager().getMaxCWPGuests();

            // The info text depends only on whether the guest maximum equals 3. Exactly 3 selects
            // the limited message with 3 inserted; any other value, including 0, selects the
            // unlimited message.
            addForm(UIFactory.createForm(string("Config_DBServer_FMProClients_ConLimLabel"),
                    (maxCWPConnections == 3 ? string("Config_DBServer_FMProClients_ConLimInfo", 3)
                            : string("Config_DBServer_FMProClients_ConUnlimited")),
                    new String[] { "limitConnections", "clientConnections", "disconnectIdleClients", "idleTimeInMin",
                            "maxScriptSessions" }, new ClientsFieldFactory(this, DatabaseServerModule.this.getModel()), settings, null,
                    this, this));

            return getMainComponent();
        }

        /**
         * Keeps references to the idle checkbox and the idle stepper it creates, so the checkbox
         * listener can check and correct the stepper's value later.
         */
        private class ClientsFieldFactory extends DefaultFieldFactory {
            private ConfigurableFormsModule module;
            private DatabaseServerSettings settings;
            private CheckBox mDisconnectIdleClients;
            private IntStepper mIdleTimeStepper;

            public ClientsFieldFactory(ConfigurableFormsModule module, DatabaseServerSettings settings) {
                this.module = module;
                this.settings = settings;
            }

            /**
             * Starts from the default field for the property, then replaces it, recaptions it,
             * adds a listener or drops it according to the property id. Properties not named below
             * keep the default field unchanged.
             */
            @Override
            public Field<?> createField(Item item, Object propertyId, Component uiContext) {
                Field<?> f = super.createField(item, propertyId, uiContext);

                // Returning null leaves the extensions property without a field on this form.
                if ("extensions".equals(propertyId)) {
                    f = null;
                } else if ("limitConnections".equals(propertyId)) {
                    f.setCaption(string("Config_DBServer_FMProClients_Limit"));
                    // Unchecking the limit disables the count stepper and resets it to the
                    // server's maximum. For example, with a maximum of 250 and a chosen limit of
                    // 50, unchecking puts 250 back. Checking the box only re-enables the stepper
                    // and keeps its value.
                    f.addValueChangeListener(new ValueChangeListener() {
                        @Override
                        public void valueChange(ValueChangeEvent event) {
                            Object value = event.getProperty().getValue();
                            if (value instanceof Boolean) {
                                Boolean b = (Boolean)value;
                                module.setEnabled("clientConnections", b);
                                if (!b) {
                                    module.setValueFor("clientConnections", AdminServer0.getServerInformation().getMaxFMProConnections());
                                }
                            }
                        }
                    });
                } else if ("clientConnections".equals(propertyId)) {
                    // The server maximum is passed both as the upper bound and as the fifth
                    // stepper argument, with 0 as the lower bound.
                    int max = AdminServer0.getServerInformation().getMaxFMProConnections();
                    f = UIFactory.createIntStepper("", 0, max, 1, max, module);
                    // The stepper starts disabled unless the saved settings already limit
                    // connections. After that, the limitConnections listener controls its enabled
                    // state.
                    f.setEnabled(settings.isLimitConnections());
                } else if ("disconnectIdleClients".equals(propertyId)) {
                    f.setCaption(string("Config_DBServer_FMProClients_SetMaxIdle"));
                    // Enables the idle-time stepper only while the box is checked. The listener
                    // reads mIdleTimeStepper, which is assigned when the idleTimeInMin field is
                    // created, so it relies on that field existing before the user toggles the
                    // box.
                    f.addValueChangeListener(new ValueChangeListener() {
                        @Override
                        public void valueChange(ValueChangeEvent event) {
                            Object value = event.getProperty().getValue();
                            if (value instanceof Boolean) {
                                boolean enabled = (Boolean)value;
                                module.setEnabled("idleTimeInMin", enabled);
                                if (!enabled) {
                                    // the user checked and then unchecked the box. We must be sure that
                                    // the value is a legal value in the UI so that it can be written back.
                                    // if it's not valid, then it needs to be reset or an exception is thrown.
                                    int idleTime = mIdleTimeStepper.getValue();
                                    // Example: with bounds of 5 and 1440, a stepper showing 2 is
                                    // put back to the saved idle time, while a value of 30 is in
                                    // range and kept.
                                    if (idleTime < settings.getMinIdleTimeInMin() || idleTime > settings.getMaxIdleTimeInMin()) {
                                        mIdleTimeStepper.setValue(settings.getIdleTimeInMin());
                                    }
                                }
                            }
                        }
                    });
                    // The reference is kept only when the default factory produced a CheckBox; any
                    // other field type leaves mDisconnectIdleClients unchanged.
                    if (f instanceof CheckBox) {
                        mDisconnectIdleClients = (CheckBox)f;
                    }
                } else if ("idleTimeInMin".equals(propertyId)) {
                    int min = settings.getMinIdleTimeInMin();
                    int max = settings.getMaxIdleTimeInMin();

                    // The upper bound from the settings is capped at 86399. A settings maximum of
                    // 100000 becomes 86399, while 1440 passes through unchanged. The minimum is
                    // not capped.
                    if (max > 86399) {
                        max = 86399;
                    }
                    // 720 is passed as the fifth stepper argument, independent of the saved idle
                    // time.
                    int def = 720;
                    f = UIFactory.createIntStepper("", min, max, 1, def, module);
                    // Enabled state follows the saved checkbox value. The cast below requires
                    // createIntStepper to return an IntStepper, and the checkbox listener later
                    // reads and resets that reference.
                    f.setEnabled(settings.isDisconnectIdleClients());

                    mIdleTimeStepper = (IntStepper)f;
                } else if ("maxScriptSessions".equals(propertyId)) {
                    // Fixed range of 0 to 500 with 25 as the fifth argument. Unlike the other
                    // steppers in this tab, it gets a caption and null instead of the module as
                    // its last argument.
                    int min = 0;
                    int max = 500;
                    int def = 25;
                    f = UIFactory.createIntStepper(
                            string("Config_DBServer_FMProClients_MaxScriptSessions"), min, max, 1, def, null);
                }

                return f;
            }
        }
    }

    /**
     * Databases tab: the file-count limit, the registered runtime-solution extensions with add and
     * remove buttons, and the database cache size. The extensions live in a ListSelect and are
     * copied into the shared settings after every change.
     */
    private class DatabasesTab extends ConfigurableFormsModule {

        /**
         * The extensions the user sees; updateRegisteredExtensions treats its item ids as the
         * source of the settings' extension list.
         */
        private ListSelect list;

        public DatabasesTab(int id, Module parent) {
            super(id, "AdminView_Databases", "", "config_dbserver_databases", parent);
        }

        @Override
        protected Component createView() {
            setModel(DatabaseServerModule.this.getModel());
            BeanItem<DatabaseServerSettings> settings = getBeanItem();
            // One factory serves all three forms on this tab; for each form only the branch
            // matching the listed property id runs.
            DefaultFieldFactory factory = new DatabaseServerFieldFactory(this, DatabaseServerModule.this.getModel());

            addForm(UIFactory.createForm(string("Config_DBServer_Databases_LimitsLabel"),
                    string("Config_DBServer_Databases_LimitsInfo"),
                    new String[] { "maximumNumberOfFiles" }, factory, settings, null, this, this));

            addForm(UIFactory.createForm(string("Config_DBServer_Databases_RuntimeSolLabel"),
                    string("Config_DBServer_Databases_RuntimeSolAllowInfo"), new String[] { "useRegisteredExtensions" },
                    factory, settings, null, this, this));
            // The extension list is placed directly after the form that holds the
            // allow-registered-extensions checkbox.
            addComponent(createRuntimeList());

            // Reads the model field directly; it is non-null here because getModel ran at the
            // start of this method. The %s format turns an int such as 2048 into the text 2048
            // before it is inserted into the info message.
            String maxCache = String.format("%s", DatabaseServerModule.this.model.getMaxCacheSize());
            String info = string("Config_DBServer_Databases_DBCacheInfo", maxCache);
            addForm(UIFactory.createForm(string("Config_DBServer_Databases_DBCacheLabel"), info,
                    new String[] { "cacheSize" }, factory, settings, null, this));

            return getMainComponent();
        }

        /**
         * The list starts with the extensions stored in the settings, in their stored order. Null
         * selection is disabled, so the remove button acts on a single chosen entry or, with
         * nothing chosen, does nothing.
         */
        private Component createRuntimeList() {
            list = new ListSelect(string("DBSet_FileType"));
            list.setWidth("100%");
            list.setNullSelectionAllowed(false);
            DatabaseServerSettings settings = DatabaseServerModule.this.getModel();
            for (String ext : settings.getExtensions()) {
                list.addItem(ext);
            }

            Button add = new Button(string("Config_DBServer_Databases_RegisterBtn"), new Button.ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    // Ask for the extension...
                    final MessageDialog dialog = new MessageDialog(string("Config_DBServer_Databases_RegisterFileType"),
                            string("Config_DBServer_Databases_RegisterFileTypePrompt"));
                    // The typed name is accepted only when the file manager reports it as a valid
                    // runtime-solution name and the list does not already contain it, so entering
                    // an extension already listed fails. On failure a warning is shown and the
                    // dialog stays open for another try. On success the list and settings are
                    // updated before the dialog closes.
                    dialog.addOkButtonListener(new Button.ClickListener() {
                        @Override
                        public void buttonClick(ClickEvent event) {
                            String type = dialog.getMessage();
                            if (FileAndFolderManager.isRunTimeSolutionNameValid(type) && !list.containsId(type)) {
                                list.addItem(type);
                                updateRegisteredExtensions();
                                dialog.close();
                            } else {
                                sendNotification(string("Config_DBServer_Databases_RegisterFileTypeFail"),
                                        Notification.Type.WARNING_MESSAGE);
                            }
                        }
                    });
                    dialog.show();
                }
            });

            Button remove = new Button(string("Config_DBServer_Databases_RemoveBtn"), new Button.ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    // Ask for confirmation...
                    final String item = (String) list.getValue();
                    // With no selection the click does nothing. Otherwise the captured entry is
                    // removed only after the user confirms, and the settings are updated in the
                    // same step.
                    if (item != null) {
                        String message = string("Config_DBServer_Databases_RemoveConfirm");
                        ConfirmationDialog confirmDialog = new ConfirmationDialog(
                                string("Config_DBServer_Databases_RemoveFileType"), message);
                        confirmDialog.addOkButtonListener(new Button.ClickListener() {
                            @Override
                            public void buttonClick(ClickEvent event) {
                                list.removeItem(item);
                                updateRegisteredExtensions();
                            }
                        });
                        confirmDialog.show();
                    }
                }
            });

            VerticalLayout buttons = new VerticalLayout();
            buttons.setSizeFull();
            buttons.setSpacing(true);
            buttons.addComponent(add);
            buttons.setComponentAlignment(add, Alignment.MIDDLE_CENTER);
            buttons.addComponent(remove);
            buttons.setComponentAlignment(remove, Alignment.MIDDLE_CENTER);

            HorizontalLayout layout = new HorizontalLayout();
            layout.setSizeFull();
            layout.setSpacing(true);
            layout.addComponent(list);
            // The list takes three quarters of the row width and the button column one quarter.
            layout.setExpandRatio(list, 0.75f);
            layout.addComponent(buttons);
            layout.setExpandRatio(buttons, 0.25f);
            layout.setComponentAlignment(buttons, Alignment.MIDDLE_CENTER);
            return layout;
        }

        /**
         * Rebuilds the settings' extension list from the ListSelect item ids in list order; after
         * adding one entry to a list of two, the settings receive all three. The tab is then
         * marked dirty so the change can be saved, and the parent's updateState is called with a
         * null context.
         */
        private void updateRegisteredExtensions() {
            DatabaseServerSettings settings = DatabaseServerModule.this.getModel();
            List<String> items = new ArrayList<String>();
            // Each id is turned into text with toString, so the settings always receive strings
            // even though the list stores Objects.
            for (Object obj : list.getItemIds()) {
                items.add(obj.toString());
            }
            settings.setExtensions(items);
            setDirty(true);
            // Force a validation
            DatabaseServerModule.this.updateState(null);
        }
    }

    /**
     * Shared field factory for the databases, security and logging tabs. A tab's forms name only
     * some property ids, so only the matching branches run for a given form. Listeners look up
     * sibling fields by id through the module, which lets a checkbox in one form drive fields and
     * warning areas in another form on the same tab.
     */
    private static class DatabaseServerFieldFactory extends DefaultFieldFactory {
        private ConfigurableFormsModule module;
        private DatabaseServerSettings settings;

        public DatabaseServerFieldFactory(ConfigurableFormsModule module, DatabaseServerSettings settings) {
            this.module = module;
            this.settings = settings;
        }

        @Override
        public Field<?> createField(Item item, Object propertyId, Component uiContext) {
            // The default field is built first, so branches that only set a caption or add a
            // listener keep it, while branches that build their own component discard it.
            Field<?> f = super.createField(item, propertyId, uiContext);

            if ("maximumNumberOfFiles".equals(propertyId)) {
                // The file-count stepper is fixed to 1 through 125, with 125 also passed as the
                // fifth argument.
                f = UIFactory.createIntStepper(module.string("Config_DBServer_Databases_MaxHosts"), 1, 125, 1, 125, module);
            } else if ("useRegisteredExtensions".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Databases_RuntimeSolAllow"));
            } else if ("registeredFileExtensions".equals(propertyId)) {
                // No field is returned for the registered extensions property; the databases tab
                // edits that list through its own ListSelect.
                f.setCaption(module.string(""));
                f = null;
            } else if ("cacheSize".equals(propertyId)) {
                // Both bounds come from the settings; the maximum is also passed as the fifth
                // argument.
                int min = settings.getMinCacheSize();
                int max = settings.getMaxCacheSize();
                f = UIFactory.createIntStepper(
                        String.format("%s", module.string("Config_DBServer_Databases_Ram")), min, max, 1, max, module);
            } else if ("clientAuthenticationMethod".equals(propertyId)) {
                // Offers exactly two values, Integer 1 and Integer 3, with no empty choice. The
                // security tab tests the value with equals(3), so the items must remain Integers
                // for that check to match.
                NativeSelect cb = new NativeSelect();
                cb.setNullSelectionAllowed(false);
                cb.addItem(Integer.valueOf(1));
                cb.addItem(Integer.valueOf(3));
                cb.setItemCaption(1, module.string("Config_DBServer_Security_FMOnly"));
                cb.setItemCaption(3, module.string("Config_DBServer_Security_FMAndExternal"));
                // The listener does nothing. The security tab reads this select directly in
                // updateState and uses it to set the OAuth controls.
                cb.addValueChangeListener(new ValueChangeListener() {
                    @Override
                    public void valueChange(ValueChangeEvent event) {
                    }
                });
                f = cb;
            } else if ("listAccessibleDatabasesOnly".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Security_DispAccess"));
            } else if ("useSecureConnections".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Security_Connection_UseSSL"));
                // Turning secure connections on checks HSTS and shows the SSL warning. Turning
                // them off unchecks HSTS and hides both warnings. The warnings are looked up by id
                // because the security tab adds them to its forms after this factory has run;
                // without the SSL warning field, only the HSTS enabled state changes.
                f.addValueChangeListener(new ValueChangeListener() {
                    @Override
                    public void valueChange(ValueChangeEvent event) {
                        // The value is unboxed directly, so this listener relies on the field
                        // being a Boolean checkbox.
                        boolean value = (Boolean) event.getProperty().getValue();
                        Field<?> warningLabel = module.getField("warningSslField");
                        Field<?> warningLabelHSTS = module.getField("warningHSTSField");
                        if (warningLabel != null) {
                            if (value) {
                                module.setValueFor("useHSTS", true);
                                warningLabel.setVisible(true);
                            } else {
                                module.setValueFor("useHSTS", false);
                                warningLabel.setVisible(false);
                                warningLabelHSTS.setVisible(false);
                            }
                        }
                        module.setEnabled("useHSTS", value);
                    }
                });
            } else if ("useHSTS".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Security_Connection_UseHSTS"));
                // HSTS starts enabled only when secure connections are saved as on; the
                // secure-connection listener then keeps it in step.
                f.setEnabled(settings.isUseSecureConnections());
                // Shows the HSTS warning while HSTS is unchecked and hides it while checked,
                // provided the warning field exists.
                f.addValueChangeListener(new ValueChangeListener() {
                    @Override
                    public void valueChange(ValueChangeEvent event) {
                        Field<?> warningLabel = module.getField("warningHSTSField");
                        boolean value = (Boolean) event.getProperty().getValue();
                        if (warningLabel != null) {
                            if (!value) {
                                warningLabel.setVisible(true);
                            } else {
                                warningLabel.setVisible(false);
                            }
                        }
                    }
                });

            } else if ("requireSecureDB".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Security_RequireSecureDB"));
            } else if ("useHttpsStreaming".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Security_Connection_Progressive_Downloading"));
                // Streaming starts enabled only when secure connections are saved as on.
                f.setEnabled(settings.isUseSecureConnections());
                f.addValueChangeListener(new ValueChangeListener() {
                    @Override
                    public void valueChange(ValueChangeEvent event) {
                        boolean value = (Boolean) event.getProperty().getValue();
                        Field<?> warningLabel = module.getField("warningProgressiveDownloadField");
                        if (warningLabel != null) {
                            // The progressive-download warning is shown only when the box is
                            // checked and the warning already has text, so an empty warning never
                            // appears; unchecking always hides it.
                            if (value) {
                                if (!((String)warningLabel.getValue()).isEmpty()) {
                                    warningLabel.setVisible(true);
                                }
                            } else {
                                warningLabel.setVisible(false);
                            }
                        }
                    }
                });

            } else if ("logStatisticsFrequency".equals(propertyId)) {
                // Range of 1 to 300, starting at the stored frequency rather than a fixed default,
                // with null passed instead of the module.
                int min = 1;
                int max = 300;
                int value = settings.getLogStatisticsFrequency();
                f = UIFactory.createIntStepper(
                        module.string("Config_DBServer_Logging_Interval"), min, max, 1, value, null);
            } else if ("maximumLogSize".equals(propertyId)) {
                // Same pattern, with a range of 1 to 1000 and the stored maximum log size.
                int min = 1;
                int max = 1000;
                int value = settings.getMaximumLogSize();
                f = UIFactory.createIntStepper(
                        module.string("Config_DBServer_Logging_Size"), min, max, 1, value, null);
            } else if ("logAccess".equals(propertyId)) {
                // These logging options keep the default checkbox and only get a localized
                // caption.
                f.setCaption(module.string("Config_DBServer_Logging_Access"));
            } else if ("logUsageStatistics".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Logging_UsageStats"));
            } else if ("clientStatistics".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Logging_ClientStats"));
            } else if ("topCallStatistics".equals(propertyId)) {
                f.setCaption(module.string("Config_DBServer_Logging_TopCallStats"));
            }

            return f;
        }
    }

    /**
     * Security tab: the client authentication method with the OAuth provider controls, the
     * database display filter, secure connections and HSTS with certificate buttons and warnings,
     * and the require-secure-databases option. It listens to the preferences manager for
     * certificate changes and asks a local admin HTTP API for OAuth provider state.
     */
    private class SecurityTab extends ConfigurableFormsModule implements PropertyChangeListener {
        private Form connectionSecurityForm;
        private Form clientAuth;
        private Form streamingSecurityForm;
        private Form hstsForm;
        private Form certificateInfoForm;
        private Form sslCertificateDetailsForm;
        /**
         * Read-only rich text areas added as extra fields to the connection and HSTS forms.
         * updateCertificateLabels fills them, and the shared field factory shows or hides them by
         * field id.
         */
        private RichTextArea warningSsl;
        private RichTextArea warningProgressiveDownload;
        private RichTextArea warningHSTS;
        private Button importCertificateButton;
        private Button createCSRButton;
        private Button viewCertificateButton;
        /**
         * Created once and reused: refreshOAuth empties and refills this same layout, so the
         * component already placed in the tab stays attached.
         */
        private VerticalLayout oauthLayout = new VerticalLayout();
        private Button bAmazon;
        private Button bGoogle;
        private Button bAzure;
        private SwitchSlider ssAmazon;
        private SwitchSlider ssGoogle;
        private SwitchSlider ssAzure;
        /**
         * Starts true because the constructor already adds the preferences listener. register and
         * unregister use this flag so the listener is added or removed only on a real change of
         * state.
         */
        private boolean listening = true;

        public SecurityTab(int id, Module parent) {
            super(id, "Config_DBServer_Security", "", "config_dbserver_security", parent);
            PreferencesManager mgr = AdminServer0.getPreferencesManager();
            mgr.addListener(this);
        }

        /**
         * The listener is added again only after an earlier unregister. The certificate warnings
         * are then refreshed at once, because preference events were not received while the tab
         * was detached.
         */
        @Override
        public void register() {
            super.register();
            if (!listening) {
                AdminServer0.getPreferencesManager().addListener(this);
                listening = true;
                updateCertificateLabels(AdminServer0.getPreferencesManager().getCertificateType());
            }
        }

        @Override
        public void unregister() {
            super.unregister();
            if (listening) {
                AdminServer0.getPreferencesManager().removeListener(this);
                listening = false;
            }
        }

        @Override
        public void writeData(Object context) {
            // The changed flags for the three secure-connection properties are read before the
            // base write runs; every step after the write uses only these captured values.
            boolean useSecureConnectionsChanged = isChanged("useSecureConnections");
            boolean useHttpsStreamingChanged = isChanged("useHttpsStreaming");
            boolean useHSTSChanged = isChanged("useHSTS");

            super.writeData(context);

            // When secure connections changed, the new value is also sent to the WS process as a
            // single setting.
            if (useSecureConnectionsChanged) {
                ProcessManager pm = AdminServer0.getProcessManager();

                boolean ssl = getValueAsBoolean("useSecureConnections");
                List<Attribute> settings = new ArrayList<Attribute>();
                // The value is the boolean as text, true or false, paired with a config path and a
                // flag string. setChanged marks it before it is passed to saveSettings.
                XMLAttribute sslsetting =
                        new XMLAttribute("ws.use-secure-connection", Boolean.toString(ssl),
                                "/fmconfig/components/component[@name='DBS']/parameters/parameter"
                                + "[@name='use-secure-connection']/child::text()", null, "-use_secure_conn", false);
                sslsetting.setChanged();
                settings.add(sslsetting);
                pm.saveSettings(FMSProcess.WS, settings);
            }

            // Messages appear only when the tab is no longer dirty after the write. A change to
            // secure connections or streaming gives an error-type notification with the restart
            // text, plus the HSTS text when HSTS changed too. A change to HSTS alone skips this
            // branch and gets a warning with just the HSTS text.
            if (!isDirty() && (useSecureConnectionsChanged || useHttpsStreamingChanged)) {
                String msg = string("Save_Success_With_Period") + " " + string("Config_DBServer_ImportCertificateDialog_Restart_Db");
                if (useHSTSChanged) {
                    msg += " " + string("Config_DBServer_HSTS_Changing_Info");
                }
                sendNotification(msg, Notification.Type.ERROR_MESSAGE);
            } else if (!isDirty() && useHSTSChanged) {
                String msg = string("Config_DBServer_HSTS_Changing_Info");
                sendNotification(msg, Notification.Type.WARNING_MESSAGE);
            }
        }

        /**
         * Sends a GET to the local admin API on port 16002 for the given provider and returns true
         * only when the nested ProviderEnabled value reads true. Any failure, whether a bad
         * response, a parse error, a wrong cast or a missing key, is logged and the result stays
         * false.
         */
        protected boolean isOAuthProviderEnabled(String provider) {
            boolean isEnabled = false; // assume it's not enabled in case of error
            String urlPath = "/fmsadminapi/oauth/" + provider + "/provider";
            String oauthProviderResp = Util.httpGet("localhost", 16002, "", "", urlPath, false);
            try {
                JSONParser parser = new JSONParser();
                Object obj = parser.parse(new StringReader(oauthProviderResp));
                JSONObject jsonObject = (JSONObject)obj;

                // The provider value is turned back into text and parsed again as its own JSON
                // object. For example, {"provider":{"ProviderEnabled":true}} yields inner text
                // whose ProviderEnabled prints as true, giving true. A missing ProviderEnabled key
                // throws on toString and lands in the catch, so the result is false.
                Object errorObject = jsonObject.get("provider");
                if (errorObject != null) {
                    String errorCode = errorObject.toString();
                    JSONObject providerJson = (JSONObject)parser.parse((new StringReader(errorCode)));
                    String provioderEnabled = providerJson.get("ProviderEnabled").toString();
                    if (provioderEnabled.equals("true")) {
                        isEnabled = true;
                    }
                }
            } catch (Exception e) {
                logger.warn("buttonClick() caught an exception", e);
            }
            return isEnabled;
        }

        // This routine checks whether the settings for a specific provider exist in xml.  It does not check
        // whether the provider is currently enabled or not.
        protected boolean hasOAuthProvider(String provider) {
            // Makes its own request, separate from isOAuthProviderEnabled, so checking both for
            // one provider costs two HTTP calls.
            boolean hasSet = false; // assume there are no settings if call fails
            String urlPath = "/fmsadminapi/oauth/" + provider + "/provider";
            String oauthProviderResp = Util.httpGet("localhost", 16002, "", "", urlPath, false);
            try {
                JSONParser parser = new JSONParser();
                Object obj = parser.parse(new StringReader(oauthProviderResp));
                JSONObject jsonObject = (JSONObject)obj;

                // Only the presence of the provider key matters. A response carrying a provider
                // object gives true even when that provider is disabled; a response without the
                // key, or one that fails to parse, gives false.
                Object errorObject = jsonObject.get("provider");
                if (errorObject != null) {
                    hasSet = true;
                }
            } catch (Exception e) {
                logger.warn("buttonClick() caught an exception", e);
            }
            return hasSet;
        }

        @Override
        protected Component createView() {
            setModel(DatabaseServerModule.this.getModel());
            BeanItem<DatabaseServerSettings> settings = getBeanItem();
            DefaultFieldFactory factory = new DatabaseServerFieldFactory(this, DatabaseServerModule.this.getModel());

            // The authentication form is built first and the OAuth rows directly under it, so the
            // provider controls appear beside the method select that governs them.
            addForm(clientAuth = UIFactory.createForm(string("Config_DBServer_Security_AuthLabel"),
                    string("Config_DBServer_Security_AuthInfo"),
                    new String[] { "clientAuthenticationMethod" }, factory, settings, null, this, this));
            addComponent(buildOAuthLayout());
            // The authentication form is editable only when isOnSite returns true; its field is
            // still created and bound in either case.
            clientAuth.setEnabled(AdminServer0.isOnSite());

            addForm(UIFactory.createForm(string("Config_DBServer_Security_DisplayFilterLabel"),
                    string("Config_DBServer_Security_DisplayFilterInfo"),
                    new String[] { "listAccessibleDatabasesOnly" }, factory, settings, null, this, this));

            connectionSecurityForm = UIFactory.createForm(string("Config_DBServer_Security_Connection_Label"),
                    string("Config_DBServer_Security_Connection_Info"),
                    new String[] { "useSecureConnections" }, factory, settings, null, this, this);
            addForm(connectionSecurityForm);
            Label explanation = new Label();
            explanation.setValue(string("Config_DBServer_Security_Connection_Button_Explanation"));
            explanation.setSizeFull();
            addComponent(explanation);

            /* create the import and view buttons */
            HorizontalLayout hlb = new HorizontalLayout();
            hlb.setSpacing(true);
            /* create the import certificate button */
            importCertificateButton = new Button(string("Config_DBServer_Security_Connection_ImportCertificateBTN"));
            // Import starts enabled only when secure connections are saved as on; updateState
            // later keeps it in step with the checkbox.
            importCertificateButton.setEnabled(settings.getBean().isUseSecureConnections());
            importCertificateButton.addClickListener(new ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    // Blocked while the tab has unsaved edits, with a request to revert or save
                    // first, so the import dialog always starts from saved settings.
                    if (isDirty()) {
                        String msg = string("Revert_Or_Save");
                        sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                    } else {
                        createImportSSLCertificateDialog();
                    }
                }
            });

            /* create the certificate signing request button */
            createCSRButton = new Button(string("Config_DBServer_Security_Connection_CertificateSigningRequestBTN"));
            // The certificate-request button is always enabled, independent of the
            // secure-connection setting.
            createCSRButton.setEnabled(true);
            createCSRButton.addClickListener(new ClickListener() {

                @Override
                public void buttonClick(ClickEvent event) {
                    // Just in case the user has started a CSR but not finished process, check to see if .pem file exists
                    Path csrPath = Paths.get(Util.getCStorePath(), "serverRequest.pem");
                    File csrPemFile = new File(csrPath.toString());
                    Path keyPath = Paths.get(Util.getCStorePath(), "serverKey.pem");
                    File keyFile = new File(keyPath.toString());
                    // Either leftover file is enough to resume. For example, a key file with no
                    // request file still opens the second page instead of starting a new request.
                    if ((csrPemFile.isFile()) || (keyFile.isFile())) {
                        viewCSRSecondPageDialog();
                    }
                    else {
                        createCertificateSigningRequestDialog();
                    }
                }
            });

            /* add buttons to a horizontal layout */
            hlb.addComponent(createCSRButton);
            hlb.setComponentAlignment(createCSRButton, Alignment.BOTTOM_RIGHT);
            hlb.addComponent(importCertificateButton);
            hlb.setComponentAlignment(importCertificateButton, Alignment.BOTTOM_RIGHT);
            viewCertificateButton = new Button(string("Config_DBServer_Security_Connection_ViewCertificateBTN"));
            // View follows the same saved secure-connection value as import, and updateState
            // updates both together.
            viewCertificateButton.setEnabled(settings.getBean().isUseSecureConnections());
            viewCertificateButton.addClickListener(new ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    viewSSLCertificateDetailsDialog();
                }
            });
            hlb.setComponentAlignment(importCertificateButton, Alignment.BOTTOM_RIGHT);
            hlb.addComponent(viewCertificateButton);
            hlb.setComponentAlignment(viewCertificateButton, Alignment.BOTTOM_RIGHT);
            addComponent(hlb);
            setComponentAlignment(hlb, Alignment.BOTTOM_RIGHT);

            hstsForm = UIFactory.createForm(string("Config_DBServer_HSTS_Label"),
                    string("Config_DBServer_HSTS_Info"),
                    new String[] { "useHSTS" }, factory, settings, null, this, this);
            addForm(hstsForm);

            warningSsl = new RichTextArea();
            warningSsl.setSizeFull();
            warningSsl.setVisible(settings.getBean().isUseSecureConnections());
            // Added after the form is built so the factory listeners can find it by the id
            // warningSslField. It is visible at first only when secure connections are on.
            connectionSecurityForm.addField("warningSslField", warningSsl);

            warningHSTS = new RichTextArea();
            warningHSTS.setSizeFull();
            // The HSTS warning starts visible only when secure connections are on and HSTS is off,
            // matching what the HSTS listener would show.
            warningHSTS.setVisible(!settings.getBean().isUseHSTS() &&
                    settings.getBean().isUseSecureConnections());
            hstsForm.addField("warningHSTSField", warningHSTS);

            // The require-secure-databases form reuses the same factory, which only sets a caption
            // for its checkbox.
            addForm(clientAuth = UIFactory.createForm(string("Config_DBServer_Security_RequireSecureDatabasesLabel"),
                    string("Config_DBServer_Security_RequireSecureDatabasesInfo"),
                    new String[] { "requireSecureDB" }, factory, settings, null, this, this));

            // Called only after both warning areas exist, because updateCertificateLabels returns
            // early while either one is null.
            updateCertificateLabels(AdminServer0.getPreferencesManager().getCertificateType());

            // Shown only when streaming is on and that warning area exists and already holds text.
            if (settings.getBean().isUseHttpsStreaming() &&
                    warningProgressiveDownload != null &&
                    !warningProgressiveDownload.getValue().isEmpty()) {
                warningProgressiveDownload.setVisible(true);
            }

            return getMainComponent();

        }

        /**
         * Fills oauthLayout with one row per provider: a bold name, a gear button and an on/off
         * slider. It makes six HTTP requests, an enabled check and a presence check per provider,
         * and reads the authentication method from the bean rather than from the server. Because
         * it appends to the shared layout, a rebuild must clear the layout first, as refreshOAuth
         * does.
         */
        private Component buildOAuthLayout() {
            // data and layout components
            oauthLayout.setSpacing(true);
            // Margins only at the bottom and left, so the rows are indented under the
            // authentication form.
            MarginInfo mi=new MarginInfo(false, false, true, true);
            oauthLayout.setMargin(mi);

            Resource icon = AdminConsoleApplication.getCurrent().getIcon("/resources/images/icons/gear.png");

            //Get the saved states of oauth providers from admin server and set corresponding button accordingly
            boolean amazonEnabled = isOAuthProviderEnabled("Amazon");
            boolean googleEnabled = isOAuthProviderEnabled("Google");
            boolean azureEnabled = isOAuthProviderEnabled("Azure");

            // do any of (Amazon, Google, Azure) have saved settings
            boolean amazonAvailable = hasOAuthProvider("Amazon");
            boolean googleAvailable = hasOAuthProvider("Google");
            boolean azureAvailable = hasOAuthProvider("Azure");

            // are the "Client Authentication" set to "Use External Authentication Server"
            // Rather than checking the actual xml settings for these, read the Bean value
            boolean oauthType = (getBeanItem().getBean().getClientAuthenticationMethod() == 3);

            // Amazon Settings
            HorizontalLayout hlAmazon = new HorizontalLayout();
            HorizontalLayout hliAmazon = new HorizontalLayout();
            HorizontalLayout hlr1 = new HorizontalLayout();
            hlAmazon.setWidth("100%");
            Label authProviderAmazon = new Label();
            authProviderAmazon.setContentMode(Label.CONTENT_XHTML);
            authProviderAmazon.setValue("<b>" + string("Config_DBServer_OAuth_Amazon") + "</b>");
            authProviderAmazon.setWidth("200px");
            bAmazon=new Button();
            bAmazon.setWidth("50px");
            // Gear buttons depend only on oauthType, which is true only when the bean's
            // authentication method is 3. With method 1 every gear starts disabled.
            bAmazon.setEnabled(oauthType);
            bAmazon.setIcon(icon);
            bAmazon.addStyleName("uac-gear-button");

            // gear button click leads to oauth sign in dialog
            bAmazon.addClickListener(new ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    // Opening the sign-in dialog is refused while the tab has unsaved edits.
                    if (isDirty()) {
                        String msg = string("Revert_Or_Save");
                        sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                    } else {
                        createOAuthSignInAmazonDialog();
                    }
                }
            });

            // only enable toggle if oauth is active in radio button and settings are present in config xml
            boolean amazonToggleEnabled = oauthType && amazonAvailable;
            // The slider shows the server's enabled state but can be used only with method 3 and
            // saved settings for the provider. With method 3 and no saved settings, the gear is
            // usable while the slider stays disabled.
            ssAmazon = new SwitchSlider("", amazonEnabled);
            ssAmazon.setWidth("71px");
            ssAmazon.setEnabled(amazonToggleEnabled);
            // Compares the requested state with a fresh server query. If they already agree, as
            // after the slider is reset to the server state, nothing happens. If the tab is dirty,
            // the slider goes back to the server state with a warning; otherwise the confirmation
            // dialog opens with the current server state as toDisable.
            ssAmazon.addValueChangeListener(new Property.ValueChangeListener() {
                @Override
                public void valueChange(Property.ValueChangeEvent event) {
                    // amazonAvailable was captured when the row was built, so a later change in
                    // saved settings has no effect here until refreshOAuth rebuilds the row.
                    if (!amazonAvailable) {
                        return;
                    }
                    boolean toEnable = (Boolean) event.getProperty().getValue();
                    boolean isEnabled = isOAuthProviderEnabled("Amazon");
                    if (toEnable != isEnabled) {
                        if (isDirty()) {
                            ssAmazon.revertValueChange(isEnabled);
                            String msg = string("Revert_Or_Save");
                            sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                        } else {
                            String oauthProvider = "Amazon";
                            disableOAuthSignInDialog(ssAmazon, oauthProvider, isEnabled);
                        }
                    }
                }
            });

            // Row layout: the name label on the left and a fixed-width block on the right holding
            // the gear and the slider.
            hlAmazon.setWidth("100%");
            hlAmazon.addComponent(authProviderAmazon);
            hlAmazon.setComponentAlignment(authProviderAmazon, Alignment.TOP_LEFT);
            hliAmazon.setWidth("220px");
            hliAmazon.setSpacing(true);
            hliAmazon.addComponent(bAmazon);
            hliAmazon.setComponentAlignment(bAmazon, Alignment.MIDDLE_RIGHT);
            hlr1.addComponent(ssAmazon);
            hlr1.setComponentAlignment(ssAmazon, Alignment.MIDDLE_RIGHT);
            hliAmazon.addComponent(hlr1);
            hliAmazon.setComponentAlignment(hlr1,Alignment.MIDDLE_RIGHT);
            hlAmazon.addComponent(hliAmazon);
            hlAmazon.setComponentAlignment(hliAmazon,Alignment.MIDDLE_RIGHT);
            oauthLayout.addComponent(hlAmazon);

            // Google Settings
            HorizontalLayout hlGoogle = new HorizontalLayout();
            HorizontalLayout hliGoogle = new HorizontalLayout();
            HorizontalLayout hlr2 = new HorizontalLayout();
            hlGoogle.setWidth("100%");
            Label authProviderGoogle = new Label();
            authProviderGoogle.setContentMode(Label.CONTENT_XHTML);
            authProviderGoogle.setValue("<b>" + string("Config_DBServer_OAuth_Google") + "</b>");
            authProviderGoogle.setWidth("200px");
            bGoogle=new Button();
            bGoogle.setWidth("50px");
            bGoogle.setEnabled(oauthType);
            bGoogle.setIcon(icon);
            bGoogle.addStyleName("uac-gear-button");
            // Same dirty-check rule as the row above, opening the sign-in dialog for this
            // provider.
            bGoogle.addClickListener(new ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    if (isDirty()) {
                        String msg = string("Revert_Or_Save");
                        sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                    } else {
                        createOAuthSignInGoogleDialog();
                    }
                }
            });

            // only enable toggle if oauth is active in radio button and settings are present in config xml
            ssGoogle = new SwitchSlider("", googleEnabled);
            ssGoogle.setWidth("71px");
            ssGoogle.setEnabled(oauthType && googleAvailable);
            // Same compare, revert and confirm sequence as the row above, using this row's
            // captured availability and its own server query.
            ssGoogle.addValueChangeListener(new Property.ValueChangeListener() {
                @Override
                public void valueChange(Property.ValueChangeEvent event) {
                    if (!googleAvailable) {
                        return;
                    }
                    boolean toEnable = (Boolean) event.getProperty().getValue();
                    boolean isEnabled = isOAuthProviderEnabled("Google");
                    if (toEnable != isEnabled) {
                        if (isDirty()) {
                            ssGoogle.revertValueChange(isEnabled);
                            String msg = string("Revert_Or_Save");
                            sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                        } else {
                            String oauthProvider = "Google";
                            disableOAuthSignInDialog(ssGoogle, oauthProvider, isEnabled);
                        }
                    }
                }
            });

            hlGoogle.setWidth("100%");
            hlGoogle.addComponent(authProviderGoogle);
            hlGoogle.setComponentAlignment(authProviderGoogle, Alignment.TOP_LEFT);
            hliGoogle.setWidth("220px");
            hliGoogle.setSpacing(true);
            hliGoogle.addComponent(bGoogle);
            hliGoogle.setComponentAlignment(bGoogle, Alignment.MIDDLE_RIGHT);
            hlr2.addComponent(ssGoogle);
            hlr2.setComponentAlignment(ssGoogle, Alignment.MIDDLE_RIGHT);
            hliGoogle.addComponent(hlr2);
            hliGoogle.setComponentAlignment(hlr2,Alignment.MIDDLE_RIGHT);
            hlGoogle.addComponent(hliGoogle);
            hlGoogle.setComponentAlignment(hliGoogle,Alignment.MIDDLE_RIGHT);
            oauthLayout.addComponent(hlGoogle);

            // Microsoft Azure AD Settings
            HorizontalLayout hlMS = new HorizontalLayout();
            HorizontalLayout hliMS = new HorizontalLayout();
            HorizontalLayout hlr3 = new HorizontalLayout();
            hlMS.setWidth("100%");
            Label authProviderMS = new Label();
            authProviderMS.setContentMode(Label.CONTENT_XHTML);
            authProviderMS.setValue("<b>" + string("Config_DBServer_OAuth_Azure_AD") + "</b>");
            authProviderMS.setWidth("200px");
            bAzure=new Button();
            bAzure.setWidth("50px");
            bAzure.addStyleName("uac-gear-button");
            bAzure.setEnabled(oauthType);
            bAzure.setIcon(icon);
            // Same dirty-check rule as the other rows, opening this provider's sign-in dialog.
            bAzure.addClickListener(new ClickListener() {
                @Override
                public void buttonClick(ClickEvent event) {
                    if (isDirty()) {
                        String msg = string("Revert_Or_Save");
                        sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                    } else {
                        createOAuthSignInAzureDialog();
                    }
                }
            });

            // only enable toggle if oauth is active in radio button and settings are present in config xml
            ssAzure = new SwitchSlider("", azureEnabled);
            ssAzure.setWidth("71px");
            ssAzure.setEnabled(oauthType && azureAvailable);
            // Same compare, revert and confirm sequence as the other rows, for this provider.
            ssAzure.addValueChangeListener(new Property.ValueChangeListener() {
                @Override
                public void valueChange(Property.ValueChangeEvent event) {
                    if (!azureAvailable) {
                        return;
                    }
                    boolean toEnable = (Boolean) event.getProperty().getValue();
                    boolean isEnabled = isOAuthProviderEnabled("Azure");
                    if (toEnable != isEnabled) {
                        if (isDirty()) {
                            ssAzure.revertValueChange(isEnabled);
                            String msg = string("Revert_Or_Save");
                            sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                        } else {
                            String oauthProvider = "Azure";
                            disableOAuthSignInDialog(ssAzure, oauthProvider, isEnabled);
                        }
                    }
                }
            });

            hlMS.setWidth("100%");
            hlMS.addComponent(authProviderMS);
            hlMS.setComponentAlignment(authProviderMS, Alignment.TOP_LEFT);
            hliMS.setWidth("220px");
            hliMS.setSpacing(true);
            hliMS.addComponent(bAzure);
            hliMS.setComponentAlignment(bAzure, Alignment.MIDDLE_RIGHT);
            hlr3.addComponent(ssAzure);
            hlr3.setComponentAlignment(ssAzure, Alignment.MIDDLE_RIGHT);
            hliMS.addComponent(hlr3);
            hliMS.setComponentAlignment(hlr3,Alignment.MIDDLE_RIGHT);
            hlMS.addComponent(hliMS);
            hlMS.setComponentAlignment(hliMS,Alignment.MIDDLE_RIGHT);
            oauthLayout.addComponent(hlMS);

            return oauthLayout;
        }

        /**
         * Brings the dependent controls in line with current field values before the base state
         * update. Import and view follow the SSL checkbox. The gear buttons and the OAuth block
         * follow whether the select holds 3, and sliders additionally need stored provider
         * settings.
         */
        @Override
        public void updateState(Object context) {
            // importCertificateButton is null until createView has run, so calls before that skip
            // the button update; both buttons are assigned in the same createView.
            if (importCertificateButton != null) {
                Field<?> useSslCheckbox = getField("useSecureConnections");
                if (useSslCheckbox != null) {
                    importCertificateButton.setEnabled(((CheckBox)useSslCheckbox).getValue()); // the button should only be enabled if SSL is on
                    viewCertificateButton.setEnabled(((CheckBox)useSslCheckbox).getValue());
                }
            }
            // Null before the authentication form exists; the OAuth controls are then left
            // unchanged.
            Field<?> useOAuth = getField("clientAuthenticationMethod");
            if (useOAuth != null) {
                // update oauth buttons which are dependent on client authentication setting
                boolean bUseOAuth = ((NativeSelect)useOAuth).getValue().equals(3);
                bAmazon.setEnabled(bUseOAuth);
                bGoogle.setEnabled(bUseOAuth);
                bAzure.setEnabled(bUseOAuth);

                // if oauth is not used, then all oauth buttons get hidden.
                if (!bUseOAuth) {
                    // With a method other than 3 the whole provider block is hidden, not just
                    // disabled.
                    oauthLayout.setVisible(false);
                } else {
                    oauthLayout.setVisible(true);
                }

                // enable/disable oauth toggles as appropriate
                boolean enableAmazon = bUseOAuth && hasOAuthProvider("Amazon");
                // The && short-circuits, so the presence checks make HTTP requests only when
                // method 3 is selected; with method 1 updateState makes none. setEnabled is called
                // only when the state actually differs.
                if (enableAmazon != ssAmazon.isEnabled()) {
                    ssAmazon.setEnabled(enableAmazon);
                }
                boolean enableGoogle = bUseOAuth && hasOAuthProvider("Google");
                if (enableGoogle != ssGoogle.isEnabled()) {
                    ssGoogle.setEnabled(enableGoogle);
                }
                boolean enableAzure = bUseOAuth && hasOAuthProvider("Azure");
                if (enableAzure != ssAzure.isEnabled()) {
                    ssAzure.setEnabled(enableAzure);
                }
            }

            super.updateState(context);
        }

        /**
         * Reacts only to events named preferences, and takes the certificate type from the
         * preferences manager rather than from the event.
         */
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String property = evt.getPropertyName();
            if (property.equals("preferences")) {
                updateCertificateLabels(AdminServer0.getPreferencesManager().getCertificateType());
            }
        }

        /**
         * Picks one message per certificate type. Default certificates and unknown types get
         * messages that include the supported authorities URL; expired certificates get their own
         * message; both signed types share the verified message. With a null type, or before
         * createView has built the warning areas, nothing changes.
         */
        private void updateCertificateLabels(CertificateType certificateType) {
            if ((warningSsl == null) || (warningHSTS == null) || (certificateType == null)) {
                return;
            }
            String warningMsg = "";
            if (certificateType == CertificateType.DEFAULT_FM) {
                warningMsg = string("Config_DBServer_Security_Connection_Default_Cert_Warning", URLUtils.getSupportedCertificateAuthoritiesURL());
            } else if (certificateType == CertificateType.EXPIRED) {
                warningMsg = string("Config_DBServer_Security_Connection_Cert_Expired_Warning");
            } else if ((certificateType == CertificateType.SIGNED_BY_UNCERTIFIED_CA) ||
                    (certificateType == CertificateType.SIGNED_BY_CERTIFIED_CA)) {
                warningMsg = string("Config_DBServer_Security_Connection_Cert_Verified");
            } else {
                // unknown certificate type
                warningMsg = string("Config_DBServer_Security_Connection_Cert_Unknown", URLUtils.getSupportedCertificateAuthoritiesURL());
            }

            if (!warningMsg.isEmpty()) {
                // The areas are read-only for the user. Read-only is lifted just for setValueFor,
                // because a read-only Vaadin field rejects value changes, and is set again right
                // after.
                warningSsl.setReadOnly(false);
                setValueFor("warningSslField", warningMsg);
                warningSsl.setReadOnly(true);

                // The HSTS warning text is the same for every certificate type; only its
                // visibility varies, through the field listeners.
                String hstsMsg = string("Config_DBServer_Security_Connection_HSTS_Disable_Warning");
                warningHSTS.setReadOnly(false);
                setValueFor("warningHSTSField", hstsMsg);
                warningHSTS.setReadOnly(true);
            }
        }
        
        /**
         * Clears and refills the existing layout; the returned component is ignored because it is
         * the same oauthLayout already in the tab. The rebuild queries the server again and
         * creates new buttons and sliders, replacing the field references that updateState uses.
         */
        public void refreshOAuth() {
            oauthLayout.removeAllComponents();
            buildOAuthLayout();
        }

        private void createImportSSLCertificateDialog() {
            UACWindow dialog = new ImportSSLCertificateDialog(this);
            dialog.show();
        }

        private void createCertificateSigningRequestDialog() {
            UACWindow dialog = new CreateCertificateSigningRequestDialog(this);
            dialog.show();
        }

        /**
         * Each sign-in dialog rebuilds the OAuth rows when it closes, whatever way it closes, so
         * the sliders show what the dialog saved.
         */
        private void createOAuthSignInAmazonDialog() {
            UACWindow dialog = new OAuthSignInAmazonDialog(this);
            dialog.setWidth("910px");
            dialog.addCloseListener(new CloseListener() {
                @Override
                public void windowClose(CloseEvent e) {
                    refreshOAuth();
                }
            });
            dialog.show();
        }

        private void createOAuthSignInGoogleDialog() {
            UACWindow dialog = new OAuthSignInGoogleDialog(this);
            dialog.setWidth("910px");
            dialog.addCloseListener(new CloseListener() {
                @Override
                public void windowClose(CloseEvent e) {
                    refreshOAuth();
                }
            });
            dialog.show();
        }

        private void createOAuthSignInAzureDialog() {
            UACWindow dialog = new OAuthSignInAzureDialog(this);
            dialog.setWidth("910px");
            dialog.addCloseListener(new CloseListener() {
                @Override
                public void windowClose(CloseEvent e) {
                    refreshOAuth();
                }
            });
            dialog.show();
        }

        /**
         * toDisable is the provider's server state at the moment the slider moved. If the dialog
         * closes without OK, or the save failed, the slider is set back to that state. For
         * example, server on, user switches off, dialog cancelled: the slider returns to on. That
         * setValue fires the slider listener again, which finds the value matches the server and
         * does nothing if the server state is unchanged.
         */
        private void disableOAuthSignInDialog(SwitchSlider oauthControl, String oauthProvider, boolean toDisable) {
            DisableEnableOAuthSignInDialog dialog = new DisableEnableOAuthSignInDialog(this, oauthProvider, toDisable);
            dialog.setWidth("540px");
            dialog.addCloseListener(new CloseListener() {
                @Override
                public void windowClose(CloseEvent e) {
                    if ((dialog.isOkClicked() == false) || (dialog.isSaveSuccessful() == false)) {
                        oauthControl.setValue(((Boolean)toDisable).booleanValue());
                        oauthControl.markAsDirty();
                    }
                }
            });
            dialog.show();
        }

        /**
         * The second and third certificate-request pages each open as a separate window;
         * sendNotification below is one way they are reached.
         */
        private void viewCSRSecondPageDialog() {
            UACWindow dialog = new CreateCSRSecondPageDialog(this);
            dialog.show();
        }

        private void viewCSRThirdPageDialog() {
            UACWindow dialog = new CreateCSRThirdPageDialog(this);
            dialog.show();
        }

        public void viewSSLCertificateDetailsDialog() {
            UACWindow dialog = new ViewSSLCertificateDetailsDialog(this);
            dialog.show();
        }

        /**
         * Two message texts act as signals rather than being shown. A message that is the same
         * String object string() returns for the request-success key opens the second page; the
         * open-third-dialog key opens the third page. Any other message goes to the base
         * notification.
         */
        @Override
        public void sendNotification(String message, com.vaadin.ui.Notification.Type type) {
            if (message == string("Config_DBServer_CreateCRS_Success")) {
                viewCSRSecondPageDialog();
            } else if (message == string("Config_DBServer_CreateCRS_Open_Third_Dialog")) {
                viewCSRThirdPageDialog();
            } else {
                super.sendNotification(message, type);
            }
        }
    }

    /**
     * Logging tab: three forms covering the statistics interval, log size with access and usage
     * logging, and detailed client and top-call statistics, all built by the shared field factory.
     */
    private class LoggingTab extends ConfigurableFormsModule {
        public LoggingTab(int id, Module parent) {
            super(id, "Config_DBServer_Logging", "", "config_dbserver_logging", parent);
        }

        @Override
        protected Component createView() {
            setModel(DatabaseServerModule.this.getModel());
            BeanItem<DatabaseServerSettings> settings = getBeanItem();
            DefaultFieldFactory factory = new DatabaseServerFieldFactory(this, DatabaseServerModule.this.getModel());

            addForm(UIFactory.createForm(string("Config_DBServer_Logging_Statistics_Label"),
                    string("Config_DBServer_Logging_Statistics_Info"),
                    new String[] { "logStatisticsFrequency" }, factory, settings, null, this, this));

            addForm(UIFactory.createForm(string("Config_DBServer_Logging_LoggingLabel"),
                    string("Config_DBServer_Logging_LoggingInfo"),
                    new String[] { "maximumLogSize", "logAccess", "logUsageStatistics" }, factory, settings, null, this, this));

            addForm(UIFactory.createForm(string("Config_DBServer_Logging_DetailedStatisticsLoggingLabel"),
                    string("Config_DBServer_Logging_DetailedStatisticsLoggingInfo"),
                    new String[] { "clientStatistics", "topCallStatistics" }, factory, settings, null, this, this));

            return getMainComponent();
        }
    }

    /**
     * Plugins tab: the plugin permission checkboxes bound to the shared settings, and a table of
     * plugins from the cache manager whose enabled checkbox sends a command at once, outside the
     * save flow. While registered it follows plugin cache changes and rebuilds the table on each
     * one.
     */
    private class PluginsTab extends ConfigurableFormsModule implements UIPropertyChangeEventHandler {
        /**
         * Compared without regard to case against plugin names and descriptions; matching entries
         * are shown with the localized not-loaded text.
         */
        private String NOT_LOADED = "Not Loaded";
        private Table table;
        private TextArea details;
        /**
         * Passes plugin cache events back to doPropertyChange on this tab.
         */
        private UIPropertyChangeListener listener = new UIPropertyChangeListener(this);

        public PluginsTab(int id, Module parent) {
            super(id, "Config_DBServer_Plugins", "", "config_dbserver_plugins", parent);
        }

        @Override
        protected Component createView() {
            setModel(DatabaseServerModule.this.getModel());
            DefaultFieldFactory factory = new PluginsFieldFactory(this, DatabaseServerModule.this.getModel());

            addForm(UIFactory.createForm(string("Config_DBServer_Plugins"),
                    string("Config_DBServer_Plugins_PluginsInfo"),
                    new String[] { "enablePlugins", "allowInstallPlugins" }, factory, getBeanItem(),
                            null, this, this));

            table = new Table(string("Config_DBServer_Plugins_Choose"));
            table.setWidth("100%");
            table.setSelectable(true);
            table.setImmediate(true);
            // Starts with an empty container so the visible columns and headers can be set;
            // updateTableData replaces it at the end of createView.
            BeanItemContainer<PluginObj> container = new BeanItemContainer<PluginObj>(PluginObj.class, new ArrayList<PluginObj>());
            table.setContainerDataSource(container);
            table.setVisibleColumns(new String[] { "enabled", "pluginName", "fileName" });
            table.setColumnHeaders(new String[] { string("Common_Enabled"), string("DBSet_PluginName"), string("DBSet_FileName") });
            // A selected plugin shows its description, or the localized not-loaded text; clearing
            // the selection empties the details area.
            table.addValueChangeListener(new Property.ValueChangeListener() {
                @Override
                public void valueChange(ValueChangeEvent event) {
                    Object value = event.getProperty().getValue();
                    if (value instanceof PluginObj) {
                        String pluginName = ((PluginObj)value).getDescription();
                        if (pluginName.equalsIgnoreCase(NOT_LOADED)) {
                            pluginName = string("Config_DBServer_NOTLoaded");
                        }
                        details.setValue(pluginName);
                    } else {
                        details.setValue("");
                    }
                }
            });
            // The enabled column is generated: each row gets a live checkbox whose change at once
            // calls setPluginEnabled for that row's plugin id.
            table.addGeneratedColumn("enabled", new ColumnGenerator() {
                @Override
                public Object generateCell(Table source, final Object itemId, Object columnId) {
                    final CheckBox checkBox = new CheckBox();
                    // The initial value is set before the listener is attached, so building a row
                    // does not send a command.
                    checkBox.setValue(((PluginObj)itemId).isEnabled());
                    checkBox.addValueChangeListener(new ValueChangeListener() {
                        @Override
                        public void valueChange(ValueChangeEvent event) {
                            setPluginEnabled(((PluginObj)itemId).getPluginID(), getSessionID(), checkBox.getValue());
                        }
                    });
                    checkBox.setImmediate(true);
                    return checkBox;
                }
            });
            // Shows the plugin name, with the not-loaded marker replaced by its localized text.
            table.addGeneratedColumn("pluginName", new ColumnGenerator() {
                @Override
                public Object generateCell(Table source, Object itemId, Object columnId) {
                    String pluginName = ((PluginObj)itemId).getPluginName();
                    if (pluginName.equalsIgnoreCase(NOT_LOADED)) {
                        pluginName = string("Config_DBServer_NOTLoaded");
                    }
                    return pluginName;
                }
            });
            details = UIFactory.createMultiLineLabel(string("Config_DBServer_Plugins_Description"));
            details.setWidth("100%");

            addComponent(table);
            addComponent(details);

            // Runs only after the table and the details area both exist, since the selection
            // listener writes to details.
            updateTableData();
            return getMainComponent();
        }

        /**
         * Looks the plugin up first so both outcomes can name its file. The returned FMSError
         * covers a failure to send the command and gives an error notification. The response
         * handler later reports None as a state-change message and any other code as a warning
         * that includes the code.
         */
        private void setPluginEnabled(int pluginId, int sessionId, boolean enabled) {
            final PluginObj plugin = AdminServer0.getCacheManager().getPlugin(pluginId);
            UIResponseHandler response = new UIResponseHandler() {
                @Override
                public void doHandleResponse(FMSError result, Event event) {
                    Notification.Type messageType = Notification.Type.HUMANIZED_MESSAGE;
                    String message = "";
                    switch (result) {
                        case None:
                            message = string("Plugin_State_Change",
                                    plugin.getFileName(), (enabled ? "enabled" : "disabled"));
                            break;
                        default:
                            messageType = Notification.Type.WARNING_MESSAGE;
                            message = string("Plugin_Error",
                                    (enabled ? "enabling" : "disabling"),
                                    plugin.getFileName(), result);
                            break;
                    }
                    sendNotification(message, messageType);
                }
            };
            FMSError result = AdminServer0.getCommandManager().
                    setPluginEnabled(pluginId, getSessionID(), enabled, new UIResponse(response));
            if (!result.ok()) {
                String message = string("Plugin_Error2",
                        (enabled ? "enabling" : "disabling"), plugin.getFileName());
                sendNotification(message, Notification.Type.ERROR_MESSAGE);
            }
        }

        /**
         * The plugin cache listener is added after base registration and removed after base
         * unregistration, tying table refreshes to the registered period.
         */
        @Override
        public void register() {
            super.register();
            AdminServer0.getCacheManager().addListener(CacheType.PLUGINS, listener);
        }

        @Override
        public void unregister() {
            super.unregister();
            AdminServer0.getCacheManager().removeListener(CacheType.PLUGINS, listener);
        }

        @Override
        public void doPropertyChange(PropertyChangeEvent event) {
            updateTableData();
        }

        /**
         * Replaces the container with a new one over the cached plugin list rather than updating
         * rows in place. Visible columns are set again because a new container data source resets
         * them, and the row cache refresh rebuilds the generated checkboxes from the new values.
         */
        private void updateTableData() {
            List<PluginObj> plugins = AdminServer0.getCacheManager().getPlugins();
            BeanItemContainer<PluginObj> container = new BeanItemContainer<PluginObj>(PluginObj.class, plugins);
            table.setContainerDataSource(container);
            table.setVisibleColumns(new String[] { "enabled", "pluginName", "fileName" });

            table.refreshRowCache();
            table.markAsDirty();
        }

        /**
         * Links the two plugin permissions. The install option is usable only while plugins are
         * enabled, and turning plugins off also clears it. For example, with both on, turning
         * plugins off leaves install off and disabled; turning plugins back on re-enables install
         * without restoring its old value.
         */
        private class PluginsFieldFactory extends DefaultFieldFactory {
            private ConfigurableFormsModule module;
            private DatabaseServerSettings settings;

            public PluginsFieldFactory(ConfigurableFormsModule module, DatabaseServerSettings settings) {
                this.module = module;
                this.settings = settings;
            }

            @Override
            public Field<?> createField(Item item, Object propertyId, Component uiContext) {
                Field<?> f = super.createField(item, propertyId, uiContext);

                if ("enablePlugins".equals(propertyId)) {
                    f.setCaption(string("Config_DBServer_Plugins_Allow"));
                    f.addValueChangeListener(new ValueChangeListener() {
                        @Override
                        public void valueChange(ValueChangeEvent event) {
                            boolean value = (Boolean) event.getProperty().getValue();
                            module.setEnabled("allowInstallPlugins", value);
                            if (!value) {
                                module.setValueFor("allowInstallPlugins", false);
                            }
                        }
                    });
                } else if ("allowInstallPlugins".equals(propertyId)) {
                    f.setCaption(string("Config_DBServer_Plugins_Script_Update"));
                    // Starts enabled according to the saved enablePlugins value, before the
                    // listener above takes over.
                    f.setEnabled(settings.isEnablePlugins());
                }

                return f;
            }
        }
    }

    /**
     * Returns the common name from the X.500 name, or null when reading it throws IOException,
     * after printing the stack trace.
     */
    private static String parseCertificateToCommonName(X500Name x500Name) {
        String cn = null;

        try{
            cn = x500Name.getCommonName();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cn;
    }

    /**
     * Parses the certificate subject's distinguished-name string into an X500Name and passes it to
     * parseCertificateToCommonName; an IOException while parsing is printed.
     */
    @SuppressWarnings("unused")
    private static String getIssueToCN(X509Certificate cer) {
        String cn = null;
        X500Name x500Name = null;

        try {
            x500Name = new X500Name(cer.getSubjectX500Principal().getName());
        } catch (IOException e) {
            e.printStackTrace();
        }

        cn = parseCertificateToCommonName(x500Name);

        return cn;
    }

}
