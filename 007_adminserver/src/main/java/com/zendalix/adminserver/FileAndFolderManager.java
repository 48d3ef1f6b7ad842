/*
 * Maps each PathType to a FolderConfiguration that reads and writes folder paths, enable flags and
 * an incremental backup interval through the preferences manager from AdminServer0; nothing is
 * cached, so every getter reflects the current preferences. Static helpers build on these
 * configurations to resolve a database's container folder and to match folders against root
 * folders. Other helpers validate folder, file and runtime solution names against reserved
 * character and word patterns, convert between prefixed DBS paths and file system paths, and set
 * permissions through chmod. Hosted file and folder lookups are answered by the cache manager, not
 * the disk.
 */
package com.zendalix.adminserver;

import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.Folder;
import com.zendalix.fmslib.datatype.PathType;
import com.zendalix.fmslib.datatype.UniversalPath;
import com.zendalix.util.FileUtils;
import com.zendalix.util.StringUtils;
import com.zendalix.util.SystemUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class FileAndFolderManager
{
	private static Logger logger = Logger.getLogger(FileAndFolderManager.class);
	
	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls still
	 * build only one instance.
	 */
	private static FileAndFolderManager INSTANCE;
	
	/**
	 * String.matches needs the whole string to match, so the surrounding .* let a single slash,
	 * backslash, asterisk, question mark, colon, dollar, percent, pipe, quote or angle bracket
	 * anywhere reject the name; "my:db" fails.
	 */
	public static final String RESERVED_CHARACTERS = ".*[/\\\\*?:$%|\"<>].*";
	/**
	 * The whole input must be one or more letters, digits or commas, since the commas inside the
	 * class are literal characters; "fp7" passes and "f.p" fails.
	 */
	public static final String RESERVED_RUNTIME_SOLUTION_CHARACTERS = "[0-9,a-z,A-Z]+";
	/**
	 * Tested against the lowercased name with whole-string matching, so "COM1" and "con" are
	 * rejected but "console" is not; any name ending in _fms is rejected too.
	 */
	public static final String RESERVED_WIN_WORDS = "(.*_fms|con|prn|aux|nul|com[1-9]|lpt[1-9]|clock\\$)";
	/**
	 * Rejects names ending in _fms and names starting with a dot, so ".hidden" fails on Linux and
	 * macOS.
	 */
	public static final String RESERVED_MAC_WORDS = "(.*_fms|^\\..*)";
	
	/**
	 * isValidFilePath applies this to the length of the whole path, and only on Windows.
	 */
	public static final int FILENAME_LENGTH_LIMIT = 260;
	
	/**
	 * Upper bound on the string given to isRunTimeSolutionNameValid, so "fmp12" fits and "fmp123"
	 * does not.
	 */
	private static final int FILEEXT_LENGTH_LIMIT = 5;
	
	/**
	 * Filled by the constructor with one entry per PathType, so getConfiguration returns a
	 * configuration for every non-null type.
	 */
	private Map<PathType, FolderConfiguration> folders = new HashMap<PathType, FolderConfiguration>();
	
	private FileAndFolderManager()
	{
		for (PathType type : PathType.values())
		{
			folders.put(type, new FolderConfiguration(type));
		}
	}
	
	public static synchronized FileAndFolderManager getInstance()
	{
		if (INSTANCE == null)
		{
			INSTANCE = new FileAndFolderManager();
		}
		
		return INSTANCE;
	}
	
	private static PreferencesManager getPreferencesManager()
	{
		return AdminServer0.getPreferencesManager();
	}
	
	public FolderConfiguration getConfiguration(PathType type)
	{
		return folders.get(type);
	}
	
	/**
	 * Results follow EnumSet iteration, which is enum declaration order, not the order the caller
	 * built the set in.
	 */
	public List<FolderConfiguration> getConfigurations(EnumSet<PathType> types)
	{
		List<FolderConfiguration> configs = new ArrayList<FolderConfiguration>(types.size());
		
		for (PathType type : types)
		{
			configs.add(folders.get(type));
		}
		
		return configs;
	}
	
	public List<FolderConfiguration> getAllConfigurations()
	{
		// HashMap gives no defined order here; the copy keeps callers from altering the shared
		// map.
		List<FolderConfiguration> configs = new ArrayList<FolderConfiguration>(folders.size());
		
		configs.addAll(folders.values());
		
		return configs;
	}
	
	/**
	 * Holds only its type; each accessor picks preference keys by that type and reads or writes
	 * them on every call.
	 */
	public static class FolderConfiguration
	{
		private PathType type;
		
		public FolderConfiguration(PathType type)
		{
			this.type = type;
		}
		
		public PathType getType()
		{
			return type;
		}
		
		/*
		 *  an enabled folder means that its path value is used
		 */
		public boolean isEnabled()
		{
			// Types without an enable preference, such as BACKUP_FOLDER and
			// DEFAULT_DATABASE_FOLDER, are always reported as enabled.
			boolean enabled = true;
			
			PreferencesManager pm = getPreferencesManager();
			
			switch (type)
			{
				case ADDITIONAL_FOLDER:
				{
					enabled = pm.getPreferenceAsBoolean("dbs.use-root-folder");
					break;
				}
				
				case ADDITIONAL_FOLDER_2:
				{
					enabled = pm.getPreferenceAsBoolean("dbs.use-root-folder-2");
					break;
				}
				
				case ADDITIONAL_RC_FOLDER:
				{
					enabled = pm.getPreferenceAsBoolean("dbs.use-root-rc-folder");
					break;
				}
				
				case ADDITIONAL_RC_FOLDER_2:
				{
					enabled = pm.getPreferenceAsBoolean("dbs.use-root-rc-folder-2");
					break;
				}
				
				case INC_BACKUP_FOLDER:
				{
					enabled = pm.getPreferenceAsBoolean("dbs.use-inc-backup-folder");
					break;
				}
				
				default:
				{
					enabled = true;
					break;
				}
			}
			
			return enabled;
		}
		
		/**
		 * Writes flags only for ADDITIONAL_FOLDER, ADDITIONAL_FOLDER_2 and INC_BACKUP_FOLDER; the
		 * RC folder flags that isEnabled reads are left unchanged here.
		 */
		public void setEnabled(boolean enabled)
		{
			PreferencesManager pm = getPreferencesManager();
			
			switch (type)
			{
				case ADDITIONAL_FOLDER:
				{
					pm.setPreference("dbs.use-root-folder", enabled);
					break;
				}
				
				case ADDITIONAL_FOLDER_2:
				{
					pm.setPreference("dbs.use-root-folder-2", enabled);
					break;
				}
				
				case INC_BACKUP_FOLDER:
				{
					pm.setPreference("dbs.use-inc-backup-folder", enabled);
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
		
		public String getPath()
		{
			PreferencesManager pm = getPreferencesManager();
			// Starts empty so an absent preferences manager or an unmapped type yields "".
			String path = "";
			
			if (pm != null)
			{
				switch (type)
				{
					case ADDITIONAL_FOLDER:
					{
						path = pm.getPreference("dbs.database-root-folder");
						break;
					}
					
					case ADDITIONAL_FOLDER_2:
					{
						path = pm.getPreference("dbs.database-root-folder-2");
						break;
					}
					
					case ADDITIONAL_RC_FOLDER:
					{
						path = pm.getPreference("dbs.database-root-rc-folder");
						break;
					}
					
					case ADDITIONAL_RC_FOLDER_2:
					{
						path = pm.getPreference("dbs.database-root-rc-folder-2");
						break;
					}
					
					case INC_BACKUP_FOLDER:
					{
						path = pm.getPreference("dbs.inc-backup-folder");
						break;
					}
					
					case BACKUP_FOLDER:
					{
						path = pm.getPreference("dbs.backup-folder");
						break;
					}
					
					case DEFAULT_DATABASE_FOLDER:
					{
						path = pm.getPreference("dbs.default-database-root-folder");
						break;
					}
					
					default:
					{
						break;
					}
				}
			}
			
			// A preference that comes back null is turned into "", so callers can call string
			// methods on the result without checks.
			if (path == null)
			{
				path = "";
			}
			
			return path;
		}
		
		/**
		 * Only four types are writable; the RC folders and DEFAULT_DATABASE_FOLDER can be read but
		 * calls for them change nothing.
		 */
		public void setPath(String path)
		{
			PreferencesManager pm = getPreferencesManager();
			
			if (pm != null)
			{
				switch (type)
				{
					case ADDITIONAL_FOLDER:
					{
						pm.setPreference("dbs.database-root-folder", path);
						break;
					}
					
					case ADDITIONAL_FOLDER_2:
					{
						pm.setPreference("dbs.database-root-folder-2", path);
						break;
					}
					
					case INC_BACKUP_FOLDER:
					{
						pm.setPreference("dbs.inc-backup-folder", path);
						break;
					}
					
					case BACKUP_FOLDER:
					{
						pm.setPreference("dbs.backup-folder", path);
						break;
					}
					
					default:
					{
						break;
					}
				}
			}
		}
		
		public void setInterval(int interval)
		{
			// The interval is stored only for INC_BACKUP_FOLDER; for other types the call is
			// ignored.
			if (type == PathType.INC_BACKUP_FOLDER)
			{
				PreferencesManager pm = getPreferencesManager();
				
				pm.setPreference("dbs.inc-backup-folder-interval", interval);
			}
		}
		
		public int getInterval()
		{
			int interval = 0;
			
			if (type == PathType.INC_BACKUP_FOLDER)
			{
				PreferencesManager pm = getPreferencesManager();
				
				interval = pm.getPreferenceAsInteger("dbs.inc-backup-folder-interval");
				
				// A stored 0 is reported as 1, while every other type returns 0.
				if (interval == 0)
				{
					interval = 1;
				}
			}
			
			return interval;
		}
		
		@Override
		public String toString()
		{
			// Reads the preferences twice per call, so the text shows the values current at that
			// moment.
			return String.format("[type=%s, path=%s, enabled=%s]", getType(), getPath(), Boolean.valueOf(isEnabled()));
		}
	}
	
	public static String getDefaultDatabaseFolder()
	{
		FolderConfiguration config = FileAndFolderManager.getInstance().getConfiguration(PathType.DEFAULT_DATABASE_FOLDER);
		
		if (config != null)
		{
			return config.getPath();
		}
		
		return "";
	}
	
	/**
	 * Returns the default database folder up to the "Data/Databases/" marker, so
	 * "/Apps/X/Data/Databases/" gives "/Apps/X/"; if the marker is absent, indexOf yields -1 and
	 * substring throws StringIndexOutOfBoundsException.
	 */
	public static String getFMSInstallPath()
	{
		String defaultFolder = getDefaultDatabaseFolder();
		
		if (StringUtils.isValidText(defaultFolder))
		{
			return defaultFolder.substring(0, defaultFolder.indexOf("Data/Databases/"));
		}
		
		return "";
	}
	
	public static String getDefaultBackupFolder()
	{
		FolderConfiguration config = FileAndFolderManager.getInstance().getConfiguration(PathType.BACKUP_FOLDER);
		
		if (config != null)
		{
			return config.getPath();
		}
		
		return "";
	}
	
	/**
	 * Entries come in the order ADDITIONAL_FOLDER then ADDITIONAL_FOLDER_2, with "" for unset
	 * paths, so positions line up with isAdditionalFoldersEnabled.
	 */
	public static List<String> getAdditionalFolders()
	{
		EnumSet<PathType> set = EnumSet.of(PathType.ADDITIONAL_FOLDER, PathType.ADDITIONAL_FOLDER_2);
		List<FolderConfiguration> configs = FileAndFolderManager.getInstance().getConfigurations(set);
		List<String> folders = new ArrayList<String>();
		
		for (FolderConfiguration fc : configs)
		{
			folders.add(fc.getPath());
		}
		
		return folders;
	}
	
	public static List<Boolean> isAdditionalFoldersEnabled()
	{
		EnumSet<PathType> set = EnumSet.of(PathType.ADDITIONAL_FOLDER, PathType.ADDITIONAL_FOLDER_2);
		List<FolderConfiguration> configs = FileAndFolderManager.getInstance().getConfigurations(set);
		List<Boolean> enabled = new ArrayList<Boolean>();
		
		for (FolderConfiguration fc : configs)
		{
			enabled.add(Boolean.valueOf(fc.isEnabled()));
		}
		
		return enabled;
	}
	
	/**
	 * The enable flag is written before the path; for types whose setters ignore them, either
	 * write has no effect.
	 */
	public static void setAdditionalFolder(PathType type, boolean enabled, String path) throws AdminServerException
	{
		FolderConfiguration config = FileAndFolderManager.getInstance().getConfiguration(type);
		
		if (config != null)
		{
			config.setEnabled(enabled);
			config.setPath(path);
		}
	}
	
	/**
	 * Walks the two additional folders in order, skipping empty paths. When the database's
	 * directory equals a folder or lies below it, the paired RC folder (ADDITIONAL_RC_FOLDER for
	 * ADDITIONAL_FOLDER, otherwise ADDITIONAL_RC_FOLDER_2) is used if enabled and non-empty. For a
	 * subfolder the last element of the database's universal path plus "/" is appended, so RC
	 * "/rc/" with last element "Sales" gives "/rc/Sales/".
	 */
	public static String getContainerPath(Database db)
	{
		String containerPath = null;
		
		logger.debug("getContainerPath() file = " + db.getFilePath());
		
		FileAndFolderManager fm = FileAndFolderManager.getInstance();
		
		EnumSet<PathType> set = EnumSet.of(PathType.ADDITIONAL_FOLDER, PathType.ADDITIONAL_FOLDER_2);
		List<FolderConfiguration> addPaths = fm.getConfigurations(set);
		
		FolderConfiguration addFolderConfig = null;
		UniversalPath uPath = db.getUniversalPath();
		
		Folder dbFolder = new Folder(uPath.getDirectory());
		int pathCount = uPath.countPathElements();
		String tail = uPath.getPathElement(pathCount - 1) + "/";
		
		// Declared outside the loop, but the loop breaks on the first match, so a true value never
		// carries into a later iteration.
		boolean foundRC = false;
		
		for (FolderConfiguration fc : addPaths)
		{
			String fcPath = fc.getPath();
			
			if (fcPath == null || fcPath.isEmpty())
			{
				continue;
			}
			
			Folder fcFolder = new Folder(fcPath);
			
			logger.debug("getContainerPath() folder = " + fcFolder.getUniversalPath());
			
			String rcPath = null;
			
			// Equality is tested first, so an exact match uses the RC path with no tail appended.
			if (dbFolder.equals(fcFolder))
			{
				foundRC = true;
			}
			else if (Folder.isInSubfolder(fcFolder, uPath.getDirectory()))
			{
				rcPath = tail;
				foundRC = true;
			}
			
			if (!foundRC)
			{
				continue;
			}
			
			addFolderConfig = fc;
			
			PathType rcPathTyhpe = (addFolderConfig.getType() == PathType.ADDITIONAL_FOLDER ? PathType.ADDITIONAL_RC_FOLDER : PathType.ADDITIONAL_RC_FOLDER_2);
			FolderConfiguration rcFolderConfig = fm.getConfiguration(rcPathTyhpe);
			
			if (rcFolderConfig != null)
			{
				String path = rcFolderConfig.getPath();
				
				if (rcFolderConfig.isEnabled())
				{
					if (StringUtils.isValidText(path))
					{
						// RC paths stored in prefixed DBS form are converted before the tail is
						// appended.
						if (UniversalPath.isUserEntryFormat(path))
						{
							path = FileAndFolderManager.getFileSystemPathFromDBSPath(path);
						}
						
						if (rcPath != null)
						{
							path += rcPath;
						}
						
						containerPath = path;
					}
				}
				
			}
			
			// Stops at the first matching folder even if its RC folder is disabled or empty, so
			// ADDITIONAL_FOLDER wins when both would match.
			break;
		}
		
		// Falls back to the database's own directory converted to a file system path.
		if (containerPath == null)
		{
			containerPath = FileAndFolderManager.getFileSystemPathFromDBSPath(uPath.getDirectory());
			
			logger.debug("getContainerPath() file " + uPath + " does not have a separate container folder.");
		}
		
		logger.debug("getContainerPath() container folder of file " + uPath + " = " + containerPath);
		
		return containerPath;
	}
	
	public static Folder getFolderByName(String folder)
	{
		return AdminServer0.getCacheManager().getFolder(folder);
	}
	
	public static Database getFileByName(String file)
	{
		return AdminServer0.getCacheManager().getDatabase(file);
	}
	
	public static Database getFileById(int id)
	{
		return AdminServer0.getCacheManager().getDatabase(id);
	}
	
	/**
	 * Tries an exact name lookup first, then compares names without extensions case-insensitively
	 * against every cached database, so "Report.old" counts as hosted when "report.new" is.
	 */
	public static boolean isFileHosted(String file)
	{
		Database hostedFile = getFileByName(file);
		boolean isHosted = false;
		
		if (hostedFile == null)
		{
			List<Database> hostedFiles = AdminServer0.getCacheManager().getDatabases();
			
			String fileName = removeExtension(file);
			String hostedFileName = null;
			
			for (Database aFile : hostedFiles)
			{
				hostedFileName = removeExtension(aFile.getFileName());
				
				if (fileName.equalsIgnoreCase(hostedFileName))
				{
					isHosted = true;
					break;
				}
			}
		}
		else
		{
			isHosted = true;
		}
		
		return isHosted;
	}
	
	/**
	 * Only Windows, Linux and macOS can yield true; any other OS type leaves the result false even
	 * for an allowed name.
	 */
	public static boolean isValidFolderName(String folderName)
	{
		boolean valid = false;
		
		if (!StringUtils.isEmptyString(folderName) && isAllowedName(folderName))
		{
			SystemUtils.OSType os = SystemUtils.getOSType();
			
			switch (os)
			{
				case Windows:
				{
					if (!folderName.toLowerCase().matches(RESERVED_WIN_WORDS))
					{
						valid = true;
					}
					break;
				}
				
				case Linux:
				case MacOS:
				{
					if (!folderName.toLowerCase().matches(RESERVED_MAC_WORDS))
					{
						valid = true;
					}
					break;
				}
				
				default:
				{
					break;
				}
			}
		}
		
		return valid;
	}
	
	public static boolean isValidFilePath(String path, String separator)
	{
		return isValidFilePath(path, separator, SystemUtils.getOSType());
	}
	
	/**
	 * Needs non-empty path and separator, applies the Windows length cap to the full path, then
	 * checks only the extracted file name with its extension removed against reserved characters;
	 * directory parts are not checked.
	 */
	public static boolean isValidFilePath(String path, String separator, SystemUtils.OSType os)
	{
		boolean isValid = true;
		
		if (!StringUtils.isValidText(path) || !StringUtils.isValidText(separator))
		{
			isValid = false;
			return isValid;
		}
		String filename = FileUtils.getFileNameFromPath(path, separator);
		
		filename = removeExtension(filename);
		
		if (os == SystemUtils.OSType.Windows)
		{
			if (path.length() > FILENAME_LENGTH_LIMIT)
			{
				return false;
			}
		}
		
		return isAllowedName(filename);
	}
	
	/**
	 * Matching is by substring containment, not prefix. The default database folder is preferred,
	 * then the first additional folder contained in the input; "" is returned when none match.
	 */
	public static String getRootFolderUniversal(String folder)
	{
		String rootFolder = "";
		
		if (StringUtils.isValidText(folder))
		{
			String defaultRootFolder = FileAndFolderManager.getDefaultDatabaseFolder();
			
			if (StringUtils.isValidText(defaultRootFolder) && folder.contains(defaultRootFolder))
			{
				rootFolder = defaultRootFolder;
			}
			else
			{
				List<String> folders = FileAndFolderManager.getAdditionalFolders();
				
				for (String f : folders)
				{
					if (StringUtils.isValidText(f) && folder.contains(f))
					{
						rootFolder = f;
						break;
					}
				}
			}
		}
		
		return rootFolder;
	}
	
	/**
	 * True only when the input is exactly the root folder, not a folder inside it.
	 */
	public static boolean isRootFolder(String folder)
	{
		String f = FileAndFolderManager.getRootFolderUniversal(folder);
		
		if (StringUtils.isValidText(f))
		{
			if (f.equals(folder))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Existence is decided by the cache manager's records, not by checking the file system.
	 */
	public static boolean folderExists(String folder)
	{
		if (StringUtils.isValidText(folder))
		{
			Folder aFolder = FileAndFolderManager.getFolderByName(folder);
			
			return (aFolder != null);
		}
		
		return false;
	}
	
	@SuppressWarnings("unused")
	private static boolean isWindowsAllowedFolderName(String fileName)
	{
		boolean isAllowed = true;
		
		isAllowed = isAllowedName(fileName);
		
		if (isAllowed)
		{
			if (fileName.toLowerCase().matches(RESERVED_WIN_WORDS))
			{
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
	
	@SuppressWarnings("unused")
	private static boolean isMacAllowedFolderName(String fileName)
	{
		boolean isAllowed = true;
		
		isAllowed = isAllowedName(fileName);
		
		if (isAllowed)
		{
			if (fileName.toLowerCase().matches(RESERVED_MAC_WORDS))
			{
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
	
	/**
	 * Empty or otherwise invalid text is rejected before the reserved character pattern is tried.
	 */
	public static boolean isAllowedName(String name)
	{
		boolean isAllowed = true;
		
		if (!StringUtils.isValidText(name))
		{
			isAllowed = false;
		}
		else
		{
			if (name.toLowerCase().matches(RESERVED_CHARACTERS))
			{
				isAllowed = false;
			}
		}
		
		return isAllowed;
	}
	
	public static boolean isRunTimeSolutionNameValid(String fileName)
	{
		/**
		 * Invisible.fp7 is invalid
		 * C:\Local Data\afl.fp7 is invalid
		 */
		boolean isAllowed = true;
		boolean isValidSize = true;
		
		// Length must be 1 to 5, so an empty string is invalid; a null argument throws
		// NullPointerException here.
		if (fileName.length() > 0 && fileName.length() <= FILEEXT_LENGTH_LIMIT)
		{
			isValidSize = true;
		}
		else
		{
			isValidSize = false;
		}
		
		if (!fileName.toLowerCase().matches(RESERVED_RUNTIME_SOLUTION_CHARACTERS) || !isValidSize)
		{
			isAllowed = false;
		}
		
		return isAllowed;
	}
	
	/**
	 * Cuts at the last dot anywhere in the string: "a.b.c" gives "a.b", ".hidden" gives "", a name
	 * without a dot is unchanged, and "dir.v1/file" gives "dir".
	 */
	public static String removeExtension(String file)
	{
		String filename = file;
		
		if (file.lastIndexOf('.') != -1)
		{
			filename = file.substring(0, file.lastIndexOf('.'));
		}
		
		return filename;
	}
	
	public static String getFileSystemPathFromDBSPath(String path)
	{
		String directory = null;
		
		if (path.startsWith("filewin:"))
		{
			if (path.startsWith("filewin://"))
			{
				directory = path.replace("filewin:", "");
			}
			else
			{
				directory = new String(path.replace("filewin:/", ""));
				
				if (!directory.contains(":") && !directory.startsWith("/"))
				{
					directory = "/" + directory;
				}
			}
			
			return directory;
		}
		
		if (path.startsWith("filemac:"))
		{
			directory = new String(path.replace("filemac:", ""));
			
			// On macOS the volume root is restored, so "filemac:/HD/Data/" becomes
			// "/Volumes/HD/Data/"; on other systems it becomes "/HD/Data/".
			if (SystemUtils.getOSType() == SystemUtils.OSType.MacOS)
			{
				directory = "/Volumes" + directory;
			}
			
			return directory;
		}
		
		if (path.startsWith("filelinux:"))
		{
			directory = new String(path.replaceFirst("filelinux:", ""));
			return directory;
		}
		
		return path;
	}
	
	/**
	 * Mirrors getFileSystemPathFromDBSPath: on Windows "/C:/Data" and "C:/Data" both become
	 * "filewin:/C:/Data", and on macOS "/Volumes/HD/x" becomes "filemac:/HD/x". Input already in
	 * user entry format, or on an unlisted OS, comes back unchanged.
	 */
	public static String getDBSPathFromFileSystemPath(String serverPath)
	{
		if (!UniversalPath.isUserEntryFormat(serverPath))
		{
			SystemUtils.OSType os = SystemUtils.getOSType();
			
			String temp = serverPath;
			
			switch (os)
			{
				case Windows:
				{
					if (temp.startsWith("/"))
					{
						temp = temp.replaceFirst("/", "");
					}
					temp = "filewin:/" + temp;
					break;
				}
				
				case Linux:
				{
					
					temp = "filelinux:" + temp;
					break;
				}
				
				case MacOS:
				{
					
					if (temp.startsWith("/Volumes/"))
					{
						temp = temp.substring("/Volumes".length());
					}
					temp = "filemac:" + temp;
					break;
				}
				
				default:
				{
					break;
				}
			}
			
			return temp;
		}
		
		return serverPath;
	}
	
	public static void setPermissions(String filePath)
	{
		if (SystemUtils.getOSType() != SystemUtils.OSType.Windows)
		{
			// Mode 664 gives owner and group read and write and others read only.
			String chmodCommand[] = new String[]
			{
				"chmod", "664", filePath
			};
			// The call blocks until chmod finishes; only exceptions from starting or waiting for
			// it are logged, and its exit status is not inspected.
			try
			{
				Runtime rt = Runtime.getRuntime();
				Process proc = rt.exec(chmodCommand);
				proc.waitFor();
				proc = null;
			}
			catch (Exception e)
			{
				logger.error("setPermissions() caught an exception: " + e.getMessage(), e);
			}
		}
	}
}
