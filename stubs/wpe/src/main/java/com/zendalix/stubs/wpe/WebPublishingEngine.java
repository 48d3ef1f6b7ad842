/*
 * Stand-in for the web publishing engine, the host program that the helper web app (006) drives
 * and that is not rebuilt. It listens on 127.0.0.1 at -Dwpe.port (default 16020), on any path, and
 * answers the helper's JWPCComponent from its state in memory:
 * - with "-action=update", each parameter that has a value is kept as a setting, named without its
 *   leading "-" and with "-" for "_" ("-php_enabled" is "php-enabled"); "-xml_enabled" sets the
 *   engine's own "enabled" switch, which is its XML publishing;
 * - "-process=<component>" with "-stop" marks that component stopped, with "-start" or "-restart"
 *   started again (all run while the engine runs);
 * - every reply, a bare request included, gives the kept settings and the state, as the helper
 *   parses it: <fmi-web-config version="1.0"><product name="JWPC"><parameters><parameter
 *   name="...">value</parameter>...</parameters></product><error code="0"/><cwpc-error code="0"/>
 *   </fmi-web-config>, where the cwpc-error code is 16 (a component error) while the CWPC
 *   component is stopped.
 * It prints one "ready" line and runs until it is stopped (SIGTERM).
 */
package com.zendalix.stubs.wpe;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WebPublishingEngine implements HttpHandler
{
	private final Map<String, String> mSettings = new TreeMap<String, String>();

	private final Set<String> mStopped = new HashSet<String>();

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new WebPublishingEngine());
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		int port = Integer.getInteger("wpe.port", 16020);
		start(port);
		System.out.println("Web publishing engine stand-in ready on 127.0.0.1:" + port);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		byte[] reply;
		try
		{
			reply = answer(parse(exchange.getRequestURI().getRawQuery()));
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(reply);
		}
	}

	private static Map<String, String> parse(String query)
	{
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null)
		{
			for (String pair : query.split("&"))
			{
				int eq = pair.indexOf('=');
				String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				if (key.length() > 0)
					params.put(key, value);
			}
		}
		return params;
	}

	private synchronized byte[] answer(Map<String, String> params) throws Exception
	{
		String process = params.get("-process");
		if (process != null)
		{
			process = process.toLowerCase();
			if (params.containsKey("-stop"))
				mStopped.add(process);
			else if (params.containsKey("-start") || params.containsKey("-restart"))
				mStopped.remove(process);
		}
		if ("update".equals(params.get("-action")))
		{
			for (Map.Entry<String, String> param : params.entrySet())
			{
				String name = param.getKey().replaceFirst("^-", "").replace('_', '-');
				// flags (no value) and the request's own keys are not settings
				if (param.getValue().length() == 0 || name.equals("action") || name.equals("process"))
					continue;
				mSettings.put(name.equals("xml-enabled") ? "enabled" : name, param.getValue());
			}
		}

		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = doc.createElement("fmi-web-config");
		root.setAttribute("version", "1.0");
		doc.appendChild(root);
		Element product = doc.createElement("product");
		product.setAttribute("name", "JWPC");
		root.appendChild(product);
		Element parameters = doc.createElement("parameters");
		product.appendChild(parameters);
		for (Map.Entry<String, String> setting : mSettings.entrySet())
		{
			Element parameter = doc.createElement("parameter");
			parameter.setAttribute("name", setting.getKey());
			parameter.setTextContent(setting.getValue());
			parameters.appendChild(parameter);
		}
		Element error = doc.createElement("error");
		error.setAttribute("code", "0");
		root.appendChild(error);
		Element cwpcError = doc.createElement("cwpc-error");
		cwpcError.setAttribute("code", mStopped.contains("cwpc") ? "16" : "0");
		root.appendChild(cwpcError);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toByteArray();
	}
}
