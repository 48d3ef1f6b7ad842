/*
 * Accepts every string, null included, without ever looking at it.
 */
package com.elrorio.util.matcher;

public class AcceptAllMatcher implements Matcher {
  public boolean matches(String value) {
    return true;
  }
}
