/*
 * Holds the parsed facts of one machine-listing entry. Each standard fact has a typed field that
 * stays null (false for the permission flags) until its setter runs. Any other fact goes into an
 * insertion-ordered map keyed by fact name. Type and Permissions are the value classes for the
 * type and perm facts, and the path name is fixed at construction. The getters return the stored
 * objects themselves, so a caller that changes a returned Permissions object or map changes this
 * entry.
 */
package com.elrorio.inet.ftp;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry of a machine listing (RFC 3659): its facts and its path name.
 */
public class MLSEntry {

    /** The value of the type fact. */
    public static class Type {
        /**
         * The four constants have an empty OS name. MLSDParser compares types with ==, so only
         * these shared instances are recognised there; a new Type built with the name "dir" is not
         * treated as a directory.
         */
        public static final Type FILE = new Type("", "file");
        public static final Type CURRENT_DIRECTORY = new Type("", "cdir");
        public static final Type PARENT_DIRECTORY = new Type("", "pdir");
        public static final Type DIRECTORY = new Type("", "dir");

        private final String osName;
        private final String name;

        /**
         * Nothing is checked here; either string may be empty or null.
         */
        public Type(String osName, String name) {
            this.osName = osName;
            this.name = name;
        }

        public String getOsName() {
            return osName;
        }

        public String getName() {
            return name;
        }
    }

    /** The value of the perm fact. */
    public static class Permissions {
        /**
         * Ten flags, all false until set. A flag left false can mean the permission was refused or
         * simply not reported, and the two cases can't be told apart here.
         */
        private boolean fileAppendingAllowed;
        private boolean fileCreationAllowed;
        private boolean deletionAllowed;
        private boolean directoryEnteringAllowed;
        private boolean renamingAllowed;
        private boolean listingAllowed;
        private boolean directoryCreationAllowed;
        private boolean directoryPurgingAllowed;
        private boolean fileReadingAllowed;
        private boolean fileWritingAllowed;

        public boolean isFileAppendingAllowed() {
            return fileAppendingAllowed;
        }

        public void setFileAppendingAllowed(boolean value) {
            fileAppendingAllowed = value;
        }

        public boolean isFileCreationAllowed() {
            return fileCreationAllowed;
        }

        public void setFileCreationAllowed(boolean value) {
            fileCreationAllowed = value;
        }

        public boolean isDeletionAllowed() {
            return deletionAllowed;
        }

        public void setDeletionAllowed(boolean value) {
            deletionAllowed = value;
        }

        public boolean isDirectoryEnteringAllowed() {
            return directoryEnteringAllowed;
        }

        public void setDirectoryEnteringAllowed(boolean value) {
            directoryEnteringAllowed = value;
        }

        public boolean isRenamingAllowed() {
            return renamingAllowed;
        }

        public void setRenamingAllowed(boolean value) {
            renamingAllowed = value;
        }

        public boolean isListingAllowed() {
            return listingAllowed;
        }

        public void setListingAllowed(boolean value) {
            listingAllowed = value;
        }

        public boolean isDirectoryCreationAllowed() {
            return directoryCreationAllowed;
        }

        public void setDirectoryCreationAllowed(boolean value) {
            directoryCreationAllowed = value;
        }

        public boolean isDirectoryPurgingAllowed() {
            return directoryPurgingAllowed;
        }

        public void setDirectoryPurgingAllowed(boolean value) {
            directoryPurgingAllowed = value;
        }

        public boolean isFileReadingAllowed() {
            return fileReadingAllowed;
        }

        public void setFileReadingAllowed(boolean value) {
            fileReadingAllowed = value;
        }

        public boolean isFileWritingAllowed() {
            return fileWritingAllowed;
        }

        public void setFileWritingAllowed(boolean value) {
            fileWritingAllowed = value;
        }
    }

    private final String pathname;
    /**
     * LinkedHashMap keeps facts in the order they were first added; setting the same name again
     * replaces the value but keeps its first position.
     */
    private final Map additionalFacts = new LinkedHashMap();
    /**
     * A Long rather than a long, so null can mean the size fact was absent; MLSDParser copies the
     * size only when it is non-null.
     */
    private Long size;
    /**
     * Likewise null when there was no modify fact; MLSDParser formats a date and time only when
     * this is set.
     */
    private Date lastModificationDate;
    private Date creationDate;
    /**
     * Null when the entry had no type fact; MLSDParser then treats the entry as not a directory.
     */
    private Type type;
    private String uniqueId;
    private Permissions permissions;
    private String language;
    private String mediaType;
    private String charset;

    public MLSEntry(String pathname) {
        this.pathname = pathname;
    }

    public String getPathname() {
        return pathname;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    public void setLastModificationDate(Date lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public Map getAdditionalFacts() {
        return additionalFacts;
    }

    /**
     * Unlike the typed fields, these facts are stored as raw strings under the name exactly as
     * given, so names that differ only in case become separate keys.
     */
    public void setAdditionalFact(String name, String value) {
        additionalFacts.put(name, value);
    }
}
