package com.elrorio.inet.file;

/**
 * Accepts or refuses files.
 */
public interface JFileFilter {
    boolean accepts(JFile file);
}
