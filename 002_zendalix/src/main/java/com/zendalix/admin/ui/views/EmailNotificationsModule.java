/*
 * Builds the admin page for SMTP email notification settings: two forms bound through a BeanItem
 * to one EmailSettings loaded from preferences, with a test button placed between them. A custom
 * field factory sets captions and validators for each field, and adds listeners that keep related
 * fields enabled, required or filled in. The test button opens a dialog that is prefilled with the
 * owner's address. Its OK button reads the current, unsaved form values, sends a test mail through
 * EmailNotificationService and turns the returned FMSError into a notification.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.data.EmailSettings;
import com.zendalix.admin.model.ConfigurableFormsModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.MessageDialog;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.email.EmailNotificationService;
import com.zendalix.fmslib.datatype.SmtpAuthType;
import com.zendalix.fmslib.datatype.SmtpSecurity;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.NativeSelect;
import com.vaadin.ui.Notification;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.PasswordField;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.risto.stepper.IntStepper;

class EmailNotificationsModule extends ConfigurableFormsModule {
	
	/**
	 * Bean property ids. PROP_PASSWORD binds the form to passwordUI rather than to the stored
	 * password, so at test time the edited value can be compared with the stored one.
	 */
	private static final String PROP_USER = "user";
	private static final String PROP_PASSWORD = "passwordUI";
	private static final String PROP_AUTHENTICATION_TYPE = "authenticationType";
	private static final String PROP_PORT = "port";
	
	/**
	 * Assigned in createView only after the first form has been built, so listeners made for that
	 * form can run while this is still null.
	 */
	private Button testSMTP;
	/**
	 * Shared model: filled from preferences in the constructor, wrapped by beanItem, and read
	 * directly by the field factory to set each field's initial enabled state.
	 */
	private EmailSettings settings = new EmailSettings();
	private BeanItem<EmailSettings> beanItem;

	public EmailNotificationsModule(int id, Module parent) {
		super(id, "Config_GenSet_EmailNot", "Config_GenSet_EmailNot", "config_general_email", parent);
		// Settings must be loaded before wrapping so that the BeanItem shows the loaded values.
		PreferencesManager.readFromPreferencesManager(settings);
		beanItem = new BeanItem<EmailSettings>(settings);
	}
	
	@Override
	protected Component createView() {
		// Registers as the module's model the same EmailSettings instance that beanItem wraps.
		setModel(settings);
		// One factory instance serves both forms, so the same per-property rules apply in each.
		DefaultFieldFactory factory = new EmailNotificationsFieldFactory();
		addForm(UIFactory.createForm(string("Config_GenSet_EmailNot_SMTPInfo"), string("Config_GenSet_EmailNot_SMTPDetails"),
				new String[] {"fromAddress", "replyToAddress", "smtpServer", "port", "authenticationType",  "useSSL", "useTLS", "user", "passwordUI", "notUseVerification" },
			    factory, beanItem, null, this, this));
		
		// The test flow: ask for a recipient, then on OK send a test mail using whatever is
		// currently in the form fields.
		testSMTP = new Button(string("Config_GenSet_EmailNot_TestSMTPBtn"), new Button.ClickListener() {
			
			
			public void buttonClick(Button.ClickEvent event) {
				// The owner email preference is the default recipient; the user can change it in
				// the dialog.
				String recipient = AdminServer0.getPreferencesManager().getAttribute(
						"admin.owner-email");
				final MessageDialog dialog = new MessageDialog(
						string("Config_GenSet_EmailNot_SMTPPrompt_Title"), 
						string("Config_GenSet_EmailNot_LocationInstruction"),
						recipient,
						50, 
						false);
				
				dialog.addOkButtonListener(new Button.ClickListener() {
					
					public void buttonClick(Button.ClickEvent event) {
						// Values are read from the form fields, not from settings, so edits that
						// have not been saved are tested too.
						String smtp = getValueAsString("smtpServer");
						int port = getValueAsInteger(PROP_PORT);
						SmtpAuthType authType = (SmtpAuthType) getValueFor("authenticationType");
						// The three checkboxes are folded into a single SmtpSecurity value for the
						// service.
						SmtpSecurity security = SmtpSecurity.fromSSLTLSWV(
								EmailNotificationsModule.this.getValueAsBoolean("useSSL"),
								EmailNotificationsModule.this.getValueAsBoolean("useTLS"),
								EmailNotificationsModule.this.getValueAsBoolean("notUseVerification"));
						
						// Must encrypt the password...
						String password = settings.getPassword();
						String passwordUI = EmailNotificationsModule.this.getValueAsString(PROP_PASSWORD);
						// If the field still holds the stored password, that value is passed
						// unchanged; any edited text is first encrypted with the server id,
						// matching the form of the stored value.
						if (!TypeUtils.isEquals(password, passwordUI)) {
							password = Crypto.encryptData(passwordUI, AdminServer0.getPreferencesManager().getServerId());
						}
						
						// The recipient is the text the user left in the dialog.
						FMSError result = testSMTP(
								smtp, 
								port, 
								authType, 
								EmailNotificationsModule.this.getValueAsString(PROP_USER), 
								password, 
								dialog.getMessage(), 
								EmailNotificationsModule.this.getValueAsString("fromAddress"), 
								EmailNotificationsModule.this.getValueAsString("replyToAddress"), 
								security);
						// Process the result...
						String message = "";
						// Every outcome except None is shown as a warning; only success switches
						// to the humanized style.
						Notification.Type type = Notification.Type.WARNING_MESSAGE;
						// Each SSL certificate case gets its own message key. The remaining
						// failures share the generic key with the error code as its argument, and
						// default covers codes that are not listed, such as InternalError.
						switch (result) {
							case None:
								message = string("Config_GenSet_EmailNot_SMTPTest_Success");
								type = Notification.Type.HUMANIZED_MESSAGE;
								break;
							case SMTPAuthenticationFailed:
							case SMTPLoginError:
							case SMTPAuthenticationNotSupported:
							case SMTPEncryptionRequried:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed", result);
								break;
							case SMTPConnectionRefused:
							case SMTPEmailSendFailed:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed", result);
								break;
							case SSLSelfSignedCertError:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed_SSLSelfSignedCertError", result);
								break;
							case SSLCertHasExpired:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed_SSLCertHasExpired", result);
								break;
							case SSLCertVerificationError:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed_SSLCertVerificationError", result);
								break;
							case SMTPSSLError:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed_SSLError", result);
								break;
							default:
								message = string("Config_GenSet_EmailNot_SMTPTest_Failed", result);
								break;
						}
						sendNotification(message, type);
					}
					
				});
				dialog.show();
			}
		});
		// Immediate mode sends clicks to the server at once.
		testSMTP.setImmediate(true);
		// Enabled only when the stored server text is valid; after that, the smtpServer listener
		// keeps this in step with edits.
		testSMTP.setEnabled(StringUtils.isValidText(settings.getSmtpServer()));
		addComponent(testSMTP);
		setComponentAlignment(testSMTP, Alignment.MIDDLE_RIGHT);
		// Second form: whether notifications are sent, where they go, and at what level.
		addForm(UIFactory.createForm(string("Config_GenSet_EmailNot_NotInfo"), 
				string("Config_GenSet_EmailNot_NotDetails"), new String[] {"enableNotification", "notificationAddress", "notifyLevel"},
				factory, beanItem, null, this, this));
		return getMainComponent();
	}

	/**
	 * Customises each bound field by property id; any property not matched keeps the default
	 * field.
	 */
	private class EmailNotificationsFieldFactory extends DefaultFieldFactory {


		@SuppressWarnings("unchecked")
		@Override
		public Field<?> createField(Item item, Object propertyId, Component uiContext) {
			// Begins with the default field for the property; some branches below replace it with
			// a different component.
			Field f = super.createField(item, propertyId, uiContext);
			if ("fromAddress".equals(propertyId)) {
				f.setCaption(string("Config_GenSet_EmailNot_From"));
				ValidatorFactory.addEmailValidator(f);
			} else if ("replyToAddress".equals(propertyId)) {
				f.setCaption(string("Config_GenSet_EmailNot_ReplyTo"));
				ValidatorFactory.addEmailValidator(f);
			} else if ("smtpServer".equals(propertyId)) {
				f.setCaption(string("Config_GenSet_EmailNot_SMTPAddress"));
				ValidatorFactory.addNetAddressValidator(f);
				f.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						// Needed because this field is created before testSMTP is assigned.
						if (testSMTP != null) {
							testSMTP.setEnabled(StringUtils.isValidText((String)event.getProperty().getValue()));
						}
					}
				});
			} else if (PROP_PORT.equals(propertyId)) {
				// Replaces the default field with a stepper from 1 to 65535, step 1, defaulting to
				// 25.
				IntStepper stepper = UIFactory.createIntStepper(string("Common_Port"), 1, 65535, 1, 25, EmailNotificationsModule.this);
				f = stepper;
			} else if ("useSSL".equals(propertyId)) {
				f.setCaption(string("Wizards_ConfigDir_UseSSL"));
				f.setEnabled(!settings.isUseTLS() && !settings.isUseTLSWV());
				f.setEnabled(settings.isEnableAuthentication());
				// Checking SSL enables the verification opt-out and clears TLS. The port is set
				// last: clearing a checked TLS box makes its own listener set 25, and this line
				// then overrides that with 465. Unchecking SSL gives 25.
				f.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean) {
							Boolean b = (Boolean) value;
							if (b == true) {
								setEnabled("notUseVerification", b);
								setValueFor("useTLS", !b);
							}
							setValueFor(PROP_PORT, (b)? 465 : 25);
						}
					}
				});
			} else if ("useTLS".equals(propertyId)) {
				f.setEnabled(settings.isEnableAuthentication() && settings.isUseTLS());
				f.setCaption(string("Wizards_ConfigDir_UseTLS"));
				f.setEnabled(!settings.isUseSSL() && !settings.isUseSSLWV());
				f.setEnabled(settings.isEnableAuthentication());
				// Mirrors the SSL listener: checking TLS clears SSL and sets 587, and unchecking
				// it gives 25.
				f.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean) {
							Boolean b = (Boolean) value;
							if (b == true) {
								setEnabled("notUseVerification", b);
								setValueFor("useSSL", !b);
							}
							setValueFor(PROP_PORT, (b)? 587 : 25);
						}
					}
				});
			} else if ("notUseVerification".equals(propertyId)) {
				// Offered only when authentication is on and some secure mode, or the opt-out
				// itself, is already selected.
				f.setEnabled(settings.isEnableAuthentication() && (settings.isUseSSL() || settings.isUseTLS() || settings.isNotUseVerification()));
				f.setCaption(string("Wizards_ConfigDir_NotUseVerification"));
				f.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean && (getValueAsBoolean("useSSL") || getValueAsBoolean("useTLS"))) {
							Boolean b = (Boolean) value;
						}
					}
				});
			} else if ("user".equals(propertyId)) {
				f.setCaption(string("Common_User"));
				f.setEnabled(settings.isEnableAuthentication());
			} else if (PROP_PASSWORD.equals(propertyId)) {
				f = new PasswordField();
				f.setCaption(string("Common_Password"));
				f.setEnabled(settings.isEnableAuthentication());
			} else if (PROP_AUTHENTICATION_TYPE.equals(propertyId)) {
				// Only these three authentication types are offered, in this order.
				List<SmtpAuthType> list = new ArrayList<SmtpAuthType>();
				list.add(SmtpAuthType.None);
				list.add(SmtpAuthType.Plain);
				list.add(SmtpAuthType.CramMD5);
				NativeSelect cb = new NativeSelect(string("Config_GenSet_EmailNot_SMTPAuth"), list);
				// Null selection is off, so a value is always chosen; the instanceof check in the
				// listener still guards the cast.
				cb.setNullSelectionAllowed(false);
				cb.setNewItemsAllowed(false);
				cb.setImmediate(true);
				for (SmtpAuthType type : list) {
					cb.setItemCaption(type, string(type.getLabelKey()));
				}
				cb.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof SmtpAuthType) {
							SmtpAuthType auth = (SmtpAuthType) value;
							// Choosing None disables the security options and the credentials and
							// drops the requirement on them; any other type enables them and makes
							// them required.
							boolean b = (auth != SmtpAuthType.None);
							setEnabled("useSSL", b);
							setEnabled("useTLS", b);
							setEnabled("notUseVerification", b);

							setRequired(PROP_USER, b);
							setRequired(PROP_PASSWORD, b);
							setEnabled(PROP_USER, b);
							setEnabled(PROP_PASSWORD, b);
						}
					}
				});
				f = cb;
			} else if ("enableNotification".equals(propertyId)) {
				f.setCaption(string("Config_GenSet_EmailNot_SendEmailNots"));
				// Turns the address and level on or off together, and makes the address required
				// only while notifications are enabled.
				f.addValueChangeListener(new Property.ValueChangeListener() {
					public void valueChange(Property.ValueChangeEvent event) {
						Object value = event.getProperty().getValue();
						if (value instanceof Boolean) {
							Boolean b = (Boolean) value;
							setEnabled("notificationAddress", b);
							setRequired("notificationAddress", b);
							setEnabled("notifyLevel", b);
						}
					}
				});
			} else if ("notificationAddress".equals(propertyId)) {
				f.setCaption(string("Config_GenSet_EmailNot_SendEmailNotsInfo"));
				f.setEnabled(settings.getEnableNotification());
				ValidatorFactory.addEmailValidator(f);
			} else if ("notifyLevel".equals(propertyId)) {
				// Values 1 and 2 stand for errors only and warnings plus errors.
				OptionGroup group = new OptionGroup();
				group.addItem(1);
				group.addItem(2);
				group.setItemCaption(1, string("Config_GenSet_EmailNot_ErrsOnly"));
				group.setItemCaption(2, string("Config_GenSet_EmailNot_WarnAndErrs"));
				// Bound straight to the item property so that the selection writes back to
				// settings.
				group.setPropertyDataSource(item.getItemProperty(propertyId));
				group.setEnabled(settings.getEnableNotification());
				f = group;
			}
			return f;
		}
	}

	/**
	 * Sends one test mail and returns the service's result code.
	 */
	private FMSError testSMTP(String hostname, int port, SmtpAuthType type, String user, String password, String to, String from, 
			String replyTo, SmtpSecurity security) {
		// Stays InternalError if the service throws, so the caller shows the generic failure
		// message.
		FMSError response = FMSError.InternalError;
		
		try {
			// Get the Email Notification Service
			EmailNotificationService service = EmailNotificationService.getInstance();
			
			// The server-name preference is passed along with the SMTP parameters for the service
			// to use.
			response = service.sendTestEmail(hostname, port, user, password, type, to, replyTo, from, security, 
					AdminServer0.getPreferencesManager().getAttribute("admin.server-name"));
		} catch (AdminServerException ex) {
			logger.warn("sendTestEmail() failed, error = " + response);
		}
		return response;
	}
}
