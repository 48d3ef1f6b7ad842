package com.elrorio.inet.scp.messages;

/**
 * The status byte 0: the last message was accepted.
 */
public class OkMessage extends Message {
    public String toString() {
        return "OK";
    }
}
