package com.elrorio.inet.ssh.authentication.requests;

/**
 * Decides whether keyboard-interactive authentication goes on answering the
 * server's questions: it does, until the server sends something else.
 */
final class RequestLoop {
    private RequestLoop() {
    }

    static boolean shouldContinue() {
        return true;
    }
}
