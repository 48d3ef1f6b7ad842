/*
 * Compiles a wildcard pattern once on each create call and returns a filter whose accept asks the
 * compiled matcher about each name.
 */
package com.elrorio.util.filter;

import com.elrorio.util.matcher.Matcher;
import com.elrorio.util.matcher.PatternCompiler;
import com.elrorio.util.matcher.PatternException;

/**
 * Makes name filters from wildcard patterns ({@code *} and {@code ?}).
 */
public class DefaultNameFilterFactory implements NameFilterFactory {

  public NameFilter create(String pattern) {
    final Matcher matcher;
    try {
      matcher = new PatternCompiler().useWildcard().compile(pattern);
    } catch (PatternException e) {
      // A bad pattern comes out as IllegalArgumentException carrying the pattern error's message,
      // so callers need not handle a checked exception.
      throw new IllegalArgumentException(e.getMessage());
    }
    return new NameFilter() {
      public boolean accept(String name) {
        return matcher.matches(name);
      }
    };
  }
}
