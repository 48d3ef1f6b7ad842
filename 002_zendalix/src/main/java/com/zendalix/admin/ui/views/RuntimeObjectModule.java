/*
 * Builds a container module whose children are the database view and the clients view, in that
 * order, each created with this module as its parent.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractModuleContainer;

import java.util.ArrayList;
import java.util.List;

public class RuntimeObjectModule extends AbstractModuleContainer {
	public RuntimeObjectModule(Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_OBJECTS, "Common_Activity", "Activity_Description", parent);
	}

	@Override
	protected List<Module> createSubModules() {
		List<Module> list = new ArrayList<>();
		list.add(new DatabaseViewModule(this));
		list.add(new ClientsViewModule(this));
		return list;
	}

}
