package com.zendalix.admin.ui;

import com.zendalix.admin.event.MessageListener;
import com.zendalix.admin.event.MessageNotifier;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.model.Module;
import com.zendalix.admin.model.ModuleContainer;
import com.zendalix.admin.model.ModuleFactory;
import com.vaadin.ui.Component;
import com.vaadin.ui.TabSheet;
import com.vaadin.ui.VerticalLayout;

import java.util.List;

/**
 * An abstract implementation of {@link ModuleContainer} that can define
 * the view based on an array of {@link Module}s and maintains a selected
 * module.
 * <p>Subclasses define the sub modules of this module.</p>
 */
public abstract class AbstractModuleContainer extends AbstractModule implements ModuleContainer {

    /** Created lazily by getModules() */
    private List<Module>    modules;
    /**
     * Null until the view is built. setSelectedModule checks it before selecting a tab.
     */
    protected TabSheet      tabSheet;
    private Module          selectedModule;

    protected AbstractModuleContainer(int id, String name, String description, Module parent) {
        this(id, name, description, "index", parent);
    }

    protected AbstractModuleContainer(int id, String name, String description, String helpId, Module parent) {
        super(id, name, description, helpId, parent);
    }

    public List<Module> getModules() {
        // Sub-modules are created on the first call, not in the constructor. They are then reused
        // for the container's lifetime.
        if (modules == null)
            modules = createSubModules();
        return modules;
    }

    public Module getModule(int index) {
        // The ID is looked up in the session-wide map, and the module is returned only if it is a
        // direct sub-module of this container.
        Module      m = ModuleFactory.getInstance().getModule(index, getSessionID());
        if (getModules().contains(m))
            return m;
        return null;
    }


    protected TabSheet createTabSheet() {
        TabSheet sheet = (TabSheet) UIFactory.createTabPane(getModules());
        // When the view is rebuilt, an earlier selection is restored. With no earlier selection,
        // the first sub-module becomes selected without its register() being called.
        if (selectedModule != null) {
            sheet.setSelectedTab(selectedModule.getView());
        } else if (modules != null && !modules.isEmpty()) {
            selectedModule = modules.get(0);
        }

        sheet.addSelectedTabChangeListener(new TabSheet.SelectedTabChangeListener() {
			@Override
			public void selectedTabChange(TabSheet.SelectedTabChangeEvent event) {

				Component c = event.getTabSheet().getSelectedTab();
				for (Module m : AbstractModuleContainer.this.modules) {
					// Views are matched by identity, so a module's getView must return the same
					// component every time.
					if (m.getView() == c) {
						setSelectedModule(m);
					}
				}
			}
        });

        return sheet;
    }


    protected Component createView() {
        VerticalLayout pane = new VerticalLayout();
        pane.setSizeFull();
        pane.addComponent(tabSheet = createTabSheet());
        tabSheet.setSizeFull();
        return pane;
    }
    
    @Override
    public void setSelectedModule(Module module) {
    	// The old selection unregisters before the new one registers, so at most one sub-module
    	// listens through this container.
    	Module oldModule = this.selectedModule;
    	if (oldModule != null) {
    		oldModule.unregister();
    	}
    	this.selectedModule = module;
    	if (module != null) {
    		module.register();
        	if (tabSheet != null) {
        		tabSheet.setSelectedTab(module.getView());
        	}
    	}
    }
    
    @Override
    public Module getSelectedModule() {
    	return selectedModule;
    }

    /**
     * Create the sub-modules that are displayed when this module is selected.  In general,
     * the sub-modules should be objects whose view is displayed in a tabbed pane.
     */
    protected abstract List<Module> createSubModules();

    @Override
    public void register() {
    	super.register();
    	// Only the selected sub-module is registered along with the container; the other
    	// sub-modules stay unregistered.
    	if (this.selectedModule != null) {
    		this.selectedModule.register();
    	}
    }
    
    @Override
    public void unregister() {
    	// Unregister every sub-module, not only the selected one.
        for (Module m : getModules()) {
            m.unregister();
        }
        
        super.unregister();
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
}
