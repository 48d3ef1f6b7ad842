/*
 * Modal dialog that hosts a wizard whose steps come from getSteps and all share one context object
 * of type E. The dialog listens to its own wizard: each time a step is activated the context is
 * handed to that step, and completing or cancelling the wizard hides it and closes the window. The
 * user cannot close the window directly, so those two wizard events are how it closes.
 */
package com.zendalix.admin.ui;

import com.vaadin.ui.Alignment;
import com.vaadin.ui.Component;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import org.vaadin.teemu.wizards.Wizard;
import org.vaadin.teemu.wizards.event.WizardCancelledEvent;
import org.vaadin.teemu.wizards.event.WizardCompletedEvent;
import org.vaadin.teemu.wizards.event.WizardProgressListener;
import org.vaadin.teemu.wizards.event.WizardStepActivationEvent;
import org.vaadin.teemu.wizards.event.WizardStepSetChangedEvent;

@SuppressWarnings("serial")
public class WizardDialog<E> extends UACWindow implements WizardProgressListener {
	
	protected Wizard wizard;
	
	private VerticalLayout mainLayout;
	
	private E context;
			
	public WizardDialog(String titleKey, E context){
		super(stringX(titleKey));
		setModal(true);
		setClosable(false);
		removeCloseShortcut();		
		// The context is stored before initUI runs because initUI calls getSteps, and an
		// overriding getSteps may build its steps from getContext.
		setContext(context);
		initUI();	
		addStyleName("uac-wiz");
	}
	
	protected void setContext(E context){
		this.context = context;
	}
	
	protected E getContext(){
		return context;
	}
	
	protected void initUI(){
		mainLayout = new VerticalLayout();
		mainLayout.setSizeFull();
		mainLayout.setMargin(true);
		mainLayout.setSpacing(true);
		setContent(mainLayout);

		wizard = new UIFactory.UACWizard(this);
		wizard.addListener(this);
		for (Step<?> step : getSteps()) wizard.addStep(step, step.getID());
		setHeight("600px");
		setWidth("850px");
		wizard.getNextButton().setCaption(string("Wizards_Common_Next"));
		wizard.getBackButton().setCaption(string("Wizards_Common_Back"));
		wizard.getFinishButton().setCaption(string("Wizards_Common_Finish"));
		wizard.getFinishButton().setEnabled(false);
		wizard.getCancelButton().setCaption(string("Common_Cancel"));
		mainLayout.addComponent(wizard);
		mainLayout.setComponentAlignment(wizard, Alignment.TOP_LEFT);

	}
	
	public void showWizard(Component parent){
		show();
	}
	
	protected List<Step<E>> getSteps(){
		List<Step<E>> steps = new ArrayList<Step<E>>();
		steps.add(new Step("First Step"));
		steps.add(new Step("Second Step"));
		steps.add(new Step("Third Step"));
		steps.add(new Step("Fourth Step"));
		return steps;
	}
	
	protected void setTitle(){
	}

	@Override
	public void activeStepChanged(WizardStepActivationEvent event) {
		@SuppressWarnings("unchecked")
		Step<E> step = (Step<E>) event.getActivatedStep();
		step.setData(context);
		// setTitle runs after the step has received the context, so an override can read the
		// step's data.
		setTitle();
	}

	@Override
	public void stepSetChanged(WizardStepSetChangedEvent event) {
		
	}

	@Override
	public void wizardCompleted(WizardCompletedEvent event) {		
		endWizard("Wizard Completed!");
	}

	@Override
	public void wizardCancelled(WizardCancelledEvent event) {
		endWizard("Wizard Cancelled!");
	}
	
	private void endWizard(String message){
		wizard.setVisible(false);
		close();
	}

}
