package com.elrorio.inet.sftp.packets;

import com.elrorio.inet.sftp.SftpPacket;

import java.io.IOException;

/**
 * A request packet that hands itself to the dispatcher's method for its kind, which answers it.
 */
public interface Dispatchable {
    SftpPacket accept(PacketDispatcher dispatcher) throws IOException;
}
