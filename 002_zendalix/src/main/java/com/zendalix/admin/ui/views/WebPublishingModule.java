/*
 * Builds the web publishing configuration screen as a container of five tab modules that all edit
 * one lazily loaded settings bean through one shared BeanItem. Fields are built by
 * WebPublishingFactory, whose listeners set change and validity flags on this container as the
 * user edits. writeData reads those flags and either saves straight away or first shows a
 * confirmation dialog; its OK path saves and its cancel path rereads the data. commitData then
 * saves the changed configuration attributes, restarts or starts/stops processes according to the
 * flags, and clears them, while readData resets every flag. register takes the WPE lock for the
 * session before registering, and unregister releases it afterwards.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.data.WebPublishingSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractConfigurableModuleContainer;
import com.zendalix.admin.ui.ConfirmationDialog;
import com.zendalix.admin.ui.SaveRevertButtonPanel;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.util.UIi8nUtils;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.Attribute;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.ProcessManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.deployment.DeploymentManager;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.vaadin.risto.stepper.IntStepper;

public class WebPublishingModule extends AbstractConfigurableModuleContainer {
    private static final long serialVersionUID = -2591350513708006167L;

    /**
     * Created on first use by getBeanItem and reused by every tab, so all forms bind to the same
     * properties of the same model.
     */
    private BeanItem<WebPublishingSettings> item;
    /**
     * Loaded from preferences on first use by getModel; the field factories compare field values
     * against this object to decide whether a setting changed.
     */
    private WebPublishingSettings model;

    // set to indicate what FMS process was modified
    private FMSProcess changedProcess = null;

    /**
     * Set in writeData when any of the three FMDAPI logging flags is set; cleared after the FMDAPI
     * restart in commitData or by readData.
     */
    private boolean restartFMDAPIRequired = false;
    private boolean mIWPPluginsChanged = false;
    private boolean mIWPInstallPluginsChanged = false;
    private boolean mSessionTimeoutChanged = false;

    /** The engine restarts on save while any of the settings it reads at start differs from the saved one. */
    private boolean isRestartWPERequired() {
        return mIWPPluginsChanged || mIWPInstallPluginsChanged || mSessionTimeoutChanged;
    }

    /**
     * Built once by the factory and then reused; the CWP logging checkbox listener reads it and
     * may reset its value.
     */
    private IntStepper mCWPLogSizeStepper;
    /**
     * Read by GeneralSettingsTab.valueChange; while false, Save is forced off and Revert on.
     */
    private boolean mCWPLogSizeValid = true; // for validation

    private FMDAPITab mFMDAPITab;

    /**
     * Built once by the factory when the fmDAPILogSize field is created, so it stays null until
     * then; the FMDAPI logging listener checks for that.
     */
    private IntStepper mFMDAPILogSizeStepper;
    /**
     * Read by FMDAPITab.valueChange; while false, Save is forced off, as for the CWP log size.
     */
    private boolean mFMDAPILogSizeValid = true; // for validation
    /**
     * May stay null if AdminServer0.getDeployment() returns null here; commitData fetches it again
     * before use in that case.
     */
    private DeploymentManager mDeploymentManager;
    private DeploymentData mDeploymentData;
    
    /**
     * True while the FMDAPI enable checkbox differs from the saved value; commitData uses it to
     * start or stop the process when no FMDAPI restart is pending.
     */
    private boolean mFMDAPIChanged = false;
    /**
     * The next three flags each record one FMDAPI logging setting that differs from the saved
     * value; any of them makes writeData require an FMDAPI restart.
     */
    private boolean mFMDAPILoggingChanged = false;
    private boolean mFMDAPILogSizeChanged = false;
    private boolean mFMDAPILogLevelChanged = false;

    public WebPublishingModule(Module parent) {
        super(AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB, "ConfigView_WPTitle", "ConfigView_WPTitle", parent);

        
        // Deployment data is read only when a manager was returned, so both fields can be null
        // after construction.
        mDeploymentManager = AdminServer0.getDeployment();
        if (mDeploymentManager != null)
        	mDeploymentData = mDeploymentManager.getDeploymentData();
    }
    
    /**
     * Package access so the inner tabs can force the state of the Save and Revert buttons of the
     * inherited button panel.
     */
    SaveRevertButtonPanel getButtonPanel() {
    	return mButtonPanel;
    }

    @Override
    protected List<Module> createSubModules() {
        // Tabs are added in display order: general settings, PHP, XML, IWP, then FMDAPI.
        List<Module> list = new ArrayList<Module>();

        list.add(new GeneralSettingsTab(this));
        Module phptab, xmltab;
        list.add( phptab = new PHPTab(this));
        list.add( xmltab = new XMLTab(this));
        list.add(new IWPTab(this));
        
        // Kept in a field as well as in the list, unlike the other tabs.
        mFMDAPITab = new FMDAPITab(this);
        list.add(mFMDAPITab);
        
        // The PHP and XML tab views are enabled only when AdminServer0.isOnSite() returns true;
        // the general tab disables its logging and session forms by the same test.
        boolean isOnSite = AdminServer0.isOnSite();
        phptab.getView().setEnabled(isOnSite);
        xmltab.getView().setEnabled(isOnSite);

        return list;
    }

    @Override
    public void register() {
        LockManager0 lm = SessionManager.getInstance().getLockManager();
        // The lock is taken before super.register and released only after super.unregister, so it
        // covers the whole time the module is registered.
        lm.grabLock(LockType.WPE, getSessionID());
        super.register();
    }

    @Override
    public void unregister() {
        super.unregister();
        LockManager0 lm = SessionManager.getInstance().getLockManager();
        lm.releaseLock(LockType.WPE, getSessionID());
    }

    /**
     * The first call reads the settings from preferences; later calls return the same instance,
     * and nothing in this class sets it back to null.
     */
    private WebPublishingSettings getModel() {
        if (model == null) {
            model = new WebPublishingSettings();
            PreferencesManager.readFromPreferencesManager(model);
        }
        return model;
    }

    private BeanItem<WebPublishingSettings> getBeanItem() {
        if (item == null) {
            item = new BeanItem<WebPublishingSettings>(getModel());
        }
        return item;
    }

    @Override
    public void writeData(final Object context) {
        // Both values are read before branching and kept final so the dialog's OK listener can use
        // them after writeData has returned.
        final boolean isPrimary = AdminServer0.getPreferencesManager().isPrimary();
        final boolean isSingleMachine = AdminServer0.getDeployment().getDeploymentData().isSingleMachineConfiguration();

        // This only sets the flag; it is cleared only by commitData after a restart or by
        // readData.
        if ((mFMDAPILoggingChanged || mFMDAPILogSizeChanged || mFMDAPILogLevelChanged))
        	restartFMDAPIRequired = true; 
        
        
        // With no restart pending the save runs at once; otherwise the user must confirm. For
        // example, changing the session timeout from 15 to 20 sets mSessionTimeoutChanged, and the
        // dialog appears.
        if (!isRestartWPERequired() && !restartFMDAPIRequired) {
            super.writeData(context);
            // On a primary server in a single-machine configuration, the user is warned and a log
            // message is written after the save.
            if (isPrimary && isSingleMachine) {
                sendNotification(string("Config_WP_Standby_Settings_Not_Transferred"),
                        Notification.Type.WARNING_MESSAGE);
            	AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_SettingsNotTransferred, new String[0]);
            }
        } else {
            // When both a WPE and an FMDAPI restart are pending, the WPE message is the one shown.
            String msg = isRestartWPERequired() ? "Common_Unsaved_Changes_WPNode" : "Common_Unsaved_Changes_FMDAPI"; 
            ConfirmationDialog dialog = new ConfirmationDialog(
                    string("Common_UACName"), string(msg),
                    new Button.ClickListener() {
                        // Captured when the dialog is built, so the restart notice reflects the
                        // state at that moment even though commitData clears the changed flags
                        // after restarting the process.
                        boolean isWPERestart = isRestartWPERequired();

                        @Override
                        public void buttonClick(Button.ClickEvent event) {
                            // Calls the superclass version directly; calling this override again
                            // would find the flags still set and open the dialog a second time.
                            WebPublishingModule.super.writeData(context);
                            if (isWPERestart) {
                                // Shown only when a WPE restart was pending as the dialog was
                                // built; an FMDAPI-only restart gets no notice here.
                                String msg = string("Save_Success_With_Period") + " " + string("Config_DBServer_ImportCertificateDialog_Restart_Db");
                                sendNotification(msg, Notification.Type.WARNING_MESSAGE);
                            }
                            if (isPrimary && isSingleMachine) {
                                sendNotification(string("Config_WP_Standby_Settings_Not_Transferred"),
                                        Notification.Type.WARNING_MESSAGE);
                            	AdminServer0.getCommandManager().logMessage(Messages.DbsLogMessage_SettingsNotTransferred, new String[0]);
                            }
                        }
                    });
            dialog.setOkButtonCaption(string("Config_WP_Restart_Choice1"));
            dialog.setCancelButtonCaption(string("Config_WP_Restart_Choice2"));
            // Declining the restart rereads the data, which discards the pending edits and clears
            // every change flag.
            dialog.addCancelButtonListener(new Button.ClickListener() {
                @Override
                public void buttonClick(Button.ClickEvent event) {
                    readData(context);
                }
            });
            // writeData returns as soon as the dialog is shown; the save happens later, in the OK
            // listener.
            dialog.show();
        }
    }

    @Override
    public void readData(final Object context) {
        // The flags are cleared after super.readData, so a listener that fires while fields are
        // reloaded cannot leave a flag set.
        super.readData(context);
        restartFMDAPIRequired = false;
        mIWPPluginsChanged = false;
        mIWPInstallPluginsChanged = false;
        mSessionTimeoutChanged = false;
        changedProcess = null;
        // Both validity flags are set back to true so Save is no longer blocked after a revert.
        mCWPLogSizeValid = true;
        mFMDAPILogSizeValid = true;
        mFMDAPIChanged = false;
        mFMDAPILoggingChanged = false;
        mFMDAPILogSizeChanged = false;
        mFMDAPILogLevelChanged = false;
    }

    @Override
    public void commitData(final Object context) {
        PreferencesManager pm = AdminServer0.getPreferencesManager();

        if (pm != null) {
            // The changed attributes are fetched once and passed to both saves below.
            final java.util.List< Attribute > attrs = pm.getConfigManager().getChangedAttributes();
            // PHPTab.writeData sets changedProcess when its form is dirty; only then is the extra
            // configuration saved and configurePHP called, in that order.
            if (changedProcess == FMSProcess.PHP) {
                pm.saveConfiguration(3, attrs);
            	if (mDeploymentManager == null)
            		mDeploymentManager = AdminServer0.getDeployment();
            	
            	mDeploymentManager.configurePHP();
            }
            // Runs on every commit where a preferences manager is present, whether or not PHP
            // changed.
            pm.saveConfiguration(2, attrs);
        }

        // The inherited commit runs after the configuration saves and before any process is
        // restarted.
        super.commitData(context);

        ProcessManager proc = AdminServer0.getProcessManager();
        if (proc != null) {
            // The WPE flags are cleared only after the restart call; the OK listener had already
            // captured whether a restart was pending.
            if (isRestartWPERequired()) {
                proc.restartProcess(FMSProcess.WPE);
                mIWPPluginsChanged = false;
                mIWPInstallPluginsChanged = false;
                mSessionTimeoutChanged = false;
            }
            // Only restart FMDAPI if dependent settings have changed, vs any change.
            if (restartFMDAPIRequired) {
                proc.restartProcess(FMSProcess.FMDAPI);
                
                // Reset
                mFMDAPILogLevelChanged = false;
                mFMDAPILogSizeChanged = false;
                mFMDAPILoggingChanged = false;
                restartFMDAPIRequired = false;
            } else if (mFMDAPIChanged) {
                // Reads the enable state from the shared model, which holds the value just
                // committed, and records it in the deployment data before starting or stopping the
                // process.
                WebPublishingSettings settings = getModel();
            	boolean fmdapiEnabled = settings.isEnableFMDAPI();
            	if (mDeploymentManager == null)
            		mDeploymentManager = AdminServer0.getDeployment();
            	if (mDeploymentData == null)
            		mDeploymentData = mDeploymentManager.getDeploymentData();
            	mDeploymentData.setFMDAPIEnabled(fmdapiEnabled);
                proc.startOrStopProcess(FMSProcess.FMDAPI, fmdapiEnabled);

                mFMDAPIChanged = false;
            }
        }
        // Cleared at the end so the next commit does not redo the PHP configuration unless PHPTab
        // marks it again.
        changedProcess = null;
    }

    /**
     * Holds three forms: IWP plugin options, CWP logging, and the CWP session limit.
     */
    private class GeneralSettingsTab extends ConfigurableFormsModule {
        private Form connectionsForm;
        private Form loggingForm;
        
        /**
         * The parent cast to WebPublishingModule, kept so valueChange can reach the button panel.
         */
        private WebPublishingModule mWebPubModule;
        
        public GeneralSettingsTab(Module parent) {
            super(AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB_GEN, "Config_WP_GenSet", "", "config_web_publishing", parent);
            mWebPubModule = (WebPublishingModule)parent;
        }
        
        @Override
        public void valueChange(Property.ValueChangeEvent event) {
        	// When the CWP log size is out of range, the inherited handling is skipped for this
        	// event, Save is disabled and Revert is enabled, so the user can only revert or
        	// correct the value.
        	if (mCWPLogSizeValid)
        		super.valueChange(event);
        	else {
        		SaveRevertButtonPanel panel = mWebPubModule.getButtonPanel();
        		Button save = panel.getSaveButton();
        		save.setEnabled(false);
        		save.setImmediate(true);
        		
        		Button revert = panel.getRevertButton();
        		revert.setEnabled(true);
        		revert.setImmediate(true);
        	}
        }

        @Override
        protected Component createView() {
            // Binds this tab to the shared model rather than its own copy, so the other tabs see
            // the same values.
            setModel(WebPublishingModule.this.getModel());
            BeanItem<WebPublishingSettings> settings = getBeanItem();

            // The factory is built with this tab, so the setEnabled and setValueFor calls in its
            // listeners act on fields of this tab.
            DefaultFieldFactory factory = new WebPublishingFactory(this, WebPublishingModule.this.getModel());
            addForm(UIFactory.createForm(string("Config_WP_GenSet_IWP_Plugins"), "", new String[] {
                    "enableIWPPlugins", "allowIWPInstallPlugins" }, factory, settings, null, this, this));

            loggingForm = UIFactory.createForm(string("Config_WP_GenSet_CWPLoggingLabel"), "", new String[] {
                    "enableCWPLogging", "logSize", "errorLevel" }, factory, settings, null, this, this);
            addForm(loggingForm);
            String connectionsInfo = getConnectionsInfo();
            connectionsForm = UIFactory.createForm(string("Config_WP_GenSet_WPSessionLimitsLabel"), connectionsInfo,
                    new String[] { "maximumNumberCWPSessions" }, factory, settings, null, this, this);
            addForm(connectionsForm);

            // Only the plugin form stays enabled when not on site.
            boolean isOnSite = AdminServer0.isOnSite();
            loggingForm.setEnabled(isOnSite);
            connectionsForm.setEnabled(isOnSite);

            return getMainComponent();
        }

        /**
         * Describes the limit on CWP connections: with a limit, the message includes
         * getMaxCWPGuests(); otherwise the unlimited message is used.
         */
        private String getConnectionsInfo() {
            String textinfo = "";
            ServerInformation info = AdminServer0.getServerInformation();

            if (!info.isUnlimitedCWPConnections()) {
                int cwp = info.getMaxCWPGuests();
                textinfo = string("Config_WP_GenSet_WPSessionLimitsInfoAdvETS", Integer.valueOf(cwp));
            } else {
                textinfo = string("Config_WP_GenSet_WPSessionUnLimited");
            }
            return textinfo;
        }

        @Override
        public void readData(Object context) {
            super.readData(context);
            // Refreshes the session form description on each reread, since the server information
            // is queried again each time.
            connectionsForm.setDescription(getConnectionsInfo());
        }
    }

    /**
     * One instance is made per tab and handles the property ids of every tab; an id it does not
     * know keeps the default field unchanged.
     */
    private class WebPublishingFactory extends DefaultFieldFactory {
        private ConfigurableFormsModule module;
        private WebPublishingSettings settings;

        public WebPublishingFactory(ConfigurableFormsModule module, final WebPublishingSettings settings) {
            this.module = module;
            this.settings = settings;
        }

        @Override
        public Field<?> createField(Item item, Object propertyId, Component uiContext) {
        	// Queried on every field creation, so FMDAPI fields reflect the trial state at the
        	// time each one is built.
        	boolean fmDAPIExpired = DeploymentManager.isFMDAPITrialExpired();
        	
            // The default field is created first; some branches below replace it with a stepper or
            // a select, discarding this one.
            Field<?> f = super.createField(item, propertyId, uiContext);
            String propName = (String) propertyId;
            if (propName.equals("enableCWPLogging")) {
                f.setCaption(module.string("Config_WP_GenSet_CWPLoggingEnable"));
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            boolean enabled = ((Boolean) value).booleanValue();
                            // Log size and level follow the checkbox. When logging is switched off
                            // and the stepper holds a value outside
                            // getLogSizeMin()..getLogSizeMax(), the value is replaced with the
                            // saved getLogSize(), so a hidden invalid value cannot keep Save
                            // disabled.
                            module.setEnabled("logSize", enabled);
                            module.setEnabled("errorLevel", enabled);

                            if (!enabled) {
                                int size = mCWPLogSizeStepper.getValue();
                                if ((size < settings.getLogSizeMin()) || (size > settings.getLogSizeMax()))
                                    mCWPLogSizeStepper.setValue(settings.getLogSize());
                            }
                        }
                    }
                });
            } else if (propName.equals("enableIWPPlugins")) {
                f.setCaption(module.string("Config_WP_GenSet_IWP_Plugins_Allow"));
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            boolean enabled = ((Boolean) value).booleanValue();
                            module.setEnabled("allowIWPInstallPlugins", enabled);
                            // Turning plugins off also unchecks install plugins, so a disabled
                            // option cannot stay on.
                            if (!enabled) {
                                module.setValueFor("allowIWPInstallPlugins", false);
                            }
                            WebPublishingModule mod = (WebPublishingModule) module.getParent();
                            // Each of these listeners records its own comparison against the saved
                            // value; a restart is required while any of them differs. Changing a
                            // value back to the saved one clears only that setting's part.
                            mod.mIWPPluginsChanged = (enabled != settings.isEnableIWPPlugins());
                        }
                    }
                });
            } else if (propName.equals("allowIWPInstallPlugins")) {
                f.setCaption(module.string("Config_WP_GenSet_IWP_Plugins_Script_Update"));
                // Starts enabled only when plugins are enabled in the saved settings; the plugins
                // listener updates it afterwards.
                f.setEnabled(settings.isEnableIWPPlugins());
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            boolean enabled = ((Boolean) value).booleanValue();
                            WebPublishingModule mod = (WebPublishingModule) module.getParent();
                            mod.mIWPInstallPluginsChanged = (enabled != settings.isAllowIWPInstallPlugins());

                        }
                    }
                });
            } else if (propName.equals("logSize")) {
                int min = settings.getLogSizeMin();
                int max = settings.getLogSizeMax();
                // 40 is the initial value passed to the stepper, within min and max taken from the
                // settings.
                int value = 40;
                // The stepper is created only once, so a second call returns the same stepper with
                // another listener added.
                if (mCWPLogSizeStepper == null) {
                    mCWPLogSizeStepper = UIFactory.createIntStepper(
                            module.string("Config_WP_GenSet_CWPLogSize"), min, max, 1, value, module);
                }

                f = mCWPLogSizeStepper;
                f.setRequired(true);
                // Marked required both on the field and through the module by property id.
                module.setRequired("logSize", true);
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Integer) {
                            int size = ((Integer) value).intValue();
                            // The range is inclusive at both ends: a value equal to
                            // getLogSizeMin() or getLogSizeMax() is valid, and one step past
                            // either end sets the flag to false.
                            mCWPLogSizeValid = (size >= settings.getLogSizeMin()) && (size <= settings.getLogSizeMax());
                        }
                    }
                });
                f.setEnabled(settings.isEnableCWPLogging());
            } else if (propName.equals("errorLevel")) {
                // Item ids are the stored values "error" and "info"; only the captions are
                // localized, and null is not selectable.
                NativeSelect cb = new NativeSelect();
                cb.setNullSelectionAllowed(false);
                cb.addItem("error");
                cb.addItem("info");
                cb.setItemCaption("error", module.string("Config_WP_GenSet_CWPErrorLogging"));
                cb.setItemCaption("info", module.string("Config_WP_GenSet_CWPInfoAndErrorLogging"));
                f = cb;
                f.setEnabled(settings.isEnableCWPLogging());
            } else if (propName.equals("enableAccessLogging")) {
                f.setCaption(module.string("Config_WP_GenSet_LogAccess"));
            } else if (propName.equals("enableApplicationLogging")) {
                f.setCaption(module.string("Config_WP_GenSet_LogError"));
            } else if (propName.equals("enableScriptLogging")) {
                f.setCaption(module.string("Config_WP_GenSet_LogFileMaker"));
            } else if (propName.equals("maximumNumberCWPSessions")) {
                int min = 1;
                // The maximum comes from the server's CWP guest limit and is also the stepper's
                // initial value, so the stepper starts at the highest count allowed.
                int max = AdminServer0.getServerInformation().getMaxCWPGuests();
                IntStepper stepper = UIFactory.createIntStepper(
                        module.string("Config_WP_GenSet_CWPSessionLimitsMax"), min, max, 1, max, module);
                f = stepper;

            } else if (propName.equals("enablePHPPublishing")) {
                f.setCaption(module.string("Config_WP_PHP_EnablePHP"));
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            Boolean b = (Boolean) value;
                            // The three PHP option fields follow the PHP enable checkbox.
                            module.setEnabled("enablePreValidation", b);
                            module.setEnabled("defaultCharacterEncoding", b);
                            module.setEnabled("errorLanguage", b);
                        }
                    }
                });
            } else if (propName.equals("enablePreValidation")) {
                f.setCaption(module.string("Config_WP_PHP_PreValidateEnable"));
                f.setEnabled(settings.isEnablePHPPublishing());
            } else if ("defaultCharacterEncoding".equals(propertyId)) {
                NativeSelect cb = new NativeSelect(module.string("Config_WP_PHP_DefCharEncodeSelect"));
                cb.setNullSelectionAllowed(false);
                cb.addItem("UTF-8");
                cb.addItem("ISO-8859-1");
                f = cb;
                f.setEnabled(settings.isEnablePHPPublishing());
            } else if (propName.equals("errorLanguage")) {
                NativeSelect cb = new NativeSelect();
                cb.setCaption(module.string("Config_WP_PHP_Language"));
                cb.setNullSelectionAllowed(false);

                // Item ids are the supported language codes; the captions are display names
                // resolved with this module's resources.
                List<String> locales = UIi8nUtils.getFMSSupportedLanguages();
                for (String l : locales) {
                    cb.addItem(l);
                    cb.setItemCaption(l, UIi8nUtils.mapISO639_1CodeToDisplayName(l, module.getResources()));
                }

                f = cb;
                f.setEnabled(settings.isEnablePHPPublishing());
            } else if (propName.equals("enableXMLPublishing")) {
                f.setCaption(module.string("Config_WP_XML_XMLEnable"));
            } else if (propName.equals("enableIWP")) {
                f.setCaption(module.string("Config_WP_IWP_IWPEnable"));
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            Boolean b = (Boolean) value;
                            // The four IWP option fields follow the IWP enable checkbox.
                            module.setEnabled("sessionTimeoutMinutes", b);
                            module.setEnabled("statusAreaLanguage", b);
                            module.setEnabled("overLimitCountTrigger", b);
                            module.setEnabled("overLimitDays", b);
                        }
                    }
                });
            } else if (propName.equals("sessionTimeoutMinutes")) {
                // Range 1 to 60 with initial value 15. If the saved timeout is 15 and the user
                // picks 20, mSessionTimeoutChanged becomes true; going back to 15 clears it.
                int min = 1;
                int max = 60;
                int value = 15;
                IntStepper stepper = UIFactory.createIntStepper(
                        module.string("Config_WP_IWP_SessTimeoutSpin"), min, max, 1, value, module);
                stepper.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Integer) {
                            int intValue = ((Integer) value).intValue();
                            WebPublishingModule mod = (WebPublishingModule) module.getParent();
                            mod.mSessionTimeoutChanged = (intValue != settings.getSessionTimeoutMinutes());
                        }
                    }
                });
                f = stepper;
                f.setEnabled(settings.isEnableIWP());
            } else if (propName.equals("statusAreaLanguage")) {
                NativeSelect cb = new NativeSelect(module.string("Config_WP_IWP_StatusAreaLang"));
                cb.setNullSelectionAllowed(false);

                // Uses ISO 639-2 codes, while the PHP error language list uses ISO 639-1 codes.
                List<String> locales = UIi8nUtils.getSupportedISO639_2Codes();
                for (String l : locales) {
                    cb.addItem(l);
                    cb.setItemCaption(l, UIi8nUtils.mapISO639_2CodeToDisplayName(l, module.getResources()));
                }

                f = cb;
                f.setEnabled(settings.isEnableIWP());
            } else if (propName.equals("overLimitCountTrigger")) {
                // Range 1 to 100, initial value 10; no module is passed to createIntStepper,
                // unlike the session timeout stepper.
                int min = 1;
                int max = 100;
                int value = 10;
                IntStepper stepper = UIFactory.createIntStepper(
                        module.string("Config_WP_IWP_OverLimitTriggerSpin") + " " + " ", min, max, 1, value, null);
                f = stepper;
                f.setEnabled(settings.isEnableIWP());
            } else if (propName.equals("overLimitDays")) {
                // Range 1 to 60, initial value 30, also created with no module.
                int min = 1;
                int max = 60;
                int value = 30;
                IntStepper stepper = UIFactory.createIntStepper(
                        module.string("Config_WP_IWP_OverLimitCountDaysSpin") + " " + " ", min, max, 1, value, null);
                f = stepper;
                f.setEnabled(settings.isEnableIWP());
            } else if (propName.equals("enableFMDAPI")) {
                f.setCaption(module.string("Config_WP_FMDAPI_Enable"));
                // Once the trial has expired, the checkbox stays disabled; the listener below does
                // not enable this field itself.
                if (fmDAPIExpired)
                	f.setEnabled(false);
                
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            Boolean b = (Boolean) value;
                            boolean fmDAPIEnable = b.booleanValue();
                            // Reads the logging checkbox's current value, not the saved one. For
                            // example, enable on and logging off leaves log size and level
                            // disabled; both must be on.
                            boolean loggingEnabled = module.getValueAsBoolean("enableFMDAPILogging");
                            module.setEnabled("enableFMDAPILogging", fmDAPIEnable);
                            module.setEnabled("fmDAPILogSize", fmDAPIEnable && loggingEnabled);
                            module.setEnabled("fmDAPIErrorLevel", fmDAPIEnable && loggingEnabled); 
                            
                            
                            // Compared against the saved value, so switching back to it clears the
                            // flag.
                            mFMDAPIChanged = (fmDAPIEnable != settings.isEnableFMDAPI());
                        }
                    }
                });
            } else if (propName.equals("enableFMDAPILogging")) {
                f.setCaption(module.string("Config_WP_GenSet_FMDAPI_LoggingEnable"));
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Boolean) {
                            boolean fmDAPIEnable = module.getValueAsBoolean("enableFMDAPI");
                        	boolean loggingEnabled = ((Boolean) value).booleanValue();
                            module.setEnabled("fmDAPILogSize", fmDAPIEnable && loggingEnabled);
                            module.setEnabled("fmDAPIErrorLevel", fmDAPIEnable && loggingEnabled);

                            // The stepper is null until the fmDAPILogSize field has been built, so
                            // the reset is skipped then; otherwise an out-of-range size is
                            // replaced with the saved FMDAPI log size.
                            if (!loggingEnabled && (mFMDAPILogSizeStepper != null)) {
                                int size = mFMDAPILogSizeStepper.getValue();
                                if ((size < settings.getLogSizeMin()) || (size > settings.getLogSizeMax()))
                                	mFMDAPILogSizeStepper.setValue(settings.getfmDAPILogSize());
                            }
                            
                            // Set only when the checkbox differs from the saved value; switching
                            // back clears it.
                            mFMDAPILoggingChanged = (loggingEnabled != settings.isEnableFMDAPILogging());
                        }
                    }
                });
                boolean fmDAPIEnabled = settings.isEnableFMDAPI();
                // Enabled only when the trial has not expired and FMDAPI is enabled in the saved
                // settings.
                f.setEnabled(!fmDAPIExpired && fmDAPIEnabled);
            } else if (propName.equals("fmDAPILogSize")) {
            	// Uses the same min and max as the CWP log size, with initial value 40.
            	int min = settings.getLogSizeMin();
                int max = settings.getLogSizeMax();
                int value = 40;
                if (mFMDAPILogSizeStepper == null) {
                	mFMDAPILogSizeStepper = UIFactory.createIntStepper(
                            module.string("Config_WP_GenSet_FMDAPI_LogSize"), min, max, 1, value, module);
                }

                f = mFMDAPILogSizeStepper;
                f.setRequired(true);
                module.setRequired("fmDAPILogSize", true);
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        if (value instanceof Integer) {
                            int intValue = ((Integer) value).intValue();
                            // Two flags per event: validity over the inclusive range, and change
                            // against the saved FMDAPI log size.
                            mFMDAPILogSizeValid = (intValue >= settings.getLogSizeMin())
                                    && (intValue <= settings.getLogSizeMax());
                            mFMDAPILogSizeChanged = (intValue != settings.getfmDAPILogSize());
                        }
                    }
                });
                boolean fmDAPIEnabled = settings.isEnableFMDAPI();
                boolean fmDAPILogging = settings.isEnableFMDAPILogging();
                f.setEnabled(!fmDAPIExpired && fmDAPIEnabled && fmDAPILogging);
            } else if (propName.equals("fmDAPIErrorLevel")) {
                NativeSelect cb = new NativeSelect();
                cb.setNullSelectionAllowed(false);
                cb.addItem("error");
                cb.addItem("info");
                cb.setItemCaption("error", module.string("Config_WP_GenSet_FMDAPI_ErrorLogging"));
                cb.setItemCaption("info", module.string("Config_WP_GenSet_FMDAPI_InfoAndErrorLogging"));
                f = cb;
                f.addValueChangeListener(new Property.ValueChangeListener() {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event) {
                        Object value = event.getProperty().getValue();
                        String strValue = (String)value;
                        // Objects.equals makes a null selection and a null saved level count as
                        // equal.
                        mFMDAPILogLevelChanged = !Objects.equals(strValue, settings.getfmDAPIErrorLevel());
                    }
                });

                boolean fmDAPIEnabled = settings.isEnableFMDAPI();
                boolean fmDAPILogging = settings.isEnableFMDAPILogging();

                // Enabled only when the trial has not expired and both FMDAPI and its logging are
                // enabled in the saved settings.
                f.setEnabled(!fmDAPIExpired && fmDAPIEnabled && fmDAPILogging);
            }
            return f;
        }
    }

    /**
     * One form per PHP setting: enable, pre-validation, character encoding and error message
     * language.
     */
    private class PHPTab extends ConfigurableFormsModule {
        public PHPTab(Module parent) {
            super(AdminConsoleConstants.MODULE_ID_CONFIG_PHP, "Config_WP_PHP", "", "config_webpub_php", parent);
        }

        @Override
        public void writeData(final Object context) {
            // When dirty, marks PHP as changed so the container's commitData saves the extra
            // configuration and calls configurePHP, then passes on the new enable state before the
            // inherited write.
            if (isDirty()) {
                ((WebPublishingModule) getParent()).changedProcess = FMSProcess.PHP;

                WebPublishingModule.this.setProcessEnabled(FMSProcess.PHP, getValueAsBoolean("enablePHPPublishing"));
            }
            super.writeData(context);
        }

        @Override
        protected Component createView() {
            setModel(WebPublishingModule.this.getModel());
            BeanItem<WebPublishingSettings> settings = getBeanItem();

            DefaultFieldFactory factory = new WebPublishingFactory(this, WebPublishingModule.this.getModel());
            addForm(UIFactory.createForm(string("Config_WP_PHP_PHPLabel"), string("Config_WP_PHP_PHPInfo"),
                    new String[] { "enablePHPPublishing" }, factory, settings, null, this, this));
            addForm(UIFactory.createForm(string("Config_WP_PHP_PreValidateLabel"),
                    string("Config_WP_PHP_PreValidateInfo"), new String[] { "enablePreValidation" }, factory, settings,
                    null, this, this));
            addForm(UIFactory.createForm(string("Config_WP_PHP_DefCharEncodeLabel"),
                    string("Config_WP_PHP_DefCharEncodeInfo"), new String[] { "defaultCharacterEncoding" }, factory,
                    settings, null, this, this));
            addForm(UIFactory.createForm(string("Config_WP_PHP_ErrMsgLabel"),
                    string("Config_WP_PHP_ErrMsgInfo"), new String[] { "errorLanguage" }, factory, settings, null,
                    this, this));

            return getMainComponent();
        }
    }

    /**
     * A single form holding the XML enable checkbox.
     */
    private class XMLTab extends ConfigurableFormsModule {
        public XMLTab(Module parent) {
            super(AdminConsoleConstants.MODULE_ID_CONFIG_XML, "Config_WP_XML", "", "config_webpub_xml", parent);
        }

        @Override
        public void writeData(final Object context) {
            if (isDirty()) {
                // Only a dirty form passes on its enable state; the inherited write runs in every
                // case.
                WebPublishingModule.this.setProcessEnabled(FMSProcess.XML, getValueAsBoolean("enableXMLPublishing"));
            }
            super.writeData(context);
        }

        @Override
        protected Component createView() {
            setModel(WebPublishingModule.this.getModel());
            BeanItem<WebPublishingSettings> settings = getBeanItem();

            DefaultFieldFactory factory = new WebPublishingFactory(this, WebPublishingModule.this.getModel());
            addForm(UIFactory.createForm(string("Config_WP_XML_XMLLabel"), string("Config_WP_XML_XMLInfo"),
                    new String[] { "enableXMLPublishing" }, factory, settings, null, this, this));
            return getMainComponent();
        }
    }

    /**
     * Holds three forms: enable, session timeout and status area language.
     */
    private class IWPTab extends ConfigurableFormsModule {
        public IWPTab(Module parent) {
            super(AdminConsoleConstants.MODULE_ID_CONFIG_IWP, "Config_WP_IWP", "", "config_webpub_iwp", parent);
        }

        @Override
        public void writeData(final Object context) {
            if (isDirty()) {
                // The session timeout restart flag is set by the stepper listener, not here; this
                // call passes on only the enable state.
                WebPublishingModule.this.setProcessEnabled(FMSProcess.IWP, getValueAsBoolean("enableIWP"));
            }
            super.writeData(context);
        }

        @Override
        protected Component createView() {
            setModel(WebPublishingModule.this.getModel());
            BeanItem<WebPublishingSettings> settings = getBeanItem();
            DefaultFieldFactory factory = new WebPublishingFactory(this, WebPublishingModule.this.getModel());

            addForm(UIFactory.createForm(string("Config_WP_IWP"), string("Config_WP_IWP_IWPInfo"),
                    new String[] { "enableIWP" }, factory, settings, null, this, this));
            addForm(UIFactory.createForm(string("Config_WP_IWP_SessTimeoutLabel"),
                    string("Config_WP_IWP_SessTimeoutInfo"), new String[] { "sessionTimeoutMinutes" }, factory,
                    settings, null, this, this));
            addForm(UIFactory.createForm(string("Config_WP_IWP_StatusAreaLabel"),
                    string("Config_WP_IWP_StatusAreaInfo"), new String[] { "statusAreaLanguage" }, factory, settings,
                    null, this, this));

            return getMainComponent();
        }
    }
    
    
    /**
     * Shows the FMDAPI enable form, the call limit and call counts fetched over HTTP, and the
     * FMDAPI logging form.
     */
    private class FMDAPITab extends ConfigurableFormsModule {
    	
    	private WebPublishingModule mWebPubModule;
    	
        public FMDAPITab(Module parent) {
            super(AdminConsoleConstants.MODULE_ID_CONFIG_FMDAPI, "Config_WP_FMDAPI", "", "config_webpub_fmdapi", parent);
            mWebPubModule = (WebPublishingModule)parent;
        }

        @Override
        public void writeData(final Object context) {
            if (isDirty()) {
                WebPublishingModule.this.setProcessEnabled(FMSProcess.FMDAPI, getValueAsBoolean("enableFMDAPI"));
            }
            super.writeData(context);
        }
        
        @Override
        public void valueChange(Property.ValueChangeEvent event) {
        	// When the FMDAPI log size is out of range, Save is forced off and Revert on,
        	// bypassing the inherited handling, as in GeneralSettingsTab.
        	if (mFMDAPILogSizeValid)
        		super.valueChange(event);
        	else {
        		SaveRevertButtonPanel panel = mWebPubModule.getButtonPanel();
        		Button save = panel.getSaveButton();
        		save.setEnabled(false);
        		save.setImmediate(true);
        		
        		Button revert = panel.getRevertButton();
        		revert.setEnabled(true);
        		revert.setImmediate(true);
        	}
        }

        @Override
        protected Component createView() {
        	boolean fmDAPIExpired = DeploymentManager.isFMDAPITrialExpired();
        	WebPublishingSettings tempModel = WebPublishingModule.this.getModel();
        	// When the trial has expired, FMDAPI is switched off in the shared model and written
        	// to preferences before the forms are bound, so the checkbox shows off.
        	if (fmDAPIExpired) { 
            	tempModel.setEnableFMDAPI(false);
            	PreferencesManager.writeToPreferencesManager(tempModel);
            }
            setModel(WebPublishingModule.this.getModel());
            
            String maxCallString = "";
            String lastMonthCallString = "";
            String currentMonthCallString = "";
            String responseLicenseString = "";
            String dataAPILicensePath = "";
            String dataAPICallCountPath = "";
            String responseCallCountString = "";
            // These defaults remain when parsing fails: empty strings, a zero call count, and
            // isRestricted left true.
            int maxCallInt = 0;
            long currentMonthCallInt = 0;
            
            BeanItem<WebPublishingSettings> settings = getBeanItem();
            DefaultFieldFactory factory = new WebPublishingFactory(this, WebPublishingModule.this.getModel());
            String fmdAPIExpDate = string("Config_WP_FMDAPI_Beta_Expiration_Date");
            String fmdAPIExp = fmDAPIExpired ? string("Config_WP_FMDAPI_Beta_Expired", fmdAPIExpDate) :
            			string("Config_WP_FMDAPI_Beta_Expiration_Info", fmdAPIExpDate);
            String fmdAPIInfo = string("Config_WP_FMDAPI_Info", fmdAPIExp); 
            addForm(UIFactory.createForm(string("Config_WP_FMDAPI"), fmdAPIInfo,
            		new String[] { "enableFMDAPI" }, factory, settings, null, this, this));
            
            // Send the JSON request to Data API to get the License information and call statistic info.
            String serverURL = "localhost";
            int portNumber = 16002;
            dataAPILicensePath = "/fmsadminapi/admin/license";
            dataAPICallCountPath = "/fmsadminapi/admin/dataapicalls";
            // Both requests go to the local server on port 16002 with empty credentials; their
            // response bodies are parsed as JSON below.
            responseLicenseString = Util.httpGet(serverURL, portNumber, "", "", dataAPILicensePath, false);
            responseCallCountString = Util.httpGet(serverURL, portNumber, "", "", dataAPICallCountPath, false);
            
            //parse the returned JSON object.
            boolean isRestricted = true;
            
            JSONParser parser = new JSONParser();
        	try {
        			Object apiLicenseObj = parser.parse(responseLicenseString);
        			Object apiCallCountObj = parser.parse(responseCallCountString);
        			JSONObject jsonApiLicenseObject = (JSONObject)apiLicenseObj;
        			Object licenseObj = jsonApiLicenseObject.get("license");
        			JSONObject jsonLicenseObject = (JSONObject)licenseObj;
        			Object maxCallObj = jsonLicenseObject.get("maxCallsPerMonth");
        			maxCallObj = jsonLicenseObject.get("maxCallsPerMonth");
        			maxCallString = maxCallObj.toString();
        			// Only this exact value clears isRestricted; any other limit, or a failed
        			// parse, leaves it true.
        			if (maxCallString.equals("2147483647")) {
        				isRestricted = false;
        			}
        			
        			// Parse the call count information.
        			JSONObject jsonApiCallCountObj = (JSONObject)apiCallCountObj;
        			Object lastCallCountObj = jsonApiCallCountObj.get("callsLastMonth");
        			Object currentCallCountObj = jsonApiCallCountObj.get("callsThisMonth");
        			lastMonthCallString = lastCallCountObj.toString();
        			currentMonthCallString = currentCallCountObj.toString();
        			// The current month's count is parsed as a long for the comparison with the
        			// limit below.
        			currentMonthCallInt = Long.parseLong(currentMonthCallString);
        			
        	}catch(ParseException pe) {
        			// On a parse error only a warning is logged; the view is still built with the
        			// default values.
        			logger.warn(pe.getMessage());
        	}
        	
        	VerticalLayout callsVL = new VerticalLayout();
        	callsVL.setSpacing(false);
        	// Show the fetched JSON content in the labels of this UI.
        	Label licensePermit = new Label();
        	// The limit value from the first JSON request is shown as the unlimited text; any
        	// other value is shown as the number itself.
        	String callLimit = maxCallString.equals("2147483647") ? string("Config_DBServer_FMProClients_Unlimited") : maxCallString;
        	licensePermit.setValue(string("Config_WP_FMDAPI_License_Permits") + callLimit);
        	licensePermit.setSizeFull();
        	
        	Label currentMonthCall = new Label();
        	currentMonthCall.setValue(string("Config_WP_FMDAPI_Current_Month_Call") + currentMonthCallString);
        	currentMonthCall.setSizeFull();
        	callsVL.addComponent(currentMonthCall);
        	
        	Label exceedWarning = new Label();
        	// The empty check skips the comparison when no limit was parsed. For example, with a
        	// limit of 1000 and 1200 calls this month, the warning goes between the current and
        	// last month labels.
        	if (!maxCallString.isEmpty() && currentMonthCallInt > Integer.parseInt(maxCallString)) {
        		exceedWarning.setValue(string("Config_WP_FMDAPI_Call_Exceed_Limitation"));
                exceedWarning.setContentMode(ContentMode.HTML);
                callsVL.addComponent(exceedWarning);
        	}
        	
        	Label lastMonthCall = new Label();
        	lastMonthCall.setValue(string("Config_WP_FMDAPI_Last_Month_Call") + lastMonthCallString);
        	lastMonthCall.setSizeFull();
        	callsVL.addComponent(lastMonthCall);
        	
        	addComponent(callsVL);
        	
        	// Button for buying more FileMaker Data API calls.
        	final Button button = new Button(string("Config_GenSet_Connections_BuyMoreCalls"));
        	button.addClickListener(new Button.ClickListener() {
        		@Override
                public void buttonClick(Button.ClickEvent event) {	
        			URLUtils.openURL(URLUtils.getBuyMoreConnectionsURL());
        		}
        	});
        	// The button is enabled only when a call limit applies.
        	button.setEnabled(isRestricted);
        	HorizontalLayout hLayout = new HorizontalLayout();
        	hLayout.setSizeFull();
            addComponent(hLayout);
            
            // The logging form is added after the call statistics, so it appears last on the tab.
            addForm(UIFactory.createForm(string("Config_WP_GenSet_FMDAPI_LoggingLabel"), "",
                    new String[] { "enableFMDAPILogging", "fmDAPILogSize", "fmDAPIErrorLevel" }, factory, settings,
                    null, this, this));

            return getMainComponent();
        }
    }
}
