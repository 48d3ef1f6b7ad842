/*
 * Builds the general-settings area of the admin console as a container module whose sub-tabs all
 * edit one lazily loaded GeneralSettings object, wrapped in a single shared BeanItem. Each inner
 * tab builds Vaadin forms from that bean item through a field factory. The factory sets captions,
 * validators and listeners that enable, require or reset dependent fields. On save, each tab's
 * writeData checks which properties changed and pushes them to the process manager, the
 * preferences manager or the deployment data. register takes the GENERAL lock for the session
 * before registering, and unregister releases it only after unregistering. The server information
 * tab also listens to the preferences manager so it can refresh its license label and whether the
 * server name can be edited.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.GeneralSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractConfigurableModuleContainer;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.admin.util.URLUtils;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.LockManager0;
import com.zendalix.adminserver.LockType;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.ProcessManager;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.LicenseType;
import com.zendalix.fmslib.datatype.ServerInformation;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.shared.ui.label.ContentMode;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.GridLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;
import com.vaadin.ui.Window;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to represent the "general settings" tab.
 */
public class GeneralSettingsModule extends AbstractConfigurableModuleContainer
{	
	/**
	 * Auto-start tab: checkboxes for starting the database server and the web publishing engine
	 * with the machine, plus an open-on-start option, all bound to the shared settings bean.
	 */
	private class Startup extends ConfigurableFormsModule
	{
		/**
		 * These ids double as BeanItem property names and as keys for isChanged and
		 * getValueAsBoolean, so they must match GeneralSettings bean properties.
		 */
		private String DBS_PROPERTY = "startDBS";
		private String WPE_PROPERTY = "startWPE";
		
		public Startup(int id, Module parent)
		{
			super(id, "Config_GenSet_Startup", "Config_GenSet_Startup_MachineStartupInfo", "config_general_autostart", parent);		
		}
		
		@Override
		protected Component createView()
		{
			// One factory serves both forms; it receives this module so its listeners can enable
			// or reset sibling fields on this tab.
			GeneralSettingsFieldFactory factory = new GeneralSettingsFieldFactory(this);
			// Points this tab at the container's model so every tab reads and writes the same
			// GeneralSettings instance.
			setModel(GeneralSettingsModule.this.getModel());
			BeanItem<GeneralSettings> settings = GeneralSettingsModule.this.getBeanItem();

			// The machine-startup form holds the two process checkboxes that the factory links, so
			// unchecking startDBS also disables and clears startWPE.
			addForm(UIFactory.createForm(string("Config_GenSet_Startup_MachineStartupLabel"), 
					string("Config_GenSet_Startup_MachineStartupInfo"), 
					new String[]{DBS_PROPERTY, WPE_PROPERTY}, 
					factory, 
					settings, 
					null, 
					this, 
					this));
			
			addForm(UIFactory.createForm(string("Config_GenSet_Startup_ServerStartupLabel"), 
					string("Config_GenSet_Startup_ServerStartupInfo"), 
					new String[]{"openOnStart"}, 
					factory, 
					settings, 
					null, 
					this, 
					this));
			return getMainComponent();
		}		
		
		@Override
		public void writeData(Object context)
		{
            // Both change flags are read up front so each process's auto-start setting is touched
            // only when its own checkbox changed.
            boolean dbsChanged = isChanged(DBS_PROPERTY);
            boolean wpeChanged = isChanged(WPE_PROPERTY);
			ProcessManager pm = AdminServer0.getProcessManager();

            // DBS is applied before WPE; because the factory forces startWPE to false when
            // startDBS is unchecked, turning DBS off usually arrives here as both flags changed to
            // false.
            if (dbsChanged) {
            	boolean enabled = getValueAsBoolean(DBS_PROPERTY);
				GeneralSettings settings = GeneralSettingsModule.this.getBeanItem().getBean();
				settings.setEnabledDBS(enabled);
				pm.setEnableAutoStart(FMSProcess.DBS, enabled);
			}
            if (wpeChanged) {
            	boolean enabled = getValueAsBoolean(WPE_PROPERTY);
				GeneralSettings settings = GeneralSettingsModule.this.getBeanItem().getBean();
				settings.setEnabledWPE(enabled);
				pm.setEnableAutoStart(FMSProcess.WPE, enabled);
			}
			// The superclass write runs last, after the bean and the process manager have been
			// updated.
			super.writeData(context);
		}
	}
	
	/**
	 * Field factory that starts from Vaadin's default field and, for each known property id, sets
	 * a localized caption and any width, validator or cross-field listener; the owning module
	 * supplies the strings and the sibling-field operations.
	 */
	class GeneralSettingsFieldFactory extends DefaultFieldFactory
	{
		/**
		 * The tab that owns the form, used for string lookups and for setEnabled, setRequired and
		 * setValueFor on other fields by property id.
		 */
		private ConfigurableFormsModule module;
		
		
		public GeneralSettingsFieldFactory(ConfigurableFormsModule module)
		{
			this.module = module;
		}
			
		@Override
		public Field<?> createField(Item item, Object propertyId, Component uiContext)
		{
			// DefaultFieldFactory picks the field type from the property type (a checkbox for
			// booleans); the branches below only adjust that field.
			Field<?> f = super.createField(item, propertyId, uiContext);
			if ("enableRestrictions".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_AdminConsole_EnableRestrict"));
				// Checking restrictions enables allowedIps and makes it required, so an empty IP
				// list is then rejected; unchecking disables it and drops the requirement.
				f.addValueChangeListener(new Property.ValueChangeListener()
				{
					@Override
					public void valueChange(Property.ValueChangeEvent event)
					{
						Object value = event.getProperty().getValue();
						// Non-Boolean values, including null, are ignored and leave the dependent
						// field as it was.
						if (value instanceof Boolean)
						{
							Boolean b = (Boolean) value;
							module.setEnabled("allowedIps", b);
							module.setRequired("allowedIps", b);
						}
					}
				});
			}
			else if ("allowedIps".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_AdminConsole_EnableRestrictIP"));
				f.setWidth("100%");
				// The initial enabled state comes from the bean because the listener on
				// enableRestrictions only reacts to later changes; the cast assumes the item is a
				// BeanItem of GeneralSettings.
				f.setEnabled(((GeneralSettings) ((BeanItem) item).getBean()).isEnableRestrictions());
                ValidatorFactory.addIPAddressValidator(f);
			}
			else if ("userName".equals(propertyId)) 
			{
				f.setCaption(module.string("Common_Admin_User_Name") + ':');
				f.setReadOnly(true);
			}
			else if ("useExternalGroup".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_Groups_Extern_Group2"));
				// Toggling the external-group option enables and requires the group name field,
				// and also the container's testGroup button once that has been assigned.
				f.addValueChangeListener(new Property.ValueChangeListener()
				{
					@Override
					public void valueChange(Property.ValueChangeEvent event)
					{
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean)
						{
							Boolean b = (Boolean) value;
							module.setEnabled("externalGroup", b);
							module.setRequired("externalGroup", b);
							if (testGroup != null) testGroup.setEnabled(b);
						}
					}
				});
			}
			else if ("externalGroup".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_Groups_ExternalGroup2"));
				// The initial state mirrors useExternalGroup from the bean, for the same reason as
				// allowedIps.
				f.setEnabled(((GeneralSettings) ((BeanItem) item).getBean()).isUseExternalGroup());
				f.setWidth("200px");
			}
			else if ("enableUpdates".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_AdminConsole_EnableCheckUpdates"));
			}
			else if ("startDBS".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_Startup_AutoStartFMS"));
				// Unchecking startDBS disables startWPE and forces it to false, so web publishing
				// cannot be set to auto-start without the database server; rechecking re-enables
				// startWPE but leaves it unchecked.
				f.addValueChangeListener(new Property.ValueChangeListener()
				{
					@Override
					public void valueChange(Property.ValueChangeEvent event)
					{
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean)
						{
							Boolean b = (Boolean) value;
							module.setEnabled("startWPE", b);
							if (!b)
							{
								module.setValueFor("startWPE", false);
							}
						}
					}
				});
			}
			else if ("startWPE".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_Startup_AutoStartWPE"));
				// startWPE starts enabled only if the bean's startDBS is already true.
				f.setEnabled(((GeneralSettings) ((BeanItem) item).getBean()).isStartDBS());
			}
			else if ("openOnStart".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_GenSet_Startup_OpenDBOnStart"));
			}
			else if ("enableODBCXDBC".equals(propertyId)) 
			{
				f.setCaption(module.string("Config_xDBC_xDBCEnable"));
			}
			// Properties with no branch get the default field unchanged.
			return f;
		}
	}
	
	/**
	 * Tab holding the single checkbox that enables the ODBC/JDBC process.
	 */
	private class XDBCTab extends ConfigurableFormsModule
	{
		private String ODBC_PROPERTY = "enableODBCXDBC";
		
		public XDBCTab(Module parent)
		{
			super(AdminConsoleConstants.MODULE_ID_CONFIG_XDBC, "Config_xDBC_xDBCLabel", "", "config_xdbc", parent);
		}
		
		@Override
		protected Component createView()
		{
			setModel(GeneralSettingsModule.this.getModel());
			BeanItem<GeneralSettings> settings = GeneralSettingsModule.this.getBeanItem();

			addForm(UIFactory.createForm(string("Config_xDBC_xDBCLabel"), 
					string("Config_xDBC_xDBCInfo"), 
					new String[]{ODBC_PROPERTY}, 
					new GeneralSettingsFieldFactory(this), 
					settings, 
					null, 
					this, 
					this));
			return getMainComponent();
		}		
		
		@Override
		public void writeData(Object context)
		{
            boolean xdbcChanged = isChanged(ODBC_PROPERTY);
			
			// Unlike Startup, the superclass write runs first and the process is controlled
			// afterwards; the change flag is captured before that write.
			super.writeData(context);
            if (xdbcChanged) {
            	boolean enabled = getValueAsBoolean(ODBC_PROPERTY);
				FMSProcess p = FMSProcess.XDBC;
				// Records the new state on the container, then asks the process manager to start
				// or stop the XDBC process to match.
				GeneralSettingsModule.this.setProcessEnabled(p, enabled);
				AdminServer0.getProcessManager().controlProcess(p, enabled);
			}
		}
	}

	/**
	 * Connections tab: shows the licensed connection limits, a logging checkbox and a button for
	 * buying more connections.
	 */
	private class ConnectionsTab extends ConfigurableFormsModule
	{
		/**
		 * connectionsForm, button and logWarning are assigned only in createView and its field
		 * factory, so readData relies on createView having run first.
		 */
		private Form connectionsForm;
		private Button button;
		private String LOGGING_PROPERTY = "enableLogging";
		private Field<?> logWarning;
		
		public ConnectionsTab(int id, Module parent)
		{
			super(id, "Config_GenSet_Connections", "Config_GenSet_Connections_Info", "config_connections", parent);		
		}
		
		private class ConnectionsFieldFactory extends DefaultFieldFactory
		{
			@Override
			public Field<?> createField(Item item, Object propertyId, Component uiContext)
			{
				Field<?> f = super.createField(item, propertyId, uiContext);
				if (LOGGING_PROPERTY.equals(propertyId))
				{
					f.setCaption(string("Config_GenSet_Connections_EnableLogging"));
					// Keeps the logging checkbox so readData can hide it when connections are
					// unlimited.
					logWarning = f;
				}
				return f;
			}
		}
		
		@Override
		protected Component createView()
		{
			setModel(GeneralSettingsModule.this.getModel());
			BeanItem<GeneralSettings> settings = GeneralSettingsModule.this.getBeanItem();
			HorizontalLayout hLayout = new HorizontalLayout();
			hLayout.setSizeFull();
			addForm(connectionsForm = UIFactory.createForm(string("Config_GenSet_Connections_Label"),
					getConnectionsInfo(),
					new String[]{LOGGING_PROPERTY}, 
					new ConnectionsFieldFactory(), 
					settings, 
					null, 
					this, 
					this));
			button = new Button(string("Config_GenSet_Connections_BuyMore"));
			// The click opens the purchase URL built by URLUtils.
			button.addClickListener(new Button.ClickListener()
				{
					@Override
					public void buttonClick(Button.ClickEvent event)
					{
						URLUtils.openURL(URLUtils.getBuyMoreConnectionsURL());
					}
				});
			hLayout.addComponent(button);
			hLayout.setComponentAlignment(button, Alignment.TOP_RIGHT);
			addComponent(hLayout);
			return getMainComponent();
		}
		
		// format string to show the connections information
		private String getConnectionsInfo()
		{
			// Builds the form description from live server information, so it reflects the current
			// license each time it is called.
			String textInfo = "";
			ServerInformation info = AdminServer0.getServerInformation();
			if (!info.isUnlimitedTeamLicenseConnections()) {
				int maxConnections = info.getMaxTeamLicenseConnections();
				int goWebDirectExceeded = info.getGoWebDirectExceeded();
				int reportDays = info.getReportDays();
				// maxConnections fills two of the four message arguments; e.g. a limit of 5, 0
				// exceeded and 30 report days gives the arguments (5, 5, 0, 30).
				textInfo = string("Config_GenSet_Connections_Info",
					Integer.valueOf(maxConnections),
					Integer.valueOf(maxConnections),
					Integer.valueOf(goWebDirectExceeded),
					Integer.valueOf(reportDays));
			} else {
				textInfo = string("Config_GenSet_Connections_Info_Unrestricted",
					string("Config_DBServer_FMProClients_Unlimited"));
			}
			return textInfo;
		}
		
		@Override
		public void readData(Object context)
		{
			super.readData(context);
			// The description is rebuilt on every read because the license may have changed since
			// the view was built.
			connectionsForm.setDescription(getConnectionsInfo());
			boolean unlimited = isUnlimitedIWPConnections();
			logWarning.setVisible(!unlimited);
			PreferencesManager pm = AdminServer0.getPreferencesManager();
			// The buy button is hidden for a trial license or when the preferences report 3 max
			// CWP guests; otherwise it shows only with limited connections, e.g. a shipping
			// license reporting 10 guests and limited connections shows it.
			if (pm.getMaxCWPGuests() == 3 || pm.getLicenseType() == LicenseType.TRIAL)
			{
				button.setVisible(false);
			}
			else
			{
				button.setVisible(!unlimited);
			}
		}
		
		private boolean isUnlimitedIWPConnections()
		{
			return AdminServer0.getServerInformation().isUnlimitedTeamLicenseConnections();	
		}
		
		@Override
		public void writeData(Object context)
		{
            boolean connectionChanged = isChanged(LOGGING_PROPERTY);
            // Nothing is written to the bean or to preferences unless the logging checkbox
            // changed.
            if (connectionChanged) {
            	boolean enabled = getValueAsBoolean(LOGGING_PROPERTY);
				GeneralSettings settings = GeneralSettingsModule.this.getBeanItem().getBean();
				settings.setEnableLogging(enabled);

				PreferencesManager pm = AdminServer0.getPreferencesManager();
				if (pm != null) {
					pm.setValue("dbs.license-warn-percentage", connectionChanged);
				}
				
			}

			super.writeData(context);
		}		
	}

// ====================================================================
		private class ServerInformationTab extends ConfigurableFormsModule implements PropertyChangeListener
		{	
			/**
			 * The label is filled once here and refreshed on read, on dialog close and on
			 * serverInformation events.
			 */
			private Label licenseType = new Label(getLicenseTypeLabel());
			private TextField serverNameTF;
			/**
			 * The preferences manager is captured once when the tab is built and may be null; the
			 * constructor registers for events only when it is not.
			 */
			private PreferencesManager mPrefMgr = AdminServer0.getPreferencesManager();
			
			public ServerInformationTab(int id, Module parent)
			{
				super(id, "Config_GenSet_ServInfo", "Config_GenSet_ServInfo", "config_general_info", parent);
				if (mPrefMgr != null)
				{
					mPrefMgr.addListener(this);
				}			
			}
			
			/**
			 * Factory for the server-info forms; it swaps in custom components for the description
			 * and server name and caps contact fields at 50 characters.
			 */
			private class ServerInfoFieldFactory extends DefaultFieldFactory
			{	
				@Override
				public Field<?> createField(Item item, Object propertyId, Component uiContext)
				{
					Field<?> f = super.createField(item, propertyId, uiContext);
					if ("description".equals(propertyId))
					{
						// The description gets a custom text area with a 200 limit; its caption is
						// cleared because the enclosing form's caption labels it.
						f = UIFactory.createMessageTextAreaComponent(createCaptionByPropertyId(propertyId), 200, null);
						f.setCaption(""); //don't show the label
						f.setWidth("100%");
		    			f.setHeight("40px");
					}
					else if ("owner".equals(propertyId))
					{
						f.setCaption(string("Common_Label_OWNER"));
						ValidatorFactory.addMaxLengthValidation(f, 50);
						f.setWidth("100%");
					} 
					else if ("location".equals(propertyId))
					{
						f.setCaption(string("Common_Label_LOCATION"));
						ValidatorFactory.addMaxLengthValidation(f, 50);
						f.setWidth("100%");
					}
					else if ("email".equals(propertyId))
					{
						f.setCaption(string("Common_Label_EMAIL"));
						ValidatorFactory.addMaxLengthValidation(f, 50);
						// Email needs both the 50-character cap and an email-format validator.
						ValidatorFactory.addEmailValidator(f);
						f.setWidth("100%");
					}
					else if ("phone".equals(propertyId))
					{
						f.setCaption(string("Common_Label_PHONE_NUMBER"));
						ValidatorFactory.addMaxLengthValidation(f, 50);
						f.setWidth("100%");
					}
					else if ("serverName".equals(propertyId))
					{
						// The server name gets a custom text field with a 63 limit; the reference
						// is kept so its editability can be switched later.
						f = UIFactory.createMessageTextFieldComponent(string("Common_Label_SERVER_NAME"), 63, true);
						serverNameTF = (TextField)f;
					}
					return f;
				}
			}

			@Override
			protected Component createView()
			{
				setModel(GeneralSettingsModule.this.getModel());
				BeanItem<GeneralSettings> settings = GeneralSettingsModule.this.getBeanItem();

				ServerInfoFieldFactory factory = new ServerInfoFieldFactory();
				// Server name section

				addForm(UIFactory.createForm(string("Common_SERVER_NAME"), 
						string("ConfigGeneralSettingsTab_Label_SERVER_NAME_INST"), new String[]
						{"serverName"}, 
						factory,
						settings,
						null,
						this));

				// Server description

				addForm(UIFactory.createForm(string("ConfigGeneralSettingsTab_Label_SERVER_DESCRIPTION"), 
						string("ConfigGeneralSettingsTab_SERVER_DESCRIPTION_INST"),
						new String[]
						{"description"},
						factory,
						settings,
						null,
						this));

				// A 2×2 grid lays out the four contact fields of the publishing form.
				GridLayout layout = new GridLayout(2, 2);
				layout.setMargin(true);
				layout.setSpacing(true);
				layout.setWidth("100%");
				layout.setHeight("110px");
				addForm(UIFactory.createForm(string("ConfigGeneralSettingsTab_Label_OPT_PUBLISHING_INFO"), 
						string("ConfigGeneralSettingsTab_SERVER_CONTACT_INFO"),
						new String[]{"owner",
						"location",
						"email",
						"phone"},
						factory,
						settings,
						layout,
						this));

				// license information
				VerticalLayout v = new VerticalLayout();
				v.setSpacing(true);
				// An HTML non-breaking-space label adds a blank line above the license text.
				v.addComponent(new Label("&nbsp;", ContentMode.HTML));
				v.addComponent(new Label(string("Config_GenSet_ServInfo_LicenseDesc")));
				v.addComponent(new Label(string("Config_GenSet_ServInfo_ProdName") + string("Common_FileMaker_Server")));
				v.addComponent(licenseType);
				Form f = new Form(v);
				f.setCaption(string("Config_GenSet_ServInfo_LiceInfo"));
				addComponent(f);



				Button b = new Button (string("Config_GenSet_ServInfo_UpdateLicenseInfo_Btn"));
				b.addClickListener(new Button.ClickListener()
				{
					public void buttonClick (Button.ClickEvent event)
					{
						createUpdateLicenseDialog();
					}
				});

				addComponent(b);
				setComponentAlignment(b, Alignment.MIDDLE_RIGHT);
				
				// Must run after the server-name form is built, because the factory assigns
				// serverNameTF during form creation; before that the method does nothing.
				disableServerNameModificationIfInPrimaryMode();

				// The license form and update button are enabled only when the console is on site.
				boolean isOnSite = AdminServer0.isOnSite();
				f.setEnabled(isOnSite);
				b.setEnabled(isOnSite);

				return getMainComponent();
			}
			
			private String getLicenseTypeLabel()
			{
				return string("Config_GenSet_ServInfo_LicenseType") + GeneralSettingsModule.this.getLicenseTypeLocalized(); 
			}
			
			private void createUpdateLicenseDialog()
			{
				UACWindow dialog = new UpdateLicenseKeyDialog(this);
				// Whenever the dialog closes, whether or not a key was entered, the license label
				// is re-read.
				dialog.addCloseListener(new Window.CloseListener()
				{
					@Override
					public void windowClose(Window.CloseEvent e)
					{
						licenseType.setValue(getLicenseTypeLabel());
					}
				});
				dialog.show();
			}
			
			private void disableServerNameModificationIfInPrimaryMode()
			{
				if (serverNameTF != null)
				{
					// In primary or standby mode the server name is locked with an explanatory
					// tooltip; otherwise it is re-enabled and the tooltip cleared, so repeated
					// calls from preference events keep it in step.
					if (AdminServer0.getPreferencesManager().isPrimaryOrStandby())
					{
						serverNameTF.setEnabled(false);
						serverNameTF.setDescription(string("Common_Disabled_Field_In_Primary_Mode"));
					}
					else
					{
						serverNameTF.setEnabled(true);
						serverNameTF.setDescription(null);
					}
				}
			}			
				
			@Override
			public void writeData(Object context)
			{			
				// The superclass write runs first, so the bean holds the form's values before they
				// are copied into the deployment data.
				super.writeData(context);
				PreferencesManager pm = AdminServer0.getPreferencesManager();
				// Without a preferences manager, neither preferences nor deployment data are
				// updated.
				if (pm != null)
				{
					GeneralSettings settings = GeneralSettingsModule.this.getBeanItem().getBean();
					DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
					
					pm.setAttribute("admin.server-name", pm.getPreference("dbs.custom-hostname"));
					// Deployment data takes each value from the settings bean, paired with the
					// matching preference call.
					data.setServerName(settings.getServerName());

					pm.setPreference("admin.server-owner", pm.getAttribute("admin.server-owner"));
					data.setOwner(settings.getOwner());

					pm.setPreference("admin.owner-email", pm.getAttribute("admin.owner-email"));
					data.setEmail(settings.getEmail());

					pm.setPreference("admin.owner-location", pm.getAttribute("admin.owner-location"));
					data.setLocation(settings.getLocation());

					pm.setPreference("admin.owner-phone", pm.getAttribute("admin.owner-phone"));
					data.setPhoneNumber(settings.getPhone());

					data.setServerDescription(settings.getDescription());

					// The LDAP preferences are taken from the current owner attributes of the
					// preferences manager.
					pm.setPreference("dbs.ldap-owner", pm.getAttribute("admin.server-owner"));
					pm.setPreference("dbs.ldap-email-address", pm.getAttribute("admin.owner-email"));
					pm.setPreference("dbs.ldap-location", pm.getAttribute("admin.owner-location"));
					pm.setPreference("dbs.ldap-phone", pm.getAttribute("admin.owner-phone"));
				}
			}
			
			@Override
			public void propertyChange(PropertyChangeEvent evt)
			{
				String property = evt.getPropertyName();
				// Only two event names matter: serverInformation refreshes the license label and
				// preferences re-checks the server-name lock; others are ignored.
				if (property.equals("serverInformation"))
				{
					licenseType.setValue(getLicenseTypeLabel());
				}
				else if (property.equals("preferences"))
				{
					disableServerNameModificationIfInPrimaryMode();
				}
			}
			
			  @Override
			  public void readData(Object context)
			  {
				  super.readData(context);
				  licenseType.setValue(getLicenseTypeLabel());
			  }

		}	
	
	private String getLicenseTypeLocalized()
	{
		// Maps the current license type to a localized name; any type without its own case shows
		// as unknown.
		LicenseType type = AdminServer0.getPreferencesManager().getLicenseType();
		switch (type)
		{
			case SHIPPING:
				return string("Common_Shipping");
			case INTERNAL:
				return string("Common_Internal");
			case ETS:			
				return string("Common_ETS");
			case TRIAL:
				return string("Common_Trial");
			default:
				return string("Common_Unknown");
		}
	}
	
	/**
	 * A single BeanItem shared by every tab, so edits in any tab land in the same bean.
	 */
	BeanItem<GeneralSettings> item;
	BeanItem<GeneralSettings> getBeanItem()
	{
		// Built on first use around getModel(), which also loads the model if needed.
		if (this.item == null) item = new BeanItem<GeneralSettings>(getModel());
		return item;
	}
	
	Button testGroup;
	
/** 
 * This is the data
 */
	private GeneralSettings model;
	GeneralSettings getModel()
	{
		// Filled from the preferences manager only on first access; later calls return the same
		// object without re-reading.
		if (model == null)
		{
			model = new GeneralSettings();
			com.zendalix.adminserver.PreferencesManager.readFromPreferencesManager(model);
		}
		return model;
	}
	
	public GeneralSettingsModule(Module parent)
	{
		super(AdminConsoleConstants.MODULE_ID_CONFIG_GENERAL, "ConfigView_GenSetTitle", "ConfigView_GenSetTitle", parent);
	}

	@Override
	protected List<Module> createSubModules()
	{
		// Sub-modules are created in this order and returned in that order.
		List<Module> list = new ArrayList<Module>();
		Module admingroupstab = null;
		list.add(new ServerInformationTab(AdminConsoleConstants.MODULE_ID_GENERAL_INFO, this));
		list.add(new EmailNotificationsModule(AdminConsoleConstants.MODULE_ID_GENERAL_EMAIL, this));
		list.add(new AdminConsoleTab(this, AdminConsoleConstants.MODULE_ID_GENERAL_CONSOLE, this));
		list.add(new Startup(AdminConsoleConstants.MODULE_ID_GENERAL_AUTO, this));
		list.add(new XDBCTab(this));
		list.add(admingroupstab = new AdminGroupsModule(this));
		list.add(new ConnectionsTab(AdminConsoleConstants.MODULE_ID_GENERAL_CONN, this));
		// The admin groups view is enabled only on site, which requires the module to exist before
		// getView is called.
		admingroupstab.getView().setEnabled(AdminServer0.isOnSite());
		return list;
	}
	
	@Override
	public void register()
	{
		LockManager0 lm = SessionManager.getInstance().getLockManager();
		// The GENERAL lock is taken for this session before registering; unregister releases it
		// after unregistering, in the reverse order.
		lm.grabLock(LockType.GENERAL, getSessionID());
		super.register();
	}
	
	@Override
	public void unregister()
	{
		super.unregister();
		LockManager0 lm = SessionManager.getInstance().getLockManager();
		lm.releaseLock(LockType.GENERAL, getSessionID());

	}
}

// end of GeneralSettingsModule.java ===========================================
