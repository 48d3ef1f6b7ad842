/*
 * Holds the folder settings for the database server as plain fields, each with a getter and an
 * annotated setter. These cover a default folder, a backup folder, two additional folders and two
 * additional RC folders with their enable flags (the RC folders also have a backup flag), and a
 * progressive backup folder with an enable flag and a save interval. Each setter carries a
 * @ServerProperty naming a property key and the DBS manager, which ties it to a stored preference;
 * getters carry none. No setter validates or derives anything, so values are kept exactly as
 * given, and with no constructor every field stays null, false or 0 until set.
 */
package com.zendalix.admin.data;

import com.zendalix.fal.prefs.ManagerType;
import com.zendalix.fal.prefs.ServerProperty;

/**
 * FolderSettings class contains folder setup data that will be saved into Preferences manager
 * 
 */
public class FolderSettings
{
	/**
	 * Null until setDefaultFolder runs, since the class has no constructor; the same holds for
	 * every folder path below.
	 */
	private String			defaultFolder;
	
	private String			backupFolder;

	/**
	 * The path and its enable flag are stored under separate keys, so turning the flag off leaves
	 * the path in place, and nothing here checks the path when the flag is turned on.
	 */
	private String			additionalFolder1;
	private boolean			additionalFolder1Enabled;

	/**
	 * RC folder 1 has three independent settings: path, enable flag and whether it is backed up.
	 * Setting one never touches the other two.
	 */
	private String			additionalRCFolder1;
	private boolean			additionalRCFolder1Enabled;
	private boolean			backupAdditionalRCFolder1;

	private String			additionalFolder2;
	private boolean			additionalFolder2Enabled;

	private String			additionalRCFolder2;
	private boolean			additionalRCFolder2Enabled;
	private boolean			backupAdditionalRCFolder2;

	/**
	 * The progressive backup group follows the same path-plus-flag pattern as the additional
	 * folders and adds a save interval.
	 */
	private String			progressiveBackupFolder;
	private boolean 		progressiveBackupFolderEnabled;
	/**
	 * The bounds 1 and 99 are static and are only reported through their two getters.
	 * setProgressiveBackupFolderSaveInterval stores its argument unchanged, so keeping the
	 * interval within range falls to the caller.
	 */
	private static final int		progressiveBackupFolderSaveIntervalMax = 99;
	private static final int		progressiveBackupFolderSaveIntervalMin = 1;
	/**
	 * Starts at 0, below the minimum of 1, until the preference is loaded or set.
	 */
	private int				progressiveBackupFolderSaveInterval;


	public String getDefaultFolder()
	{
		return defaultFolder;
	}


	@ServerProperty( property = "dbs.default-database-root-folder", manager = ManagerType.DBS )
	public void setDefaultFolder( String defaultFolder )
	{
		this.defaultFolder = defaultFolder;
	}


	public String getAdditionalFolder1()
	{
		return additionalFolder1;
	}


	/**
	 * Additional folder 1 maps to the unsuffixed dbs.database-root-folder key and folder 2 to the
	 * -2 key, while the default folder has its own dbs.default-database-root-folder key.
	 */
	@ServerProperty( property = "dbs.database-root-folder", manager = ManagerType.DBS )
	public void setAdditionalFolder1( String additionalFolder1 )
	{
		this.additionalFolder1 = additionalFolder1;
	}


	public String getAdditionalFolder2()
	{
		return additionalFolder2;
	}


	@ServerProperty( property = "dbs.database-root-folder-2", manager = ManagerType.DBS )
	public void setAdditionalFolder2( String additionalFolder2 )
	{
		this.additionalFolder2 = additionalFolder2;
	}


	public String getBackupFolder()
	{
		return backupFolder;
	}


	@ServerProperty( property = "dbs.backup-folder", manager = ManagerType.DBS )
	public void setBackupFolder( String backup )
	{
		this.backupFolder = backup;
	}

	
	public String getProgressiveBackupFolder()
	{
		return progressiveBackupFolder;
	}


	@ServerProperty( property = "dbs.inc-backup-folder", manager = ManagerType.DBS )
	public void setProgressiveBackupFolder( String incrementBackup )
	{
		this.progressiveBackupFolder = incrementBackup;
	}


	public boolean isAdditionalFolder1Enabled()
	{
		return additionalFolder1Enabled;
	}


	/**
	 * Boolean flags declare type = Boolean.class in the annotation; the path setters leave type
	 * out.
	 */
	@ServerProperty( property = "dbs.use-root-folder", manager = ManagerType.DBS, type = Boolean.class )
	public void setAdditionalFolder1Enabled( boolean enableExternal1 )
	{
		this.additionalFolder1Enabled = enableExternal1;
	}


	public boolean isAdditionalFolder2Enabled()
	{
		return additionalFolder2Enabled;
	}


	@ServerProperty( property = "dbs.use-root-folder-2", manager = ManagerType.DBS, type = Boolean.class )
	public void setAdditionalFolder2Enabled( boolean enableExternal2 )
	{
		this.additionalFolder2Enabled = enableExternal2;
	}


	public String getAdditionalRCFolder1()
	{
		return additionalRCFolder1;
	}


	@ServerProperty( property = "dbs.database-root-rc-folder", manager = ManagerType.DBS )
	public void setAdditionalRCFolder1( String externalRCFolder1 )
	{
		this.additionalRCFolder1 = externalRCFolder1;
	}

	
	public boolean isAdditionalRCFolder1Enabled()
	{
		return additionalRCFolder1Enabled;
	}


	@ServerProperty( property = "dbs.use-root-rc-folder", manager = ManagerType.DBS, type = Boolean.class )
	public void setAdditionalRCFolder1Enabled( boolean useRCFolder1 )
	{
		this.additionalRCFolder1Enabled = useRCFolder1;
	}

	
	public boolean isBackupAdditionalRCFolder1()
	{
		return backupAdditionalRCFolder1;
	}


	@ServerProperty( property = "dbs.backup-root-rc-folder", manager = ManagerType.DBS, type = Boolean.class )
	public void setBackupAdditionalRCFolder1( boolean backupRCFolder1 )
	{
		this.backupAdditionalRCFolder1 = backupRCFolder1;
	}


	public String getAdditionalRCFolder2()
	{
		return additionalRCFolder2;
	}


	@ServerProperty( property = "dbs.database-root-rc-folder-2", manager = ManagerType.DBS )
	public void setAdditionalRCFolder2( String externalRCFolder2 )
	{
		this.additionalRCFolder2 = externalRCFolder2;
	}


	public boolean isAdditionalRCFolder2Enabled()
	{
		return additionalRCFolder2Enabled;
	}


	@ServerProperty( property = "dbs.use-root-rc-folder-2", manager = ManagerType.DBS, type = Boolean.class )
	public void setAdditionalRCFolder2Enabled( boolean useRCFolder2 )
	{
		this.additionalRCFolder2Enabled = useRCFolder2;
	}


	public boolean isBackupAdditionalRCFolder2()
	{
		return backupAdditionalRCFolder2;
	}


	@ServerProperty( property = "dbs.backup-root-rc-folder-2", manager = ManagerType.DBS, type = Boolean.class )
	public void setBackupAdditionalRCFolder2( boolean backupRCFolder2 )
	{
		this.backupAdditionalRCFolder2 = backupRCFolder2;
	}
	

	public boolean isProgressiveBackupFolderEnabled()
	{
		return progressiveBackupFolderEnabled;
	}


	@ServerProperty( property = "dbs.use-inc-backup-folder", manager = ManagerType.DBS, type = Boolean.class )
	public void setProgressiveBackupFolderEnabled( boolean progressiveBackupFolderEnabled )
	{
		this.progressiveBackupFolderEnabled = progressiveBackupFolderEnabled;
	}


	/**
	 * Returns the static upper bound 99 rather than a stored value, so it is the same for every
	 * instance.
	 */
	public int getProgressiveBackupFolderSaveIntervalMax()
	{
		return progressiveBackupFolderSaveIntervalMax;
	}


	public int getProgressiveBackupFolderSaveIntervalMin()
	{
		return progressiveBackupFolderSaveIntervalMin;
	}


	public int getProgressiveBackupFolderSaveInterval()
	{
		return progressiveBackupFolderSaveInterval;
	}


	/**
	 * The annotation declares Integer.class for this key; any value is accepted here, including 0
	 * or numbers above 99.
	 */
	@ServerProperty( property = "dbs.inc-backup-folder-interval", manager = ManagerType.DBS, type = Integer.class )
	public void setProgressiveBackupFolderSaveInterval( int progressiveBackupFolderSaveInterval )
	{
		this.progressiveBackupFolderSaveInterval = progressiveBackupFolderSaveInterval;
	}
}
