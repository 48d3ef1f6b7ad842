/*
 * Serves the console's servlets from an embedded Jetty on a free loopback port, under a temporary
 * home with two database files, a database server started on that folder, and a JDK HttpServer
 * answering the update feed where UPDATE_URL points. fms.home is set before the admin server
 * classes are touched, and everything is stopped, Jetty first, after all tests. Tests share the
 * static feed string, which the feed handler reads on each request, and whatever
 * ConfigurationManager saves. Requests go through get and body, which ask for English and leave
 * redirects unfollowed.
 */
package com.zendalix.admin.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerProperties;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.stubs.dbserver.DatabaseServer;
import com.zendalix.util.I18nUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The pages' jobs, each through its servlet in an embedded Jetty at the paths of the console's web.xml, on the
 * admin server running against the database-server stand-in.
 */
class PagesTest
{
	@TempDir
	static Path home;
	private static DatabaseServer dbs;
	private static Server jetty;
	private static HttpServer feedServer;
	/**
	 * Volatile because the feed handler reads it on the HttpServer's threads while tests assign
	 * it; the empty string makes the feed answer 404.
	 */
	private static volatile String feed = "";
	private static int port;

	@BeforeAll
	static void start() throws Exception
	{
		System.setProperty("fms.home", home.toString());
		Path databases = Files.createDirectories(home.resolve("Data/Databases"));
		Files.createDirectories(databases.resolve("Sales"));
		Files.write(databases.resolve("Sales/Orders.fmp12"), new byte[16]);
		// The second name holds &, a space and #, which the group page must percent-encode in its
		// links.
		Files.write(databases.resolve("Sales/Q&A #2.fmp12"), new byte[16]);
		// A log4j configuration that sends only ERROR-level output to the console.
		Files.write(Files.createDirectories(home.resolve("Admin/conf")).resolve("log4j.properties"),
				"log4j.rootLogger=ERROR, A\nlog4j.appender.A=org.apache.log4j.ConsoleAppender\nlog4j.appender.A.layout=org.apache.log4j.SimpleLayout\n".getBytes());
		dbs = DatabaseServer.start(databases.toFile());

		// the update feed is served on this machine, where the admin server's UPDATE_URL setting points
		URL feedURL = new URL(AdminServerProperties.getProperty("UPDATE_URL"));
		// Binds exactly the host and port from UPDATE_URL, so setup throws if that port is already
		// in use.
		feedServer = HttpServer.create(new InetSocketAddress(feedURL.getHost(), feedURL.getPort()), 0);
		feedServer.createContext(feedURL.getPath(), ex -> {
			byte[] body = feed.getBytes(StandardCharsets.UTF_8);
			// An empty feed gets 404 with length -1, which the JDK server takes as no body;
			// otherwise it gets 200 with the exact byte count.
			ex.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			try (OutputStream out = ex.getResponseBody())
			{
				out.write(body);
			}
		});
		feedServer.start();

		jetty = new Server(new InetSocketAddress("127.0.0.1", 0));
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.setResourceBase(Files.createDirectories(home.resolve("Admin/admin-console")).toString());
		// the launch page starts with the web app, as the console's first servlet
		context.addServlet(LaunchPageServlet.class, "/").setInitOrder(1);
		context.addServlet(TestPageServlet.class, "/test");
		context.addServlet(GroupPageServlet.class, "/groups/*");
		context.addServlet(AdminServerServlet.class, "/admin-server");
		jetty.setHandler(context);
		jetty.start();
		// The first connector is the one the constructor made, bound to port 0; its real port is
		// known only after start.
		port = ((ServerConnector) jetty.getConnectors()[0]).getLocalPort();
	}

	@AfterAll
	static void stop() throws Exception
	{
		jetty.stop();
		feedServer.stop(0);
		AdminServer0.getInstance().destroy();
		dbs.stop();
	}

	private static HttpURLConnection get(String host, String path) throws Exception
	{
		HttpURLConnection c = (HttpURLConnection) new URL("http://" + host + ":" + port + path).openConnection();
		// Redirects are left unfollowed so a test can assert the 302 and its Location.
		c.setInstanceFollowRedirects(false);
		// English is requested so the text assertions match the page wording.
		c.setRequestProperty("Accept-Language", "en-US,en;q=0.8");
		return c;
	}

	private static String body(String path) throws Exception
	{
		HttpURLConnection c = get("localhost", path);
		assertEquals(200, c.getResponseCode(), path);
		try (InputStream in = c.getInputStream())
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	void statusAnswersLocalhostOnly() throws Exception
	{
		String status = body("/admin-server?-status");
		assertTrue(status.contains("<upsince=\"" + AdminServer0.getUpSinceAsString() + "\"/>"), status);
		assertTrue(status.contains("<error code =\"0\"/>"), status);

		HttpURLConnection c = get("127.0.0.1", "/admin-server?-status");
		try (InputStream in = c.getInputStream())
		{
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<error code =\"100\"/>"));
		}
	}

	@Test
	void launchPageChecksUpdateFeedAndRedirectsTools() throws Exception
	{
		// the root element and the language follow the feed's XPath and the server's language
		Field f = LaunchPage.class.getDeclaredField("XPATH_UPDATE_SEQUENCE");
		f.setAccessible(true);
		// The XPath starts with a slash, so its first element name sits at index 1: "/a/b" splits
		// into "", "a" and "b".
		String root = ((String) f.get(null)).split("/")[1];
		String lang = I18nUtils.convertLanguageToISO639_2Code(I18nUtils.getCurrentLanguage());
		int major = PreferencesManager.getMajorVersion();
		String product = "<product><platform>Linux</platform>"
				+ "<update_version major='%d' minor='0' revision='0' build='1'/>"
				+ "<required_version major='%d' minor='0' revision='0' build='0'/>"
				+ "<download_source>http://127.0.0.1/dl/</download_source>"
				+ "<downloads><download language='" + lang + "'>update.zip</download></downloads>"
				+ "<update_descriptions><update_description language='" + lang + "'>Fixes</update_description>"
				+ "</update_descriptions></product>";
		// The first feed offers major+1 to servers at major, so it applies here: with major 20 the
		// page shows 21.0.0.1.
		feed = "<" + root + " sequence='1'>" + String.format(product, major + 1, major) + "</" + root + ">";

		String page = body("/?install=multi");
		assertTrue(page.contains("Start the Admin Console"), page);
		assertTrue(page.contains("components on several machines"), page);
		assertTrue(page.contains("<span id=\"update_version\">" + (major + 1) + ".0.0.1</span>"), page);
		// The link is the download source followed by the file name listed for the language.
		assertTrue(page.contains("href=\"http://127.0.0.1/dl/update.zip\""), page);

		// within 24 hours only update=now checks again; an update that needs a newer version is not offered
		feed = "<" + root + " sequence='2'>" + String.format(product, major + 2, major + 1) + "</" + root + ">";
		assertTrue(body("/?page=splash").contains("<span id=\"update_version\">" + (major + 1)));
		assertTrue(body("/?page=splash").contains("<p>Fixes</p>"));
		// update=now fetches sequence 2, which needs major+1, so nothing is offered, and the page
		// links to /test.
		page = body("/?page=test&update=now");
		assertTrue(page.contains("href=\"/test\""), page);
		assertTrue(page.contains("The software is up to date."), page);

		// a failed check is retried by the next request
		feed = "";
		assertTrue(body("/?update=now").contains("The update check failed."));
		feed = "<" + root + " sequence='3'>" + String.format(product, major + 1, major) + "</" + root + ">";
		// Sequence 3 offers major+1 again, and a plain request shows it because the failed check
		// is not kept.
		assertTrue(body("/").contains("<span id=\"update_version\">" + (major + 1)));

		// once the server is deployed, the launch page shows the server's information
		ConfigurationManager mgr = ConfigurationManager.getInstance();
		// The configuration is put back before any assertion, so a failing check cannot leave the
		// server deployed for later tests.
		mgr.setAttribute("admin.configuration", "single");
		mgr.save();
		page = body("/?page=launch");
		mgr.setAttribute("admin.configuration", "");
		mgr.save();
		assertTrue(page.contains("<h2>Server information</h2>"), page);

		HttpURLConnection c = get("localhost", "/tools/index.html");
		assertEquals(302, c.getResponseCode());
		// Tools pages redirect to the console root on the same port.
		assertTrue(c.getHeaderField("Location").endsWith(":" + port + "/"), c.getHeaderField("Location"));
	}

	@Test
	void testPageShowsServerNameAndVersion() throws Exception
	{
		// the server's name as the console's general settings save it
		ConfigurationManager mgr = ConfigurationManager.getInstance();
		mgr.setAttribute("admin.server-name", "Pages Server");
		mgr.save();
		String page = body("/test");
		assertTrue(page.contains("<td id=\"server_name\">Pages Server</td>"), page);
		assertTrue(page.contains("<td id=\"server_version\">" + PreferencesManager.getVersionString() + "</td>"), page);
	}

	@Test
	void groupPageListsOpenDatabasesOfItsHomeFolder() throws Exception
	{
		Group group = new Group();
		group.setName("Sales Team");
		// the console offers the folders that hold databases as home folders
		for (String folder : AdminServer0.getGroupManager().getAvailableHomeFolders())
		{
			// Paths are compared in lower case with a trailing slash; if none matches, the group
			// keeps no home folder and the listing assertions fail.
			if (folder.toLowerCase().endsWith("/sales/"))
			{
				group.setHomeFolder(folder);
			}
		}
		group.setEnablePage(true);
		group.setPageTitle("Sales databases");
		group.setPageMessage("Pick one");
		assertTrue(AdminServer0.getGroupManager().createGroup(group) != -1);

		// the admin server's status thread finds the database server running
		for (int i = 0; i < 100 && !AdminServer0.getProcessManager().isDBSAvailable(); i++)
		{
			Thread.sleep(100);
		}
		String page = body("/groups/Sales%20Team");
		assertTrue(page.contains("<h1>Sales databases</h1>"), page);
		assertTrue(page.contains("<td class=\"name\">Orders.fmp12</td>"), page);
		// links carry the file name percent-encoded
		assertTrue(page.contains("/Q%26A%20%232.fmp12\""), page);

		// An unknown group still answers 200, as body checks, but not with an HTML page.
		assertFalse(body("/groups/Nobody").contains("<html"));
	}
}
