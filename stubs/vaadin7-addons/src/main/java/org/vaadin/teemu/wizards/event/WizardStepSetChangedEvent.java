/* Stand-in for the Vaadin Wizards add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.teemu.wizards.event;

import com.vaadin.ui.Component;

import org.vaadin.teemu.wizards.Wizard;

@SuppressWarnings("serial")
public class WizardStepSetChangedEvent extends Component.Event {

    public WizardStepSetChangedEvent(Wizard source) {
        super(source);
    }

    public Wizard getWizard() {
        return (Wizard) getSource();
    }
}
