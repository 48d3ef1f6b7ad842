package com.elrorio.inet.file;

/**
 * A file of some file system (local or remote).
 */
public interface JFile {
    String getFilename();

    String getPath();

    JFile getParentFile();

    JFileSystem getFileSystem();

    JRandomAccessFile getRandomAccessFile(JFileOpenFlags flags, JAcl.Mask desiredAccess) throws Exception;
}
