/*
 * Sends a set-attributes request by handle and accepts only version 4 attribute objects.
 */
package com.elrorio.inet.sftp.v4.packets;


/**
 * SSH_FXP_FSETSTAT with version 4 attributes.
 */
public class SshFxpFsetstat2 extends com.elrorio.inet.sftp.packets.SshFxpFsetstat {
    public SshFxpFsetstat2(byte[] handle, SftpFileAttributes2 attrs) {
        super(handle, attrs);
    }
}
