/*
 * Splits the raw bytes after the status line into headers and body. The status code and version
 * are not parsed here; they come from the setters.
 */
package com.elrorio.inet.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP response: status code, version, the headers and the body that
 * follow the status line.
 */
public class HttpResponse {
    private final Map headers = new LinkedHashMap();
    private final byte[] body;
    private int responseCode;
    private String httpVersion;

    /** Reads the headers and the body from the bytes after the status line. */
    public HttpResponse(byte[] data) {
        int pos = 0;
        // Header lines end at LF and are trimmed, which also drops a CR; the first empty line ends
        // the headers.
        while (pos < data.length) {
            int end = pos;
            while (end < data.length && data[end] != '\n') {
                end++;
            }
            String line = new String(data, pos, end - pos).trim();
            pos = Math.min(end + 1, data.length);
            if (line.length() == 0) {
                break;
            }
            int colon = line.indexOf(':');
            // Lines without a colon, or that start with one, are skipped. Names are lower-cased,
            // so a later duplicate header replaces the earlier value.
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
        }
        // Everything after the empty line is the body. For "A: b\r\n\r\nxy", header a is "b" and
        // the body is the 2 bytes "xy"; with no empty line at all, the body is empty.
        body = new byte[data.length - pos];
        System.arraycopy(data, pos, body, 0, body.length);
    }

    public byte[] getBodyData() {
        return body;
    }

    public String getHeader(String name) {
        return (String) headers.get(name.toLowerCase());
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getHttpVersion() {
        return httpVersion;
    }

    public void setHttpVersion(String httpVersion) {
        this.httpVersion = httpVersion;
    }
}
