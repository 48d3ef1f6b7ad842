package app.regex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Regex trees that the wildcard parser does not build. */
class RegexTreeTest {

  @Test
  void repeatedOptionalMayMatchNothing() {
    // (a?)+b
    RegexNode tree = new Concatenation(new Plus(new Optional(new CharLiteral('a', 0))), new CharLiteral('b', 0));
    assertTrue(new RegexMatcher().matches("b", new CompiledRegex(tree)));
  }
}
