/*
 * Builds Matchers by parsing each pattern with one shared RegexParser under the current mode. The
 * mode starts literal and stays as set by useLiteral or useWildcard for every later compile. Both
 * setters return this so they can be chained before compile.
 */
package com.elrorio.util.matcher;

import app.regex.RegexParser;

public class PatternCompiler implements MatcherFactory {
  private final RegexParser parser;
  private int mode;

  public PatternCompiler() {
    parser = new RegexParser();
    useLiteral();
  }

  public PatternCompiler useLiteral() {
    mode = 0;
    return this;
  }

  public PatternCompiler useWildcard() {
    mode = 1;
    return this;
  }

  public Matcher compile(String pattern) throws PatternException {
    try {
      return new CompiledMatcher(parser.parse(pattern, mode), null);
    } catch (app.regex.RegexSyntaxException e) {
      throw new PatternException(e);
    }
  }
}
