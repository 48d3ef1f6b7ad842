/*
 * Builds the modal dialog shown when the license status is KSKILLED, HAS_EXPIRED or HAS_CONFLICT,
 * picking its messages by status and by whether the viewer is a server administrator.
 * Administrators get a form for name, organization and license key, an Update button that passes
 * the values to the inherited updateLicenseKey, and a license details table. Other users see owner
 * contact details read from preferences instead. The bottom button either closes the whole console
 * (quit) or only this dialog (cancel, used for conflicts). The f, okbutton, licenseDetails and
 * closeDialogOnSuccess fields belong to the parent dialog.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.NameValueTableComponent;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.fmslib.datatype.LicenseInformation;
import com.vaadin.data.Item;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.UserError;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormFieldFactory;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

public class LicenseKilledDialog extends UpdateLicenseKeyDialog {

	/**
	 * Drives both the bottom button's caption and its click action; it is set false only for
	 * HAS_CONFLICT, which is also the only status that keeps the dialog closable.
	 */
	private boolean isQuitButton = true; // when FALSE, license conflict - show cancel
									// instead of quit, and keep close box

	@SuppressWarnings({ "serial", "deprecation" })
	public LicenseKilledDialog(final AbstractModule module, LicenseInformation licenseInfo, boolean isServerAdmin) {
		super(module);
		closeDialogOnSuccess = true;
		// Drops the parent's keyboard close shortcut so the dialog cannot be dismissed from the
		// keyboard.
		removeCloseShortcut();
		setCaption(stringX("License_Killed_Dialog_Header"));

		final VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setMargin(true);
		setContent(content);
		setWidth("700px");

		// For killed or expired licenses the window loses its close box, so the user can only
		// update the key or quit.
		if (licenseInfo.getStatus() == LicenseInformation.StatusType.HAS_CONFLICT)
			isQuitButton = false;
		else
			setClosable(false); // no close button or ESC key!

		VerticalLayout v = new VerticalLayout();
		content.addComponent(v);
		v.setSpacing(true);
		Label label1 = new Label();
		Label label2 = new Label();
		label1.setStyleName("uac-dialog-license-killed-label1");
		label2.setStyleName("uac-dialog-license-killed-label2");
		v.addComponent(label1);
		v.addComponent(label2);

		// Any status other than these three leaves label1 empty.
		if (licenseInfo.getStatus() == LicenseInformation.StatusType.KSKILLED)
			label1.setValue(string("License_Killed_Dialog_Message1"));
		else if (licenseInfo.getStatus() == LicenseInformation.StatusType.HAS_EXPIRED)
			label1.setValue(string("License_Trial_Expired_Dialog_Message1"));
		else if (licenseInfo.getStatus() == LicenseInformation.StatusType.HAS_CONFLICT) {
			StringBuffer conflictInfo = new StringBuffer(licenseInfo.getConflictName());
			if (conflictInfo.length() != 0)
				conflictInfo.append(' ');
			if (licenseInfo.getConflictAddress().length() != 0) {
				conflictInfo.append('(');
				conflictInfo.append(licenseInfo.getConflictAddress());
				conflictInfo.append(')');
			}

			label1.setValue(string("License_Conflict_Dialog_Message1", conflictInfo.toString()));
		}

		// The form is created in both branches because its footer holds the button bar and it is
		// always added to the layout; for non-administrators it has no item source and so no
		// fields.
		f = new Form();

		if (isServerAdmin) {
			setHeight("510px");

			if (licenseInfo.getStatus() == LicenseInformation.StatusType.KSKILLED)
				label2.setValue(string("License_Killed_Dialog_Message2"));
			else if (licenseInfo.getStatus() == LicenseInformation.StatusType.HAS_EXPIRED)
				label2.setValue(string("License_Trial_Expired_Dialog_Message2"));
			else if (licenseInfo.getStatus() == LicenseInformation.StatusType.HAS_CONFLICT)
				label2.setValue(string("License_Conflict_Dialog_Message2"));

			// Wraps the default field factory: null shows as empty text, each property gets a
			// localized caption, and the licenseKey field is required and enables Update on any
			// typing; the cast assumes the default factory makes a TextField for that property.
			f.setFormFieldFactory(new FormFieldFactory() {
				@Override
				public Field<?> createField(Item item, Object propertyId, Component uiContext) {
					Field<?> field = DefaultFieldFactory.get().createField(item, propertyId, uiContext);
					if (field instanceof TextField)
						((TextField) field).setNullRepresentation("");

					if ("name".equals(propertyId)) {
						field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseName"));
					} else if ("organization".equals(propertyId)) {
						field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseOrganization"));
					} else if ("licenseKey".equals(propertyId)) {
						field.setCaption(string("Config_GenSet_ServInfo_UpdateLicenseKey"));
						field.setRequired(true);

						((TextField) field).addTextChangeListener(new FieldEvents.TextChangeListener() {
							@Override
							public void textChange(FieldEvents.TextChangeEvent event) {
								// Fields are built when the item source is set, before the Update
								// button exists, so the listener guards against a null button.
								if (okbutton != null) {
									okbutton.setEnabled(true);
								}
							}
						});
					}

					return field;
				}
			});

			f.setCaption(string("License_Killed_Dialog_Caption"));
			f.setItemDataSource(new BeanItem<LicenseKeyBean>(new LicenseKeyBean()));
			// Limits the form to these three bean properties, in this order.
			f.setVisibleItemProperties(new Object[] { "name", "organization", "licenseKey" });
			f.setImmediate(true);
		} else {
			setHeight("250px");
			label2.setValue(string("License_Killed_NonAdmin_Dialog_Message2"));

			// Joins the non-empty owner, email and phone with newlines and counts them so the text
			// area is exactly that many rows tall; owner and phone set with email empty gives
			// "owner\nphone" and 2 rows, and all empty gives no text area.
			PreferencesManager pm = AdminServer0.getPreferencesManager();
			String owner = pm.getAttribute("admin.server-owner");
			String email = pm.getAttribute("admin.owner-email");
			String phone = pm.getAttribute("admin.owner-phone");

			StringBuilder sb = new StringBuilder();
			int rows = 0;
			if (owner != null && !owner.isEmpty()) {
				sb.append(owner);
				++rows;
			}
			if (email != null && !email.isEmpty()) {
				if (sb.length() > 0)
					sb.append("\n");
				sb.append(email);
				++rows;
			}
			if (phone != null && !phone.isEmpty()) {
				if (sb.length() > 0)
					sb.append("\n");
				sb.append(phone);
				++rows;
			}

			if (sb.length() > 0) {
				TextArea ta = new TextArea();
				ta.setSizeFull();
				ta.setRows(rows);
				ta.setValue(sb.toString());
				ta.setReadOnly(true);
				v.addComponent(ta);
			}
		}

		HorizontalLayout okbar = new HorizontalLayout();
		okbar.setSpacing(true);
		okbar.setHeight("25px");
		// Putting the bar in the form footer places the buttons below the form fields.
		f.getFooter().addComponent(okbar);

		Button quitButton = new Button(isQuitButton ? string("Common_Quit") : string("Common_Cancel"),
				new Button.ClickListener() {
					public void buttonClick(Button.ClickEvent event) {
						if (isQuitButton) {
							// this is a quit button
							AdminConsoleApplication.getCurrent().close();
						} else {
							// this is a cancel button
							close();
						}
					}
				});

		v.addComponent(f);

		if (isServerAdmin) {
			okbutton = new Button(string("Common_Update"), new Button.ClickListener() {
				public void buttonClick(Button.ClickEvent event) {
					// Validation covers the required key; on success the error is cleared and
					// Update is disabled until the key text changes again, which blocks repeated
					// submissions, then the bean's values go to updateLicenseKey.
					if (f.isValid()) {
						f.setComponentError(null);
						okbutton.setEnabled(false);
						@SuppressWarnings("unchecked")
						BeanItem<LicenseKeyBean> data = (BeanItem<LicenseKeyBean>) f.getItemDataSource();
						LicenseKeyBean bean = data.getBean();
						updateLicenseKey(bean.getName(), bean.getOrganization(), bean.getLicenseKey());
					} else {
						f.setComponentError(new UserError(string("FORM_VALIDATION_REQUIRED_FIELDS")));
					}
				}
			});
			// Starts disabled so nothing is submitted until the key has been edited.
			okbutton.setEnabled(false);
			okbar.addComponent(okbutton);
			okbar.setComponentAlignment(okbutton, Alignment.MIDDLE_RIGHT);

			// The license details table is built from the parent's getLicenseInfoData and shown
			// only to administrators.
			licenseDetails = new NameValueTableComponent(getLicenseInfoData());
			licenseDetails.setHeight("180px");
			v.addComponent(licenseDetails);
		}

		// Added last so quit or cancel sits after Update in the bar.
		okbar.addComponent(quitButton);
		okbar.setComponentAlignment(quitButton, Alignment.MIDDLE_RIGHT);
	}

}
