package com.elrorio.inet.mime;

/**
 * Shared by the MIME classes.
 */
public interface MimeConstants {
}
