package com.elrorio.inet.scp.events;

import java.util.EventListener;

/**
 * Told of the events of an scp transfer; each event calls its own method on it.
 */
public interface ScpEventListener extends EventListener {
}
