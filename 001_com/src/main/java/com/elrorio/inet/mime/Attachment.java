/*
 * Holds a file's name, content type and bytes for a message. The second constructor reads the
 * whole file into memory at once and keeps only the last path element as the name.
 */
package com.elrorio.inet.mime;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A file sent with a message: its name, content type and data.
 */
public class Attachment {
    private final String fileName;
    private final String contentType;
    /**
     * Stored and returned as the same array, so changes made by a caller show up here too.
     */
    private final byte[] data;

    public Attachment(String fileName, String contentType, byte[] data) {
        this.fileName = fileName;
        this.contentType = contentType;
        this.data = data;
    }

    public Attachment(File file, String contentType) throws IOException {
        this(file.getName(), contentType, Files.readAllBytes(file.toPath()));
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }
}
