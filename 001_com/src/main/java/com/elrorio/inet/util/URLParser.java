package com.elrorio.inet.util;

import java.net.URI;

/**
 * The parts of a URL: host, port (-1 if none) and file (path and query).
 */
public class URLParser {
    private final URI uri;

    public URLParser(String url) {
        uri = URI.create(url);
    }

    public String getHost() {
        return uri.getHost();
    }

    public int getPort() {
        return uri.getPort();
    }

    public String getFile() {
        String path = uri.getRawPath();
        if (path == null || path.length() == 0) {
            path = "/";
        }
        return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
    }
}
