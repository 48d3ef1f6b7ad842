/*
 * Asks whether XDBC should be activated and writes the answer into DeploymentData as soon as the
 * two-option group changes, because the group is immediate and has its own listener. The class
 * also acts as a text and value change listener that commits each visible form held in forms.
 */
package com.zendalix.admin.ui.views.deployment;

import com.zendalix.admin.ui.Step;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.data.Item;
import com.vaadin.data.Property;
import com.vaadin.data.util.BeanItem;
import com.vaadin.event.FieldEvents;
import com.vaadin.ui.Component;
import com.vaadin.ui.DefaultFieldFactory;
import com.vaadin.ui.Field;
import com.vaadin.ui.Form;
import com.vaadin.ui.FormFieldFactory;
import com.vaadin.ui.Label;
import com.vaadin.ui.OptionGroup;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

public class XDBCStep extends Step<DeploymentData> implements
		FieldEvents.TextChangeListener, Property.ValueChangeListener {
	private LocalizedResourceSource resource;
	private DeploymentData data;

	private FormFieldFactory factory;
	BeanItem<DeploymentData> model;

	private OptionGroup xdbcGroup = null;

	private List<Form> forms;

	/**
	 * Item ids of the option group; the selected Integer is unboxed when compared with
	 * XDBC_ENABLED.
	 */
	private static int XDBC_ENABLED = 1;
	private static int XDBC_DISABLED = 2;

	public XDBCStep(DeploymentData data, LocalizedResourceSource resource, BeanItem<DeploymentData> model) {
		super(resource.string("Wizards_Deployment_XDBC_Title"), data);
		this.data = data;
		this.resource = resource;
		this.model = model;

		// The factory only delegates to DefaultFieldFactory and adds no behaviour of its own.
		factory = new DetailsFieldFactory();
		forms = new ArrayList<Form>();
	}

	/**
	 * An empty caption is returned in place of the title passed to the superclass.
	 */
	public String getCaption() {
		return "";
	}

	public Component createContent() {
		VerticalLayout content = new VerticalLayout();
		content.setSizeFull();
		content.setSpacing(true);

		Label intro = new Label(resource
				.string("Wizards_Deployment_XDBC_Instruction"));
		content.addComponent(intro);

		Label enableLabel = new Label(resource
				.string("Wizards_Deployment_XDBC_Instruction2"));
		content.addComponent(enableLabel);

		OptionGroup group = new OptionGroup(resource.string("Wizards_Deployment_XDBC_ActivateQ"));
		group.setImmediate(true);
		group.setMultiSelect(false);
        group.addItem(XDBC_ENABLED);
        group.addItem(XDBC_DISABLED);
        group.setItemCaption(XDBC_ENABLED, resource.string("Wizards_Deployment_XDBC_ActivateYes"));
        group.setItemCaption(XDBC_DISABLED, resource.string("Wizards_Deployment_XDBC_ActivateNo"));
        // The initial selection mirrors the current xdbcEnabled flag.
        group.setValue(data.isXdbcEnabled() ? XDBC_ENABLED : XDBC_DISABLED);
        group.addValueChangeListener(new Property.ValueChangeListener() {

            public void valueChange(Property.ValueChangeEvent event) {
            	// Reads xdbcGroup, which is assigned below before the group is shown, so it is set
            	// by the time a user can change it.
            	Integer value = (Integer) xdbcGroup.getValue();
            	data.setXdbcEnabled(value == XDBC_ENABLED);
            }
        
        });

        xdbcGroup = group;
        content.addComponent(xdbcGroup);


		return content;
	}

	private class DetailsFieldFactory extends DefaultFieldFactory {
		public Field<?> createField(Item item, Object propertyId,
				Component uiContext) {
			return super.createField(item, propertyId, uiContext);
		}
	}

	/**
	 * Every visible form is committed on each text change; hidden forms keep their uncommitted
	 * edits.
	 */
	public void textChange(FieldEvents.TextChangeEvent event) {
		for (Form f : forms) {
			if (f.isVisible())
				f.commit();
		}
	}

	/**
	 * The same commit rule as textChange, applied to value changes.
	 */
	public void valueChange(Property.ValueChangeEvent event) {
		for (Form f : forms) {
			if (f.isVisible())
				f.commit();
		}
	}

	  /**
	   * Advancing is always allowed, since the choice is written to data as soon as it changes.
	   */
	  public boolean onAdvance() {
	    return true;
	  }

	  public boolean onBack() {
	    return true;
	  }
}
