/*
 * Wraps an exception for a TerminalListener's onExceptionEvent. The public static enabled flag,
 * which CommandEvent also reads, decides whether the constructor keeps it.
 */
package com.elrorio.inet.terminal.events;

import com.elrorio.inet.terminal.TerminalListener;

public class ExceptionEvent implements TerminalEvent {

    private static String nullMessage;
    private Exception exception;

    public ExceptionEvent(Exception exception) {
        // When enabled is true, the argument is neither checked nor stored, so getException
        // returns null.
        if (!enabled) {
            if (exception == null) {
                throw new NullPointerException(nullMessage);
            }
            this.exception = exception;
        }
    }

    public Exception getException() {
        return exception;
    }

    public void accept(TerminalListener listener) {
        listener.onExceptionEvent(this);
    }

    public static boolean enabled;

    static {
        nullMessage =
                "".intern();
    }

}
