package com.elrorio.util.filter;

/**
 * Accepts or refuses a file name.
 */
public interface NameFilter {
  boolean accept(String name);
}
