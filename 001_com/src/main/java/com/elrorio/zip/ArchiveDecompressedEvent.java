/*
 * An event that carries the source that raised it and the file that was decompressed.
 */
package com.elrorio.zip;

import java.io.File;
import java.util.EventObject;

/**
 * Tells that a file was decompressed.
 */
public class ArchiveDecompressedEvent extends EventObject {
    private final File file;

    public ArchiveDecompressedEvent(Object source, File file) {
        super(source);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
