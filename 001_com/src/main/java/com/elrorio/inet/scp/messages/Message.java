package com.elrorio.inet.scp.messages;

/**
 * A message of the scp protocol.
 */
public abstract class Message {
}
