package com.zendalix.adminserver;

import com.zendalix.fal.AuthContext;
import com.zendalix.fal.Connection;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.TypeUtils;
import com.fmi.net.Base64;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Logger;

public class Authenticator
{
    private static Logger logger = Logger.getLogger(Authenticator.class);

    /**
     * 
     * checkUserName return codes. 
     */
    public static enum AuthResult {
        Success,        /* authenticated */
        UserNameMatch,  /* user name match, but password did not match */
        Fail            /* username did not match */
    };
    
    private static String FMSADMIN = "fmsadmin";
    
	/** Encryption method name */
	private static final String cEncryptionMethod = "Blowfish";

    /**
     * Constructor
     */
    public Authenticator()
    {

    }
	/**
	 * Encode the String value for encryption.
	 * 
	 * @param pValue
	 * @return String
	 */
	public String encode(String pValue) throws AdminServerException
	{
		String s = encodeString(pValue);
		return s;
	}

	/**
	 * Encode the String value for encryption.
	 * 
	 * @param pValue
	 * @return String
	 */
	public static String encodeString(String pValue) throws AdminServerException
	{
		if (pValue == null)
		{
			return pValue;
		}

		try
		{
		    byte[] raw;

		    /* get the encryption key */
		    String key = AdminServerConstants.DKEY_1_1;
		    raw = Base64.decode(key);

		    SecretKeySpec skeySpec = new SecretKeySpec(raw, cEncryptionMethod);
	        Cipher cipher = Cipher.getInstance(cEncryptionMethod);
	        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
	        return new String(Base64.encode(cipher.doFinal(pValue
	                .getBytes("UTF-16"))));
		}
		catch (Exception e)
		{
			String msg = Messages.getMessage("ERROR_ENCRDECR", e.getMessage());
	        logger.error(msg, e);
			throw new AdminServerException(-4, msg);
		}
	}

    /**
     * Decrypt the String value.
     * 
     * @param pValue
     * @return String
     */
    public String decode(String pValue, byte[] key) throws AdminServerException
    {
        String s = decodeString(pValue, key);
        return s;
    }

    /**
     * Decode the String value for encryption.
     * 
     * @param pValue
     * @return String
     */
    public static String decodeString(String pValue, byte[] key) throws AdminServerException
    {
        if (pValue == null)
        {
            return pValue;
        }

        try
        {
            SecretKeySpec skeySpec = new SecretKeySpec(key, cEncryptionMethod);
            Cipher cipher = Cipher.getInstance(cEncryptionMethod);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return new String(cipher.doFinal(Base64.decode(pValue)), "UTF-16");
        }
        catch (Exception e)
        {
            String msg = Messages.getMessage("ERROR_ENCRDECR", e.getMessage());
            logger.error(msg, e);
            throw new AdminServerException(-4, msg);
        }
    }

    /**
     * Check user and group.
     *
     * @param user
     * @param pass
     * @return boolean  True is successful
     */
    public boolean checkGroup(String user, String pass) {
        return checkGroup(user, pass, FMSADMIN);
    }
    
    public boolean checkUser(String user, String pass)
    {
        return checkGroup(user, pass, "");
    }

    /**
     * Check user and group.
     *
     * @param user
     * @param pass
     * @param group
     * @return boolean  True is successful
     */
    public boolean checkGroup(String user, String pass, String group)
    {
        Connection conn = AdminServer0.getInstance().getConnection();
        AuthContext context = conn.authenticateUser(user, pass, group);
        if (context != null) {
            if (group == null || group.length() == 0 || context.getGroups() != null) {
                if (logger.isInfoEnabled()) {
                    logger.info(String.format("checkGroup(user=%s, pass=***, group=%s) succeeded, groups: ", user, group) + context.getGroups());
                }
                return true;
            } else {
                logger.debug(String.format("checkGroup(user=%s, pass=***, group=%s) authenticated, but not in group"
                            , user, group));
            }
        } else {
            logger.debug(String.format("checkGroup(user=%s, pass=***, group=%s) failed to authenticate"
                        , user, group));
        }
        return false;
    }
	
    /**
     * Authenticates the user against a list of external groups.
     *
     * @param user               name - case insensitive
     * @param pass:    password
     * @param xgroups: a list of names of external groups
     *
     * @return List<String>      the groups returned for the authenticated user
     */
    public List<String> getExternalGroups(String user, String pass, List<String> xgroups)
    {
        List<String> results = new ArrayList<String>();

        String groupString;

        StringBuilder buf = new StringBuilder();
        for (String xg : xgroups) {
            buf.append(xg).append('\177'); 
        }
        if (buf.length() > 0 && buf.charAt(buf.length() - 1) ==  '\177') {
            buf.deleteCharAt(buf.length() - 1);
        }
        groupString = buf.toString();

        logger.debug("getExternalGroups(): Call authenticateUser(" + user + ", '****', " + groupString + ")");
        Connection conn = AdminServer0.getInstance().getConnection();
        AuthContext context = conn.authenticateUser(user, pass, groupString);

        if (context != null && context.getGroups() != null) {
            String groups[] = context.getGroups();
            for (int i = 0; i < groups.length; i++ ) {
               results.add(groups[i]);
            }
        }
        return results;
    }


    /**
     * Test if the group is the group on a external authentication
     * server for the authentication 
     *
     * @param groupName
     *
     * @return boolean           true if it is a valid group
     */
    public boolean isValidExternalGroup(String groupName)
    {
        logger.debug("Enter isValidExternalGroup(" + groupName + ")");

        /* rejects null or blank group names */
        if (groupName == null || groupName.trim().length() == 0) {
            return false;
        }

        Connection conn = AdminServer0.getInstance().getConnection();
        return conn.validateGroup(groupName);
    }

    /**
     * Check the password against the password hash.
     *
     * @param user
     * @param passHash
     * @param pass
     * 
     * @return boolean True is successful
     */
    public boolean checkGroupPassword(String user, String passHash, String pass)
    {
        boolean allow = Crypto.isValid(pass, passHash);

        if (allow)
        {
            logger.info(Messages.getMessage("LOG_AUTHORIZATION_OK", user)); 
        }
        else
        {
            logger.warn(Messages.getMessage("ERROR_AUTHORIZATION", user));
        }
        return allow;
    }


    /**
     * Check user name and pass hash.
     * 
     * @param actualUser
     * @param user
     * @param passHash
     * @param pass
     * 
     * @return AuthResult the result of the check
     */
    public AuthResult checkUserName(String actualUser
            , String user
            , String passHash
            , String pass)
    {
        if (TypeUtils.isEquals(user.toLowerCase(), actualUser))
        {
            if (Crypto.isValid(pass, passHash))
            {
                if (logger.isInfoEnabled()) {
                    logger.info(String.format("checkUserName(userHash, user=%s, passHass, pass=***) succeeded", user));
                }
                return AuthResult.Success;
            }
            return AuthResult.UserNameMatch;
        }

        logger.warn(String.format("checkUserName(userHash, user=%s, passHass, pass=***) failed", user));
        return AuthResult.Fail;
    }
}
