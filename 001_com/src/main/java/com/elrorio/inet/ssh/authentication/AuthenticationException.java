package com.elrorio.inet.ssh.authentication;

/**
 * Thrown when the user can't be authenticated.
 */
public class AuthenticationException extends java.io.IOException {
    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
