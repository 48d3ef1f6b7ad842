/*
 * Renders a status page by applying a stylesheet, compiled once from a class resource, to a
 * per-language strings XML resource, passing server name, version, admin and web server addresses,
 * language and two feature flags as stylesheet parameters. A lazily created single instance holds
 * the compiled templates, the chosen language and the localized log messages, all set up in the
 * constructor; each generateHTMLPage call reuses them and builds a fresh transformer. The language
 * falls back to "en" when the current one is unset or not in the supported list, and every
 * resource file name is built from it. Checked failures are caught and logged, and the page is
 * then simply not written.
 */
package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.ConfigMap;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.util.FileUtils;
import com.zendalix.util.I18nUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletRequest;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.log4j.Logger;

public class TestPage implements ConfigMap
{

	private static TestPage sTestPage;
	private final static String LOG_ENTRY_KEY_ERROR_TRANSFORMER_CREATION = "ERROR_TRANSFORMER_CREATION";
	private final static String LOG_ENTRY_KEY_ERROR_XSLT_EMPTY = "LOG_ENTRY_KEY_ERROR_XSLT_EMPTY";
	private final static String LOG_ENTRY_KEY_ERROR_CANNOT_ACCESS_TRANSFORMER = "ERROR_CANNOT_ACCESS_TRANSFORMER";
	private final static String LOG_ENTRY_KEY_ERROR_TRANSFORM = "ERROR_TRANSFORM";

	private final static String XSLT_PARAM_PROPERTY_SERVER_NAME = "server_name";
	private final static String XSLT_PARAM_PROPERTY_SERVER_VERSION = "server_version";
	private final static String XSLT_PARAM_PROPERTY_ADMIN_WEBSERVER = "admin_webserver";
	private final static String XSLT_PARAM_PROPERTY_WPE_WEBSERVER = "wpe_webserver";
	private final static String XSLT_PARAM_PROPERTY_LANGUAGE = "language";
        private final static String XSLT_PARAM_PROPERTY_IWP_ENABLED = "iwp_enabled";
        private final static String XSLT_PARAM_PROPERTY_PHP_ENABLED = "php_enabled";

	private final static String TEST_PAGE_XSL_FILE = "testpage.xsl";

	private final static String LOCALIZED_TEXT_XML_FILE = "testpage_strings_";

	private final static String DEFAULT_LANGUAGE = "en";
	private final static String XML_FILE_EXTENSION = ".xml";

	private final static String LOG_ENTRIES = "logentries_";

	private final static String EMPTY_STR = "";

	/**
	 * Gets an instance of the TestPage singleton for generating HTML
	 * 
	 * @return a single TestPage instance
	 */
	static public TestPage getTestPage()
	{
		// The first call constructs the instance; every later call returns that same object.
		if (sTestPage == null)
		{
			sTestPage = new TestPage();
		}
		return sTestPage;
	}

	// don't allow any one to construct this class directly except inside the
	// logic in the getTestPage static method.
	private TestPage()
	{
		try
		{
			// The name is resolved relative to this class's package. If the resource is missing or
			// reports nothing available, m_templates stays null and generateHTMLPage writes
			// nothing.
			m_xsltInputStream = TestPage.class.getResourceAsStream(TEST_PAGE_XSL_FILE);
			m_xsltFactory = TransformerFactory.newInstance();
			if ((m_xsltFactory != null) && (m_xsltInputStream != null))
			{
				if (m_xsltInputStream.available() > 0)
				{
					m_templates = m_xsltFactory.newTemplates(new StreamSource(m_xsltInputStream));
				}
			}

			// The language must be settled before the log entries load, because getLogEntriesFile
			// builds its name from it: a supported "fr" gives "logentries_fr.xml", while an
			// unsupported one becomes "en" and gives "logentries_en.xml".
			mLanguage = I18nUtils.getCurrentLanguage();
			if (!isLanguageSupported())
			{
				mLanguage = DEFAULT_LANGUAGE;
			}

			// getLogEntries returns null only for a null stream, so the English file is tried
			// exactly when the localized one is absent; if both are absent, m_logEntries stays
			// null.
			m_logEntries = LogEntries.getLogEntries(LogEntries.class.getResourceAsStream(getLogEntriesFile()));
			if (m_logEntries == null)
			{
				m_logEntries = LogEntries
						.getLogEntries(LogEntries.class.getResourceAsStream(getDefaultLogEntriesFile()));
			}
		}
		catch (TransformerConfigurationException ex)
		{
			// the log entries are not loaded yet when the XSLT setup fails
			String message = (m_logEntries != null)
					? m_logEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_TRANSFORMER_CREATION) : null;
			// Template compilation runs before the log entries load, so message is still null here
			// and string concatenation prints the text "null" before the file name.
			logger.warn(message + getPropertiesFile());
		}
		catch (IOException ex)
		{
			// This IOException can only come from available(), which also runs before the log
			// entries load.
			String message = (m_logEntries != null)
					? m_logEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_XSLT_EMPTY) : null;
			logger.warn(message + TEST_PAGE_XSL_FILE);
		}
		finally
		{
			// Runs whether or not compilation succeeded; the compiled Templates no longer needs
			// the stylesheet stream.
			FileUtils.closeQuietly(m_xsltInputStream);
		}

	}

	/**
	 * Generate the HTML content into the out stream given in the parameters.
	 * 
	 * @param out
	 * @param req
	 */
	public void generateHTMLPage(OutputStream out, HttpServletRequest req)
	{
		// Without compiled templates, nothing at all is written to out.
		if (m_templates != null)
		{
			InputStream xmlInputStream = null;
			try
			{
				StreamResult resultStream = new StreamResult(out);

				// A language of "de" looks for "testpage_strings_de.xml" here and falls back to
				// the English file only if that resource is absent.
				xmlInputStream = TestPage.class.getResourceAsStream(getPropertiesFile());

				if (xmlInputStream == null)
				{
					// can't find the properties file for the given language,
					// load the properties file for default language -- English
					xmlInputStream = TestPage.class.getResourceAsStream(getDefaultPropertiesFile());
				}

				StreamSource xmlFile = new StreamSource(xmlInputStream);

				ConfigurationManager mgr = ConfigurationManager.getInstance();
				// The configuration is reloaded on each request, so the HTTP port read below
				// reflects the current configuration.
				mgr.reloadConfiguration();
				PreferencesManager asMgr = AdminServer0.getPreferencesManager();
				String serverName = asMgr.getAttribute("admin.server-name");
				String serverPort = asMgr.getValueAsString("dbs.data-port");
				int port = mgr.getAttributeValueAsInt("ws.http-port");
				String protocol = "http";
				String serverVersion = PreferencesManager.getVersionString();

				String wpeWebServer = null;
				String adminWebServer = AdminServer0.getInstance().getAdminServerIPAddress();
				String wpeHost = PageHelper.getWPEHostAddress(req);

				if (!EMPTY_STR.equalsIgnoreCase(wpeHost))
				{
					wpeWebServer = protocol + "://" + wpeHost + ":" + port;
				}

                                boolean iwpEnabled = asMgr.getAttributeAsBoolean("wpe.iwp-enabled");
                                boolean phpEnabled = asMgr.getAttributeAsBoolean("wpe.php-enabled");

				// Replace localhost with 127.0.0.1.
				if (adminWebServer.equalsIgnoreCase("localhost"))
				{
					adminWebServer = "127.0.0.1";
				}

				// The data port is appended only when it is set and differs from "5003"; a port of
				// "6000" turns "host" into "host:6000".
				if (serverPort != null && !serverPort.equals("5003"))
				{
					adminWebServer = String.format("%s:%s", adminWebServer, serverPort);
				}

				// A new Transformer is made per call because Templates may be shared while a
				// Transformer holds per-use state such as the parameters set below.
				Transformer trans = m_templates.newTransformer();

				if (trans != null)
				{
					// Each string parameter is replaced by "" when null, because
					// Transformer.setParameter rejects null values.
					if (serverName == null)
					{
						serverName = "";
					}

					if (serverVersion == null)
					{
						serverVersion = "";
					}

					if (wpeWebServer == null)
					{
						wpeWebServer = "";
					}

					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_NAME, serverName);
					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_VERSION, serverVersion);
					trans.setParameter(XSLT_PARAM_PROPERTY_WPE_WEBSERVER, wpeWebServer);
					trans.setParameter(XSLT_PARAM_PROPERTY_ADMIN_WEBSERVER, adminWebServer);
					trans.setParameter(XSLT_PARAM_PROPERTY_LANGUAGE, getLanguage());
                                        // The booleans are autoboxed to Boolean objects for the
                                        // stylesheet.
                                        trans.setParameter(XSLT_PARAM_PROPERTY_IWP_ENABLED, iwpEnabled);
                                        trans.setParameter(XSLT_PARAM_PROPERTY_PHP_ENABLED, phpEnabled);

					// The HTML is written straight into the caller's stream; nothing here closes
					// or flushes out.
					trans.transform(xmlFile, resultStream);
				}
			}
			catch (AdminServerException ex)
			{
				logger.warn("Cannot get ConfigurationManager", ex);
			}
			catch (TransformerConfigurationException ex)
			{
				// The message text is looked up by key, and it is null if the log entries file
				// does not define that key.
				logger.warn(m_logEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_CANNOT_ACCESS_TRANSFORMER), ex);
			}
			catch (TransformerException ex)
			{
				logger.warn(m_logEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_TRANSFORM), ex);
			}
			finally
			{
				// The strings stream is closed whether or not the transform succeeded.
				FileUtils.closeQuietly(xmlInputStream);
			}
		}
	}

	private String getPropertiesFile()
	{
		StringBuffer buf = new StringBuffer();
		// For example, a language of "de" gives "testpage_strings_de.xml".
		buf.append(LOCALIZED_TEXT_XML_FILE).append(getLanguage()).append(XML_FILE_EXTENSION);

		return buf.toString();
	}

	private String getDefaultPropertiesFile()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(LOCALIZED_TEXT_XML_FILE).append(DEFAULT_LANGUAGE).append(XML_FILE_EXTENSION);

		return buf.toString();
	}

	private String getLogEntriesFile()
	{
		StringBuffer buf = new StringBuffer();
		// This name is loaded relative to LogEntries' package, for example "logentries_de.xml".
		buf.append(LOG_ENTRIES).append(getLanguage()).append(XML_FILE_EXTENSION);

		return new String(buf);
	}

	private String getDefaultLogEntriesFile()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(LOG_ENTRIES).append(DEFAULT_LANGUAGE).append(XML_FILE_EXTENSION);

		return new String(buf);
	}

	private String getLanguage()
	{
		return mLanguage;
	}

	private boolean isLanguageSupported()
	{
		// The literal string "null" is treated the same as a missing language.
		if ((mLanguage == null) || mLanguage.equals("null"))
		{
			return false;
		}

		// The match is exact and case-sensitive against each supported language code.
		String[] languages = AdminServer0.getPreferencesManager().getSupportedLanguages();

		for (String lang : languages)
		{
			if (mLanguage.equals(lang))
			{
				return true;
			}
		}

		return false;
	}

	private String mLanguage = null;

	private TransformerFactory m_xsltFactory;

	private Templates m_templates;

	private InputStream m_xsltInputStream;

	private static Logger logger = Logger.getLogger(TestPage.class);

	private LogEntries m_logEntries;
}
