/*
 * Drives the Apache httpd used by the admin helper on Linux, supplying paths and process control
 * to the shared ApacheConfigure logic. start, stop and restart run the admin command-line tool
 * with "httpserver -y" through execApachectlCommand. They then poll isHttpdProcessAlive until the
 * process appears or disappears, or the retry limit is reached. graceful instead touches a file
 * named graceful under the HTTPServer directory and sleeps briefly. The PHP ini update fills
 * placeholders in a bundled php.linux.ini template and writes the result. The path getters feed
 * the inherited configuration code. The private constructor leaves getInstance as the only way to
 * obtain an instance.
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
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LinuxApacheConfigure extends ApacheConfigure
{
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static LinuxApacheConfigure sLinuxApacheConfigure = null;
	
	private Logger mLogger = Logger.getLogger(this.getClass().getName());
	/**
	 * Limits the polling in the two wait methods: eight checks, with a 2000 ms pause after each
	 * failed one, caps a wait at about 16 seconds.
	 */
	private static final int MAX_TRIES = 8;
	
	public static LinuxApacheConfigure getInstance() {
		if (sLinuxApacheConfigure == null) {
			sLinuxApacheConfigure = new LinuxApacheConfigure();
		}
		return sLinuxApacheConfigure;
	}

	/**
	 * Answers from a live process check rather than from configuration state.
	 */
	public boolean isWebserverRunning() {
		return isHttpdProcessAlive();
	}
	
	/**
	 * Runs the stop command only when httpd is alive. Otherwise nothing is executed and the result
	 * is built from an empty output string.
	 */
	public ConfigResult stop() {
		String result = "";
		if(isHttpdProcessAlive()) {
			result = execApachectlCommand("stop");
			waitUntilHttpdProcessUnloads();
		}
		return new ConfigResult("Stop web server", result, Util.parseFmsadminOutput(result));
	}

	/**
	 * Mirrors stop: the start command runs only when no httpd process is found, and the wait
	 * blocks until one appears or the retries run out.
	 */
	public ConfigResult start() {
		String result = "";
		if(!isHttpdProcessAlive()) {
			result = execApachectlCommand("start");
			waitUntilHttpdProcessLoads();
		}
		return new ConfigResult("Start web server", result, Util.parseFmsadminOutput(result));
	}

	/**
	 * Runs whatever the current process state, then waits for httpd to be present again before
	 * parsing the tool's output into the result code.
	 */
	public ConfigResult restart() {
		String result = execApachectlCommand("restart");
		waitUntilHttpdProcessLoads();
        return new ConfigResult("Restart web server", result, Util.parseFmsadminOutput(result));
	}

	/**
	 * The touch command prints nothing in normal use, so the message is whatever parseErrorOutput
	 * makes of its output, and the code is fixed at 0. No process polling follows, only a fixed
	 * 500 ms pause whose interruption is ignored.
	 */
	public ConfigResult graceful() {
        String result = "";
       	result = execApachectlCommand("graceful");
       	try {
            Thread.sleep(500);
        }catch(Exception ee){}
		return new ConfigResult("Graceful web server restart", parseErrorOutput(result), 0);
	}
	
	public ConfigResult updateFileMakerPHPINIFile()
	{
		ConfigResult cr = null;
		String action = "Update FileMaker PHP ini file";
		BufferedReader bufferedReader = null;
		try
		{
			// Loads the template from the classpath relative to HelperContextInfo's package and
			// decodes it as ISO-8859-1.
			InputStream input = HelperContextInfo.class.getResourceAsStream("php.linux.ini");
			InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
			bufferedReader = new BufferedReader(reader);
			
			String installDirPatternStr = "<<LINUX_PHP_PATH>>";
			String installPath = getHelperContextInfo().getOSXPath();
			
			String timezonePatternStr = "<<TIMEZONE>>";
			// Wraps the JVM default zone ID in single quotes, so the zone America/Chicago becomes
			// 'America/Chicago' in the written file.
			String timezone = "'" + TimeZone.getDefault().getID() + "'";
			
			StringBuffer untokenizedBuffer = new StringBuffer();
			// Every occurrence of both placeholders is replaced on each line, and a line separator
			// is appended after every line, the last one included.
			for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
			{
				String fixedline = line.replace(installDirPatternStr, installPath);
				fixedline = fixedline.replace(timezonePatternStr, timezone);
				untokenizedBuffer.append(fixedline);
				untokenizedBuffer.append(StringConstants.LINE_SEPARATOR);
			}
			File f = Util.createNewFile(getHelperContextInfo().getFileMakerPHPINIFilePath(),
										untokenizedBuffer);
			// If the file is not present after writing, cr stays null and the method returns null.
			if (f.exists())
			{
				cr = new ConfigResult(action,"",0);
			}
		}
		catch (Exception e)
		{
			// Any exception, including a missing template that leaves the input stream null,
			// becomes a result whose message is the exception text.
			cr = new ConfigResult(action,e.getMessage(),0);
		}
		finally
		{
			// Closes the reader on every path, including after an exception.
			FileUtils.closeQuietly(bufferedReader);
		}
		return cr;
	}
	
	/**
	 * Used as the working directory for the admin tool run by execApachectlCommand.
	 */
	protected String getApacheBinPath() {
		return "/usr/sbin/";
	}
	
	protected String getApacheConfFilePath() {
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/httpd.conf";
	}
    
    protected String getApacheHttpHssConfFilePath() {
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/http-ss.conf";
    }
	
    protected String getApacheHttpsHssConfFilePath() {
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/https-ss.conf";
    }
    
    protected String getApacheRewriteConfFilePath(){
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/httpd-rewrite.conf";
    }

    protected String getApacheSSLConfFilePath(){
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/httpd-ssl.conf";
    }

    protected String getApacheWebDRewriteConfFilePath(){
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/httpd-rewrite-fmiwebd.conf";
    }

    protected String getApacheAdminServerConfFilePath(){
		return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/httpd-fmsadminserver.conf";
    }


	protected String getHttpdAppName() {
		return "httpd";
	}
	
	/**
	 * Appends two LoadModule lines that point at the Linux module directory, each ending with a
	 * line separator.
	 */
	protected void addQueryModuleConfInfo(StringBuilder buffer) {
		Util.appendWithLS(buffer, "LoadModule info_module /usr/lib64/httpd/modules/mod_info.so");
		Util.appendWithLS(buffer, "LoadModule status_module /usr/lib64/httpd/modules/mod_status.so");
	}
	
	// Builds the PHP directives but does not write them to disk.
	protected ConfigResult createFileMakerPHPConfFile() {
		ConfigResult cr = null;
		String action = "Create FileMaker PHP configuration file";
		StringBuilder buffer = new StringBuilder();
        Util.appendWithLS(buffer, "#Apache PHP directives for FileMaker PHP Engine");

		buffer.append("LoadModule php5_module \"");
		buffer.append("/etc/httpd/modules/libphp5.so");
		buffer.append("\"");
		buffer.append(StringConstants.LINE_SEPARATOR);
        Util.appendWithLS(buffer,"AddType application/x-httpd-php .php");
        Util.appendWithLS(buffer,"AddType application/x-httpd-php-source .phps");
        Util.appendWithLS(buffer, "DirectoryIndex index.html index.php");

		cr = new ConfigResult(action,"",0);
		return cr;
	}
	
	/**
	 * Returns an empty string without running anything when the web server is not installed.
	 * Otherwise it runs the command synchronously, because wait is set, and returns only the
	 * collected standard-output lines joined by Util.VectorToString.
	 */
	private String execApachectlCommand(String command){

		String result = "";
		if(isWebserverInstalled()){
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();
			param.setHomeDirectory(new File(getApacheBinPath()));
			param.setCommand(getFmsadminHTTPCommand(command));
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);
			Util.execCommand(param);
			getFmsadminHTTPCommand(command);
			errGobbler.getInput();
			Vector<String> inputLines = inputGobbler.getInput();
			result = Util.VectorToString(inputLines);
		}
		return result;
	}
	/**
	 * Turns a command name into an argument vector. "graceful" becomes a two-element touch
	 * command. "stop" becomes [admin tool path, "stop", "httpserver", "-y"], and start and restart
	 * follow the same layout.
	 */
	private String[] getFmsadminHTTPCommand(String command) {
		if(command.equals("graceful")) {
			String[] cmd = new String[2];
			cmd[0] = "/bin/touch";
			cmd[1] = "/opt/FileMaker/FileMaker Server/HTTPServer/graceful";
			return cmd;
		}
		else {
			String[] cmd = new String[4];
			cmd[0] = Util.getFMSAdminFilePath();
			if(command.equals("stop")) {
				cmd[1] = "stop";
			}
			else if(command.equals("start")) {
				cmd[1] = "start";
			}
			else if(command.equals("restart")) {
				cmd[1] = "restart";
			}
			cmd[2] = "httpserver";
			cmd[3] = "-y";
			return cmd;
		}
		
	}
	
	/**
	 * Only logs when httpd never appears. The caller's result still depends solely on the command
	 * output, not on whether the process loaded.
	 */
	private void waitUntilHttpdProcessLoads() {
		boolean loaded = false;
		int tries = 0;
		for(tries=0; tries < MAX_TRIES; tries++) {
			mLogger.debug("waitUntilHttpdProcessLoads(): attempt# " + tries);

			if (isHttpdProcessAlive()) {
				mLogger.debug("waitUntilHttpdProcessLoads(): httpd is alive, DONE");
				loaded = true;
				break;
			}
			Util.pause(2000);
		}
		if (!loaded) {
			mLogger.warn("waitUntilHttpdProcessLoads(): httpd not loaded, quitting after " + tries + " attempts");
		}
	}

	/**
	 * Same polling as the load wait with the test inverted: it stops once no httpd process is
	 * found.
	 */
	private void waitUntilHttpdProcessUnloads() {
		boolean unloaded = false;
		int tries = 0;
		for(tries=0; tries < MAX_TRIES; tries++) {
			mLogger.debug("waitUntilHttpdProcessUnloads(): attempt# " + tries);

			if (!isHttpdProcessAlive()) {
				mLogger.debug("waitUntilHttpdProcessUnloads(): httpd is gone, DONE");
				unloaded = true;
				break;
			}
			Util.pause(2000);
		}
		if (!unloaded) {
			mLogger.warn("waitUntilHttpdProcessUnloads(): httpd still loaded, quitting after " + tries + " attempts");
		}
	}

	/**
	 * Treats httpd.conf as new when it does not yet contain the Include line for the admin-helper
	 * directory.
	 */
	public boolean isWebServerConfFileNew()
	{
		boolean isModified = doesSubstringExistInApacheConfFile("Include '/opt/FileMaker/FileMaker Server/Admin/admin-helper");
		return !isModified;
	}
	private LinuxApacheConfigure(){}
}
