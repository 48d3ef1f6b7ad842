package com.elrorio.inet.ftp;

public interface FtpListener extends java.util.EventListener {
}
