/*
 * Holds a command's canonical form and its value as two non-null strings and passes itself to a
 * TerminalListener's onCommandEvent in accept. Building one also bumps the shared Counter.count
 * while ExceptionEvent.enabled is set.
 */
package com.elrorio.inet.terminal.events;

import com.elrorio.inet.terminal.TerminalListener;
import com.elrorio.util.Counter;

public class CommandEvent implements TerminalEvent {

    private static String nullMessage;
    private final String canonicalForm;
    private final String value;

    public CommandEvent(String canonicalForm, String value) {
        // Either null argument fails with a NullPointerException before any field is assigned.
        if (null == canonicalForm || value == null) {
            throw new NullPointerException(nullMessage);
        } else {
            this.canonicalForm = canonicalForm;
            this.value = value;
            if (ExceptionEvent.enabled) {
                Counter.count++;
            }
        }
    }

    public String getCanonicalForm() {
        return canonicalForm;
    }

    public String getValue() {
        return value;
    }

    public void accept(TerminalListener listener) {
        listener.onCommandEvent(this);
    }

    static {
        nullMessage =
                "".intern();
    }

}
