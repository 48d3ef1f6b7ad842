/*
 * Exercises a connection client, loaded by class name and used through ConnectionItf, against a
 * JDK HttpServer on loopback whose handler echoes the request method, raw query and Content-Type
 * as attributes of one XML element. The calls follow the agents' order, so the assertions need the
 * reply data to stay readable after closeResponse, both as a parsed document and as a new stream.
 * A second post to an unmapped path checks that a non-200 status is reported.
 */
package com.zendalix.httpconn;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The agents' use of the client: post, read the status, close the response, then read the data. */
class JakartaClientTest {

	@Test
	void postedQueryIsAnsweredAndTheDataOutlivesTheResponse() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from getAddress when the
		// client is initialised.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/admin-server/adminhelper", exchange -> {
			// Ampersands in the raw query are escaped so the echoed value is a legal XML
			// attribute; parsing turns &amp; back, so the attribute reads -status&-guid=1.
			String body = "<result method=\"" + exchange.getRequestMethod() + "\" query=\"" + exchange.getRequestURI().getRawQuery().replace("&", "&amp;")
					+ "\" type=\"" + exchange.getRequestHeaders().getFirst("Content-Type") + "\"/>";
			byte[] data = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		ConnectionItf c = (ConnectionItf) Class.forName("com.zendalix.httpconn.JakartaClient").getDeclaredConstructor().newInstance();
		try {
			c.init("http", "127.0.0.1", server.getAddress().getPort(), true);
			Properties headers = new Properties();
			headers.setProperty("Content-Type", "application/x-www-form-urlencoded");
			c.setHeaders(headers);

			c.postRequest("/admin-server/adminhelper?-status&-guid=1", "post");
			assertEquals(200, c.getResponseStatusCode());
			c.closeResponse();
			assertEquals("POST", c.getResponseDataAsDocument().getDocumentElement().getAttribute("method"));
			assertEquals("-status&-guid=1", c.getResponseDataAsDocument().getDocumentElement().getAttribute("query"));
			assertEquals("application/x-www-form-urlencoded", c.getResponseDataAsDocument().getDocumentElement().getAttribute("type"));
			try (InputStream in = c.getResponseDataAsInputStream()) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).startsWith("<result"));
			}

			// No context is registered at /missing, so the built-in server answers 404.
			c.postRequest("/missing", "get");
			assertEquals(404, c.getResponseStatusCode());
		} finally {
			c.close();
			server.stop(0);
		}
	}
}
