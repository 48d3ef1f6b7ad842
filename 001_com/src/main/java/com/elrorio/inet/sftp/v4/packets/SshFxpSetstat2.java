/*
 * A path set-attributes request that writes its attributes in the version 4 layout.
 */
package com.elrorio.inet.sftp.v4.packets;


/**
 * SSH_FXP_SETSTAT with version 4 attributes.
 */
public class SshFxpSetstat2 extends com.elrorio.inet.sftp.packets.SshFxpSetstat {
    public SshFxpSetstat2(String path, SftpFileAttributes2 attrs) {
        super(path, attrs);
    }
}
