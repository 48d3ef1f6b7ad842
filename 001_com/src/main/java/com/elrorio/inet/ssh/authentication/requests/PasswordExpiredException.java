package com.elrorio.inet.ssh.authentication.requests;

/**
 * Thrown when the server asks for a new password.
 */
public class PasswordExpiredException extends com.elrorio.inet.ssh.authentication.AuthenticationException {
    public PasswordExpiredException(String message) {
        super(message);
    }
}
