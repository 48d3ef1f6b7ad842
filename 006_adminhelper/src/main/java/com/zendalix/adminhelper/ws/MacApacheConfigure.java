/*
 * Drives the Apache httpd used by the admin helper on macOS with the same control flow as the
 * Linux class but macOS-specific paths. start, stop and restart run the admin command-line tool
 * with "httpserver -y" and then poll isHttpdProcessAlive up to MAX_TRIES times. graceful touches a
 * file named graceful under the HTTPServer directory. The PHP ini update fills a bundled
 * php.osx.ini template. The path getters point the inherited ApacheConfigure logic at the /Library
 * server tree, and getInstance lazily creates the only instance.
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

public class MacApacheConfigure extends ApacheConfigure
{
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static MacApacheConfigure sMacApacheConfigure = null;
	
	private Logger mLogger = Logger.getLogger(this.getClass().getName());
	/**
	 * Each wait loop runs at most eight checks with a 2000 ms pause after each failed one, so a
	 * wait lasts about 16 seconds at most.
	 */
	private static final int MAX_TRIES = 8;
	
	public static MacApacheConfigure getInstance() {
		if (sMacApacheConfigure == null) {
			sMacApacheConfigure = new MacApacheConfigure();
		}
		return sMacApacheConfigure;
	}

	public boolean isWebserverRunning() {
		return isHttpdProcessAlive();
	}
	
    /**
     * Skips the command when httpd is already gone and returns a result parsed from an empty
     * output string.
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
	 * Runs the start command only when no httpd process exists, then blocks until one is seen or
	 * the retries are used up.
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
	 * Runs the restart whatever the current state and waits for the process to be present before
	 * building the result from the tool's output.
	 */
	public ConfigResult restart() {
		String result = execApachectlCommand("restart");
		waitUntilHttpdProcessLoads();
        return new ConfigResult("Restart web server", result, Util.parseFmsadminOutput(result));
	}

	/**
	 * The result code is fixed at 0, and the message is what parseErrorOutput extracts from the
	 * touch command's output. The 500 ms sleep is the only wait, and an interruption of it is
	 * ignored.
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
			// Template is read from the classpath next to HelperContextInfo and decoded as
			// ISO-8859-1.
			InputStream input = HelperContextInfo.class.getResourceAsStream("php.osx.ini");
			InputStreamReader reader = new InputStreamReader(input, "ISO-8859-1");
			bufferedReader = new BufferedReader(reader);
			
			String installDirPatternStr = "<<OS_X_PHP_PATH>>";
			String installPath = getHelperContextInfo().getOSXPath();
			
			String timezonePatternStr = "<<TIMEZONE>>";
			// The default zone ID gets single quotes, so Europe/Paris is written as
			// 'Europe/Paris'.
			String timezone = "'" + TimeZone.getDefault().getID() + "'";
			
			StringBuffer untokenizedBuffer = new StringBuffer();
			// Replaces both placeholders throughout each line and appends a line separator after
			// every line, the last one included.
			for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
			{
				String fixedline = line.replace(installDirPatternStr, installPath);
				fixedline = fixedline.replace(timezonePatternStr, timezone);
				untokenizedBuffer.append(fixedline);
				untokenizedBuffer.append(StringConstants.LINE_SEPARATOR);
			}
			File f = Util.createNewFile(getHelperContextInfo().getFileMakerPHPINIFilePath(),
										untokenizedBuffer);
			// When the written file cannot be found, no result is built and the method returns
			// null.
			if (f.exists())
			{
				cr = new ConfigResult(action,"",0);
			}
		}
		catch (Exception e)
		{
			// Any exception, such as a missing template resource, becomes a result carrying the
			// exception message.
			cr = new ConfigResult(action,e.getMessage(),0);
		}
		finally
		{
			FileUtils.closeQuietly(bufferedReader);
		}
		return cr;
	}
	
	protected String getApacheBinPath() {
		return "/usr/sbin/";
	}
	
	protected String getApacheConfFilePath() {
		return "/Library/FileMaker Server/HTTPServer/conf/httpd.conf";
	}

    protected String getApacheHttpHssConfFilePath() {
		return "/Library/FileMaker Server/HTTPServer/conf/extra/http-ss.conf";
    }
	
    protected String getApacheHttpsHssConfFilePath() {
		return "/Library/FileMaker Server/HTTPServer/conf/extra/https-ss.conf";
    }
    

    protected String getApacheRewriteConfFilePath(){
		return "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-rewrite.conf";
    }

    protected String getApacheSSLConfFilePath(){
		return "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-ssl.conf";
    }
    protected String getApacheWebDRewriteConfFilePath(){
		return "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-rewrite-fmiwebd.conf";
    }
    
    protected String getApacheAdminServerConfFilePath(){
		return "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-fmsadminserver.conf";
    }
    
	protected String getHttpdAppName() {
		return "httpd";
	}
		
	/**
	 * Appends LoadModule lines that point at the macOS Apache module directory.
	 */
	protected void addQueryModuleConfInfo(StringBuilder buffer) {
		Util.appendWithLS(buffer, "LoadModule info_module /usr/libexec/apache2/mod_info.so");
		Util.appendWithLS(buffer, "LoadModule status_module /usr/libexec/apache2/mod_status.so");
	}
	
	/**
	 * Returns an empty string when the web server is not installed. Otherwise it waits for the
	 * command to finish and returns only its standard output; error-stream lines are collected but
	 * not used.
	 */
	private String execApachectlCommand(String command){

		String result = "";
		if(isWebserverInstalled()) {
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();
			param.setHomeDirectory(new File(getApacheBinPath()));
			param.setCommand(getFmsadminHTTPCommand(command));
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);
			Util.execCommand(param);
			Vector<String> inputLines = inputGobbler.getInput();
			result = Util.VectorToString(inputLines);
		}
		return result;
	}
	/**
	 * "graceful" maps to /usr/bin/touch on the trigger file; "restart", for example, maps to
	 * [admin tool path, "restart", "httpserver", "-y"].
	 */
	private String[] getFmsadminHTTPCommand(String command) {
		if(command.equals("graceful")) {
			String[] cmd = new String[2];
			cmd[0] = "/usr/bin/touch";
			cmd[1] = "/Library/FileMaker Server/HTTPServer/graceful";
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
	 * Failure to see httpd after all tries is only logged, so callers learn of it only through the
	 * command output.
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
	 * Polls until no httpd process is found, logging a warning if one remains after the last try.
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
	 * Private, so instances come only from getInstance.
	 */
	private MacApacheConfigure(){}
}
