/*
 * Holds one entry of an SFTP name reply: the short name, the long listing line and the attributes.
 */
package com.elrorio.inet.sftp.packets;

/**
 * One entry of a name reply: file name, long listing name and attributes.
 */
public class SftpName {
    private final String fileName;
    private final String longName;
    private final SftpFileAttributes attrs;

    public SftpName(String fileName, String longName, SftpFileAttributes attrs) {
        this.fileName = fileName;
        this.longName = longName;
        this.attrs = attrs;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLongName() {
        return longName;
    }

    public SftpFileAttributes getAttrs() {
        return attrs;
    }

    public String toString() {
        // The long listing line is shown when it is present and not empty; otherwise the short
        // name is shown.
        return longName != null && longName.length() > 0 ? longName : fileName;
    }
}
