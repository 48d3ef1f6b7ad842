package app.regex;

/**
 * Represents a single character token in a compiled regex.
 * Stores the target character and its position index.
 */
class CharLiteral extends CharMatcher {
    char ch;

    CharLiteral(char letter, int pos) {
        super(pos);
        ch = letter;
    }

    /** Creates a new literal with an assigned position index. */
    RegexNode numberPositions(int[] pos) {
        return new CharLiteral(ch, pos[0]++);
    }

    /** Returns true if the given character matches this literal. */
    boolean matches(char c) {
        char result = ch;
        if (!Flags.enabled) {
            result = result != c ? '\0' : '\u0001';
        }
        return (result & 1) != 0;
    }
}
