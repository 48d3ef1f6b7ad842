package com.elrorio.util.filter;

/**
 * Makes a name filter from a pattern.
 */
public interface NameFilterFactory {
  NameFilter create(String pattern);
}
