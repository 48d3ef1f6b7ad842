/*
 * Collects the subject fields and key password for a new certificate signing request and runs the
 * admin command-line tool to create it. The generate button's listener checks the required inputs
 * in order. On the first failure it puts the cursor in that field and returns without a message,
 * and only when every check passes does createCSR run. createCSR reads the same fields again and
 * turns them into a slash-separated subject string plus a key-password option. It then executes
 * the tool and reports either success, closing the window, or an error built from the tool's
 * output.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.ui.ValidatorFactory;
import com.google.gwt.thirdparty.guava.common.base.CharMatcher;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.PasswordField;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user can input the information for creating a new Certificate Signing
 * Request
 */
public class CreateCertificateSigningRequestDialog extends UACWindow {

	private Button generateButton;
	private TextField domainName, companyName, organization, city, state, countryCode;
	private PasswordField password, confPassword;

	private Form f;
	private AbstractModule module;

	/**
	 * Creates the dialog for entering the Certificate Signing Request data.
	 *
	 * @param module
	 *            the module used to send notifications
	 */
	public CreateCertificateSigningRequestDialog(AbstractModule module) {
		super(stringX("Config_DBServer_CreateCSRDialog_Title"));
		this.module = module;

		setWidth("550px");
		VerticalLayout l = (VerticalLayout) getContent();

		l.setMargin(true);
		l.setSpacing(true);

		Label info = new Label(string("Config_DBServer_CreateCSRDialog_Info"));
		info.setWidth("100%");
		addComponent(info);

		// Main layout for the entire fields to input
		VerticalLayout vl = new VerticalLayout();
		// vl is added to the window before the button row. Everything added to vl later, including
		// the spacer and how-to-use label appended after the buttons, therefore still appears
		// above the buttons.
		addComponent(vl);

		HorizontalLayout hl;

		// First line
		hl = new HorizontalLayout();
		hl.setSpacing(true);
		vl.addComponent(hl);

		HorizontalLayout orgLayout = new HorizontalLayout();
		orgLayout.setSpacing(true);
		orgLayout.setSizeFull();

		domainName = new TextField(string("Config_DBServer_CreateCSRDialog_Label_DomainName"));
		domainName.setSizeFull();
		domainName.setImmediate(true);
		domainName.setRequired(true);
		orgLayout.addComponent(domainName);

		companyName = new TextField(string("Config_DBServer_CreateCSRDialog_Label_CompanyName"));
		companyName.setSizeFull();
		companyName.setImmediate(true);
		companyName.setRequired(true);
		orgLayout.addComponent(companyName);
		vl.addComponent(orgLayout);

		// second line
		HorizontalLayout secondLineLayout = new HorizontalLayout();
		secondLineLayout.setSpacing(true);
		secondLineLayout.setSizeFull();

		organization = new TextField(string("Config_DBServer_CreateCSRDialog_Label_Organization"));
		organization.setSizeFull();
		organization.setImmediate(true);
		secondLineLayout.addComponent(organization);

		city = new TextField(string("Config_DBServer_CreateCSRDialog_Label_City"));
		city.setSizeFull();
		city.setImmediate(true);
		secondLineLayout.addComponent(city);
		vl.addComponent(secondLineLayout);

		// third line
		HorizontalLayout locationLayout = new HorizontalLayout();
		locationLayout.setSpacing(true);
		locationLayout.setSizeFull();

		state = new TextField(string("Config_DBServer_CreateCSRDialog_Label_State"));
		state.setSizeFull();
		state.setImmediate(true);
		locationLayout.addComponent(state);

		countryCode = new TextField(string("Config_DBServer_CreateCSRDialog_Label_CountryCode"));
		countryCode.setSizeFull();
		countryCode.setImmediate(true);
		// The field allows two characters at most. Together with the letters-only pattern below,
		// "DE" or "de" is accepted and "D1" is not; an empty value also passes the pattern because
		// it uses *.
		countryCode.setMaxLength(2);
		locationLayout.addComponent(countryCode);
		vl.addComponent(locationLayout);

		// Country code validator (alphabetic characters only)
		ValidatorFactory.addRegexpValidator(countryCode, "^[a-zA-Z]*$",
				string("Common_Plain_Text"));
		
		//HowToUseLine
		HorizontalLayout hl2 = new HorizontalLayout();
		hl2.setSpacing(true);
		vl.addComponent(hl2);

		vl.setSpacing(true);
		// SPACER
		Label spacer1 = new Label();
		spacer1.setHeight("8px");
		spacer1.setWidth(null);
		vl.addComponent(spacer1);
		
		Label privateKey = new Label(string("Config_DBServer_CreateCSRDialog_PrivateKey_Info"));
		privateKey.setWidth("100%");
		vl.addComponent(privateKey);
		// Spacing is a single property of the whole layout, not of individual rows, so what is
		// rendered is the last value set, which is true at the end of the constructor.
		vl.setSpacing(false);

		// forth line
		HorizontalLayout pwLayout = new HorizontalLayout();
		pwLayout.setSpacing(true);
		pwLayout.setSizeFull();

		password = new PasswordField(string("Config_DBServer_CreateCSRDialog_Label_PasswordField"));
		password.setSizeFull();
		password.setImmediate(true);
		password.setRequired(true);
		pwLayout.addComponent(password);

		confPassword = new PasswordField(string("Config_DBServer_CreateCSRDialog_Label_ConfirmPasswordField"));
		confPassword.setSizeFull();
		confPassword.setImmediate(true);
		confPassword.setRequired(true);
		pwLayout.addComponent(confPassword);
		vl.addComponent(pwLayout);

		// Password confirmation validator
		ValidatorFactory.addPasswordFieldEqualsValidation(confPassword, password, null);
		
		// This listener checks the inputs itself and never shows a message. A failing click only
		// moves the cursor to the first offending field, checked in the order domain name, company
		// name, password, confirmation, country code.
		generateButton = new Button(string("Common_CreateButton"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {

				// Entered inputs needs to be validated
				if (domainName.getValue() == null || domainName.getValue().isEmpty()) {
					domainName.setCursorPosition(0);
					return;
				}

				if (companyName.getValue() == null || companyName.getValue().isEmpty()) {
					companyName.setCursorPosition(0);
					return;
				}

				if (password.getValue() == null || password.getValue().isEmpty()) {
					password.setCursorPosition(0);
					return;
				}

				// The fields are compared with equals, so an empty confirmation fails once the
				// password is non-empty; the password is known to be non-null here because of the
				// check above.
				if (!password.getValue().equals(confPassword.getValue())) {
					confPassword.setCursorPosition(0);
					return;
				}

				// CountryCode validation

				if (!CharMatcher.JAVA_LETTER.matchesAllOf(countryCode.getValue())) {
					// The test above accepts any Unicode letter, which is wider than the a-zA-Z
					// validator, and it passes an empty value because matchesAllOf is true for an
					// empty sequence.
					countryCode.setCursorPosition(0);
					return;
				}

				// Reached only after every check passes, so the password is non-empty when
				// createCSR runs from here.
				createCSR();
			}
		});
		generateButton.setEnabled(true);

		Button cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});

		// The hl variable is reused for the button row; the first row created earlier stays in vl.
		hl = new HorizontalLayout();
		hl.setMargin(true);
		hl.setSpacing(true);

		hl.addComponent(cancelButton);
		hl.addComponent(generateButton);

		hl.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
		hl.setComponentAlignment(generateButton, Alignment.BOTTOM_RIGHT);

		addComponent(hl, Alignment.BOTTOM_RIGHT);
		

		//SPACER 
		Label spacer2 = new Label();
		spacer2.setHeight("8px");
		spacer2.setWidth(null);
		vl.addComponent(spacer2);
		vl.setSpacing(true);

		Label howToUse1 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info1"));
		howToUse1.setWidth("100%");
		vl.addComponent(howToUse1);

	}

	/**
	 * Builds the subject from whichever fields are non-empty and passes it, together with the
	 * key-password option and value, as separate arguments to the tool through Util.executeCLI.
	 */
	private void createCSR() {

		StringBuilder sb = new StringBuilder();
		StringBuilder sb1 = new StringBuilder();
		StringBuilder sb2 = new StringBuilder();

		boolean domainNameHasValue = (domainName.getValue() != null
				&& !domainName.getValue().isEmpty());
		boolean companyNameHasValue = (companyName.getValue() != null
				&& !companyName.getValue().isEmpty());
		boolean organizationHasValue = (organization.getValue() != null
				&& !organization.getValue().isEmpty());
		boolean cityHasValue = (city.getValue() != null && !city
				.getValue().isEmpty());
		boolean stateHasValue = (state.getValue() != null
				&& !state.getValue().isEmpty());
		boolean countryCodeHasValue = (countryCode.getValue() != null
				&& !countryCode.getValue().isEmpty());
		boolean passwordHasValue = (password.getValue() != null
				&& !password.getValue().isEmpty());

		// Build the subjectArg string and keyfilepass
		if (domainNameHasValue) {
			// Components are appended in the fixed order CN, O, OU, C, ST, L, independent of the
			// on-screen order. For example, domain "host1", company "Widgets" and country "DE",
			// with the rest empty, give "/CN=host1/O=Widgets/C=DE".
			sb.append("/CN=" + domainName.getValue());
		}
		if (companyNameHasValue) {
			sb.append("/O=" + companyName.getValue());
		}
		if (organizationHasValue) {
			sb.append("/OU=" + organization.getValue());
		}
		if (countryCodeHasValue) {
			sb.append("/C=" + countryCode.getValue());
		}
		if (stateHasValue) {
			sb.append("/ST=" + state.getValue());
		}
		if (cityHasValue) {
			sb.append("/L=" + city.getValue());
		}
		if (passwordHasValue) {
			// Option and value go into separate arguments. When called from the generate listener
			// both are filled; without a password they stay as empty strings but are still passed.
			sb1.append("--keyfilepass");
			sb2.append(password.getValue());
		}
		// The array always has six elements, with empty optional parts included.
		String[] cmd = { Util.getFMSAdminFilePath(), "CERTIFICATE", "CREATE",
				sb.toString(), sb1.toString(), sb2.toString() };

		// Execute the command
		String result = Util.executeCLI(cmd);

		// Process errors.
		String msg = "";

		// Any case-insensitive occurrence of "error" selects the failure path, and the first <...>
		// text picks the localized detail key.
		if (result != null && result.toLowerCase().contains("error")) {
			// Find error parts in the result to compose the user friendly
			// error message.
			Pattern pattern = Pattern.compile("<(.*?)>");
			Matcher matcher = pattern.matcher(result);
			String errorCode = "";
			msg = string("Config_DBServer_CreateCRS_Error");

			// Without a <...> pair in the output, only the general create error message is sent.
			if (matcher.find()) {
				errorCode = matcher.group(1);

				// For output containing "<12>", the message is the general create error text, a
				// space, then the text for key Config_DBServer_CertificateDialog_Error12.
				msg = string("Config_DBServer_CreateCRS_Error") + " "
						+ string("Config_DBServer_CertificateDialog_Error"
								+ errorCode);
			}

			// On error the dialog stays open with its inputs intact, so the user can correct them
			// and press create again.
			module.sendNotification(msg, Notification.Type.ERROR_MESSAGE);
		} else {
			msg = string("Config_DBServer_CreateCRS_Success");
			module.sendNotification(msg, Notification.Type.HUMANIZED_MESSAGE);
			close();
		}
	}
}
