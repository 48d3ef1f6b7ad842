/*
 * Wraps a regex already compiled by the parser and answers each matches call through one
 * RegexMatcher, created with the wrapper, against it.
 */
package com.elrorio.util.matcher;

import app.regex.CompiledRegex;
import app.regex.RegexMatcher;

class CompiledMatcher implements Matcher {
  private final CompiledRegex pattern;
  private final RegexMatcher matcher;

  private CompiledMatcher(CompiledRegex pattern) {
    this.pattern = pattern;
    matcher = new RegexMatcher();
  }

  public boolean matches(String value) {
    return matcher.matches(value, pattern);
  }

  /**
   * PatternCompiler passes null here; the tag only selects this overload and is ignored.
   */
  CompiledMatcher(CompiledRegex pattern, MatcherTag tag) {
    this(pattern);
  }
}
