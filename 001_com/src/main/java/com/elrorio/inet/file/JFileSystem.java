package com.elrorio.inet.file;

/**
 * A file system that hands out its files by path.
 */
public interface JFileSystem {
    JFile getFile(String path);
}
