/*
 * Serializable snapshot of a Group used for export and import. The constructor copies the group's
 * name, xauthGroup, privileges, password, hint and page settings, and rewrites the home folder
 * through ExportScheduleTaskData.getGeneralizedPath. getGroup builds a new Group from those fields
 * and turns the folder back into a machine path with getSpecificPath.
 */
package com.zendalix.adminconsole.businessObj;

import com.zendalix.adminserver.groups.Group;

import java.io.Serializable;
import java.util.Set;

/**
 * Data for exporting groups
 *
 */
public class ExportGroupsData implements Serializable
{
	private String name = new String();
	private String encryptedPassword = new String();
	public String xauthGroup = new String();
	private String homeFolder = new String();

    private Set<Group.Privilege> privileges;
	private String password = new String();
	private String passwordHint = new String();
	private String title = new String();
	private String message = new String();
	private boolean enabled = false;

	public ExportGroupsData(Group group) {

		// simple strings
		this.name = group.getName();
		this.xauthGroup = group.getXauthGroup();

		// change node specific path to generalized
		this.homeFolder = ExportScheduleTaskData.getGeneralizedPath(group.getHomeFolder());

		this.privileges = group.getPrivileges();

		this.password = group.getPassword();
		this.passwordHint = group.getPasswordHint();
		this.title = group.getPageTitle();
		this.message = group.getPageMessage();
		this.enabled = group.isEnablePage();
	}

	// create Group from this class
	public Group getGroup() {

		// Paths are resolved against this machine's default database folder and install folder, so
		// a group exported on one server gets local folders on the server that imports it.
		Group aGroup = new Group();

		// simple strings
		aGroup.setName(this.name);
		aGroup.setXauthGroup(this.xauthGroup);

		// node specific path
		aGroup.setHomeFolder(ExportScheduleTaskData.getSpecificPath(this.homeFolder));

		// set privileges
		aGroup.setPrivileges(this.privileges);

		aGroup.setPassword(this.password);
		aGroup.setPasswordHint(this.passwordHint);
		aGroup.setPageTitle(this.title);
		aGroup.setPageMessage(this.message);

		aGroup.setEnablePage(this.enabled);

		return aGroup;

	}

	public String getName() {
		return this.name;
	}

	public String getPassword() {
		return this.password;
	}

	/**
	 * Lets import code replace the stored password before getGroup copies it into the new Group.
	 */
	public void setPassword(String password) {
		this.password = password;
	}


	public String getPasswordHint() {
		return this.passwordHint;
	}
	public void setPasswordHint(String passwordHint) {
		this.passwordHint = passwordHint;
	}

}
