package com.app.config;

/**
 * Thrown for a configuration line that doesn't parse.
 */
public class ParseException2 extends Exception {
    public ParseException2(String message) {
        super(message);
    }
}
