/*
 * Keeps plugins keyed by plugin ID. A refresh command fetches the full plugin list and replaces
 * the content; a PLUGINS_ADDED notification triggers such a refresh instead of being parsed, and
 * other notifications reaching handleResponse are read as a single plugin and stored.
 * propertyChange does nothing.
 */
package com.zendalix.fal.cache;

import com.zendalix.fal.AbstractCommand;
import com.zendalix.fal.Connection;
import com.zendalix.fal.DBSNotification;
import com.zendalix.fmslib.ComponentObjects;
import com.zendalix.fmslib.datatype.PluginObj;
import com.zendalix.idl.FMS.Event;
import com.zendalix.util.FMSError;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * Plugin Cache.
 */
public class PluginCache extends AbstractCacheMap<PluginObj> implements
		PropertyChangeListener {

	/**
	 * Constructor
	 */
	public PluginCache(Connection connection) {
		super(connection, CacheType.PLUGINS);
	}

	@Override
	protected List<DBSNotification> createEventSubscriptions() {
		List<DBSNotification> subscriptions =
			super.createEventSubscriptions();
		subscriptions.add(DBSNotification.PLUGIN_ACTIVATED);
		subscriptions.add(DBSNotification.PLUGIN_DEACTIVATED);
		subscriptions.add(DBSNotification.PLUGINS_ADDED);
		return subscriptions;
	}

	public void propertyChange(PropertyChangeEvent evt) {
	}

	@Override
	public FMSError handleResponse(Event event) {
		FMSError result = super.handleResponse(event);
		if (!result.ok()) {
			return result;
		}
		// Returns right after refreshCache, so this parameter is never parsed as a single plugin.
		if (DBSNotification.getNotification(event) ==
			DBSNotification.PLUGINS_ADDED) {
			refreshCache();
			return result;
		}
		// Every other notification, including activation and deactivation, is parsed as one plugin
		// and stored under its plugin ID; an unreadable parameter is ignored.
		PluginObj newPlugin = PluginObj.getPluginObj(event.mParameter);
		if (newPlugin != null) {
			setObject(newPlugin.getPluginID(), newPlugin);
		}
		return result;
	}

	private class GetPluginsRequest extends AbstractRefreshCommand {
		protected GetPluginsRequest(ComponentObjects proxy) {
			super(proxy);
		}

		@Override
		public Event createRequest() {
			return ComponentObjects.createEvent(13, 4);
		}

		@Override
		public FMSError handleResponse(Event event) {
			FMSError result = super.handleResponse(event);
			if (result.ok()) {
				List<PluginObj> plugins =
					PluginObj.getPluginList(event.mParameter);
				if (plugins != null) {
					setObjects(plugins);
				}
			}
			return result;
		}

	}

	@Override
	protected AbstractCommand getRefreshCommand() {
		return new GetPluginsRequest(connection.getProxy());
	}

	private void setObjects(List<PluginObj> objects) {
		// The keys follow the list's own order and the same list is passed as values, so key i
		// belongs to plugin i.
		int[] keys = new int[objects.size()];
		int i = 0;
		for (PluginObj p : objects) {
			keys[i++] = p.getPluginID();
		}
		setObjects(keys, objects);
	}

}
