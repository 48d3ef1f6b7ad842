/*
 * Renders a group's launch page as HTML: a request URI of the form /groups/<name> selects a Group,
 * an XML document of its title, message and launchable databases is built, and the stylesheet
 * compiled once in the constructor transforms it onto the output stream. Host addresses and
 * localized strings reach the stylesheet as transformer parameters. The single lazily created
 * instance holds the compiled Templates and a per-Locale cache of string tables loaded from XML
 * resources. Output is produced only for an existing group whose page is enabled.
 */
package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.ConfigMap;
import com.zendalix.adminserver.ProcessManager;
import com.zendalix.adminserver.groups.Group;
import com.zendalix.adminserver.groups.GroupManager;
import com.zendalix.fmslib.datatype.Database;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.fmslib.datatype.FileStatus;
import com.zendalix.util.FileUtils;
import com.zendalix.util.I18nUtils;
import com.zendalix.util.StringUtils;
import com.zendalix.util.SystemUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GroupPage implements ConfigMap
{
	private static final String	XSLT_PARAM_PROPERTY_ADMIN_WEBSERVER = "admin_webserver";
	private static final String	XSLT_PARAM_PROPERTY_WPE_WEBSERVER	= "wpe_webserver";
	private static final String	XSLT_PARAM_PROPERTY_START			= "text.start";
	private static final String XSLT_PARAM_PROPERTY_HEADING_DB		= "text.heading.db";
	private static final String XSLT_PARAM_PROPERTY_HEADING_LAUNCH	= "text.heading.launch";
	
	private static final String GROUP_PAGE_XSL_FILE = "grouppage.xsl";
	private static final String LOCALIZED_TEXT_XML_FILE = "grouppage_strings_%s.xml";

	private static GroupPage INSTANCE; 
	
	private TransformerFactory m_xsltFactory;
	private Templates m_templates;
	private InputStream m_xsltInputStream;
	/**
	 * Cache of loaded string tables keyed by request Locale; created on first use in
	 * getProperties.
	 */
	private Map<Locale, Properties> propMap;
	
	/**
	 * The first call creates the instance and later calls return the same object, so the
	 * stylesheet is compiled only once.
	 */
	public static GroupPage getInstance()
	{  
		if ( INSTANCE == null )
		{
			INSTANCE = new GroupPage();  	
		}
		
		return INSTANCE;
	}
	
	private GroupPage()
	{		
		try
		{
			m_xsltInputStream = this.getClass().getResourceAsStream(GROUP_PAGE_XSL_FILE);
			m_xsltFactory = TransformerFactory.newInstance();
			// If the stylesheet resource is missing or empty, m_templates stays null and each
			// later generateHTMLPage call fails inside its try block, printing the exception and
			// writing nothing.
			if (m_xsltFactory != null && m_xsltInputStream != null && m_xsltInputStream.available() > 0)
			{
				m_templates = m_xsltFactory.newTemplates(new StreamSource(m_xsltInputStream));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed on every path, whether compiling succeeded or threw.
			FileUtils.closeQuietly(m_xsltInputStream);
		}
	}
	
	public void generateHTMLPage(HttpServletRequest req, OutputStream out)
	{
		Document doc;		
		String groupName = getGroupName(req.getRequestURI());
		GroupManager gm = AdminServer0.getGroupManager();
		gm.refresh();
		Group group = gm.getGroup(groupName);
		
		// An unknown group, or one whose page is disabled, yields no output at all.
		if((group != null) && group.isEnablePage())
		{
			String ipAdmin = AdminServer0.getInstance().getAdminServerIPAddress();
			String wpeHost = PageHelper.getWPEHostAddress(req);

			String serverPort = AdminServer0.getPreferencesManager().getValueAsString(
					"dbs.data-port");
			// The data port is appended to the admin address unless isValidText rejects it or it
			// is 5003; for example port 5010 turns address A into A:5010.
			if (StringUtils.isValidText(serverPort) && !serverPort.equals("5003"))
			{
				ipAdmin = String.format("%s:%s", ipAdmin, serverPort);
			}
			Locale locale = I18nUtils.getLocale(req.getHeader("Accept-Language"));
			Properties props = getProperties(locale);
			
			try
			{
				// The User-Agent decides whether app-shared databases are marked go (iOS) or pro
				// in the document.
				doc = createGroupDocument(group, SystemUtils.isIOS(req.getHeader("User-Agent")));
				Transformer trans = m_templates.newTransformer();
				
				//set xsl parameters				
				trans.setParameter(XSLT_PARAM_PROPERTY_ADMIN_WEBSERVER, ipAdmin);
				trans.setParameter(XSLT_PARAM_PROPERTY_WPE_WEBSERVER, wpeHost);
				trans.setParameter(XSLT_PARAM_PROPERTY_START, props.get(XSLT_PARAM_PROPERTY_START));
				trans.setParameter(XSLT_PARAM_PROPERTY_HEADING_DB, props.get(XSLT_PARAM_PROPERTY_HEADING_DB));
				trans.setParameter(XSLT_PARAM_PROPERTY_HEADING_LAUNCH, props.get(XSLT_PARAM_PROPERTY_HEADING_LAUNCH));
				
				trans.transform(new DOMSource(doc), new StreamResult(out));				
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}	
		}
	}

	/**
	 * Builds group with title, message and databases children, one db element per listable file
	 * holding its name and URL-encoded name; the databases element stays empty when the database
	 * server is not available.
	 */
	private Document createGroupDocument(Group group, boolean iOS) throws Exception    
	{
		// get a DOM Document reference
		DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
		Document doc = docBuilder.newDocument();
		
		// create the DOM Document structure
		Element g = doc.createElement("group"); 
		doc.appendChild(g);
		
		Element title = doc.createElement("title"); 		
		title.appendChild(doc.createTextNode(group.getPageTitle()));
		g.appendChild(title);

		Element message = doc.createElement("message"); 
		message.appendChild(doc.createTextNode(group.getPageMessage()));
		g.appendChild(message);
		
		Element dblist = doc.createElement("databases"); 
		g.appendChild(dblist);
		
		if(isDBSAvailable())
		{
			boolean iwpEnabled = isIWPEnabled();
			boolean wsRunning = isWSRunning();
			// Only databases in the group's home folder are considered.
			List<Database> databases = AdminServer0.getCacheManager().getDatabasesByFolderName(group.getHomeFolder());
			for (Database database : databases)
			{
				//iterate over list, only list dbs that are open and shared via fmapp or WebDirect
				String privileges = database.getExtendedPrivString();
				// These are substring tests, so a string containing *fmapp also makes fmapp true;
				// the starred flags therefore act as exclusions.
				boolean fmapp = privileges.contains("fmapp");
				boolean fmiwp = privileges.contains("fmwebdirect");
				boolean inv_fmapp = privileges.contains("*fmapp");
				boolean inv_fmiwp = privileges.contains("*fmwebdirect");

				//the database is in normal state AND ( fmapp or fmiwp ) AND NOT ( *fmapp and *fmiwp )
				if ((database.getStatus() == FileStatus.Normal) && (fmapp || fmiwp) && ! (inv_fmapp && inv_fmiwp))
				{
					// Reached for a Normal file that mentions either sharing and is not starred
					// for both; for example *fmapp fmwebdirect sets only iwp, while *fmapp alone
					// passes this filter but sets nothing and so is not appended below.
					Element db = doc.createElement("db"); 
					if(fmapp && !inv_fmapp)
					{
						if(iOS)
							db.setAttribute("go", "true");
						else
							db.setAttribute("pro", "true");
					}
					if(fmiwp && !inv_fmiwp)
						db.setAttribute("iwp", "true");

					//only append in XML doc if needed
					if(db.hasAttribute("iwp") || db.hasAttribute("go") || db.hasAttribute("pro") )
					{
						Element name = doc.createElement("name"); 
						name.appendChild(doc.createTextNode(database.getFileName()));
						db.appendChild(name);
						
						Element encname = doc.createElement("encname");
						// URLEncoder writes spaces as +, so they become %20: My File turns into
						// My%20File; a literal + was already encoded as %2B and is left alone.
						encname.appendChild(doc.createTextNode(URLEncoder.encode(database.getFileName(), "UTF-8").replace("+", "%20")));
						db.appendChild(encname);
						dblist.appendChild(db);						
					}						
				}
			}
		}
		
		return doc;
	}
	
	/**
	 * Debug helper that serializes a DOM with a default identity transformer and prints it to the
	 * given stream.
	 */
	public static void printDocument(Document doc, PrintStream out) throws Exception    
	{
		TransformerFactory transfac = TransformerFactory.newInstance();
		Transformer trans = transfac.newTransformer();		
		
		StringWriter sw = new StringWriter();
		StreamResult result = new StreamResult(sw);
		DOMSource source = new DOMSource(doc);
		trans.transform(source, result);
		String xmlString = sw.toString();
		
		// print the XML
		out.println("Here's the xml:\n\n" + xmlString);
	}

	private String getGroupName(String uri)
	{
		String groupName = "";
		
		Pattern p = Pattern.compile("[/]");
		String[] result = p.split(uri);

		// Splitting /groups/Sales on / gives an empty part, groups and Sales; any other shape,
		// such as /groups/a/b with four parts, leaves the name empty. Trailing empty parts are
		// dropped, so /groups/Sales/ also matches.
		if (result.length == 3 && result[1].equals("groups"))
		{
			try
			{
				// Percent escapes are decoded and + becomes a space, so My%20Group and My+Group
				// both name My Group.
				groupName = URLDecoder.decode(result[result.length - 1], "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
		}
		
		return groupName;
	}

	private Properties getProperties(Locale locale)
	{
		if (propMap == null)
		{
			propMap = new HashMap<Locale, Properties>();
		}

		Properties props = propMap.get(locale);
		if (props != null)
		{
			return props;
		}

		// Resources are tried from most to least specific: the full locale such as de_DE, then its
		// language de, then English.
		String filename = String.format(LOCALIZED_TEXT_XML_FILE, locale.toString());
		InputStream in = this.getClass().getResourceAsStream(filename);
		if (in == null)
		{
			in = this.getClass().getResourceAsStream(String.format(LOCALIZED_TEXT_XML_FILE, locale.getLanguage()));
			if (in == null)
			{
				in = this.getClass().getResourceAsStream(String.format(LOCALIZED_TEXT_XML_FILE, Locale.ENGLISH));
			}
		}

		// If no resource was found or parsing fails, an empty Properties is returned and not
		// cached, so the load is retried on the next request for that locale.
		props = new Properties();
		try
		{
			props.loadFromXML(in);
			propMap.put(locale, props);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return props;
	}

	private boolean isIWPEnabled()
	{
		ProcessManager pm = AdminServer0.getProcessManager();
		
	    return pm.isEnabled(FMSProcess.IWP) && pm.isWPEAvailable();
	}
	
	private boolean isWSRunning()
	{	
		ProcessManager pm = AdminServer0.getProcessManager();
		return pm.isRunning(FMSProcess.WS);
	}

	private boolean isDBSAvailable()
	{
		return AdminServer0.getProcessManager().isDBSAvailable();
	}
}
