package com.zendalix.fmslib.preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way lookup between admin attribute names and server preference names. Both maps are filled
 * once, in the static block.
 */
public class PreferencesNameMap
{
	// mappings between admin attribute names and DBS preference names
	private static Map<String, String> attrNameToPrefNameMap = new HashMap<String, String>();
	/**
	 * Both maps must be declared above the static block. Static initializers run in text order, so
	 * a map declared below the block would still be null when setCfgMapEntry runs.
	 */
	private static Map<String, String> prefNameToAttrNameMap = new HashMap<String, String>();
	
	private PreferencesNameMap()
	{
	}
	
	/**
	 * Several attributes can share one pref name. The reverse map keeps only the attribute
	 * registered last, so reordering the entries below changes what getAttributeNameFromPrefName
	 * returns.
	 */
	private static void setCfgMapEntry(String adminAttrName, String dbsPrefName)
	{
		attrNameToPrefNameMap.put(adminAttrName, dbsPrefName);
		prefNameToAttrNameMap.put(dbsPrefName, adminAttrName); 
	}
	
	/**
	 * Returns null for a name that has no entry. The reverse lookup behaves the same way.
	 */
	public static String getPrefNameFromAttributeName(String key)
	{
		return attrNameToPrefNameMap.get(key);
	}
	
	public static String getAttributeNameFromPrefName(String key)
	{
		return prefNameToAttrNameMap.get(key);
	}
	
	public static String[] getAttributeNames()
	{
		String[] result = new String[attrNameToPrefNameMap.size()];
		// The order follows HashMap iteration and is unspecified.
		return attrNameToPrefNameMap.keySet().toArray(result);
	}

	static
	{
		// number of guests / clients
		setCfgMapEntry("dbs.clients-allowed", "MaxGuests");
		// Pref names are plain strings and are not checked against PropertyKey. Some differ from
		// its constant names, e.g. "DisconnectIdleClients" here and DisconnectIdleGuests there.
		setCfgMapEntry("dbs.disconnect-idle-clients", "DisconnectIdleClients");
		setCfgMapEntry("dbs.max-pro-client-idle-time", "MaxIdleTime");
		// Three attributes map to "MaxIdleTime". The reverse lookup gives "dbs.max-idle-time", the
		// last one set.
		setCfgMapEntry("dbs.min-idletime", "MaxIdleTime");
		setCfgMapEntry("dbs.max-idle-time", "MaxIdleTime");

		setCfgMapEntry("dbs.open-files-allowed", "MaxFiles");
		// cache of data in RAM
		setCfgMapEntry("dbs.cache-size", "CacheSize");
		setCfgMapEntry("dbs.max-cache-size", "CacheSize");
		// The reverse lookup of "CacheSize" gives "dbs.min-cache-size", because this entry is set
		// last.
		setCfgMapEntry("dbs.min-cache-size", "CacheSize");

		// see if FMS is set to flush to disk periodically
		setCfgMapEntry("dbs.flush-cache", "UseCacheFlush");
		// how often data is flushed to disk (if UseCacheFlush)
		setCfgMapEntry("dbs.flush-frequency", "FlushTimeInterval");

		setCfgMapEntry("dbs.min-cache-flush-time", "FlushTimeInterval");
		// The reverse lookup of "FlushTimeInterval" gives "dbs.max-cache-flush-time".
		setCfgMapEntry("dbs.max-cache-flush-time", "FlushTimeInterval");

		setCfgMapEntry("dbs.allow_install_plugin", "AllowInstallPlugin");
		setCfgMapEntry("dbs.database-root-folder", "DatabaseRootPath");
		setCfgMapEntry("dbs.default-database-root-folder", "SystemDatabasePath");

		// host name (DNS) or IP address of this server
		setCfgMapEntry("dbs.use-custom-hostname", "UseCustomHostName");
		setCfgMapEntry("dbs.custom-hostname", "CustomHostName");

		setCfgMapEntry("dbs.use-reg-file-exts", "UseCustomExtensions");
		setCfgMapEntry("dbs.runtime-types", "CustomExtensions");
		// The reverse lookup of "CustomExtensions" gives "dbs.num-reg-file-exts".
		setCfgMapEntry("dbs.num-reg-file-exts", "CustomExtensions");


		// ----------------------------------------------------------------------
		// server log size
		setCfgMapEntry("dbs.max-log-size", "MaxLogSize");

		// log server statistics
		setCfgMapEntry("dbs.log-stats", "UseStatsLog");
		setCfgMapEntry("dbs.log-stats-frequency", "StatsTimeInterval");

		// ----------------------------------------------------------------------
		// Directory Services Settings
		setCfgMapEntry("dbs.advertise-in-directory-service", "UseDirectoryService");
		setCfgMapEntry("dbs.ldap-servername", "DSServerName");
		setCfgMapEntry("dbs.ldap-accountname", "DSAccountName");
		setCfgMapEntry("dbs.ldap-accountpassword", "DSPassword");
		setCfgMapEntry("dbs.ldap-domainname", "DSDomain");
		setCfgMapEntry("dbs.ldap-server-port", "DSServerPort");

		setCfgMapEntry("dbs.directory-service-entry-point", "DSDistinguishedName");

		setCfgMapEntry("dbs.ldap-owner", "DSOwner");
		setCfgMapEntry("dbs.ldap-location", "DSLocation");	
		setCfgMapEntry("dbs.ldap-phone", "DSPhone");
		setCfgMapEntry("dbs.ldap-email-address", "DSEmail");


		setCfgMapEntry("dbs.use-plugins", "UsePlugins");

		setCfgMapEntry("dbs.list-accessible-databases-only", "DatabaseVisibility");

		// auto-backup
		setCfgMapEntry("dbs.backup-folder", "BackupPath");

		setCfgMapEntry("dbs.use-win-auth-for-directory-login", "DSUseWindowsAuth");

		setCfgMapEntry("dbs.open-databases-on-start", "OpenDatabasesOnStart");

		setCfgMapEntry("dbs.use-secure-connection", "UseSecureConnection");


		setCfgMapEntry("dbs.allow-schedules-to-run", "UseSchedules");


		setCfgMapEntry("dbs.directory-server-logon-required", "DSRequireLogon");


		// use alternate root folder
		setCfgMapEntry("dbs.use-root-folder", "UseOtherDatabaseRoot");


		// authentication method used by client to access files
		setCfgMapEntry("dbs.client-auth-method", "ClientAuthMethod");


		// ---------------------------------------------------------------------------
		// Admin Auth preferences
		setCfgMapEntry("admin.auth-type", "AdminAuth");
		// All admin attributes share the single "AdminAuth" pref, which is the encrypted value
		// decoded by AdminPrefsHelper. Its reverse lookup gives "admin.password.reset-attempts".
		// "admin.auth-key" has no entry, so it cannot be mapped by name.
		setCfgMapEntry("admin.username", "AdminAuth");
		setCfgMapEntry("admin.password", "AdminAuth");
		setCfgMapEntry("admin.password.pin", "AdminAuth");
		setCfgMapEntry("admin.password.hint", "AdminAuth");
		setCfgMapEntry("admin.external-admin-name", "AdminAuth");
		setCfgMapEntry("admin.password.reset-attempts", "AdminAuth");
	
		// session limits
		setCfgMapEntry("dbs.allowed-cwp-sessions", "MaxCWPs");
		setCfgMapEntry("dbs.allowed-iwp-sessions", "MaxIWPs");
		// Email notification level
		setCfgMapEntry("dbs.email-notification-level", "EmailNotification");
		// use SSL for the LDAP connection
		setCfgMapEntry("dbs.ldap-use-ssl", "DSUseSSLConnection");
		// maintains a log of user access to the server
		setCfgMapEntry("dbs.use-access-log", "UseAccessLog");

		// include admin contact information
		setCfgMapEntry("dbs.include-admin-contact", "DSIncludeAdminContact");

		// use second alternate root folder
		setCfgMapEntry("dbs.use-root-folder-2", "UseOtherDatabaseRoot2");

		// location for the second alternate file root
		setCfgMapEntry("dbs.database-root-folder-2", "DatabaseRootPath2");

		// enable/disable incremental backups
		setCfgMapEntry("dbs.use-inc-backup-folder", "IncrementalBackupEnabled");

		// location for the backup
		setCfgMapEntry("dbs.inc-backup-folder", "IncrementalBackupPath");

		// how often incremental backups occur
		setCfgMapEntry("dbs.inc-backup-folder-interval", "IncrementalBackupInterval");

		// data port
		setCfgMapEntry("dbs.data-port", "DataPort");

		// HTTPS streaming
		setCfgMapEntry("dbs.use-https-streaming", "UseHTTPSStreaming");

		// allow perform script on server
		setCfgMapEntry("dbs.allow-perform-script-on-server", "AllowPSOS");

		// database root and relocation settings
		setCfgMapEntry("dbs.database-root-rc-folder", "DatabaseRootPath1_RC");
		setCfgMapEntry("dbs.use-root-rc-folder", "UseDatabaseRoot1_RC");
		setCfgMapEntry("dbs.backup-root-rc-folder", "BackupDatabaseRoot1_RC");
		setCfgMapEntry("dbs.database-root-rc-folder-2", "DatabaseRootPath2_RC");
		setCfgMapEntry("dbs.use-root-rc-folder-2", "UseDatabaseRoot2_RC");
		setCfgMapEntry("dbs.backup-root-rc-folder-2", "BackupDatabaseRoot2_RC");

		// contact info
		setCfgMapEntry("admin.server-owner", "ContactName");
		setCfgMapEntry("admin.owner-location", "ContactLocation");
		setCfgMapEntry("admin.owner-phone", "ContactPhone");
		setCfgMapEntry("admin.owner-email", "ContactEmail");

		// SMTP settings for email notifications
		setCfgMapEntry("admin.email-from", "EmailSenderAddress");
		setCfgMapEntry("admin.smtp-reply-to", "EmailReplyAddress");
		setCfgMapEntry("admin.notification-email-addresses", "EmailRecipients");
		setCfgMapEntry("admin.smtp-server-address", "SMTPServerAddress");
		setCfgMapEntry("admin.smtp-server-port", "SMTPServerPort");
		setCfgMapEntry("admin.smtp-server-user", "SMTPAccount");
		// The SMTP user and password both go to "SMTPAccount". Its reverse lookup gives
		// "admin.smtp-server-password".
		setCfgMapEntry("admin.smtp-server-password", "SMTPAccount");
		setCfgMapEntry("admin.smtp-server-authentication", "SMTPAuthType");
		setCfgMapEntry("admin.smtp-server-security", "SMTPSecurity");
		
		// License warning threshold
		setCfgMapEntry("dbs.license-warn-percentage", "LicenseWarnPercentage");
		setCfgMapEntry("dbs.license-warn-minutes", "LicenseWarnMinutes");
		setCfgMapEntry("dbs.misc-notification", "MiscNotification");
		
		// For certificate
		setCfgMapEntry("dbs.certificate-type", "CertificateType");
		
		// standby and sync servers
		setCfgMapEntry("dbs.standby-mode", "StandbyMode");
		setCfgMapEntry("dbs.syncservers", "SyncServers");
		
		// top calls and guest stats
		setCfgMapEntry("dbs.use-top-call-statistics", "UseTopCallsLog");
		setCfgMapEntry("dbs.use-client-statistics", "UseClientStatsLog");
		
		setCfgMapEntry("dbs.use-fullly-qualified-host", "FullyQualifiedHost");
		
		setCfgMapEntry("dbs.use-require-secure-db", "RequireSecureDB");
		
		// HSTS
		setCfgMapEntry("dbs.use-hsts", "HSTSEnable");
	}
}
