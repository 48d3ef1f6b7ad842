/*
 * Relays each handled message to its listeners in registration order, keeping the list free of
 * duplicates and creating it on the first add.
 */
package com.zendalix.admin.event;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter implements MessageNotifier, MessageListener {
	private List<MessageListener> listeners;

	@Override
	public void addMessageListener(MessageListener l) {
		if (listeners == null)
			listeners = new ArrayList<MessageListener>();

		if (!listeners.contains(l))
			listeners.add(l);
	}

	@Override
	public void removeMessageListener(MessageListener l) {
		if (listeners != null) {
			if (listeners.contains(l))
				listeners.remove(l);
		}
	}

	@Override
	public void handleMessage(Message message) {
		if (listeners != null) {
			// Iterating a copy lets a listener add or remove listeners during delivery; such
			// changes apply from the next message.
			for (MessageListener l : new ArrayList<MessageListener>(listeners)) {
				l.handleMessage(message);
			}
		}
	}
}
