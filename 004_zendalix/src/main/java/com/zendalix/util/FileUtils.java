package com.zendalix.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

@SuppressWarnings({"PMD.CallSuperInConstructor",
					"PMD.MethodArgumentCouldBeFinal", "PMD.LocalVariableCouldBeFinal",
					"PMD.AvoidDeeplyNestedIfStmts", "PMD.LongVariable", "PMD.AvoidInstantiatingObjectsInLoops",
					"PMD.AvoidCatchingThrowable", "PMD.CyclomaticComplexity", "PMD.ConfusingTernary" })
public class FileUtils {

    // ========== CONSTANTS ======================================================================
    private static Logger logger = Logger.getLogger(FileUtils.class);

    //baselocation path
    public static final String RC_DATA_DIR = "";

    public static final String ZIP_EXTENSION = ".zip";

    //OS Linux
    public static final String FILE_SEPARATOR = "/";
    public static final String TEMP_DIR = "tempDir";

    public static final int    BUFFER_SIZE = 8192;

    public static final int    OFFSET = 3072;
    public static final int    BLOCK_LENGTH = 1024;

    public static final String PREFIX = "EAFI:RC";
    public static final String SUFFIX = "CR:IFAE";

    public static final String PATH_DELIM = "\r";
    public static final String TOKEN_DELIM = ",";

    public static enum DType {
    	RELATIVE(""), ABSOLUTE("");
    	private String id;
    	private DType(String id) {
    		this.id = id;
    	}
    	public static DType getType(String t) {
    		for (DType type : values()) {
    			if (type.id.equals(t)) {
    				return type;
    			}
    		}
    		throw new IllegalArgumentException("invalid type: "+t);
    	}
    }

    public static class BaseDirectory {
    	private String path;
    	private DType type;
    	public BaseDirectory(DType type, String path) {
    		this.type = type;
    		this.path = path;
    	}
		public String getPath() {
			return path;
		}
		public DType getType() {
			return type;
		}
		@Override
			public String toString() {
			return String.format("[type=%s, path=\"%s\"]", type, path);
		}
    }

    public static List<BaseDirectory> readBaseDirectories(File file) {

    	List<BaseDirectory> directories = new ArrayList<BaseDirectory>();

	    try {
		if (file != null && isValidFMPFile(file)) {
		    DataInputStream in = new DataInputStream(new FileInputStream(file));
		    byte[] headerData = new byte[BLOCK_LENGTH];
		    // skip header and read base directory information
		    in.skip(OFFSET);
		    in.read(headerData, 0, headerData.length);
		    in.close();
		    directories = FileUtils.getBaseDirectories(headerData);
		}
	    } catch (FileNotFoundException e) {
		e.printStackTrace();
	    } catch (IOException e) {
			e.printStackTrace();
	    }
	    return directories;
    }

    public static List<BaseDirectory> getBaseDirectories(byte headerData[]) {

        List<BaseDirectory> directories = new ArrayList<BaseDirectory>();

        try {
		String data = new String(headerData, "UTF-8");
		if (!data.startsWith(PREFIX) || !data.endsWith(SUFFIX)) {
				return directories;
	    }
	    String pdata[] = data.split(PATH_DELIM);
	    if (pdata != null) {
			for (String p : pdata) {
				String pp[] = p.split(TOKEN_DELIM);
				if (pp == null || pp.length != 2) {
					continue;
				}
				directories.add(new BaseDirectory(DType.getType(pp[0]), pp[1]));
			}
	    }
        } catch (Exception ex) {
		ex.printStackTrace();
        }

        return directories;
    }

    //return size of file or directory
    public static long sizeOf(File file) {
        long length = 0;
        if (file != null && file.exists()) {
			length = file.length();
			if (file.isDirectory()) {
			    File[] children = file.listFiles();
			    for (int i = 0; i < children.length; i++) {
			    	length += sizeOf(children[i]);
			    }

			}
        }
        return length;
    }


    /**
     * Checks whether the file represents a valid FileMaker file:
     * <li>must be a normal file</li>
     * <li>must be at least 0x3000 = 12288 bytes long</li>
     * <li>must start with the expected header</li>
     *
     * @param file to check
     * @return <code>true</code> if the file is valid, <code>false</code> otherwise
     */
    //check if file is a valid fmp file
    public static boolean isValidFMPFile(File file) {
	String smallBlkHeader = "";
	long minFileSize = 12288L;
	boolean isValidFile = false;
	int arraySize = smallBlkHeader.length();

        try {
		    File fmpFile = file;
			if(fmpFile.exists() && fmpFile.isFile()
				&& fmpFile.length() >= minFileSize) {
				BufferedReader in = new BufferedReader(new FileReader(fmpFile));
				char[] headerData = new char[arraySize];
				in.read(headerData, 0, arraySize);
				in.close();

			    isValidFile = Arrays.equals(new String(smallBlkHeader.getBytes("US-ASCII")).toCharArray(),
				    new String(String.valueOf(headerData).getBytes("US-ASCII")).toCharArray());
			}
            } catch (FileNotFoundException e) {
				isValidFile = false;
            } catch (IOException e) {
				isValidFile = false;
            }

	return isValidFile;
    }

    /**
      *Sums the bundle sizes of the given files.
      *@param files to be calculated
      *@return approximate size of all the files in a given list of files.
      */
    public static long calculateSize(List<File> files) {
        long size = 0;
        for (File file : files) {
			size += getBundleSize(file.getAbsolutePath());
        }
		return size;
    }

	/**
	 * Function to determine the free space of a given directory
	 * @param directory for which free space should be computed
	 * @return current free space in the given directory in bytes
	 */
	public static long getFreeSpace(String directory) {
		File dir = new File(directory);
		if(dir.exists() && dir.isDirectory()) return dir.getUsableSpace();
		else return 0;
	}

    /**
     * Extracts the last run of digits in the given line and parses it as a number.
     * @param line the text to parse
     * @return the value of the last run of digits in the line
     */
    static long parseFreeSpace(String line){
      int start   = 0;
      int end     = 0;
      int j       = 0;
      char c      = ' ';

      // Taking the index of the last number
      for ( j = line.length() - 1;  j >= 0; j--) {
        c = line.charAt( j );
        if (Character.isDigit(c))  {
          end = j + 1;
          break;
        }
      }

      // Then find where that run of digits starts
      for ( ;  j >= 0; j--) {
        c = line.charAt( j );
        if (!Character.isDigit(c))  {
          start = j + 1;
          break;
        }
      }

      // The returned value is the substring cutting the string by the indexes obtained above
      String space  = line.substring( start , end );
      return Long.parseLong(space);
    }

    /**
     * Executes the given command and collects its standard output, lower-cased and trimmed.
     * If there is no standard output, the lines of the error stream are returned instead.
     * @param command the command and its arguments
     * @return the lines of output of the command
     */
    public static List<String> performCommand(String[] command) throws Exception {

		List<String> lines = new ArrayList<String>();

        InputStream result = null;
        InputStream error = null;
        BufferedReader reader = null;
		Process process = Runtime.getRuntime().exec(command);

        try {
			result = process.getInputStream();

			reader = new BufferedReader(new InputStreamReader(result));
			String line = reader.readLine();

			while(line != null) {
				line = line.toLowerCase().trim();
				lines.add(line);
				line = reader.readLine();
			}

            // read the error message when unsuccessful
            if (lines.isEmpty()) {
                reader.close();
                error = process.getErrorStream();
                reader = new BufferedReader(new InputStreamReader(error));
                line = reader.readLine();
                while(line != null) {
					line = line.toLowerCase().trim();
					lines.add(line);
					line = reader.readLine();
				}
            }

		} catch(Exception ex) {
            throw ex;
		} finally {
			if(result != null) result.close();
            if(reader != null) reader.close();
		}

		return lines;
	}

    /**
     * Returns a filename without extension
     * @param file the file name
     * @return filename without extension
     */
    public static String removeExtension(String file) {
        String filename = file;
        if (file.lastIndexOf('.') != -1) filename = file.substring(0, file.lastIndexOf('.'));
        return filename;
    }

    /**
     * Returns the path to the directory containing the file within the given path
     * @param path with file path
     * @param delimiter with separators
     * @return directory path
     */
    public static String getDirectoryFromPath(String path, String delimiter) {
        return path.substring(0, path.lastIndexOf(delimiter));
    }

    /**
     * Returns the file name from the complete path
     * @param path the file path
     * @param delimiter the delimiter used in the path
     * @return the file name
     */
    public static String getFileNameFromPath(String path, String delimiter) {
        assert StringUtils.isValidText(path) && StringUtils.isValidText(delimiter);
        return path.substring(path.lastIndexOf(delimiter)+1, path.length());
    }

    /**
     * Obtain the name of the last directory in the given path.
     * Accepts paths that end with a separator character, such as a slash ('/') on UNIX-based systems.
     *
     * @param path the path to a directory on the file system
     * @return the name of the last directory
     */
    public static String getLastDirectory(String path) {
      int idx  = path.lastIndexOf(File.separator);
      int idx2 = path.length();
      if (path.endsWith(File.separator)) {
        // the path ends with a separator, use a different rule
        idx  = path.lastIndexOf(File.separator, path.length() - 2);
        idx2 = path.length() - 1;
      }
      return path.substring(idx + 1, idx2);
    }

    private static File createTempDir() {
	String baseTempPath = System.getProperty("java.io.tmpdir");

	Random rand = new Random();
	int randomInt = 1 + rand.nextInt();

	// Create temp directory.
	File tempDir = new File(baseTempPath + File.separator + TEMP_DIR + randomInt);

	if (!tempDir.exists()) tempDir.mkdir();

	tempDir.deleteOnExit();
	return tempDir;
    }

    /**
     * Closes the stream if there is one; a failure to close is logged, not thrown.
     */
    public static void closeQuietly(Closeable stream) {
	if (stream != null) {
	    try {
		stream.close();
	    } catch (IOException e) {
		logger.debug("closeQuietly()", e);
	    }
	}
    }

    public static void deleteTmpFileAndDirectory(File file) {
	File parentDir = file.getParentFile();
	if (parentDir != null && parentDir.isDirectory() && parentDir.getName().startsWith(TEMP_DIR)) {
	    deleteFile(file);
	    File[] remaining = parentDir.listFiles();
	    if (remaining == null || remaining.length == 0) parentDir.delete();
	}
    }


    // ============ METHODS FOR ZIPPING ==============================================================================


    /**
     * Create a ZIP archive from the directory represented by the directory argument specified.
     * @param directory the name of the directory to create the zip from.
     * @param zipName the name of the zip archive to create.
     * @exception IOException thrown on any error (file not found, no access, bad format)
     */
    public static void zipDir(String directory, String zipName)
    throws IOException {
	ZipOutputStream zos = createZipStream(zipName) ;
	zipDir(directory, zos, "", File.separator);
	zos.close();
    }

    /**
     * Create a ZipOutputStream from a given file name, using compression level 0.
     * @param zipName the archive file name.
     * @return ZipOutputStream the stream to write to.
     */
    private static ZipOutputStream createZipStream (String zipName) throws IOException {
	return createZipStream(zipName, 0);
    }

    /**
     * Create a ZipOutputStream from a given file name and a known compression level.
     * @param zipName The archive file name.
     * @param compression The compression level, from 0 - 9.
     * @return ZipOutputStream The stream to write to.
     */
    private static ZipOutputStream createZipStream (String zipName, int compression)
    throws IOException {
	ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipName)));
	zos.setLevel(compression);
	return zos;
    }


    /**
     * Helper method to traverse the directories and
     * build up the zip file.
     * @param directory the name of the directory to zip up.
     * @param zos the ZipOutputStream to which the zip entries are written to.
     * @param bp a buffer string used to build up the path for nested directories.
     */
    private static void zipDir(String directory, ZipOutputStream zos, String bp, String separator)
    throws IOException {

	File zipDir = new File(directory);
	String temp_bp = bp;
	if (!bp.isEmpty() && !bp.endsWith(separator)) temp_bp += separator;

	//add all the zip elements to the zip file
	if (zipDir.exists() && zipDir.isDirectory()) {
	    //get a listing of the directory
	    String[] dirList = zipDir.list();

	    for (int i=0; i < dirList.length; i++) {
		File f = new File(zipDir, dirList[i]);
		//recursive call
		if (f.isDirectory()) {
		    String filePath = f.getPath();
		    zipDir(filePath, zos, temp_bp + f.getName(), separator);
		} else {
		    addZipEntry(f, zos, temp_bp) ;
		}
	    }
	}
    }

    /**
     * Add a zip entry to a ZipOutputStream.
     * @param f The file to add as a zip entry.
     * @param zos The ZipOutputStream to which the entry is written to.
     * @param basePath The name of target directory for this archive.
     */
    private static void addZipEntry(File f, ZipOutputStream zos, String basePath)
    throws IOException {
	byte[] readBuffer = new byte[BUFFER_SIZE];
	int bytesIn = 0;
	FileInputStream fis = new FileInputStream(f);
	try {
	    ZipEntry anEntry = new ZipEntry(basePath + f.getName());
	    zos.putNextEntry(anEntry);
	    bytesIn = fis.read(readBuffer);
	    while(bytesIn != -1) {
		zos.write(readBuffer, 0, bytesIn);
		bytesIn = fis.read(readBuffer);
	    }
	} finally {
	    fis.close();
	}
    }

    /*
     * Helper method to correctly create the target path in server,
     * based on the file name of the bundle and the location of the configurations.
     * @param filename The File name of the bundle to archive.
     * @return location The target location in the server.
     */
    private static String serverPathSuffix(String filename, String baseDir) {
	return serverPathSuffix(filename, baseDir, File.separator);
    }

    static String serverPathSuffix(String filename, String baseDir, String separator) {
	String temp_baseDir = baseDir;
	while (temp_baseDir.startsWith(separator)) temp_baseDir = temp_baseDir.substring(1, temp_baseDir.length());

	if (!temp_baseDir.isEmpty() && !temp_baseDir.endsWith(separator)) temp_baseDir += separator;

	String suffix = "" + separator + removeExtension(filename) + separator + temp_baseDir;
        logger.debug(String.format("serverPathSuffix(filename=%s, baseDir=%s, separator=%s)=%s", filename, temp_baseDir, separator, suffix));
        return suffix;
    }

    /**
     * Creates a zip archive containing the specified file and the contents of any base directories.
     * Relative base directories are resolved against the container data path,
     * absolute ones are used as they are.
     * @param f the file object to be archived
     * @param upload boolean value is true if this operation is a file upload.
     * @param containerDataPath the container data storage root path on the server
     * @return the archive file path
     */
    private static String createArchive(File f, boolean upload,
                                        String containerDataPath,
                                        int compression,
                                        List<BaseDirectory> dirs) throws IOException {
	if (!f.isFile()) {
	    throw new IllegalArgumentException("Not a file: "+f.getCanonicalPath());
	}
        logger.debug("createArchive() file="+f.getCanonicalPath()+", containerDataPath="+containerDataPath+", number of base directories="+dirs.size()+", dirs="+dirs);
        String filepath = f.getCanonicalPath();
	if (dirs.size() > 0) {
	    File tmpDir = createTempDir();
	    filepath = String.format("", tmpDir.getCanonicalPath(), f.getName()+ZIP_EXTENSION);
	    ZipOutputStream zos = null;
	    try {
		zos = createZipStream(filepath, compression);

		addZipEntry(f, zos, "");
		for (BaseDirectory d : dirs) {
		    String targetBasePath = "";
		    String zipPath = "";
		    // data files zipped
		    if (d.getType() == DType.RELATIVE) {
			// relative path d.path
			String pathFormat = containerDataPath.endsWith(FILE_SEPARATOR) ? "" : "";
			if (upload) {
			    // copying data files
			    targetBasePath = String.format(pathFormat, containerDataPath, d.getPath());
			    zipPath = serverPathSuffix(f.getName(), d.getPath(), FILE_SEPARATOR);
			} else {
			    // copying data files
			    targetBasePath = String.format(pathFormat, containerDataPath, serverPathSuffix(f.getName(), d.getPath()));
			    zipPath  = d.getPath();
			}
		    } else {
			// absolute path d.path
			if (upload) {
			    // copying data files
			    targetBasePath = d.getPath();
			    String baseDir = d.getPath().replace(File.separator, FILE_SEPARATOR);
			    baseDir = baseDir.replace(":", "");
			    zipPath = serverPathSuffix(f.getName(), baseDir, FILE_SEPARATOR);
			} else {
			    // copying data files
			    targetBasePath = String.format("", f.getParent(), serverPathSuffix(f.getName(), d.getPath()));
			    zipPath  = d.getPath();
			}
		    }
		    zipDir(targetBasePath, zos, zipPath, FILE_SEPARATOR);
		}
	    } catch (IOException ex) {
		logger.error("createArchive() caught an IOException, error = "+ex.getMessage(), ex);
		throw ex;
	    } finally {
		if (zos != null) {
		    try {
			zos.flush();
			zos.close();
		    } catch (Exception ex) {
			logger.error("createArchive() caught an Exception, when flushing zip output stream, error "+ex.getMessage(), ex);
		    }
		}
	    }
	}
        logger.debug("createArchive() archive file path "+filepath);
	return filepath;
    }

    /**
     * Creates a zip archive containing the specified file and the contents of any base directories.
     * Relative base directories are resolved against the container data path,
     * absolute ones are used as they are.
     * @param f the file object to be archived
     * @param containerDataPath the container data storage root path on the server
     * @return the archive file path
     */
    public static String createArchive(File f, String containerDataPath)
	throws IOException {
	if (!f.isFile()) {
	    throw new IllegalArgumentException("Not a file: "+f.getCanonicalPath());
	}
	logger.debug("createArchive() file = "+f.getCanonicalPath()+", container path = "+containerDataPath);
	List<BaseDirectory> dirs = readBaseDirectories(f);
	// without base directories, include the rc_data directory when it exists and is not empty.
	if (dirs.isEmpty()) {
	    String rc_data = String.format("", f.getParent(), RC_DATA_DIR, removeExtension(f.getName()));
	    File rc = new File(rc_data);
	    if (rc.exists() && rc.isDirectory() && rc.list().length > 0) {
			dirs.add(new BaseDirectory(DType.RELATIVE, RC_DATA_DIR));
	    }
	}
	return createArchive(f, false, containerDataPath, 0, dirs);
    }

    /**
     * Uncompresses a zip file into the directory containing it.
     * @param f the file object to be uncompressed
     * @return true once the archive has been extracted.
     */
    public static boolean unarchive(File f) throws IOException {
	BufferedOutputStream dest = null;
	BufferedInputStream is = null;
	FileOutputStream fos = null;
	ZipFile zipfile = null;
	ZipEntry entry = null;
	try {
	    zipfile = new ZipFile(f);
	    // entries must stay inside the target directory
	    String targetDir = new File(String.valueOf(f.getParent())).getCanonicalPath();
	    Enumeration<? extends ZipEntry> e = zipfile.entries();
	    while(e.hasMoreElements()) {
		entry = e.nextElement();
		int count;
		byte data[] = new byte[BUFFER_SIZE];
		String path = f.getParent() + File.separator + entry.getName();
		File file = new File(path);
		String entryPath = file.getCanonicalPath();
		if (!entryPath.equals(targetDir) && !entryPath.startsWith(targetDir + File.separator)) {
		    throw new IOException("Entry is outside of the target directory: " + entry.getName());
		}
		if(entry.isDirectory()) {
		    file.mkdirs();
		    continue;
		} else {
		    InputStream zipStream = zipfile.getInputStream(entry);
		    is = new BufferedInputStream(zipStream);

		    /*
		      Check if the destination directory
		      exists, and create it otherwise.
		    */
		    File parentDir = file.getParentFile();
		    parentDir.mkdirs();
		    fos = new FileOutputStream(file);
		    dest = new BufferedOutputStream(fos, BUFFER_SIZE);
		    while((count = is.read(data, 0, BUFFER_SIZE)) != -1) {
			dest.write(data, 0, count);
		    }
		    if (dest != null) {
			dest.flush();
			dest.close();
			dest = null;
		    }
		    if (fos != null) {
			fos.close();
			fos = null;
		    }
		    if (zipStream != null) {
			zipStream.close();
			zipStream = null;
		    }
		    if (is != null) {
			is.close();
			is = null;
		    }
		}
	    }
	} finally {
	    try {
		if (dest != null) dest.close();
		if (is != null) is.close();
		if (fos != null) fos.close();
		if (zipfile != null) zipfile.close();
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}

	return true;
    }

    /**
     * Deletes a file object from the file system.
     * @param f the file object to be deleted
     * @return boolean value indicating success/failure of file deletion
     */
    public static boolean deleteFile(File f) {
		if (f != null && f.exists()) {
		    if (!f.delete() && f.exists()) {
					logger.warn("deleteFile() failed to delete "+f.getName());
					return false;
		    }
		    return true;
		}
		return false;
    }

    public static long getBundleSize(String filepath) {
		File file = new File(filepath);
		long size = file.length();

		if (filepath.endsWith(ZIP_EXTENSION)) return size;

		List<BaseDirectory> dirs = readBaseDirectories(file);
		for (BaseDirectory d : dirs) {
			String bpath = "";
			if (d.getType() == DType.RELATIVE) {
				bpath = file.getParent() + File.separator + d.getPath();
			} else {
				bpath = d.getPath();
			}
			size += FileUtils.sizeOf(new File(bpath));
		}

		return size;
    }

}
