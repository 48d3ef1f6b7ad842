package com.zendalix.jwpc.iwp.notification.processor;

import com.zendalix.jwpc.iwp.IWPApplication;

/**
 * Answers questions about the browser of an application's session.
 */
public final class BrowserInfoHandler {

    private BrowserInfoHandler() {
    }

    public static boolean isTouchDevice(IWPApplication app) {
        return app.getPage().getWebBrowser().isTouchDevice();
    }
}
