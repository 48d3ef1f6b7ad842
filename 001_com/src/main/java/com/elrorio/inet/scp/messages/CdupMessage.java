package com.elrorio.inet.scp.messages;

/**
 * "E": the current folder ends; back to its parent.
 */
public class CdupMessage extends Message {
    public String toString() {
        return "E";
    }
}
