/*
 * Sends HTTP GET or POST requests to one configured host through a single HttpClient and a
 * single-connection manager, and keeps each response body in memory. init stores the target and
 * sets up the host, setHeaders adds headers that every later request carries, and postRequest
 * releases the previous response before it runs the new one and records the status, bytes and
 * charset. The getters read only these stored fields, so they still work after closeResponse;
 * close releases the response and shuts the manager down.
 */
package com.zendalix.httpconn;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * ConnectionItf on the Jakarta Commons HttpClient. Each request reads its whole response, so the
 * data can still be read after closeResponse() has given the connection back. On https the
 * platform's TLS versions (TLS 1.2 and later on this JDK) and trust store apply.
 */
public class JakartaClient implements ConnectionItf {
	private static Logger logger = Logger.getLogger(JakartaClient.class);

	private String protocol;
	private String host;
	private int port;
	private final Properties headers = new Properties();
	private final SimpleHttpConnectionManager manager = new SimpleHttpConnectionManager();
	/**
	 * The client is built on this manager, so shutting the manager down in close() also ends the
	 * client's connections.
	 */
	private final HttpClient client = new HttpClient(manager);
	private HttpMethodBase method;
	private int statusCode = -1;
	private byte[] responseData;
	private String responseCharSet;

	public void init(String protocol, String host, int port, boolean tls12support) throws Exception {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		resetProtocol(tls12support);
	}

	public void setHeaders(Properties headers) {
		this.headers.putAll(headers);
	}

	public void resetProtocol(boolean tls12support) {
		// Protocol.getProtocol looks up the scheme registered under this name, so protocol must be
		// one that HttpClient knows, such as "http" or "https"; host and port come from init,
		// which has to run first.
		client.getHostConfiguration().setHost(host, port, Protocol.getProtocol(protocol));
	}

	public void postRequest(String query, String method) throws IOException {
		// Releasing the previous method first frees the manager's single connection for this
		// request.
		closeResponse();
		// Any value other than "get" in any letter case becomes a POST, and so does null.
		HttpMethodBase m = "get".equalsIgnoreCase(method) ? new GetMethod(query) : new PostMethod(query);
		for (Map.Entry<Object, Object> h : headers.entrySet())
			m.setRequestHeader(h.getKey().toString(), h.getValue().toString());
		this.method = m;
		statusCode = client.executeMethod(m);
		// The whole body is read here while the connection is still held, which is why the getters
		// keep working after closeResponse releases it.
		responseData = m.getResponseBody();
		responseCharSet = m.getResponseCharSet();
		if (logger.isDebugEnabled())
			logger.debug("postRequest(" + query + ") status=" + statusCode);
	}

	public int getResponseStatusCode() {
		return statusCode;
	}

	public InputStream getResponseDataAsInputStream() throws IOException {
		return (responseData != null) ? new ByteArrayInputStream(responseData) : null;
	}

	public String getResponseDataAsString() throws IOException {
		// Decodes with the charset that HttpClient reported for this response.
		return (responseData != null) ? new String(responseData, responseCharSet) : null;
	}

	public Document getResponseDataAsDocument() throws Exception {
		// An empty body gives null instead of a parse error.
		if (responseData == null || responseData.length == 0)
			return null;
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(responseData));
	}

	public void closeResponse() {
		if (method != null) {
			// The connection goes back to the manager, but statusCode, responseData and
			// responseCharSet are kept.
			method.releaseConnection();
			method = null;
		}
	}

	public void close() {
		closeResponse();
		manager.shutdown();
	}

	@Override
	public String toString() {
		return String.format("%s://%s:%d", protocol, host, port);
	}
}
