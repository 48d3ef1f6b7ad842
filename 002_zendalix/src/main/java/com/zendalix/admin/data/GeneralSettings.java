/*
 * Holds general server settings as fields with getters and annotated setters. These include
 * identification text (name, description, owner, location, email, phone), access restrictions with
 * allowed IPs, the admin user and external group, update checks, start and enable flags for
 * several services, and a license warning level. Setters carry @ServerProperty with a key and a
 * ManagerType split between DBS and ASM, with one BOTH. Most setters just store their argument.
 * setServerName also sets useServerName, setAllowedIps normalizes its list, getExternalGroup hides
 * the group while external authentication is off, and the logging switch is derived from
 * warningLevel rather than stored.
 */
package com.zendalix.admin.data;

import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;
import com.zendalix.util.StringUtils;

/**
 * <p/>
 * The GeneralSettings class contains basic FMS general settings.
 */
public class GeneralSettings
{
	// Server fields
	private String	serverName;
	/**
	 * Set directly by its own property and also recomputed by setServerName, so whichever of the
	 * two setters runs last decides the value.
	 */
	private boolean	useServerName;
	private String	description;
	private String	owner;
	private String	location;
	private String	email;
	private String	phone;

	// General settings
	private boolean	openOnStart;
	private boolean	enableRestrictions;
	/**
	 * Holds the comma-joined list built by setAllowedIps; it is null until that setter runs.
	 */
	private String	allowedIps;
	private String	userName;
	private boolean	useExternalGroup;
	private String	externalGroup;
	private boolean	enableUpdates;
	private boolean	startDBS;
	private boolean	enableDBS;
	private boolean	startFMDAPI;
	private boolean	enableFMDAPI;
	private boolean	startWPE;
	private boolean	enableWPE;
	private boolean enableODBCXDBC;

	/**
	 * Backs both the license warning percentage and the logging switch: 0 means logging is off,
	 * and any other value means it is on.
	 */
	private int		warningLevel;

	/**
	 * Constructor
	 */
	public GeneralSettings()
	{
		super();

		// Only these six text fields start as empty strings, so toString shows empty text rather
		// than null for them; allowedIps, userName and externalGroup start as null.
		this.serverName = "";
		this.description = "";
		this.owner = "";
		this.location = "";
		this.email = "";
		this.phone = "";
	}

	/**
	 * Get server name
	 * 
	 * @return Get name value.
	 */
	public String getServerName()
	{
		return serverName;
	}

	/**
	 * Set server name
	 * 
	 * @param serverName
	 */
	@ServerProperty( property = "dbs.custom-hostname", manager = ManagerType.DBS )
	public void setServerName( String serverName )
	{
		this.serverName = serverName;
		// Derives the flag from the name: a name that StringUtils.isValidText rejects turns
		// useServerName off and a valid one turns it on, overriding any earlier setUseServerName
		// call.
		setUseServerName( StringUtils.isValidText( serverName ) );
	}

	public boolean isUseServerName()
	{
		return useServerName;
	}

	@ServerProperty( property = "dbs.use-custom-hostname", manager = ManagerType.DBS, type = Boolean.class )
	public void setUseServerName( boolean value )
	{
		useServerName = value;
	}

	/**
	 * Get server description
	 * 
	 * @return Server description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Set server description
	 * 
	 * @param description
	 */
	@ServerProperty( property = "admin.server-description", manager = ManagerType.ASM )
	public void setDescription( String description )
	{
		this.description = description;
	}

	/**
	 * Get owner name
	 * 
	 * @return Owner name.
	 */
	public String getOwner()
	{
		return owner;
	}

	/**
	 * Set owner name
	 * 
	 * @param owner
	 */
	@ServerProperty( property = "admin.server-owner", manager = ManagerType.ASM )
	public void setOwner( String owner )
	{
		this.owner = owner;
	}

	/**
	 * Get owner location
	 * 
	 * @return Owner location.
	 */
	public String getLocation()
	{
		return location;
	}

	/**
	 * Set owner location
	 * 
	 * @param location
	 */
	@ServerProperty( property = "admin.owner-location", manager = ManagerType.ASM )
	public void setLocation( String location )
	{
		this.location = location;
	}

	/**
	 * Get owners email
	 * 
	 * @return Owner's email
	 */
	public String getEmail()
	{
		return email;
	}

	/**
	 * Set owners email
	 * 
	 * @param email
	 */
	@ServerProperty( property = "admin.owner-email", manager = ManagerType.ASM )
	public void setEmail( String email )
	{
		this.email = email;
	}

	/**
	 * Get owners phone
	 * 
	 * @return Owner's phone
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * Set owner's phone
	 * 
	 * @param phone
	 *            Owner's phone
	 */
	@ServerProperty( property = "admin.owner-phone", manager = ManagerType.ASM )
	public void setPhone( String phone )
	{
		this.phone = phone;
	}

	/**
	 * Check if open on start checkbox is checked
	 * 
	 * @return Open on start checbox status
	 */
	public boolean isOpenOnStart()
	{
		return openOnStart;
	}

	/**
	 * Manage open on start
	 * 
	 * @param openOnStart
	 */
	@ServerProperty( property = "dbs.open-databases-on-start", manager = ManagerType.DBS, type = Boolean.class )
	public void setOpenOnStart( boolean openOnStart )
	{
		this.openOnStart = openOnStart;
	}

	public boolean isEnableRestrictions()
	{
		return enableRestrictions;
	}

	@ServerProperty( property = "admin.enable-access-restrictions", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnableRestrictions( boolean value )
	{
		enableRestrictions = value;
	}

	public String getAllowedIps()
	{
		return allowedIps;
	}

	@ServerProperty( property = "admin.allowed-ip-addresses", manager = ManagerType.ASM )
	public void setAllowedIps( String value )
	{
		StringBuilder sb = new StringBuilder();

		String[] ips = value.split( "\\s*,[,\\s]*" );

		for( String ip : ips )
		{
			if( sb.length() > 0 )
			{
				sb.append( "," );
			}

			sb.append( ip );
		}

		allowedIps = sb.toString();
	}

	public String getUserName()
	{
		return userName;
	}

	@ServerProperty( property = "admin.username", manager = ManagerType.DBS )
	public void setUserName( String value )
	{
		userName = value;
	}

	public boolean isUseExternalGroup()
	{
		return useExternalGroup;
	}

	@ServerProperty( property = "admin.external-authentication", manager = ManagerType.ASM, type = Boolean.class )
	public void setUseExternalGroup( boolean value )
	{
		useExternalGroup = value;
	}

	public String getExternalGroup()
	{
		// Returns empty text instead of the stored group while useExternalGroup is false. The
		// stored value is kept and comes back once the flag is set again.
		return isUseExternalGroup() ? externalGroup : "";
	}

	/**
	 * The only property in this class registered with ManagerType.BOTH; all the others use DBS or
	 * ASM.
	 */
	@ServerProperty( property = "admin.external-admin-name", manager = ManagerType.BOTH )
	public void setExternalGroup( String value )
	{
		externalGroup = value;
	}

	public boolean isEnableUpdates()
	{
		return enableUpdates;
	}

	@ServerProperty( property = "admin.check-for-updates", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnableUpdates( boolean value )
	{
		enableUpdates = value;
	}

	public boolean isEnableODBCXDBC()
	{
		return enableODBCXDBC;
	}

	/**
	 * This flag uses a dbs. key but is registered with the ASM manager.
	 */
	@ServerProperty( property = "dbs.xdbc-enabled", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnableODBCXDBC( boolean value )
	{
		enableODBCXDBC = value;
	}

	public boolean isStartDBS()
	{
		return startDBS;
	}

	/**
	 * Each service has an autostart flag and a separate enabled flag under its own key, and no
	 * setter links the two.
	 */
	@ServerProperty( property = "admin.dbs-autostart", manager = ManagerType.ASM, type = Boolean.class )
	public void setStartDBS( boolean value )
	{
		startDBS = value;
	}

	public boolean isEnabledDBS()
	{
		return enableDBS;
	}

	@ServerProperty( property = "admin.dbs-enabled", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnabledDBS( boolean value )
	{
		enableDBS = value;
	}

	public boolean isStartFMDAPI()
	{
		return startFMDAPI;
	}

	@ServerProperty( property = "admin.fmdapi-autostart", manager = ManagerType.ASM, type = Boolean.class )
	public void setStartFMDAPI( boolean value )
	{
		startFMDAPI = value;
	}

	public boolean isEnabledFMDAPI()
	{
		return enableFMDAPI;
	}

	@ServerProperty( property = "admin.fmdapi-enabled", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnabledFMDAPI( boolean value )
	{
		enableFMDAPI = value;
	}

	public boolean isStartWPE()
	{
		return startWPE;
	}

	@ServerProperty( property = "admin.wpe-autostart", manager = ManagerType.ASM, type = Boolean.class )
	public void setStartWPE( boolean value )
	{
		startWPE = value;
	}

	public boolean isEnabledWPE()
	{
		return enableWPE;
	}

	@ServerProperty( property = "admin.wpe-enabled", manager = ManagerType.ASM, type = Boolean.class )
	public void setEnabledWPE( boolean value )
	{
		enableWPE = value;
	}

	public boolean isEnableLogging()
	{
		// Any nonzero warning level, including a negative one, counts as enabled.
		if( warningLevel == 0 )
		{
			return false;
		}
		return true;
	}

	public void setEnableLogging( boolean value )
	{
		if( value )
		{
			// Enabling writes 80 even when a level is already set, so 95 becomes 80; disabling
			// writes 0. This method has no @ServerProperty, and its whole effect lives in
			// warningLevel, which has one.
			setWarningLevel( 80 );
		}
		else
		{
			setWarningLevel( 0 );
		}
	}

	@ServerProperty( property = "dbs.license-warn-percentage", manager = ManagerType.DBS, type = Integer.class )
	public void setWarningLevel( int value )
	{
		warningLevel = value;
	}

	public int getWarningLevel()
	{
		return warningLevel;
	}

	@Override
	public String toString()
	{
		// Includes only the six identification fields; flags, IPs, user, group and the warning
		// level are left out.
		return String.format( "[serverName=%s, description=%s, owner=%s, location=%s, email=%s, phone=%s]",
				getServerName(), getDescription(), getOwner(), getLocation(), getEmail(),
				getPhone() );
	}
}
