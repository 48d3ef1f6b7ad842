package com.elrorio.util.matcher;

import b.a.a.b.a.e;
import b.a.a.b.a.k;

class CompiledMatcher implements Matcher {
  private final e pattern;
  private final k matcher;

  private CompiledMatcher(e pattern) {
    this.pattern = pattern;
    matcher = new k();
  }

  public boolean matches(String value) {
    return matcher.b(value, pattern);
  }

  CompiledMatcher(e pattern, MatcherTag tag) {
    this(pattern);
  }
}
