/*
 * Configures IIS for the web publishing components on Windows by building appcmd.exe,
 * iisreset.exe, cscript, dism or pkgmgr and reg.exe command lines and, mostly where Util.isIIS7 is
 * false, by calling native JNI methods. Most steps go through runIIS7Command, which writes one
 * command line into a named batch file under CATALINA_TMPDIR, runs it, deletes it and returns the
 * joined output; parseErrorOutput then reduces that output to an error message. Each step is
 * reported as a ConfigResult whose message is empty on success, and apart from the certificate
 * install every result built here carries ERROR_CODE_OK, so failures show only in the message
 * text. The site's HTTP port is cached in the static sDefaultPort, which the start, stop and
 * service methods reset so the next query re-reads the site binding.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * WSConfigure implementation for IIS; instances come only from getInstance because the constructor
 * is private, and the instance needs WinDir and HelperContextInfo to be available when it is
 * built.
 */
public class IISConfigure implements WSConfigure {

	/**
	 * Lazily creates the single instance, but only when Util.isWindows() is true; on any other
	 * platform it returns null on every call, so callers must check for null before use.
	 */
	public static IISConfigure getInstance() {
		if (sIISConfigure == null) {
			if (Util.isWindows()) {
				sIISConfigure = new IISConfigure();
			}
		}
		return sIISConfigure;
	}
	
	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#getWebserverName()
	 */
	public String getWebserverName() {
		return "IIS";	
	}

	/**
	 * Lists all IIS sites through appcmd and looks for "FMWebSite" in the output; the message is
	 * empty when the site name is found after the first character, otherwise it holds the full
	 * listing so the caller can see what appcmd returned.
	 */
	@Override
	public ConfigResult checkFMWebSite() {
		String batchFile = "checkfmwebsite.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list sites ");
		String result = runIIS7Command(batchFile, cmd.toString());
		if (result.indexOf("FMWebSite") > 0) {
			return new ConfigResult("Check to make sure FMI web site exists", "", ConfigResult.ERROR_CODE_OK);
		}

		return new ConfigResult("Check to make sure FMI web site exists", result, ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Turns the https_webd rewrite rule of FMWebSite on or off, and returns a one-element list
	 * with the parsed appcmd error text.
	 */
	@Override
	public List<ConfigResult> configureUseSecureSSL(boolean ssl) {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		String result = null;

		String usessl = Boolean.toString(ssl);
		String batchFile = "usesecure.bat";

		StringBuffer cmd = new StringBuffer(mAppCmd);
		// For ssl true the batch line reads: appcmd.exe set config "FMWebSite"
		// -section:system.webServer/rewrite/rules /[name='https_webd'].enabled:"true".
		cmd.append("set config \"").append("FMWebSite");
		cmd.append("\" -section:system.webServer/rewrite/rules ");
		cmd.append("/[name='https_webd'].enabled:\"").append(usessl).append("\"");
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Enable/disable requiring secure connections", parseErrorOutput(result),
				ConfigResult.ERROR_CODE_OK));
		return results;
	}
	
	/**
	 * Points the Streaming and docws rewrite rules at the given host on the site's HTTP port; a
	 * null host yields an empty list and does nothing, while an invalid host yields one result
	 * whose message is "Invalid host name".
	 */
	@Override
	public List<ConfigResult> setStandbyStreamingRules(String host) {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		// The host is spliced into a batch file command line, so only the characters allowed by
		// isValidHostName may reach it.
		if (host != null && !isValidHostName(host)) {
			results.add(new ConfigResult("Create Application Request Routing match for Web Publishing",
					"Invalid host name", ConfigResult.ERROR_CODE_OK));
			return results;
		}
		if (host != null) {
			int httpPort = getIIS7DefaultPort();
			String batchFile = "streaming.bat";

			StringBuffer cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			// {R:0} is the URL Rewrite back-reference to the whole matched path, so the request
			// path is forwarded unchanged to the host.
			cmd.append("/[name='Streaming'].action.url:\"http://");
			cmd.append(host).append(":").append(httpPort).append("/{R:0}\"");
			String result = runIIS7Command(batchFile, cmd.toString());
			
			ConfigResult cr = new ConfigResult("Create Application Request Routing match for Web Publishing", parseErrorOutput(result),
					ConfigResult.ERROR_CODE_OK);
			results.add(cr);

			// A fresh buffer is needed because the first command already holds a complete appcmd
			// line; both commands reuse streaming.bat, which runIIS7Command rewrites each time.
			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			cmd.append("/[name='docws'].action.url:\"http://");
			cmd.append(host).append(":").append(httpPort).append("/{R:0}\"");
			result = runIIS7Command(batchFile, cmd.toString());
			
			cr = new ConfigResult("Create Application Request Routing match for Web Publishing", parseErrorOutput(result),
					ConfigResult.ERROR_CODE_OK);
			results.add(cr);
		}
		return results;
	}
	
	/**
	 * With enable true, turns on the standby_http and standby_https rewrite rules and points them
	 * at the given host; with enable false, turns them off and resets the target to the {PRIMARY}
	 * placeholder. The isSingleMachine argument is not used in the body.
	 */
	@Override
	public List<ConfigResult> setStandbyRules(boolean enable, String host, boolean isSingleMachine) {
		logger.debug("Enter IISC.setStandbyRules("+enable + ", " + host + ")");
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		String result = "";

		// Enabling needs a non-null host made only of allowed characters; disabling ignores the
		// host entirely, so a null host is accepted there.
		if (enable && (host == null || !isValidHostName(host))) {
			results.add(new ConfigResult("Enable standby_http",
					"Invalid host name", ConfigResult.ERROR_CODE_OK));
			return results;
		}

		if (enable) {

			String batchFile = "standbyhttp.bat";

			StringBuffer cmd = new StringBuffer(mAppCmd);
			String name = "/[name='standby_http']";
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			// Both the enabled flag and the action URL are set by one appcmd invocation, so the
			// rule is never enabled with its old target.
			cmd.append(name).append(".enabled:\"true\" ");
			// {SERVER_PORT} and {REQUEST_URI} are server variables expanded by URL Rewrite at
			// request time, so a request to port 443 path /a/b is redirected to host:443/a/b.
			cmd.append(name).append(".action.url:\"http://").append(host).append(":{SERVER_PORT}{REQUEST_URI}");
			logger.debug("Enable standby_http: {"+cmd+"}\n");
			result = runIIS7Command(batchFile,cmd.toString());
			results.add(new ConfigResult("Enable standby_http",
					parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));

			batchFile = "standbyhttps.bat";

			cmd = new StringBuffer(mAppCmd);
			name = "/[name='standby_https']";
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			cmd.append(name).append(".enabled:\"true\" ");
			cmd.append(name).append(".action.url:\"https://").append(host).append(":{SERVER_PORT}{REQUEST_URI}");

			logger.debug("Enable standby_https: {"+cmd+"}\n");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Enable standby_https",
					parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		} else {
			// The disable branch writes the literal text {PRIMARY} as the host part of the action
			// URL instead of a real host name.
			String batchFile = "standbyhttp.bat";


			StringBuffer cmd = new StringBuffer(mAppCmd);
			String name = "/[name='standby_http']";
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			cmd.append(name).append(".enabled:\"false\" ");
			cmd.append(name).append(".action.url:\"http://")
			.append("{PRIMARY}").append(":{SERVER_PORT}{REQUEST_URI}");

			logger.debug("Disable http_standby: {"+cmd+"}\n");
			result = runIIS7Command(batchFile, cmd.toString());

			results.add(new ConfigResult("Enable http_standby",
					parseErrorOutput(result),ConfigResult.ERROR_CODE_OK));

			batchFile = "standbyhttps.bat";

			cmd = new StringBuffer(mAppCmd);
			name = "/[name='standby_https']";
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules ");
			cmd.append(name).append(".enabled:\"false\" ");		
			cmd.append(name).append(".action.url:\"https://")
			.append("{PRIMARY}").append(":{SERVER_PORT}{REQUEST_URI}");
			logger.debug("Disable standby_https: {"+cmd+"}\n");
			result = runIIS7Command(batchFile, cmd.toString());

			results.add(new ConfigResult("Disable standby_https",
					parseErrorOutput(result),ConfigResult.ERROR_CODE_OK));		
		}
		return results;
	}
	
	/**
	 * Runs the admin tool returned by Util.getFMSAdminFilePath with the installcert argument and
	 * waits for it; unlike the other steps, the result code here comes from
	 * Util.parseFmsadminOutput applied to the joined output.
	 */
	@Override
	public ConfigResult initializeCertificate() {

		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		param.setCommand(getInitCertCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		// The tool is started with the directory from Util.getDBSPath as its working directory.
		param.setHomeDirectory(new File(Util.getDBSPath()));
        // Both gobblers are attached so the child process output is drained while the call waits
        // for it to finish.
        Vector<String> res = Util.execCommand(param,false);
        
        String result = Util.VectorToString(res);
        return new ConfigResult("install certificate", result,
        		Util.parseFmsadminOutput(result));
	}

	
	/**
	 * Builds the two-element argument array, tool path first and the installcert argument second,
	 * so no shell parsing is involved.
	 */
	private String[] getInitCertCommand() {
		String cmd[] = new String[2];
		cmd[0] = Util.getFMSAdminFilePath();
		cmd[1] = "installcert";
		return cmd;
	}

	
	
	public String getServerStatusURL() {
		StringBuilder url = new StringBuilder();
		url.append("http://");
		url.append("127.0.0.1");
		url.append(":");
		if (Util.isIIS7())
			url.append(getIIS7DefaultPort());
		else
			url.append(Integer.toString(80));

		return url.toString();
	}
	
	/**
	 * Stops FMWebSite through appcmd; the port cache is cleared first because the site binding may
	 * change while the site is down.
	 */
	@Override
	public ConfigResult stop() {
		sDefaultPort = -1;   // let port be reset the next time it's queried
		String batchFile = "stop.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("stop site \"").append("FMWebSite").append("\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Stop web server", parseErrorOutput(result),
				ConfigResult.ERROR_CODE_OK);
	}
	
	@Override
	public ConfigResult start() {
		sDefaultPort = -1;  // let port be reset the next time it's queried
		String batchFile = "start.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("start site \"").append("FMWebSite").append("\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Start web server", parseErrorOutput(result),
				ConfigResult.ERROR_CODE_OK);
	}
	
	/**
	 * The stop result is dropped; only the start result reaches the caller.
	 */
	@Override
	public ConfigResult restart() {
		stop();
		return start();
	}
	
	/**
	 * Returns null, so callers of graceful must not dereference the result.
	 */
	@Override
	public ConfigResult graceful() {
		return null;
	}




	/**
	 * Stop IIS by running iisreset.exe /stop
	 */
	public ConfigResult stopService() {
		// Success is decided by searching the iisreset output lines for the text "successfully
		// stopped"; on a match the message is empty, otherwise it carries all output lines.
		sDefaultPort = -1;  // let port be reset the next time it's queried
		Vector<String> lines = executeIISResetCommand("/stop");
		boolean success = Util.lineHasSubstring(lines, "successfully stopped");
		return new ConfigResult("Stop web service", success ? ""
				: Util.VectorToString(lines), ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Start IIS by running iisreset.exe /start
	 */
	public ConfigResult startService() {
		sDefaultPort = -1;  // let port be reset the next time it's queried
		Vector<String> lines = executeIISResetCommand("/start");
		// The same output check as stopService, here with the text "successfully started".
		boolean success = Util.lineHasSubstring(lines, "successfully started");
		return new ConfigResult("Start web service", success ? ""
				: Util.VectorToString(lines), ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Restart IIS by running iisreset.exe
	 */
	public ConfigResult restartService() {
		sDefaultPort = -1;  // let port be reset the next time it's queried
		Vector<String> lines = executeIISResetCommand("/restart");
		// The same output check as stopService, here with the text "successfully restarted".
		boolean success = Util.lineHasSubstring(lines, "successfully restarted");
		return new ConfigResult("Restart web service", success ? ""
				: Util.VectorToString(lines), ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * On IIS7 the PHP test page is created as an application only when vDirFmiTestExists reports
	 * it missing, and an empty list is returned when it already exists; on older IIS a native call
	 * creates a virtual directory and a null return becomes an empty message.
	 */
	@Override
	public List<ConfigResult> createTestVirtualDirectory() {
		if (Util.isIIS7()) {
			if (!vDirFmiTestExists()) {
				return createIIS7Application(HelperContextInfo.getPHPTestPageVirtualDirectoryName(), mContext.getPHPTestPagePath());
			}	
			return new ArrayList<ConfigResult>();
		} else {
			String result = jniCreateVirtualDirectory(HelperContextInfo.getPHPTestPageVirtualDirectoryName(),
					mContext.getPHPTestPagePath());
			ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
			results.add(new ConfigResult("Create PHP test page virtual directory",
					result == null ? "" : result.trim(), ConfigResult.ERROR_CODE_OK));
			return results;
		}
	}

	/**
	 * Turns on the IIS proxy with a minimum response buffer of 0; /commit:apphost writes the
	 * setting at the server level rather than into a site configuration.
	 */
	private ConfigResult enableARRProxy() {
		// enable the Application Request Routing proxy
		 String batchFile = "enableARRProxy.bat";
		 StringBuffer cmd = new StringBuffer(mAppCmd);
		 cmd.append("set config -section:system.webServer/proxy "+
				 "/enabled:\"True\" /minResponseBuffer:\"0\" /commit:apphost");

		 String result = runIIS7Command(batchFile, cmd.toString());
		 return new ConfigResult("Enable proxy for Application Request Routing", parseErrorOutput(result),
				 ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Rebuilds the Streaming rewrite rule and points the Streaming, Streaming_SSL and docws rules
	 * at dbsHost on the site's HTTP port. A null or empty host gives an empty list and changes
	 * nothing; a host with characters outside isValidHostName gives a single "Invalid host name"
	 * result.
	 */
	private List<ConfigResult> createARRMapping(String dbsHost) {

		int httpPort = getIIS7DefaultPort();
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		if ( dbsHost != null && dbsHost.length() > 0 && !isValidHostName(dbsHost))
		{
			results.add(new ConfigResult("Create Application Request Routing rules for Streaming",
					"Invalid host name", ConfigResult.ERROR_CODE_OK));
			return results;
		}

		if ( dbsHost != null && dbsHost.length() > 0)
		{
			String batchFile = "Stream.bat";

			// remove any existing Streaming rule
			StringBuffer cmd = new StringBuffer(mAppCmd);
			// The /- form removes the Streaming rule first so the following /+ add does not fail
			// on a duplicate name.
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules /-\"[name='Streaming']\"");
			String result = runIIS7Command(batchFile, cmd.toString());

			//add the elements



			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			// Adds an empty Streaming rule; its action, match and condition are filled in by the
			// next three commands.
			cmd.append("\" -section:system.webServer/rewrite/rules /+\"[name='Streaming']\"");

			// The outputs of the remove, add, action and match commands are each overwritten by
			// the next command, so only the condition command's output is parsed into the result
			// recorded below.
			result = runIIS7Command(batchFile, cmd.toString());		

			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules /[name='Streaming'].action.type:");
			cmd.append("\"Rewrite\" /[name='Streaming'].action.url:\"http://");

			cmd.append(dbsHost).append(":").append(httpPort).append("/{R:0}\"");

			result = runIIS7Command(batchFile, cmd.toString());

			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			// The match pattern accepts "Streaming" alone or followed by a slash and any path, for
			// example "Streaming/video/1".
			cmd.append("\" -section:system.webServer/rewrite/rules /[name='Streaming'].match.url:\"Streaming(/(.*))?\"");
			result = runIIS7Command(batchFile, cmd.toString());		

			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			// Adds a condition so the rule only fires when {SERVER_PORT} matches the HTTP port,
			// keeping requests on other ports out of it.
			cmd.append("\" -section:system.webServer/rewrite/rules /+[name='Streaming'].");
			cmd.append("conditions.[input='{SERVER_PORT}',pattern='").append(httpPort).append("']");

			result = runIIS7Command(batchFile, cmd.toString());

			ConfigResult cr = new ConfigResult("Create Application Request Routing rules for Streaming", parseErrorOutput(result),
					ConfigResult.ERROR_CODE_OK);
			results.add(cr);



			// Streaming_SSL and docws are only updated, not created, so these commands expect
			// those rules to exist already in FMWebSite.
			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules /[name='Streaming_SSL'].action.type:");
			cmd.append("\"Rewrite\" /[name='Streaming_SSL'].action.url:\"http://");

			// {R:1} is the first capture group of the rule's match pattern, appended after the
			// fixed /Streaming path.
			cmd.append(dbsHost).append(":").append(httpPort).append("/Streaming{R:1}\"");

			result = runIIS7Command(batchFile, cmd.toString());


			cr = new ConfigResult("Create Application Request Routing rules for Streaming", parseErrorOutput(result),
					ConfigResult.ERROR_CODE_OK);
			results.add(cr);

			cmd = new StringBuffer(mAppCmd);
			cmd.append("set config \"").append("FMWebSite");
			cmd.append("\" -section:system.webServer/rewrite/rules /[name='docws'].action.type:");
			cmd.append("\"Rewrite\" /[name='docws'].action.url:\"http://");

			cmd.append(dbsHost).append(":").append(httpPort).append("/docws{R:1}\"");

			result = runIIS7Command(batchFile, cmd.toString());

			cr = new ConfigResult("Create Application Request Routing rules for Streaming", parseErrorOutput(result),
					ConfigResult.ERROR_CODE_OK);
			results.add(cr);

		}
		return results;
}
	
	
	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#installTomcatRedirectConnector(com.zendalix.adminhelper.ws.WSHelperConfigInfo)
	 */

	@Override
	public List<ConfigResult> installTomcatRedirectConnector(WSHelperConfigInfo configInfo) {
		// Runs the current connector setup in a fixed order: enable the proxy, rebuild the rewrite
		// mappings for the host from configInfo, enable CGI, optionally install PHP, then enable
		// WebSockets on IIS 8 or later.
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		String dbsHost = configInfo.getDBSHost();

		// The proxy is enabled before the mappings are written because the rewrite rules forward
		// requests to another host.
		results.add(enableARRProxy());

		results.addAll(createARRMapping(dbsHost));

		results.addAll(enableCGI());

		// PHP is only touched when configInfo asks for the module; installFileMakerPHP itself also
		// returns nothing when php_supported is false.
		if ( configInfo.getInstallFileMakerPHPModule() ) {
			boolean php_supported = configInfo.getPhpSupported();
			results.addAll(installFileMakerPHP(php_supported));
		}

		if (Util.isIIS8OrLater()) {
			// enable websocket feature on IIS
			results.addAll(enableWebSockets());
		}

		return results;
	}
	
	/**
	 * Connector setup built on the isapi_redirect filter and a jakarta virtual directory. It
	 * writes the workers mount file, prepares IIS7 modules and restrictions when needed, writes
	 * the properties file, creates the jakarta directory, and installs the filter or handler only
	 * once that directory exists.
	 */
	public List<ConfigResult> installTomcatRedirectConnectorOld(String wpeHost) {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// The mount file is written before anything else because the properties file written later
		// points the connector at it.
		results.add(createWorkersMountFile());
	
		if (Util.isIIS7()) {

			// WOW64 is only enabled when is32BitArchitecture reports a 64-bit processor.
			if (!is32BitArchitecture())
				results.add(enableWOW64());
			
			results.addAll(enableCGI());
			
			 // enable ISAPI redirect filter restriction if it doesn't exist
			if (!IIS7ISAPIRedirectFilterRestrictionExists()) {
				results.add(addIIS7ISAPIRedirectFilterRestriction());
			}
			
			// enable isapi extensions
			if (!isIIS7IsapiExtensionsEnabled()) {
				results.addAll(enableIIS7IsapiExtensions());
			}
			
			// enable isapi filters
			if (!isIIS7IsapiFiltersEnabled()) {
				results.add(enableIIS7IsapiFilters());
			}			
		}

		
		results.add(installIsapiRedirectWebserverExtensions());
		
		// The extension URI is the jakarta virtual directory path followed by the redirect DLL
		// name, so it matches the directory created below.
		results.add(createJakartaEntries(mContext.getLogFilePath(),
				mContext.getWorkersPropertiesFilePath(),
				mContext.getWorkersMountFilePath(), "/jakarta/" + HelperContextInfo.getIsapiRedirectDLL()));

		// Tracks whether the jakarta directory is present, either from before or created now, so
		// the filter and handler steps run only when it is.
		boolean jakartaCreated;
		if (Util.isIIS7()) {
			jakartaCreated = vDirJakartaExists();
			if (!jakartaCreated) {
				ConfigResult r = createIIS7VirtualDirectory("jakarta", mContext.getIsapiRedirectModulePath());
				// On IIS7 the directory counts as created when the returned result code is
				// ERROR_CODE_OK.
				jakartaCreated = (r.getCode()==ConfigResult.ERROR_CODE_OK);
				results.add(r);
			}
		} else {
			String ret = jniCreateJakartaVirtualDirectory("jakarta",
					mContext.getIsapiRedirectModulePath());
			// On older IIS the native call signals success by returning null.
			jakartaCreated = (ret == null);
			results.add(new ConfigResult("Create jakarta virtual directory", ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK));
		}

		if (jakartaCreated) {
			StringBuilder isapiRedirectPath = new StringBuilder();
			isapiRedirectPath.append(mContext.getIsapiRedirectModulePath());
			isapiRedirectPath.append(HelperContextInfo.getIsapiRedirectDLL());

			// The native filter install applies only to older IIS, while IIS7 uses appcmd to add
			// the handler and filter and to switch on detailed errors.
			if (!Util.isIIS7()) {
				String ret = jniInstallIsapiRedirectFilter(
						"FMI Web Publishing",
						isapiRedirectPath.toString());
				results.add(new ConfigResult("Install Isapi redirect filter", ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK));
			} 

			if (Util.isIIS7()) {
				results.addAll(addIIS7ISAPIHandler());
				results.add(enableDetailedErrors());
			} 

		}

		return results;
	}
	
	/**
	 * Writes the isapi_redirect properties file as key=value lines joined by the platform line
	 * separator, with log_level fixed to error; any exception becomes the result message instead
	 * of being thrown.
	 */
	public ConfigResult createJakartaEntries(String log_file,
			String worker_file, String worker_mount_file, String extension_uri) {
		String action = "Create isapi_redirect properties file";

		String linesep = System.getProperty("line.separator");
		StringBuffer buffer = new StringBuffer();
		buffer.append("worker_mount_file=").append(worker_mount_file).append(linesep);
		buffer.append("worker_file=").append(worker_file).append(linesep);
		buffer.append("extension_uri=").append(extension_uri).append(linesep);
		buffer.append("log_file=").append(log_file).append(linesep);
		buffer.append("log_level=error").append(linesep);
		try {
			// Util.createNewFile receives the whole buffer, so the file holds exactly the five
			// lines built above.
			Util.createNewFile(mContext.getIsapiRedirectPropertiesFilePath(), buffer);
		}
		catch(Exception e) {
			return new ConfigResult(action, e.getMessage(), ConfigResult.ERROR_CODE_OK);
		}
		return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Deletes the properties file if it is present; a missing file or a failed delete is ignored
	 * and nothing is reported.
	 */
	public void removeJakartaEntries() {
		String filePath = mContext.getIsapiRedirectPropertiesFilePath();
		File file = new File(filePath);
		if (file.exists())
			file.delete();
	}


	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#removeFileMakerPHP(boolean)
	 */
	public List<ConfigResult> removeFileMakerPHP(boolean php_supported)
	{
		// Undoes the PHP setup: on IIS7 it removes the PHP restriction through WSCleanup,
		// otherwise it restores fcgiext.ini from its backup; php_supported is not read.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if ( Util.isIIS7() )
		{
			results.addAll(WSCleanup.removeIIS7PHPFilterRestriction());
		}
		else
		{
			results.add(restoreFcgiIniFile());
		}
		return results;
	}
	

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#installFileMakerPHP(boolean)
	 */
	
	public List<ConfigResult> installFileMakerPHP(boolean php_supported)	{

		// When php_supported is true, writes the PHP ini file and registers PHP; on IIS7 it adds
		// the fastCGI, handler and restriction entries and recreates the test page application,
		// while on older IIS it removes and reinstalls the FastCGI section.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// If the user didn't check the box indicating that they wanted PHP
	    // installed, don't do it.
		if (php_supported == false)
		{
			return results;
		}
		
		// The IIS7 registration runs before the ini file is written, and both run before the test
		// page is created.
		if (Util.isIIS7()) {
			results.addAll(addIIS7PHPFilterRestriction());
		}
		
		results.add(updateFileMakerPHPINIFile());

		
		if (!Util.isIIS7()) {
			// The old FMIPHP FastCGI section is removed before adding it again, so repeated
			// installs do not meet an existing section.
			results.add(unInstallIIS6FileMakerPHPModule());

			results.addAll(installIIS6FileMakerPHPModule(mContext.getPHPPath()));
		} else {
			// recreate the PHP test page app
			results.addAll(createIIS7Application(
					HelperContextInfo.getPHPTestPageVirtualDirectoryName(),
					mContext.getPHPTestPagePath()));

		}

		return results;

	}
	
	

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#initWebserver()
	 */
	public List<ConfigResult> initWebserver() {
		
		// Prepares older IIS only: re-enables IIS with iisreset /enable and starts the default
		// site through a native call; on IIS7 the returned list is empty.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (!Util.isIIS7()) {
			
			String result = "";
			Vector<String> resultVec = executeIISResetCommand("/enable");
			if (resultVec != null && resultVec.size() > 0) {
				// parseIISResetOutput takes the third output line, and the message is cleared when
				// that line contains "success" after its first character.
				result = parseIISResetOutput(resultVec);
				if (result.indexOf("success") > 0) {
					result = "";
				}
			}
			
			results.add(new ConfigResult("Restart web server", result, ConfigResult.ERROR_CODE_OK));
		}

		// The default site start is a separate step, so its native result message is reported
		// apart from the iisreset outcome.
		if (!Util.isIIS7()) {
			String ret = jniStartDefaultWebsite();
			results.add(new ConfigResult("Start default web site", ret == null ? ""
					: ret.trim(), ConfigResult.ERROR_CODE_OK));
			
		}

		return results;		
	}
	
	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#doCleanup()
	 */
	public List<ConfigResult> doCleanup() {
		// Removes the PHP ini registry entries, the PHP folder from PATH and the properties file;
		// the native return codes are ignored, so every one of the three results has an empty
		// message.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();

		jniRemovePHPINIRegistryEntries();
		results.add(new ConfigResult("Remove PHP ini registry entries", "", ConfigResult.ERROR_CODE_OK));

		jniRemovePHPPathFromEnvironmentVariable(mContext.getPHPPathWithNoSeparator());
		results.add(new ConfigResult("Remove PHP from PATH environment variable", "", ConfigResult.ERROR_CODE_OK));

		removeJakartaEntries();
		results.add(new ConfigResult("Remove isap_redirect properties file", "", ConfigResult.ERROR_CODE_OK));


		return results;
	}
		
	
	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#backup()
	 */
	public List<ConfigResult> backup() {
		// Backs up the IIS configuration: older IIS through a native metabase backup named FMI,
		// IIS7 through the appcmd backup FMI_IIS_Backup.
		List<ConfigResult> results = new ArrayList<ConfigResult>();

		if (!Util.isIIS7()) {
			String ret = jniBackupMetabase("FMI");
			results.add(new ConfigResult("Back up IIS metabase",
					ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK));
		} else {
			results.addAll(backupIIS7Metabase());
		}
		return results;
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#restore(boolean)
	 */
	public List<ConfigResult> restore(boolean redeployWS) {
		// On older IIS restores the FMI metabase and then fcgiext.ini; on IIS7 it delegates to
		// WSCleanup.removeVistaChanges instead of restoring the appcmd backup. redeployWS is not
		// read.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (!Util.isIIS7()) {
			String ret = jniRestoreMetabase("FMI");
			results.add(new ConfigResult("Restore IIS metabase", ret == null ? ""
					: ret.trim(), ConfigResult.ERROR_CODE_OK));
			results.add(restoreFcgiIniFile());
		} else {
			results.addAll(WSCleanup.removeVistaChanges());
		}
		return results;
	}
	
	/**
	 * Runs iisreset.exe with one argument, passed as a separate array element without a batch
	 * file, and returns the output lines.
	 */
	private Vector<String> executeIISResetCommand(String command) {

		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		
		String cmd[] = new String[2];
		cmd[0] = mIISResetBinPath;
		cmd[1] = command;

		param.setCommand(cmd);
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);

		return Util.execCommand(param);
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#isWebserverInstalled()
	 */
	public boolean isWebserverInstalled() {
		// Detection differs by version: a native check on older IIS, and on IIS7 the iisreset
		// /status output must mention W3SVC.
		if (!Util.isIIS7())
			return jniIsIISInstalled();
		else
			return isIIS7Installed();
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#isFileMakerPHPInstalled()
	 */
	public boolean isFileMakerPHPInstalled() {
		// Both branches get the same module path from the context; on IIS7 that module is searched
		// for among the configured isapiFilters.
		if (!Util.isIIS7())
			return jniIsFileMakerPHPInstalled(mContext.getIISPHP5ModulePath());
		else
			return isFileMakerIIS7PHPInstalled(mContext.getIISPHP5ModulePath());
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#isPHPEnabled()
	 */
	public boolean isPHPEnabled() {
		// On IIS7 PHP counts as enabled when the isapiCgiRestriction section mentions FMIPHP.
		if (!Util.isIIS7())
			return jniIsPHPEnabled();
		else
			return isFileMakerIIS7PHPEnabled();
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#createVirtualDirectory(java.lang.String, java.lang.String)
	 */
	public List<ConfigResult> createVirtualDirectory(String virtualDirName, String virtualDirPath) {
		// On older IIS creates a native virtual directory; on IIS7 the name "fmi-test" is turned
		// into an application through createIIS7Application, and any other name becomes an appcmd
		// virtual directory under FMWebSite.
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (!Util.isIIS7()) {
			String ret = jniCreateVirtualDirectory(virtualDirName,
					virtualDirPath);
			results.add( new ConfigResult("Create Virtual directory " + virtualDirName,
					ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK));
		}
		else {
			// the PHP test page is set up as an application rather than a virtual directory
			if (virtualDirName.equals("fmi-test"))
				return createIIS7Application(virtualDirName, virtualDirPath);

			results.add(createIIS7VirtualDirectory(virtualDirName, virtualDirPath));
		}
		

		return results;
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#getDocumentRootPath()
	 */
	public String getDocumentRootPath() {
		// Always answered by the native call, with no IIS7 branch.
		return jniGetDocumentRootPath();
	}

	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#getDefaultEncoding()
	 */
	public String getDefaultEncoding() {
		// On IIS7 the value is the fileEncoding attribute of system.web/globalization, and it is
		// empty when the attribute is absent or blank.
		if (!Util.isIIS7()) {
			return jniGetDefaultEncoding();
		} 
		return getDefaultIIS7Encoding();
	}
	
	/* (non-Javadoc)
	 * @see com.zendalix.adminhelper.ws.WSConfigure#setDefaultEncoding(java.lang.String)
	 */
	public List<ConfigResult> setDefaultEncoding(String encoding) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();

		// On IIS7 the encoding is passed through setDefaultIIS7Encoding; on older IIS a native
		// call sets it and a null return means no message.
		if (!Util.isIIS7()) {
			String ret = jniSetDefaultEncoding(encoding);
			results.add(new ConfigResult("Set IIS default encoding to "+encoding,
					ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK));
		} else {
			results.add(setDefaultIIS7Encoding(encoding));
		}

		return results;
	}



	
	/**
	 * IIS keeps its own bindings, so the protocol, address and port given here are ignored.
	 */
	@Override
	public void setWebserverInfo(String protocol, String address, int port) {
		//no-op
	}

	/**
	 * Workers mount file
	 */
	private static StringBuffer getWorkersMountInfo() {
		StringBuffer buff = new StringBuffer();

		Util.appendWithLS(buff, "/fmi/*=jwpc");

		return buff;
	}
	
	/**
	 * Builds the iisreset.exe and appcmd.exe paths from WinDir; mAppCmd ends in a space so each
	 * command can be appended to it directly.
	 */
	private IISConfigure() {

		StringBuilder path = new StringBuilder();
		path.append(sWinDir);
		path.append("\\System32\\iisreset.exe");

		mIISResetBinPath = path.toString();
			
		mContext = HelperContextInfo.getInstance();
		
		mAppCmd = sWinDir + "\\System32\\inetsrv\\appcmd.exe ";
		
	}

	/**
	 * Create Workers mount file
	 */
	private ConfigResult createWorkersMountFile() {
		// Writes the workers mount file and checks that it exists afterwards; a null or missing
		// file gives "Unable to create file", and an exception gives its message.
		String action = "Create Workers mount file";
		try {
			File f = Util.createNewFile(mContext
					.getWorkersMountFilePath(), getWorkersMountInfo());
			if (f != null && f.exists())
				return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
			else
				return new ConfigResult(action, "Unable to create file",
						ConfigResult.ERROR_CODE_OK);
		} catch (Exception e) {
			return new ConfigResult(action, e.getMessage(),
					ConfigResult.ERROR_CODE_OK);
		}
	}

	/**
	 * On Windows Server 2003 registers the redirect DLL as an allowed web service extension by
	 * running iisext.vbs through cscript; on any other system it reports success without doing
	 * anything.
	 */
	private ConfigResult installIsapiRedirectWebserverExtensions() {
		String action = "Install ISAPIRedirect web server extensions";

		if (Util.isWin2k3()) {
			String winDir = System.getenv("WinDir");
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir);
			cmd.append("\\System32\\cscript.exe");
			StringBuffer iisExtVBS = new StringBuffer();
			iisExtVBS.append(winDir);
			iisExtVBS.append("\\System32\\iisext.vbs");

			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();
			// Paths and names with spaces go through Util.getCommandLineArgString before they are
			// placed in the argument array.
			param.setCommand(new String[] {
					cmd.toString(),
					Util
							.getCommandLineArgString(new String(iisExtVBS)),
					"/AddFile",
					Util
							.getCommandLineArgString(mContext
									.getIsapiRedirectDLLPath()), "1",
					Util
							.getCommandLineArgString("FMI Web Publishing"),
					"1",
					Util
							.getCommandLineArgString("FMI Web Publishing") });
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);

			Vector<String> resultVec = Util.execCommand(param);
			// The fifth output line holds the status, and a line containing "complete" after its
			// first character is treated as success and cleared.
			String result = parseIISExtVbsOutput(resultVec);
			if (result.indexOf("complete") > 0) {
				result = "";
			}
			return new ConfigResult(action, result, ConfigResult.ERROR_CODE_OK);
		}
		else
			return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
	}
	
	
	/**
	 * The same iisext.vbs registration as for the redirect DLL, here for the PHP module under the
	 * name PHP; cscript //B runs the script in batch mode, and the output lines are returned
	 * unparsed.
	 */
	private ConfigResult installPHPWebserverExtensions()
	{
		String action = "Install PHP web server extensions";

		if (Util.isWin2k3()) {
			String winDir = System.getenv("WinDir");
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir);
			cmd.append("\\System32\\cscript.exe");
			StringBuffer iisExtVBS = new StringBuffer();
			iisExtVBS.append(winDir);
			iisExtVBS.append("\\System32\\iisext.vbs");
			
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();
			param.setCommand(new String[] {
					cmd.toString(),
					"//B",
					Util.getCommandLineArgString(new String(iisExtVBS)),
					"/AddFile",
					Util.getCommandLineArgString(mContext.getIISPHP5ModulePath()),
					"1",
					"PHP", "1", "PHP" });
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);

			Vector<String> result = Util.execCommand(param);
			return new ConfigResult(action,
					Util.VectorToString(result), ConfigResult.ERROR_CODE_OK);
		}
		else
			return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);		
	}
	
	/**
	 * Write the FileMaker PHP ini file from the bundled php.ini template,
	 * filling in the install folder, time zone and temp directory
	 */
	public ConfigResult updateFileMakerPHPINIFile() {
		String action = "Update FileMaker PHP ini file";
		BufferedReader bufferedReader = null;
		try {
			InputStream input = HelperContextInfo.class.getResourceAsStream("php.ini");
			// The template is read as ISO-8859-1 so each byte maps to one character and the line
			// content is written back unchanged.
			InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
			bufferedReader = new BufferedReader(reader);
			String line;
			
			String installDirPatternStr = "<<INSTALL_FILEMAKER_DIR>>";						
			String installPath = mContext.getMainInstallFolderPath();
			
			String timezonePatternStr = "<<TIMEZONE>>";
			// The time zone is wrapped in single quotes, so the default zone UTC becomes 'UTC' in
			// the written file.
			String timezone = "'" + TimeZone.getDefault().getID() + "'";
			
			String tempdirPatternStr = "<<TEMP>>";
			String tempdir = null;
			// The temp folder is WinDir\TEMP when WinDir is set, otherwise the TEMP variable, and
			// C:\Windows\TEMP when neither is present.
			String windir = System.getenv("WinDir");	
			if (windir != null)
				tempdir = windir + "\\TEMP";
			else
				tempdir = System.getenv("TEMP");
			if (tempdir == null)
				tempdir = "C:\\Windows\\TEMP";
								
			StringBuffer untokenizedBuffer = new StringBuffer();
			line = bufferedReader.readLine();
			while (line != null) {
				// Every line gets all three replacements, so a token may appear any number of
				// times on any line.
				String fixedline = line.replace(installDirPatternStr, installPath);
				fixedline = fixedline.replace(timezonePatternStr, timezone);
				fixedline = fixedline.replace(tempdirPatternStr, tempdir);
				untokenizedBuffer.append(fixedline).append(StringConstants.LINE_SEPARATOR);
			    line = bufferedReader.readLine();
			}
			
			// The file is written only after the whole template has been read, so a read failure
			// leaves the existing file in place.
			Util.createNewFile(mContext.getFileMakerPHPINIFilePath(), untokenizedBuffer);
				
		} catch (Exception e) {
			// A missing resource makes getResourceAsStream return null, and the reader then
			// throws, so that case also ends up here as a reported failure.
			logger.log(Level.ERROR, e.getMessage(), e);
			
			return new ConfigResult(action, e.getMessage(),
					ConfigResult.ERROR_CODE_OK);
		} finally {
			// Closing in finally releases the reader on both the success and the failure path.
			FileUtils.closeQuietly(bufferedReader);
		}

		return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
	}
	
	/**
	 * No separate web server configuration in IIS
	 */
	public boolean isWebServerConfFileNew() {
		return false;
	}
	
	
	/**
	 * Creates a PHPRC environment variable and sets it to the specified path by running
	 * setx.exe. If the key already exists, it is reassigned to the new value.
	 */
	private ConfigResult createPHPRCEnvVariable(String path)
	{
	
		// Runs setx.exe to store the PHPRC variable with the given path; for path C:\php the batch
		// line ends with setx.exe PHPRC "C:\php".
		String batchFile = "phprc.bat";
		
		StringBuffer cmd = new StringBuffer();
		cmd.append(sWinDir).append("\\System32\\setx.exe "); 
		cmd.append(PHPRC).append(" \"").append(path).append("\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Create PHPRC environment variable", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);

	}
	
	/**
	 * Configures the FMIPHP FastCGI section on older IIS through fcgiconfig.js run by cscript: it
	 * backs up fcgiext.ini, adds the section for php-cgi.exe on site 1, then sets max requests,
	 * both timeouts and the environment variables, one result per command.
	 */
	protected List<ConfigResult> installIIS6FileMakerPHPModule(String phpFolderPath) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// The backup runs before any change so restoreFcgiIniFile can bring back the earlier
		// fcgiext.ini.
		results.add(backupFcgiIniFile());
		String batchFile = "enablephp.bat";
		
		StringBuffer cmd = new StringBuffer();
		String winPath = null;

		winPath = sWinDir + "\\System32";
		String cscript = winPath + "\\cscript.exe ";
		
		String cgiconfig = winPath + "\\inetsrv\\fcgiconfig.js ";
		
		cmd.append(cscript).append(cgiconfig).append("-add -section:\"FMIPHP\" ");
		cmd.append("-extension:php -path:\"").append(phpFolderPath).append("\\php-cgi.exe\" ");
		cmd.append("-site:1");
		cmd.append(StringConstants.LINE_SEPARATOR);
		
		String result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Add PHP extension to IIS", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		// The buffer is cleared and reused; each batch file holds one cscript call, since
		// enablephp.bat is overwritten by every runIIS7Command call.
		cmd.setLength(0);
		cmd.append(cscript).append(cgiconfig).append("-set -section:\"FMIPHP\" ");
		cmd.append("-InstanceMaxRequests:10000");
		cmd.append(StringConstants.LINE_SEPARATOR);

		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set PHP instance max requests to 10000", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		// activity timeout and request timeout are both set to 600
		cmd.setLength(0);
		cmd.append(cscript).append(cgiconfig).append("-set -section:\"FMIPHP\" ");
		cmd.append("-ActivityTimeout:600");
		cmd.append(StringConstants.LINE_SEPARATOR);
		
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set PHP activity timeout to 600", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		cmd.setLength(0);
		cmd.append(cscript).append(cgiconfig).append("-set -section:\"FMIPHP\" ");
		cmd.append("-RequestTimeout:600");
		cmd.append(StringConstants.LINE_SEPARATOR);
		
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set PHP request timeout to 600", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));

		
		cmd.setLength(0);
		cmd.append(cscript).append(cgiconfig).append("-set -section:\"FMIPHP\" ");
		// Passes two variables, PHP_FCGI_MAX_REQUESTS set to 10000 and PHPRC set to the quoted PHP
		// folder, so PHP finds its ini file in that folder.
		cmd.append("-EnvironmentVars:PHP_FCGI_MAX_REQUESTS:10000,PHPRC:\"");
		cmd.append(phpFolderPath).append("\"");
		
		cmd.append(StringConstants.LINE_SEPARATOR);
		
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set PHP PHP_FCGI_MAX_REQUESTS to 10000", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));

		

		return results;
	}
	
	/**
	 * Removes the FMIPHP FastCGI section through fcgiconfig.js and reports the parsed output.
	 */
	protected ConfigResult unInstallIIS6FileMakerPHPModule() {
		String batchFile = "disablephp.bat";
		
		StringBuffer cmd = new StringBuffer();
		String winPath = null;

		winPath = sWinDir + "\\System32";
		String cscript = winPath + "\\cscript.exe ";
		
		String cgiconfig = winPath + "\\inetsrv\\fcgiconfig.js ";
		
		cmd.append(cscript).append(cgiconfig).append("-remove -section:\"FMIPHP\"");
		cmd.append(StringConstants.LINE_SEPARATOR);
		
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Uninstall FileMaker PHP Module", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}

	/**
	 * Copies the backup over WinDir\System32\inetsrv\fcgiext.ini and then deletes it, so a restore
	 * can only be done once per backup; without a backup the message is "Backup does not exist".
	 */
	protected ConfigResult restoreFcgiIniFile() {
		String action = "Restore fcgiext.ini";
		String backup = mContext.getConfigPath() + "fcgiext.ini.backup";
		File f = new File(backup);
		if (f.exists()) {
			StringBuffer fcgiext = new StringBuffer();
			String winPath = null;
			winPath = sWinDir + "\\System32";
			fcgiext.append(winPath).append("\\inetsrv\\").append("fcgiext.ini");
			
			try {
				// A failed copy returns at once and keeps the backup file for a later attempt.
				Util.copyFile(backup, fcgiext.toString());
			} catch (Exception e) {
				return new ConfigResult(action, e.getMessage(), ConfigResult.ERROR_CODE_OK);
			}
			// A failed delete is only logged at debug level, and the restore is still reported as
			// successful.
			boolean delete = f.delete();
			if (!delete) {
				if (logger.isDebugEnabled())
					logger.debug("restoreFcgiIniFile(): unable to delete " + backup);
			}
			return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
		} else {
			return new ConfigResult(action, "Backup does not exist", ConfigResult.ERROR_CODE_OK);
		}
	}
	
	/**
	 * Copies fcgiext.ini into the config folder as fcgiext.ini.backup; a failed copy, for example
	 * when the source is missing, is reported through the exception message.
	 */
	protected ConfigResult backupFcgiIniFile() {
		StringBuffer fcgiext = new StringBuffer();
		String winPath = null;
		winPath = sWinDir + "\\System32";
		fcgiext.append(winPath).append("\\inetsrv\\").append("fcgiext.ini");
		String backup = mContext.getConfigPath() + "\\" + "fcgiext.ini.backup";
		String action = "Backup fcgiext.ini";
		try {
			Util.copyFile(fcgiext.toString(), backup);
		} catch (Exception e) {
			return new ConfigResult(action, e.getMessage(), ConfigResult.ERROR_CODE_OK);
		}
		return new ConfigResult(action, "", ConfigResult.ERROR_CODE_OK);
	}
	
	/**
	 * Writes cmd plus a line separator into batchFile in CATALINA_TMPDIR, runs that file, waits
	 * for it, deletes it and returns the output lines joined by Util.VectorToString. Commands may
	 * hold several lines and batch syntax such as %% escapes, since cmd.exe interprets the file.
	 * The file is rewritten on every call, so shared batch names are fine as long as calls run one
	 * after another.
	 */
	private String runIIS7Command(String batchFile, String cmd) {
		

		PrintWriter pw = null;
		// CATALINA_TMPDIR must name a writable folder; it is created when it does not exist yet.
		String TempDir = System.getenv("CATALINA_TMPDIR");
		Util.createNewDirectoryIfNotExists(TempDir);
		String filePath = TempDir + "\\" + batchFile;

		try {
			pw = new PrintWriter(new BufferedWriter(new FileWriter(filePath)));
			pw.print(cmd + StringConstants.LINE_SEPARATOR);
			pw.flush();
			pw.close();
		} catch (Exception e) {
			logger.error("runIIS7Command(): caught an exception when creating file " + filePath, e);
			// A failure to write the batch file is returned as text starting with "Error: ", which
			// parseErrorOutput and the substring checks treat like any other output.
			return "Error: " + e.getMessage();
		}


		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		// The batch file is the only element of the command, so it is run directly with no
		// arguments.
		param.setCommand(new String[] {TempDir + "\\" + batchFile});
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);

		Vector<String> result = Util.execCommand(param);

		// The batch file is removed after every run; a failed delete is logged and does not change
		// the result.
		try {
			File file1 = new File(filePath);
			file1.delete();
		} catch (Exception e) {
			logger.error("runIIS7Command(): caught an exception when deleting file " + filePath, e);
		}
		if (logger.isDebugEnabled()) {
		    logger.debug("runIIS7Command() run command '" + cmd + "' from " + batchFile +", result = " + result.toString());
		}
		return Util.VectorToString(result);
	}

	/**
	 * A host name or IP address (IPv4 or bracketed IPv6) consists only of
	 * letters, digits and the characters . - _ : [ ]
	 */
	private static boolean isValidHostName(String host) {
		if (host == null || host.length() == 0)
			return false;
		for (int i = 0; i < host.length(); i++) {
			char c = host.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '.' && c != '-' && c != '_'
					&& c != ':' && c != '[' && c != ']')
				return false;
		}
		return true;
	}

	/**
	 * Reduces command output to an error message, checking three markers in turn: the text inside
	 * "ERROR (" and the next ")", then the text after "Fail" up to "ErrorInput:", then everything
	 * after "ErrorInput:". Output without any marker, or with a marker only at its very start,
	 * yields an empty string, which callers treat as success.
	 */
	private String parseErrorOutput(String result) {

		if (result == null || result.trim().length() == 0)
			return "";

		// For output "x ERROR ( message:Cannot find SITE object )" the result is " message:Cannot
		// find SITE object " with its spaces kept.
		int idx = result.indexOf("ERROR (");
		if (idx > 0) {
			idx += "ERROR (".length();
			int end = result.indexOf(")", idx);
			// Without a closing parenthesis the text runs up to, but not including, the last
			// character of the output.
			if (end < 0)
				end = result.length()-1;
			return result.substring(idx, end);
		}

		idx = result.indexOf("Fail");
		// For "Op Failed ErrorInput: bad" the result is "ed " because the search begins right
		// after "Fail".
		if (idx > 0) {
			idx += "Fail".length();
			int end = result.indexOf("ErrorInput:");
			if (end < 0)
				end = result.length()-1;
			return result.substring(idx, end);
		}
		idx = result.indexOf("ErrorInput:");

		if (idx < 0)
			return "";

		idx += "ErrorInput:".length();
		return result.substring(idx);
	}

	/**
	 * Returns the fifth output line, index 4, when there are at least five lines, otherwise an
	 * empty string.
	 */
	private String parseIISExtVbsOutput(Vector<String> vec) {
		String result = "";

		//Registered Application in Microsoft IIS
		//Extension Name: FMI Web Publishing
		//Extension State: Allowed

		if (vec != null && vec.size() >= 5) {
			result = vec.get(4);
			return result;
		}
		return result;
	}

	/**
	 * Get IISReset output as a result
	 */
	private String parseIISResetOutput(Vector<String> vec) {
		// Returns the third iisreset output line, index 2, when there are at least three lines,
		// otherwise an empty string.
		String result = "";
		if (vec != null && vec.size() >= 3) {
			result = vec.get(2);
			return result;
		}
		return result;
	}
	
	/**
	 * Native methods used mostly on the older IIS paths; callers of the String-returning ones
	 * treat null as success with no message and otherwise report the trimmed text.
	 */
	private static native boolean jniIsFileMakerPHPInstalled(String phpPath);

	private static native boolean jniIsPHPEnabled();

	private static native String jniInstallFileMakerPHPModule(String phpFolderPath);

	private static native int jniAddPHPPathToEnvironmentVariable(String phpPath);

	private static native int jniCreatePHPINIRegistryEntries(String phpPath);

	private static native String jniInstallIsapiRedirectFilter(
			String filterName, String filterPath);

	private static native int jniCreateJakartaRegistryEntries(String logFile,
			String workerFile, String workerMountFile, String extensionUri);

	private static native String jniCreateJakartaVirtualDirectory(
			String dirName, String dirPath);

	private static native String jniUpateWebExRestrictionList(String name,
			String path);

	private static native String jniCreateVirtualDirectory(String dirName,
			String dirPath);

	private static native String jniStartDefaultWebsite();

	private static native String jniBackupMetabase(String name);

	private static native String jniRestoreMetabase(String name);

	private static native boolean jniIsIISInstalled();

	private static native String jniStartIISAdminService();
	
	private static native String jniGetDocumentRootPath();

	private static native String jniGetDefaultEncoding();

	private static native String jniSetDefaultEncoding(String encoding);

	
	private static native int jniRemovePHPINIRegistryEntries();

	private static native int jniRemovePHPPathFromEnvironmentVariable(
			String phpPath);

	private static native int jniRemoveJakartaRegistryEntries();

	private native boolean jniIsIISWebserverRunning();

	/**
	 * Read once when the class loads, and used to build the paths of the System32 tools.
	 */
	public static String sWinDir = System.getenv("WinDir");
	
	/**
	 * Full path of reg.exe, used by the needs methods to query the IIS component registry values.
	 */
	public static String sRegQueryPath = sWinDir + "\\System32\\reg.exe";

	/**
	 * Set once in the constructor to WinDir\System32\iisreset.exe.
	 */
	private String mIISResetBinPath;
	private HelperContextInfo mContext;

	/**
	 * The single instance returned by getInstance; it stays null on non-Windows systems.
	 */
	private static IISConfigure sIISConfigure;
	
	private static Logger logger = Logger.getLogger(IISConfigure.class);
	
	/**
	 * appcmd.exe path followed by a space; most appcmd commands are built by appending to it.
	 */
	private String mAppCmd;
	
	// cached HTTP port of the web site; -1 until it has been queried
	private static int sDefaultPort = -1;
	
	private static final int STATUS_QUERY_PORT=80;
	
	private static final String PHPRC="PHPRC";
	
	/**
	 * Echoes PROCESSOR_ARCHITECTURE through a batch file and treats any output containing "64" as
	 * a 64-bit system, so AMD64 gives false and x86 gives true; a null output counts as 32-bit.
	 */
	public boolean is32BitArchitecture() {
		String batchFile = "checkarch.bat";
		StringBuffer cmd = new StringBuffer();
		// The variable is expanded by cmd.exe when the batch file runs, not by Java.
		cmd.append("echo %PROCESSOR_ARCHITECTURE%");
		
		String result = runIIS7Command(batchFile, cmd.toString());
		if (result == null) 
			return true;
			
		int idx = result.indexOf("64");
		
		return idx<0;
	}
	
	/**
	 * Allows 32-bit applications in DefaultAppPool through appcmd and reports the parsed output.
	 */
	public ConfigResult enableWOW64() {
		String batchFile = "enablewow.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("set apppool /apppool.name:DefaultAppPool");
		cmd.append(" /enable32BitAppOnWin64:true");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Enable WOW64 in IIS DefaultAppPool", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);		
	}
	
	/**
	 * iisreset /status lists the IIS services, and any output line containing W3SVC counts as
	 * installed.
	 */
	public boolean isIIS7Installed()  {
		Vector<String> lines = executeIISResetCommand("/status");
		return Util.lineHasSubstring(lines, "W3SVC");
	}

	/*
	 * get the default port that the HTTP portion of the web server is configured with
	 * (this is typically port 80)
	 */
	public int getIIS7DefaultPort() {
		// A cached value other than -1 is returned without running appcmd; start, stop and the
		// service methods set it back to -1.
		if (sDefaultPort != -1)
			return sDefaultPort;
		
		String batchFile = "getport.bat";
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list site \"FMWebSite\" /text:bindings");
		
		String result = runIIS7Command(batchFile, cmd.toString());
		// Empty output returns 80 without caching, so the next call queries appcmd again.
		if (result == null || result.trim().length() == 0) {
			//NOTE should never get here
			return 80;
		}
		 
		// parse result - should look like:
		//http/*:80: (protocol=http,bindingInformation='*:80:')
		try {  
			int idx = result.indexOf("http");
			if (idx > 0) {
				String sub = result.substring(idx);
				String split[] = sub.split(":");
				if (split.length >= 1) {
					String p = split[1];
					sDefaultPort = Integer.parseInt(p);
				}
				

			}
		} catch (Exception e) {
			// A parse failure is logged and the cache stays at -1, so the call falls back to 80
			// and the next call tries again.
			logger.log(Level.ERROR, e.getMessage(), e);
			
		}
		
		return sDefaultPort != -1 ? sDefaultPort : 80;
	}
	
	/**
	 * Reads the port of "Default Web Site" with the same split on ":" as getIIS7DefaultPort, but
	 * it caches nothing and returns 80 when the output is empty or cannot be parsed.
	 */
	public int getIIS7DefaultPortOld() {
		String batchFile = "getport.bat";
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list site \"Default Web Site\"");
	
		int port = 80;
		
		String result = runIIS7Command(batchFile, cmd.toString());
		if (result == null || result.trim().length() == 0)	
			return port;

		 
		// http/*:80: (protocol=http,bindingInformation='*:80:')
		try {
			int idx = result.indexOf("http/*:");
			if (idx > 0) {
				String sub = result.substring(idx);
				String split[] = sub.split(":");
				if (split.length >= 1) {
					String p = split[1];
					port = Integer.parseInt(p);
				}
			}
		} catch (Exception e) {
			logger.log(Level.ERROR, e.getMessage(), e);
			
		}

	
		return port;
	}

	/**
	 * Installs the IIS CGI feature only when needsCGI finds no CGI registry value; otherwise it
	 * returns an empty list.
	 */
	public List<ConfigResult> enableCGI() {
		// need to enable CGI
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (needsCGI()) {
			String action = "Enable CGI";
			
			String batchFile = "enablecgi.bat";
			StringBuffer cmd = new StringBuffer();
			
			// Windows Server 2012 uses dism with the parent ApplicationDevelopment feature and
			// CGI, while older systems use pkgmgr /iu:IIS-CGI.
			if (Util.isWin2k12()) {
			
				cmd.append(sWinDir).append("\\System32\\dism.exe "); 
				cmd.append("/Online /enable-feature /featurename:IIS-ApplicationDevelopment ");
				cmd.append("/featurename:IIS-CGI");
			} else {
				
				cmd.append(sWinDir).append("\\System32\\pkgmgr.exe "); 
				cmd.append("/iu:IIS-CGI");
			}
			
			String result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult(action, parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		}
		
		return results;
	}

	/**
	 * Installs the IIS WebSockets feature through dism only on IIS 8 or later and only when
	 * needsWebSockets finds no registry value; otherwise the list is empty.
	 */
	public List<ConfigResult> enableWebSockets() {
		// need to enable WebSockets
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (Util.isIIS8OrLater() && needsWebSockets()) {
			String action = "Enable WebSockets";
			
			String batchFile = "enablewsock.bat";
			StringBuffer cmd = new StringBuffer();
			
			cmd.append(sWinDir).append("\\System32\\dism.exe "); 
			cmd.append("/Online /enable-feature /featurename:IIS-ApplicationDevelopment ");
			cmd.append("/featurename:IIS-WebSockets");
			String result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult(action, parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		}
		
		return results;
	}
	
	/**
	 * Queries the ISAPIExtensions value under the IIS components registry key; output without
	 * REG_DWORD means the value is missing, so the component is reported as needed.
	 */
	public boolean needsIsapiExtensions() {
		String regIsapiExtensionsQuery = sRegQueryPath + " query \"" + "HKEY_LOCAL_MACHINE\\Software\\Microsoft\\InetStp\\Components" + "\" /v ISAPIExtensions";
		
		String batchFile = "checkisapiextensions.bat";
		String isapiExtensions = runIIS7Command(batchFile, regIsapiExtensionsQuery);
		return isapiExtensions.indexOf("REG_DWORD") < 0; 
	}
	

	/**
	 * The same registry check as needsIsapiExtensions, for the ISAPIFilter value.
	 */
	public boolean needsIsapiFilter() {
		String regIsapiFilterQuery = sRegQueryPath + " query \"" + "HKEY_LOCAL_MACHINE\\Software\\Microsoft\\InetStp\\Components" + "\" /v ISAPIFilter";
		
		String batchFile = "checkisapifilter.bat";
		String isapiFilter = runIIS7Command(batchFile, regIsapiFilterQuery);
		return isapiFilter.indexOf("REG_DWORD") < 0; 
	}

	/**
	 * The same registry check as needsIsapiExtensions, for the CGI value.
	 */
	public boolean needsCGI() {
		String regIISCGIQuery =  sRegQueryPath + " query \"" + "HKEY_LOCAL_MACHINE\\Software\\Microsoft\\InetStp\\Components" + "\" /v CGI";
		
		String batchFile = "checkiiscgi.bat";
		String iiscgi = runIIS7Command(batchFile, regIISCGIQuery);
		return iiscgi.indexOf("REG_DWORD") < 0; 
	}

	/**
	 * The same registry check as needsIsapiExtensions, for the WebSockets value.
	 */
	public boolean needsWebSockets() {
		String regIISWSockQuery = sRegQueryPath + " query \"" + "HKEY_LOCAL_MACHINE\\Software\\Microsoft\\InetStp\\Components" + "\" /v WebSockets";
		
		String batchFile = "checkwsock.bat";
		String wsock = runIIS7Command(batchFile, regIISWSockQuery);
		return wsock.indexOf("REG_DWORD") < 0; 
	}
	/**
	 * Returns "CGI" when the CGI component is missing and an empty string when it is present.
	 */
	public String checkExistingWebServerSettings() {
		StringBuilder settings = new StringBuilder();
		if (needsCGI()) {
			settings.append("CGI");
		}
		return settings.toString();
	}


	/**
	 * Writes two appcmd lines into one batch file: the first unlocks httpErrors for
	 * FMWebSite/jakarta at the server level, and the second sets its errorMode to Detailed, which
	 * needs that unlock first.
	 */
	public ConfigResult enableDetailedErrors() {
		
		String batchFile = "enabledetailederrors.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("unlock config \"FMWebSite/jakarta\" ");
		cmd.append("/section:system.webServer/httpErrors /commit:APPHOST");
		cmd.append(StringConstants.LINE_SEPARATOR);
		cmd.append(mAppCmd).append("set config \"FMWebSite/jakarta\" ");
		cmd.append("-section:httpErrors -errorMode:Detailed");
		

		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Enable detailed IIS errors", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}



	/**
	 * Query the webserver to see if it is running.
	 */
	
	public InputStream pingStatusWebserver() {
		String url = getServerStatusURL();
		
		int port = getIIS7DefaultPort();
		
		InputStream is = Util.httpConnect("127.0.0.1", port, "", "", url);
		
		// The HTTPS attempt uses the host IP from Util.getHostIpAddress rather than the loopback
		// address.
		if (is == null) { // the non-HTTPS connection didn't work, attempt HTTPS
			logger.log(Level.WARN, "Web server not responding at " + url);
			String ip = Util.getHostIpAddress();
			StringBuffer urlsb = new StringBuffer("https://").append(ip).append(":").append(port);
			is = Util.httpsConnect(ip, port, "", "", urlsb.toString());
			if (is == null) {
				logger.log(Level.WARN, "Web server not responding at " + urlsb);
			}
		}
		
		return is;
			
	}
	
	/**
	 * Any stream from either attempt counts as running; it is closed right away because only its
	 * presence matters.
	 */
	public boolean isWebserverRunning() {
		InputStream input = pingStatusWebserver();
		FileUtils.closeQuietly(input);
		return (input != null);
	}
	
	/**
	 * Recreates an application under FMWebSite: it deletes any application with that path and then
	 * adds it with the given physical folder; only the add step is reported, so a failed delete of
	 * a missing application is ignored.
	 */
	public List<ConfigResult> createIIS7Application(String dirname, String path) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String delBatchFile = "delfmitestapp.bat";
		String crBatchFile = "crfmitestapp.bat";
		
		// delete the app if it exists
		StringBuffer delcmd = new StringBuffer(mAppCmd);
		delcmd.append("delete app /app.name:\"FMWebSite/").append(dirname).append("\" ");
		String result = runIIS7Command(delBatchFile, delcmd.toString());
		String action = "Delete app " + dirname;
		
		// now create the app
		StringBuffer crcmd = new StringBuffer(mAppCmd);
		crcmd.append("add app /site.name:\"FMWebSite\" ");
		crcmd.append("/path:/").append(dirname);
		crcmd.append(" /physicalPath:\"").append(path).append("\"");
		// For dirname fmi-test and path C:\web\test the command reads: add app
		// /site.name:"FMWebSite" /path:/fmi-test /physicalPath:"C:\web\test".
		result = runIIS7Command(crBatchFile, crcmd.toString());
		action = "Create app " + dirname;
		results.add(new ConfigResult(action, parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
	
		return results;
	}
	
	/**
	 * Adds a virtual directory under the root application of FMWebSite; the batch name includes
	 * dirname so each directory gets its own batch file.
	 */
	public ConfigResult createIIS7VirtualDirectory(String dirname, String path) {
		String batchFile = "virtdir_"+dirname+".bat";
		
		if (path == null)
			path = "";
		// A single trailing slash or backslash is removed, so "C:\iis\" becomes "C:\iis"; a null
		// path is treated as empty.
		if (path.length() > 0) {
			char c = path.charAt(path.length()-1);
			if (c=='/' || c=='\\') {
				path = path.substring(0, path.length()-1);
			}
		}
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("add vdir /app.name:\"FMWebSite/\" ");
		cmd.append("/path:/").append(dirname);
		cmd.append(" /physicalPath:\"").append(path).append("\"");
		String action = "Create Virtual directory "+dirname;

		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult(action, parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}
	
	/**
	 * Lists the fmi-test application and looks for the exact APP "FMWebSite/fmi-test" line after
	 * the first character of the output.
	 */
	public boolean vDirFmiTestExists() {
		String batchFile = "checkvdirfmitest.bat";
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list app /app.name:\"FMWebSite/fmi-test\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		
		return (result != null) && (result.indexOf("APP \"FMWebSite/fmi-test\"") > 0);
	}
	
	/**
	 * Lists the virtual directories of the FMWebSite root and treats any physical path containing
	 * web-server-support\iis as the jakarta directory.
	 */
	public boolean vDirJakartaExists() {
		String batchFile = "checkvdirjakarta.bat";
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list vdir /app.name:\"FMWebSite/\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		
		return (result != null) && (result.indexOf("web-server-support\\iis") > 0);
	}

	
	/**
	 * Starts FMWebSite through appcmd; unlike start, it leaves the cached port unchanged.
	 */
	public ConfigResult startIIS7DefaultWebsite() {
		String batchFile = "startiis.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("start site \"FMWebSite\" ");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Start default web site", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}
	
	/**
	 * Deletes any earlier FMI_IIS_Backup and then adds it again, because adding a backup that
	 * already exists fails; only the add output is reported.
	 */
	public List<ConfigResult>backupIIS7Metabase() {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		String batchFile = "backupiis.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		String action = "delete backup \"FMI_IIS_Backup\"";
		cmd.append(action).append(" ");
		String result = runIIS7Command(batchFile, cmd.toString());
		
		cmd.setLength(0);
		action = "add backup \"FMI_IIS_Backup\"";
		cmd.append(mAppCmd).append(action).append(" ");
		result = runIIS7Command(batchFile, cmd.toString());
		
		results.add(new ConfigResult("Create IIS backup", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		return results;		
	}

	/**
	 * Restores the FMI_IIS_Backup created by backupIIS7Metabase.
	 */
	public ConfigResult restoreIIS7Metabase() {
		String batchFile = "restoreiis.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("restore backup \"FMI_IIS_Backup\" ");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Restore IIS configuration", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}
	
	
	//C:\Windows\System32\inetsrv>appcmd list config 
	//-section:system.webServer/security/isapiCgiRestriction
	//<system.webServer>
	// isapiCgiRestriction
		//<add description="FMIPHP" allowed="true" groupId="FMIPHP" path="C:\Program Files\FileMaker\FileMaker Server\Web Publishing\publishing-engine\php\php-cgi.exe" />
	//</system.webServer>

	public boolean isFileMakerIIS7PHPEnabled() {
		// Looks for FMIPHP in the isapiCgiRestriction section, which addIIS7PHPFilterRestriction
		// fills with groupId FMIPHP.
		String batchFile = "checkphp.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config ");
		cmd.append("-section:system.webServer/security/isapiCgiRestriction");
		String result = runIIS7Command(batchFile, cmd.toString());
		return (result != null) && (result.indexOf("FMIPHP") > 0);

	}

	public boolean isFileMakerIIS7PHPInstalled(String phpPath) {
		//<filter name="FMI Web Publishing" path="C:\Program Files\FileMaker\FileMaker
		//Server\Web Publishing\publishing-engine\php\php5isapi.dll"
		//enabled="True" />

		String batchFile = "checkphp.bat";
		// phpPath is not read; the check looks for a fixed php5isapi.dll path among the
		// isapiFilters.
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config -section:system.webServer/isapiFilters");
		String result = runIIS7Command(batchFile, cmd.toString());
		return (result != null) && (result.indexOf("publishing-engine\\php\\php5isapi.dll") > 0);
	}
	
	public String getDefaultIIS7Encoding() {
		
		// Reads the globalization section and extracts the fileEncoding attribute value.
		String batchFile = "getenc.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config -section:system.web/globalization");
		
		//<globalization culture="" uiCulture="" requestEncoding="us-ascii" 
		//responseEncoding="us-ascii" fileEncoding="" enableBestFitResponseEncoding="False" 
		//enableClientBasedCulture="False" />
		
		String encStr = runIIS7Command(batchFile, cmd.toString());
		if (encStr == null || encStr.trim().length() == 0)
			return "";
			
		int startIdx = encStr.indexOf("fileEncoding=");
		if (startIdx < 0)
			return "";
		
		// The extra 1 skips the opening quote, so for fileEncoding="utf-8" the start index points
		// at u and the value read is utf-8.
		startIdx = startIdx + "fileEncoding=".length()+1;
		
		int endIdx = encStr.indexOf("\"", startIdx);
		
		// An empty attribute such as fileEncoding="" gives equal start and end indices and returns
		// an empty string.
		if (startIdx < endIdx && endIdx <= encStr.length())
			return encStr.substring(startIdx, endIdx);
		else
			return "";
	}
	
	/**
	 * Sets fileEncoding in system.web/globalization to the value as given; it is appended without
	 * quotes, so a value containing spaces would be split by cmd.exe.
	 */
	public ConfigResult setDefaultIIS7Encoding(String encoding) {
		String batchFile = "setenc.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("set config -section:system.web/globalization ");
		cmd.append("-fileEncoding:" + encoding);
		
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Set IIS default encoding to ", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}
	
	public boolean isIIS7IsapiExtensionsEnabled() {
		
		// looks for an entry like:
		//<add name="IsapiModule" image="%windir%\system32\inetsrv\isapi.dll" />
		
		String batchFile = "chkisapiext.bat";
		// Any IsapiModule entry in system.webServer/modules after the first character of the
		// output counts as enabled.
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config -section:system.webServer/modules");
		String res = runIIS7Command(batchFile, cmd.toString());
		return (res != null) && (res.indexOf("IsapiModule") > 0);
	}
	
	/**
	 * Installs IsapiModule and then adds an ISAPI-dll handler for *.dll that requires Execute
	 * access, one result per step.
	 */
	public List<ConfigResult> enableIIS7IsapiExtensions() {
		String batchFile = "enisapiext.bat";
		
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		
		
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("install module /name:IsapiModule /image:\"");
		// Inside a batch file %% becomes a single %, so appcmd receives %windir% literally and IIS
		// expands it when loading the module.
		cmd.append("%%windir%%\\System32\\inetsrv\\isapi.dll\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Install IsapiModule", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		
		// add an ISAPI handler for *.dll
		cmd.setLength(0);
		// The handler maps any verb on *.dll to IsapiModule and allows path info after the DLL
		// name.
		cmd.append(mAppCmd).append("set config /section:handlers ");
		cmd.append("/+[name='ISAPI-dll',path='*.dll',verb='*',");
		cmd.append("modules='IsapiModule',resourceType='File',");
		cmd.append("requireAccess='Execute',allowPathInfo='true']");
		cmd.append(StringConstants.LINE_SEPARATOR);

		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Configure ISAPI Handler", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		return results;
	}
	
	public boolean isIIS7IsapiFiltersEnabled() {
		String batchFile = "chkisapiftr.bat";
		// Checks the same modules section as isIIS7IsapiExtensionsEnabled, here for
		// IsapiFilterModule.
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config -section:system.webServer/modules");
		String res = runIIS7Command(batchFile, cmd.toString());
		return (res != null) && (res.indexOf("IsapiFilterModule") > 0);
	}	
	
	public ConfigResult enableIIS7IsapiFilters() {
		String batchFile = "enisapifltr.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		// install the filter module
		cmd.append("install module /name:IsapiFilterModule /image:\"");
		// The same %% escaping as for isapi.dll, so the module image is stored as
		// %windir%\System32\inetsrv\filter.dll.
		cmd.append("%%windir%%\\System32\\inetsrv\\filter.dll\"");
		String result = runIIS7Command(batchFile, cmd.toString());
		return new ConfigResult("Install Isapi Filter Module", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
	}
	
	//<filter name="FM Web Publishing" path="C:\Program Files\FileMaker\FileMaker Server\Web Publishing\publishing-engine\web-server-support\iis\isapi_redirect.dll" enabled="True" />
	
	private boolean IIS7IsapiFilterExists() {
		// Lists only the isapiFilters of FMWebSite and looks for a filter named "FM Web
		// Publishing".
		boolean filterExists = false;
		String batchFile = "checkfilter.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		
		// only list the filters configured for FMWebSite
		cmd.append("list config \"FMWebSite\" /section:isapiFilters");
		String result = runIIS7Command(batchFile, cmd.toString());
		if ( (result != null) && (result.indexOf("FM Web Publishing") > 0) ) {
			filterExists = true;
		}
		return filterExists;
	}
	
	private boolean IIS7ISAPIRedirectFilterRestrictionExists() {
		// Looks for the description "FileMaker Web Publishing" in isapiCgiRestriction, the
		// description written by addIIS7ISAPIRedirectFilterRestriction.
		boolean filterExists = false;
		String batchFile = "checkfilterrestr.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config /section:isapiCgiRestriction");
		
		String result = runIIS7Command(batchFile, cmd.toString());
		if ( (result != null) && ( result.indexOf("FileMaker Web Publishing") > 0) ) {
			filterExists = true;
		}
		return filterExists;
	}
	
	private boolean fastCGIConfigExists() {
		// Looks for the install-relative php-cgi.exe path in the fastCGI section, so the check
		// holds whatever drive or folder the install root is in.
		boolean cgiExists = false;
		
		// look for the FileMaker php-cgi.exe in the fastCGI configuration
		String shortpath = "FileMaker Server\\Web Publishing\\publishing-engine\\php\\php-cgi.exe";		
		
		String batchFile = "checkfastcgi.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config /section:system.webServer/fastCGI");
		String result = runIIS7Command(batchFile, cmd.toString());
		
		if ( (result != null)  && (result.indexOf(shortpath) > 0) ) {
			cgiExists = true;
		}
		return cgiExists;
	}
	
	private boolean fastCGIHandlerExists() {
		// Looks for the FMIPHP handler name in the handlers section.
		boolean handlerExists = false;
		String batchFile = "checkfastcgih.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config /section:system.webServer/handlers");
		String result = runIIS7Command(batchFile, cmd.toString());
		if ( (result != null)  && (result.indexOf("FMIPHP") > 0) ) {
			handlerExists = true;
		}
		return handlerExists;
	}
	
	private boolean PHPIsapiRestrictionExists() {
		// Looks for FMIPHP in isapiCgiRestriction, where it appears as the groupId of the PHP
		// entry.
		boolean restrictionExists = false;
		String batchFile = "checkphpisapirestr.bat";
		StringBuffer cmd = new StringBuffer(mAppCmd);
		cmd.append("list config /section:isapiCgiRestriction");
		String result = runIIS7Command(batchFile, cmd.toString());
		if ( (result != null)  && (result.indexOf("FMIPHP") > 0) ) {
			restrictionExists = true;
		}
		return restrictionExists;
	}

	/**
	 * Unlocks isapiFilters for FMWebSite, adds the FM Web Publishing filter when it is missing,
	 * then sets the handlers access policy to Read, Script and Execute; the unlock must come first
	 * or the site-level add is refused.
	 */
	private List<ConfigResult> addIIS7ISAPIHandler() {
		String batchFile = "handler.bat";
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
	
		StringBuffer cmd = new StringBuffer(mAppCmd);
		// The filter path is built from Util.getInstallPath rather than from the context, so it
		// must match the DLL location the context uses elsewhere.
		String isapiPath = Util.getInstallPath() + "\\Web Publishing\\publishing-engine\\web-server-support\\iis\\isapi_redirect.dll";
		cmd.append("unlock config \"FMWebSite/\" ");
		cmd.append("/section:system.webServer/isapiFilters /commit:APPHOST");
		String result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Unlock isapiFilter configuration", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));

		// Adding only when absent avoids appcmd failing on a duplicate collection entry.
		if (!IIS7IsapiFilterExists()) {
			cmd.setLength(0);
			cmd.append(mAppCmd).append("set config \"FMWebSite/\" ");
			cmd.append("/section:isapiFilters ");
			cmd.append("/+\"[name='FM Web Publishing',path='"+isapiPath+"\"',");


			cmd.append("enabled='True']");
			result = runIIS7Command(batchFile, cmd.toString());		
			results.add(new ConfigResult("Add FM Web Publishing ISAPI Filter", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		}

		cmd.setLength(0);
		cmd.append(mAppCmd).append("set config /section:handlers");
		cmd.append(" /accessPolicy:Read,Script,Execute");
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set IIS handlers access policy", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		return results;
	}
 
	/**
	 * Registers php-cgi.exe with IIS7: it adds the fastCGI application and its two environment
	 * variables, a *.php handler and an allowed isapiCgiRestriction entry, each only when missing,
	 * and always sets instanceMaxRequests to 10000.
	 */
	private List<ConfigResult> addIIS7PHPFilterRestriction() {
		String batchFile = "phpfilter.bat";
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
	     // get the FQ pathname to php-cgi.exe.
	    String phpPath = Util.getInstallPath() + "\\Web Publishing\\publishing-engine\\php\\php-cgi.exe";
	    StringBuffer cmd = new StringBuffer();
	    String result = "";
		// add the FileMaker php-cgi.exe to the fastCGI section
	    if (!fastCGIConfigExists()) {
				
			// The fastCGI entry and its two environment variables are added together, so an
			// existing entry keeps whatever variables it already has.
			cmd.append(mAppCmd).append("set config /section:system.webServer/fastCGI ");
			cmd.append("/+[fullPath='\"").append(phpPath).append("\"']");
			result = runIIS7Command(batchFile, cmd.toString());		
			results.add(new ConfigResult("Add PHP extension to IIS", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));

			cmd.setLength(0);
			cmd.append(mAppCmd).append("set config -section:system.webServer/fastCgi ");
			cmd.append("/+[fullPath='\"").append(phpPath).append("\"'].environmentVariables.");
			cmd.append("[name='PHP_FCGI_MAX_REQUESTS',value='10000']");

			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Set PHP PHP_FCGI_MAX_REQUESTS to 10000", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
			
			cmd.setLength(0);
			cmd.append(mAppCmd).append("set config -section:system.webServer/fastCgi ");
			cmd.append("/+[fullPath='\"").append(phpPath).append("\"'].environmentVariables.");
			// PHPRC points PHP at the folder holding its ini file, here the PHP path without a
			// trailing separator.
			cmd.append("[name='PHPRC',value='\"" + mContext.getPHPPathWithNoSeparator() + "\"']");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Create PHPRC environment variable", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
			
		}
	    
		if (!fastCGIHandlerExists()) {
		
			cmd.setLength(0);
			// The handler sends any verb on *.php to FastCgiModule with php-cgi.exe as the script
			// processor, for both files and folders.
			cmd.append(mAppCmd).append("set config /section:system.webServer/handlers ");
			cmd.append("/+[name='FMIPHP',path='*.php',verb='*',");
			cmd.append("modules='FastCgiModule',resourceType='Either',");
			cmd.append("scriptProcessor='\"" + phpPath + "\"']");

			result = runIIS7Command(batchFile, cmd.toString());
			
			results.add(new ConfigResult("Add fastCGI handler", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		}
		
		// The restriction entry uses groupId FMIPHP, the text that isFileMakerIIS7PHPEnabled and
		// PHPIsapiRestrictionExists search for.
		if (!PHPIsapiRestrictionExists()) {
			cmd.setLength(0);
			cmd.append(mAppCmd).append("set config /section:IsapiCgiRestriction ");
			cmd.append("/+[path='\""+phpPath+"\"',");
			cmd.append("allowed='true',groupId='FMIPHP',"
					+ "description='FileMakerPHP']");

			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Add PHP IsapiCgiRestriction", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		}
		
		// This setting is applied on every call, so it also updates an entry that existed before.
		cmd.setLength(0);
		cmd.append(mAppCmd).append("set config -section:system.webServer/fastCgi ");
		cmd.append("/[fullPath='\"").append(phpPath);
		cmd.append("\"'].instanceMaxRequests:10000");
		result = runIIS7Command(batchFile, cmd.toString());
		results.add(new ConfigResult("Set PHP instance max requests to 10000", parseErrorOutput(result), ConfigResult.ERROR_CODE_OK));
		
		return results;
	}
	
	/**
	 * On IIS7 adds an allowed isapiCgiRestriction entry for the redirect DLL with the description
	 * "FileMaker Web Publishing"; on older IIS a native call adds it to the web service extension
	 * list, with null meaning success.
	 */
	private ConfigResult addIIS7ISAPIRedirectFilterRestriction() {
		String action = "Add FileMaker Web Publishing isapiCgiRestriction";
		
		if (Util.isIIS7()) {
			String batchFile = "filter.bat";
			StringBuffer cmd = new StringBuffer(mAppCmd);
			cmd.append("set config /section:isapiCgiRestriction /+\"[path='");
			cmd.append(mContext.getIsapiRedirectDLLPath());
			cmd.append("',description='FileMaker Web Publishing',allowed='True']\"");
			String result = runIIS7Command(batchFile, cmd.toString());

			return new ConfigResult(action, parseErrorOutput(result), ConfigResult.ERROR_CODE_OK);
		}
		else {
			String ret = jniUpateWebExRestrictionList(
					"FMI Web Publishing",
					mContext.getIsapiRedirectDLLPath());

			return new ConfigResult(action, ret == null ? "" : ret.trim(), ConfigResult.ERROR_CODE_OK);
		}
	}
}
