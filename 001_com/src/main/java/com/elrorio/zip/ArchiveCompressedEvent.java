/*
 * An event that carries the source that raised it and the file that was compressed.
 */
package com.elrorio.zip;

import java.io.File;
import java.util.EventObject;

/**
 * Tells that a file was compressed.
 */
public class ArchiveCompressedEvent extends EventObject {
    private final File file;

    public ArchiveCompressedEvent(Object source, File file) {
        super(source);
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
