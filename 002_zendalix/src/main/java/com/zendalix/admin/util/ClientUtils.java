package com.zendalix.admin.util;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ClientSession;
import com.zendalix.adminserver.SessionManager;
import com.zendalix.util.IPv6Utils;
import com.vaadin.server.StreamResource;
import com.vaadin.shared.ui.BorderStyle;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Client-utilities class.
 * Collect all client information and provide utilities for operating on client side.
 */
public class ClientUtils {

	/**
     * @return the language of the client if it is one of the supported locales, "en" otherwise.
     */
    public static String getClientSupportedLanguage() {
        // Matching is exact and case-sensitive against the configured list, so a language with any
        // other spelling or case falls through to "en".
        String sLanguage = getClientLanguage();

        // Verify the locale is supported.
        String[] supported = AdminServer0.getPreferencesManager().getAttributes("admin.supported-locales");
        for (int i = 0; i < supported.length; ++i) {
            if (supported[i].equals(sLanguage)) {
                return sLanguage;
            }
        }
        sLanguage = "en";
        return sLanguage;
    }

	private static String getClientLanguage(){
		return getClientLocale(AdminConsoleApplication.getCurrent().getSessionID()).getLanguage();
	}

	/**
	 * @return the client-locale of current FMSAC session.
	 */
	public static Locale getClientLocale() {
		return getClientLocale(AdminConsoleApplication.getCurrent().getSessionID());
	}

	/**
	 * @return the client-locale of specified {@code sessionID}.
	 */
	public static Locale getClientLocale(int sessionID) {
		ClientSession session = getSession(sessionID);
		if (session != null) {
			return session.getLocale();
		}
		// With no registered session, this uses the locale that the browser reports for the
		// current page.
		return AdminConsoleApplication.getCurrent().getPage().getWebBrowser().getLocale();
	}

	/**
	 * @return the origin-URL of specified {@code sessionID}.
	 */
	public static String getOriginURL(int sessionID){
		ClientSession session = getSession(sessionID);
        if (session != null) {
        	return session.getServerUrl();
        }
        // With no registered session, the server's own HTTP address is used as the origin.
        return IPv6Utils.getHttpAddress();
	}

	private static ClientSession getSession(int sessionID){
		return SessionManager.getInstance().getSession(sessionID);
	}

	/**
	 * Sends the given file to the client.
	 * @param data File-data
	 * @param fileName File name to display at the client
	 */
	public static void sendFileToClient(final String data, String fileName) {
		
		StreamResource.StreamSource streamSource = new StreamResource.StreamSource(){
			@Override
			public InputStream getStream() {
				// A new stream is built on each call, so the resource can be read more than once.
				// The text is encoded as UTF-8 regardless of the platform default charset.
				return new ByteArrayInputStream(data.getBytes(StandardCharsets.UTF_8));
			}
		};
		
        StreamResource streamResource = new StreamResource(streamSource, fileName);
		// The octet-stream type makes browsers treat the content as a download rather than
		// displaying it.
		streamResource.setMIMEType("application/octet-stream");
		
		AdminConsoleApplication.getCurrent().getPage().open(streamResource, "", -1, -1, BorderStyle.DEFAULT);
	}
}
