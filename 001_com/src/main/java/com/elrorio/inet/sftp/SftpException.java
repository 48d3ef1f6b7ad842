package com.elrorio.inet.sftp;

public class SftpException extends Exception {
}
