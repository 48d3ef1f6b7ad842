/*
 * Defines a fixed set of named preferences. Each string constant is a preference's external name,
 * and each static Pref instance pairs one PropertyKey with one of those names and starts out with
 * its own empty PropertyBundle. Callers use the shared instances, since the constructor is
 * private. From an instance they read the numeric id, the key or the name, and they read or
 * replace the value bundle through getBundle, getBundleForUpdate and setBundle. Because the
 * instances are static and their bundle is mutable, a bundle set through one reference is seen by
 * every other holder of that same instance. Equality and hashing use only the key and the name,
 * never the bundle.
 */
package com.zendalix.fmslib.preferences;

import com.zendalix.fmslib.datatype.PropertyBundle;
import com.zendalix.fmslib.datatype.PropertyType;

public class Pref {

    /**
     * Each string below is passed as the name of exactly one Pref instance further down, and
     * getPrefName returns that string, not the Java field name. InvalidPref pairs this "Invalid"
     * name with PropertyNotFound, so it is the only instance for which IsValidPrefKey reports
     * false.
     */
    public static final String Invalid = "Invalid";
    public static final String MaxGuests = "MaxGuests";
    /**
     * The Java field says Guests but the stored name says Clients.
     * DisconnectIdleGuestsPref.getPrefName() therefore returns "DisconnectIdleClients", and
     * anything that matches by name must use that string.
     */
    public static final String DisconnectIdleGuests = "DisconnectIdleClients";
    public static final String MaxIdleTime = "MaxIdleTime";
    public static final String MaxFiles = "MaxFiles";
    public static final String CacheSize = "CacheSize";
    public static final String UseCacheFlush = "UseCacheFlush";
    public static final String FlushTimeInterval = "FlushTimeInterval";
    public static final String AllowInstallPlugin = "AllowInstallPlugin";
    public static final String DatabaseRootPath = "DatabaseRootPath";
    public static final String SystemDatabasePath = "SystemDatabasePath";
    public static final String FMServerUser = "FMServerUser";
    public static final String FMServerGroup = "FMServerGroup";
    /**
     * The field names use ServerName while the strings use HostName, so UseCustomServerNamePref
     * reports "UseCustomHostName" and CustomServerNamePref reports "CustomHostName".
     */
    public static final String UseCustomServerName = "UseCustomHostName";
    public static final String CustomServerName = "CustomHostName";
    public static final String UseCustomExtensions = "UseCustomExtensions";
    public static final String CustomExtensions = "CustomExtensions";
    public static final String EventLogPath = "EventLogPath";
    public static final String MaxLogSize = "MaxLogSize";
    public static final String UseStatsLog = "UseStatsLog";
    public static final String StatsTimeInterval = "StatsTimeInterval";
    public static final String StatsLogPath = "StatsLogPath";
    /**
     * The field is plural, but the name is singular: "UseDirectoryService".
     */
    public static final String UseDirectoryServices = "UseDirectoryService";
    public static final String DSServerName = "DSServerName";
    /**
     * The field is DSAccount and DSLDAPServerPort, but the names are "DSAccountName" and
     * "DSServerPort", so the second word of the field does not carry over to the string.
     */
    public static final String DSAccount = "DSAccountName";
    public static final String DSPassword = "DSPassword";
    public static final String DSDomain = "DSDomain";
    public static final String DSLDAPServerPort = "DSServerPort";
    public static final String DSDistinguishedName = "DSDistinguishedName";
    public static final String DSOwner = "DSOwner";
    public static final String DSLocation = "DSLocation";
    public static final String DSPhone = "DSPhone";
    public static final String DSEmail = "DSEmail";
    public static final String DefaultSearchDepth = "DefaultSearchDepth";
    public static final String Version = "Version";
    public static final String UsePlugins = "UsePlugins";
    /**
     * This field and its string share no word. PartitionSolutionsPref reports
     * "DatabaseVisibility", so a lookup by that string finds this preference.
     */
    public static final String PartitionSolutions = "DatabaseVisibility";
    public static final String BackupPath = "BackupPath";
    public static final String DSUseWindowsAuth = "DSUseWindowsAuth";
    public static final String OpenDatabasesOnStart = "OpenDatabasesOnStart";
    public static final String UseSecureConnection = "UseSecureConnection";
    public static final String UseSchedules = "UseSchedules";
    public static final String DSRequireLogon = "DSRequireLogon";
    /**
     * "Additional" in the field becomes "Other" in the string, and the paired Pref field below
     * adds "Folder" as well. The name actually reported is "UseOtherDatabaseRoot".
     */
    public static final String UseAdditionalDatabaseRoot = "UseOtherDatabaseRoot";
    /**
     * The field ends in Code, but the stored name is just "ServerLicense".
     */
    public static final String ServerLicenseCode = "ServerLicense";
    public static final String RequireWinAuth = "RequireWinAuth";
    public static final String ClientAuthMethod = "ClientAuthMethod";
    public static final String AdminAuth = "AdminAuth";
    public static final String AdminAuxPort = "AdminAuxPort";
    public static final String MaxCWPs = "MaxCWPs";
    public static final String MaxIWPs = "MaxIWPs";
    public static final String UseFileThread = "UseFileThread";
    public static final String SystemLocale = "SystemLocale";
    public static final String EmailNotification = "EmailNotification";
    public static final String EventDataNotification = "EventDataNotification";
    public static final String UseAccessLog = "UseAccessLog";
    /**
     * The field has no DS prefix, but its string does. IncludeAdminContactPref.getPrefName()
     * returns "DSIncludeAdminContact".
     */
    public static final String IncludeAdminContact = "DSIncludeAdminContact";
    public static final String DSUseSSLConnection = "DSUseSSLConnection";
    /**
     * This is the second database root. Its paired flag on the next line is named
     * "UseOtherDatabaseRoot2", following the same Additional-to-Other rename as the first root.
     */
    public static final String DatabaseRootPath2 = "DatabaseRootPath2";
    public static final String UseAdditionalDatabaseRoot2 = "UseOtherDatabaseRoot2";
    public static final String MinSecsBetweenFreeSpaceChecks = "MinSecsBetweenFreeSpaceChecks";
    public static final String MaxSecsBetweenFreeSpaceChecks = "MaxSecsBetweenFreeSpaceChecks";
    public static final String FreeSpaceForMinCheckMB = "FreeSpaceForMinCheckMB";
    public static final String MinDiskSpaceForWritesMB = "MinDiskSpaceForWritesMB";
    public static final String MinTempFileVolumeSpaceMB = "MinTempFileVolumeSpaceMB";
    public static final String LastCrashLog = "LastCrashLog";
    public static final String LastCrashLogTime = "LastCrashLogTime";
    public static final String IncrementalBackupEnabled = "IncrementalBackupEnabled";
    public static final String IncrementalBackupPath = "IncrementalBackupPath";
    public static final String IncrementalBackupInterval = "IncrementalBackupInterval";
    public static final String DataPort = "DataPort";
    public static final String UseHTTPSStreaming = "UseHTTPSStreaming";
    public static final String FMHWebService = "FMHWebService";
    /**
     * The string is the short form "AllowPSOS", not the longer Java field name, so comparisons by
     * name must use "AllowPSOS".
     */
    public static final String AllowPerformScriptOnServer = "AllowPSOS";
    /**
     * The "_RC" names keep an explicit 1 for the first root. The PropertyKey constants used for
     * this first group in the Pref fields below drop that digit, which matters when searching by
     * key name.
     */
    public static final String DatabaseRootPath1_RC = "DatabaseRootPath1_RC";
    public static final String UseDatabaseRoot1_RC = "UseDatabaseRoot1_RC";
    public static final String BackupDatabaseRoot1_RC = "BackupDatabaseRoot1_RC";
    public static final String DatabaseRootPath2_RC = "DatabaseRootPath2_RC";
    public static final String UseDatabaseRoot2_RC = "UseDatabaseRoot2_RC";
    public static final String BackupDatabaseRoot2_RC = "BackupDatabaseRoot2_RC";
    public static final String ContactName = "ContactName";
    public static final String ContactLocation = "ContactLocation";
    public static final String ContactPhone = "ContactPhone";
    public static final String ContactEmail = "ContactEmail";
    public static final String EmailSenderAddress = "EmailSenderAddress";
    public static final String EmailReplyAddress = "EmailReplyAddress";
    public static final String EmailRecipients = "EmailRecipients";
    public static final String SMTPServerAddress = "SMTPServerAddress";
    public static final String SMTPServerPort = "SMTPServerPort";
    public static final String SMTPAccount = "SMTPAccount";
    public static final String SMTPAuthType = "SMTPAuthType";
    public static final String SMTPSecurity = "SMTPSecurity";
    public static final String LicenseWarnPercentage = "LicenseWarnPercentage";
    public static final String LicenseWarnMinutes = "LicenseWarnMinutes";
    public static final String MiscNotification = "MiscNotification";
    public static final String CertificateType = "CertificateType";
    public static final String StandbyMode = "StandbyMode";
    public static final String SyncServers = "SyncServers";
    public static final String ClientFacingServerHostname = "ClientFacingServerHostname";
    public static final String SyncPort = "SyncPort";
    public static final String SyncProxyHost = "SyncProxyHost";
    public static final String SyncProxyPort = "SyncProxyPort";
    public static final String SyncVerifyCertifcate = "SyncVerifyCertifcate";
    public static final String UploadAcceptEncrypted = "UploadAcceptEncrypted";
    public static final String UploadAcceptUnencrypted = "UploadAcceptUnencrypted";
    public static final String Provider = "Provider";
    public static final String ClientID = "ClientID";
    public static final String ClientSecret = "ClientSecret";
    public static final String AuthCodeEndpoint = "AuthCodeEndpoint";
    public static final String TokenEndpoint = "TokenEndpoint";
    public static final String ProfileEndpoint = "ProfileEndpoint";
    public static final String EncryptedClientSecret = "EncryptedClientSecret";
    public static final String Scope = "Scope";
    public static final String ResponseType = "ResponseType";
    /**
     * The field carries an OIDC prefix, but the stored name is the bare "Logo", which is shorter
     * than most names here.
     */
    public static final String OIDCLogo = "Logo";
    public static final String GroupID = "GroupID";
    public static final String UserID = "UserID";
    public static final String Email = "Email";
    public static final String UseTopCallsLog = "UseTopCallsLog";
    public static final String UseClientStatsLog = "UseClientStatsLog";
    public static final String FullyQualifiedHost = "FullyQualifiedHost";
    public static final String OIDCEnabled = "OIDCEnabled";
    public static final String AdminLocalAuth = "AdminLocalAuth";
    public static final String RequireSecureDB = "RequireSecureDB";
    public static final String OAuthIDName = "OAuthIDName";
    public static final String CollectFeatureInfo = "CollectFeatureInfo";
    public static final String ExternalBackupTimerEnabled = "ExternalBackupTimerEnabled";
    public static final String ExternalBackupTimerInterval = "ExternalBackupTimerInterval";
    public static final String ExternalBackupRetryTimerInterval = "ExternalBackupRetryTimerInterval";
    public static final String ExternalBackupPauseTimeoutSec = "ExternalBackupPauseTimeoutSec";
    public static final String ExternalBackupCopyTimeoutSec = "ExternalBackupCopyTimeoutSec";
    public static final String ExternalBackupCMD = "ExternalBackupCMD";
    /**
     * The field carries an OAuth prefix, but the stored name is the bare "UserCode".
     */
    public static final String OAuthUserCode = "UserCode";
    public static final String DenyGuestAndAutoLogin = "DenyGuestAndAutoLogin";
    public static final String RequireEAR = "RequireEAR";
    public static final String ProviderID = "ProviderID";
    public static final String WPERedirect = "WPERedirect";
    public static final String MaxWebDs = "MaxWebDs";
    public static final String ProviderEnabled = "ProviderEnabled";
    public static final String AuthType = "AuthType";
    public static final String AllowChangeUploadDBFolder = "AllowChangeUploadDBFolder";
    public static final String AutoOpenForUpload = "AutoOpenForUpload";
    public static final String AcceptEARPassword = "AcceptEARPassword";
    public static final String HSTSEnable = "HSTSEnable";
	
	/**
	 * The string constants above are compile-time constants, so these instance fields can refer to
	 * them regardless of declaration order. The instances are built once, in textual order, when
	 * the class is initialised. This sentinel is the one instance keyed by PropertyNotFound.
	 */
	public static final Pref InvalidPref = new Pref(PropertyKey.PropertyNotFound, Pref.Invalid);
    /**
     * Every instance from here on is a shared singleton whose bundle can be replaced through
     * setBundle. Storing a bundle on MaxGuestsPref, for example, changes what getBundle returns
     * for every caller holding MaxGuestsPref.
     */
    public static final Pref MaxGuestsPref = new Pref(PropertyKey.MaxGuests, Pref.MaxGuests);
    public static final Pref DisconnectIdleGuestsPref = new Pref(PropertyKey.DisconnectIdleGuests, Pref.DisconnectIdleGuests);
    public static final Pref MaxIdleTimePref = new Pref(PropertyKey.MaxIdleTime, Pref.MaxIdleTime);
    public static final Pref MaxFilesPref = new Pref(PropertyKey.MaxFiles, Pref.MaxFiles);
    public static final Pref CacheSizePref = new Pref(PropertyKey.CacheSize, Pref.CacheSize);
    public static final Pref UseCacheFlushPref = new Pref(PropertyKey.UseCacheFlush, Pref.UseCacheFlush);
    public static final Pref FlushTimeIntervalPref = new Pref(PropertyKey.FlushTimeInterval, Pref.FlushTimeInterval);
    public static final Pref AllowInstallPluginPref = new Pref(PropertyKey.AllowInstallPlugin, Pref.AllowInstallPlugin);
    public static final Pref DatabaseRootPathPref = new Pref(PropertyKey.DatabaseRootPath, Pref.DatabaseRootPath);
    public static final Pref SystemDatabasePathPref = new Pref(PropertyKey.SystemDatabasePath, Pref.SystemDatabasePath);
    public static final Pref FMServerUserPref = new Pref(PropertyKey.FMServerUser, Pref.FMServerUser);
    public static final Pref FMServerGroupPref = new Pref(PropertyKey.FMServerGroup, Pref.FMServerGroup);
    public static final Pref UseCustomServerNamePref = new Pref(PropertyKey.UseCustomServerName, Pref.UseCustomServerName);
    public static final Pref CustomServerNamePref = new Pref(PropertyKey.CustomServerName, Pref.CustomServerName);
    public static final Pref UseCustomExtensionsPref = new Pref(PropertyKey.UseCustomExtensions, Pref.UseCustomExtensions);
    public static final Pref CustomExtensionsPref = new Pref(PropertyKey.CustomExtensions, Pref.CustomExtensions);
    public static final Pref EventLogPathPref = new Pref(PropertyKey.EventLogPath, Pref.EventLogPath);
    public static final Pref MaxLogSizePref = new Pref(PropertyKey.MaxLogSize, Pref.MaxLogSize);
    public static final Pref UseStatsLogPref = new Pref(PropertyKey.UseStatsLog, Pref.UseStatsLog);
    public static final Pref StatsTimeIntervalPref = new Pref(PropertyKey.StatsTimeInterval, Pref.StatsTimeInterval);
    public static final Pref StatsLogPathPref = new Pref(PropertyKey.StatsLogPath, Pref.StatsLogPath);
    public static final Pref UseDirectoryServicesPref = new Pref(PropertyKey.UseDirectoryServices, Pref.UseDirectoryServices);
    public static final Pref DSServerNamePref = new Pref(PropertyKey.DSServerName, Pref.DSServerName);
    public static final Pref DSAccountPref = new Pref(PropertyKey.DSAccount, Pref.DSAccount);
    public static final Pref DSPasswordPref = new Pref(PropertyKey.DSPassword, Pref.DSPassword);
    public static final Pref DSDomainPref = new Pref(PropertyKey.DSDomain, Pref.DSDomain);
    public static final Pref DSLDAPServerPortPref = new Pref(PropertyKey.DSLDAPServerPort, Pref.DSLDAPServerPort);
    public static final Pref DSDistinguishedNamePref = new Pref(PropertyKey.DSDistinguishedName, Pref.DSDistinguishedName);
    public static final Pref DSOwnerPref = new Pref(PropertyKey.DSOwner, Pref.DSOwner);
    public static final Pref DSLocationPref = new Pref(PropertyKey.DSLocation, Pref.DSLocation);
    public static final Pref DSPhonePref = new Pref(PropertyKey.DSPhone, Pref.DSPhone);
    public static final Pref DSEmailPref = new Pref(PropertyKey.DSEmail, Pref.DSEmail);
    public static final Pref DefaultSearchDepthPref = new Pref(PropertyKey.DefaultSearchDepth, Pref.DefaultSearchDepth);
    public static final Pref VersionPref = new Pref(PropertyKey.Version, Pref.Version);
    public static final Pref UsePluginsPref = new Pref(PropertyKey.UsePlugins, Pref.UsePlugins);
    public static final Pref PartitionSolutionsPref = new Pref(PropertyKey.PartitionSolutions, Pref.PartitionSolutions);
    /**
     * This field drops "Path" from its own name, but its key is PropertyKey.BackupPath and its
     * reported name is "BackupPath".
     */
    public static final Pref BackupPref = new Pref(PropertyKey.BackupPath, Pref.BackupPath);
    public static final Pref DSUseWindowsAuthPref = new Pref(PropertyKey.DSUseWindowsAuth, Pref.DSUseWindowsAuth);
    public static final Pref OpenDatabasesOnStartPref = new Pref(PropertyKey.OpenDatabasesOnStart, Pref.OpenDatabasesOnStart);
    public static final Pref UseSecureConnectionPref = new Pref(PropertyKey.UseSecureConnection, Pref.UseSecureConnection);
    public static final Pref UseSchedulesPref = new Pref(PropertyKey.UseSchedules, Pref.UseSchedules);
    public static final Pref DSRequireLogonPref = new Pref(PropertyKey.DSRequireLogon, Pref.DSRequireLogon);
    /**
     * Three spellings meet on this line. The field and key say UseAdditionalDatabaseRootFolder,
     * while the name is "UseOtherDatabaseRoot". A lookup by key and a lookup by name both resolve
     * to this same instance.
     */
    public static final Pref UseAdditionalDatabaseRootFolderPref = new Pref(PropertyKey.UseAdditionalDatabaseRootFolder, Pref.UseAdditionalDatabaseRoot);
    public static final Pref ServerLicenseCodePref = new Pref(PropertyKey.ServerLicenseCode, Pref.ServerLicenseCode);
    public static final Pref RequireWinAuthPref = new Pref(PropertyKey.RequireWinAuth, Pref.RequireWinAuth);
    public static final Pref ClientAuthMethodPref = new Pref(PropertyKey.ClientAuthMethod, Pref.ClientAuthMethod);
    public static final Pref AdminAuthPref = new Pref(PropertyKey.AdminAuth, Pref.AdminAuth);
    public static final Pref AdminAuxPortPref = new Pref(PropertyKey.AdminAuxPort, Pref.AdminAuxPort);
    public static final Pref MaxCWPsPref = new Pref(PropertyKey.MaxCWPs, Pref.MaxCWPs);
    public static final Pref MaxIWPsPref = new Pref(PropertyKey.MaxIWPs, Pref.MaxIWPs);
    public static final Pref UseFileThreadPref = new Pref(PropertyKey.UseFileThread, Pref.UseFileThread);
    public static final Pref SystemLocalePref = new Pref(PropertyKey.SystemLocale, Pref.SystemLocale);
    public static final Pref EmailNotificationPref = new Pref(PropertyKey.EmailNotification, Pref.EmailNotification);
    public static final Pref EventDataNotificationPref = new Pref(PropertyKey.EventDataNotification, Pref.EventDataNotification);
    public static final Pref UseAccessLogPref = new Pref(PropertyKey.UseAccessLog, Pref.UseAccessLog);
    public static final Pref IncludeAdminContactPref = new Pref(PropertyKey.IncludeAdminContact, Pref.IncludeAdminContact);
    public static final Pref DSUseSSLConnectionPref = new Pref(PropertyKey.DSUseSSLConnection, Pref.DSUseSSLConnection);
    public static final Pref DatabaseRootPath2Pref = new Pref(PropertyKey.DatabaseRootPath2, Pref.DatabaseRootPath2);
    /**
     * This mirrors the first additional-root line: the key is UseAdditionalDatabaseRootFolder2,
     * and the reported name is "UseOtherDatabaseRoot2".
     */
    public static final Pref UseAdditionalDatabaseRootFolder2Pref = new Pref(PropertyKey.UseAdditionalDatabaseRootFolder2, Pref.UseAdditionalDatabaseRoot2);
    public static final Pref MinSecsBetweenFreeSpaceChecksPref = new Pref(PropertyKey.MinSecsBetweenFreeSpaceChecks, Pref.MinSecsBetweenFreeSpaceChecks);
    public static final Pref MaxSecsBetweenFreeSpaceChecksPref = new Pref(PropertyKey.MaxSecsBetweenFreeSpaceChecks, Pref.MaxSecsBetweenFreeSpaceChecks);
    public static final Pref FreeSpaceForMinCheckMBPref = new Pref(PropertyKey.FreeSpaceForMinCheckMB, Pref.FreeSpaceForMinCheckMB);
    public static final Pref MinDiskSpaceForWritesMBPref = new Pref(PropertyKey.MinDiskSpaceForWritesMB, Pref.MinDiskSpaceForWritesMB);
    public static final Pref MinTempFileVolumeSpaceMBPref = new Pref(PropertyKey.MinTempFileVolumeSpaceMB, Pref.MinTempFileVolumeSpaceMB);
    public static final Pref LastCrashLogPref = new Pref(PropertyKey.LastCrashLog, Pref.LastCrashLog);
    public static final Pref LastCrashLogTimePref = new Pref(PropertyKey.LastCrashLogTime, Pref.LastCrashLogTime);
    public static final Pref IncrementalBackupEnabledPref = new Pref(PropertyKey.IncrementalBackupEnabled, Pref.IncrementalBackupEnabled);
    public static final Pref IncrementalBackupPathPref = new Pref(PropertyKey.IncrementalBackupPath, Pref.IncrementalBackupPath);
    public static final Pref IncrementalBackupIntervalPref = new Pref(PropertyKey.IncrementalBackupInterval, Pref.IncrementalBackupInterval);
    public static final Pref DataPortPref = new Pref(PropertyKey.DataPort, Pref.DataPort);
    public static final Pref UseHTTPSStreamingPref = new Pref(PropertyKey.UseHTTPSStreaming, Pref.UseHTTPSStreaming);
    public static final Pref FMHWebServicePref = new Pref(PropertyKey.FMHWebService, Pref.FMHWebService);
    public static final Pref AllowPerformScriptOnServerPref = new Pref(PropertyKey.AllowPerformScriptOnServer, Pref.AllowPerformScriptOnServer);
    /**
     * The key is DatabaseRootPath_RC, without the 1, while the name is "DatabaseRootPath1_RC". The
     * next two lines repeat this, pairing keys UseDatabaseRootFolder_RC and
     * BackupDatabaseRootFolder_RC with names that contain Root1.
     */
    public static final Pref DatabaseRootPath1_RCPref = new Pref(PropertyKey.DatabaseRootPath_RC, Pref.DatabaseRootPath1_RC);
    public static final Pref UseDatabaseRootFolder1_RCPref = new Pref(PropertyKey.UseDatabaseRootFolder_RC, Pref.UseDatabaseRoot1_RC);
    public static final Pref BackupDatabaseRootFolder1_RCPref = new Pref(PropertyKey.BackupDatabaseRootFolder_RC, Pref.BackupDatabaseRoot1_RC);
    /**
     * The second "_RC" group keeps the 2 in both key and name, but it still uses "Folder" in the
     * key and not in the name. For example, key UseDatabaseRootFolder2_RC pairs with
     * "UseDatabaseRoot2_RC".
     */
    public static final Pref DatabaseRootPath2_RCPref = new Pref(PropertyKey.DatabaseRootPath2_RC, Pref.DatabaseRootPath2_RC);
    public static final Pref UseDatabaseRootFolder2_RCPref = new Pref(PropertyKey.UseDatabaseRootFolder2_RC, Pref.UseDatabaseRoot2_RC);
    public static final Pref BackupDatabaseRootFolder2_RCPref = new Pref(PropertyKey.BackupDatabaseRootFolder2_RC, Pref.BackupDatabaseRoot2_RC);
    public static final Pref ContactNamePref = new Pref(PropertyKey.ContactName, Pref.ContactName);
    public static final Pref ContactLocationPref = new Pref(PropertyKey.ContactLocation, Pref.ContactLocation);
    public static final Pref ContactPhonePref = new Pref(PropertyKey.ContactPhone, Pref.ContactPhone);
    public static final Pref ContactEmailPref = new Pref(PropertyKey.ContactEmail, Pref.ContactEmail);
    public static final Pref EmailSenderAddressPref = new Pref(PropertyKey.EmailSenderAddress, Pref.EmailSenderAddress);
    public static final Pref EmailReplyAddressPref = new Pref(PropertyKey.EmailReplyAddress, Pref.EmailReplyAddress);
    public static final Pref EmailRecipientsPref = new Pref(PropertyKey.EmailRecipients, Pref.EmailRecipients);
    public static final Pref SMTPServerAddressPref = new Pref(PropertyKey.SMTPServerAddress, Pref.SMTPServerAddress);
    public static final Pref SMTPServerPortPref = new Pref(PropertyKey.SMTPServerPort, Pref.SMTPServerPort);
    public static final Pref SMTPAccountPref = new Pref(PropertyKey.SMTPAccount, Pref.SMTPAccount);
    public static final Pref SMTPAuthTypePref = new Pref(PropertyKey.SMTPAuthType, Pref.SMTPAuthType);
    public static final Pref SMTPSecurityPref = new Pref(PropertyKey.SMTPSecurity, Pref.SMTPSecurity);
    public static final Pref LicenseWarnPercentagePref = new Pref(PropertyKey.LicenseWarnPercentage, Pref.LicenseWarnPercentage);
    public static final Pref LicenseWarnMinutesPref = new Pref(PropertyKey.LicenseWarnMinutes, Pref.LicenseWarnMinutes);
    public static final Pref MiscNotificationPref = new Pref(PropertyKey.MiscNotification, Pref.MiscNotification);
    public static final Pref CertificateTypePref = new Pref(PropertyKey.CertificateType, Pref.CertificateType);
    public static final Pref StandbyModePref = new Pref(PropertyKey.StandbyMode, Pref.StandbyMode);
    public static final Pref SyncServersPref = new Pref(PropertyKey.SyncServers, Pref.SyncServers);
    public static final Pref ClientFacingServerHostnamePref = new Pref(PropertyKey.ClientFacingServerHostname, Pref.ClientFacingServerHostname);
    public static final Pref SyncPortPref = new Pref(PropertyKey.SyncPort, Pref.SyncPort);
    public static final Pref SyncProxyHostPref = new Pref(PropertyKey.SyncProxyHost, Pref.SyncProxyHost);
    public static final Pref SyncProxyPortPref = new Pref(PropertyKey.SyncProxyPort, Pref.SyncProxyPort);
    /**
     * The key, the field and the string all share one spelling, so a lookup by name must use it
     * exactly as written here.
     */
    public static final Pref SyncVerifyCertifcatePref = new Pref(PropertyKey.SyncVerifyCertifcate, Pref.SyncVerifyCertifcate);
    public static final Pref UploadAcceptEncryptedPref = new Pref(PropertyKey.UploadAcceptEncrypted, Pref.UploadAcceptEncrypted);
    public static final Pref UploadAcceptUnencryptedPref = new Pref(PropertyKey.UploadAcceptUnencrypted, Pref.UploadAcceptUnencrypted);
    public static final Pref ProviderPref = new Pref(PropertyKey.Provider, Pref.Provider);
    public static final Pref ClientIDPref = new Pref(PropertyKey.ClientID, Pref.ClientID);
    public static final Pref ClientSecretPref = new Pref(PropertyKey.ClientSecret, Pref.ClientSecret);
    public static final Pref AuthCodeEndpointPref = new Pref(PropertyKey.AuthCodeEndpoint, Pref.AuthCodeEndpoint);
    public static final Pref TokenEndpointPref = new Pref(PropertyKey.TokenEndpoint, Pref.TokenEndpoint);
    public static final Pref ProfileEndpointPref = new Pref(PropertyKey.ProfileEndpoint, Pref.ProfileEndpoint);
    public static final Pref EncryptedClientSecretPref = new Pref(PropertyKey.EncryptedClientSecret, Pref.EncryptedClientSecret);
    public static final Pref ScopePref = new Pref(PropertyKey.Scope, Pref.Scope);
    public static final Pref ResponseTypePref = new Pref(PropertyKey.ResponseType, Pref.ResponseType);
    public static final Pref OIDCLogoPref = new Pref(PropertyKey.OIDCLogo, Pref.OIDCLogo);
    public static final Pref GroupIDPref = new Pref(PropertyKey.GroupID, Pref.GroupID);
    public static final Pref UserIDPref = new Pref(PropertyKey.UserID, Pref.UserID);
    public static final Pref EmailPref = new Pref(PropertyKey.Email, Pref.Email);
    public static final Pref UseTopCallsLogPref = new Pref(PropertyKey.UseTopCallsLog, Pref.UseTopCallsLog);
    public static final Pref UseClientStatsLogPref = new Pref(PropertyKey.UseClientStatsLog, Pref.UseClientStatsLog);
    public static final Pref FullyQualifiedHostPref = new Pref(PropertyKey.FullyQualifiedHost, Pref.FullyQualifiedHost);
    public static final Pref OIDCEnabledPref = new Pref(PropertyKey.OIDCEnabled, Pref.OIDCEnabled);
    public static final Pref AdminLocalAuthPref = new Pref(PropertyKey.AdminLocalAuth, Pref.AdminLocalAuth);
    public static final Pref RequireSecureDBPref = new Pref(PropertyKey.RequireSecureDB, Pref.RequireSecureDB);
    public static final Pref OAuthIDNamePref = new Pref(PropertyKey.OAuthIDName, Pref.OAuthIDName);
    public static final Pref CollectFeatureInfoPref = new Pref(PropertyKey.CollectFeatureInfo, Pref.CollectFeatureInfo);
    public static final Pref ExternalBackupTimerEnabledPref = new Pref(PropertyKey.ExternalBackupTimerEnabled, Pref.ExternalBackupTimerEnabled);
    public static final Pref ExternalBackupTimerIntervalPref = new Pref(PropertyKey.ExternalBackupTimerInterval, Pref.ExternalBackupTimerInterval);
    public static final Pref ExternalBackupRetryTimerIntervalPref = new Pref(PropertyKey.ExternalBackupRetryTimerInterval, Pref.ExternalBackupRetryTimerInterval);
    public static final Pref ExternalBackupPauseTimeoutSecPref = new Pref(PropertyKey.ExternalBackupPauseTimeoutSec, Pref.ExternalBackupPauseTimeoutSec);
    public static final Pref ExternalBackupCopyTimeoutSecPref = new Pref(PropertyKey.ExternalBackupCopyTimeoutSec, Pref.ExternalBackupCopyTimeoutSec);
    public static final Pref ExternalBackupCMDPref = new Pref(PropertyKey.ExternalBackupCMD, Pref.ExternalBackupCMD);
    /**
     * The key uses the full OAuthUserCode, while getPrefName returns "UserCode", matching the
     * string constant above.
     */
    public static final Pref OAuthUserCodePref = new Pref(PropertyKey.OAuthUserCode, Pref.OAuthUserCode);
    public static final Pref DenyGuestAndAutoLoginPref = new Pref(PropertyKey.DenyGuestAndAutoLogin, Pref.DenyGuestAndAutoLogin);
    public static final Pref RequireEARPref = new Pref(PropertyKey.RequireEAR, Pref.RequireEAR);
    public static final Pref ProviderIDPref = new Pref(PropertyKey.ProviderID, Pref.ProviderID);
    public static final Pref WPERedirectPref = new Pref(PropertyKey.WPERedirect, Pref.WPERedirect);
    public static final Pref MaxWebDsPref = new Pref(PropertyKey.MaxWebDs, Pref.MaxWebDs);
    public static final Pref ProviderEnabledPref = new Pref(PropertyKey.ProviderEnabled, Pref.ProviderEnabled);
    public static final Pref AuthTypePref = new Pref(PropertyKey.AuthType, Pref.AuthType);
    public static final Pref AllowChangeUploadDBFolderPref = new Pref(PropertyKey.AllowChangeUploadDBFolder, Pref.AllowChangeUploadDBFolder);
    public static final Pref AutoOpenForUploadPref = new Pref(PropertyKey.AutoOpenForUpload, Pref.AutoOpenForUpload);
    public static final Pref AcceptEARPasswordPref = new Pref(PropertyKey.AcceptEARPassword, Pref.AcceptEARPassword);
    /**
     * This is the last instance. Any new preference needs both a string constant above and a
     * matching instance here built from a PropertyKey, or it cannot be obtained as a Pref, since
     * the constructor is private.
     */
    public static final Pref HSTSEnablePref = new Pref(PropertyKey.HSTSEnable, Pref.HSTSEnable);


    /**
     * Validity depends only on the key, compared by identity against PropertyNotFound, and never
     * on the name or bundle. Among the instances declared here, InvalidPref is the only one that
     * returns false.
     */
    public boolean IsValidPrefKey() { return (mPrefId != PropertyKey.PropertyNotFound); }
    /**
     * This is the same integer that hashCode returns, taken from the key's getValue.
     */
    public int getPrefId() { return mPrefId.getValue(); }
    /**
     * This returns the stored key object itself, the same reference that IsValidPrefKey and equals
     * compare by identity.
     */
    public PropertyKey getPropertyKey() { return this.mPrefId; }
    public String getPrefName() { return mPrefName; }
    /**
     * This returns the stored bundle directly, not a copy, so changes made to the returned object
     * are seen by every holder of this shared instance.
     */
    public PropertyBundle getBundle() { return mPrefDefault; }
    /**
     * This returns exactly the same object as getBundle. The two getters differ only in name, so
     * an update made through either one is visible through the other.
     */
    public PropertyBundle getBundleForUpdate() { return mPrefDefault; }
    /**
     * The type is read from whatever bundle is currently stored. After setBundle it reflects the
     * new bundle; before any call it reflects the empty bundle built in the constructor. If
     * setBundle was given null, this throws NullPointerException.
     */
    public PropertyType getValueType() { return mPrefDefault.getType(); }
    /**
     * This replaces the reference outright, with no copy and no null check. Because the instances
     * are shared statics, the new bundle becomes the value for all callers, and bundle identity is
     * ignored by equals and hashCode.
     */
    public void setBundle(PropertyBundle bundle) { mPrefDefault = bundle; }

    /**
     * Being private, this can only be called from inside the class, so the fields above are the
     * only instances that exist. Each one gets its own fresh bundle, so no two preferences share a
     * bundle unless setBundle later gives them the same one.
     */
    private Pref(PropertyKey id, String name)
    {
        mPrefId = id;
        mPrefName = name;
        mPrefDefault = new PropertyBundle();
    }
	
    /**
     * This hashes by the key's integer alone. That stays consistent with equals, because equal
     * objects must share the same key and so the same value. Two objects with the same key but
     * different names would hash alike but compare unequal, which hash-based collections tolerate.
     */
    @Override
    public int hashCode() { return mPrefId.getValue(); }
    /**
     * Two Pref objects are equal when they hold the identical key object and equal names. The
     * bundle is not compared, so replacing a bundle never changes equality.
     */
    @Override
    public boolean equals(Object obj)
    {
        // This returns false for null and for any non-Pref argument, because instanceof is false
        // for null.
        if (obj instanceof Pref)
        {
            Pref that = (Pref) obj;
            // The keys are compared with != on the references, so equality relies on each key
            // being a single shared object, as the PropertyKey constants used in this file are.
            if (this.mPrefId != that.mPrefId)
                return false;
            // The name comparison is the second filter, applied only after the keys match. For the
            // instances here, the name is always a non-null string constant, so calling equals on
            // it cannot throw.
            if (!this.mPrefName.equals(that.mPrefName))
                return false;
            return true;
        }
        return false;
    }
	
	/**
	 * The key is fixed at construction, since no setter exists, and it drives validity, the
	 * numeric id, hashing and equality.
	 */
	private PropertyKey mPrefId;
    /**
     * This is the external name, also set only at construction. It is the second half of equality,
     * alongside the key.
     */
    private String mPrefName;
    /**
     * This is the preference's value holder. It starts as an empty bundle from the constructor and
     * is the only field that changes afterwards, through setBundle or by mutating the object that
     * getBundle returns.
     */
    private PropertyBundle mPrefDefault;
	
}
