package com.elrorio.inet.sftp.packets;

public class SshFxpRemove {
}
