/*
 * Holds an HTTP request and renders its head as text. The body bytes are kept apart, and only
 * their length appears in the head.
 */
package com.elrorio.inet.http;

import com.elrorio.inet.util.URLParser;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An HTTP/1.0 request: method, URL, headers and body, optionally sent through an HTTP proxy.
 */
public class HttpRequest {
    private final String method;
    private final String url;
    private final Map headers = new LinkedHashMap();
    private byte[] message = new byte[0];
    private String proxyHost;
    private int proxyPort = 80;

    public HttpRequest(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getURL() {
        return url;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setProxy(String host, int port) {
        proxyHost = host;
        proxyPort = port;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    /** Returns the request line and the headers, each ended by CRLF, and the empty line. */
    public String getRequestLine() {
        URLParser u = new URLParser(url);
        StringBuffer sb = new StringBuffer();
        // Through a proxy the full URL is sent as the target; otherwise only the file part parsed
        // from it is sent.
        sb.append(method).append(' ').append(proxyHost != null ? url : u.getFile()).append(" HTTP/1.0\r\n");
        // The port is added to Host only when the URL names one, since URLParser reports -1 when
        // it doesn't.
        sb.append("Host: ").append(u.getHost()).append(u.getPort() == -1 ? "" : ":" + u.getPort()).append("\r\n");
        // An empty body adds no Content-Length line; a 5-byte body adds "Content-Length: 5".
        if (message.length > 0) {
            sb.append("Content-Length: ").append(message.length).append("\r\n");
        }
        // Custom headers follow in the order they were first set. A name already written above,
        // such as Host, therefore appears twice.
        for (Iterator i = headers.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            sb.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        }
        return sb.append("\r\n").toString();
    }
}
