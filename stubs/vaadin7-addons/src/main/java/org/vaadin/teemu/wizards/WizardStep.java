/* Stand-in for the Vaadin Wizards add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.teemu.wizards;

import com.vaadin.ui.Component;

/** One step of a {@link Wizard}. */
public interface WizardStep {

    String getCaption();

    Component getContent();

    /** @return true when the wizard may move on to the next step */
    boolean onAdvance();

    /** @return true when the wizard may move back to the previous step */
    boolean onBack();
}
