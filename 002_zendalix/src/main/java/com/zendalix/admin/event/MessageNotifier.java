package com.zendalix.admin.event;

/**
 * An interface used as a notifier of messages.
 */
public interface MessageNotifier {
	/**
	 * Registering the same listener twice keeps a single entry in the implementations here.
	 */
	void addMessageListener(MessageListener l);

	void removeMessageListener(MessageListener l);
}
