package com.zendalix.admin.data;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;
import com.zendalix.fmslib.datatype.SmtpAuthType;
import com.zendalix.fmslib.datatype.SmtpSecurity;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.ui.common.Constants;
import com.zendalix.util.DataConverter;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;

/**
 * EmailSettings class contains email notification data that will be saved into Preferences manager
 * 
 */
public class EmailSettings
{
	/**
	 * The SSL, TLS, SSLWV, TLSWV and verification flags are normally set together through
	 * setSecurityType, which keeps them consistent with one security id.
	 */
	private String				fromAddress;
	private String				replyToAddress;
	private String				smtpServer;
	private int					port;
	private String				user;
	private String				password;
	private SmtpAuthType		authenticationType;
	private boolean				isSSL;
	private boolean				isTLS;
	private boolean				isSSLWV;
	private boolean				isTLSWV;
	private boolean				isNotVerification;
	private String				notificationAddress;
	private int					notificationLevel;

	
	/**
	 * Constructor
	 */
	public EmailSettings()
	{
		// By default there is no authentication, no SSL/TLS and no certificate verification. User
		// and password start empty rather than null.
		authenticationType = SmtpAuthType.None;
		isSSL = false;
		isTLS = false;
		isSSLWV = false;
		isTLSWV = false;
		isNotVerification = true;
		user = "";
		password = "";
	}

	/**
	 * Get email address from where notifications will be sent
	 * @return
	 */
	public String getFromAddress()
	{
		return fromAddress;
	}

	/**
	 * Set email address from where notifications will be sent
	 * @param fromAddress
	 */
	@ServerProperty( property = "admin.email-from", manager = ManagerType.DBS )
	public void setFromAddress( String fromAddress )
	{
		this.fromAddress = fromAddress;
	}


	/**
	 * Get Reply-to address
	 * @return
	 */
	public String getReplyToAddress()
	{
		return replyToAddress;
	}

	/**
	 * Set Reply-to address
	 * @param replyToAddress
	 */
	@ServerProperty( property = "admin.smtp-reply-to", manager = ManagerType.DBS )
	public void setReplyToAddress( String replyToAddress )
	{
		this.replyToAddress = replyToAddress;
	}

	
	/**
	 * Get SMTP server address
	 * @return
	 */
	public String getSmtpServer()
	{
		return smtpServer;
	}


	/**
	 * Set SMTP server address
	 * @param smtpServer
	 */
	@ServerProperty( property = "admin.smtp-server-address", manager = ManagerType.DBS )
	public void setSmtpServer( String smtpServer )
	{
		this.smtpServer = smtpServer;
	}


	/**
	 * Get smtp authentication type
	 * @return
	 */
	public SmtpAuthType getAuthenticationType()
	{
		return authenticationType;
	}

	
	/**
	 * The preference stores the authentication type as an int id, which SmtpAuthType.fromId
	 * converts back to the type.
	 */
	@ServerProperty( property = "admin.smtp-server-authentication", type = Integer.class, manager = ManagerType.DBS )
	public void setAuthType( int type )
	{
		setAuthenticationType( SmtpAuthType.fromId( type ) );
	}


	/**
	 * Get authentication type value for smtp setup 
	 * @return
	 */
	public int getAuthType()
	{
		return authenticationType.getId();
	}

	
	/**
	 * Set smtp authentication type
	 * @param type
	 */
	public void setAuthenticationType( SmtpAuthType type )
	{
		this.authenticationType = type;
	}

	
	/**
	 * Check whether SMTP authentication is enabled
	 * @return
	 */
	public boolean isEnableAuthentication()
	{
		return getAuthenticationType() != SmtpAuthType.None;
	}


	/**
	 * Set smtp authentication type to None or Plain (depends on <parameter>enable</parameter>).
	 * @param enable
	 */
	public void setEnableAuthentication( boolean enable )
	{
		// Enabling always selects Plain, so any other authentication type that was set before is
		// replaced.
		setAuthenticationType( enable ? SmtpAuthType.Plain : SmtpAuthType.None );
	}

	
	public int getPort()
	{
		// A port of 0 means unset and becomes 25. The default is stored back into the field, so
		// later reads also see 25.
		if( port == 0 )
		{
			port = Constants.SMTP_PORT_DEFAULT;
		}
		return port;
	}

	/**
	 * Set SMTP server port
	 */
	@ServerProperty( property = "admin.smtp-server-port", type = Integer.class, manager = ManagerType.DBS )
	public void setPort(int port)
	{
		this.port = port;
	}

	/**
	 * The stored value is a single encrypted string holding both user and password. A null or
	 * empty value, or one that fails to decrypt, leaves the current credentials unchanged.
	 */
	@ServerProperty( property = "admin.smtp-server-user", manager = ManagerType.DBS )
	public void setSmtpAccount( String account )
	{
		if( account == null || account.isEmpty() ) return;

		String decryptedAccount = Crypto.getInfo( account, Crypto.EncryptDir.Decrypt );

		if( decryptedAccount != null )
		{
			// The decrypted text unpacks in the order getSmtpAccount packs it: element 0 is the
			// user and element 1 is the password.
			String[] uv = DataConverter.convertToStringArray( decryptedAccount );
			setUser( uv[0] );
			setPassword( uv[1] );
		}
	}

	public String getSmtpAccount()
	{
		// Packs user and password into one string and then encrypts it. This is the reverse of
		// setSmtpAccount.
		String value = DataConverter.convertFromStringArray( new String[]{ getUser(), getPassword() } );
		return Crypto.getInfo( value, Crypto.EncryptDir.Encrypt );
	}

	public String getUser()
	{
		return user;
	}

	public void setUser( String user )
	{
		this.user = user;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword( String password )
	{
		this.password = password;
	}

	public void setPasswordUI( String password )
	{
		// getPasswordUI returns the stored, already encrypted value. When the UI hands that same
		// value back, this check skips it, so the password is not encrypted a second time.
		if( !TypeUtils.isEquals( password, getPassword() ) )
		{
			if( StringUtils.isValidText( password ) )
			{
				// The password is encrypted with the server id before it is stored. Text that is
				// not valid clears the password instead.
				setPassword( Crypto.encryptData( password, AdminServer0.getPreferencesManager().getServerId() ) );
			}
			else
			{
				setPassword( "" );
			}
		}
	}

	public String getPasswordUI()
	{
		return getPassword();
	}
	

	/**
	 * Check if SMTP uses secure connection
	 * @return
	 */
	public boolean isUseSSL()
	{
		return isSSL;
	}


	/**
	 * Manage usage of secure connection
	 * @param useSSL
	 */
	public void setUseSSL( boolean useSSL )
	{
		this.isSSL = useSSL;
	}

	
	/**
	 * Use TLS security communication convention 
	 * @return
	 */
	public boolean isUseTLS()
	{
		return isTLS;
	}

	
	/**
	 * Set TLS as security communication with SMTP 
	 * @param useTLS
	 */
	public void setUseTLS( boolean useTLS )
	{
		this.isTLS = useTLS;
	}
	
	public boolean isUseTLSWV()
	{
		return isTLSWV;
	}

	
	public void setUseTLSWV( boolean useTLSWV )
	{
		this.isTLSWV = useTLSWV;
	}
	

	public boolean isUseSSLWV()
	{
		return isSSLWV;
	}

	
	public void setUseSSLWV( boolean useSSLWV )
	{
		this.isSSLWV = useSSLWV;
	}


	/**
	 * Do not verify certificate
	 * @return
	 */
	public boolean isNotUseVerification()
	{
		return isNotVerification;
	}


	/**
	 * Set not verify certificate
	 * @param notSSLVerification
	 */
	public void setNotUseVerification( boolean notSSLVerification )
	{
		this.isNotVerification = notSSLVerification;
	}


	/**
	 * Set internal security flags (SSL, TLS, SSLWV, TLSWV and certificate verification)
	 * from the SMTP security type id.
	 * @param type
	 */
	@ServerProperty( property = "admin.smtp-server-security", type = Integer.class, manager = ManagerType.DBS )
	public void setSecurityType( int type )
	{
		// Every flag is reset on each call. An id that matches no case leaves SSL and TLS off and
		// verification off.
		boolean isSSL = false;
		boolean isTLS = false;
		boolean isSSLWV = false;
		boolean isTLSWV = false;
		boolean isNotVerification = true;

		switch( SmtpSecurity.fromId( type ) )
		{
			case SSL:
				isSSL = true;
				break;
			case TLS:
				isTLS = true;
				break;
			// Each verified variant also sets its base SSL or TLS flag and turns verification on.
			case SSLWV:
				isSSL = true;
				isSSLWV = true;
				isNotVerification = false;
				break;
			case TLSWV:
				isTLS = true;
				isTLSWV = true;
				isNotVerification = false;
				break;
			default:
				break;
		}

		setUseSSL( isSSL );
		setUseTLS( isTLS );
		setUseSSLWV( isSSLWV );
		setUseTLSWV( isTLSWV );
		setNotUseVerification( isNotVerification );
	}


	/**
	 * Get security type value for smtp setup 
	 * @return
	 */
	public int getSecurityType()
	{
		// Only the base SSL and TLS flags and the verification flag are read here. The WV flags
		// are implied by these three.
		return SmtpSecurity.fromSSLTLSWV( isUseSSL(), isUseTLS(), isNotUseVerification() ).getId();
	}

	
	public boolean getEnableNotification()
	{
		// A notification level of 0 means notifications are off. Any other value means they are
		// on.
		return getNotificationLevel() != 0;
	}


	public void setEnableNotification( boolean enableNotification )
	{
		if( enableNotification )
		{
			// Enabling keeps an existing non-zero level and uses 2 only when the level was 0.
			if( getNotificationLevel() == 0 )
			{
				setNotificationLevel( 2 );
			}
		}
		else
		{
			setNotificationLevel( 0 );
		}
	}


	public String getNotificationAddress()
	{
		return notificationAddress;
	}


	@ServerProperty( property = "admin.notification-email-addresses", manager = ManagerType.DBS )
	public void setNotificationAddress( String notificationAddress )
	{
		this.notificationAddress = notificationAddress;
	}


	/**
	 * Get email notification level
	 * @return
	 */
	public int getNotificationLevel()
	{
		return notificationLevel;
	}


	/**
	 * Set notification level
	 * @param notificationLevel
	 */
	@ServerProperty( property = "dbs.email-notification-level", manager = ManagerType.DBS, type = Integer.class )
	public void setNotificationLevel( int notificationLevel )
	{
		this.notificationLevel = notificationLevel;
	}


	/**
	 * Set notify level from surrogate property
	 * @param level
	 */
	public void setNotifyLevel( int level )
	{
		// While notifications are off (level 0) this call is ignored, so it cannot turn them on.
		if( getNotificationLevel() != 0 ) 
		{
			setNotificationLevel( level );
		}
	}


	/**
	 * Return notify level, surrogate property
	 * @return
	 */
	public int getNotifyLevel()
	{
		// While notifications are off, this reports 1 instead of 0. For example, stored 0 gives 1
		// and stored 3 gives 3.
		if( getNotificationLevel() == 0 )
		{
			return 1;
		}
		
		return getNotificationLevel();
	}

	
	@Override
	public String toString()
	{
		// User and password are not included in this text.
		return String.format( "[address=%s, port=%s, from=%s, reply-to=%s, authType=%s, securityType=%s, notification=%s]",
				getSmtpServer(), getPort(), getFromAddress(), getReplyToAddress(), getAuthenticationType(), getSecurityType(), getNotificationLevel() );
	}
}
