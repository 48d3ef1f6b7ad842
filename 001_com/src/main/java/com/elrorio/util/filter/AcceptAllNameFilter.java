/*
 * A name filter that accepts every name, whatever its value.
 */
package com.elrorio.util.filter;

/**
 * Accepts every name.
 */
public class AcceptAllNameFilter implements NameFilter {
  public boolean accept(String name) {
    return true;
  }
}
