/*
 * A TerminalListener whose event handlers do nothing, so a subclass overrides only the events it
 * cares about. Registered as an Observer of Terminal, its update method checks each notification
 * and passes the event back to itself through the event's accept method.
 */
package com.elrorio.inet.terminal;

import com.elrorio.inet.terminal.events.CellEvent;
import com.elrorio.inet.terminal.events.CommandEvent;
import com.elrorio.inet.terminal.events.ExceptionEvent;
import com.elrorio.inet.terminal.events.TerminalEvent;

import java.util.Observable;

public class TerminalAdapter implements TerminalListener {

    public void onExceptionEvent(ExceptionEvent event) {}
    public void onCellEvent(CellEvent event)           {}
    public void onCommandEvent(CommandEvent event)     {}

    /**
     * Rejects a null source, a null argument or anything that is not a TerminalEvent. A valid
     * event is handed this adapter through accept, which lets the event's own type pick the
     * handler to call.
     */
    public void update(Observable o, Object obj) {
        if ((o == null) || (obj == null)) throw new NullPointerException(messages[0]);
        if (!(obj instanceof TerminalEvent))
            throw new IllegalArgumentException(messages[1]);
        ((TerminalEvent) obj).accept(this);
    }

    private static String[] messages;

static {
    // Both blocks XOR their source string with a cycling five-character key and intern the result
    // as one of the two messages update uses.
    String s = "";
    char[] data = s.toCharArray();
    int len = data.length;
    for (int i =  0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\007W\177A\025".charAt(i % 5));
    }
    messages = new String[2];
    messages[0] = new String(data).intern();

    s = "";
    data = s.toCharArray();
    len = data.length;
    for (int i = 0; i < len; i++) {
        data[i] = (char) (data[i] ^ "\007W\177A\025".charAt(i % 5));
    }
    messages[1] = new String(data).intern();
}
}
