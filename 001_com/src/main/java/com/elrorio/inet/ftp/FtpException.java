package com.elrorio.inet.ftp;

public class FtpException extends Exception {
}
