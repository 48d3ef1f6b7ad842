package app.regex;

/**
 * Builds the regex tree of a pattern: in literal mode (0) every character
 * stands for itself; in wildcard mode (1) {@code *} matches any run of
 * characters and {@code ?} any one character.
 */
public final class RegexParser {

    public CompiledRegex parse(String pattern, int mode) throws RegexSyntaxException {
        if (pattern == null) {
            throw new RegexSyntaxException("no pattern");
        }
        if (mode != 0 && mode != 1) {
            throw new RegexSyntaxException("unknown mode " + mode);
        }
        RegexNode tree = null;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            RegexNode node;
            if (mode == 1 && c == '*') {
                node = new Star(new AnyChar(0));
            } else if (mode == 1 && c == '?') {
                node = new AnyChar(0);
            } else {
                node = new CharLiteral(c, 0);
            }
            tree = tree == null ? node : new Concatenation(tree, node);
        }
        return new CompiledRegex(tree == null ? new Epsilon() : tree);
    }
}
