package com.elrorio.inet.sftp.v3.packets;

public class PacketDispatcher3 {
}
