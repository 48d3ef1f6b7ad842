package com.zendalix.admin.ui;

import com.zendalix.admin.event.MessageListener;
import com.zendalix.admin.event.MessageNotifier;
import com.zendalix.admin.model.Configurable;
import com.zendalix.admin.model.Module;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.vaadin.ui.Component;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * A ModuleContainer that has a Save, Revert button below
 * the module.
 */
public abstract class AbstractConfigurableModuleContainer extends AbstractModuleContainer implements Configurable {
    /*
     * Protected instance variables
     */
    protected Logger        logger  = Logger.getLogger(getClass());
    /**
     * This panel's own flags. isDirty() and isValid() combine them with the children's flags.
     */
    protected boolean       isDirty;
    protected boolean       isValid;
    protected SaveRevertButtonPanel   mButtonPanel;

    protected AbstractConfigurableModuleContainer(int id, String name, String description, Module parent) {
        this(id, name, description, "index", parent);
    }
    
    protected AbstractConfigurableModuleContainer(int id, String name, String description, String helpId, Module parent) {
        super(id, name, description, helpId, parent);
    }
    
    /**
     * mButtonPanel stays null until this view is built, which is why updateState checks it before
     * use.
     */
    protected Component createView() {
        VerticalLayout pane = new VerticalLayout();
        pane.addComponent(tabSheet = createTabSheet());
        pane.addComponent(mButtonPanel= new SaveRevertButtonPanel(this));
        // An expand ratio of 1 gives the button panel all the remaining vertical space.
        pane.setExpandRatio(mButtonPanel, 1.0f);
        return pane;
    }

    /** Loads the contents of the contained modules for the indicated context. */
    public void readData(Object context) {
        List<Module> modules = getModules();
        for (Module m : modules) {
            if (m instanceof Configurable) {
                ((Configurable) m).readData(context);
            }
        }

        // The buttons are refreshed only after every child has read its data, so they reflect the
        // loaded state.
        updateState(context);
    }

    /** Updates the enabled setting in the state panel based on the current state. */
    public void updateState(Object context) {
        if (mButtonPanel != null)
            mButtonPanel.updateState(context);
    }


    /** Writes the contained modules' data and commits it when nothing is left dirty. */
    public void writeData(Object context) {
        List<Module> modules = getModules();
        for (Module m : modules) {
            if (m instanceof Configurable) {
                ((Configurable) m).writeData(context);
            }
        }

        // Server state is saved only if, after all children have written, neither a child nor this
        // panel is still dirty. Otherwise nothing is committed.
        if (! isDirty()) 
            commitData(context);
    }

    /** Enables or disables the indicated server process. */
    protected void setProcessEnabled(FMSProcess process, boolean enabled) {
        AdminServer0.getProcessManager().setEnabled(process, enabled);
    }

    /** Saves the server state and notifies the user of the result. */
    public void commitData(Object context) {
        try {
            // A save failure is shown as a warning notification instead of being thrown. Button
            // state is refreshed only after a successful save.
            PreferencesManager.saveServerState();
            updateState(context); 
            sendNotification(string("Save_Success"));
        } catch (AdminServerException e) {
            sendNotification(e.getLocalizedMessage(), Notification.Type.WARNING_MESSAGE);
        }
    }

    /*
     * Implementation for MessageNotifier interface
     */
    public void addMessageListener(MessageListener l) {
        for (Module m : getModules()) {
            if (m instanceof MessageNotifier) {
                ((MessageNotifier) m).addMessageListener(l);
            }
        }
    }

    /** Removes the listener from any contained objects. */
    public void removeMessageListener(MessageListener l) {
        for (Module m : getModules()) {
            if (m instanceof MessageNotifier) {
                ((MessageNotifier) m).removeMessageListener(l);
            }
        }
    }

    /** The panel is dirty if any of its children is dirty. */
    public boolean isDirty() {
        // Any dirty Configurable child makes the panel dirty. Only when none is dirty does the
        // panel's own flag decide.
        for (Module m : getModules()) {
            if ( m instanceof Configurable && 
                 ((Configurable) m).isDirty()) {
                return true;
            }
        }
        return isDirty;
    }

    /** Tells the children whether to be valid or not. */
    public void setValid(boolean valid) {
        for (Module m : getModules()) {
            if (m instanceof Configurable) {
                ((Configurable) m).setValid(valid);
            }
        }
        isValid = valid;
    }

    /** This panel is valid if any of its children is valid, otherwise its own flag decides. */
    public boolean isValid() {
        for (Module m : getModules()) {
            if (m instanceof Configurable &&
                ((Configurable) m).isValid()) {
                return true;
            }
        }
        return isValid;
    }

    /** Sets the dirty flag for this panel and is used by the children. */
    public void setDirty(boolean dirty) {
        // The value is pushed to every Configurable child first, so setDirty(false) also clears
        // every child.
        for (Module m : getModules()) {
            if (m instanceof Configurable) {
                ((Configurable) m).setDirty(dirty);
            }
        }
        isDirty = dirty;
    }

}
