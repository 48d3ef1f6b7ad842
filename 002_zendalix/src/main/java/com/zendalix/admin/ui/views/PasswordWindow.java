/*
 * Builds a modal dialog with fields for the console account's user name, password, confirmation
 * and hint, and stores them through the admin server's preferences manager. The constructor lays
 * out the form and a button row. Cancel closes the dialog without saving. OK closes it only when
 * save() returns true, so a failed check leaves the dialog open with the error shown on the field
 * concerned. The tab passed in receives the success notification after a save.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.ui.PasswordHint;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.admin.widgetset.client.rpc.PasswordDialogClientRPC;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.util.StringUtils;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.FormLayout;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;

/**
 * The admin console tab's dialog that changes the console's user name and password (with its
 * hint). Its client side (PasswordDialogConnector) turns the browser's autocomplete off in it.
 */
@SuppressWarnings("serial")
public class PasswordWindow extends UACWindow {

	/**
	 * Kept only so save() can post its success notification on the tab that opened the dialog.
	 */
	private final AdminConsoleTab tab;
	private final TextField userName;
	private final PasswordField password;
	private final PasswordField confirmPassword;
	private final PasswordHint hint;

	public PasswordWindow(AdminConsoleTab tab, String user) {
		// stringX is used because the caption is needed inside super(...), before this window can
		// call its own string().
		super(stringX("Config_GenSet_AdminConsole_UpdateBtn"));
		this.tab = tab;
		setModal(true);
		setResizable(false);
		setWidth("460px");

		FormLayout form = new FormLayout();
		form.setMargin(true);
		userName = new TextField(string("Common_User_Name"));
		// A null user is shown as an empty field.
		userName.setValue(user == null ? "" : user);
		userName.setRequired(true);
		password = UIFactory.createPasswordField(string("Common_Password"));
		password.setRequired(true);
		confirmPassword = UIFactory.createPasswordField(string("Wizards_Deployment_Admin_Account_Confirm_Password"));
		confirmPassword.setRequired(true);
		hint = new PasswordHint();
		form.addComponents(userName, password, confirmPassword, hint);
		addComponent(form);

		// Cancel closes without touching any stored value.
		Button cancel = new Button(string("Common_Cancel"), new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});
		// OK closes only on a true result from save(), so a rejected entry keeps the dialog open
		// for correction.
		Button ok = new Button(string("Common_Ok"), new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				if (save()) {
					close();
				}
			}
		});
		ok.addStyleName("blue-btn");
		HorizontalLayout hl = new HorizontalLayout(cancel, ok);
		hl.setSpacing(true);
		hl.setMargin(true);
		addComponent(hl, Alignment.BOTTOM_RIGHT);
		// Called after the form is built, once the window's connector exists to receive the call.
		getRpcProxy(PasswordDialogClientRPC.class).turnOffAutoComplete();
	}

	/**
	 * Saves the user name, password and hint when the name is given, the password matches its
	 * confirmation and the hint does not give the password away.
	 */
	private boolean save() {
		String user = userName.getValue();
		String pass = password.getValue();
		// Errors left by an earlier attempt are cleared first, so only the current attempt's
		// failures are marked.
		confirmPassword.setComponentError(null);
		hint.setComponentError(null);
		// A missing name or password returns false without setting an error here; the required
		// markers set in the constructor are the only sign shown.
		if (!StringUtils.isValidText(user) || !StringUtils.isValidText(pass)) {
			return false;
		}
		// The comparison is exact, case included: Newer-456 against Newer-45 fails and marks the
		// confirmation field.
		if (!pass.equals(confirmPassword.getValue())) {
			confirmPassword.setComponentError(new UserError(string("FORM_VALIDATION_MATCHES",
					string("Common_Password"), string("Wizards_Deployment_Admin_Account_Confirm_Password"))));
			return false;
		}
		// The hint is checked against the password itself, so a hint that would reveal it is
		// refused and marked.
		if (ValidatorFactory.containsPattern(hint.getValue(), pass)) {
			hint.setComponentError(new UserError(string("Common_Password_Hint")));
			return false;
		}
		// Storing is reached only after all three checks pass, so a rejected attempt leaves the
		// stored account unchanged.
		PreferencesManager pm = AdminServer0.getPreferencesManager();
		pm.setUsernameAndPassword(user, pass, hint.getValue(), false);
		tab.sendNotification(string("Save_Success"), Notification.Type.HUMANIZED_MESSAGE);
		return true;
	}
}
