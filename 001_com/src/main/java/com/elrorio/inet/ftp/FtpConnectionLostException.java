package com.elrorio.inet.ftp;

public class FtpConnectionLostException extends Exception {
}
