package com.elrorio.inet.ftp;

public class FtpBaseImplementation$DataConnectionInputStream {
}
