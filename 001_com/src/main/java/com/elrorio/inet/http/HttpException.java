package com.elrorio.inet.http;

/**
 * Thrown when an HTTP exchange fails.
 */
public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
