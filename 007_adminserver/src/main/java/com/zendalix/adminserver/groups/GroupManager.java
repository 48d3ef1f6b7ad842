package com.zendalix.adminserver.groups;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.Messages;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.adminserver.groups.exceptions.HomeFolderUnavailableException;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Manages the Groups in the #100 administration server.
 * <p>
 * The groups are kept in a cached Map and stored in the "admin.groups" section of the
 * configuration as {@link com.zendalix.adminserver.groups.Group Group} objects.
 */
public class GroupManager {
	private Map<Integer, Group> groupsMap = Collections.synchronizedMap(new HashMap<Integer, Group>());
	private ConfigurationManager configMgr = null;
	
	private static Logger logger = Logger.getLogger(GroupManager.class);

	/**
	 * Constructor
	 * <p>
	 * @param cm	The configuration manager the groups are read from and saved to
	 */
	public GroupManager(ConfigurationManager cm) {
		initialize(cm);
	}

	/**
	 * Return an unused group ID. 
	 * 
	 * @return	A new group ID.
	 */
	private int getFreeGroupID()
	{
		Random rand = new Random();
		int groupID = rand.nextInt();
		// nextInt can return zero or a negative number. Only positive IDs are accepted, so a new
		// ID can never be -1, which create() treats as "no ID yet".
		while (groupID <= 0 || groupsMap.containsKey(groupID))	// if already in use we keep looping
			groupID = rand.nextInt();
		return groupID;
	}

	/**
	 * Create a group on the #100 Server.
	 * 
	 * @param group				A group object with parameters that make up the group. The group
	 * 							should include the following parameters: <ul>
	 * 							<li>name</li>
	 * 							<li>password</li>
	 * 							<li>xauthGroup</li>
	 * 							<li>HomeFolder</li></ul>
	 * @return					If successful, the index for the group, otherwise -1.
	 */
	public int createGroup(Group group) {
		int gID = create(group);
		if (gID != -1) {
			String[] params = new String[] { group.getName(), group.getHomeFolder() }; 
			logMessage(Messages.DbsLogMessage_AdminGroupCreated, params); 
		}
		return gID;
	}
	
	/**
	 * Create a group bypassing some of the checks we do when creating or modifying groups via the #100 admin API.
	 *   
	 * @param group	The group to create.
	 */
	public void forceCreateGroup(Group group) throws HomeFolderUnavailableException {
		String homeFolder = group.getHomeFolder();
		boolean isFolderAvailable = true;
		try {
			isFolderAvailable = isHomeFolderAvailable(homeFolder);
			if (!isFolderAvailable) {
				isFolderAvailable = false;
				throw new HomeFolderUnavailableException(homeFolder);
			}
			
			// A null title or message is stored as an empty string, never as null.
			if (group.getPageTitle() == null) { group.setPageTitle(""); }
			if (group.getPageMessage() == null) { group.setPageMessage(""); }
		} finally {
			// The case fix runs only when the folder passed the availability check.
			// isFolderAvailable starts as true, so if isHomeFolderAvailable itself throws, this
			// block still runs. The null and empty checks guard that path.
			if (isFolderAvailable && homeFolder != null && homeFolder.length() > 0) {
				for (Folder folder : getFolders()) {
					if (folder != null) {
						// The cache's folder path replaces the caller's spelling. For example,
						// "\SALES" becomes "\Sales" if the cache lists it that way. This matters
						// because later lookups lower-case both sides, but the saved value keeps
						// its original case.
						if (folder.getFolderPath().equalsIgnoreCase(homeFolder)) {
							// set the home folder in the correct case by finding it in the folder list.
							group.setHomeFolder(folder.getFolderPath());
							break;
						}
					}
				}
			}
			// This call sits in the finally block, so the group is still created after
			// HomeFolderUnavailableException is thrown. The caller gets the exception, but the
			// group is already stored and saved.
			createGroup(group);
		}			
	}

	/**
	 * Create a group on the #100 Server and save it to the configuration.
	 * 
	 * @param group				The group to create. If its ID is -1 a free ID is assigned.
	 * @return					If successful, the index for the group, otherwise -1.
	 */
	private int create(Group group) {
		if (group == null) { return -1; }
		
		int groupID = group.getGroupID();
		// -1 means the caller wants an ID assigned. Any other ID is used as given, and create()
		// fails if that ID is already in the map.
		if (groupID == -1) {
			groupID = getFreeGroupID();
			group.setGroupID(groupID);
		} else if (groupsMap.containsKey(groupID)) {
			return -1;
		}
		// The group enters the cached map before the save is attempted. If the save fails, this
		// method removes the group from the map and returns -1.
		groupsMap.put(groupID, group);
	
		// save changes to config file
		if (!saveGroupToConfigFile(group)) { groupsMap.remove(groupID); return -1; }
		
		return groupID;
	}
	
	/**
	 * 
	 * @param group the group to modify
	 * @return true for success/false for failure
	 */
	public boolean modifyGroup(Group group) {
		boolean saved = false;
		if ( groupsMap.containsKey(group.getGroupID()) ) {
			String currentGroupName = groupsMap.get(group.getGroupID()).getName();
			String newGroupName = group.getName();
			groupsMap.put(group.getGroupID(), group);
			
	  		saved = saveGroupToConfigFile(group);
	  		if (saved) {
	  			// The names are compared case-sensitively. Changing only the case, such as "Sales"
	  			// to "sales", is logged as a rename.
	  			if(currentGroupName.equals(newGroupName)) {
	  				String[] params = new String[] { group.getName(), group.getHomeFolder() }; 
	  				logMessage(Messages.DbsLogMessage_AdminGroupModified, params); 
	  	    	} else {
	  				String[] params = new String[] { currentGroupName, newGroupName, group.getHomeFolder() }; 
	  				logMessage(Messages.DbsLogMessage_AdminGroupRenamed, params); 
	  	    	}
	  		}
		}
		
		return saved;
	}
	
	/**
	 * Delete a group from the #100 Server. This method will remove the group's definition from the Groups
     * section of the server configuration and then remove the group from the cached Map.
	 * 
	 * @param groupID	The index of the group to delete. 
	 * @return			True if successful, false otherwise.
	 */
	public boolean deleteGroup(int groupID) {
		
		Group grp = getGroup(groupID);
		if(grp == null) {
			return false;
		}
		String name = grp.getName();
			
		// The config entry is removed first. The map entry is removed whether or not that
		// succeeded. The result is true only when both steps worked.
		boolean del = deleteGroupFromConfigFile(grp);
		boolean rem = (groupsMap.remove(groupID) != null);
		if(rem && del) {
			String[] params = new String[] { name }; 
			logMessage(Messages.DbsLogMessage_AdminGroupDeleted, params); 
		}
		return (rem && del);
	}
	
	/**
	 * Deletes all of the groups for the #100 Server. This method will remove the groups from the Groups section
   * of the server configuration and then clear the cached Map.
	 */
	public void deleteAllGroups()
	{
		try {
	       // getGroups returns a copy, so the loop is unaffected by changes to the map while it
	       // runs.
	       for (Group aGroup : getGroups()) {
	          int id = aGroup.getGroupID();
	          Group grp = getGroup(id);
	          if (grp != null) {
	             // Entries are removed one by one, and the configuration is saved once after the
	             // loop.
	             configMgr.removeAttributeMapEntry("admin.groups", Integer.toString(id));
	             String[] params = new String[] { aGroup.getName() }; 
	             logMessage(Messages.DbsLogMessage_AdminGroupDeleted, params); 
	          }
	       }
	       configMgr.save(); 
	       groupsMap.clear();
		} catch (Exception e) { logger.error("Error deleting Groups data", e);}
		// The cache is cleared only after the configuration is saved. If removing or saving
		// threw, the cached groups are kept.
	}
			
	/**
	 * Return a list of Groups. 
	 * 
	 * @return					A list of groups.
	 */
	public List<Group> getGroups() {
		List<Group> groups = new ArrayList<Group>();
		// Iterating a synchronizedMap's view needs the map's own lock. The copy lets callers loop
		// over the groups without holding that lock.
		synchronized (groupsMap) {
			groups.addAll(groupsMap.values());
		}
		return groups;
	}

	/**
	 * Return a list of groups that use an XAuth group. 
	 * 
	 * @return					A list of groups with XAuth groups.
	 */
	public List<Group> getXAuthGroups() {
		List<Group> groups = new ArrayList<Group>();
		for (Group aGroup : getGroups()) {
			String xauth = aGroup.getXauthGroup();
			if (xauth != null && xauth.trim().length() > 0) {
				groups.add(aGroup);
			}
		}
		return groups;
	}
	
	/**
	 * Return a list of XAuth group names for groups that use an XAuth group. 
	 *
	 * @return		A list of names.
	 */
	public List<String> getXAuthGroupNames() {
		List<String> groups = new ArrayList<String>();
		for (Group aGroup : getGroups()) {
			String xauth = aGroup.getXauthGroup();
			if (xauth != null && xauth.trim().length() > 0) {
				// Two groups that share an XAuth group add the same name twice. The list is not
				// de-duplicated.
				groups.add(xauth);
			}
		}
		return groups;
	}
	
	/**
	 * Return the details for the specified group.
	 * 
	 * @param groupID			The index of the group to get.
	 * @return					The group with the given ID, or null if there is none.
	 */
	public Group getGroup(int groupID) {
		return groupsMap.get(groupID);
	}
	
	/**
	 * Return the group details for the specified group name
	 * 
	 * @param name	The name of the group to find
	 * @return	The group if found, null otherwise. The search is not case sensitive.
	 */
	public Group getGroup(String name) {
		List<Group> groups = getGroups();
		for (Group aGroup : groups) {
			if (aGroup.getName().equalsIgnoreCase(name)) {
				return aGroup;
			}
		}
		return null;
	}
	
	/**
	 * Return the group that has the specified home folder
	 * 
	 * @param folder	The home folder to look for
	 * @return			The first group whose home folder is a prefix of the given folder (not case
	 * 					sensitive), or null otherwise. 
	 */
	public Group getGroupForHomeFolder(String folder) {
		if( StringUtils.isValidText( folder ) )
		{
			List<Group> groups = getGroups();
			for (Group aGroup : groups) {
				// This is a case-insensitive prefix match, not an equality test. A group with home
				// "\a" matches "\a\b" and also "\abc". When several groups match, the first one in
				// HashMap order wins.
				if( folder.toLowerCase().startsWith( aGroup.getHomeFolder().toLowerCase() ) ) {
					return aGroup;
				}
			}
		}
		return null;
	}	
	
	/**
	 * Return the group ID for the specified folder. Internally this uses the
	 * {@link #getGroupForHomeFolder(String)} method to find the group by the folder.
	 * 
	 * @param folder			The HomeFolder for which to return the group ID.
	 * @return					The groupID of the group that has the specified HomeFolder or -1
	 * 							otherwise.
	 */
	public int getGroupIDForHomeFolder(String folder) {
		Group g = getGroupForHomeFolder(folder);
		if (g == null) {
			return -1;
		} else {
			return g.getGroupID();
		}
	}
	
	/**
	 * Return the group name for the specified folder. Internally this uses the
	 * {@link #getGroupForHomeFolder(String)} method to find the group by the folder.
	 * 
	 * @param folder			The HomeFolder for which to return the group name.
	 * @return					The name of the group that has the specified HomeFolder or an empty string
	 * 							otherwise.
	 */    	
	public String getGroupNameForHomeFolder(String folder) {
		// An empty or null folder yields "", not null.
		if (folder == null || folder.equals("")) {
			return "";
		} else {
			Group g = getGroupForHomeFolder(folder);
			if (g == null) {
				return "";
			} else {
				return g.getName();
			}
		}
	}

	/**
	 * Return the folders that are not part of a group in the #100 Server.
	 * 
	 * @return		A list of available folders 
	 */
	public List<String> getAvailableHomeFolders() {
		return getAvailableHomeFolders(getBoundHomeFolders());
	}
	
	/**
	 * Return a list of available folders. We do this by getting the full folder
	 * list, converting all to lower case and then removing the specified folders
	 * and folders that partially match them. 
	 * 
	 * @param boundFolders		A list of folders that must be removed from the full
	 * 							folder list.
	 * @return					A list of folders that are sorted in alphabetical order,
	 * 							or an empty list if the folders could not be read.
	 */
	public List<String> getAvailableHomeFolders(List<String> boundFolders) {
		List<String> allFolderNames = new ArrayList<String>();
		try {
			List <Folder> folders = getFolders();
			for (Folder aFolder : folders) {
				if (aFolder != null) {
					allFolderNames.add(aFolder.getFolderPath().toLowerCase());
				}
		    }
		    allFolderNames = removeBoundFolders(allFolderNames, boundFolders);
		} catch (Exception e) {
			// fall back to an empty list
			allFolderNames = new ArrayList<String>();
		}
		return allFolderNames;
	}
	
	private List<Folder>  getFolders() {
		return AdminServer0.getCacheManager().getFolders();
	}

	private Folder getFolderByName(String name) {
		return AdminServer0.getCacheManager().getFolder(name);
	}

	/**
	 * Removes the bound folders from the full folder list and also removes any partial folder
	 * name matching. 
	 * 
	 * @param allFolderNames    The list of full folder names.
	 * @param unavailableFolders    A list of folders that cannot be used.
	 * @return                A list of folders that can be used.
	 */
	private List<String> removeBoundFolders(List<String> allFolderNames, List<String> unavailableFolders) {
		List<String> valuesToRemove = new ArrayList<String>();
		// Remove the bound folders.
		allFolderNames.removeAll(unavailableFolders);
		// Now check for partial folder match. So given a folder \Folder0\Child0, a folder could be
		// \folder0\CHILDLESS (which looks very similar) so we want to remove it.
		for (String aBoundFolder : unavailableFolders) {
			if (aBoundFolder != null && aBoundFolder.length() > 0) {
				for (Iterator<String> folderItr = allFolderNames.iterator(); folderItr.hasNext();) {
					String aFolder = folderItr.next();
					// Both lists are already lower case here. The folder names come from
					// getAvailableHomeFolders, and the bound folders come from
					// getBoundHomeFolders. So startsWith works as a case-insensitive prefix test.
					// For example, bound "\f0\c0" removes "\f0\c0\x" and "\f0\c0less".
					if (aFolder.startsWith(aBoundFolder)) {
						valuesToRemove.add(aFolder);
					}
				}
			}
		}
		// valuesToRemove is not cleared between the two passes. This causes no problem because
		// removeAll of values already gone has no effect.
		allFolderNames.removeAll(valuesToRemove);
		
		// now check the other side. So if bound folder is \Folder0\Child0 and full list contains \Fo
		// then remove it from the list.
		for (String aBoundFolder : unavailableFolders) {
			if (aBoundFolder != null && aBoundFolder.length() > 0) {
				for (Iterator<String> folderItr = allFolderNames.iterator(); folderItr.hasNext();) {
					String aFolder = folderItr.next();
					// An ancestor is removed only if the bound folder still exists in the cache. A
					// group bound to a folder that no longer exists does not hide that folder's
					// parents.
					boolean isValidFolder = (this.getFolderByName(aBoundFolder) != null);
					// This is the reverse direction: list entries that are a prefix of a bound
					// folder are removed. For example, bound "\f0\c0" removes "\f0" and "\f".
					if (aBoundFolder.startsWith(aFolder) && isValidFolder ) {
						valuesToRemove.add(aFolder);
					}
				}
			}
		}
		allFolderNames.removeAll(valuesToRemove);
		
		// Sort the list
		Collections.sort(allFolderNames);

		return allFolderNames;
	}

	/**
	 * Check to see if the given name is already in use. The comparison is not case sensitive.
	 * So if you have Foo, foo and FoO that are all found and the name is tested
	 * for FOo then it will be found.
	 * 
	 * @param name			The name to find
	 * @return				True if the name is in use, false otherwise.
	 */
	public boolean isExistingGroupName(String name) {
		// A null or empty name never counts as in use.
		if (name == null || name.equals("")) {
			return false;
		}
		else {
			for (Group aGroup : getGroups()) {
				if (name.equalsIgnoreCase(aGroup.getName())) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Return a list of home folders that are used in an existing group configuration.
	 * 
	 * @return		A list of all home folders in use by all groups, in lower case
	 */
	public List<String> getBoundHomeFolders() {
		List<String> unavailableFolders = new ArrayList<String>();
		for (Group aGroup : getGroups()) {
			unavailableFolders.add(aGroup.getHomeFolder().toLowerCase());
		}
		return unavailableFolders;
	}
	
	/**
	 * Check to see if the folder is bound to a group
	 * @param folder	The folder to check
	 * @return			True if the folder is bound, false otherwise.
	 */
	public boolean isBoundFolder(String folder) {
		return (getGroupForHomeFolder(folder) != null);
	}

	/**
	 * Check to see if the specified home folder is an available home folder.
	 * The check is not case sensitive.
	 * 
	 * @param homeFolder			The folder to find in available folders
	 * @return						True if the home folder is available, false otherwise.
	 */
	public boolean isHomeFolderAvailable(String homeFolder) {
		boolean isAvailable = false;
		if (homeFolder != null && homeFolder.length() > 0) {
			List<String> folders = getAvailableHomeFolders();
			for (String foldername : folders) {
				// The available list is lower case, so equalsIgnoreCase lets "\Sales" match
				// "\sales". If reading the folders fails, the list is empty and the answer is
				// false.
				if (foldername.equalsIgnoreCase(homeFolder)) {
					isAvailable = true;
					break;
				}
			}
		}
		return isAvailable;
	}

	/**
	 * A convenience method for logging messages through the command manager.
	 * 
	 * @param eventID			The ID to use
	 * @param params			An array of substitution messages for the log message
	 */
    private void logMessage(int eventID, String[] params) {
		AdminServer0.getCommandManager().logMessage(eventID, params);
	}

    private boolean initialize(ConfigurationManager cm) {
    	boolean result = false;
		try {
			configMgr = cm;			
			// The configuration is reloaded before the cache is cleared, so the map is rebuilt
			// only from the fresh data.
			configMgr.reloadConfiguration();
	        groupsMap.clear();
	        Map<String,String> map = null;
	        for(String g: configMgr.getAttributeMapEntries("admin.groups")) {
	        	map = configMgr.getAttributeMapValue("admin.groups", g);
		        Group grp = new Group();
		        // The map key comes from the entry's "id" attribute, not from the entry name.
		        // saveGroupToConfigFile writes the entry under the decimal ID, so the two normally
		        // agree.
		        int	groupID = TypeUtils.getIntValue(map.get("id"));
				grp.setGroupID(groupID);
		        grp.setName(map.get("name"));
		        grp.setPassword(map.get("password"));
		        grp.setPasswordHint(map.get("passwordHint"));
		        grp.setXauthGroup(map.get("xauthGroup"));
		        grp.setHomeFolder(map.get("homeFolder"));
		        // A missing or empty "privileges" value gives null, not an empty set.
		        EnumSet<Group.Privilege> set = getPrivileges(map.get("privileges"));
		        grp.setPrivileges(set);
		        grp.setEnablePage(Boolean.valueOf(map.get("enabled")));
		        grp.setPageTitle(map.get("title"));
		        grp.setPageMessage(map.get("message"));
		        groupsMap.put(groupID, grp);
	        }	
	        result = true ;
		} catch (AdminServerException e) { logger.error("Error reading Groups data", e); }
		return result;
    }
    
	/**
	 * Save the group to the configuration.
	 * <p>
	 * The Group ID is used to identify the unique entry.
	 * <p>  
	 * @param group		The group to save
	 * @return			True if successful, false otherwise.
	 */
    private synchronized boolean saveGroupToConfigFile(Group group) {
    	HashMap<String, String> map = group.getHashMap();
        // The entry is keyed by the decimal group ID. deleteGroupFromConfigFile and
        // deleteAllGroups remove entries using the same key.
        configMgr.addAttributeMapEntry("admin.groups",Integer.toString(group.getGroupID()),map);
        try {
        	configMgr.save();
        } catch (Exception e) { 
        	logger.error("Error saving Groups data", e);
        	return false;	
        }        	
		return true;
	}    

	/**
	 * Delete this Group definition from the configuration.
	 * <p>  
	 * @param group		The group to delete
	 * @return			True if successful, false otherwise.
	 */
	public synchronized boolean deleteGroupFromConfigFile(Group group) {
		if(group != null) {
	        try {
	           configMgr.removeAttributeMapEntry("admin.groups",Integer.toString(group.getGroupID()));
	           configMgr.save();
	        } catch (Exception e) {
	        	logger.error("Error deleting Groups data", e);
	        	return false;	
	        }       	
			return true;
		} else {
			return false;
		}		
	}

	/**
	 * This discards all cached groups and rebuilds them from the reloaded configuration.
	 */
	public void refresh() {
		initialize(this.configMgr);
	}
	
	public void dump() {
		List <Group> groups = getGroups();
		logger.info("===== GroupManager dump. Number of groups: " + groups.size());
		for (Group g : groups) {
			logger.info("\tGroup: " + g);
		}
	}
    
   /**
    * Converts a comma separated string value of privileges into a set of privileges.
    * <p>
    * Example: "DEFAULT, SCHEDULE_VERIFY"	gives a set of DEFAULT and SCHEDULE_VERIFY privileges.
    * 
    * @param privs
    * @return if there are privileges set, then returns a set of privileges, otherwise
    * 			it returns null.
    */
    private EnumSet<Group.Privilege> getPrivileges(String privs)
    {
    	HashSet<Group.Privilege> set = new HashSet<Group.Privilege>();
    	
    	if (privs == null || privs.length() == 0) {
    		return null;
    	}
    	
    	String[] arr = privs.split(",");
    	for (int i = 0; i < arr.length; i++)
    	{
    		String p = arr[i].trim();
    		// Matching is exact and case-sensitive after trimming. Unknown tokens such as
    		// "default" are skipped silently, so "default, FOO" yields null.
    		if(p.equals("DEFAULT")) {
    			set.add(Group.Privilege.DEFAULT);
    		}    		
    		else if(p.equals("DATABASE_MANAGEMENT")) {
    			set.add(Group.Privilege.DATABASE_MANAGEMENT);
    		}    		    		    		
    		else if(p.equals("SCHEDULE_MANAGEMENT")) {
    			set.add(Group.Privilege.SCHEDULE_MANAGEMENT);
    		}    			
    		else if(p.equals("SCHEDULE_BACKUP")) {
    			set.add(Group.Privilege.SCHEDULE_BACKUP);
    		}    			
    		else if(p.equals("SCHEDULE_VERIFY")) {
    			set.add(Group.Privilege.SCHEDULE_VERIFY);
    		}    			
    		else if(p.equals("SCHEDULE_SCRIPT")) {
    			set.add(Group.Privilege.SCHEDULE_SCRIPT);
    		}    			
    		else if(p.equals("DIAGNOSTICS_VIEWING")) {
    			set.add(Group.Privilege.DIAGNOSTICS_VIEWING);
    		}    			
    		else if(p.equals("MANAGE_HOME_PAGE")) {
    			set.add(Group.Privilege.MANAGE_HOME_PAGE);
    		}    			
    	}
    	// EnumSet.copyOf rejects an empty collection
    	if (set.isEmpty()) {
    		return null;
    	}
    	return EnumSet.copyOf(set);	
    }

    /**
    	 * Checks if the Group is logged in to Admin Console.
    	 *
    	 * @param group    The group to check.
    	 * @return          <code>true</code>, if the specified group is logged in, <code>false</code> otherwise.
    	 */
    	public static boolean isGroupLoggedIn(Group group) {
    	    if (group == null) {
    	        return false;
    	    }
    	    // The group ID is boxed to an Integer for the lookup in the logged-in set.
    	    return SessionManager.getInstance().getLoggedInGroups().contains(group.getGroupID());
    	}    
}
