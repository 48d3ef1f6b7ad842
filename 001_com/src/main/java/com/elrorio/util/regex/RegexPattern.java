package com.elrorio.util.regex;

import java.util.regex.Pattern;

/**
 * A compiled regular expression that matches whole strings.
 */
public class RegexPattern {
  private final Pattern pattern;

  RegexPattern(Pattern pattern) {
    this.pattern = pattern;
  }

  public boolean matches(String value) {
    return pattern.matcher(value).matches();
  }
}
