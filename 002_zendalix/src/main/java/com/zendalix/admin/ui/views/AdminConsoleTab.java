/*
 * Admin-console tab of the general settings module. It is built on that module's shared model,
 * bean item and field factory, so its forms edit the same GeneralSettings bean as the module.
 * createView stacks forms for IP restrictions, the account name, the external group and update
 * checks, plus buttons that open a password window and test the external group. writeData refuses
 * to save while an enabled external group fails validation; otherwise it stores the settings and
 * copies the group choice into the admin auth preferences.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.GeneralSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fmslib.datatype.AuthType;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Form;
import com.vaadin.ui.Notification;

public class AdminConsoleTab extends ConfigurableFormsModule {
	
	private final GeneralSettingsModule generalSettingsModule;
	
	public AdminConsoleTab(GeneralSettingsModule generalSettingsModule, int id, Module parent){
		super(id, "Config_GenSet_AdminConsole","Config_GenSet_AdminConsole", "config_general_admin_console", parent);
		this.generalSettingsModule = generalSettingsModule;
	}
	
	@Override
	protected Component createView() {
		
		setModel(generalSettingsModule.getModel());
		BeanItem<GeneralSettings> settings = generalSettingsModule.getBeanItem();
		// The factory is an inner class of the settings module, hence the qualified new, and it
		// receives this tab.
		DefaultFieldFactory factory = generalSettingsModule.new GeneralSettingsFieldFactory(this);
		
		addForm(UIFactory.createForm(
				string("Config_GenSet_AdminConsole_RestrictLabel"),
				string("Config_GenSet_AdminConsole_RestrictInfo") + " " + string("Config_GenSet_AdminConsole_IpInfo"), 
				new String[]{"enableRestrictions","allowedIps"}, 
				factory, settings, null, this, this));
		
		addForm(UIFactory.createForm(
				string("Config_GenSet_AdminConsole_AuthLabel"),
				string("Config_Genset_AdminConsole_AccountInfo"),
				new String[]{"userName"}, factory, settings, null, this));
				

		// The password button's caption differs between on-site and other installs; its action is
		// the same.
		String buttonText = AdminServer0.isOnSite() ? string("Config_GenSet_AdminConsole_UpdateBtn"):
			string("Config_GenSet_AdminConsole_UpdateBtn_Cloud");
		Button b = new Button(buttonText, new Button.ClickListener() {					
			public void buttonClick(Button.ClickEvent event) {
				PasswordWindow password = new PasswordWindow(AdminConsoleTab.this, generalSettingsModule.getModel().getUserName());				
				password.show();
			}
		});
		b.setImmediate(true);
		addComponent(b);
		setComponentAlignment(b, Alignment.MIDDLE_RIGHT);
		
		Form f;
		addForm(f = UIFactory.createForm(
				string("Config_Groups_ExternalGroup"),
				string("Config_GenSet_AdminConsole_ExternalAuthInfo"),
				new String[]{"useExternalGroup","externalGroup"}, factory, settings, null, this, this));
		
		// Add a Button for testing/Validating External Group
		generalSettingsModule.testGroup = new Button(string("Config_Groups_Test_Group"), new Button.ClickListener() {					
			public void buttonClick(Button.ClickEvent event) {
				validateExternalGroup(getValueAsString("externalGroup"));
			}
		});
		//Disable Button if External Group is not in use.
		generalSettingsModule.testGroup.setEnabled(generalSettingsModule.item.getBean().isUseExternalGroup());
		generalSettingsModule.testGroup.setImmediate(true);
		addComponent(generalSettingsModule.testGroup);		
		setComponentAlignment(generalSettingsModule.testGroup, Alignment.MIDDLE_RIGHT);
	
		Form updatesForm;
		addForm(updatesForm = UIFactory.createForm(
				string("Config_GenSet_AdminConsole_CheckUpdatesLabel"),
				string("Config_GenSet_AdminConsole_CheckUpdatesInfo"), 
				new String[]{"enableUpdates"}, factory, settings, null, this, this));
	
		// When not on-site, the external group and update-check forms stay visible but are
		// disabled.
		boolean isOnSite = AdminServer0.isOnSite();
		f.setEnabled(isOnSite);
		updatesForm.setEnabled(isOnSite);
		
		return getMainComponent();
	}
	
	@Override
	public void writeData(Object context){
		// If validation fails, nothing is written, neither the settings nor the preferences;
		// validateExternalGroup has already shown the warning.
		if (getValueAsBoolean("useExternalGroup") &&
			!validateExternalGroup(getValueAsString("externalGroup"))){
			return;
		}
		super.writeData(context);
		
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		// Without a preferences manager the settings are still saved, and only the auth
		// preferences are skipped.
		if(pm != null){
			boolean exAuth = getValueAsBoolean("useExternalGroup");
			String extGroup =getValueAsString("externalGroup");
			
			// Example: useExternalGroup true with the group admins stores the DomainAccounts key
			// and admins; false stores the Password key and an empty name.
			pm.setValue("admin.auth-type", exAuth ? AuthType.DomainAccounts.getKey(): AuthType.Password.getKey());
			pm.setValue("admin.external-admin-name", exAuth ? extGroup : "");
		}
	}
	
	private boolean validateExternalGroup(String groupName) {
		boolean result = true;
		String message = string("Config_Groups_Status_Invalid");

		GroupManager gm = AdminServer0.getGroupManager();
		// A name equal, ignoring case, to an existing group's Xauth group is rejected without
		// asking the server. groupName must be non-null whenever any group exists.
		for (Group g : gm.getGroups()) {
			if (groupName.equalsIgnoreCase(g.getXauthGroup())) {
				result = false;
				message = string("Config_Groups_Message_Not_Valid");
				break;
			}
		}
		if (result) {
			// Only names not already used by a group reach the command manager's check.
			result = AdminServer0.getCommandManager().validateExternalGroup(groupName);

		}
		// One notification reports the outcome: humanized on success, or a warning with the
		// matching message on failure.
		Notification.Type messageType = Notification.Type.HUMANIZED_MESSAGE;
		if (!result) {
			messageType = Notification.Type.WARNING_MESSAGE;
		} else {
			message = string("Config_Groups_Status_Validated");
		}
		sendNotification(message, messageType);

		return result;
	}
}
