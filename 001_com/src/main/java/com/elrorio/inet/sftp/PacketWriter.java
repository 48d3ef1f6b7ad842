package com.elrorio.inet.sftp;

public class PacketWriter {
}
