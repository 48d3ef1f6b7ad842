/*
 * Models a folder as a path split on '/' plus two lists: the IDs of files it holds and the paths
 * of its direct subfolders. The static helpers unpack CORBA Any replies into paths, folders and
 * maps, logging and returning null or empty results when the Any holds an error or an unexpected
 * type. getFolderMap builds every Folder first and then links each one to its parent by
 * case-insensitive path, so the input order does not matter. Ordering goes through
 * FolderNameComparator, while equality also compares the file and subfolder lists.
 */
package com.zendalix.fmslib.datatype;

import com.zendalix.idl.FMSTypes.ErrorDataHelper;
import com.zendalix.idl.FMSTypes.EventPath;
import com.zendalix.idl.FMSTypes.EventPathHelper;
import com.zendalix.idl.FMSTypes.FileOperationReply;
import com.zendalix.idl.FMSTypes.FileOperationReplyHelper;
import com.zendalix.idl.FMSTypes.PathListHelper;
import com.zendalix.util.DataConverter;
import com.zendalix.util.FMSError;
import com.zendalix.util.StringUtils;
import com.zendalix.util.SystemUtils;
import com.zendalix.util.TypeUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.omg.CORBA.Any;
import org.omg.CORBA.TypeCode;

//
// A folder on the server
// - has a list of files in the folder
// - has a list of the sub-folders in the folder
//
public class Folder implements Comparable<Folder> {
    private static Logger logger = Logger.getLogger(Folder.class);

    /**
     * On MacOS, folder names starting with this bullet sort ahead of their siblings.
     */
    public static final char Char_Bullet = '\u2022';

    private UniversalPath uniPath;
    private String[] pathElements;
    private List<Integer> files;
    private List<String> subFolders;
    /**
     * Used by compareTo; it holds no state, so one instance serves every folder.
     */
    private static final FolderNameComparator fnc = new FolderNameComparator();
    
    public static class FolderNameComparator implements Comparator<Folder>, Serializable {
        private static final long serialVersionUID = 7049602227626837290L;

        /**
         * On MacOS two folders count as siblings when their parent paths match ignoring case. If
         * only one of the two names starts with the bullet, that one sorts first; otherwise both
         * fall through to a locale-aware comparison of the full folder paths. For example,
         * siblings named "•x" and "b" give -1 on MacOS, while on other systems the Collator alone
         * decides.
         */
        public int compare(Folder f1, Folder f2) {
            //
            // Folders are sorted by path. On Macs, among folders with the
            // same parent, those whose names start with a bullet character
            // are sorted first.
            //
            if (SystemUtils.getOSType() == SystemUtils.OSType.MacOS) {
                // get the parent folder names
                String p1 = f1.getParentFolderPath();
                String p2 = f2.getParentFolderPath();
                // if both folders are at the same folder level, see what first character is
                if ((p1 == p2) || p1.equalsIgnoreCase(p2)) {
                    // Reads the first character of each name, so both names must be non-empty at
                    // this point.
                    char c1 = f1.getFolderName().charAt(0);
                    char c2 = f2.getFolderName().charAt(0);
                    if (c1 == Char_Bullet && c2 != Char_Bullet) {
                        // f1 should float to top over f2
                        return -1;
                    } else if (c1 != Char_Bullet && c2 == Char_Bullet) {
                        // f2 should float to top over f1
                        return 1;
                    }
                }
            }
            String name1 = f1.getFolderPath();
            String name2 = f2.getFolderPath();
            // Collator.getInstance uses the default locale, so the order of paths can differ
            // between locales.
            Collator coll = Collator.getInstance();
            return coll.compare(name1, name2);
        }
    }
    
    /**
     * Starts with empty lists and no path elements, so getFolderName returns null and
     * getParentFolderPath returns "".
     */
    public Folder() {
        files = new ArrayList<Integer>();
        subFolders = new ArrayList<String>();
        pathElements = new String[] {};
    }

    public Folder(UniversalPath path) {
        this();
        this.uniPath = path;
        String pathStr = uniPath.toString();
        if (pathStr != null) {
            // String.split drops trailing empty strings, so "a/b/" gives ["a","b"], while a
            // leading '/' gives an empty first element; getFolderName, getParentFolderPath and
            // isInSubfolder all work on these elements.
            pathElements = pathStr.split("/");
        }
    }

    /**
     * Copies only the path; the new folder's file and subfolder lists start empty.
     */
    public Folder(Folder that) {
        this(that.getUniversalPath());
    }
    
    public Folder(String path) {
        this(new UniversalPath(path));
    }

    /**
     * Add a folder that is directly in this folder.
     * 
     * @param path the String path for the folder
     */
    public void addFolder(String path) {
        // Paths rejected by StringUtils.isValidText are ignored; duplicates are not checked, so
        // the same path can be listed twice.
        if (StringUtils.isValidText(path)) {
            synchronized (subFolders) {
                subFolders.add(path);
            }
        }
    }
    
    /**
     * Add a folder that is directly in this folder.
     * 
     * @param folder a Folder to be inserted as a subfolder of this Folder
     */
    public void addFolder(Folder folder) {
        if (folder != null) {
            addFolder(folder.getFolderPath());
        }
    }
    
    /**
     * Remove a folder that is directly in this folder.
     * 
     * @param path the String path for the folder
     */
    public void removeFolder(String path) {
        if (StringUtils.isValidText(path)) {
            synchronized (subFolders) {
                // List.remove drops only the first matching entry and compares with equals, so the
                // case must match exactly.
                subFolders.remove(path);
            }
        }
    }
    
    /**
     * Remove a folder that is directly in this folder.
     * 
     * @param folder a Folder that is to be removed
     */
    public void removeFolder(Folder folder) {
        if (folder != null) {
            removeFolder(folder.getFolderPath());
        }
    }

    /**
     * Add a file to this folder.
     * 
     * @param fileId the ID for the file to be added
     */
    public void addFile(int fileId) {
        // Duplicate IDs are accepted and stored again.
        synchronized (this.files) {
            this.files.add(fileId);
        }
    }
    
    /**
     * Add a file to this folder.
     * 
     * @param file the <tt>Database</tt> to add to this folder
     * @return true if the file is in this folder and was added
     */
    public boolean addFile(Database file) {
        // The file is added only when its directory equals this folder's path by
        // TypeUtils.isEquals; a Database from another folder returns false and leaves the list
        // unchanged.
        if (file != null && TypeUtils.isEquals(file.getDirectory(), getFolderPath())) {
            addFile(file.getID());
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Remove a file from this folder.
     * 
     * @param id the ID for the file to be removed
     */
    public void removeFile(int id) {
        synchronized (this.files) {
            // Boxing to Integer makes List.remove delete by value; passing the bare int would
            // remove by index instead.
            this.files.remove(Integer.valueOf(id));
        }
    }
    
    /**
     * Remove a file from this folder.
     * 
     * @param file the <tt>Database</tt> to remove from this folder
     * @return true if file is successfully removed
     */
    public boolean removeFile(Database file) {
        if (file != null && TypeUtils.isEquals(file.getDirectory(), getFolderPath())) {
            removeFile(file.getID());
            return true;
        } else {
            return false;
        }
    }

    public UniversalPath getUniversalPath() {
        // Returns a new UniversalPath built from the stored one rather than the field itself.
        return new UniversalPath(uniPath);
    }

    /**
     * Gives the last path element, e.g. "a/b/c" gives "c"; null when there are no elements.
     */
    public String getFolderName() {
        String result = null;
        if (pathElements.length > 0)
            result = pathElements[pathElements.length - 1];
        return result;
    }

    public String getFolderPath() {
        return this.uniPath == null ? null : this.uniPath.getDirectory();
    }

    /**
     * Joins every element but the last, each followed by '/', e.g. ["a","b","c"] gives "a/b/" and
     * a one-element path gives "".
     */
    public String getParentFolderPath() {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < pathElements.length - 1; i++) {
            buf.append(pathElements[i]);
            buf.append('/');
        }
        return buf.toString();
    }
    
    public int getNumberOfSubFolders() {
        return subFolders.size();
    }
    
    public int getNumberOfFiles() {
        return files.size();
    }
    
    public boolean isEmpty() {
        return files.isEmpty() && subFolders.isEmpty();
    }

    public List<Integer> getFileIDs() {
        // Returns a copy, so changes by the caller do not reach this folder's list.
        return new ArrayList<Integer>(files);
    }

    public List<String> getSubFolderPaths() {
        // Sorts a copy in default-locale Collator order; the stored list keeps insertion order.
        List<String> paths = new ArrayList<String>(subFolders);
        Collections.sort(paths, Collator.getInstance());
        return paths;
    }

    public int getNumberOfPathElements() {
        return pathElements.length;
    }
    
    /**
     * True only when path has more elements than this folder and its leading elements match this
     * folder's ignoring case, e.g. folder "a/b" with "A/B/c" gives true but with "a/b" gives
     * false; a folder with no elements gives false for every path.
     */
    public boolean isInSubfolder(String path) {
        boolean result = false;
        String[] paths = path.split("/");
        int myPaths = pathElements.length;
        if (myPaths > 0 && myPaths < paths.length) {
            for (int i = 0; i < pathElements.length; i++) {
                if (pathElements[i].compareToIgnoreCase(paths[i]) != 0) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    public static boolean isInSubfolder(Folder folder, String path) {
        return folder.isInSubfolder(path);
    }

    /**
     * When both folders have a path, the shared comparator decides; otherwise deeper folders sort
     * first, e.g. this with 2 elements against that with 3 returns 1, and equal depth returns 0.
     */
    public int compareTo(Folder that) {
        String thisPath = getFolderPath();
        if (thisPath != null && that.getFolderPath() != null) {
            return fnc.compare(this, that);
        } else {
            int thisLength = this.pathElements.length;
            int thatLength = that.pathElements.length;
            if (thisLength != thatLength) {
                return thatLength - thisLength;
            }
            return 0;
        }
    }

    public int hashCode() {
        // Mixes the hashes of both lists, the element count and the lowercased path's hash reduced
        // mod 127 and shifted into the upper bits, so paths that differ only in case hash the
        // same.
        int code = 37 * files.hashCode();
        code += 37 * subFolders.hashCode();
        code += pathElements.length;
        code += getFolderPath() == null ? 0 : (getFolderPath().toLowerCase().hashCode() % 127) << 16;
        return code;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (obj instanceof Folder) {
                Folder that = (Folder) obj;
                // The lists are compared in order, so the same files added in a different order
                // make two folders unequal.
                return this.pathElements.length == that.pathElements.length 
                        && (this.getFolderPath() == null ? that.getFolderPath() == null
                                : this.getFolderPath().equalsIgnoreCase(that.getFolderPath()))
                        && this.files.equals(that.files) 
                        && this.subFolders.equals(that.subFolders);
            } else {
                return false;
            }
        }
    }

    public String toString() {
        return String.format("[name=%s, path=%s, parent=%s, files=%s, subFolders=%s]", getFolderName(), getFolderPath(), getParentFolderPath(), files, subFolders);
    }
    
    /**
     * Returns null whenever getEventPath finds no EventPath.
     */
    public static UniversalPath getUniversalPath(Any param) {
        UniversalPath result = null;
        EventPath thePath = getEventPath(param);
        if (thePath != null) {
            result = DataConverter.fromEventPath(thePath);
        }
        return result;
    }
    
    public static EventPath getEventPath(Any param) {
        EventPath thePath = null;
        if (param != null) {
            TypeCode paramType = param.type();
            if (paramType.equal(EventPathHelper.type())) {
                thePath = EventPathHelper.extract(param);
            } else {
                // An ErrorData reply is logged with its error number translated by
                // FMSError.fromValue; any other type is logged by its TypeCode, and both leave the
                // result null.
                if (paramType.equal(ErrorDataHelper.type())) {
                    // Log the FMSError that corresponds to the error number.
                    logger.error("getEventPath() error = " + 
                                 FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
                } else {
                    logger.error("getEventPath() unknown param type: " + paramType.toString());
                }
            }
        } else {
            logger.error("getEventPath() param is null.");
        }
        return thePath;
    }

    /**
     * Always returns a list, which is empty for a null Any, an error or an unknown type; a
     * PathList gives every path, while a FileOperationReply gives only the file names in its
     * success list.
     */
    public static List<UniversalPath> getFileList(Any param) {
        List<UniversalPath> fileList = new ArrayList<UniversalPath>();

        if (param != null) {
            TypeCode paramType = param.type();

            if (paramType.equal(PathListHelper.type())) {
                EventPath[] thePathList = getEventPathList(param);
                for (int i = 0; i < thePathList.length; i++) {
                    fileList.add(DataConverter.fromEventPath(thePathList[i]));
                }

            } else if (paramType.equal(FileOperationReplyHelper.type())) {
                FileOperationReply theReplyOp = FileOperationReplyHelper.extract(param);

                for (int i = 0; i < theReplyOp.mSuccessList.length; i++) {
                    fileList.add(DataConverter.fromEventPath(theReplyOp.mSuccessList[i].mFileName));
                }

            } else if (paramType.equal(ErrorDataHelper.type())) {
                logger.error("getFileList() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
            } else {
                logger.error("getFileList() unknown param type: " + paramType.toString());
            }
        } else {
            logger.error("getFileList() param is null.");
        }
        return fileList;
    }

    /**
     * Returns null rather than an empty array when the Any is not a PathList, so callers such as
     * getFolderMap and getFolders check for null.
     */
    public static EventPath[] getEventPathList(Any param) {
        EventPath[] theList = null;
        if (param != null) {
            TypeCode paramType = param.type();
            if (paramType.equal(PathListHelper.type())) {
                theList = PathListHelper.extract(param);
            } else {
                if (paramType.equal(ErrorDataHelper.type())) {
                    // Log the FMSError that corresponds to the error number.
                    logger.error("getEventPathList() error = " + FMSError.fromValue(ErrorDataHelper.extract(param).ErrorNumber));
                } else {
                    logger.error("getEventPathList() unknown param type: " + paramType.toString());
                }
            }
        } else {
            logger.error("getEventPathList() param is null.");
        }
        return theList;
    }
    
    /**
     * Keys are the short names, so when two paths share a name only the later full name is kept.
     */
    public static Map<String, String> getNameFQNameMap(Any param) {
        Map<String, String> map = new HashMap<String, String>();

        EventPath[] paths = Folder.getEventPathList(param);
        if (paths != null) {
            for (int i = 0; i < paths.length; i++) {
                UniversalPath upath = new UniversalPath(paths[i]);
                map.put(upath.getName(), upath.getFQName());
            }
        }
        return map;
    }
    
    /**
     * Returns null when no path list could be read, unlike getFolders, which returns an empty
     * list. Keys are uppercased folder paths, so paths that differ only in case collapse to the
     * last one.
     */
    public static Map<String, Folder> getFolderMap(Any param) {
        Map<String, Folder> map = null;
        EventPath[] thePathList = Folder.getEventPathList(param);
        if (thePathList != null) {
            map = new HashMap<String, Folder>();
            for (EventPath path : thePathList) {
                UniversalPath uniPath = DataConverter.fromEventPath(path);
                Folder folder = new Folder(uniPath);
                map.put(folder.getFolderPath().toUpperCase(), folder);
            }
            // Linking runs only after every folder is in the map, so a parent listed after its
            // child is still found. A link is made only when the child's uppercased
            // getParentFolderPath equals a key; otherwise the folder stays unlinked.
            for (Folder f : map.values()) {
                Folder parent = map.get(f.getParentFolderPath().toUpperCase());
                if( parent != null ) {
                    parent.addFolder(f);
                }
            }
        }
        return map;
    }
    
    /**
     * Each path becomes a new Folder with empty file and subfolder lists; no parent links are made
     * here.
     */
    public static List<Folder> getFolders(Any param) {
        List<Folder> folders = new ArrayList<Folder>();
        EventPath[] thePathList = Folder.getEventPathList(param);
        if (thePathList != null) {
            folders = new ArrayList<Folder>();
            for (EventPath path : thePathList) {
                UniversalPath uniPath = DataConverter.fromEventPath(path);
                folders.add(new Folder(uniPath));
            }
        }
        return folders;
    }
}
