/* Stand-in for the Vaadin Wizards add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.teemu.wizards.event;

/** Told when a wizard's active step or step set changes, and when it completes or is cancelled. */
public interface WizardProgressListener {

    void activeStepChanged(WizardStepActivationEvent event);

    void stepSetChanged(WizardStepSetChangedEvent event);

    void wizardCompleted(WizardCompletedEvent event);

    void wizardCancelled(WizardCancelledEvent event);
}
