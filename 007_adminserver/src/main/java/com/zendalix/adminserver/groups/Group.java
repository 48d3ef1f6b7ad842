/*
 * Holds one administrator group's settings: numeric id, name, password hash, encrypted password
 * hint, home folder, external auth group name, privilege set and home-page title/message. A new
 * group starts with id EMPTY_GROUP, empty strings and only the DEFAULT privilege. Most accessors
 * synchronize on the instance, but the page field accessors do not. The password and hint setters
 * pass values through Crypto. getHashMap flattens the group into strings keyed by the constants
 * below. equals and hashCode cover every field except passwordHint.
 */
package com.zendalix.adminserver.groups;

import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.DataConverter;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * The group class holds the settings of an administrator group
 * in FMS like home folders, group names, access levels etc..
 */
public class Group
{
	public static final int EMPTY_GROUP = -1;
	public static final int SERVER_ADMIN = 0;

	/**
	 * Keys of the map built by getHashMap; the PRIVILEGES entry holds the comma-separated text
	 * from getPrivilegesAsCSV.
	 */
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String PRIVILEGES = "privileges";
	public static final String XAUTHGROUP = "xauthGroup";
	public static final String PASSWORD = "password";
	public static final String PASSWORD_HINT = "passwordHint";
	public static final String HOMEFOLDER = "homeFolder";
	public static final String ENABLED = "enabled";
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String ENABLE_PAGE = "enablePage";
	public static final String PAGE_TITLE = "pageTitle";
	public static final String PAGE_MESSAGE = "pageMessage";

	public static final String ENC_PASSWORD = "unhashedPassword";
	public static final String ENC_PASSWORD_HINT = "unencryptedPasswordHint";

	/**
	 * Each string equals the name of a Privilege constant, so it matches the entries that
	 * getPrivilegesAsCSV writes, and Privilege.valueOf accepts it.
	 */
	public static final String DEFAULT = "DEFAULT";
	public static final String DATABASE_MANAGEMENT = "DATABASE_MANAGEMENT";
	public static final String SCHEDULE_MANAGEMENT = "SCHEDULE_MANAGEMENT";
	public static final String SCHEDULE_BACKUP = "SCHEDULE_BACKUP";
	public static final String SCHEDULE_VERIFY = "SCHEDULE_VERIFY";
	public static final String SCHEDULE_SCRIPT = "SCHEDULE_SCRIPT";
	public static final String DIAGNOSTICS_VIEWING = "DIAGNOSTICS_VIEWING";
	public static final String MANAGE_HOME_PAGE = "MANAGE_HOME_PAGE";

	/**
	 * This is used to sort the Group names
	 */
	public static class GroupNameComparator implements Comparator<Group>
	{
		@Override
		public int compare(Group g1, Group g2)
		{
			// A Collator is fetched on each call for the default locale, so names are ordered by
			// locale rules rather than by raw character codes.
			Collator collator = Collator.getInstance();
			return collator.compare(g1.getName(), g2.getName());
		}
	}

	/**
	 * Each privilege carries a resource key for its display label; the enum's declaration order is
	 * the iteration order of the EnumSets built in this class.
	 */
	public enum Privilege
	{
		DEFAULT("Config_Groups_Priv_Default"),
		DATABASE_MANAGEMENT("Config_Groups_Priv_Database"),
		SCHEDULE_MANAGEMENT("Config_Groups_Priv_Schedule_Basic"),
		SCHEDULE_BACKUP("Config_Groups_Priv_Schedule_Backup"),
		SCHEDULE_VERIFY("Config_Groups_Priv_Schedule_Verify"),
		SCHEDULE_SCRIPT("Config_Groups_Priv_Schedule_Script"),
		DIAGNOSTICS_VIEWING("Config_Groups_Priv_Diagnostics"),
		MANAGE_HOME_PAGE("Config_Groups_Priv_HomePage");

		private String labelKey;

		public String getLabelKey()
		{
			return labelKey;
		}

		Privilege(String labelKey)
		{
			this.labelKey = labelKey;
		}
	};

	private int groupID;
	private String name;
	private String password;
	private String passwordHint;
	public String xauthGroup;
	private String homeFolder;
	/**
	 * setPrivileges may store null or the caller's own set object; getPrivileges puts back
	 * {DEFAULT} when it finds null.
	 */
	private Set<Privilege> privileges;
	private boolean enablePage;
	private String pageTitle;
	private String pageMessage;

	public Group()
	{
		groupID = EMPTY_GROUP;

		homeFolder = "";
		xauthGroup = "";
		name = "";
		password = "";
		passwordHint = "";
		privileges = EnumSet.of(Privilege.DEFAULT);
		enablePage = false;
		pageTitle = "";
		pageMessage = "";
	}

	/**
	 * Privileges are copied into a new EnumSet, so later changes to one group's set do not show in
	 * the other; null page strings become empty.
	 */
	public Group(Group g)
	{
		groupID = g.groupID;
		name = g.name;
		homeFolder = g.homeFolder;
		xauthGroup = g.xauthGroup;
		password = g.password;
		passwordHint = g.passwordHint;
		privileges = EnumSet.copyOf(g.getPrivileges());
		enablePage = g.enablePage;
		pageTitle = g.pageTitle!=null ? g.pageTitle : "";
		pageMessage = g.pageMessage!=null ? g.pageMessage : "";
	}

	public synchronized int getGroupID()
	{
		return groupID;
	}

	public synchronized void setGroupID(int groupID)
	{
		this.groupID = groupID;
	}

	public synchronized String getHomeFolder()
	{
		return homeFolder;
	}

	public synchronized void setHomeFolder(String folder)
	{
		homeFolder = folder;
	}

	public synchronized String getName()
	{
		return name;
	}

	public synchronized void setName(String name)
	{
		this.name = name;
	}

	public synchronized String getPassword()
	{
		return password;
	}

	public synchronized void setPassword(String passwd)
	{
		password = passwd;
	}

	/**
	 * If the argument equals the stored value, nothing changes. Passing back the hash that
	 * getUnhashedPassword returned therefore does not hash it a second time; any other value is
	 * replaced by Crypto.generateHash of it.
	 */
	public synchronized void setUnhashedPassword(String unhashedPassword)
	{
		if (!TypeUtils.isEquals(unhashedPassword, this.getPassword()))
			setPassword(Crypto.generateHash(unhashedPassword));
	}

	/**
	 * Returns the stored hash, not plain text; this is the value that setUnhashedPassword
	 * recognizes and leaves alone.
	 */
	public synchronized String getUnhashedPassword()
	{
		return this.getPassword();
	}

	public synchronized String getPasswordHint()
	{
		return passwordHint;
	}

	public synchronized void setPasswordHint(String password_hint)
	{
		passwordHint = password_hint;
	}

	/**
	 * Null becomes an empty string first, so the stored hint always holds Crypto output, even for
	 * an empty hint.
	 */
	public synchronized void setUnencryptedPasswordHint(String unencryptedPasswordHint)
	{
		if (unencryptedPasswordHint == null)
			unencryptedPasswordHint = DataConverter.emptyString;
		this.setPasswordHint(Crypto.getInfo(unencryptedPasswordHint, Crypto.EncryptDir.Encrypt));
	}

	/**
	 * A null or empty stored hint returns an empty string without attempting decryption.
	 */
	public synchronized String getUnencryptedPasswordHint()
	{
		String passwordHint = this.getPasswordHint();
		return (passwordHint == null || passwordHint.isEmpty()) ? DataConverter.emptyString
				: Crypto.getInfo(passwordHint, Crypto.EncryptDir.Decrypt);
	}

	public synchronized void setPrivileges(Set<Privilege> set)
	{
		privileges = set;
	}

	public synchronized String getXauthGroup()
	{
		return xauthGroup;
	}

	public synchronized boolean hasPrivilege(Privilege priv)
	{
		return getPrivileges().contains(priv);
	}

	/**
	 * True only if every given privilege is present; an empty argument set gives true.
	 */
	public synchronized boolean hasPrivilege(Set<Privilege> privs)
	{
		return getPrivileges().containsAll(privs);
	}

	public synchronized Set<Privilege> getPrivileges()
	{
		if (privileges == null)
			privileges = EnumSet.of(Privilege.DEFAULT);
		return privileges;
	}

	/**
	 * For an EnumSet {DEFAULT, SCHEDULE_BACKUP} this yields "DEFAULT, SCHEDULE_BACKUP": the
	 * separator goes only between items, and an empty set yields "".
	 */
	private synchronized String getPrivilegesAsCSV()
	{
		StringBuilder privs = new StringBuilder();
		Iterator<Privilege> it = getPrivileges().iterator();
		while (it.hasNext())
		{
			privs.append(it.next());
			if (it.hasNext())
				privs.append(", ");
		}
		return privs.toString();
	}

	public synchronized void setXauthGroup(String xauthGroup)
	{
		this.xauthGroup = xauthGroup;
	}

	@Override
	public synchronized String toString()
	{
		return String.format("[name=%s, groupID=%s, pwd=%s, xauth=%s, folder=%s, priv=%s, enabled=%s, title=%s, message=%s]",
				name, groupID, password, xauthGroup, homeFolder, getPrivileges(), enablePage, pageTitle, pageMessage);
	}

	/**
	 * The hint goes in its encrypted form and the password as its hash; the id is decimal text
	 * (for example "-1" for a new group) and enablePage is "true" or "false".
	 */
	public synchronized HashMap<String, String> getHashMap()
	{
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(PASSWORD, this.getPassword());
		hashMap.put(PASSWORD_HINT, getPasswordHint());
		hashMap.put(HOMEFOLDER, getHomeFolder());
		hashMap.put(XAUTHGROUP, getXauthGroup());
		hashMap.put(ID, Integer.toString(getGroupID()));
		hashMap.put(NAME, getName());
		hashMap.put(PRIVILEGES, getPrivilegesAsCSV());
		hashMap.put(ENABLED, Boolean.toString(isEnablePage()));
		hashMap.put(TITLE, getPageTitle());
		hashMap.put(MESSAGE, getPageMessage());
		return hashMap;
	}

	public boolean isEnablePage()
	{
		return enablePage;
	}

	public void setEnablePage(boolean enablePage)
	{
		this.enablePage = enablePage;
	}

	public String getPageTitle()
	{
		return pageTitle;
	}

	public void setPageTitle(String pageTitle)
	{
		this.pageTitle = pageTitle;
	}

	public String getPageMessage()
	{
		return pageMessage;
	}

	public void setPageMessage(String pageMessage)
	{
		this.pageMessage = pageMessage;
	}

	/**
	 * Field hashes are summed, so field order does not matter. enablePage adds 1 when false and 0
	 * when true, and title and message are added only when StringUtils.isValidText accepts them.
	 * Groups that are equal under equals still hash the same, because passwordHint is left out of
	 * both.
	 */
	@Override
	public int hashCode()
	{
		int hashCode = 0;
		hashCode += groupID;
		hashCode += name.hashCode();
		hashCode += password.hashCode();
		hashCode += xauthGroup.hashCode();
		hashCode += homeFolder.hashCode();
		hashCode += getPrivileges().hashCode();
		hashCode += enablePage ? 0 : 1;
		if (StringUtils.isValidText(pageTitle))
			hashCode += pageTitle.hashCode();
		if (StringUtils.isValidText(pageMessage))
			hashCode += pageMessage.hashCode();
		return hashCode;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;

		// Comparison is field by field through the other group's getters; privileges compare as
		// sets, so order does not matter.
		if (obj instanceof Group)
		{
			Group g = (Group) obj;
			return (g.groupID == groupID &&
					g.getName().equals(name) &&
					g.getPassword().equals(password) &&
					g.getXauthGroup().equals(xauthGroup) &&
					g.getHomeFolder().equals(homeFolder) &&
					g.getPrivileges().equals(getPrivileges()) &&
					g.getPageTitle().equals(pageTitle) &&
					g.getPageMessage().equals(pageMessage) &&
					g.isEnablePage() == enablePage);
		}
		return false;
	}

}
