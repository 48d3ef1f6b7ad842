package com.app.config;

/**
 * Splits a configuration line into tokens: words (2), the single characters
 * '/', ';' and '=' (their own codes) and the end of the line (5). With quoting
 * on, a value is read as one word: a double-quoted string without its quotes,
 * or else the text up to the next ';'.
 */
class Tokenizer {
    static final int WORD = 2;
    static final int END = 5;

    private final String line;
    private int position;
    private boolean quoting;
    private String text = "";

    Tokenizer(String line) {
        this.line = line;
    }

    void setQuoting(boolean quoting) {
        this.quoting = quoting;
    }

    String currentText() {
        return text;
    }

    int nextToken() {
        while (position < line.length() && Character.isWhitespace(line.charAt(position))) {
            position++;
        }
        if (position >= line.length()) {
            text = "";
            return END;
        }
        char c = line.charAt(position);
        if (c == ';' || (!quoting && (c == '/' || c == '='))) {
            position++;
            text = String.valueOf(c);
            return c;
        }
        int start = position;
        if (quoting && c == '"') {
            int end = line.indexOf('"', start + 1);
            if (end < 0) {
                end = line.length();
            }
            text = line.substring(start + 1, end);
            position = Math.min(end + 1, line.length());
            return WORD;
        }
        while (position < line.length()) {
            char d = line.charAt(position);
            if (d == ';' || (!quoting && (d == '/' || d == '=' || Character.isWhitespace(d)))) {
                break;
            }
            position++;
        }
        text = line.substring(start, position).trim();
        return WORD;
    }

    static String tokenName(int type) {
        switch (type) {
            case WORD:
                return "word";
            case END:
                return "end of line";
            default:
                return "'" + (char) type + "'";
        }
    }
}
