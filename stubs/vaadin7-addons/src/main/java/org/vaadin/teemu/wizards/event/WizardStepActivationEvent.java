/* Stand-in for the Vaadin Wizards add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.teemu.wizards.event;

import com.vaadin.ui.Component;

import org.vaadin.teemu.wizards.Wizard;
import org.vaadin.teemu.wizards.WizardStep;

@SuppressWarnings("serial")
public class WizardStepActivationEvent extends Component.Event {

    private final WizardStep activatedStep;

    public WizardStepActivationEvent(Wizard source, WizardStep activatedStep) {
        super(source);
        this.activatedStep = activatedStep;
    }

    public Wizard getWizard() {
        return (Wizard) getSource();
    }

    public WizardStep getActivatedStep() {
        return activatedStep;
    }
}
