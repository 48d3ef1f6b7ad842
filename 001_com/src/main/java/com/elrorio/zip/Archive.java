/*
 * Operations that pack one file or a list of files into an archive and unpack an archive in place
 * or into a chosen folder, all failing with ArchiveException, plus the adding and removing of
 * listeners.
 */
package com.elrorio.zip;

import java.io.File;
import java.util.Vector;

/**
 * An archive format: packs files into an archive and unpacks them.
 */
public interface Archive {
    void compress(File fileName) throws ArchiveException;

    void compress(File fileName, File target) throws ArchiveException;

    /**
     * Here the archive path comes first and the list holds the files to pack.
     */
    void compress(File archivePath, Vector fileList) throws ArchiveException;

    void decompress(File fileName) throws ArchiveException;

    void decompress(File fileName, File location) throws ArchiveException;

    void addArchiveListener(ArchiveListener listener);

    void removeArchiveListener(ArchiveListener listener);
}
