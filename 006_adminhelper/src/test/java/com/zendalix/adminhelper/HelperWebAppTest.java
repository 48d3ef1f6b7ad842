/*
 * Boots the helper web app, copied from its source webapp folder under a temporary home, in Jetty
 * with three connectors: plain HTTP, HTTPS with a key store named by system properties, and a
 * second plain connector whose customizer gives every request a non-loopback peer address. The get
 * helper sends a query through the static base URL, requires HTTP 200 and returns the parsed XML
 * reply, which assertions read with XPath; deployment reads deployment.xml from disk the same way.
 * The helpers share one lock and one deployment.xml, so state carries between tests, and most
 * tests send -lock with GUID themselves.
 */
package com.zendalix.adminhelper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zendalix.admin.common.Util;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.ConfigurationAgent;
import com.zendalix.adminhelper.ws.LinuxApacheConfigure;
import com.zendalix.adminhelper.ws.WSCleanup;
import com.zendalix.stubs.wpe.WebPublishingEngine;
import com.zendalix.version.VersionNumber;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;

/**
 * The helper web app as the admin server reaches it: its web.xml in Jetty, under an install
 * folder in a temporary directory, the app at <install>/Admin/webapp. The helpers are singletons,
 * so every test shares one app and locks it to the same admin server GUID.
 */
public class HelperWebAppTest
{
	/**
	 * The admin server GUID that every test locks with; a GUID that differs in its first character
	 * plays a second admin server.
	 */
	static final String GUID = "0A1B2C3D-4E5F-6A7B-8C9D-0E1F2A3B4C5D";
	@TempDir
	static Path home;
	static Server server;
	static String base;
	/** The app as a peer on another machine reaches it. */
	static String afar;
	static int httpsPort;

	@BeforeAll
	static void start() throws Exception
	{
		// Both properties are set before Jetty starts the app; dnssd.address is loopback, the
		// interface bonjourRegistration browses.
		System.setProperty("fms.home", home.toString());
		System.setProperty("dnssd.address", "127.0.0.1");
		Path conf = Files.createDirectories(home.resolve("Admin/conf"));
		// A relative path into the admin server module, so the tests need this module's folder as
		// working directory.
		Files.copy(Paths.get("../007_adminserver/src/main/fms-home/Admin/conf/deployment.xml"), conf.resolve("deployment.xml"));
		Path webapp = home.resolve("Admin/webapp");
		Path source = Paths.get("src/main/webapp");
		try (Stream<Path> files = Files.walk(source))
		{
			// Files.walk lists the source root first and each folder before its contents; the root
			// relativizes to "", so the first copy creates the webapp folder itself, and copying a
			// folder makes an empty one for its files to follow.
			for (Path p : (Iterable<Path>) files::iterator)
				Files.copy(p, webapp.resolve(source.relativize(p).toString()));
		}
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		// and HTTPS, as the helper's start serves it, with the build's key store (pom.xml, surefire)
		SslContextFactory.Server ssl = new SslContextFactory.Server();
		// Key store path and password come from system properties that the build sets.
		ssl.setKeyStorePath(System.getProperty("helper.keystore"));
		ssl.setKeyStorePassword(System.getProperty("helper.keystore.password"));
		ServerConnector https = new ServerConnector(server, ssl);
		https.setHost("127.0.0.1");
		server.addConnector(https);
		HttpConfiguration remote = new HttpConfiguration();
		remote.addCustomizer((connector, config, request) -> request.setRemoteAddr(new InetSocketAddress("192.0.2.8", 40000)));
		ServerConnector other = new ServerConnector(server, new HttpConnectionFactory(remote));
		other.setHost("127.0.0.1");
		server.addConnector(other);
		server.setHandler(new WebAppContext(webapp.toString(), "/admin-server"));
		server.start();
		httpsPort = https.getLocalPort();
		// getURI reports the first connector, the plain one from the constructor.
		base = "http://127.0.0.1:" + server.getURI().getPort() + "/admin-server";
		afar = "http://127.0.0.1:" + other.getLocalPort() + "/admin-server";
	}

	@AfterAll
	static void stop() throws Exception
	{
		server.stop();
	}

	static Document get(String path, String query, String forwardedFor) throws Exception
	{
		// The query goes in as given, so callers encode values with enc.
		HttpURLConnection c = (HttpURLConnection) new URL(base + path + "?" + query).openConnection();
		if (forwardedFor != null)
			c.setRequestProperty("X-Forwarded-For", forwardedFor);
		// Any non-200 status fails here, before parsing.
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream())
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
	}

	static Document get(String path, String query) throws Exception
	{
		return get(path, query, null);
	}

	static String xpath(Document doc, String path) throws Exception
	{
		// Returns the string value, so an absent attribute or node gives "".
		return XPathFactory.newInstance().newXPath().evaluate(path, doc);
	}

	static String enc(String s) throws Exception
	{
		return URLEncoder.encode(s, "UTF-8");
	}

	static String deployment(String path) throws Exception
	{
		// Parsed again on each call so it shows what the helper last wrote to disk.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(home.resolve("Admin/conf/deployment.xml").toFile());
		return xpath(doc, path);
	}

	@Test
	void statusAndLock() throws Exception
	{
		Document doc = get("/adminhelper", "-lock=" + GUID);
		assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));
		// Locking answers with the GUID the helper is now locked to.
		assertEquals(GUID, xpath(doc, "/fmi-web-config/@admin_server_guid"));

		doc = get("/adminhelper", "-status&-guid=" + GUID);
		assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));
		assertEquals(String.valueOf(VersionNumber.getVersionNumber().getMajorVersion()), xpath(doc, "/fmi-web-config/@version"));
		assertTrue(Util.isValidGUID(xpath(doc, "/fmi-web-config/@guid")));
		// The lock is written to managerconfig.xml, not only kept in memory.
		assertTrue(Util.readFile(home.resolve("Admin/conf/managerconfig.xml").toString(), "UTF-8").contains(GUID));

		// another admin server is refused and does not learn the helper's GUIDs
		doc = get("/adminhelper", "-lock=1A1B2C3D-4E5F-6A7B-8C9D-0E1F2A3B4C5D");
		// The second GUID gets code 6, and the GUID attribute is absent or empty.
		assertEquals("6", xpath(doc, "/fmi-web-config/error/@code"));
		assertEquals("", xpath(doc, "/fmi-web-config/@admin_server_guid"));
	}

	@Test
	void adminServerAgentOverHttps() throws Exception
	{
		// the admin server's agent calls https; this JVM trusts the key store (javax.net.ssl.trustStore)
		get("/adminhelper", "-lock=" + GUID);
		// Goes over the HTTPS connector with the agent's status request, after the plain lock
		// above.
		Document doc = new ConfigurationAgent("127.0.0.1", httpsPort, GUID).sendReqToComponent(AdminServerConstants.STATUS_REQUEST, null);
		assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));
		assertEquals(GUID, xpath(doc, "/fmi-web-config/@admin_server_guid"));
	}

	@Test
	void keyExchangeSessionKeyAndSignedRequests() throws Exception
	{
		Files.createDirectories(home.resolve("CStore"));
		Files.write(home.resolve("CStore/worker_id.txt"), "SETUP7".getBytes(StandardCharsets.UTF_8));
		// Encoded with a key made of the worker id written above, repeated twice.
		String masterKey = Util.encodeString("SETUP7SETUP7", Util.exportMasterKey());
		Document doc = get("/adminhelper", "-send_master_key&-master_key=" + enc(masterKey));
		assertEquals(Util.exportWorkerKey(), xpath(doc, "/WorkerPublicKey"));
		// The helper stores the master public key under CStore as ASCII text.
		assertEquals(Util.exportMasterKey(), Util.readFile(home.resolve("CStore/master_public.key").toString(), "US-ASCII"));
		// a second handshake keeps the worker's key pair
		String workerKey = xpath(doc, "/WorkerPublicKey");
		doc = get("/adminhelper", "-send_master_key&-master_key=" + enc(masterKey));
		assertEquals(workerKey, xpath(doc, "/WorkerPublicKey"));

		String sessionKey = Util.generateSessionKey();
		doc = get("/adminhelper", "-authenticate&-auth_session=" + enc(Util.encryptWorkerSessionKey(sessionKey)));
		// The session key sent encrypted for the worker comes back encrypted for the master and
		// decrypts to the same value.
		assertEquals(sessionKey, Util.decryptMasterSessionKey(xpath(doc, "/SessionKey")));

		// a request from another machine must be signed with the session key
		get("/adminhelper", "-lock=" + GUID);
		String query = "-guid=" + GUID + "&-enable_jmdns";
		// The checksum covers the query followed by the session key; a non-loopback
		// X-Forwarded-For makes the request count as remote.
		doc = get("/adminhelper", query + "&-cksum=" + Util.getCheckSum(query + sessionKey), "192.0.2.7");
		assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));
		// The same query checksummed with another key is refused with -30.
		doc = get("/adminhelper", query + "&-cksum=" + Util.getCheckSum(query + "other"), "192.0.2.7");
		assertEquals("-30", xpath(doc, "/fmi-web-config/error/@code"));
		// and so must a request from a peer on another machine, with no such header or a loopback one
		String local = base;
		// base is static and get reads it, so switching it sends these requests through the remote
		// connector; finally restores it even on failure.
		base = afar;
		try
		{
			assertEquals("-30", xpath(get("/adminhelper", query), "/fmi-web-config/error/@code"));
			// The connector's peer address replaces the loopback header, so this request stays
			// remote.
			assertEquals("-30", xpath(get("/adminhelper", query, "127.0.0.1"), "/fmi-web-config/error/@code"));
			// A correct checksum is accepted from the remote peer too.
			doc = get("/adminhelper", query + "&-cksum=" + Util.getCheckSum(query + sessionKey));
			assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));
		}
		finally
		{
			base = local;
		}
	}

	@Test
	void remoteLogTail() throws Exception
	{
		Path log = Files.createDirectories(home.resolve("Logs")).resolve("Event.log");
		Files.write(log, "first\n".getBytes(StandardCharsets.UTF_8));
		String query = "-get_remote_log_file&-remote_log_file=Event.log";
		Document doc = get("/adminhelper", query);
		// The first read returns the whole file, with append false.
		assertEquals("false", xpath(doc, "/LOGFILE/@append"));
		assertEquals("first\n", new String(Base64.getDecoder().decode(xpath(doc, "/LOGFILE")), StandardCharsets.UTF_8));

		Files.write(log, "second\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
		doc = get("/adminhelper", query);
		// The second read returns only the appended bytes, with append true, so the helper keeps
		// the read position between requests.
		assertEquals("true", xpath(doc, "/LOGFILE/@append"));
		assertEquals("second\n", new String(Base64.getDecoder().decode(xpath(doc, "/LOGFILE")), StandardCharsets.UTF_8));

		// a rotated log, shorter than what was read, is read again from its start
		Files.write(log, "third\n".getBytes(StandardCharsets.UTF_8));
		doc = get("/adminhelper", query);
		assertEquals("third\n", new String(Base64.getDecoder().decode(xpath(doc, "/LOGFILE")), StandardCharsets.UTF_8));
	}

	@Test
	void webServerRoleOnAMachineWithoutWebServer() throws Exception
	{
		// not where the README's web publishing step has laid out the web server
		Assumptions.assumeFalse(LinuxApacheConfigure.getInstance().isWebserverInstalled());
		Document doc = get("/adminhelper", "-lock=" + GUID + "&-role_enable=ws");
		// The count is 1 when the ws service appears once among the roles.
		assertEquals("1", xpath(doc, "count(/fmi-web-config/roles/service[@name='ws'])"));
		// the web server helper is now locked to the same admin server; with no web server it reports 12
		doc = get("/adminhelper.ws", "-guid=" + GUID + "&-start");
		assertEquals("12", xpath(doc, "/ws-config/error/@code"));
		// with no web server there is no certificate to set up, and no result for it
		doc = get("/adminhelper", "-guid=" + GUID + "&-initialize_certificate");
		assertEquals("0", xpath(doc, "/fmi-web-config/error/@code"));

		doc = get("/adminhelper", "-lock=" + GUID + "&-role_disable=ws");
		assertEquals("0", xpath(doc, "count(/fmi-web-config/roles/service[@name='ws'])"));
		doc = get("/adminhelper.ws", "-guid=" + GUID + "&-start");
		// After the role is disabled, the web server helper answers 5 instead.
		assertEquals("5", xpath(doc, "/ws-config/error/@code"));
	}

	@Test
	void phpSettingsRoundTripWhereTheWebServerIsLaidOut() throws Exception
	{
		// where the README's web publishing step has laid out the web server, which writes this file
		Assumptions.assumeTrue(LinuxApacheConfigure.getInstance().isWebserverInstalled());
		// The helper context names where the PHP file lives; its folder is created before writing.
		Path php = Paths.get(HelperContextInfo.getInstance().getFileMakerAPIPHPFilePath());
		Files.createDirectories(php.getParent());
		Files.write(php, ("$__FM_CONFIG['locale'] = 'en';\n$__FM_CONFIG['charset'] = 'UTF-8';\n"
				+ "$__FM_CONFIG['prevalidate'] = false;\n").getBytes(StandardCharsets.UTF_8));
		get("/adminhelper", "-lock=" + GUID);
		get("/adminhelper", "-guid=" + GUID + "&-preconfig_ws=on");
		get("/adminhelper.ws", "-guid=" + GUID + "&-php_locale=de&-php_charset=ISO-8859-1&-php_prevalidate=true");
		// The settings sent above are read back through the status request.
		Document doc = get("/adminhelper.ws", "-status&-guid=" + GUID);
		String settings = "/ws-config/php-environment-settings/";
		assertEquals("de", xpath(doc, settings + "php-locale"));
		assertEquals("ISO-8859-1", xpath(doc, settings + "php-charset"));
		assertEquals("true", xpath(doc, settings + "php-pre-validation"));
	}

	@Test
	void deploymentFileEdits() throws Exception
	{
		get("/adminhelper", "-dbs_autostart_enable=no&-dbs_autostart_startup=manual");
		// The helper edited deployment.xml, and the server component's attributes now carry the
		// sent values.
		assertEquals("no", deployment("/fm-service-configuration/host/component[@name='server']/@enabled"));
		assertEquals("manual", deployment("/fm-service-configuration/host/component[@name='server']/@startup"));
		get("/adminhelper", "-dataport=5010");
		assertEquals("5010", deployment("/fm-service-configuration/dataport/@value"));

		// the WPE components change only for the admin server that locked the helper
		String startup = deployment("/fm-service-configuration/host/component[@name='cwpc']/@startup");
		// Picks whichever of auto and manual differs from the current value, so the change is
		// visible.
		String other = startup.equals("auto") ? "manual" : "auto";
		get("/adminhelper", "-lock=" + GUID);
		get("/adminhelper", "-guid=1A1B2C3D-4E5F-6A7B-8C9D-0E1F2A3B4C5D&-wpe_autostart_startup=" + other);
		// Sent with the second GUID, the edit is ignored and the value is unchanged.
		assertEquals(startup, deployment("/fm-service-configuration/host/component[@name='cwpc']/@startup"));
		get("/adminhelper", "-guid=" + GUID + "&-wpe_autostart_startup=" + other);
		assertEquals(other, deployment("/fm-service-configuration/host/component[@name='cwpc']/@startup"));
	}

	@Test
	void wpeRoleAndSettings() throws Exception
	{
		Document doc = get("/adminhelper.wpe", "-guid=" + GUID + "&-max_cwp_sessions=77");
		// Sent before this test enables the wpe1 role, the setting is answered with code 6 for the
		// first component.
		assertEquals("6", xpath(doc, "/wpe-config/component[1]/error/@code"));

		get("/adminhelper", "-lock=" + GUID + "&-role_enable=wpe1&-config=single_machine&-dbs=127.0.0.1&-identifier=id1"
				+ "&-iwp_language=en&-iwp=true&-php=false&-mwpe_routing=false");
		Path prefs = home.resolve("Web Publishing/publishing-engine/conf/wpe.prefs");
		// Enabling the role writes wpe.prefs, with the -dbs address as draco-address.
		assertTrue(Util.readFile(prefs.toString(), "UTF-8").contains("server/parameters/draco-address=127.0.0.1"));

		get("/adminhelper.wpe", "-guid=" + GUID + "&-max_cwp_sessions=77");
		assertTrue(Util.readFile(prefs.toString(), "UTF-8").contains("server/parameters/config/max-cwp-sessions=77"));

		// standby: a stand-alone WPE becoming primary learns its standby host
		get("/adminhelper", "-standby_wpe=true&-caller=standalone&-newmode=primary&-standby_host=standby.example");
		assertTrue(Util.readFile(prefs.toString(), "UTF-8").contains("iwp-standby-server=standby.example"));
	}

	@Test
	void wpeSettingsKeptByTheEngine() throws Exception
	{
		// the engine stand-in on the port that the WPE helper's default configuration names
		HttpServer engine = WebPublishingEngine.start(16020);
		try
		{
			get("/adminhelper", "-lock=" + GUID + "&-role_enable=wpe1&-config=single_machine&-dbs=127.0.0.1&-identifier=id1"
					+ "&-iwp_language=en&-iwp=true&-php=false&-mwpe_routing=false");
			// The log size 40 is reported back as "40MB".
			Document doc = get("/adminhelper.wpe", "-guid=" + GUID + "&-php=yes&-jwpc_logging=true&-jwpc_log_size=40");
			assertEquals("0", xpath(doc, "/wpe-config/component[@name='JWPC']/error/@code"));

			doc = get("/adminhelper.wpe", "-status&-guid=" + GUID);
			assertEquals("0", xpath(doc, "/wpe-config/component[@name='CWPC']/error/@code"));
			String parameters = "/wpe-config/component[@name='JWPC']/parameters/parameter";
			assertEquals("yes", xpath(doc, parameters + "[@name='php-enabled']"));
			assertEquals("on", xpath(doc, parameters + "[@name='userlog']"));
			assertEquals("40MB", xpath(doc, parameters + "[@name='userlogsize']"));
		}
		finally
		{
			get("/adminhelper", "-lock=" + GUID + "&-role_disable=wpe");
			// Runs after the role is disabled, and both run even when an assertion fails.
			engine.stop(0);
		}
	}

	@Test
	void bonjourRegistration() throws Exception
	{
		String type = "_fmserver-admin._tcp.local.";
		BlockingQueue<ServiceEvent> resolved = new LinkedBlockingQueue<ServiceEvent>();
		// Browses on loopback, the address that dnssd.address names in setup.
		JmDNS browser = JmDNS.create(InetAddress.getByName("127.0.0.1"));
		try
		{
			browser.addServiceListener(type, new ServiceListener()
			{
				public void serviceAdded(ServiceEvent event)
				{
					// serviceAdded carries only the name; requesting the info leads to
					// serviceResolved.
					browser.requestServiceInfo(type, event.getName());
				}

				public void serviceRemoved(ServiceEvent event)
				{
				}

				public void serviceResolved(ServiceEvent event)
				{
					// Callbacks run on JmDNS threads, so events reach the test through a blocking
					// queue.
					resolved.add(event);
				}
			});
			get("/adminhelper", "-lock=" + GUID);
			String guid = xpath(get("/adminhelper", "-guid=" + GUID + "&-enable_jmdns"), "/fmi-web-config/@guid");
			ServiceEvent event;
			// Waits up to 10 s for each event, skipping other services, until one named by the
			// helper's GUID arrives or the wait times out.
			do
				event = resolved.poll(10, TimeUnit.SECONDS);
			while (event != null && !event.getName().equals(guid));
			assertTrue(event != null, "the helper is registered under its GUID");
			ServiceInfo info = browser.getServiceInfo(type, guid, 5000);
			// each request re-announces the helper: its text record can be gone for a moment in between
			for (int i = 0; i < 50 && info.getPropertyString("os") == null; i++)
			{
				Thread.sleep(100);
				info = browser.getServiceInfo(type, guid, 5000);
			}
			// The helper is announced on port 16000, with the OS name in its text record.
			assertEquals(16000, info.getPort());
			assertEquals(Util.getOSName(), info.getPropertyString("os"));
		}
		finally
		{
			browser.close();
		}
	}

	@Test
	void webServerCleanupDoesNothingOffWindows() throws Exception
	{
		// Counts top-level entries under home before and after, so any entry created or deleted
		// there shows.
		File[] before = home.toFile().listFiles();
		WSCleanup.main(new String[0]);
		assertFalse(Util.isWindows());
		assertEquals(before.length, home.toFile().listFiles().length);
	}
}
