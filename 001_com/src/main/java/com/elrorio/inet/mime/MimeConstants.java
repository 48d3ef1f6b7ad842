package com.elrorio.inet.mime;

public interface MimeConstants {
}
