/*
 * Answers admin requests sent as CGI parameter maps by changing local web server, web publishing
 * engine and deployment settings, and replies with an XML document. handleCGIMessages validates
 * each request and then dispatches it through handlers in a fixed order. Some handlers reply at
 * once with their own document; the others add ConfigResult entries that createResponse turns into
 * one fmi-web-config reply. The singleton holds the state the handlers share: the role set mRoles,
 * the lock to an admin server GUID kept by the base class, the session key and the open log
 * readers. Role changes end in saveConfiguration, and the helper's GUID, roles and lock status are
 * advertised over JmDNS.
 */
package com.zendalix.adminhelper;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.RandomGUID;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.wpe.WPEHelper;
import com.zendalix.adminhelper.ws.WSHelper;
import com.zendalix.adminhelper.ws.WSHelperConfigInfo;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.util.FileUtils;
import com.zendalix.version.VersionNumber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class AdminHelper extends AbstractHelper
{
	/**
	 * Shared class logger; initLogging configures log4j for it, while request handling logs
	 * through the inherited mLogger.
	 */
	private static Logger logger = Logger.getLogger(AdminHelper.class);
	/**
	 * Guards initLogging so that only its first call does any work, even if that call found no
	 * usable config.
	 */
	private static boolean loggerConfigured = false;
	/**
	 * Set by handleAuthenticate after decryption; the helper is a singleton, so this one field
	 * serves every request.
	 */
	private String sessionKey = null; // Keep per-session session key

	public String getSessionKey()
	{
		return sessionKey;
	}
	
	public void setSessionKey(String key)
	{
		sessionKey = key;
	}

	/**
	 * Publishes the service that updateJmDNS refreshes; the protocol and port below are read from
	 * the config file.
	 */
	private JmDNSService mJmDNSService;
	private String	mJmDNSProtocol;
	private int		mJmDNSPort;
	/**
	 * Read from config or generated by getConfiguration; it is also the JmDNS service name and is
	 * written back by updateConfiguration.
	 */
	private String	mGUID; // helper guid
	/**
	 * Holds "master" when the helper context says so, plus "ws" and names starting with "wpe".
	 * Only getConfiguration and the role handlers change it, and it drives the roles in JmDNS, in
	 * the config file and in responses.
	 */
	private Set<String>	mRoles;
	/**
	 * One LogReader per requested file name, kept across requests by handleLogIndexing until a
	 * reset replaces it.
	 */
	private Map<String, LogReader> LogReaderMap;
	private WSHelper mWSHelper;
	private WPEHelper mWPEHelper;
	/**
	 * Set only by handleUpdateSSL; stays false until a request sends -use_secure_conn.
	 */
	private boolean mUseSSL = false;

	public boolean isUseSSL() {
		return mUseSSL;
	}

	private static AdminHelper sHelper;
	/**
	 * Creates the single helper on first use; synchronized so that concurrent first calls cannot
	 * build two instances.
	 */
	public static synchronized AdminHelper getInstance()
	{
		if (sHelper == null)
			sHelper = new AdminHelper();
		
		return sHelper;
	}
	
	/**
	 * Private so that instances come only from getInstance; it takes the WS and WPE helper
	 * singletons before publishing.
	 */
	private AdminHelper()
	{
		LogReaderMap = new HashMap<String, LogReader>();
		
		mWSHelper = WSHelper.getInstance();
		mWPEHelper = WPEHelper.getInstance();
		mJmDNSService = new JmDNSService();
		
		// updateJmDNS reads mJmDNSProtocol, mJmDNSPort and mRoles (through getRoleDescription), so
		// these must already be set when construction reaches this line; getRoleDescription
		// dereferences mRoles directly.
		updateJmDNS();
	}
	
	public String getJmDNSServiceName()
	{
		return getGUID();
	}
	
	/**
	 * Joins roles with commas in HashSet iteration order, which is not fixed: {ws, wpe1} may give
	 * "ws,wpe1" or "wpe1,ws". An empty set gives "unassign", and a set holding only master gives
	 * "master".
	 */
	public String getRoleDescription()
	{
		StringBuilder roleBuffer = new StringBuilder();
		if (mRoles.isEmpty())
			roleBuffer.append("unassign");
		else
		{
			boolean firstTime = true;
			for (String role : mRoles)
			{
				if (firstTime)
				{
					roleBuffer.append(role);
					firstTime = false;
				}
				else
				{
					roleBuffer.append(",");
					roleBuffer.append(role);
				}
			}
		}
		return roleBuffer.toString();
	}

	/**
	 * status and admin_guid both follow isLocked, so admin_guid appears only while the helper is
	 * locked to an admin server.
	 */
	public Hashtable<String, String> getJmDNSServiceDescription()
	{
		Hashtable<String, String> props = new Hashtable<String, String>();
		props.put("status", isLocked() ? "lock" : "available");
		props.put("os", getPlatform());
		props.put("roles", getRoleDescription());
		try
		{
			// A failure reading the version advertises "0" instead of aborting the description.
			props.put("version", Integer.toString(this.getMajorVersion()));
		}
		catch (Exception e)
		{
			// version unavailable
			props.put("version", "0");
		}
		try
		{
			// When no host address can be found, the ipaddr key is simply absent.
			props.put("ipaddr", Util.getHostIpAddress());
		}
		catch (Exception e)
		{ // No ip address exist
		}
		if (isLocked())
			props.put("admin_guid", getAdminServerGUID());

		return props;
	}

	public String getPlatform()
	{
		return Util.getOSName();
	}
	
	
	public String getGUID()
	{
		return mGUID;
	}

	/**
	 * Loads the base settings first, then this helper's attributes; DEFAULT_HELPER_PORT is passed
	 * as the default for jmDNS_port.
	 */
	@Override
	public void getConfiguration()
	{
		super.getConfiguration();

		mJmDNSProtocol	= getValue("/adminhelper/@jmDNS_protocol");
		mJmDNSPort		= getValueAsInt("/adminhelper/@jmDNS_port", DEFAULT_HELPER_PORT);
		mGUID			= getValue("/adminhelper/@guid");

		// An empty guid, as in the default template, gets a fresh random GUID here;
		// updateConfiguration writes it back so that later loads keep it.
		if (Util.isStringEmpty(mGUID))
		{
			RandomGUID rand = new RandomGUID();
			mGUID = rand.toString();
		}

		// The set is rebuilt from scratch on every load; master comes from the helper context and
		// never from the file.
		mRoles = new HashSet<String>();
		if (this.getHelperContext().isMaster())
		{
			mRoles.add("master");
		}
		Node	roles = getNode("/adminhelper/roles", getConfigDocument());
		if (roles != null)
		{
			NodeList nodeList = roles.getChildNodes();
			for (int i = 0; i < nodeList.getLength(); i++)
			{
				Node service = nodeList.item(i);
				// Text and comment children have no attributes, so nodeMap is null and they are
				// skipped; only elements with a name attribute count.
				NamedNodeMap nodeMap = service.getAttributes();
				if (nodeMap != null)
				{
					Node roleNode = nodeMap.getNamedItem("name");
					if (roleNode != null)
					{
						String roleName = roleNode.getNodeValue();
						// Unknown names are dropped: "wpe1" and "ws" are kept, while "db" is
						// ignored.
						if (AdminHelper.isValidWSRole(roleName) || AdminHelper.isValidWPERole(roleName))
							mRoles.add(roleName);
					}
				}
			}
		}
	}
	
	@Override
	protected String getConfigurationPath()
	{
		return getHelperContext().getHelperManagerConfigFilePath();
	}

	/**
	 * DBS deployment and web server preconfiguration run for every valid request. Handshake,
	 * authentication and log fetches return their own documents early, and role work needs a lock
	 * held by the matching guid.
	 */
	@Override
	public Document handleCGIMessages(Map<String, String[]> cgiParams, Properties headers)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		int error = 0;
		
		CGIMessagesInfo cgiInfo = new CGIMessagesInfo(cgiParams);
		mLogger.debug(String.format("handleCGIMessages(cgiInfo=%s)", cgiInfo));

		// A rejected request still gets a full response, with no results and REQUEST_ERROR.
		boolean valid = validateRequest(cgiInfo, headers.getProperty("X-Forwarded-For"), headers.getProperty("Original-Query"));
		if (!valid)
		{
			return createResponse(results, ErrorCode.REQUEST_ERROR);
		}
		


		/*
		 * For database server deployment
		 */
		results.addAll(handleDBSDeploymentInfo(cgiInfo));

		/*
		 * For stand alone webserver setup
		 */
		results.addAll(handlePreConfigWSCommand(cgiInfo));

		
		//Multi-machine key exchange
		Document doc = handleMultiMachineHandshake(cgiInfo);
		// Handshake and authentication replies skip the lock handling and everything after it, but
		// the DBS and preconfiguration work above has already run.
		if (doc != null)
		{
			return doc;
		}
		
		//Authenticate
		doc = handleAuthenticate(cgiInfo);
		if (doc != null)
		{
			return doc;
		}
		
		// The lock result becomes the response error unless the guid branch below resets it. It
		// runs before log indexing, so a log request can also lock the helper.
		error = handleLockCommand(cgiInfo);
		
		//Return a response right away if we have a command we want to look at our incoming message logs
        doc = handleLogIndexing(cgiInfo);
		// Log fetches return after the lock is applied but before the standby and role handling.
		if (doc != null)
		{
			return doc;
		}
		
		//If standby rules are set, we should set them for both stand alone and dual machines
		if (cgiInfo.hasCommand("-standby_routing"))
		{
			// The standby handlers run whether or not the helper is locked or the guid matches.
			results.addAll(handleSetStandbyRules(cgiInfo));
		}
		
		//If standby is enabled, we should apply on both stand alone and dual machines
		if (cgiInfo.hasCommand("-standby_wpe"))
		{
			results.addAll(handleSetStandbyWPE(cgiInfo));
		}
		
		/*
		 * for other commands, we need to make sure that the request gives the
		 * right guid.
		 */
		String adminServerGUID = cgiInfo.getValue("-guid");
		// Role and settings changes need both a held lock and a matching -guid; handleLockCommand
		// may have supplied -guid from -lock.
		if (isLocked() && Util.isGUIDMatches(this.getAdminServerGUID(), adminServerGUID))
		{
			/*
			 * Role changes for Web Publishing Engine and webserver
			 */
			results.addAll(handleRoleDisableWPECommand(cgiInfo));
			// Disables run before enables, so one request can drop one role and add another. Each
			// handler does nothing unless its own -role_disable or -role_enable value names its
			// kind of role.
			results.addAll(handleRoleDisableWSCommand(cgiInfo));
			results.addAll(handleRoleEnableWPECommand(cgiInfo));
			results.addAll(handleRoleEnableWSCommand(cgiInfo));
			// Adds an entry on every authorized request, even one that carries no WPE autostart
			// values.
			results.add(handleWPEDeploymentInfo(cgiInfo));
			results.addAll(handleInitializeCertificate(cgiInfo));
			
			if (cgiInfo.hasCommand("-php"))
			{
				results.addAll(handleUpdatePHP(cgiInfo));	
			}
			
			if (cgiInfo.hasCommand("-use_secure_conn"))
			{
				results.addAll(handleUpdateSSL(cgiInfo));
			}
			// Once the guid has matched, the reply reports no error, whatever handleLockCommand
			// returned.
			error = 0;
		}	
		
		//Update JMDNS
		ConfigResult cr = handleUpdateJmDNS(cgiInfo);
		// Runs last, so the published description reflects the lock and role changes made above;
		// this happens only when -enable_jmdns is present.
		if (cr != null)
			results.add(cr);
		
		doc = createResponse(results, error);
		return doc;
	}
	
	private String removeCheckSum(String query)
	{
		if (query == null || query.trim().length() == 0)
			return query;
		
		int index = query.indexOf("-cksum");
		if (index < 0)
			return query;
		
		if (index > 0 && query.charAt(index - 1) == '&')
			index--;
		
		return query.substring(0, index);
		
	}
	
	/**
	 * Only the exact string "ws" is a web server role.
	 */
	private static boolean isValidWSRole(String roleName)
	{
		return Util.isStringEquals(roleName, "ws");
	}

	/**
	 * Any non-empty name beginning with "wpe" counts, so "wpe", "wpe1" and "wpe_x" all pass.
	 */
	private static boolean isValidWPERole(String roleName)
	{
		if (!Util.isStringEmpty(roleName) && roleName.startsWith("wpe"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Template for the config file: guid and admin_server_guid are empty, and the empty roles
	 * element is read by getConfiguration as no roles.
	 */
	@Override
	protected StringBuffer getConfigurationFileContents()
	{
		StringBuffer buf = new StringBuffer();
		
		Util.appendWithLS(buf, "<adminhelper name=\"manager\" jmDNS_protocol=\"_fmserver-admin._tcp.\" jmDNS_port=\"16000\" guid=\"\" admin_server_guid=\"\">");
		Util.appendWithLS(buf, "<!-- roles node should only exist once the master helper is locked and there is a server_guid define-->");
		Util.appendWithLS(buf, "\t<roles/>");
		Util.appendWithLS(buf, "</adminhelper> ");
		
		return buf;
	}
	
	/**
	 * Loads a properties-format log4j config from the stream and closes it in every case; a read
	 * error is printed, and configure is then never called.
	 */
	private static void setupLogging(InputStream config)
	{
		if (config != null)
		{
			try
			{
				Properties logCfg = new Properties();
				logCfg.load(config);
				PropertyConfigurator.configure(logCfg);
				System.out.println("AdminHelper.setupLogging() logger configured from input " + config.getClass().getName());
			}
			catch (IOException ie)
			{
				System.err.println("Get an IO exception: " + ie.getMessage());
				ie.printStackTrace();
			}
			finally
			{
				FileUtils.closeQuietly(config);
			}
		}

	}

	/**
	 * Applies the classpath log4j.properties first and then path/WEB-INF/conf/log4j.properties, so
	 * settings in the file override the bundled ones. For path "/opt/app" the file is
	 * "/opt/app/WEB-INF/conf/log4j.properties". A missing file only prints an error, and a null
	 * path tries only the bundled config.
	 */
	public static void initLogging(String path)
	{
		if (loggerConfigured) return;
		System.out.printf("AdminHelper.initLogging(path=%s)\n", path);
		InputStream input = AdminHelper.class.getResourceAsStream("log4j.properties");
		if (input != null)
		{
			setupLogging(input);
		}

		if (path != null)
		{
			String config = path + "/WEB-INF/conf/" + "log4j.properties";

			try
			{
				File f = new File(config);
				input = new FileInputStream(f);
				setupLogging(input);
				logger.info("initLogging() logging set up, config file = " + config);
			}
			catch (FileNotFoundException fe)
			{
				System.err.printf("ERROR AdminHelper.initLogging() for %s, FileNotFoundException:%s\n", config, fe.getLocalizedMessage());
			}

			catch (Exception e)
			{
				System.err.println("AdminHelper.initLogging() Caught exception " + e.getMessage());
			}
		}
		loggerConfigured = true;
	}

	/**
	 * True for {} and {master}; any ws or wpe role makes it false. It decides when dropping a role
	 * should also unlock the helper.
	 */
	private boolean hasNoRolesAssigned()
	{
		return (mRoles.isEmpty() || mRoles.size() == 1 && mRoles.contains("master"));
	}
	
	/**
	 * Writes the guid, then replaces the roles element with a fresh one built from mRoles so that
	 * no stale service entry survives. master is left out because getConfiguration re-adds it from
	 * the context. With no adminhelper element, nothing past the guid is written.
	 */
	@Override
	protected void updateConfiguration()
	{
		super.updateConfiguration();
		
		setValue("/adminhelper/@guid", mGUID);
		
		Node	roles = getNode("/adminhelper/roles", getConfigDocument());
		Node	adminHelper = getNode("/adminhelper", getConfigDocument());

		if (adminHelper == null)
			return;
		
		if (roles != null)
		{
			adminHelper.removeChild(roles);
		}
		
		Element rolesElement = getConfigDocument().createElement("roles");
		adminHelper.appendChild(rolesElement);
		
		for (String currentRole : mRoles)
		{
			if (Util.isStringEquals(currentRole, "master") == false)
			{
				Element el = getConfigDocument().createElement("service");
				el.setAttribute("name", currentRole);
				
				rolesElement.appendChild(el);
			}
		}
		
	}

	
	/**
	 * Locks the helper to the given Administration Server guid if it is unlocked or the guid matches.
	 * @param cgiInfo
	 * @return 0 on success, 6 if locked by another server, 5 for an invalid guid
	 */
	private int handleLockCommand(CGIMessagesInfo cgiInfo)
	{
		int result = 0;
		
		String serverGUID = cgiInfo.getValue("-lock");
		
		// Accepts when the helper is unlocked and given a well-formed GUID, or when the GUID
		// equals the current one, so re-sending the same lock succeeds. An unlocked helper given
		// an invalid GUID stays unlocked.
		if ((isLocked() == false && Util.isValidGUID(serverGUID)) || Util.isGUIDMatches(serverGUID, this.getAdminServerGUID()))
		{
			lock(serverGUID);

			// Records the lock GUID as -guid on the request, so the guid check in
			// handleCGIMessages can see it without the client sending -guid separately.
			cgiInfo.addCGIMessage("-guid", serverGUID);
		}
		else
		{
			if (isLocked())
				result = ErrorCode.ADMIN_HELPER_NOT_AUTHORIZED;
			else
				result = ErrorCode.ADMIN_HELPER_NOT_LOCKED;
		}
		
		return result;
	}
	

	
	/*
	 * Enables a Web Publishing Engine role and configures the WPE from the request values.
	 */
	private List<ConfigResult> handleRoleEnableWPECommand(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		String wpeName = cgiInfo.getValue("-role_enable");

		String dracoAddress = cgiInfo.getValue("-dbs");
		String dracoIP = cgiInfo.getValue("-dbs_ip");
		String dracoIdentifier = cgiInfo.getValue("-identifier");
		String iwpLang = cgiInfo.getValue("-iwp_language");

		// Only a WPE role not already held goes further; otherwise an empty list returns and the
		// WPE is untouched. The role is added and the WPE helper locked to the admin server before
		// configuring.
		if (AdminHelper.isValidWPERole(wpeName) && mRoles.contains(wpeName) == false)
		{
			// set the web engine name
			mRoles.add(wpeName);

			// lock the WPE helper to the Administration Server
			mWPEHelper.lock(this.getAdminServerGUID());

			String draco_addr = null;
			String dbs_ip = this.dnsLookup(dracoAddress);

			if (dbs_ip != null)
				draco_addr = dracoAddress;
			else
				draco_addr = dracoIP;

			String iwp = cgiInfo.getValue("-iwp");
			String php = cgiInfo.getValue("-php");
			String mwpeRouting = cgiInfo.getValue("-mwpe_routing");
			String maxCWPSessions = cgiInfo.getValue("-max_cwp_sessions");
			String maxIWPSessions = cgiInfo.getValue("-max_iwp_sessions");
			String iwpEnablePlugins = cgiInfo.getValue("-iwp_enable_plugins");
			String iwpAllowInstallPlugins = cgiInfo.getValue("-iwp_allow_install_plugins");
			String iwpSessionTimeout = cgiInfo.getValue("-browser_session_timeout");
			String fmdapi = cgiInfo.getValue("-fmdapi");
			String fmdapiLogging = cgiInfo.getValue("-fmdapi_logging");
			String fmdapiLogSize = cgiInfo.getValue("-fmdapi_log_size");
			String fmdapiLogLevel = cgiInfo.getValue("-fmdapi_log_level");

			// Missing or empty counts fall back to 200 CWP and 100 IWP sessions. The plugin and
			// timeout defaults below work the same way, so these five keys are always set.
			if (maxCWPSessions == null || maxCWPSessions.isEmpty())
			{
				mLogger.warn("handleRoleEnableWPECommand maxCWPSessions is null. Hardcoding to 200");
				maxCWPSessions = "200";
			}
			
			if (maxIWPSessions == null || maxIWPSessions.isEmpty())
			{
				mLogger.warn("handleRoleEnableWPECommand maxIWPSessions is null. Hardcoding to 100");
				maxIWPSessions = "100";
			}
			
			if(iwpEnablePlugins == null || iwpEnablePlugins.isEmpty())
			{
				iwpEnablePlugins = "true";
			}
			
			if(iwpAllowInstallPlugins == null || iwpAllowInstallPlugins.isEmpty())
			{
				iwpAllowInstallPlugins = "false";
			}
			
			if(iwpSessionTimeout == null || iwpSessionTimeout.isEmpty())
			{
				iwpSessionTimeout = "900000";
			}
			

			// "true" and "on" become "yes"; any other value, such as "no", passes through
			// unchanged, and null stays null.
			if (iwp != null && (iwp.equals("true") || iwp.equals("on")))
			{
				iwp = "yes";
			}

			if (fmdapi != null && (fmdapi.equals("true") || fmdapi.equals("on")))
			{
				fmdapi = "yes";
			}
			
			if (php != null && (php.equals("true") || php.equals("on")))
			{
				php = "yes";
			}

			if (mwpeRouting != null && (mwpeRouting.equals("true") || mwpeRouting.equals("on")))
			{
				mwpeRouting = "yes";
			}

			String config = cgiInfo.getValue("-config");

			Properties prop = new Properties();

			// Optional values go through setPropertyIfPresent, the five defaulted values are
			// always set, and the fmdapi values are set only when the request had them.
			setPropertyIfPresent(prop, "-config", config);
			prop.setProperty("-role_enable", wpeName);
			setPropertyIfPresent(prop, "-draco_address", draco_addr);
			setPropertyIfPresent(prop, "-identifier", dracoIdentifier);
			setPropertyIfPresent(prop, "-iwp_language", iwpLang);

			prop.setProperty("-max_cwp_sessions", maxCWPSessions);
			prop.setProperty("-max_iwp_sessions", maxIWPSessions);
			prop.setProperty("-iwp_enable_plugins", iwpEnablePlugins);
			prop.setProperty("-iwp_allow_install_plugins", iwpAllowInstallPlugins);
			prop.setProperty("-browser_session_timeout", iwpSessionTimeout);

			setPropertyIfPresent(prop, "-iwp", iwp);
			setPropertyIfPresent(prop, "-php", php);
			setPropertyIfPresent(prop, "-mwpe_routing", mwpeRouting);

			if (fmdapi != null)
			{
				prop.setProperty("-fmdapi", fmdapi);
			}
			if (fmdapiLogging != null)
			{
				prop.setProperty("-fmdapi_logging", fmdapiLogging);
			}
			if (fmdapiLogSize != null)
			{
				prop.setProperty("-fmdapi_log_size", fmdapiLogSize);
			}
			if (fmdapiLogLevel != null)
			{
				prop.setProperty("-fmdapi_log_level", fmdapiLogLevel);
			}

			results.addAll(mWPEHelper.configureWPE(prop));

			// Runs after configureWPE whatever it returned, so the new role is saved even if
			// configuration steps reported errors.
			saveConfiguration();
		}
	
		return results;
	}

	private List<ConfigResult> handleRoleDisableWPECommand(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String wpeName = cgiInfo.getValue("-role_disable");
		if (AdminHelper.isValidWPERole(wpeName))
		{
			String wpeRole = null;
			// Takes the first role in set order that starts with the requested name: "wpe" matches
			// whichever wpe role comes first, and "wpe1" also matches "wpe10". With no match
			// wpeRole stays null, contains fails, and nothing changes.
			for (String role : mRoles)
			{
				if (role.startsWith(wpeName))
				{
					wpeRole = role;
					break;
				}
			}

			if (mRoles.contains(wpeRole))
			{
				mRoles.remove(wpeRole);
				
				// Undoes the WPE config and unlocks the WPE helper; the helper as a whole unlocks
				// only when no ws or wpe role remains.
				results.addAll(mWPEHelper.undoWPEConfiguration());
				
				mWPEHelper.unLock();
				
				if (hasNoRolesAssigned())
				{
					// if no more roles assigned, unlock the helper 
					this.unLock();
				}
				
				saveConfiguration();
			}
		}
		
		return results;
	}
	/**
	 * Returns the textual IP for hostname, or null on any failure after logging it; callers treat
	 * null as unresolvable.
	 */
	public String dnsLookup(String hostname)
	{
		try
		{
			return InetAddress.getByName(hostname).getHostAddress();
		}
		catch (Exception e)
		{
			mLogger.error("dnsLookup(" + hostname + ") failed: " + e.toString());
			return null;
		}
	}
	
	/**
	 * Republishes only on request and returns null otherwise, which handleCGIMessages skips.
	 */
	private ConfigResult handleUpdateJmDNS(CGIMessagesInfo cgiInfo)
	{
		if (cgiInfo.hasCommand("-enable_jmdns"))
			return updateJmDNS();
		
		return null;
	}
	
	private List<ConfigResult> handleUpdatePHP(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		if (cgiInfo.hasCommand("-php") && !cgiInfo.hasCommand("-role_enable") && !cgiInfo.hasCommand("-role_disable"))
		{
			// only when no role change is requested in the same call
			results.addAll(mWSHelper.configureFileMakerPHP(cgiInfo));		
		}
			
		return results;
	}

	/**
	 * Stores the SSL flag before passing the request on: "TRUE" or "true" enable it, and any other
	 * value, including "yes", disables it. Without the parameter nothing changes.
	 */
	private List<ConfigResult> handleUpdateSSL(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		String cmd = cgiInfo.getValue("-use_secure_conn");

		if (cmd != null)
		{
			mUseSSL = Util.isStringEqualsIgnoreCase(cmd, "true");
			mLogger.debug("handleUpdateSSL() SSL = " + mUseSSL);
			results.addAll(mWSHelper.configureUseSecureSSL(cgiInfo));
		}

		return results;
	}
	
	private List<ConfigResult> handleSetStandbyRules(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (cgiInfo.hasCommand("-standby_routing"))
		{
			results.addAll(mWSHelper.setStandbyRules(cgiInfo));		
		}
		
		return results;
	}

	/**
	 * Always sets WPE standby; the web server streaming rules follow only when -config is exactly
	 * "two_machine".
	 */
	private List<ConfigResult> handleSetStandbyWPE(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (cgiInfo.hasCommand("-standby_wpe"))
		{
			ConfigResult result = mWPEHelper.setStandby(cgiInfo);
			results.add(result);
			
			String config = cgiInfo.getValue("-config");
			if (config != null && config.equals("two_machine"))
			{
				results.addAll(mWSHelper.setStandbyStreamingRules(cgiInfo));
			}
		}
		
		return results;
	}

	
	/**
	 * Any -initialize_certificate value, even "false", triggers certificate setup with a default
	 * WSHelperConfigInfo.
	 */
	private List<ConfigResult> handleInitializeCertificate(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		String init = cgiInfo.getValue("-initialize_certificate");

		if (init != null)
		{
			WSHelperConfigInfo configInfo = new WSHelperConfigInfo();
			results.addAll(mWSHelper.initializeCertificate(configInfo));
		}

		return results;
	}
	
	private List<ConfigResult> handleRoleEnableWSCommand(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String roleStr = cgiInfo.getValue("-role_enable");
		// Acts only when "ws" is requested and not already held, so repeating the request does not
		// reconfigure the web server.
		if (AdminHelper.isValidWSRole(roleStr) && mRoles.contains(roleStr) == false)
		{
			WSHelperConfigInfo configInfo = new WSHelperConfigInfo();
			
			configInfo.setWPE1Host(cgiInfo.getValue("-wpe1"));
			configInfo.setWPE2Host(cgiInfo.getValue("-wpe2"));
			configInfo.setPHPLocale(cgiInfo.getValue("-php_locale"));
			configInfo.setWebserverAddress(cgiInfo.getValue("-ws_ip"));
			configInfo.setWebserverPort(cgiInfo.getValue("-ws_port"));
			configInfo.setWebserverProtocol(cgiInfo.getValue("-ws_protocol"));
			// Only the exact value "true" turns these flags on; "on" or "yes" leave them off,
			// unlike in the WPE handler.
			configInfo.setInstallFileMakerPHPModule(Util.isStringEquals(cgiInfo.getValue("-php"), "true"));
			configInfo.setPHPSupported(Util.isStringEquals(cgiInfo.getValue("-php_supported"), "true"));
			
			// use the DBS host name if it resolves, otherwise its IP
			String dracoAddress = cgiInfo.getValue("-dbs");
			String dracoIP = cgiInfo.getValue("-dbs_ip");

			// With no -dbs the DBS host is left unset; otherwise resolution picks the name or
			// falls back to -dbs_ip.
			if (dracoAddress != null && dracoAddress.length() > 0)
			{
				String draco_addr = null;
				String dbs_ip = this.dnsLookup(dracoAddress);
				if (dbs_ip != null)
					draco_addr = dracoAddress;
				else
					draco_addr = dracoIP;

				configInfo.setDBSHost(draco_addr);
			}
			
			results.addAll(mWSHelper.configureWebserver(configInfo));

			// The role is recorded and the web server helper locked after configureWebserver,
			// whatever results it returned.
			mRoles.add(roleStr);
			mWSHelper.lock(this.getAdminServerGUID());
			
			saveConfiguration();
		}
		
		return results;
	}

	private List<ConfigResult> handleRoleDisableWSCommand(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String roleStr = cgiInfo.getValue("-role_disable");
		// Only "yes", in any case, asks the undo to redeploy the web server; a missing or other
		// value passes false.
		String redeployWS = cgiInfo.getValue("-redeployWS");
		if (AdminHelper.isValidWSRole(roleStr) && mRoles.contains(roleStr))
		{
			mRoles.remove(roleStr);
			
			results.addAll(mWSHelper.undoWebserverConfiguration("yes".equalsIgnoreCase(redeployWS)));
			
			mWSHelper.unLock();
			
			if (hasNoRolesAssigned())
			{
				// if no more roles assigned, unlock the helper 
				this.unLock();
			}
			
			
			saveConfiguration();
		}
		return results;
	}
	

	/**
	 * Runs before any lock check: "on" locks the web server helper to the request's -guid and
	 * preconfigures it, "off" undoes the setup without redeploy, and any other value does nothing.
	 */
	private List<ConfigResult> handlePreConfigWSCommand(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String action = cgiInfo.getValue("-preconfig_ws");
		if (Util.isStringEquals(action, "on"))
		{
			// the test file that the web server serves carries the GUID of the admin server that asks
			mWSHelper.lock(cgiInfo.getValue("-guid"));
			results.addAll(mWSHelper.preConfigureWebserver());
		}
		else if (Util.isStringEquals(action, "off"))
		{
			results.addAll(mWSHelper.undoWebserverConfiguration(false));
		}
		
		return results;
	}

	/**
	 * Handles at most one of three request kinds, checked in the order DBS autostart, XDBC
	 * autostart, data port; a request with both DBS and XDBC values updates only DBS.
	 */
	private List<ConfigResult> handleDBSDeploymentInfo(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		Document deployment = null;
		Element node = null;

		if(cgiInfo.hasCommand("-dbs_autostart_enable") || cgiInfo.hasCommand("-dbs_autostart_startup"))
		{
			// The file is re-serialized even if the component node is missing, and a write failure
			// is reported as an action result carrying the exception message.
			deployment = getDocument(getHelperContext().getDeploymentFilePath());

			String dbsEnable	 = cgiInfo.getValue("-dbs_autostart_enable");
			String dbsStartup	 = cgiInfo.getValue("-dbs_autostart_startup");

			node = (Element)getNode("/fm-service-configuration/host/component[@name='server']", deployment);
			if (!Util.isStringEmpty(dbsEnable) && node != null)
			{
				node.setAttribute("enabled", dbsEnable);
				results.add(new ConfigResult("Set DBS AutoStart to " + dbsEnable, "", 0));
			}

			if (!Util.isStringEmpty(dbsStartup)  && node != null)
			{
				node.setAttribute("startup", dbsStartup);
				results.add(new ConfigResult("Set DBS Startup to " + dbsStartup, "", 0));
			}
			
			try
			{
				Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
				results.add(new ConfigResult("Update DBS deployment configuration", "", 0));
			}
			catch (Exception e)
			{
				results.add(new ConfigResult("Update DBS deployment configuration", e.getMessage(), 0));
			}
		}
		else if(cgiInfo.hasCommand("-xdbc_autostart_enable") || cgiInfo.hasCommand("-xdbc_autostart_startup"))
		{
			deployment = getDocument(getHelperContext().getDeploymentFilePath());

			String xdbcEnable	 = cgiInfo.getValue("-xdbc_autostart_enable");
			String xdbcStartup	 = cgiInfo.getValue("-xdbc_autostart_startup");

			node = (Element)getNode("/fm-service-configuration/host/component[@name='xdbc']", deployment);
			if (!Util.isStringEmpty(xdbcEnable) && node != null)
			{
				node.setAttribute("enabled", xdbcEnable);
				results.add(new ConfigResult("Set XDBC AutoStart to " + xdbcEnable, "", 0));
			}

			if (!Util.isStringEmpty(xdbcStartup) && node != null)
			{
				node.setAttribute("startup", xdbcStartup);
				results.add(new ConfigResult("Set XDBC Startup to " + xdbcStartup, "", 0));
			}

			try
			{
				Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
				results.add(new ConfigResult("Update XDBC deployment configuration", "", 0));
			}
			catch (Exception e)
			{
				results.add(new ConfigResult("Update XDBC deployment configuration", e.getMessage(), 0));
			}
		}
		else if (cgiInfo.hasCommand("-dataport"))
		{
			deployment = getDocument(getHelperContext().getDeploymentFilePath());

			String dbPort = cgiInfo.getValue("-dataport");
			node = (Element)getNode("/fm-service-configuration/dataport", deployment);
			if (mLogger.isDebugEnabled())
			{
				mLogger.debug("handleDBSDeploymentInfo() change data port to " + dbPort);
			}
			// A missing dataport element or empty port returns with no results and no write; the
			// data port path adds no result even on success.
			if (node == null || Util.isStringEmpty(dbPort))
				return results;
			
			node.setAttribute("value", dbPort);
			
			try
			{
				Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
				
			}
			catch (Exception e)
			{
				mLogger.warn("handleDBSDeploymentInfo() caught an exception when writing deployment file." + e);
			}
		}
		
		return results;
	}
	
	private ConfigResult handleWPEDeploymentInfo(CGIMessagesInfo cgiInfo)
	{
		// The same enabled and startup values go to all four components wpe, jwpc, cwpc and
		// fmdapi; an empty value or missing node leaves that attribute untouched.
		if (cgiInfo.hasCommand("-wpe_autostart_enable") || cgiInfo.hasCommand("-wpe_autostart_startup") || cgiInfo.hasCommand("-fmdapi"))
		{
			String wpeEnable = cgiInfo.getValue("-wpe_autostart_enable");
			String wpeStartup = cgiInfo.getValue("-wpe_autostart_startup");
			
			cgiInfo.getValue("-fmdapi");
			
			Document deployment = getDocument(getHelperContext().getDeploymentFilePath());
			
			Element node = (Element)getNode("/fm-service-configuration/host/component[@name='wpe']", deployment);
			if (Util.isStringEmpty(wpeEnable) || node == null){}else {
			node.setAttribute("enabled", wpeEnable);}
			if (Util.isStringEmpty(wpeStartup) || node == null){}else {
			node.setAttribute("startup", wpeStartup);}
			
			node = (Element)getNode("/fm-service-configuration/host/component[@name='jwpc']", deployment);
			if (Util.isStringEmpty(wpeEnable) || node == null){}else {
			node.setAttribute("enabled", wpeEnable);}
			if (Util.isStringEmpty(wpeStartup) || node == null){}else {
			node.setAttribute("startup", wpeStartup);}
			
			node = (Element)getNode("/fm-service-configuration/host/component[@name='cwpc']", deployment);
			if (Util.isStringEmpty(wpeEnable) || node == null){}else {
			node.setAttribute("enabled", wpeEnable);}
			if (Util.isStringEmpty(wpeStartup) || node == null){}else {
			node.setAttribute("startup", wpeStartup);}
			
			node = (Element)getNode("/fm-service-configuration/host/component[@name='fmdapi']", deployment);
			if (Util.isStringEmpty(wpeEnable) || node == null){}else {
			node.setAttribute("enabled", wpeEnable);}
			if (Util.isStringEmpty(wpeStartup) || node == null){}else {
			node.setAttribute("startup", wpeStartup);}
			
			
			try
			{
				Util.serializeXMLDocument(deployment, getHelperContext().getDeploymentFilePath());
			}
			catch (Exception e)
			{
				return new ConfigResult("Update WPE deployment configuration", e.getMessage(), 0);
			}
		}
		
		// Also returned when no WPE value was requested, so every authorized request carries this
		// action.
		return new ConfigResult("Update WPE deployment configuration", "", 0);
	}

	/**
	 * Reads the worker ID file as UTF-16LE on Windows and UTF-8 elsewhere, and trims surrounding
	 * whitespace.
	 */
	public String getSetupcode()
	{
		String workerID = Util.getWorkerIDFile();
		String encoding = Util.isWindows() ? "UTF-16LE" : "UTF-8";
		return Util.readFile(workerID, encoding).trim();
	}
	

	/**
	 * Tries an export first; a CLI error or empty text triggers key creation and one more export,
	 * whose result is returned as is.
	 */
	public String createWorkerKey()
	{
		// Export Worker key data
		String result = Util.exportWorkerKey();
		if (Util.isCLIError(result) || result.length() == 0)
		{
			// export failed - create keys
			Util.createWorkerKey();
			// Try to export again
			result = Util.exportWorkerKey();
		}
		return result;
	}
	
	/**
	 * Decrypts the key from -auth_session. On a CLI error, the error text itself goes back inside
	 * SessionKey and the stored key is left unchanged. On success the key replaces the shared
	 * session key and is returned re-encrypted by encryptMasterSessionKey.
	 */
	public Document handleAuthenticate(CGIMessagesInfo cgiInfo)
	{
		if (cgiInfo.hasCommand("-authenticate"))
		{
			
			String encKey = cgiInfo.getValue("-auth_session");
			String key = Util.decryptWorkerSessionKey(encKey);
			if( Util.isCLIError(key))
			{
				Document response = createNewDocument();
				Element docRoot = response.createElement("SessionKey");
				response.appendChild(docRoot);
				Text textNode = response.createTextNode(key);
				docRoot.appendChild(textNode);
				mLogger.warn("handleAuthenticate() fails, cannot decrypt session key.");
				return response;
			}
			setSessionKey(key);
			String encKey2 = Util.encryptMasterSessionKey( key);
			Document response = createNewDocument();
			Element docRoot = response.createElement("SessionKey");
			response.appendChild(docRoot);
			Text textNode = response.createTextNode(encKey2);
			docRoot.appendChild(textNode);
			return response;
		}
		
		return null;
		
	}
	
	/**
	 * Success returns the exported worker key and failure returns the import error text, both in a
	 * WorkerPublicKey element, so callers tell the two apart by content.
	 */
	public Document handleMultiMachineHandshake(CGIMessagesInfo cgiInfo)
	{
		if (cgiInfo.hasCommand("-send_master_key"))
		{
			// Makes sure a worker key exists before the master key is imported.
			String result = createWorkerKey();
			String encMasterKey = cgiInfo.getValue("-master_key");
			String setupcode = getSetupcode();
			// To decode the master key we use the worker setup code repeated twice as the cipher key
			String decKey = Util.decodeString(setupcode + setupcode, encMasterKey);
			result = Util.importMasterKey(decKey);
			if (Util.isCLIError(result) == false)
			{
				// master key imported successfully
				result = Util.exportWorkerKey();
				// Need to encode the result from java due to invalid & illegal xml character
				result = result.replaceAll("\r","&#13;").replaceAll("\n","&#10;");
				Document response = createNewDocument();
				Element docRoot = response.createElement("WorkerPublicKey");
				response.appendChild(docRoot);
				Text textNode = response.createTextNode(result);
				docRoot.appendChild(textNode);
				return response;
			}
			Document response = createNewDocument();
			Element docRoot = response.createElement("WorkerPublicKey");
			response.appendChild(docRoot);
			Text textNode = response.createTextNode(result);
			docRoot.appendChild(textNode);		
			mLogger.warn("handleMultiMachineHandshake() cannot import master machine public key.");
			return response;
		}
		return null;
	}
	
	/**
	 * Keeps one LogReader per file name across requests. append is "false" when a new reader is
	 * made, on the first request or when -log_file_reset is "true" in any case, and "true" when an
	 * earlier reader is reused.
	 */
	public Document handleLogIndexing(CGIMessagesInfo cgiInfo)
	{
		if (cgiInfo.hasCommand("-get_remote_log_file"))
		{
			String fileName = cgiInfo.getValue("-remote_log_file");
			String reset = cgiInfo.getValue("-log_file_reset");
			
			Document response = createNewDocument();
			Element docRoot = response.createElement("LOGFILE");
			LogReader rdr = LogReaderMap.get(fileName);
			if (rdr == null || (reset != null && reset.equalsIgnoreCase("true"))) {
				// The file is not yet in the map or a reset was requested, so add it
				docRoot.setAttribute("append", "false");
				rdr = new LogReader(fileName);
				LogReaderMap.put(fileName,rdr);
			}
			else {
				docRoot.setAttribute("append", "true");
			}
			
			response.appendChild(docRoot);
			String logdata = rdr.getFileAsString(true);
			Text textNode = response.createTextNode(logdata);
			docRoot.appendChild(textNode);
			return response;
		}
			
		return null;
	}

	/**
	 * Republishes under the helper GUID with a freshly built description, so status, roles and
	 * admin_guid match the current state.
	 */
	private ConfigResult updateJmDNS()
	{
		return mJmDNSService.updateService(mJmDNSProtocol, getJmDNSServiceName(), mJmDNSPort, getJmDNSServiceDescription());
	}

	/**
	 * For ADMIN_HELPER_NOT_AUTHORIZED, the guid, admin_server_guid and roles are left out; the
	 * error element, action results and web server name are always present. Each ConfigResult
	 * becomes an action element with its name, code and description.
	 */
	private Document createResponse(List<ConfigResult> results, int error)
	{
		Document response = createNewDocument();
		Element docRoot = response.createElement("fmi-web-config");
		docRoot.setAttribute("jmDNS_protocol",	mJmDNSProtocol);
		docRoot.setAttribute("jmDNS_port",		Integer.toString(mJmDNSPort));
		
		if (error != ErrorCode.ADMIN_HELPER_NOT_AUTHORIZED) {
			docRoot.setAttribute("guid",			mGUID);
			docRoot.setAttribute("admin_server_guid",	this.getAdminServerGUID());
		}

		docRoot.setAttribute("version",			Integer.toString(this.getMajorVersion()));
		
		Element element = response.createElement("error");
		element.setAttribute("code", Integer.toString(error));
		element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
		docRoot.appendChild(element);
		
		Element resultsNode = response.createElement("results");
		for (ConfigResult cr : results)
		{
			Element elem = response.createElement("action");
			elem.setAttribute("name",			cr.getAction() );
			elem.setAttribute("code",			String.valueOf(cr.getCode()) );			
			elem.setAttribute("description",	cr.getResult() );
			resultsNode.appendChild(elem);
		}
		docRoot.appendChild(resultsNode);
		
		if (error != ErrorCode.ADMIN_HELPER_NOT_AUTHORIZED) {
				element = response.createElement("roles");
				for (String role : mRoles)
				{
					Element service = response.createElement("service");
					service.setAttribute("name", role);
					element.appendChild(service);				
				}
				docRoot.appendChild(element);
		}
		
		{
			element = response.createElement("webservers");
			Element element2 = null;
			element2 = response.createElement("webserver");
			element2.setAttribute("name", mWSHelper.getWebserverName());
			element.appendChild(element2);
			docRoot.appendChild(element);
		}
		
		response.appendChild(docRoot);
		return response;
	}

	
	/**
	 * All version getters read VersionNumber; getMajorVersion feeds both the JmDNS description and
	 * every response.
	 */
	public String getVersionString()
	{
		return VersionNumber.getVersionNumber().getVersionString();
	}
	
	public int getMinorVersion()
	{
		return VersionNumber.getVersionNumber().getMinorVersion();
	}

	public int getMajorVersion()
	{
		return VersionNumber.getVersionNumber().getMajorVersion();
	}
	
	public int getRevision()
	{
		return VersionNumber.getVersionNumber().getRevision();
	}
	
	public int getBuildNumber()
	{
		return VersionNumber.getVersionNumber().getBuildNumber();
	}
	
}
