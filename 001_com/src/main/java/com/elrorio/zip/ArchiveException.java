package com.elrorio.zip;

/**
 * Thrown when packing or unpacking an archive fails.
 */
public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }

    public ArchiveException(String message, Throwable cause) {
        super(message, cause);
    }
}
