/*
 * A folder-creation request whose attributes must be the version 4 type.
 */
package com.elrorio.inet.sftp.v4.packets;


/**
 * SSH_FXP_MKDIR with version 4 attributes.
 */
public class SshFxpMkdir2 extends com.elrorio.inet.sftp.packets.SshFxpMkdir {
    public SshFxpMkdir2(String path, SftpFileAttributes2 attrs) {
        super(path, attrs);
    }
}
