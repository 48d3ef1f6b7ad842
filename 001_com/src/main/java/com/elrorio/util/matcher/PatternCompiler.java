package com.elrorio.util.matcher;

import b.a.a.b.a.i;

public class PatternCompiler implements MatcherFactory {
  private final i parser;
  private int mode;

  public PatternCompiler() {
    parser = new i();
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
      return new CompiledMatcher(parser.a(pattern, mode), null);
    } catch (b.a.a.b.a.a_2 e) {
      throw new PatternException(e);
    }
  }
}
