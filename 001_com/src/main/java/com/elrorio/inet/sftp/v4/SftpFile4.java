/*
 * Represents a file on a version 4 server. Each constructor forwards to SftpFile, with the client,
 * parent and attributes typed to their version 4 classes so that only version 4 objects are
 * accepted.
 */
package com.elrorio.inet.sftp.v4;

import com.elrorio.inet.sftp.SftpFile;
import com.elrorio.inet.sftp.v4.packets.SftpFileAttributes2;

/**
 * A file of an SFTP version 4 server.
 */
public class SftpFile4 extends SftpFile {
    public SftpFile4(String path, SftpClient4 client) {
        super(path, client);
    }

    public SftpFile4(SftpFile4 parent, String path, SftpClient4 client) {
        super(parent, path, client);
    }

    public SftpFile4(SftpFile4 parent, String path, SftpFileAttributes2 attrs, SftpClient4 client) {
        super(parent, path, attrs, client);
    }
}
