/*
 * Lists preference keys, each with a fixed integer code that getValue returns. The codes run from
 * 0 to 144 with no gaps, in the order the constants are declared. So each constant's code equals
 * its ordinal, from PropertyNotFound at 0 to TotalPrefs at 144.
 */
package com.zendalix.fmslib.preferences;

// key values
public enum PropertyKey
{
	/**
	 * Holds code 0. It must stay first for the codes to keep matching the ordinals.
	 */
	PropertyNotFound			(0),

	MaxGuests					(1),
	/**
	 * Spelled differently from the "DisconnectIdleClients" name in PreferencesNameMap, so a string
	 * match between these constants and those preference names fails for this key.
	 */
	DisconnectIdleGuests		(2),
	MaxIdleTime					(3),
				
	MaxFiles					(4),
 	
	CacheSize					(5),
	
	UseCacheFlush				(6),
	FlushTimeInterval			(7),
	
	AllowInstallPlugin			(8),
	
	DatabaseRootPath			(9),
	SystemDatabasePath			(10),
	
	FMServerUser				(11),
	FMServerGroup				(12),
	
	/**
	 * Likewise differs from the "UseCustomHostName" preference name in PreferencesNameMap.
	 */
	UseCustomServerName			(13),
	CustomServerName			(14),
	
	UseCustomExtensions			(15),
	CustomExtensions			(16),
	
	EventLogPath				(17),
	MaxLogSize					(18),
	UseStatsLog					(19),
	StatsTimeInterval			(20),
	StatsLogPath				(21),

	UseDirectoryServices		(22),
	DSServerName				(23),
	DSAccount					(24),
	DSPassword					(25),
	DSDomain					(26),
	DSLDAPServerPort			(27),
	DSDistinguishedName			(28),
	DSOwner						(29),
	DSLocation					(30),
	DSPhone						(31),
	DSEmail						(32),
	
	DefaultSearchDepth			(33),
				
	Version						(34),
				
	UsePlugins					(35),

	PartitionSolutions			(36),

	// backup databases
	// the backup path
	BackupPath					(37),

	// use windows authentication for directory service login
	DSUseWindowsAuth			(38),

	OpenDatabasesOnStart		(39),
	
	UseSecureConnection			(40),

	UseSchedules				(41),

	// requires login for DS access
	DSRequireLogon				(42),

	// database Root settings
	// Use additional database folder
	UseAdditionalDatabaseRootFolder (43),

	
	ServerLicenseCode			(44),
	RequireWinAuth				(45),
	
	ClientAuthMethod			(46),
	 
	/**
	 * PreferencesNameMap gives this same preference name to all seven admin.* keys that
	 * AdminPrefsHelper handles through its string accessors.
	 */
	AdminAuth					(47),
	AdminAuxPort				(48),

	MaxCWPs						(49),
	MaxIWPs						(50),
	UseFileThread				(51),

	// system locale
	SystemLocale				(52),

	// notification configuration
	EmailNotification			(53),
	EventDataNotification		(54),
	

	UseAccessLog				(55),
	
	IncludeAdminContact			(56),
	DSUseSSLConnection			(57),
	
	DatabaseRootPath2			(58),
	UseAdditionalDatabaseRootFolder2 (59),
	

	MinSecsBetweenFreeSpaceChecks	(60),
	MaxSecsBetweenFreeSpaceChecks	(61),
	FreeSpaceForMinCheckMB		(62),
	MinDiskSpaceForWritesMB		(63),
	MinTempFileVolumeSpaceMB	(64),
	LastCrashLog				(65),
	LastCrashLogTime			(66),
	
	IncrementalBackupEnabled	(67),
	IncrementalBackupPath		(68),
	IncrementalBackupInterval	(69),
	
	DataPort					(70),
	UseHTTPSStreaming			(71),

	FMHWebService				(72),

	// Script steps permissions
	AllowPerformScriptOnServer	(73),

	DatabaseRootPath_RC			(74),
	UseDatabaseRootFolder_RC	(75),
	BackupDatabaseRootFolder_RC (76),
	DatabaseRootPath2_RC		(77),
	UseDatabaseRootFolder2_RC	(78),
	BackupDatabaseRootFolder2_RC(79),

	ContactName					(80),
	ContactLocation				(81),
	ContactPhone				(82),
	ContactEmail				(83),
	EmailSenderAddress			(84),
	EmailReplyAddress			(85),
	EmailRecipients				(86),
	SMTPServerAddress			(87),
	SMTPServerPort				(88),
	SMTPAccount					(89),
	SMTPAuthType				(90),
	SMTPSecurity				(91),
	LicenseWarnPercentage		(92),
	LicenseWarnMinutes			(93),
	
	MiscNotification			(94),
	
	CertificateType				(95),
	
	StandbyMode					(96),
	SyncServers					(97),
	ClientFacingServerHostname  (98),
	SyncPort					(99),
	SyncProxyHost				(100),
	SyncProxyPort				(101),
	SyncVerifyCertifcate		(102),
	UploadAcceptEncrypted		(103),
	UploadAcceptUnencrypted		(104),
	
	// OIDC
	Provider					(105),
	ClientID					(106),
	ClientSecret				(107),
	AuthCodeEndpoint			(108),
	TokenEndpoint				(109),
	ProfileEndpoint				(110),
	EncryptedClientSecret		(111),
	Scope						(112),
	ResponseType				(113),
	OIDCLogo					(114),
	
	GroupID						(115),
	UserID						(116),
	Email						(117),
	
	UseTopCallsLog				(118),
	UseClientStatsLog			(119),
	
	FullyQualifiedHost			(120),
	OIDCEnabled					(121),
	
	AdminLocalAuth				(122),
	
	RequireSecureDB				(123),
	OAuthIDName					(124),
	
	CollectFeatureInfo			(125),
	
	// External Backup
	ExternalBackupTimerEnabled	(126),
	ExternalBackupTimerInterval	(127),
	ExternalBackupRetryTimerInterval (128),
	ExternalBackupPauseTimeoutSec (129),
	ExternalBackupCopyTimeoutSec (130),
	ExternalBackupCMD			(131),
	
	OAuthUserCode				(132),
	
	DenyGuestAndAutoLogin		(133),
	RequireEAR					(134),
	
	ProviderID					(135),
	WPERedirect					(136),
	MaxWebDs					(137),
	
	ProviderEnabled				(138),
	/**
	 * This enum constant is separate from the com.zendalix.fmslib.datatype.AuthType type that
	 * AdminPrefsHelper imports.
	 */
	AuthType					(139),
	
	AllowChangeUploadDBFolder	(140),
	AutoOpenForUpload			(141),
	
	AcceptEARPassword			(142),
	
	HSTSEnable					(143),
	
	/**
	 * One more than the highest code of any other constant, so it can size an array indexed by
	 * getValue. A new key placed before it means renumbering this constant to keep that true.
	 */
	TotalPrefs					(144);

	
	/**
	 * Set once by the constructor and never changed afterwards.
	 */
	private int value;
	
	private PropertyKey(int v) 
	{
		this.value = v;
	}
	
	/**
	 * Returns the explicit code rather than ordinal(). The two match now, but inserting a constant
	 * mid-list without renumbering the ones after it would make them differ.
	 */
	public int getValue()
	{
		return value;
	}
}
