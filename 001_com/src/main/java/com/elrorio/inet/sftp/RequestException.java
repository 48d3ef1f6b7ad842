package com.elrorio.inet.sftp;

public class RequestException extends Exception {
}
