package com.elrorio.inet.sftp.v4;

public class SftpFile4 {
}
