/*
 * Opens a file with version 4 attributes; because the base writeTo calls attrs.writeTo, they are
 * written in the version 4 layout.
 */
package com.elrorio.inet.sftp.v4.packets;

import com.elrorio.inet.file.JAcl;
import com.elrorio.inet.file.JFileOpenFlags;
import com.elrorio.inet.sftp.packets.SshFxpOpen;

/**
 * SSH_FXP_OPEN with version 4 attributes.
 */
public class SshFxpOpen2 extends SshFxpOpen {
    public SshFxpOpen2(String path, JFileOpenFlags flags, JAcl.Mask mask, SftpFileAttributes2 attrs) {
        super(path, flags, mask, attrs);
    }
}
