/*
 * Contract for deciding whether a single string is accepted.
 */
package com.elrorio.util.matcher;

public interface Matcher {
  boolean matches(String value);
}
