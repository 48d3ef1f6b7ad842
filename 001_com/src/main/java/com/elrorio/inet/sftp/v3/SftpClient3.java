package com.elrorio.inet.sftp.v3;

public class SftpClient3 {
}
