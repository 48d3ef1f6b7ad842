/*
 * Configures Apache on Windows, reached through a lazily created singleton. Lifecycle calls run
 * httpd.exe with a service name and a -k command, then turn its standard output into a
 * ConfigResult, with a non-zero code when the output is empty. Because isWebserverInstalled
 * returns false, execHttpdCommand never launches a process, so start, stop, graceful and restart
 * each report their empty-output code. SSL, standby and certificate operations return empty
 * results or null, as do most auxiliary configuration paths.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.deployment.ConfigResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WinApacheConfigure extends ApacheConfigure 
{
	public static WinApacheConfigure getInstance()
	{
		if (sWinApacheConfigure == null)
		{
			sWinApacheConfigure = new WinApacheConfigure();
		}
		
		return sWinApacheConfigure;
	}
	
	/**
	 * Always reports the web server as not installed.
	 */
	@Override
	public boolean isWebserverInstalled()
	{
		return false;
	}
	
	@Override
	public List<ConfigResult> configureUseSecureSSL(boolean ssl)
	{
		return new ArrayList<ConfigResult>();
	}
	
	@Override
	public List<ConfigResult> setStandbyStreamingRules(String host)
	{
		return new ArrayList<ConfigResult>();
	}
	
	@Override
	public List<ConfigResult> setStandbyRules(boolean enable, String host, boolean isSingleMachine)
	{
		return new ArrayList<ConfigResult>();
	}
	
	@Override
	public ConfigResult initializeCertificate()
	{
		return null;
	}
	
	/**
	 * Stops the web server.
	 */
	@Override
	public ConfigResult stop()
	{
		int code = 0;
		String result = execHttpdCommand(mApacheServiceName, "stop");
		
		// Null or empty output gives code 2; non-empty output becomes the message with code 0.
		if ((result == null) || (result.length() == 0))
		{
			code = 2;
		}
		
		return new ConfigResult("Stop web server", result, code);
	}
	
	/**
	 * Starts the web server.
	 */
	@Override
	public ConfigResult start()
	{
		int code = 0;
		String result = execHttpdCommand(mApacheServiceName, "start");
		
		// Same check as stop, but empty output gives code 3.
		if ((result == null) || (result.length() == 0))
		{
			code = 3;
		}
		
		return new ConfigResult("Start web server", result, code);
	}

	
	/**
	 * Gracefully restarts the web server.
	 */
	@Override
	public ConfigResult graceful()
	{
		int code = 0;
		String result = execHttpdCommand(mApacheServiceName, "graceful");
		
		// Graceful restart and restart both use code 1 for empty output, so only the action text
		// tells their results apart.
		if ((result == null) || (result.length() == 0))
		{
			code = 1;
		}
		
		return new ConfigResult("Graceful web server restart", result, code);
	}
	
	@Override
	public ConfigResult restart()
	{
		int code = 0;
		String result = execHttpdCommand(mApacheServiceName, "restart");
		
		if ((result == null) || (result.length() == 0))
		{
			code = 1;
		}
		
		return new ConfigResult("Restart web server", result, code);
	}
	
	@Override
	protected String getApacheBinPath()
	{
		return (mApacheBinDir);
	}
	
	@Override
	protected String getApacheConfFilePath()
	{
		return mApacheConfFile;
	}
		
	@Override
	protected String getApacheRewriteConfFilePath()
	{
		return null;
	}
	
	@Override
	protected String getApacheSSLConfFilePath()
	{
		return null;
	}
	
	@Override
	protected String getApacheWebDRewriteConfFilePath()
	{
		return null;
	}
	
	@Override
	protected String getApacheAdminServerConfFilePath()
	{
		return null;
	}
	
	@Override
	protected String getApacheHttpHssConfFilePath()
	{
		return null;
	}
	
	@Override
	protected String getApacheHttpsHssConfFilePath()
	{
		return null;
	}
	
	/**
	 * Uses the main configuration file as the server configuration file.
	 */
	protected String getApacheServerConfFilePath()
	{
		return getApacheConfFilePath();
	}
	
	@Override
	protected String getHttpdAppName()
	{
		return ("httpd.exe");
	}

	
	/**
	 * Writes a file that loads the PHP 5 module from the configured path, maps .php files to PHP,
	 * and sets PHPIniDir to the configured php.ini path. Both paths are quoted so that paths
	 * containing spaces stay intact.
	 */
	@Override
	protected ConfigResult createFileMakerPHPConfFile()
	{
		String action = "Create FileMaker PHP configuration file";
		
		StringBuilder buffer = new StringBuilder();
		Util.appendWithLS(buffer, "#Configuration to enable the filemaker php module");
		
		buffer.append("LoadModule php5_module ");
		buffer.append("\"");
		buffer.append(getHelperContextInfo().getApachePHP5ModulePath());
		buffer.append("\"");
		buffer.append(StringConstants.LINE_SEPARATOR);
		
		Util.appendWithLS(buffer, "AddType application/x-httpd-php .php");
		Util.appendWithLS(buffer, "# configure the path to php.ini");

		buffer.append("PHPIniDir ");
		buffer.append("\"");
		buffer.append(getHelperContextInfo().getFileMakerPHPINIFilePath());
		buffer.append("\"");
		
		try
		{
			Util.createNewFile(getHelperContextInfo().getFileMakerPHPConfFilePath(), buffer);
		}
		catch (Exception e) 
		{
			// A failure is reported only through the exception message, since the code is 0 on
			// both paths.
			return new ConfigResult(action, e.getMessage(), 0);
		}
		
		return new ConfigResult(action, "", 0);
		
	}

    	@Override
	public ConfigResult updateFileMakerPHPINIFile()
	{
		return null;
	}

	@Override
	protected void addQueryModuleConfInfo(StringBuilder buffer)
	{
		// Module paths are relative to the server root, and each directive ends with a line
		// separator.
		Util.appendWithLS(buffer, "LoadModule info_module modules/mod_info.so");
        Util.appendWithLS(buffer, "LoadModule status_module	modules/mod_status.so");
	}

	/**
	 * Runs "httpd.exe -n <service> -k <command>", waits for it to finish, and returns its standard
	 * output lines converted by Util.VectorToString. Standard error is collected by a separate
	 * gobbler whose content is not used. When the server is not installed or the service name is
	 * empty, nothing runs and the result is an empty string.
	 */
	private String execHttpdCommand(String serviceName, String command)
	{
		String result = "";
		
		if (isWebserverInstalled())
		{
			if (!Util.isStringEmpty(serviceName))
			{
				ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
				ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
				ExecCommandParameters param = new ExecCommandParameters();
				param.setCommand(new String[] { getHttpdCommandPath(), "-n", serviceName, "-k", command });
				param.setErrorStreamGobbler(errGobbler);
				param.setInputStreamGobbler(inputGobbler);
				param.setWait(true);

				Util.execCommand(param);

				Vector<String> inputLines = inputGobbler.getInput();
				result = Util.VectorToString(inputLines);
			}
		}

		return (result);
	}
	
	/**
	 * Appends the executable name directly to the bin path with no separator, so the bin path must
	 * end with one: for example, "Apache\bin\" gives "Apache\bin\httpd.exe".
	 */
	private String getHttpdCommandPath()
	{
		StringBuilder path = new StringBuilder();
		
		path.append(getApacheBinPath());
		path.append("httpd.exe");
		
		return (new String(path));
	}
	
	private WinApacheConfigure()
	{
		super();
	}
	
	private static WinApacheConfigure sWinApacheConfigure = null;
	
	/**
	 * The service name passed to httpd with -n. execHttpdCommand runs nothing while it is empty or
	 * unset.
	 */
	private String mApacheServiceName;
	private String mApacheBinDir;
	private String mApacheConfFile;
	
	
}
