/*
 * Turns a pattern string into a Matcher, or fails with PatternException.
 */
package com.elrorio.util.matcher;

public interface MatcherFactory {
  Matcher compile(String pattern) throws PatternException;
}
