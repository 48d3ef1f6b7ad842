package com.elrorio.inet.ftp;

import java.util.EventListener;

/**
 * Told of each event of an FTP client.
 */
public interface FtpListener extends EventListener {
    void ftpEvent(FtpEvent event);
}
