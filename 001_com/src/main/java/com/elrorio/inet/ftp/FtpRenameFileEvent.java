package com.elrorio.inet.ftp;

public class FtpRenameFileEvent {
}
