package com.elrorio.inet.sftp;

public class SftpConfiguration {
}
