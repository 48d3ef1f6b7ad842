package com.elrorio.inet.scp.messages;

/**
 * The status byte 1 with its text: a warning, the transfer goes on.
 */
public class ErrorMessage extends Message {
    private final String message;

    public ErrorMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "Error: " + message;
    }
}
