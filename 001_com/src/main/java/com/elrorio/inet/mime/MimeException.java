package com.elrorio.inet.mime;

public class MimeException extends Exception {
}
