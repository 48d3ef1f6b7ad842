/*
 * Builds the directory-service (LDAP) settings page of the database-server configuration, as a
 * child of DatabaseServerModule whose settings model and bean item it shares. createView lays out
 * two forms over that bean item, using LdapFieldFactory to caption, validate and wire each field,
 * and adds a Default button for the port and a test button. The test button gathers the current
 * field values through getSettings into a DirectoryServiceSettings and hands them to the command
 * manager in validateDirectoryService, which reports the outcome as notifications. Passwords that
 * differ from the stored value are encrypted with the server id before they reach the model or the
 * test request.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.DatabaseServerSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.UIResponse;
import com.zendalix.admin.ui.UIResponseHandler;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.DirectoryServiceSettings;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;
import com.zendalix.util.SystemUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;

import org.vaadin.risto.stepper.IntStepper;

class DatabaseServerDirServiceModule extends ConfigurableFormsModule
	{


	public DatabaseServerDirServiceModule(final int id, Module parent)
		{
		super(id, "Config_DBServer_FMProClients_DirServiceLabel", "", "config_dir_services", parent);
		}

	/**
	 * The cast requires the parent given to the constructor to be a DatabaseServerModule; any
	 * other parent fails here with a ClassCastException.
	 */
	private DatabaseServerModule getDatabaseServerModule()
		{
		return (DatabaseServerModule) getParent();
		}

	private DatabaseServerSettings getDatabaseSettings()
		{
		return getDatabaseServerModule().getModel();
		}

	@Override protected Component createView()
		{
		// The model is taken from the parent before the forms are built, so this module and its
		// parent edit the same DatabaseServerSettings object.
		setModel(getDatabaseServerModule().getModel());
		BeanItem<DatabaseServerSettings> settings = getDatabaseServerModule().getBeanItem();
        // One factory instance serves both forms; its createField switches on the property id, so
        // each listed property gets its own caption and behaviour.
        DefaultFieldFactory factory = new LdapFieldFactory();
		addForm(UIFactory.createForm(
				string("Wizards_ConfigDir_ServInfo"),
				string("Config_DBServer_FMProClients_DirServiceInfo") 
                + " " + string("Wizards_ConfigDir_ServInfo_DirExample") 
                + string(" ou=FileMaker,dc=mydomain,dc=filemaker,dc=com"),
				new String[] {"directoryServerName", "directoryEntryPoint", "directoryServerPort", "ldapUseSSL"},
				factory,
				settings,
				null,
				this,
				this));
		
		Button b = new Button(string("Common_Default"), new Button.ClickListener()
			{

			@Override public void buttonClick(Button.ClickEvent event)
				{
				// Picks the standard LDAP port from the SSL checkbox: checked gives 636, unchecked
				// gives 389.
				Boolean b = getValueAsBoolean("ldapUseSSL");
				setValueFor("directoryServerPort", b ? 636 : 389);
				}
			});
		addComponent(b);
		setComponentAlignment(b, Alignment.MIDDLE_RIGHT);
		addForm(UIFactory.createForm(
				string("Wizards_ConfigDir_LoginInfo"),
				null,
				new String[] {"loginRequired", "ldapAccountName", "ldapPassword", "useWindowsAuthentication", "publishServerInfo", "includeAdminContact"},
				factory,
				settings,
				null,
				this,
				this));
		
		b = new Button(string("Wizards_ConfigDir_TestSettingsButton"), new Button.ClickListener()
			{

			@Override public void buttonClick(Button.ClickEvent event)
				{
				// Tests what is currently in the fields rather than what has been saved, so
				// unsaved edits can be checked first.
				validateDirectoryService(getSettings());
				}
			});
		addComponent(b);
		setComponentAlignment(b, Alignment.MIDDLE_RIGHT);
		
		return getMainComponent();
		}

	/**
	 * There are two result paths: a failing FMSError returned by the call means the request could
	 * not be issued and shows an error notification at once, while the outcome of the test itself
	 * arrives later in the handler.
	 */
	private void validateDirectoryService(DirectoryServiceSettings settings)
		{
		// The texts are resolved here, outside the handler, so the callback only has to choose
		// between them.
		final String testSuccess = string("Wizards_ConfigDir_Test_Success");
		final String testFail = string("Wizards_ConfigDir_Test_Failed");
		
		final UIResponseHandler response = new UIResponseHandler()
			{

			@Override public void doHandleResponse(FMSError result, Event event)
				{
				if(logger.isDebugEnabled())
					logger.debug(ComponentObjects.printEventSummary(event) + " result=" + result);

				Notification.Type messageType = Notification.Type.HUMANIZED_MESSAGE;
				String message = "";
				// Only FMSError None counts as success; every other code shows the failure text as
				// a warning.
				switch(result)
					{
					case None:
						message = testSuccess;
						break;

					default:
						message = testFail;
						messageType = Notification.Type.WARNING_MESSAGE;
						break;
					}
                
                sendNotification(message, messageType);
				}
			};
		FMSError result = AdminServer0.getCommandManager().validateDirectoryService(settings, new UIResponse(response));
		if(!result.ok())
			{
			String message = string("Wizards_ConfigDir_Error", settings, result);
			sendNotification(message, Notification.Type.ERROR_MESSAGE);
			}
		}
	
	/**
	 * Copies each field into a fresh DirectoryServiceSettings; a null field, or a port or flag of
	 * the wrong type, is skipped and leaves that setting at its default.
	 */
	private DirectoryServiceSettings getSettings()
		{
		DirectoryServiceSettings dsSettings = new DirectoryServiceSettings();
		Object value = getValueFor("directoryServerName");
		if(value != null)
			dsSettings.setServerAddress(value.toString());
		value = getValueFor("directoryServerPort");
		if (value != null && value instanceof Integer)
			dsSettings.setServerPort((Integer)value);
		value = getValueFor("directoryEntryPoint");
		if (value != null)
			dsSettings.setEntryPoint(value.toString());
		value = getValueFor("loginRequired");
		if (value != null && value instanceof Boolean)
			dsSettings.setLoginRequired((Boolean)value);
		value = getValueFor("ldapAccountName");
		if (value != null)
			dsSettings.setAccountName(value.toString());
		value = getValueFor("ldapPassword");
		if (value != null)
			{
			String pwd = value.toString();
			// If the field still holds the stored password, that value is already encrypted and is
			// passed on as is; any other text is taken as newly typed plaintext and encrypted with
			// the server id.
			if (pwd != null && !pwd.equals(getDatabaseSettings().getLdapAccountPassword()))
				{
				String encrypted = Crypto.encryptData(pwd, AdminServer0.getPreferencesManager().getServerId());
				dsSettings.setAccountPassword(encrypted);
				}
			else
				dsSettings.setAccountPassword(value.toString());
			}
		value = getValueFor("ldapUseSSL");
		if (value != null && value instanceof Boolean)
			dsSettings.setUseSSL((Boolean)value);
		value = getValueFor("useWindowsAuthentication");
		if (value != null && value instanceof Boolean)
			dsSettings.setUseWindowsAuth((Boolean)value);

		return dsSettings;
		}

	/**
	 * An inner class, so its listeners can call this module's string, setEnabled, setRequired and
	 * setValueFor.
	 */
	private class LdapFieldFactory extends DefaultFieldFactory
		{

		public LdapFieldFactory()
			{
			super();
			}

		@Override public Field<?> createField(Item item, Object propertyId, Component uiContext)
			{
			Field<?> f = super.createField(item, propertyId, uiContext);
			if("directoryServerName".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_ServInfo_DirServer"));
                ValidatorFactory.addIPAddressValidator(f);
				}
			else if("directoryServerPort".equals(propertyId))
				{
				// The default field is replaced by a stepper limited to 1 through 65535 in steps
				// of 1, starting at 389.
				IntStepper stepper = UIFactory.createIntStepper(string("Common_Port"), 1, 65535, 1, 389, DatabaseServerDirServiceModule.this);
				f = stepper; 
				}
			else if("directoryEntryPoint".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_ServInfo_DirEntry"));
				}
			else if("loginRequired".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_Login"));
				// Enables the account name and password, and makes them required, only while login
				// is required; a value that is not a Boolean leaves both fields as they are.
				f.addValueChangeListener(new Property.ValueChangeListener()
					{

					@Override public void valueChange(Property.ValueChangeEvent event)
						{
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean)
							{
							Boolean b = (Boolean)value;
							setEnabled("ldapAccountName", b);
							setEnabled("ldapPassword", b);
							setRequired("ldapAccountName", b);
							setRequired("ldapPassword", b);
							}
						}
					});
				}
			else if("ldapAccountName".equals(propertyId))
				{
				f.setCaption(string("LoginConsole_UserName"));
				// The initial enabled state comes from the saved settings, because the
				// loginRequired listener only reacts to later changes.
				f.setEnabled(getDatabaseSettings().isLoginRequired());
				}
			else if("ldapPassword".equals(propertyId))
				{
				boolean isLoginRequired = getDatabaseSettings().isLoginRequired();
				PasswordField pf = UIFactory.createPasswordField(string("Common_Password"), isLoginRequired);
                // Each edit that differs from the stored password is encrypted and written
                // straight into the shared settings model, so the model holds the encrypted form.
                pf.addValueChangeListener(new Property.ValueChangeListener()
                    {
                    @Override
                    public void valueChange(Property.ValueChangeEvent event)
                        {
                        String pwd = (String) event.getProperty().getValue();
                        if (pwd != null && !pwd.equals(getDatabaseSettings().getLdapAccountPassword()))
                            {
                            String encrypted = Crypto.encryptData(pwd, AdminServer0.getPreferencesManager().getServerId());
                            getDatabaseSettings().setLdapAccountPassword(encrypted);
                            }
                        }

                    });
				f = pf;
				}
			else if("ldapUseSSL".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_UseSSL"));
				// Toggling SSL resets the port to 636 or 389, the same choice the Default button
				// makes, overwriting any custom port.
				f.addValueChangeListener(new Property.ValueChangeListener()
					{

					@Override public void valueChange(Property.ValueChangeEvent event)
						{
						Object value = event.getProperty().getValue();
						if(value instanceof Boolean)
							{
							Boolean b = (Boolean) value;
							setValueFor("directoryServerPort", b ? 636 : 389);
							}
						}
					});
				}
			else if("useWindowsAuthentication".equals(propertyId))
				{
				// On systems other than Windows the factory returns null for this property, so no
				// Windows-authentication field is created.
				if(!SystemUtils.isWindows())
					f = null;
				else
					f.setCaption(string("Wizards_ConfigDir_UseWinAuth"));
				}
			else if("publishServerInfo".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_AdvertiseFMS"));
				}
			else if("includeAdminContact".equals(propertyId))
				{
				f.setCaption(string("Wizards_ConfigDir_AdvertiseAdmin"));
				}
			return f;
			}
		}		
	}
