package com.zendalix.httpconn;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * An HTTP connection to one host and port, as the admin server's agents use it: post a request,
 * then read the status and the response data, then close the response.
 */
public interface ConnectionItf {

	/**
	 * Sets the protocol ("http" or "https"), host and port that the requests go to.
	 * tls12support asks for TLS 1.2 on https; false leaves the protocol to the platform.
	 */
	void init(String protocol, String host, int port, boolean tls12support) throws Exception;

	/** Headers sent with each following request; they are added to those set before. */
	void setHeaders(Properties headers);

	/** Sends the request ("post" or "get") for the path and query, and reads the whole response. */
	void postRequest(String query, String method) throws IOException;

	int getResponseStatusCode();

	InputStream getResponseDataAsInputStream() throws IOException;

	String getResponseDataAsString() throws IOException;

	Document getResponseDataAsDocument() throws Exception;

	/** Builds the protocol anew, as after a socket error; tls12support as in init. */
	void resetProtocol(boolean tls12support);

	/** Gives the connection of the current response back; the data read stays readable. */
	void closeResponse();

	void close();
}
