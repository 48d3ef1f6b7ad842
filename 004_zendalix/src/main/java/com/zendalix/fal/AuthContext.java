package com.zendalix.fal;

/**
 * The authentication record used to validate and allow access to 
 * a user's authorization.  This record is returned from FMS 
 */
public class AuthContext {
	/**
	 * The separator between groups
	 */
	public static final char SeparatorChar = 0x7F; // delete
	
	/**
	 * The DEL character is not a regex metacharacter, so using it as a split pattern splits
	 * literally.
	 */
	public static final char[] SeparatorCharArray = { SeparatorChar };
	
	public static final String SeparatorString = new String(SeparatorCharArray);
	
	/**
	 * Authentication result codes.
	 */
	public static final int eNone              = 0,
	                        eInternalError     = -1,
	                        eUnknownUser       = 1,
							eInvalidPassword   = 2,
							eAccessDenied      = 3,
							eGroupNotFound     = 4;
	
	/**	
	 * the user name
	 */
	private String userName;
	
	/**
	 *  the name of the domain
	 */
	private String domainName;
	
	/**
	 *  the list of groups that a user is a member of 
	 */
	private String[] groups;
	
	/**
	 *  whether this user is a domain user
	 */
	private boolean isDomainUser;	
	
	/**
	 * Deafult Constructor. 
	 */
	public AuthContext() {
		userName = null;
		domainName = null;
		groups = null;
		isDomainUser = false;		
	}
	
	/**
	 * Constructor that accepts String values for all object values
	 * @param username
	 * @param domainname
	 * @param groupList groups separated by SeparatorString
	 * @param isdomainuser
	 */
	public AuthContext(String username, String domainname, String groupList, boolean isdomainuser) {
		userName = username;
		domainName = domainname;
		groups = groupList.split(SeparatorString);
		isDomainUser = isdomainuser;		
	}
	
	public boolean isDomainUser() {
		return isDomainUser;
	}

	/**
	 * @return user name
	 */
	public String getUserName() {
		return userName;
	}
	
	/**
	 * @return Domain name of user
	 */
	public String getDomainName() {
		return domainName;
	}
	
	/**
	 * @return Array of all groups that a user belongs to
	 */
	public String[] getGroups() {
		// Returns the internal array, so changes by the caller alter this context; null after the
		// default constructor.
		return groups;
	}
	
}
