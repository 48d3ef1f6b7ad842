/*
 * Holds the administrator authentication settings, which are saved as one encrypted preference
 * string, and converts between that string and separate fields. The constructor decrypts the
 * string and splits it with DataConverter into positional fields indexed by the kAdmin constants.
 * getAdminAuthPref rebuilds the same array in the same order, joins it and encrypts it. In
 * between, callers read or change single fields through typed accessors or through
 * getValueAsString and setValueAsString, which take the same "admin.*" keys that
 * PreferencesNameMap maps to AdminAuth.
 */
package com.zendalix.fmslib.preferences;

import java.util.Objects;

import com.zendalix.fmslib.datatype.AuthType;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.DataConverter;
import com.zendalix.util.TypeUtils;

import org.apache.log4j.Logger;

public class AdminPrefsHelper
{
	static Logger logger = Logger.getLogger(AdminPrefsHelper.class);
	
	//	indices of the admin auth encoding
	// key
	public final static int kAdminKey 										= 0;
	// auth type
	public final static int kAdminAuthType		 							= 1;
	// group name
	public final static int kAdminGroupName	 								= 2;
	// user
	public final static int kAdminUserName								    = 3;
	// password hash
	public final static int kAdminPassword	 								= 4;
	// password pin hash
	public final static int kAdminPasswordPIN	 							= 5;
	// hint
	public final static int kAdminPasswordHint	 							= 6;
	// password reset attempts
	public final static int kAdminPasswordResetAttempts 					= 7;
	
	/**
	 * Size of the encoded array, one more than the highest index. A decoded element at this index
	 * or beyond reaches the switch's default and is dropped.
	 */
	public final static int kTotalElements									= 8;
	
	private String mAdminKey;
	/**
	 * Starts as Invalid, so an object built from a null, empty or undecryptable string reports no
	 * usable auth type.
	 */
	private AuthType mAdminAuthType = AuthType.Invalid;
	
	private String mAdminGroupName;
	private String mAdminUserName;
	private String mAdminPasswordHash;
	private String mAdminPasswordPINHash;
	private String mAdminPasswordHint;
	/**
	 * Kept as a string that defaults to "0", because it is written and read back as one array
	 * element without parsing.
	 */
	private String mAdminPasswordResetAttempts = "0";
	
	/**
	 * If the input is null, empty or fails to decrypt, every field keeps its default.
	 */
	public AdminPrefsHelper(String adminAuth)
	{
		setAdminAuthPref(adminAuth);
	}
	
	private String getAdminKey()
	{
		return mAdminKey;
	}
	
	public void setAdminKey (String key)
	{
		mAdminKey = key;
	}
	
	public AuthType getAuthType()
	{
		return mAdminAuthType;
	}
	
	public void setAuthType(AuthType type)
	{
		mAdminAuthType = type;
	}

	private void setAuthType(String key)
	{
		AuthType type = AuthType.fromKey(key);
		this.setAuthType(type);
	}

	public String getGroupName()
	{
		return mAdminGroupName;
	}
	
	public void setGroupName(String name)
	{
		mAdminGroupName = name;
	}
	
	public String getUserName()
	{
		return mAdminUserName;
	}
		
	public void setUserName(String username)
	{
		mAdminUserName = username;
	}

	public String getPasswordHash()
	{
		return mAdminPasswordHash;
	}
	
	/**
	 * Only the result of Crypto.generateHash is kept, so getPasswordHash and the encoded
	 * preference never hold the plain password; setPasswordPIN does the same for the PIN.
	 */
	public void setPassword(String password)
	{
		mAdminPasswordHash = Crypto.generateHash(password);
	}
	
	public String getPasswordPINHash()
	{
		return mAdminPasswordPINHash;
	}
	
	public void setPasswordPIN(String pin)
	{
		mAdminPasswordPINHash = Crypto.generateHash(pin);
	}

	public String getPasswordHint()
	{
		return mAdminPasswordHint;
	}
	
	public void setPasswordHint(String hint)
	{
		mAdminPasswordHint = hint;
	}
	
	public String getPasswordResetAttempts()
	{
		logger.debug("getPasswordResetAttempts() reset attempts = " + mAdminPasswordResetAttempts);
		return mAdminPasswordResetAttempts;
	}
	
	/**
	 * Private, so once the object is built the count changes only through setValueAsString with
	 * "admin.password.reset-attempts".
	 */
	private void setPasswordResetAttempts(String attempts)
	{
		mAdminPasswordResetAttempts = attempts;
		logger.debug("setPasswordResetAttempts() reset attempts = " + attempts);
	}
	
	/**
	 * Each field is written at its kAdmin index, so this order must match the switch in
	 * setAdminAuthPref for a value to round-trip through the constructor.
	 */
	public String getAdminAuthPref()
	{
		// Build a string array
		String[] strList = new String[AdminPrefsHelper.kTotalElements];
		strList[AdminPrefsHelper.kAdminKey] = getAdminKey();
		strList[AdminPrefsHelper.kAdminAuthType] = getAuthType().getKey();
		
		strList[AdminPrefsHelper.kAdminGroupName] = getGroupName();
		strList[AdminPrefsHelper.kAdminUserName] = getUserName();
		strList[AdminPrefsHelper.kAdminPassword] = getPasswordHash();
		strList[AdminPrefsHelper.kAdminPasswordPIN] = getPasswordPINHash();
		strList[AdminPrefsHelper.kAdminPasswordHint] = getPasswordHint();
		strList[AdminPrefsHelper.kAdminPasswordResetAttempts] = getPasswordResetAttempts();
		String value = DataConverter.convertFromStringArray(strList);
		return Crypto.getInfo(value, Crypto.EncryptDir.Encrypt);
	}

	private void setAdminAuthPref(String authPref)
	{
		String decryptedPref = null;
		
		// Null or empty input skips decryption and leaves decryptedPref null, so the block below
		// does not run.
		if (authPref != null && !authPref.isEmpty()) 
			decryptedPref = Crypto.getInfo(authPref, Crypto.EncryptDir.Decrypt);
		if (decryptedPref != null)
		{
			// The loop follows however many fields were decoded. A shorter array leaves the later
			// fields at their defaults, and elements past index 7 are ignored.
			String[] uv = DataConverter.convertToStringArray(decryptedPref);
			int count = uv.length;
			for (int i = 0; i < count; i ++)
			{
				switch(i)
				{
					case	AdminPrefsHelper.kAdminKey:
						setAdminKey(uv[i]);
						break;
					case	AdminPrefsHelper.kAdminAuthType:
						setAuthType(uv[i]);
						break;
					case	AdminPrefsHelper.kAdminGroupName:
						setGroupName(uv[i]);
						break;
					case	AdminPrefsHelper.kAdminUserName:
						setUserName(uv[i]);
						break;
					// The stored hashes are assigned directly, because setPassword and
					// setPasswordPIN would hash the already hashed value again.
					case	AdminPrefsHelper.kAdminPassword:
						mAdminPasswordHash = uv[i];
						break;
					case	AdminPrefsHelper.kAdminPasswordPIN:
						mAdminPasswordPINHash = uv[i];
						break;
					case	AdminPrefsHelper.kAdminPasswordHint:
						mAdminPasswordHint = uv[i];
						break;
					case	AdminPrefsHelper.kAdminPasswordResetAttempts:
						setPasswordResetAttempts(uv[i]);
						break;
					default:
						break;
				}					
			}
			
		}
	}
	
	/**
	 * Get the value of the property with the specified key.
	 * Note that only some properties can be converted to a 
	 * string
	 * @param key		the name of the property
	 * @return			the value or null if the property is not found or cannot be convered
	 */
	public String getValueAsString(String key)
	{
		// An unknown key matches no branch and returns null; a null key throws
		// NullPointerException at the first equals.
		String value = null;
		
		if (key.equals("admin.external-admin-name"))
			value = getGroupName();
		else if (key.equals("admin.password"))
			value = getPasswordHash();
		else if (key.equals("admin.password.pin"))
			value = getPasswordPINHash();
		else if (key.equals("admin.password.hint"))
			value = getPasswordHint();
		else if (key.equals("admin.username"))
			value = getUserName();
		else if (key.equals("admin.auth-type"))
			value = getAuthType().getKey();
		else if (key.equals("admin.auth-key"))
			value = getAdminKey();
		else if (key.equals("admin.password.reset-attempts"))
			value = getPasswordResetAttempts();
		
		return value;
	}
	
	/**
	 * Set the value of the property with the specified key to the given string.
	 * Note that only some properties can be set using a string and that this
	 * string must be parsed to the correct data type.
	 * @param key		the name of the property
	 * @param value		the new value of the property
	 */
	public void setValueAsString(String key, String value)
	{
		// Other keys, including "admin.auth-key", are ignored. Password and PIN values pass
		// through their hashing setters.
		if (key.equals("admin.external-admin-name"))
			setGroupName(value);
		else if (key.equals("admin.password"))
			setPassword(value);
		else if (key.equals("admin.password.pin"))
			setPasswordPIN(value);
		else if (key.equals("admin.password.hint"))
			setPasswordHint(value);
		else if (key.equals("admin.username"))
			setUserName(value);
		else if (key.equals("admin.auth-type"))
			setAuthType(AuthType.fromKey(value));
		else if (key.equals("admin.password.reset-attempts"))
			setPasswordResetAttempts(value);
	}
	
	
	/**
	 * True for exactly the seven keys that setValueAsString handles; "admin.auth-key" is not one
	 * of them.
	 */
	public static boolean isAdminAuthType ( String key )
	{
		if (key.equals("admin.auth-type") || 
			key.equals("admin.external-admin-name") || 
			key.equals("admin.password") || 
			key.equals("admin.password.pin") || 
			key.equals("admin.password.hint") || 
			key.equals("admin.username") || 
			key.equals("admin.password.reset-attempts"))
			return true;
		return false;
	}
	
	@Override
	public int hashCode()
	{
		// Adds the field hashes to a base of 37, with null fields counting 0. It covers the same
		// six fields as equals, so the hint and the reset-attempt count affect neither.
		int code = 37;
		code += Objects.hashCode(mAdminKey);
		code += Objects.hashCode(mAdminAuthType);
		code += Objects.hashCode(mAdminGroupName);
		code += Objects.hashCode(mAdminUserName);
		code += Objects.hashCode(mAdminPasswordHash);
		code += Objects.hashCode(mAdminPasswordPINHash);
		
		return code; 
	}
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) 
			return true;
	    
		if (obj instanceof AdminPrefsHelper)
		{
			AdminPrefsHelper h = (AdminPrefsHelper)obj;
			
			// Two helpers that differ only in hint or reset-attempt count compare equal.
			return	TypeUtils.isEquals(getAdminKey(), h.getAdminKey()) &&
					TypeUtils.isEquals(getAuthType(), h.getAuthType()) &&
					TypeUtils.isEquals(getUserName(), h.getUserName()) &&
					TypeUtils.isEquals(getPasswordHash(), h.getPasswordHash()) &&
					TypeUtils.isEquals(getGroupName(), h.getGroupName()) &&
					TypeUtils.isEquals(getPasswordPINHash(), h.getPasswordPINHash());
			
		}
        
        return false;
    }
	
	@Override
	public String toString()
	{
		// The reset-attempt count is left out of this text.
		return String.format("[adminKey=%s, authType=%s, group=%s, user=%s, passHash=%s, passPINHash=%s, passHint=%s]", 
								getAdminKey(), getAuthType(), getGroupName(), getUserName(), getPasswordHash(), getPasswordPINHash(), getPasswordHint());
	}
}
