/*
 * Declares byte-level access to a file's content at a movable position: getFilePointer and
 * setFilePointer read and move it, each read and write has single-byte, whole-array and slice
 * forms, and close releases the file.
 */
package com.elrorio.inet.file;

import java.io.IOException;

/**
 * Random access to the content of a JFile.
 */
public interface JRandomAccessFile {
    void close() throws IOException;

    long getFilePointer() throws IOException;

    void setFilePointer(long position) throws IOException;

    int read() throws IOException;

    int read(byte[] buffer) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void write(int b) throws IOException;

    void write(byte[] buffer) throws IOException;

    void write(byte[] buffer, int offset, int length) throws IOException;
}
