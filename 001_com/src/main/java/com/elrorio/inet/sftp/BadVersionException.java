package com.elrorio.inet.sftp;

public class BadVersionException extends Exception {
}
