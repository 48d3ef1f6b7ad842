package com.zendalix.admin.event;

import java.util.EventObject;

/**
 * A message sent from a module to its listeners: a source and a payload, such as a text, a
 * module to select or a notification to show.
 */
@SuppressWarnings("serial")
public class Message extends EventObject {

    private final Object message;

    public Message(Object source, Object message) {
        super(source);
        this.message = message;
    }

    public Object getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[source=" + getSource() + ", message=" + message + "]";
    }
}
