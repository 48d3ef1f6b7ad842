package com.zendalix.admin.model;

import com.zendalix.admin.ui.views.AdminConsoleConstants;
import com.zendalix.admin.ui.views.DatabaseServerModule;
import com.zendalix.admin.ui.views.GeneralSettingsModule;
import com.zendalix.admin.ui.views.GroupPageModule;
import com.zendalix.admin.ui.views.LoggerViewModule;
import com.zendalix.admin.ui.views.Overview;
import com.zendalix.admin.ui.views.RuntimeObjectModule;
import com.zendalix.admin.ui.views.SchedulesViewModule;
import com.zendalix.admin.ui.views.ServerStatisticsModule;
import com.zendalix.admin.ui.views.StatisticsModule;
import com.zendalix.admin.ui.views.WebPublishingModule;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.deployment.DeploymentData;
import com.zendalix.fmslib.datatype.FMSProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates and caches properties for client sessions.
 */
public class ModuleFactory {

    /** The one and only instance of this class. */
    private static ModuleFactory INSTANCE;

    /** Maps session ID to a list/map of the available properties.  */
    private Map<Integer, Map<Integer, Module>>   sessionMap;
    /**
     * Per-session list of top-level modules in display order. getTopLevelModules builds it once,
     * and removeModuleMap drops it on logout.
     */
    private Map<Integer, List<Module>>          topLevelMap;


    private ModuleFactory() {
        sessionMap = new HashMap<Integer, Map<Integer, Module>>();
        topLevelMap = new HashMap<Integer, List<Module>>();
    }

    /** Get the only instance of this class. */
    public static ModuleFactory getInstance() {
        if (INSTANCE == null) 
            INSTANCE = new ModuleFactory();
        return INSTANCE;
    }

    /** Retrieves the map of modules associated with the indicated session.
     * @param sessionId identifier suitable for a key into the session map
     * @return Mapping of property IDs to property
     */
    public Map<Integer, Module> getModuleMap(int sessionId) {
        // The first access for a session builds and caches the whole module map. Later calls
        // return the same module instances, so their registered state persists between calls.
        Map<Integer, Module> map = sessionMap.get(sessionId);
        if (map == null) {
            map = createModuleMap(sessionId);
            sessionMap.put(sessionId, map);
        }
        return map;
    }

    /** Get the properties as a sorted list */
    public List<Module> getModuleList(int sessionId) {
        Map<Integer, Module> map = getModuleMap(sessionId);
        // The map's values are copied into a new list so that sorting never touches the cached
        // map. The order comes from Module's compareTo.
        List<Module>          list = new ArrayList<Module>(map.size());
        list.addAll(map.values());
        Collections.sort(list);
        return list;
    }

    /** Removes the map associated with the indicated session, i.e. a logout.
     * @param sessionId session that was logged out
     */
    public void removeModuleMap(int sessionId) {
        Map<Integer, Module> map = sessionMap.get(sessionId);
        if (map != null) {
            // Every module is unregistered before the map is dropped, so no module of the
            // logged-out session stays attached as a listener.
            for (Module m : map.values()) {
                m.unregister();
            }
            sessionMap.remove(sessionId);
        }
        // The top-level list is removed even when no module map existed for the session.
        topLevelMap.remove(sessionId);
    }

    /** Retrieves the indicated module, if available, for the indicated session. */
    public Module getModule(int moduleID, int sessionId) {
        Map<Integer, Module> map = getModuleMap(sessionId);
        return map.get(moduleID);
    }

    /** Retrieves the module with the indicated label, if available, for the indicated session. */
    public Module getModuleByLabel(String label, int sessionId) {
        Map<Integer, Module> map = getModuleMap(sessionId);
        
        for (Module m : map.values()) {
            // Returns the first match in HashMap iteration order, so if two modules share a label,
            // either may be returned.
            if (m.getLabel().equals(label)) {
                return m;
            }
        }

        return null;
    }

    /** Create the list of properties for the indicated session. */
    private Map<Integer, Module> createModuleMap(int sessionId) {
        // This is the shared parent of the top-level modules. It is never passed to
        // registerModule, so getModule cannot return it.
        Module  ADMINISTRATION = new StaticModule(100, "ADMINISTRATION", "", sessionId);
        Group   group = null;
        SessionManager sm = SessionManager.getInstance();
        boolean isServerAdmin = sm.isServerAdmin(sessionId);

        // Server admins skip the group lookup. group then stays null, so the privilege checks
        // below apply only to group sessions.
        if (! isServerAdmin) {
            group = sm.getGroupOfSession(sessionId);
        }
        // The key for this map is module ID not session id, so use new map.
        Map<Integer, Module> map = new HashMap<Integer, Module>();
        registerModule(new Overview(ADMINISTRATION), map);
        registerModule(new RuntimeObjectModule(ADMINISTRATION), map);
        registerModule(new SchedulesViewModule(ADMINISTRATION), map);

        if (isServerAdmin) {
            registerModule(new StatisticsModule(ADMINISTRATION), map);
            registerModule(new LoggerViewModule(ADMINISTRATION), map);
        }
        // Show server statistics and logs for groups with the diagnostics privilege
        if (group != null && group.hasPrivilege(Group.Privilege.DIAGNOSTICS_VIEWING)) {
            registerModule(new ServerStatisticsModule(ADMINISTRATION, AdminConsoleConstants.MODULE_ID_VIEW_STATISTICS), map);
            registerModule(new LoggerViewModule(ADMINISTRATION), map);
        }

        // Only show for non-admin if group has managed home page
        if (group != null && group.hasPrivilege(Group.Privilege.MANAGE_HOME_PAGE)) {
            registerModule(new GroupPageModule(ADMINISTRATION, group.getGroupID()), map);
        }

        if (isServerAdmin) {
            registerModule (new GeneralSettingsModule(ADMINISTRATION), map);
            registerModule (new DatabaseServerModule(ADMINISTRATION), map);
            // The WPE setting is read only when the map is built. A later change takes effect only
            // after the session's map is removed and rebuilt.
            DeploymentData data = AdminServer0.getDeployment().getDeploymentData();
            if (data.isWPEEnabled())  {
                registerModule (new WebPublishingModule(ADMINISTRATION), map);
            }
        }

        return map;
    }

    /**
     * Determines, based on the given moduleId, if an {@link FMSProcess}
     * is required for the view and returns true if a process, such as the
     * DBS process, must be running for the module to be usable.
     * 
     * @return True if a process is required and false otherwise.
     */
    public static boolean isProcessRequired(FMSProcess process, int moduleId) {
        // DBS is required by every module except 101 and 107. WPE is required only by 300. Any
        // other process is never required.
        if (process == FMSProcess.DBS) {
            if (moduleId == AdminConsoleConstants.MODULE_ID_VIEW_OVERVIEW || moduleId == AdminConsoleConstants.MODULE_ID_VIEW_LOGVIEW) {
                return false;
            }

            return true;
        } else if (process == FMSProcess.WPE) {
            if (moduleId == AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Returns the modules in the fixed order of moduleSet, not in sorted order. The list is cached
     * per session and shared with every caller until removeModuleMap.
     */
    public List<Module> getTopLevelModules(int sessionId) {
        List<Module> modules = topLevelMap.get(sessionId);
        if (modules == null) {
            Map<Integer, Module> moduleMap = getModuleMap (sessionId);
            modules = new ArrayList<Module>();
            int[] moduleSet;
            SessionManager sm = SessionManager.getInstance();
            if (sm.isServerAdmin(sessionId)) {
                // The array order is the display order. IDs with no module in this session's map
                // are skipped silently.
                moduleSet = new int[] {AdminConsoleConstants.MODULE_ID_VIEW_OVERVIEW, AdminConsoleConstants.MODULE_ID_VIEW_OBJECTS,
                        AdminConsoleConstants.MODULE_ID_VIEW_SCHEDULES, AdminConsoleConstants.MODULE_ID_VIEW_STATISTICS,
                        AdminConsoleConstants.MODULE_ID_VIEW_LOGVIEW, AdminConsoleConstants.MODULE_ID_CONFIG_GENERAL,
                        AdminConsoleConstants.MODULE_ID_CONFIG_DBS, AdminConsoleConstants.MODULE_ID_CONFIG_WEB_PUB};
            } else {
                moduleSet = new int[] {AdminConsoleConstants.MODULE_ID_VIEW_OVERVIEW, AdminConsoleConstants.MODULE_ID_VIEW_OBJECTS,
                        AdminConsoleConstants.MODULE_ID_VIEW_SCHEDULES, AdminConsoleConstants.MODULE_ID_VIEW_STATISTICS,
                        AdminConsoleConstants.MODULE_ID_VIEW_LOGVIEW, AdminConsoleConstants.MODULE_ID_CONFIG_GROUPS};
            }
            for (int i : moduleSet) {
                Module m = moduleMap.get(i);
                if (m != null) {
                    modules.add(m);
                }
            }
            topLevelMap.put(sessionId, modules);
        }

        return modules;
    }

    private void registerModule(Module module, Map<Integer, Module> moduleMap) {
        // Recursion registers every nested sub-module under its own ID, and calling getModules()
        // creates those sub-modules now. A later module with the same ID replaces an earlier one.
        moduleMap.put(module.getID(), module);
    	if (module instanceof ModuleContainer) {
    		ModuleContainer container = (ModuleContainer) module;
    		for (Module m : container.getModules()) {
    			registerModule(m, moduleMap);
    		}
    	}
    }
}
