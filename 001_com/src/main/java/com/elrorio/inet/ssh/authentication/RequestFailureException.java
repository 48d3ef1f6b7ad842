package com.elrorio.inet.ssh.authentication;

import com.elrorio.inet.ssh.authentication.messages.SshMsgUserauthFailure;

/**
 * Thrown when the server refuses an authentication request; tells which methods can go on.
 */
public class RequestFailureException extends AuthenticationException {
    private final SshMsgUserauthFailure failure;

    public RequestFailureException(SshMsgUserauthFailure failure) {
        super("Authentication refused; methods that can continue: " + failure.getAuthentications());
        this.failure = failure;
    }

    public SshMsgUserauthFailure getFailure() {
        return failure;
    }
}
