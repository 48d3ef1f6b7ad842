package com.zendalix.admin.event;

import java.util.EventListener;

/**
 * A message listener interface that can be called (when a message is sent).
 */
public interface MessageListener extends EventListener {
	/**
	 * Invoked once per registered listener. Every listener receives the same Message instance.
	 */
	void handleMessage(Message message);
}
