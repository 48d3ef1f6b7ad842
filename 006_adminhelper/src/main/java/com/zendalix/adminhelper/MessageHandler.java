/*
 * Contract turning CGI parameter arrays and request headers into an XML DOM response.
 */
package com.zendalix.adminhelper;

import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public interface MessageHandler {
    public Document handleCGIMessages(Map<String, String[]> messages, Properties headers);
}
