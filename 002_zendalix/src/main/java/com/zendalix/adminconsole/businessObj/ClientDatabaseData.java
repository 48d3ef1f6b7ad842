/*
 * Mutable holder for one row of the client login table: the open database, account name, group
 * name and privilege set, all kept as plain strings.
 */
package com.zendalix.adminconsole.businessObj;

/**
 * Data for client login table
 *
 */
public class ClientDatabaseData
{
	private String	openDB;
	private String	accountName;
	private String	groupName;
	private String	privilegeSet;

	/**
	 * Stores the four values as given, with no checks for null or empty.
	 */
	public ClientDatabaseData(String openDB, String accountName, String groupName, String privilegeSet) {
		this.openDB = openDB;
		this.accountName = accountName;
		this.groupName = groupName;
		this.privilegeSet = privilegeSet;
	}

    /**
     * Used when there is no group; the group name becomes the empty string rather than null.
     */
    public ClientDatabaseData(String openDB, String accountName, String privilegeSet) {
        this(openDB, accountName, "", privilegeSet);
    }

    public String getAccountName() {
        return this.accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOpenDB() {
        return this.openDB;
    }

    public void setOpenDB(String openDB) {
        this.openDB = openDB;
    }

    public String getPrivilegeSet() {
        return this.privilegeSet;
    }
    public void setPrivilegeSet(String privilegeSet) {
        this.privilegeSet = privilegeSet;
    }

    public String getGroupName() {
        return this.groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
