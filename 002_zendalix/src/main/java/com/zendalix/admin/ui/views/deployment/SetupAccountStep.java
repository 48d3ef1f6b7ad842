/*
 * Wizard step that collects the administrator's user name, a password with confirmation, a
 * password hint and a four-digit PIN with confirmation. The constructor creates the user-name
 * field, the strength indicator and the error messages. UserAccountFieldFactory creates the
 * password, hint and PIN fields only when a form first asks for them, and stores them back into
 * the step's fields. createContent builds three forms and only then links each confirmation field
 * to its original, because those fields stay null until the forms have requested them. onAdvance
 * checks everything and copies the values into the DeploymentData context only when every check
 * passes.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.ui.PasswordHint;
import com.zendalix.admin.ui.PasswordPIN;
import com.zendalix.admin.ui.PasswordStrengthIndicator;
import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.deployment.DeploymentData;
import com.vaadin.data.Item;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import org.apache.log4j.Logger;

public class SetupAccountStep extends Step<DeploymentData> {
	private static Logger logger = Logger.getLogger(SetupAccountStep.class);
	private BeanItem<DeploymentData> model;
	private TextField userName;
	private PasswordHint passwordHint;
	private PasswordStrengthIndicator passwdStrength;
	private PasswordField password;
	private PasswordField confirmPassword;
	private PasswordPIN passwordPIN;
	private PasswordPIN confirmPIN;
	private UserAccountFieldFactory factory;
	private VerticalLayout mLayout;
	private UserError mInvalidPwd;
	private UserError mInvalidPIN;
	private UserError mPINNotMatch;

	/**
	 * True only when the string has exactly len characters and each is an ASCII digit. For
	 * example, ("0123", 4) is true, while ("12a4", 4) and ("123", 4) are false. A null string
	 * throws NullPointerException on length().
	 */
	public static boolean isNumber(String stringValue, int len) {
		boolean result = false;
		if (stringValue.length() == len) {
			result = true;
			for (int i=0; i<len; i++) {
				char digit = stringValue.charAt(i);
				if (!(digit >= '0' && digit <= '9')) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Hands back the step's own field instances, creating each one once and storing it on the
	 * step. The forms and onAdvance therefore read the same objects.
	 */
	private static class UserAccountFieldFactory extends DefaultFieldFactory {
		private DeploymentData settings;
		private SetupAccountStep step;

		public UserAccountFieldFactory(SetupAccountStep step, DeploymentData data) {
			this.step = step;
			this.settings = data;
		}

		@Override
		public Field<?> createField(Item item, Object propertyId,
				Component uiContext) {

			Field<?> f = null;
			String propName = (String) propertyId;
			if (propertyId.equals("adminUserName")) {
				// Built in the constructor, so it is returned as is.
				f = step.userName;
			} else if (propertyId.equals("adminPassword")) {
				if (step.password == null) {
					step.password = UIFactory.createPasswordField(string("Common_Password"));
					//disallow empty string
					ValidatorFactory.addRequiredValidation(step.password);
					// Ties the strength indicator to this field; the indicator itself is placed
					// into the layout in createContent.
					ValidatorFactory.addPasswordStrengthIndicator(step.password, step.passwdStrength);
				}
				f = step.password;
			} else if (propertyId.equals("confirmPassword")) {
				if (step.confirmPassword == null) {
					step.confirmPassword = UIFactory.createPasswordField(string("Wizards_Deployment_Admin_Account_Confirm_Password"));
					//disallow empty string
					ValidatorFactory.addRequiredValidation(step.confirmPassword);
				}
				f = step.confirmPassword;
			} else if (propertyId.equals("adminPasswordHint")) {
				if (step.passwordHint == null) {
					step.passwordHint = new PasswordHint();
				}
				f = step.passwordHint;
			} else if (propertyId.equals("adminPasswordPIN")) {
				if (step.passwordPIN == null) {
					step.passwordPIN = new PasswordPIN(string("Wizards_Deployment_Admin_Account_Password_PIN"));
					ValidatorFactory.addRequiredValidation(step.passwordPIN);
					// Shows the invalid-PIN error while the typed text is not exactly four digits:
					// typing "12" sets it, and "1234" clears it.
					step.passwordPIN.addTextChangeListener(new FieldEvents.TextChangeListener() {
						@Override
						public void textChange(FieldEvents.TextChangeEvent event) {
							String input = event.getText();
							if (!SetupAccountStep.isNumber(input, 4)) {
								step.passwordPIN.setComponentError(step.mInvalidPIN);
							} else {
								step.passwordPIN.setComponentError(null);
							}
						}});
				}
				f = step.passwordPIN;
			} else if (propertyId.equals("confirmPIN")) {
				if (step.confirmPIN == null) {
					step.confirmPIN = new PasswordPIN(string("Wizards_Deployment_Admin_Account_Password_Confirm_PIN"));
					ValidatorFactory.addRequiredValidation(step.confirmPIN);
					step.confirmPIN.addTextChangeListener(new FieldEvents.TextChangeListener() {
						@Override
						public void textChange(FieldEvents.TextChangeEvent event) {
							String input = event.getText();
							if (!SetupAccountStep.isNumber(input, 4)) {
								step.confirmPIN.setComponentError(step.mInvalidPIN);
							} else {
								step.confirmPIN.setComponentError(null);
							}
						}});
				}
				f = step.confirmPIN;
			} else {
				// Properties not handled here get the default field.
				f = super.createField(item, propertyId, uiContext);				
			}
			return f;
		}
	};

	public SetupAccountStep(DeploymentData data, BeanItem<DeploymentData> model) {
		super(string("SetupAccount_Setup"), data, "Setup");
		this.model = model;
		// The factory holds this step so it can assign the lazily created fields.
		factory = new UserAccountFieldFactory(this, this.context);
		mLayout = new VerticalLayout();
		mLayout.setSizeFull();
		mLayout.setSpacing(true);
		 // Built once. The localized FORM_VALIDATION_MATCHES text is formatted with the
		 // confirm-password and password keys as its two arguments.
		 mInvalidPwd = new UserError(String
	                .format(AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_MATCHES",
	                		"Wizards_Deployment_Admin_Account_Confirm_Password",
	                		"Common_Password")));
		 mPINNotMatch = new UserError(String
	                .format(AdminConsoleApplication.getCurrent().string("FORM_VALIDATION_MATCHES",
	                		"Wizards_Deployment_Admin_Account_Password_Confirm_PIN",
	                		"Wizards_Deployment_Admin_Account_Password_PIN")));
		// Shared by both PIN listeners as their component error.
		mInvalidPIN = new UserError(string("Wizards_Deployment_Admin_Account_PIN_Invalid"));
		userName = new TextField(string("Common_User_Name"));
		ValidatorFactory.addRequiredValidation(userName);		
		// Immediate mode sends the user name to the server without waiting for another event.
		userName.setImmediate(true);
		userName.focus();
		passwdStrength = new PasswordStrengthIndicator();
	}

	@Override
	public Component createContent() {
		VerticalLayout userLayout = new VerticalLayout();
		userLayout.setSizeFull();
		userLayout.setSpacing(true);
		Form accountForm = UIFactory.createForm(string("Wizards_Deployment_Admin_Account_Setup_Title"),
				string("Wizards_Deployment_Admin_Account_Setup_Info"),
				new String[] {"adminUserName", "adminPassword", "confirmPassword"},
				factory, model, userLayout, null);
		VerticalLayout hintLayout = new VerticalLayout();
		hintLayout.setSizeFull();
		hintLayout.setSpacing(true);
		Form passwdHintForm = UIFactory.createForm(string("Wizards_Deployment_Admin_Account_Password_Hint_Title"),
				string("Wizards_Deployment_Admin_Account_Password_Hint_Info"),
				new String[] {"adminPasswordHint"},
				factory, model, hintLayout, null);
		VerticalLayout pinLayout = new VerticalLayout();
		pinLayout.setSizeFull();
		pinLayout.setSpacing(true);
		Form passwdPINForm = UIFactory.createForm(string("Wizards_Deployment_Admin_Account_Password_PIN_Title"),
				string("Wizards_Deployment_Admin_Account_Password_PIN_Info"),
				new String[] {"adminPasswordPIN", "confirmPIN"},
				factory, model, pinLayout, null);

		// Must follow the createForm calls, since the factory assigns confirmPassword, password,
		// passwordHint, confirmPIN and passwordPIN while the forms are built.
		ValidatorFactory.addPasswordFieldEqualsValidation(confirmPassword, password, passwordHint);
		ValidatorFactory.addPasswordFieldEqualsValidation(confirmPIN, passwordPIN, null);
		
		mLayout.addComponent(accountForm);
		mLayout.addComponent(passwdStrength);
		mLayout.addComponent(passwdHintForm);
		mLayout.addComponent(passwdPINForm);
		return mLayout;
	}

	@Override
	public boolean onAdvance() {
		boolean result = false;
		// Every check must pass: all fields valid, the password equal to its confirmation, the PIN
		// equal to its confirmation and exactly four digits, and containsPattern(hint, password)
		// false. Short-circuiting means later checks run only if earlier ones succeed. A PIN of
		// "0123" confirmed as "0123" passes, while "123" fails the digit check.
		if (userName.isValid() && password.isValid() && confirmPassword.isValid() 
				&& password.getValue().equals(confirmPassword.getValue())
				&& passwordPIN.isValid() && confirmPIN.isValid()
				&& passwordPIN.getValue().equals(confirmPIN.getValue())
				&& isNumber(passwordPIN.getValue(), 4)
				&& !ValidatorFactory.containsPattern(passwordHint.getValue(), password.getValue())) {
			// Errors are cleared only on success; a failed check leaves any existing errors in
			// place.
			confirmPassword.setComponentError(null);
			confirmPIN.setComponentError(null);
			// The context changes only here, so a failed advance leaves the admin settings
			// untouched.
			this.context.setAdminUserName(userName.getValue());
			this.context.setAdminPassword(password.getValue());
			this.context.setAdminPasswordPIN(passwordPIN.getValue());
			this.context.setAdminPasswordHint(passwordHint.getValue());
			result = true;
		}
		return result;
	}

	@Override
	public boolean onBack() {
		// Going back needs no checks and discards nothing already stored.
		return true;
	}
}
