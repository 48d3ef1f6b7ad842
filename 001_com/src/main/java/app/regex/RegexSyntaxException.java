package app.regex;

/**
 * Thrown when a pattern can't be parsed.
 */
public class RegexSyntaxException extends Exception {

    public RegexSyntaxException(String message) {
        super(message);
    }
}
