/*
 * Groups the monitoring views as a module container whose sub-modules are the log viewer and then
 * statistics modules, each created with this container as its parent.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.model.Module;
import com.zendalix.admin.ui.AbstractModuleContainer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class MonitoringModule extends AbstractModuleContainer {

	public MonitoringModule(final Module parent) {
		super(AdminConsoleConstants.MODULE_ID_VIEW_MONITORING, "Monitoring", "Runtime and monitors on the DBS", parent);
	}

	@Override
	protected List<Module> createSubModules() {
		List<Module> list = new ArrayList<Module>();
		list.add(new LoggerViewModule(this));
		list.add(new StatisticsModule(this));
		return list;
	}

}
