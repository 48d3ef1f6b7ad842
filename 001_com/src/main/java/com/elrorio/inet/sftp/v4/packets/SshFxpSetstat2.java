package com.elrorio.inet.sftp.v4.packets;

public class SshFxpSetstat2 {
}
