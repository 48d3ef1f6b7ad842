package com.elrorio.zip;

import java.util.EventListener;

/**
 * Told of each file packed into or unpacked from an archive.
 */
public interface ArchiveListener extends EventListener {
    void compressed(ArchiveCompressedEvent event);

    void decompressed(ArchiveDecompressedEvent event);
}
