/*
 * Builds one shared registry of preference descriptors. On first use it hands each listed Pref
 * constant a PropertyBundle through setBundle, then indexes those Prefs by the integer each
 * reports from getPrefId(). Callers reach the registry through instance() and resolve a Pref by ID
 * or by name, or take a list of all of them; both lookups fall back to Pref.InvalidPref instead of
 * null. The bundles go to the Pref objects themselves rather than being kept here, so any code
 * holding a Pref reaches the same bundle. Four fixed context labels are also served from here.
 */
package com.zendalix.fmslib.preferences;

import com.zendalix.fmslib.datatype.PropertyBundle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * After construction the class holds no state except the ID map, and every public method only
 * reads it, so repeated lookups give the same answers.
 */
public class PrefKeys {
	/**
	 * Fixed labels returned unchanged by the four context getters at the end of the class; being
	 * static finals, they are the same for every caller.
	 */
	private static final String sPrefsContext = "Preferences";
	private static final String sSchedulesContext = "Schedules";
	private static final String sPluginsContext = "Plug-ins";
	private static final String sWCContext = "WebCompanion";
		
	/**
	 * Null until the first call to instance(), which creates the registry and stores it here;
	 * every later call returns this same object.
	 */
	private static PrefKeys sInstance;
	/**
	 * Keyed by the value each Pref reports from getPrefId(). It is filled only by initMap() during
	 * construction and only read afterwards, so its contents do not change once the registry
	 * exists.
	 */
	private HashMap<Integer, Pref> mIdToPrefs;
	
	// setup default valid range, default value parameters here
	private PrefKeys() {
		// Boolean bundles take the form (false, true, X): the first two arguments are the two
		// allowed values and the third picks the starting one. InvalidPref starts at false, while
		// some later settings, such as OpenDatabasesOnStartPref and UseSchedulesPref, start at
		// true.
		Pref.InvalidPref.setBundle(new PropertyBundle(false, false, false));
		// Numeric bundles with three arguments give a lower bound, an upper bound and a starting
		// value; here 250 lies inside 0..1000. In each three-argument numeric call below, the
		// third value falls within the first two, sometimes exactly on an edge.
		Pref.MaxGuestsPref.setBundle(new PropertyBundle(0, 1000, 250));
		Pref.DisconnectIdleGuestsPref.setBundle(new PropertyBundle(false, true, false));
		// Worked numbers: the allowed span runs from 600 up to 86400, and the start of 43200 is
		// exactly half of the upper bound.
		Pref.MaxIdleTimePref.setBundle(new PropertyBundle(600, 86400, 43200));
		Pref.MaxFilesPref.setBundle(new PropertyBundle(1, 125, 50));
		Pref.CacheSizePref.setBundle(new PropertyBundle(4, 128, 64));
		Pref.UseCacheFlushPref.setBundle(new PropertyBundle(false, true, false));
		// This start sits on the lower edge: the range is 1..120 and the starting value is 1, so
		// the value cannot be lowered from its default.
		Pref.FlushTimeIntervalPref.setBundle(new PropertyBundle(1, 120, 1));
		Pref.AllowInstallPluginPref.setBundle(new PropertyBundle(false, true, false));
		// Two-argument bundles pass only a pair of bounds and no third value, so whatever
		// PropertyBundle does without a start applies to them. Most of them here use 0 and 255; a
		// few begin their lower bound at 1 instead.
		Pref.DatabaseRootPathPref.setBundle(new PropertyBundle(0, 255));
		Pref.SystemDatabasePathPref.setBundle(new PropertyBundle(0, 255));
		// Here the lower bound is 1 rather than 0, and the upper bound is 8, a much tighter pair
		// than the 0..255 used by most two-argument bundles.
		Pref.FMServerUserPref.setBundle(new PropertyBundle(1, 8));
		Pref.FMServerGroupPref.setBundle(new PropertyBundle(1, 8));
		Pref.UseCustomServerNamePref.setBundle(new PropertyBundle(false, true, false));
		Pref.CustomServerNamePref.setBundle(new PropertyBundle(0, 63));
		Pref.UseCustomExtensionsPref.setBundle(new PropertyBundle(false, true, false));
		Pref.CustomExtensionsPref.setBundle(new PropertyBundle(0, 16));
		Pref.EventLogPathPref.setBundle(new PropertyBundle(0, 255));
		Pref.MaxLogSizePref.setBundle(new PropertyBundle(0, 255));
		Pref.UseStatsLogPref.setBundle(new PropertyBundle(false, true, false));
		Pref.StatsTimeIntervalPref.setBundle(new PropertyBundle(1, 300, 15));
		Pref.StatsLogPathPref.setBundle(new PropertyBundle(0, 255));
		Pref.UseDirectoryServicesPref.setBundle(new PropertyBundle(false, true, false));
		Pref.DSServerNamePref.setBundle(new PropertyBundle(0, 255));
		Pref.DSAccountPref.setBundle(new PropertyBundle(0, 255));
		Pref.DSPasswordPref.setBundle(new PropertyBundle(0, 255));
		Pref.DSDomainPref.setBundle(new PropertyBundle(0, 255));
		// Several settings share the bound pair 1..65535 and differ only in their start: 389 here,
		// 50003 for AdminAuxPortPref, 5003 for DataPortPref, 25 for SMTPServerPortPref and 443 for
		// SyncPortPref.
		Pref.DSLDAPServerPortPref.setBundle(new PropertyBundle(1, 65535, 389));
		Pref.DSDistinguishedNamePref.setBundle(new PropertyBundle(0, 255));
		Pref.DSOwnerPref.setBundle(new PropertyBundle(0, 255));
		Pref.DSLocationPref.setBundle(new PropertyBundle(0, 255));
		Pref.DSPhonePref.setBundle(new PropertyBundle(0, 255));
		Pref.DSEmailPref.setBundle(new PropertyBundle(0, 255));
		Pref.DefaultSearchDepthPref.setBundle(new PropertyBundle(0, 50, 2));
		Pref.VersionPref.setBundle(new PropertyBundle(1, 50, 10));
		Pref.UsePluginsPref.setBundle(new PropertyBundle(false, true, false));
		Pref.PartitionSolutionsPref.setBundle(new PropertyBundle(false, true, false));
		Pref.BackupPref.setBundle(new PropertyBundle(0, 255));
		Pref.DSUseWindowsAuthPref.setBundle(new PropertyBundle(false, true, false));
		Pref.OpenDatabasesOnStartPref.setBundle(new PropertyBundle(false, true, true));
		Pref.UseSecureConnectionPref.setBundle(new PropertyBundle(false, true, false));
		Pref.UseSchedulesPref.setBundle(new PropertyBundle(false, true, true));
		Pref.DSRequireLogonPref.setBundle(new PropertyBundle(false, true, false));
		Pref.UseAdditionalDatabaseRootFolderPref.setBundle(new PropertyBundle(false, true, false));
		Pref.ServerLicenseCodePref.setBundle(new PropertyBundle(0, 255));
		Pref.RequireWinAuthPref.setBundle(new PropertyBundle(false, true, false));
		// A three-value choice: the range 1..3 with a start of 1, so the starting value is the
		// lowest allowed choice.
		Pref.ClientAuthMethodPref.setBundle(new PropertyBundle(1, 3, 1));
		Pref.AdminAuthPref.setBundle(new PropertyBundle(1, 1024));
		Pref.AdminAuxPortPref.setBundle(new PropertyBundle(1, 65535, 50003));
		Pref.MaxCWPsPref.setBundle(new PropertyBundle(0, 1000, 200));
		Pref.MaxIWPsPref.setBundle(new PropertyBundle(0, 1000, 100));
		Pref.UseFileThreadPref.setBundle(new PropertyBundle(false, true, true));
		Pref.SystemLocalePref.setBundle(new PropertyBundle(0, 255));
		Pref.EmailNotificationPref.setBundle(new PropertyBundle(0, 2, 0));
		Pref.EventDataNotificationPref.setBundle(new PropertyBundle(0, 2, 0));
		Pref.UseAccessLogPref.setBundle(new PropertyBundle(false, true, false));
		Pref.IncludeAdminContactPref.setBundle(new PropertyBundle(false, true, false));
		Pref.DSUseSSLConnectionPref.setBundle(new PropertyBundle(false, true, false));
		Pref.DatabaseRootPath2Pref.setBundle(new PropertyBundle(0, 255));
		Pref.UseAdditionalDatabaseRootFolder2Pref.setBundle(new PropertyBundle(false, true, false));
		// The minimum setting may range over 1..60 and the maximum setting over 15..900, which
		// overlap on 15..60. Each bundle limits only its own setting, so neither range refers to
		// the other.
		Pref.MinSecsBetweenFreeSpaceChecksPref.setBundle(new PropertyBundle(1, 60, 15));
		// This start sits on the upper edge: the range is 15..900 and the starting value is 900.
		Pref.MaxSecsBetweenFreeSpaceChecksPref.setBundle(new PropertyBundle(15, 900, 900));
		// Worked numbers: the range is 512..2048 and the start of 1024 is exactly twice the lower
		// bound and half the upper bound.
		Pref.FreeSpaceForMinCheckMBPref.setBundle(new PropertyBundle(512, 2048, 1024));
		Pref.MinDiskSpaceForWritesMBPref.setBundle(new PropertyBundle(10, 40, 20));
		Pref.MinTempFileVolumeSpaceMBPref.setBundle(new PropertyBundle(125, 500, 250));
		Pref.LastCrashLogPref.setBundle(new PropertyBundle(false, true, false));
		Pref.LastCrashLogTimePref.setBundle(new PropertyBundle(false, true, false));
		Pref.IncrementalBackupEnabledPref.setBundle(new PropertyBundle(false, true, false));
		Pref.IncrementalBackupPathPref.setBundle(new PropertyBundle(0, 255));
		Pref.IncrementalBackupIntervalPref.setBundle(new PropertyBundle(1, 99, 55));
		Pref.DataPortPref.setBundle(new PropertyBundle(1, 65535, 5003));
		Pref.UseHTTPSStreamingPref.setBundle(new PropertyBundle(false, true, true));
		Pref.FMHWebServicePref.setBundle(new PropertyBundle(0, 255));
		Pref.AllowPerformScriptOnServerPref.setBundle(new PropertyBundle(0, 500, 25));
		Pref.DatabaseRootPath1_RCPref.setBundle(new PropertyBundle(0, 255));
		Pref.UseDatabaseRootFolder1_RCPref.setBundle(new PropertyBundle(false, true, false));
		Pref.BackupDatabaseRootFolder1_RCPref.setBundle(new PropertyBundle(false, true, false));
		Pref.DatabaseRootPath2_RCPref.setBundle(new PropertyBundle(0, 255));
		Pref.UseDatabaseRootFolder2_RCPref.setBundle(new PropertyBundle(false, true, false));
		Pref.BackupDatabaseRootFolder2_RCPref.setBundle(new PropertyBundle(false, true, false));
		Pref.ContactNamePref.setBundle(new PropertyBundle(1, 255));
		Pref.ContactLocationPref.setBundle(new PropertyBundle(1, 255));
		Pref.ContactPhonePref.setBundle(new PropertyBundle(1, 255));
		Pref.ContactEmailPref.setBundle(new PropertyBundle(1, 255));
		Pref.EmailSenderAddressPref.setBundle(new PropertyBundle(1, 255));
		Pref.EmailReplyAddressPref.setBundle(new PropertyBundle(1, 255));
		Pref.EmailRecipientsPref.setBundle(new PropertyBundle(1, 1024));
		Pref.SMTPServerAddressPref.setBundle(new PropertyBundle(1, 255));
		Pref.SMTPServerPortPref.setBundle(new PropertyBundle(1, 65535, 25));
		Pref.SMTPAccountPref.setBundle(new PropertyBundle(1, 1024));
		Pref.SMTPAuthTypePref.setBundle(new PropertyBundle(0, 5, 0));
		Pref.SMTPSecurityPref.setBundle(new PropertyBundle(0, 4, 0));
		// The full range 0..100 with a start of 0, so the setting begins at its lowest allowed
		// value.
		Pref.LicenseWarnPercentagePref.setBundle(new PropertyBundle(0, 100, 0));
		Pref.LicenseWarnMinutesPref.setBundle(new PropertyBundle(0, 10080, 60));
		Pref.MiscNotificationPref.setBundle(new PropertyBundle(0, 65535));
		Pref.CertificateTypePref.setBundle(new PropertyBundle(0, 7, 0));
		Pref.StandbyModePref.setBundle(new PropertyBundle(0, 3, 1));
		Pref.SyncServersPref.setBundle(new PropertyBundle(0, 1024));
		Pref.ClientFacingServerHostnamePref.setBundle(new PropertyBundle(1, 1024));
		Pref.SyncPortPref.setBundle(new PropertyBundle(1, 65535, 443));
		Pref.SyncProxyHostPref.setBundle(new PropertyBundle(1, 1024));
		// Unlike the other bundles with an upper bound of 65535, this one admits 0 as its lower
		// bound and starts there.
		Pref.SyncProxyPortPref.setBundle(new PropertyBundle(0, 65535, 0));
		Pref.SyncVerifyCertifcatePref.setBundle(new PropertyBundle(false, true, true));
		Pref.UploadAcceptEncryptedPref.setBundle(new PropertyBundle(false, true, true));
		Pref.UploadAcceptUnencryptedPref.setBundle(new PropertyBundle(false, true, true));
		Pref.ProviderPref.setBundle(new PropertyBundle(0, 255));
		Pref.ClientIDPref.setBundle(new PropertyBundle(0, 255));
		Pref.ClientSecretPref.setBundle(new PropertyBundle(0, 255));
		Pref.AuthCodeEndpointPref.setBundle(new PropertyBundle(0, 255));
		Pref.TokenEndpointPref.setBundle(new PropertyBundle(0, 255));
		Pref.ProfileEndpointPref.setBundle(new PropertyBundle(0, 255));
		Pref.EncryptedClientSecretPref.setBundle(new PropertyBundle(0, 255));
		Pref.ScopePref.setBundle(new PropertyBundle(0, 255));
		Pref.ResponseTypePref.setBundle(new PropertyBundle(0, 255));
		Pref.OIDCLogoPref.setBundle(new PropertyBundle(0, 255));
		Pref.GroupIDPref.setBundle(new PropertyBundle(0, 255));
		Pref.UserIDPref.setBundle(new PropertyBundle(0, 255));
		Pref.EmailPref.setBundle(new PropertyBundle(0, 255));
		Pref.UseTopCallsLogPref.setBundle(new PropertyBundle(false, true, false));
		Pref.UseClientStatsLogPref.setBundle(new PropertyBundle(false, true, false));
		Pref.FullyQualifiedHostPref.setBundle(new PropertyBundle(1, 255));
		Pref.OIDCEnabledPref.setBundle(new PropertyBundle(0, 255));
		Pref.AdminLocalAuthPref.setBundle(new PropertyBundle(false, true, true));
		Pref.RequireSecureDBPref.setBundle(new PropertyBundle(false, true, true));
		Pref.OAuthIDNamePref.setBundle(new PropertyBundle(0, 255));
		Pref.CollectFeatureInfoPref.setBundle(new PropertyBundle(false, true, true));
		Pref.ExternalBackupTimerEnabledPref.setBundle(new PropertyBundle(false, true, false));
		// The widest span among these numeric settings: 1..7200, starting at 20.
		Pref.ExternalBackupTimerIntervalPref.setBundle(new PropertyBundle(1, 7200, 20));
		Pref.ExternalBackupRetryTimerIntervalPref.setBundle(new PropertyBundle(1, 99, 5));
		Pref.ExternalBackupPauseTimeoutSecPref.setBundle(new PropertyBundle(1, 300, 15));
		Pref.ExternalBackupCopyTimeoutSecPref.setBundle(new PropertyBundle(1, 600, 5));
		Pref.ExternalBackupCMDPref.setBundle(new PropertyBundle(0, 255));
		Pref.OAuthUserCodePref.setBundle(new PropertyBundle(0, 255));
		Pref.DenyGuestAndAutoLoginPref.setBundle(new PropertyBundle(false, true, false));
		Pref.RequireEARPref.setBundle(new PropertyBundle(false, true, false));
		Pref.ProviderIDPref.setBundle(new PropertyBundle(0, 255));
		Pref.WPERedirectPref.setBundle(new PropertyBundle(false, true, true));
		Pref.MaxWebDsPref.setBundle(new PropertyBundle(0, 100, 50));
		Pref.ProviderEnabledPref.setBundle(new PropertyBundle(0, 255));
		Pref.AuthTypePref.setBundle(new PropertyBundle(0, 100));
		Pref.AllowChangeUploadDBFolderPref.setBundle(new PropertyBundle(false, true, true));
		Pref.AutoOpenForUploadPref.setBundle(new PropertyBundle(false, true, false));
		Pref.AcceptEARPasswordPref.setBundle(new PropertyBundle(false, true, false));
		// Keep this list and the one in initMap in step. A Pref given a bundle here but left out
		// of initMap cannot be found by either getPref overload or by getAllPrefs.
		Pref.HSTSEnablePref.setBundle(new PropertyBundle(false, true, false));
		
		// initMap() must run after this allocation, because it calls put on this field and would
		// fail on a null map.
		mIdToPrefs = new HashMap<Integer, Pref>();
		
		initMap();
	}
	
	// Create map between pref integer ID and Pref object
	private void initMap() {
		// InvalidPref is registered too, so a lookup by its own ID or name returns it like any
		// other entry. Since it is also the fallback for a failed lookup, a caller cannot tell a
		// hit on it from a miss.
		mIdToPrefs.put(Pref.InvalidPref.getPrefId(), Pref.InvalidPref);
		// HashMap.put replaces any earlier value stored under the same key. If two Prefs reported
		// the same ID, only the one put later would remain, and the earlier one would vanish from
		// both lookups and from getAllPrefs.
		mIdToPrefs.put(Pref.MaxGuestsPref.getPrefId(), Pref.MaxGuestsPref);
		mIdToPrefs.put(Pref.DisconnectIdleGuestsPref.getPrefId(), Pref.DisconnectIdleGuestsPref);
		mIdToPrefs.put(Pref.MaxIdleTimePref.getPrefId(), Pref.MaxIdleTimePref);
		mIdToPrefs.put(Pref.MaxFilesPref.getPrefId(), Pref.MaxFilesPref);
		mIdToPrefs.put(Pref.CacheSizePref.getPrefId(), Pref.CacheSizePref);
		mIdToPrefs.put(Pref.UseCacheFlushPref.getPrefId(), Pref.UseCacheFlushPref);
		mIdToPrefs.put(Pref.FlushTimeIntervalPref.getPrefId(), Pref.FlushTimeIntervalPref);
		mIdToPrefs.put(Pref.AllowInstallPluginPref.getPrefId(), Pref.AllowInstallPluginPref);
		mIdToPrefs.put(Pref.DatabaseRootPathPref.getPrefId(), Pref.DatabaseRootPathPref);
		mIdToPrefs.put(Pref.SystemDatabasePathPref.getPrefId(), Pref.SystemDatabasePathPref);
		mIdToPrefs.put(Pref.FMServerUserPref.getPrefId(), Pref.FMServerUserPref);
		mIdToPrefs.put(Pref.FMServerGroupPref.getPrefId(), Pref.FMServerGroupPref);
		mIdToPrefs.put(Pref.UseCustomServerNamePref.getPrefId(), Pref.UseCustomServerNamePref);
		mIdToPrefs.put(Pref.CustomServerNamePref.getPrefId(), Pref.CustomServerNamePref);
		mIdToPrefs.put(Pref.UseCustomExtensionsPref.getPrefId(), Pref.UseCustomExtensionsPref);
		mIdToPrefs.put(Pref.CustomExtensionsPref.getPrefId(), Pref.CustomExtensionsPref);
		mIdToPrefs.put(Pref.EventLogPathPref.getPrefId(), Pref.EventLogPathPref);
		mIdToPrefs.put(Pref.MaxLogSizePref.getPrefId(), Pref.MaxLogSizePref);
		mIdToPrefs.put(Pref.UseStatsLogPref.getPrefId(), Pref.UseStatsLogPref);
		mIdToPrefs.put(Pref.StatsTimeIntervalPref.getPrefId(), Pref.StatsTimeIntervalPref);
		mIdToPrefs.put(Pref.StatsLogPathPref.getPrefId(), Pref.StatsLogPathPref);
		mIdToPrefs.put(Pref.UseDirectoryServicesPref.getPrefId(), Pref.UseDirectoryServicesPref);
		mIdToPrefs.put(Pref.DSServerNamePref.getPrefId(), Pref.DSServerNamePref);
		mIdToPrefs.put(Pref.DSAccountPref.getPrefId(), Pref.DSAccountPref);
		mIdToPrefs.put(Pref.DSPasswordPref.getPrefId(), Pref.DSPasswordPref);
		mIdToPrefs.put(Pref.DSDomainPref.getPrefId(), Pref.DSDomainPref);
		mIdToPrefs.put(Pref.DSLDAPServerPortPref.getPrefId(), Pref.DSLDAPServerPortPref);
		mIdToPrefs.put(Pref.DSDistinguishedNamePref.getPrefId(), Pref.DSDistinguishedNamePref);
		mIdToPrefs.put(Pref.DSOwnerPref.getPrefId(), Pref.DSOwnerPref);
		mIdToPrefs.put(Pref.DSLocationPref.getPrefId(), Pref.DSLocationPref);
		mIdToPrefs.put(Pref.DSPhonePref.getPrefId(), Pref.DSPhonePref);
		mIdToPrefs.put(Pref.DSEmailPref.getPrefId(), Pref.DSEmailPref);
		mIdToPrefs.put(Pref.DefaultSearchDepthPref.getPrefId(), Pref.DefaultSearchDepthPref);
		mIdToPrefs.put(Pref.VersionPref.getPrefId(), Pref.VersionPref);
		mIdToPrefs.put(Pref.UsePluginsPref.getPrefId(), Pref.UsePluginsPref);
		mIdToPrefs.put(Pref.PartitionSolutionsPref.getPrefId(), Pref.PartitionSolutionsPref);
		mIdToPrefs.put(Pref.BackupPref.getPrefId(), Pref.BackupPref);
		mIdToPrefs.put(Pref.DSUseWindowsAuthPref.getPrefId(), Pref.DSUseWindowsAuthPref);
		mIdToPrefs.put(Pref.OpenDatabasesOnStartPref.getPrefId(), Pref.OpenDatabasesOnStartPref);
		mIdToPrefs.put(Pref.UseSecureConnectionPref.getPrefId(), Pref.UseSecureConnectionPref);
		mIdToPrefs.put(Pref.UseSchedulesPref.getPrefId(), Pref.UseSchedulesPref);
		mIdToPrefs.put(Pref.DSRequireLogonPref.getPrefId(), Pref.DSRequireLogonPref);
		mIdToPrefs.put(Pref.UseAdditionalDatabaseRootFolderPref.getPrefId(), Pref.UseAdditionalDatabaseRootFolderPref);
		mIdToPrefs.put(Pref.ServerLicenseCodePref.getPrefId(), Pref.ServerLicenseCodePref);
		mIdToPrefs.put(Pref.RequireWinAuthPref.getPrefId(), Pref.RequireWinAuthPref);
		mIdToPrefs.put(Pref.ClientAuthMethodPref.getPrefId(), Pref.ClientAuthMethodPref);
		mIdToPrefs.put(Pref.AdminAuthPref.getPrefId(), Pref.AdminAuthPref);
		mIdToPrefs.put(Pref.AdminAuxPortPref.getPrefId(), Pref.AdminAuxPortPref);
		mIdToPrefs.put(Pref.MaxCWPsPref.getPrefId(), Pref.MaxCWPsPref);
		mIdToPrefs.put(Pref.MaxIWPsPref.getPrefId(), Pref.MaxIWPsPref);
		mIdToPrefs.put(Pref.UseFileThreadPref.getPrefId(), Pref.UseFileThreadPref);
		mIdToPrefs.put(Pref.SystemLocalePref.getPrefId(), Pref.SystemLocalePref);
		mIdToPrefs.put(Pref.EmailNotificationPref.getPrefId(), Pref.EmailNotificationPref);
		mIdToPrefs.put(Pref.EventDataNotificationPref.getPrefId(), Pref.EventDataNotificationPref);
		mIdToPrefs.put(Pref.UseAccessLogPref.getPrefId(), Pref.UseAccessLogPref);
		mIdToPrefs.put(Pref.IncludeAdminContactPref.getPrefId(), Pref.IncludeAdminContactPref);
		mIdToPrefs.put(Pref.DSUseSSLConnectionPref.getPrefId(), Pref.DSUseSSLConnectionPref);
		mIdToPrefs.put(Pref.DatabaseRootPath2Pref.getPrefId(), Pref.DatabaseRootPath2Pref);
		mIdToPrefs.put(Pref.UseAdditionalDatabaseRootFolder2Pref.getPrefId(), Pref.UseAdditionalDatabaseRootFolder2Pref);
		mIdToPrefs.put(Pref.MinSecsBetweenFreeSpaceChecksPref.getPrefId(), Pref.MinSecsBetweenFreeSpaceChecksPref);
		mIdToPrefs.put(Pref.MaxSecsBetweenFreeSpaceChecksPref.getPrefId(), Pref.MaxSecsBetweenFreeSpaceChecksPref);
		mIdToPrefs.put(Pref.FreeSpaceForMinCheckMBPref.getPrefId(), Pref.FreeSpaceForMinCheckMBPref);
		mIdToPrefs.put(Pref.MinDiskSpaceForWritesMBPref.getPrefId(), Pref.MinDiskSpaceForWritesMBPref);
		mIdToPrefs.put(Pref.MinTempFileVolumeSpaceMBPref.getPrefId(), Pref.MinTempFileVolumeSpaceMBPref);
		mIdToPrefs.put(Pref.LastCrashLogPref.getPrefId(), Pref.LastCrashLogPref);
		mIdToPrefs.put(Pref.LastCrashLogTimePref.getPrefId(), Pref.LastCrashLogTimePref);
		mIdToPrefs.put(Pref.IncrementalBackupEnabledPref.getPrefId(), Pref.IncrementalBackupEnabledPref);
		mIdToPrefs.put(Pref.IncrementalBackupPathPref.getPrefId(), Pref.IncrementalBackupPathPref);
		// Like the other entries, this one is keyed by the Pref's own getPrefId() result rather
		// than a literal, so the map always agrees with whatever ID the Pref reports.
		mIdToPrefs.put(Pref.IncrementalBackupIntervalPref.getPrefId(), Pref.IncrementalBackupIntervalPref);
		mIdToPrefs.put(Pref.DataPortPref.getPrefId(), Pref.DataPortPref);
		mIdToPrefs.put(Pref.UseHTTPSStreamingPref.getPrefId(), Pref.UseHTTPSStreamingPref);
		mIdToPrefs.put(Pref.FMHWebServicePref.getPrefId(), Pref.FMHWebServicePref);
		mIdToPrefs.put(Pref.AllowPerformScriptOnServerPref.getPrefId(), Pref.AllowPerformScriptOnServerPref);
		mIdToPrefs.put(Pref.DatabaseRootPath1_RCPref.getPrefId(), Pref.DatabaseRootPath1_RCPref);
		mIdToPrefs.put(Pref.UseDatabaseRootFolder1_RCPref.getPrefId(), Pref.UseDatabaseRootFolder1_RCPref);
		mIdToPrefs.put(Pref.BackupDatabaseRootFolder1_RCPref.getPrefId(), Pref.BackupDatabaseRootFolder1_RCPref);
		mIdToPrefs.put(Pref.DatabaseRootPath2_RCPref.getPrefId(), Pref.DatabaseRootPath2_RCPref);
		mIdToPrefs.put(Pref.UseDatabaseRootFolder2_RCPref.getPrefId(), Pref.UseDatabaseRootFolder2_RCPref);
		mIdToPrefs.put(Pref.BackupDatabaseRootFolder2_RCPref.getPrefId(), Pref.BackupDatabaseRootFolder2_RCPref);
		mIdToPrefs.put(Pref.ContactNamePref.getPrefId(), Pref.ContactNamePref);
		mIdToPrefs.put(Pref.ContactLocationPref.getPrefId(), Pref.ContactLocationPref);
		mIdToPrefs.put(Pref.ContactPhonePref.getPrefId(), Pref.ContactPhonePref);
		mIdToPrefs.put(Pref.ContactEmailPref.getPrefId(), Pref.ContactEmailPref);
		mIdToPrefs.put(Pref.EmailSenderAddressPref.getPrefId(), Pref.EmailSenderAddressPref);
		mIdToPrefs.put(Pref.EmailReplyAddressPref.getPrefId(), Pref.EmailReplyAddressPref);
		mIdToPrefs.put(Pref.EmailRecipientsPref.getPrefId(), Pref.EmailRecipientsPref);
		mIdToPrefs.put(Pref.SMTPServerAddressPref.getPrefId(), Pref.SMTPServerAddressPref);
		mIdToPrefs.put(Pref.SMTPServerPortPref.getPrefId(), Pref.SMTPServerPortPref);
		mIdToPrefs.put(Pref.SMTPAccountPref.getPrefId(), Pref.SMTPAccountPref);
		mIdToPrefs.put(Pref.SMTPAuthTypePref.getPrefId(), Pref.SMTPAuthTypePref);
		mIdToPrefs.put(Pref.SMTPSecurityPref.getPrefId(), Pref.SMTPSecurityPref);
		mIdToPrefs.put(Pref.LicenseWarnPercentagePref.getPrefId(), Pref.LicenseWarnPercentagePref);
		mIdToPrefs.put(Pref.LicenseWarnMinutesPref.getPrefId(), Pref.LicenseWarnMinutesPref);
		mIdToPrefs.put(Pref.MiscNotificationPref.getPrefId(), Pref.MiscNotificationPref);
		mIdToPrefs.put(Pref.CertificateTypePref.getPrefId(), Pref.CertificateTypePref);
		mIdToPrefs.put(Pref.StandbyModePref.getPrefId(), Pref.StandbyModePref);
		mIdToPrefs.put(Pref.SyncServersPref.getPrefId(), Pref.SyncServersPref);
		mIdToPrefs.put(Pref.ClientFacingServerHostnamePref.getPrefId(), Pref.ClientFacingServerHostnamePref);
		mIdToPrefs.put(Pref.SyncPortPref.getPrefId(), Pref.SyncPortPref);
		mIdToPrefs.put(Pref.SyncProxyHostPref.getPrefId(), Pref.SyncProxyHostPref);
		mIdToPrefs.put(Pref.SyncProxyPortPref.getPrefId(), Pref.SyncProxyPortPref);
		mIdToPrefs.put(Pref.SyncVerifyCertifcatePref.getPrefId(), Pref.SyncVerifyCertifcatePref);
		mIdToPrefs.put(Pref.UploadAcceptEncryptedPref.getPrefId(), Pref.UploadAcceptEncryptedPref);
		mIdToPrefs.put(Pref.UploadAcceptUnencryptedPref.getPrefId(), Pref.UploadAcceptUnencryptedPref);
		mIdToPrefs.put(Pref.ProviderPref.getPrefId(), Pref.ProviderPref);
		mIdToPrefs.put(Pref.ClientIDPref.getPrefId(), Pref.ClientIDPref);
		mIdToPrefs.put(Pref.ClientSecretPref.getPrefId(), Pref.ClientSecretPref);
		mIdToPrefs.put(Pref.AuthCodeEndpointPref.getPrefId(), Pref.AuthCodeEndpointPref);
		mIdToPrefs.put(Pref.TokenEndpointPref.getPrefId(), Pref.TokenEndpointPref);
		mIdToPrefs.put(Pref.ProfileEndpointPref.getPrefId(), Pref.ProfileEndpointPref);
		mIdToPrefs.put(Pref.EncryptedClientSecretPref.getPrefId(), Pref.EncryptedClientSecretPref);
		mIdToPrefs.put(Pref.ScopePref.getPrefId(), Pref.ScopePref);
		mIdToPrefs.put(Pref.ResponseTypePref.getPrefId(), Pref.ResponseTypePref);
		mIdToPrefs.put(Pref.OIDCLogoPref.getPrefId(), Pref.OIDCLogoPref);
		mIdToPrefs.put(Pref.GroupIDPref.getPrefId(), Pref.GroupIDPref);
		mIdToPrefs.put(Pref.UserIDPref.getPrefId(), Pref.UserIDPref);
		mIdToPrefs.put(Pref.EmailPref.getPrefId(), Pref.EmailPref);
		mIdToPrefs.put(Pref.UseTopCallsLogPref.getPrefId(), Pref.UseTopCallsLogPref);
		mIdToPrefs.put(Pref.UseClientStatsLogPref.getPrefId(), Pref.UseClientStatsLogPref);
		mIdToPrefs.put(Pref.FullyQualifiedHostPref.getPrefId(), Pref.FullyQualifiedHostPref);
		mIdToPrefs.put(Pref.OIDCEnabledPref.getPrefId(), Pref.OIDCEnabledPref);
		mIdToPrefs.put(Pref.AdminLocalAuthPref.getPrefId(), Pref.AdminLocalAuthPref);
		mIdToPrefs.put(Pref.RequireSecureDBPref.getPrefId(), Pref.RequireSecureDBPref);
		mIdToPrefs.put(Pref.OAuthIDNamePref.getPrefId(), Pref.OAuthIDNamePref);
		mIdToPrefs.put(Pref.CollectFeatureInfoPref.getPrefId(), Pref.CollectFeatureInfoPref);
		mIdToPrefs.put(Pref.ExternalBackupTimerEnabledPref.getPrefId(), Pref.ExternalBackupTimerEnabledPref);
		mIdToPrefs.put(Pref.ExternalBackupTimerIntervalPref.getPrefId(), Pref.ExternalBackupTimerIntervalPref);
		mIdToPrefs.put(Pref.ExternalBackupRetryTimerIntervalPref.getPrefId(), Pref.ExternalBackupRetryTimerIntervalPref);
		mIdToPrefs.put(Pref.ExternalBackupPauseTimeoutSecPref.getPrefId(), Pref.ExternalBackupPauseTimeoutSecPref);
		mIdToPrefs.put(Pref.ExternalBackupCopyTimeoutSecPref.getPrefId(), Pref.ExternalBackupCopyTimeoutSecPref);
		mIdToPrefs.put(Pref.ExternalBackupCMDPref.getPrefId(), Pref.ExternalBackupCMDPref);
		mIdToPrefs.put(Pref.OAuthUserCodePref.getPrefId(), Pref.OAuthUserCodePref);
		mIdToPrefs.put(Pref.DenyGuestAndAutoLoginPref.getPrefId(), Pref.DenyGuestAndAutoLoginPref);
		mIdToPrefs.put(Pref.RequireEARPref.getPrefId(), Pref.RequireEARPref);
		mIdToPrefs.put(Pref.ProviderIDPref.getPrefId(), Pref.ProviderIDPref);
		mIdToPrefs.put(Pref.WPERedirectPref.getPrefId(), Pref.WPERedirectPref);
		mIdToPrefs.put(Pref.MaxWebDsPref.getPrefId(), Pref.MaxWebDsPref);
		mIdToPrefs.put(Pref.ProviderEnabledPref.getPrefId(), Pref.ProviderEnabledPref);
		mIdToPrefs.put(Pref.AuthTypePref.getPrefId(), Pref.AuthTypePref);
		mIdToPrefs.put(Pref.AllowChangeUploadDBFolderPref.getPrefId(), Pref.AllowChangeUploadDBFolderPref);
		mIdToPrefs.put(Pref.AutoOpenForUploadPref.getPrefId(), Pref.AutoOpenForUploadPref);
		mIdToPrefs.put(Pref.AcceptEARPasswordPref.getPrefId(), Pref.AcceptEARPasswordPref);
		// The last registration; the map now holds one entry per distinct ID reported by the Prefs
		// listed here.
		mIdToPrefs.put(Pref.HSTSEnablePref.getPrefId(), Pref.HSTSEnablePref);
	}
	
	/**
	 * Creates the registry on the first call, which is also when the bundles above are attached,
	 * and returns that same object on later calls. Until something calls this method, no Pref has
	 * received a bundle from this class.
	 */
	public static PrefKeys instance() {
		// Only a null field leads to construction. Once the field is set this branch is skipped,
		// so the setBundle calls and initMap do not repeat.
		if(sInstance == null) {
			sInstance = new PrefKeys();
		}
		
		return sInstance;
	}
	
	// Retrieve Pref based on integer ID
	public Pref getPref(int pid) {
		// The int is autoboxed to an Integer key, and HashMap.get returns null for any key never
		// put. For example, an ID that no registered Pref reports yields null at this step.
		Pref result = mIdToPrefs.get(pid);
		
		// A miss is turned into Pref.InvalidPref, so callers never receive null and must compare
		// against InvalidPref to detect an unknown ID.
		if(result != null) {
			return result;
		}
		
		return Pref.InvalidPref;
	}
	
	// Retrieve Pref based on name
	public Pref getPref(String name) {
		// Starting at InvalidPref means a name that matches nothing returns the fallback rather
		// than null, in line with the ID lookup.
		Pref result = Pref.InvalidPref;
		
		// This is a linear scan over every registered Pref, so its cost grows with the number of
		// entries, unlike the hashed ID lookup. HashMap iteration order is not defined, so if two
		// Prefs returned the same name, which one is found is not fixed.
		for(Pref pref : mIdToPrefs.values()) {
			// The test is equals on the stored name, so the match is exact. For String names it is
			// case-sensitive: a name that differs only in letter case is not found and yields
			// InvalidPref.
			if(pref.getPrefName().equals(name)) {
				result = pref;
				// Stops at the first match, so later entries with the same name are never reached.
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns a new list on each call, so adding to or removing from it leaves the registry
	 * unchanged, though the Pref objects in it are the shared ones. The order follows HashMap
	 * iteration, not the order of registration, and InvalidPref is included.
	 */
	public ArrayList<Pref> getAllPrefs() {
		return new ArrayList<Pref>(mIdToPrefs.values());
	}
	
	
	/**
	 * The context getters are instance methods that return static constants, so the result is the
	 * same on any registry object.
	 */
	public String getPrefsContext() {
		return sPrefsContext;
	}
	
	/**
	 * Returns the fixed schedules label; like the other context getters, it reads no map state.
	 */
	public String getSchedulesContext() {
		return sSchedulesContext;
	}
	
	/**
	 * Returns the fixed plug-ins label, unchanged for every call.
	 */
	public String getPluginsContext() {
		return sPluginsContext;
	}
	
	/**
	 * Returns the fixed label held in sWCContext, the last of the four context constants.
	 */
	public String getWCContext() {
		return sWCContext;
	}
}
