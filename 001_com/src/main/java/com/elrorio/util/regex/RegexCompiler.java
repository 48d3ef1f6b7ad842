package com.elrorio.util.regex;

import java.util.regex.Pattern;

/**
 * Compiles regular expressions (java.util.regex syntax).
 */
public class RegexCompiler {
  public RegexPattern compile(String expression) {
    return new RegexPattern(Pattern.compile(expression));
  }
}
