package com.elrorio.inet.imap;

public class ImapException extends Exception {
}
