/* Stand-in for the Vaadin Wizards add-on (server-side only, on Vaadin's own components); not the add-on's code. */
package org.vaadin.teemu.wizards;

import com.vaadin.ui.Button;
import com.vaadin.ui.CustomComponent;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Panel;
import com.vaadin.ui.VerticalLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.vaadin.teemu.wizards.event.WizardCancelledEvent;
import org.vaadin.teemu.wizards.event.WizardCompletedEvent;
import org.vaadin.teemu.wizards.event.WizardProgressListener;
import org.vaadin.teemu.wizards.event.WizardStepActivationEvent;
import org.vaadin.teemu.wizards.event.WizardStepSetChangedEvent;

/**
 * A wizard: a header naming the steps, the active step's content, and a footer with
 * Back, Next, Finish and Cancel. Steps are kept in the order they were added, each under an id.
 */
@SuppressWarnings("serial")
public class Wizard extends CustomComponent {

    protected final VerticalLayout mainLayout = new VerticalLayout();
    protected final HorizontalLayout header = new HorizontalLayout();
    protected final Panel contentPanel = new Panel();
    protected final HorizontalLayout footer = new HorizontalLayout();

    private final Button backButton = new Button("Back", e -> back());
    private final Button nextButton = new Button("Next", e -> next());
    private final Button finishButton = new Button("Finish", e -> finish());
    private final Button cancelButton = new Button("Cancel", e -> cancel());

    private final Map<String, WizardStep> idMap = new LinkedHashMap<String, WizardStep>();
    private final List<WizardStep> steps = new ArrayList<WizardStep>();
    private final List<WizardProgressListener> listeners = new ArrayList<WizardProgressListener>();
    private WizardStep currentStep;
    private boolean completed;

    public Wizard() {
        setStyleName("wizard");
        mainLayout.setSizeFull();
        mainLayout.setSpacing(true);
        header.setSpacing(true);
        header.setStyleName("wizard-header");
        contentPanel.setSizeFull();
        footer.setSpacing(true);
        footer.addComponents(backButton, nextButton, finishButton, cancelButton);
        mainLayout.addComponents(header, contentPanel, footer);
        mainLayout.setExpandRatio(contentPanel, 1f);
        setCompositionRoot(mainLayout);
        setSizeFull();
    }

    public void addListener(WizardProgressListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WizardProgressListener listener) {
        listeners.remove(listener);
    }

    public void addStep(WizardStep step) {
        addStep(step, "wizard-step-" + steps.size());
    }

    public void addStep(WizardStep step, String id) {
        idMap.put(id, step);
        steps.add(step);
        stepSetChanged();
    }

    /** Removes the step with the given id; the active step stays. */
    public void removeStep(String id) {
        WizardStep step = idMap.get(id);
        if (step != null && step != currentStep) {
            idMap.remove(id);
            steps.remove(step);
            stepSetChanged();
        }
    }

    public void removeStep(WizardStep step) {
        for (Map.Entry<String, WizardStep> e : idMap.entrySet()) {
            if (e.getValue() == step) {
                removeStep(e.getKey());
                return;
            }
        }
    }

    public List<WizardStep> getSteps() {
        return Collections.unmodifiableList(steps);
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isActive(WizardStep step) {
        return step == currentStep;
    }

    public boolean isFirstStep(WizardStep step) {
        return !steps.isEmpty() && steps.get(0) == step;
    }

    public boolean isLastStep(WizardStep step) {
        return !steps.isEmpty() && steps.get(steps.size() - 1) == step;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getFinishButton() {
        return finishButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    @Override
    public void attach() {
        super.attach();
        if (currentStep == null && !steps.isEmpty()) {
            activateStep(steps.get(0));
        }
    }

    public void next() {
        if (currentStep != null && currentStep.onAdvance()) {
            int index = steps.indexOf(currentStep);
            if (index + 1 < steps.size()) {
                activateStep(steps.get(index + 1));
            }
        }
    }

    public void back() {
        if (currentStep != null && currentStep.onBack()) {
            int index = steps.indexOf(currentStep);
            if (index > 0) {
                activateStep(steps.get(index - 1));
            }
        }
    }

    public void finish() {
        if (currentStep != null && isLastStep(currentStep) && currentStep.onAdvance()) {
            completed = true;
            WizardCompletedEvent event = new WizardCompletedEvent(this);
            for (WizardProgressListener l : new ArrayList<WizardProgressListener>(listeners)) {
                l.wizardCompleted(event);
            }
        }
    }

    public void cancel() {
        WizardCancelledEvent event = new WizardCancelledEvent(this);
        for (WizardProgressListener l : new ArrayList<WizardProgressListener>(listeners)) {
            l.wizardCancelled(event);
        }
    }

    /** Makes the step with the given id active, when there is one. */
    public void activateStep(String id) {
        WizardStep step = idMap.get(id);
        if (step != null) {
            activateStep(step);
        }
    }

    protected void activateStep(WizardStep step) {
        currentStep = step;
        updateButtons();
        updateHeader();
        contentPanel.setContent(step.getContent());
        WizardStepActivationEvent event = new WizardStepActivationEvent(this, step);
        for (WizardProgressListener l : new ArrayList<WizardProgressListener>(listeners)) {
            l.activeStepChanged(event);
        }
    }

    private void stepSetChanged() {
        updateButtons();
        updateHeader();
        WizardStepSetChangedEvent event = new WizardStepSetChangedEvent(this);
        for (WizardProgressListener l : new ArrayList<WizardProgressListener>(listeners)) {
            l.stepSetChanged(event);
        }
    }

    private void updateButtons() {
        if (currentStep != null) {
            backButton.setEnabled(!isFirstStep(currentStep));
            nextButton.setEnabled(!isLastStep(currentStep));
            finishButton.setEnabled(isLastStep(currentStep));
        }
    }

    private void updateHeader() {
        header.removeAllComponents();
        int i = 1;
        for (WizardStep s : steps) {
            Label l = new Label((i++) + ". " + s.getCaption());
            l.setSizeUndefined();
            l.setStyleName(s == currentStep ? "step current" : "step");
            header.addComponent(l);
        }
    }
}
