package com.elrorio.inet.scp.messages;

/**
 * The status byte 2 with its text: a fatal error, the transfer ends.
 */
public class FatalErrorMessage extends Message {
    private final String message;

    public FatalErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "FatalError: " + message;
    }
}
