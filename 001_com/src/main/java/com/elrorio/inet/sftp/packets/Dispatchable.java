package com.elrorio.inet.sftp.packets;

public interface Dispatchable {
}
