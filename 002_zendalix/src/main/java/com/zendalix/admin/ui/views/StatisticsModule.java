/*
 * Builds the statistics container module; its children are the server statistics module and then
 * the client statistics module, each given this module as its parent.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractModuleContainer;

import java.util.ArrayList;
import java.util.List;

public class StatisticsModule extends AbstractModuleContainer {
	public StatisticsModule(com.zendalix.admin.model.Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_STATISTICS, "AdminView_Stats", "AdminView_Stats",
				"admin_statistics", parent);
	}

	@Override
	protected List<Module> createSubModules() {
		List<Module> list = new ArrayList<>();
		list.add(new ServerStatisticsModule(this));
		list.add(new ClientStatisticsModule(this));
		return list;
	}
}
