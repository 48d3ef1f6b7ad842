/*
 * Holds the fields a listing parser pulls out of one line, keeping the raw line and the parser
 * itself; the text fields start as empty strings and the link target as null. The directory flag
 * is set either directly or as a side effect of setPermission, and getDateTime hands the entry
 * back to its parser to turn the date and time text into a Date.
 */
package com.elrorio.inet.ftp;

import java.text.ParseException;
import java.util.Date;

/**
 * One entry of a server's directory listing, as its parser read it.
 */
public class FtpFile {
    private String filename;
    private final String rawLine;
    private final FtpFileParser parser;
    /**
     * Because of these empty defaults, getters return "" rather than null for any field the parser
     * never set.
     */
    private String permission = "";
    private String owner = "";
    private String group = "";
    private String filesize = "";
    private String date = "";
    private String time = "";
    /**
     * Stays null unless setLinkTarget is called.
     */
    private String linkTarget;
    private boolean directory;
    private int style;

    public FtpFile(String filename, String rawLine, FtpFileParser parser) {
        this.filename = filename;
        this.rawLine = rawLine;
        this.parser = parser;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /** Returns the listing line this entry was read from. */
    public String getRawLine() {
        return rawLine;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
        // Only a non-empty permission updates the flag: "drwxr-xr-x" sets it true and "-rw-r--r--"
        // false, while null or "" is stored but leaves the flag as it was; whichever of this and
        // setDirectory runs last decides isDirectory.
        if (permission != null && permission.length() > 0) {
            directory = permission.charAt(0) == 'd';
        }
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLinkTarget() {
        return linkTarget;
    }

    public void setLinkTarget(String linkTarget) {
        this.linkTarget = linkTarget;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /** Returns the date and time of this entry, as its parser reads them. */
    public Date getDateTime() throws ParseException {
        // Uses the parser given to the constructor, which reads this entry's fields; a
        // ParseException from it passes through.
        return parser.getDateTime(this);
    }

    /**
     * Returns only the name, so a list of entries prints as their names.
     */
    public String toString() {
        return filename;
    }
}
