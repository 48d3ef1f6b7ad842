package com.elrorio.inet.mime;

public class Attachment {
}
