/*
 * Builds web addresses for the admin console and opens them. Help, registration,
 * connection-purchase, marketing and certificate-vendor links are built from the client's session
 * origin and language, through ClientUtils, plus base addresses read from AdminServerProperties.
 * openURL opens a URL in a browser popup through injected JavaScript, and the browser then reports
 * back whether the popup appeared.
 */
package com.zendalix.admin.util;

import com.zendalix.admin.AdminConsoleApplication;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerProperties;
import com.zendalix.adminserver.PreferencesManager;
import com.vaadin.ui.JavaScript;
import com.vaadin.ui.JavaScriptFunction;
import com.vaadin.ui.Notification;

import org.json.JSONArray;
import org.json.JSONException;

public class URLUtils {
	/**
	 * This is the default popup size in pixels, used by openHelpPage and the one-argument openURL.
	 */
	public static final int POPUP_WINDOW_WIDTH = 1000;
    public static final int POPUP_WINDOW_HEIGHT = 800;

	/**
	 * Helps to open online help page.
	 * @param pageID opened page ID.
	 */
	public static void openHelpPage(String pageID, int id) {
		// With origin O, help language de and page P, this yields O/help/de/#page/fms/P.html. The
		// fixed window name _fmshelp makes repeated help requests reuse one window.
		openURL(String.format("%s/#page/fms/%s.html", getHelpFileRootPath(id), pageID),
				"_fmshelp", POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
	}

	/**
	 * Both lookups use the given session id. With no session they fall back to the web browser's
	 * locale and the server HTTP address.
	 */
	private static String getHelpFileRootPath(int id){
		String helpLocale = UIi8nUtils.getFMSSupportedLanguage(ClientUtils.getClientLocale(id).getLanguage());
		return String.format("%s/help/%s", ClientUtils.getOriginURL(id), helpLocale);
	}

	/**
	 * Opens a new window with given parameters
	 */
	public static void openURL(String url) {
		openURL(url, "_blank", POPUP_WINDOW_WIDTH, POPUP_WINDOW_HEIGHT);
	}

	/**
	 * Opens a new window with given parameters
	 */
	public static void openURL(String url, String windowTarget, int windowWidth,
            int windowHeight) {

		// The callback is registered before execute so it exists when the script calls it. The
		// browser passes one boolean, which is false when window.open returned null (for example
		// when a popup blocker stops it), and that case shows a localized warning.
		JavaScript.getCurrent().addFunction("myPopupStatusCallback", new JavaScriptFunction() {
			@Override
			public void call(JSONArray arguments) throws JSONException {
				if (!arguments.getBoolean(0)) {
					String message = AdminConsoleApplication.getCurrent().string("Could_Not_Open_Window");
					Notification.show(message, Notification.Type.WARNING_MESSAGE);
				}
			}
		});

		// url and windowTarget are escaped because they sit inside single-quoted JavaScript
		// literals; width and height are ints and go in unchanged.
		String method = String
		        .format("window.myPopupStatusCallback(window.open('%s','%s','toolbar=yes, location=yes, menubar=yes, resizable=yes, scrollbars=yes, width=%s, height=%s') != null)",
		                escapeJsString(url), escapeJsString(windowTarget), windowWidth, windowHeight);
		JavaScript.getCurrent().execute(method);
	}

	// Escapes a value placed inside a single-quoted JavaScript string literal
	private static String escapeJsString(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again; for example it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

    /**
     * @return Marketing home page website.
     */
    public static String getFileMakerMarketingAddress() {
        String lang = ClientUtils.getClientSupportedLanguage();
        // The supported language code (en when the client's language is not listed) is appended
        // directly to the property value, with no separator.
        return AdminServerProperties.getProperty("MARKETING_URL") + lang;
    }

    public static String getRegistrationURL() {
        final String REGISTRATION_URL_BASE = AdminServerProperties.getProperty("REGISTRATION_URL_HELP");

        String server = AdminServer0.getPreferencesManager().getProductName();
        String productVersion = PreferencesManager.getVersionString();
        String licenseCode = AdminServer0.getServerInformation().getLicenseCode();
        String locale = ClientUtils.getClientSupportedLanguage();
        // Each parameter starts with '&', so the parameters extend a query that the base property
        // already carries.
        String registrationURL = String.format("%s&whpr=%s&prvr=%s&lkey=%s&lang=%s",
                REGISTRATION_URL_BASE,
                server,
                productVersion,
                licenseCode,
                locale);

        // Replace all spaces with spaces encoded for URL
        registrationURL = registrationURL.replaceAll(" ", "%20");
        return registrationURL;
    }

    public static String getBuyMoreConnectionsURL() {
        final String BUYMORECONNETIONS_URL_BASE = AdminServerProperties.getProperty("BUY_MORE_CONNETIONS_URL");

        String licenseCode = AdminServer0.getServerInformation().getLicenseCode();
        String locale = ClientUtils.getClientSupportedLanguage();
        String url = String.format("%s&lkey=%s&lang=%s",
                BUYMORECONNETIONS_URL_BASE,
                licenseCode,
                locale);

        // Replace all spaces with spaces encoded for URL
        url = url.replaceAll(" ", "%20");
        return url;
    }

    /**
     * @return URL of certified certificate authority vendors.
     */
    public static String getSupportedCertificateAuthoritiesURL(){
        final String lang = ClientUtils.getClientSupportedLanguage();
        return AdminServerProperties.getProperty("CERTIFIED_CA_VENDORS_URL") + lang;
    }

    public static String getAmazonDeveloperAppConsoleURL(){
    	return "https://developer.amazon.com/home.html";
    }

}
