/*
 * Builds the Vaadin system messages (session expired, communication, authentication, internal,
 * out-of-sync and cookies-disabled captions and texts) from the console's localized resources and
 * caches one set per locale. The locale comes from the info object, then from the request, then
 * falls back to US English. The first call for a locale builds a CustomizedSystemMessages, and
 * later calls for that locale return the same instance from a concurrent map shared by all callers
 * of this provider.
 */
package com.zendalix.admin;

import com.zendalix.ui.common.LocalizedResourceSource;
import com.vaadin.server.CustomizedSystemMessages;
import com.vaadin.server.SystemMessages;
import com.vaadin.server.SystemMessagesInfo;
import com.vaadin.server.SystemMessagesProvider;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Supplies localized Vaadin system messages, cached per locale.
 */
class AdminConsoleSystemMessagesProvider implements SystemMessagesProvider {

	// A map of system messages for each of the locales
	private Map<Locale, SystemMessages> messageMap = new ConcurrentHashMap<Locale, SystemMessages>();
	
	/* (non-Javadoc)
	 * @see com.vaadin.server.SystemMessagesProvider#getSystemMessages(com.vaadin.server.SystemMessagesInfo)
	 */
	@Override
	public SystemMessages getSystemMessages(SystemMessagesInfo info) {
		// Resolution order: the locale in the info wins, then the request's locale, then
		// Locale.US; e.g. no info locale plus a request in fr_FR gives messages cached under
		// fr_FR.
		Locale locale = info.getLocale();
		if (locale == null && info.getRequest() != null) {
			locale = info.getRequest().getLocale();
		}
		if (locale == null) {
			// Fall back to default
			locale = Locale.US;
		}
		
		// The lookup and the later put are separate steps, so two first requests for one locale
		// may both build messages; the map keeps whichever was put last, and both sets hold the
		// same strings.
		SystemMessages messages = messageMap.get(locale);
		
		if (messages == null) {
			// The localized resource bundle for this exact locale supplies every caption and
			// message set below.
			LocalizedResourceSource resources = AdminConsoleApplication
					.getResourceProperties(locale);
			
			// Each error kind gets a caption and a message, each read from its own resource key.
			CustomizedSystemMessages m = new CustomizedSystemMessages();
			m.setSessionExpiredCaption(resources
					.getLocalizedString("SESSION_EXPIRED_CAPTION"));
			m.setSessionExpiredMessage(resources
					.getLocalizedString("SESSION_EXPIRED_MESSAGE"));

			m.setCommunicationErrorCaption(resources
					.getLocalizedString("COMMUNICATION_ERROR_CAPTION"));
			m.setCommunicationErrorMessage(resources
					.getLocalizedString("COMMUNICATION_ERROR_MESSAGE"));

			m.setAuthenticationErrorCaption(resources
					.getLocalizedString("AUTH_ERROR_CAPTION"));
			m.setAuthenticationErrorMessage(resources
					.getLocalizedString("AUTH_ERROR_MESSAGE"));

			m.setInternalErrorCaption(resources
					.getLocalizedString("INTERNAL_EROR_CAPTION"));
			m.setInternalErrorMessage(resources
					.getLocalizedString("INTERNAL_ERROR_MESSAGE"));

			m.setOutOfSyncCaption(resources
					.getLocalizedString("OUTOFSYNC_CAPTION"));
			m.setOutOfSyncMessage(resources
					.getLocalizedString("OUTOFSYNC_MESSAGE"));

			m.setCookiesDisabledCaption(resources
					.getLocalizedString("COOKIES_DISABLED_CAPTION"));
			m.setCookiesDisabledMessage(resources
					.getLocalizedString("COOKIES_DISABLED_MESSAGE"));
			messages = m;
			// Cached so later requests for this locale skip the resource lookups entirely.
			messageMap.put(locale, messages);
		}
		return messages;
	}

}
