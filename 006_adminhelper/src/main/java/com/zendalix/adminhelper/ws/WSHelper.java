package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.AbstractHelper;
import com.zendalix.adminhelper.CGIMessagesInfo;
import com.zendalix.deployment.ConfigResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

/**
 * Singleton helper for web server setup. It keeps its own XML action document, stored apart from
 * the base helper configuration, that records which web server actions have been performed.
 */
public class WSHelper extends AbstractHelper 
{
	private String mBackupWebserverProperty;
	private String mCgiWebserverProperty;
	private String mIsapiExtnWebserverProperty;
	private String mIsapiFltrWebserverProperty;
	private WSComponent mWSComponent = new WSComponent();

	// XML document relating to webserver configuration and actions that we've performed
	private Document mWebserverConfigActionDoc;
	
	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized WSHelper getInstance() 
	{
		if (sWSHelper == null)
		{
			sWSHelper = new WSHelper();
		}
		
		return sWSHelper;
	}
	
	@Override
	public void getConfiguration() 
	{
		super.getConfiguration();
		
		// Load the Webserver actions configuration document
		if(null == mWebserverConfigActionDoc) 
		{
			// The document is loaded only on the first call. Later calls re-read the fields from
			// the in-memory copy, not from disk.
			mWebserverConfigActionDoc = 
				getDocument(getHelperContext().getWSActionConfigFilePath());
		}
		
		// Fill up the variables
		mBackupWebserverProperty = getValue("/ws_action/backup_ws/@value", 
				mWebserverConfigActionDoc);
		
		mCgiWebserverProperty = getValue("/ws_action/cgi-enabled/@value", 
				mWebserverConfigActionDoc);
		
		mIsapiExtnWebserverProperty = getValue("/ws_action/isapi-extensions-enabled/@value", 
				mWebserverConfigActionDoc);
		
		mIsapiFltrWebserverProperty = getValue("/ws_action/isapi-filters-enabled/@value", 
				mWebserverConfigActionDoc);
	}
	
	@Override
	public void saveConfiguration()
	{
		super.saveConfiguration();
		
		try 
		{
			// The action document goes to its own file, after the base configuration has been
			// saved.
			Util.serializeXMLDocument(mWebserverConfigActionDoc, 
					getHelperContext().getWSActionConfigFilePath(), false);
		} 
		catch(Exception e) 
		{
			mLogger.error("saveConfiguration() failed to write the web server action document.", e);
		}
	}

	public String getWebserverName() 
	{
		return mWSComponent.getWebserverName();
	}
	
	/**
	 * Handles the command requested by the client.
	 * 
	 * @param params Contains parameters associated with this command.
	 * @param httpHeaders HTTP Headers associated with HTTP requests.
	 * 
	 * @return Document containing the response.
	 */
	@Override
	public Document handleCGIMessages(Map<String, String[]> params,
			Properties httpHeaders)
	{
		CGIMessagesInfo cgiInfo = new CGIMessagesInfo(params);
		mLogger.trace(String.format("handleCGIMessages(cgiInfo=%s)", cgiInfo));	
		// The forwarded-for address and original query headers go into validation. A failed
		// validation always answers -30, before any lock or GUID check.
		boolean valid = validateRequest(cgiInfo, 
				httpHeaders.getProperty("X-Forwarded-For"), 
				httpHeaders.getProperty("Original-Query"));
		
		if (!valid)
		{
			return mWSComponent.createErrorResponse(ErrorCode.REQUEST_ERROR);
		}
		
		// Error 5 means the helper is not locked. Error 6 means it is locked but the -guid
		// parameter does not match the admin server GUID. Only a matching GUID reaches the
		// component.
		int error = ErrorCode.ADMIN_HELPER_NOT_LOCKED;
		
		if (isLocked())
		{
			error = ErrorCode.ADMIN_HELPER_NOT_AUTHORIZED;
			
			String guid = cgiInfo.getValue("-guid");
			
			if (Util.isGUIDMatches(guid, getAdminServerGUID()))
			{
				// process the params.
				return mWSComponent.handleCGIMessages(params, httpHeaders);
			}
		}
		
		return mWSComponent.createErrorResponse(error);
	}
	
	public List<ConfigResult> initializeCertificate(WSHelperConfigInfo configInfo)
	{
		// The list holds the component's certificate result; none when there is no web server.
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		ConfigResult cr = mWSComponent.initializeCertificate();
		if (cr != null)
			results.add(cr);
		return results;
	}
	
	public List<ConfigResult> preConfigureWebserver()
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		// When the server is not running, nothing is backed up or initialized. A single "Cannot
		// contact web server" result with code 0 is returned.
		if (mWSComponent.isWebserverRunning())
		{
			results.addAll(doBackupAndInit());
			
			ConfigResult cr = mWSComponent.graceful();
			
			// The restart result is reported only when the component returns one.
			if (cr != null)
			{
				results.add(cr);
			}
		}
		else
		{
			results.add(new ConfigResult("Check web server", "Cannot contact web server", 0));
		}
		
		return results;
	}
	
	/*
	 * Starts the web server if needed, backs it up and initializes it, installs the Tomcat
	 * redirect connector and sets the API host spec. Finally restarts the web server gracefully.
	 */
	public List<ConfigResult> configureWebserver(WSHelperConfigInfo configInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// Start the web server
		if (!mWSComponent.isWebserverRunning())
		{
			// The start result is not inspected. The second running check below decides whether
			// configuration goes ahead. If the server is still down, the returned list is empty.
			mWSComponent.start();
		}
		
		if (mWSComponent.isWebserverRunning())
		{
			saveConfiguration();
			
			String url = null;
			String localhost = "http://127.0.0.1";
			String localurl = localhost + "/fmi-test/test.xml";
			
			// The loopback URL is preferred when its test file answers HTTP 200. Otherwise the URL
			// comes from configInfo, which is "" when protocol, address or port is missing.
			if (Util.testURLStatus(localurl) == 200)
			{
				url = localhost;
			}
			else
			{
			    url = configInfo.getWebserverURL();		
			}
			
			
			results.addAll(doBackupAndInit());
			
			// Set the primary redirection to Tomcat
			results.addAll(mWSComponent.installTomcatRedirectConnector(configInfo));
			
			// An empty URL leaves the API host spec unchanged.
			if (!Util.isStringEmpty(url))
			{
				// Set the hostspec to the web server URL
				results.add(mWSComponent.updateFileMakerAPIHostSpecSetting(url));
			}			
			
			mWSComponent.graceful();
		}
		
		return results;
	}
	
	/*
	 * Reverts and removes the changes done by the backupAndInit.
	 */
	public List<ConfigResult> undoWebserverConfiguration(boolean redeployWS)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// Settings are restored only if a backup was recorded. Only the graceful restart result is
		// returned.
		doRestoreAndCleanup(redeployWS);
		
		ConfigResult cr = mWSComponent.graceful();
		
		if (cr != null)
		{
			results.add(cr);
		}
		
		return results;
		
	}
	
	public List<ConfigResult> configureUseSecureSSL(CGIMessagesInfo cgiInfo)
	{
		// Any value other than "true" (case-insensitive) counts as false, including a missing
		// parameter.
		boolean ssl = Util.isStringEqualsIgnoreCase(
			cgiInfo.getValue("-use_secure_conn"), "true" );
		
		mLogger.debug("configureUseSecureSSL() SSL = " + ssl);
		
		return mWSComponent.configureUseSecureSSL(ssl);		
	}
	
	public List<ConfigResult> setStandbyRules(CGIMessagesInfo cgiInfo)
	{
		boolean enable = Util.isStringEqualsIgnoreCase(
				cgiInfo.getValue("-standby_routing"), "true" );
		String host = cgiInfo.getValue("-standby_host");
		String config = cgiInfo.getValue("-config");
		// Single-machine mode needs -config equal to "single_machine", ignoring case.
		boolean isSingleMachine = ("single_machine").equalsIgnoreCase(config);
		return mWSComponent.setStandbyRules(enable, host, isSingleMachine );		
	}
	
	/*
	 * Changes the streaming redirection rules based on the caller and its new mode.
	 */
	public List<ConfigResult> setStandbyStreamingRules(CGIMessagesInfo cgiInfo)
	{
		String caller = cgiInfo.getValue("-caller");
		String newmode = cgiInfo.getValue("-newmode");
		String standbyHost = cgiInfo.getValue("-standby_host");
		String dracoAddr = cgiInfo.getValue("-draco_address");
		
		// Matching is case-sensitive. -caller and -newmode must be present, since a null caller
		// throws NullPointerException. A primary going to standby routes to the standby host. A
		// standby going standalone routes to the draco address. Any other pair changes nothing and
		// returns an empty list.
		if (caller.equals("primary") && newmode.equals("standby"))
		{
			return mWSComponent.setStandbyStreamingRules(standbyHost);
		}
		else if (caller.equals("standby") && newmode.equals("standalone"))
		{
			return mWSComponent.setStandbyStreamingRules(dracoAddr);
		}
		else
		{
			return new ArrayList<ConfigResult>();
		}
	}
	
	public List<ConfigResult> configureFileMakerPHP(CGIMessagesInfo cgiInfo)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// -php must be exactly "true" or "false" (case-sensitive). Any other value, or none, does
		// nothing and returns an empty list. -php_supported is compared ignoring case.
		if (Util.isStringEquals(cgiInfo.getValue("-php"), "true"))
		{
			boolean phpSupported = Util.isStringEqualsIgnoreCase(
				cgiInfo.getValue("-php_supported"), "true" );						
			
			// Install FileMaker PHP module
			results.addAll(mWSComponent.installFileMakerPHPModule(phpSupported));
			
			// Set the PHP locale
			String loc = cgiInfo.getValue("-php_locale");
			
			// A missing or blank locale leaves the locale setting unchanged.
			if ((loc != null) && (loc.trim().length() > 0))
			{
				results.add( mWSComponent.updateFileMakerAPILocaleSetting(loc) );
			}
		}
		else if (Util.isStringEquals(cgiInfo.getValue("-php"), "false"))
		{
			boolean phpSupported = Util.isStringEqualsIgnoreCase(
				cgiInfo.getValue("-php_supported"), "true" );						
			
			// Remove FileMaker PHP module
			results.addAll(mWSComponent.removeFileMakerPHPModule(phpSupported));
		}
		
		return results;
	}	
	
	private WSHelper()
	{
	}
	
	@Override
	protected StringBuffer getConfigurationFileContents() 
	{
		StringBuffer buf = new StringBuffer();
		
		// The default base configuration starts with an empty admin server GUID.
		buf.append("<adminhelper name=\"ws\" admin_server_guid=\"\"/>");
		
		return buf;
	}
	
	/**
	 * Creates a default information of WS Actions that we've performed.
	 */
	private static StringBuffer getWSActionConfigFileInfo()
	{
		// All flags start as "false", so the first doBackupAndInit always takes a backup.
		StringBuffer buf  = new StringBuffer();
		
		Util.appendWithLS(buf, "<ws_action>");
		Util.appendWithLS(buf, "	<backup_ws value=\"false\"/>");
		
		Util.appendWithLS(buf, "	<cgi-enabled value=\"false\"/>");
		Util.appendWithLS(buf, "	<isapi-extensions-enabled value=\"false\"/>");
		Util.appendWithLS(buf, "	<isapi-filters-enabled value=\"false\"/>");
		
		Util.appendWithLS(buf, "</ws_action> ");
		
		
		return buf;
		
	}

    
    	@Override
	protected String getConfigurationPath()
	{
		return getHelperContext().getWSHelperConfigFilePath();
	}
	
	/**
	 * Backs up the web server settings if not done yet, creates the test directory and
	 * test file, and initializes the web server.
	 */
	private List<ConfigResult> doBackupAndInit()
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		logger.debug("doBackupAndInit()");
		
		// The backup runs only when none is recorded or the server config file is new. Repeated
		// runs therefore keep the first backup. The flag is set before saving so the saved
		// document records it.
		if (Util.isStringEquals(mBackupWebserverProperty, "false") ||
			isWebServerConfFileNew())
		{		

			// Backup web server configuration
			mBackupWebserverProperty = "true";

			results.addAll(mWSComponent.backupWebserverSettings());
			this.saveConfiguration();
		}
		
		// Check if there is already a FMWeb site running on the same port
		// and warn the user
		ConfigResult cr = mWSComponent.checkFMWebSite();
		
		if (cr != null)
		{
			results.add(cr);

		}
		
		// Create the test VDir
		results.addAll(mWSComponent.createTestVirtualDirectory());
		
		// Create the test file
		logger.debug("doBackupAndInit() create web site test file.");
		// The test file is tied to the admin server GUID. Its outcome is not added to the results.
		mWSComponent.createGUIDTestFile(getAdminServerGUID());

		// Initialize the web server
		results.addAll(mWSComponent.initWebserver());
		
		return results;
	}
	
	private List<ConfigResult> doRestoreAndCleanup(boolean redeployWS)
	{
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// Resetting the flag to "false" and saving lets the next doBackupAndInit take a fresh
		// backup.
		if (Util.isStringEquals(mBackupWebserverProperty, "true"))
		{
			// there was a backup prior to this operation - so restore the old configuration
			results.addAll(mWSComponent.restoreWebserverSettings(redeployWS));
			mBackupWebserverProperty = "false";
			this.saveConfiguration();
		}
		
		return results;
	}

	private boolean isWebServerConfFileNew()
	{
		return mWSComponent.isWebServerConfFileNew();
	}
	
	/**
	 * Creates the default helper configuration file and the WS action configuration file
	 * if they do not exist yet.
	 */	
	@Override
	protected void createConfigFileIfNotExists() 
	{				
		super.createConfigFileIfNotExists();
		
		String path = getHelperContext().getWSActionConfigFilePath();
		
		File file = new File(path);
		
		// The action file is created only when absent, so recorded flags survive restarts. It is
		// written encrypted.
		if(!file.exists())
		{
			Util.createNewEncryptedFile(path, getWSActionConfigFileInfo());
		}
	}
	
	@Override
	protected void updateConfiguration() 
	{
		super.updateConfiguration();
		
		// Update the variables
		setValue("/ws_action/backup_ws/@value", 
				mBackupWebserverProperty, mWebserverConfigActionDoc);
		
		setValue("/ws_action/cgi-enabled/@value", 
				mCgiWebserverProperty, mWebserverConfigActionDoc);
		
		setValue("/ws_action/isapi-extensions-enabled/@value", 
				mIsapiExtnWebserverProperty, mWebserverConfigActionDoc);
		
		setValue("/ws_action/isapi-filters-enabled/@value", 
				mIsapiFltrWebserverProperty, mWebserverConfigActionDoc);
	}
	
	private static WSHelper sWSHelper;

    public boolean isWebserverRunning()
    {
        return mWSComponent.isWebserverRunning();
    }


}
