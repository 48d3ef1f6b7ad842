package app.regex;

/**
 * A leaf that matches any single character (the wildcard {@code ?}).
 */
final class AnyChar extends CharMatcher {

    AnyChar(int pos) {
        super(pos);
    }

    RegexNode numberPositions(int[] pos) {
        return new AnyChar(pos[0]++);
    }

    boolean matches(char c) {
        return true;
    }
}
