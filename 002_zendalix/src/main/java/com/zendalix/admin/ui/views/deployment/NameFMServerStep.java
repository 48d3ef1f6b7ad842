/*
 * Wizard step that collects the server's name, its description and optional contact details into a
 * DeploymentData bean. createContent builds three forms over the shared BeanItem model, and
 * DetailsFieldFactory builds each of their fields. Each form is kept in a list so that onAdvance
 * can refuse to leave the step while any form is invalid. Every field this factory builds for a
 * named property copies its value into data through a value-change listener. The name and
 * description fields also rewrite a remaining-characters label on each keystroke, using labels
 * that createContent creates after building the matching form.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.Step;
import com.zendalix.admin.ui.UIFactory;
import com.zendalix.admin.ui.ValidatorFactory;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.util.IPv6Utils;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.server.Sizeable;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormFieldFactory;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

//name this appliance
public class NameFMServerStep extends Step<DeploymentData> {
	/**
	 * Upper bound on name length, and the starting count shown when no name is set; a 10-character
	 * name starts the counter at 53.
	 */
	private static int MaxNameLength = 63;

	/**
	 * Same role for the description; a 30-character description starts its counter at 170.
	 */
	private static int MaxDescriptionLength = 200;
	private DeploymentData data;
	private FormFieldFactory factory;
	BeanItem<DeploymentData> model;

	/**
	 * Assigned in createContent and rewritten by the text-change listeners below, so they must
	 * exist before the user can type.
	 */
	Label remain1 = null;
	Label remain2 = null;

	/**
	 * Forms validated on advance: server name, server description, contact info
	 */
	private List<Form> forms;
	/**
	 * Each remaining label shows this prefix, then the count, then a closing parenthesis.
	 */
	private String REMAINING_TEXT = null;

	public NameFMServerStep(DeploymentData data, BeanItem<DeploymentData> model) {
		super(string("NameFMServer_Identification"), data, "Name");
		this.data = data;
		this.model = model;
		REMAINING_TEXT = string("Common_Remaining");
		factory = new DetailsFieldFactory();
		forms = new ArrayList<Form>();
	}

	@Override
	public Component createContent() {
		VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setSpacing(true);

		//Server name 
		Form form = UIFactory.createForm(string("Common_SERVER_NAME"),
				string("ConfigGeneralSettingsTab_Label_SERVER_NAME_INST"), 
				new String[] { "serverName" }, factory, model);
		// Registering the form here is what makes onAdvance check it.
		forms.add(form);
		content.addComponent(form);
		String serverName = data.getServerName();
		// A null name counts as empty, so the label shows the full 63.
		int len = serverName == null ? MaxNameLength : MaxNameLength - serverName.length();
		remain1 = new Label(REMAINING_TEXT+String.valueOf(len)+")");
		content.addComponent(remain1);

		//Server description
		form = UIFactory.createForm(string("ConfigGeneralSettingsTab_Label_SERVER_DESCRIPTION"),
				string("ConfigGeneralSettingsTab_SERVER_DESCRIPTION_INST"), 
				new String[] {	"serverDescription" }, factory, model);
		forms.add(form);
		content.addComponent(form);
		String descr = data.getServerDescription();
		len = descr == null ? MaxDescriptionLength : MaxDescriptionLength - descr.length();
		remain2 = new Label(REMAINING_TEXT+String.valueOf(len)+")");
		content.addComponent(remain2);

		//Owner, Email, Location, Phone number 
		form = UIFactory.createForm(string("ConfigGeneralSettingsTab_Label_OPT_PUBLISHING_INFO"), 
				string("ConfigGeneralSettingsTab_SERVER_CONTACT_INFO"),
				new String[] { "owner", "email", "location", "phoneNumber" }, factory, model);
		forms.add(form);
		content.addComponent(form);

		return content;
	}

	/**
	 * DetailsFieldFactory
	 */
	private class DetailsFieldFactory extends DefaultFieldFactory {
		@Override
		public Field<?> createField(Item item, 
				                    final Object propertyId,
				                    Component uiContext) {
			// The cast assumes string property ids; any other id type throws ClassCastException.
			String pid = (String) propertyId;
			Field<?> field = null;
			// These four properties get no field, and the factory returns null for them.
			if (!("configurationProperties".equals(pid)) && !("helperInfoMap".equals(pid))
					&& !("managedProcesses".equals(pid)) && !("unmanagedProcesses".equals(pid))) {
				if ("serverName".equals(pid)) {
					final TextField nameField = new TextField();
					//Default value for server name
					final String name = IPv6Utils.getAdminServerName();
					nameField.focus();
					nameField.setNullRepresentation(name);
					data.setServerName(name);
					nameField.setCaption(string("Common_Label_SERVER_NAME"));
					nameField.setMaxLength(MaxNameLength);
					nameField.setWidth(50, Sizeable.Unit.PERCENTAGE);
					nameField.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setServerName(nameField.getValue());
						}
					});

					// Text-change events fire while typing, before the value is committed; typing
					// "Server01" (8 characters) shows 55 remaining.
					nameField.addTextChangeListener(new FieldEvents.TextChangeListener() {
						
						public void textChange(FieldEvents.TextChangeEvent event) {
							int remain = MaxNameLength - event.getText().length();
							String remstr = String.valueOf(remain);
							remain1.setValue(REMAINING_TEXT+(remstr)+")");
						}
				});
					// An empty name fails validation, which makes the form invalid and blocks
					// onAdvance.
					ValidatorFactory.addRequiredValidation(nameField);
					field = nameField;
				} else if ("serverDescription".equals(pid)) {
					final TextArea field1 = new TextArea();
					field1.setNullRepresentation("");
					field1.setCaption(string("Common_Label_SERVER_DESCRIPTION"));
					field1.setMaxLength(MaxDescriptionLength);
					field1.setWidth(80, Sizeable.Unit.PERCENTAGE);
					field1.setRows(2);
					field1.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setServerDescription(field1.getValue());
						}
					});
					field1.addTextChangeListener(new FieldEvents.TextChangeListener() {
						public void textChange(FieldEvents.TextChangeEvent event) {
							// Counts down from 200; a 150-character description shows 50.
							int remain = MaxDescriptionLength - event.getText().length();
							String remstr = String.valueOf(remain);
							remain2.setValue(REMAINING_TEXT+(remstr)+")");
						}
				});
					field = field1;
				} else if ("owner".equals(pid)) {
					final TextField field1 = new TextField();
					field1.setNullRepresentation("");
					field1.setCaption(string("Common_Label_OWNER"));
					// Contact fields are capped at 50 characters and have no counter.
					field1.setMaxLength(50);
					field1.setWidth(40, Sizeable.Unit.PERCENTAGE);
					field1.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setOwner(field1.getValue());
						}
					});
					field = field1;
				} else if ("email".equals(pid)) {
					final TextField field1 = new TextField();
					field1.setNullRepresentation("");
					field1.setCaption(string("Common_Label_EMAIL"));
					field1.setMaxLength(50);
					// A malformed address makes this form invalid, so onAdvance blocks even though
					// the contact details are otherwise optional.
					ValidatorFactory.addEmailValidator(field1);
					field1.setWidth(40, Sizeable.Unit.PERCENTAGE);
					field1.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setEmail(field1.getValue());
						}
					});
					field = field1;
				} else if ("location".equals(pid)) {
					final TextField field1 = new TextField();
					field1.setNullRepresentation("");
					field1.setCaption(string("Common_Label_LOCATION"));
					field1.setMaxLength(50);
					field1.setWidth(40, Sizeable.Unit.PERCENTAGE);
					field1.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setLocation(field1.getValue());
						}
					});
					field = field1;
				} else if ("phoneNumber".equals(pid)) {
					final TextField field1 = new TextField();
					field1.setNullRepresentation("");
					field1.setCaption(string("Common_Label_PHONE_NUMBER"));
					field1.setMaxLength(50);
					field1.setWidth(40, Sizeable.Unit.PERCENTAGE);
					field1.addValueChangeListener(new Property.ValueChangeListener() {
						public void valueChange(Property.ValueChangeEvent event) {
							data.setPhoneNumber(field1.getValue());
						}
					});
					field = field1;
				} else {
					// Fallback for any other property: it has no listener, so its value is never
					// copied into data by this factory.
					TextField field1 = new TextField();
					field1.setCaption(createCaptionByPropertyId(propertyId));
					field1.setMaxLength(50);
					field1.setWidth(40, Sizeable.Unit.PERCENTAGE);
					field = field1;
				}

			}
			return field;
		}

	}

	@Override
	public boolean onAdvance() {
		// Stops at the first invalid form; an empty list lets the step advance.
		for (Form f : forms) {
			if (!f.isValid()) {
				return false;
			}
		}
		return true;
	}

}
