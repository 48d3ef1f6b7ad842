/*
 * Undoes the web publishing setup in IIS by writing each appcmd.exe or pkgmgr.exe command line to
 * a one-line batch file under %TEMP%, running it through execCommand and then deleting the file.
 * execCommand drains stdout and stderr on gobbler threads. runIIS7Command returns the captured
 * lines as Vector text, and parseErrorOutput reduces that text to an error message. Each step
 * passes that message to a ConfigResult together with its action name. removeVistaChanges runs the
 * ISAPI restriction, PHP, virtual directory and backup steps in that order, so the saved IIS
 * backup is restored only after the other removals have run. The removal methods, apart from
 * removeIIS7ISAPIExtensionsFilter, do nothing unless isVistaOr2k8 matches.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.deployment.ConfigResult;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class WSCleanup {	
	
	/**
	 * Read once when the class loads; isVistaOr2k8 tests it by substring on every call.
	 */
	public static String OSName = System.getProperty("os.name");
	
	/**
	 * Runs the full cleanup only on a matching Windows version, and discards the returned
	 * ConfigResult list, so per-step outcomes are not reported.
	 */
	public static void main(String[] args) {
		if (isVistaOr2k8()) {
			removeVistaChanges();
		}
	}
	
	
	/**
	 * Nothing here inspects the results, so each step runs even if an earlier one reported an
	 * error.
	 */
	public static List<ConfigResult> removeVistaChanges () {				
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		results.add(removeIIS7ISAPIRedirectFilterRestriction());
		results.addAll(removeIIS7PHPFilterRestriction());
		results.addAll(removeVirtualDirectories());
		results.addAll(removeBackups());
		return results;
	}
	
	/*
	 * Remove isapi cgi restriction
	 */	 
	
	public static ConfigResult removeIIS7ISAPIRedirectFilterRestriction() {
		String action = "Remove Isapi CGI Restriction";
		String result = "";
		
		if (isVistaOr2k8()) {
			String winDir = System.getenv("WinDir");
			String TempDir = System.getenv("TEMP");			
			// Each method uses its own batch name under %TEMP% and reuses that one path for every
			// command. This works because runIIS7Command writes, runs with wait and deletes the
			// file before returning.
			String batchFile = TempDir + "\\delfilter.bat";			
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");			
			// The /-"[...]" form asks appcmd to remove the collection entry whose attributes match
			// the ones given.
			cmd.append("set config /section:isapiCgiRestriction /-\"[");		            
			cmd.append("description='FileMaker Web Publishing']\"");						
			result = runIIS7Command(batchFile, cmd.toString());			
		}		
		// When the OS does not match, result stays empty and parseErrorOutput returns an empty
		// message.
		return new ConfigResult(action, parseErrorOutput(result), 0);
	}
	
	/**
	 * Three appcmd steps run in order: drop the handler, drop the ISAPI filter, then unlock the
	 * isapiFilters section with /commit:APPHOST. Each step yields its own ConfigResult.
	 */
	public static List<ConfigResult> removeIIS7ISAPIHandler() {	  	    
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		// Remove "FM Web Publishing" handler
		if (isVistaOr2k8()) {
			String TempDir = System.getenv("TEMP");
			String winDir = System.getenv("WinDir");			
			String batchFile = TempDir + "\\delhandler.bat";				
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("set config \"FMWebSite\"/Jakarta ");
			cmd.append("/section:handlers ");			
			cmd.append("/-\"[name='FM Web Publishing',");
			cmd.append("path='*',");
			cmd.append("verb='*',");
			cmd.append("modules='IsapiModule',resourceType='File']\"");
			String result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Remove IIS handlers", parseErrorOutput(result), 0));
			
			// Remove isapi filter
			cmd.setLength(0);
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("set config \"FMWebSite/\" ");
			cmd.append("/section:isapiFilters ");			
			cmd.append("/-\"[name='FM Web Publishing']");
			result = runIIS7Command(batchFile, cmd.toString());						
			results.add(new ConfigResult("Remove isapi filters", parseErrorOutput(result), 0));
			
			// Unlock the section
			cmd.setLength(0);
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("unlock config \"FMWebSite/\" ");
			cmd.append("/section:system.webServer/isapiFilters /commit:APPHOST");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Unlock isapiFilters configuration", parseErrorOutput(result), 0));						
		}
		
		return results;
	}
	
	public static List<ConfigResult> removeIIS7PHPFilterRestriction () {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (isVistaOr2k8()) {
			String winDir = System.getenv("WinDir");
			String TempDir = System.getenv("TEMP");
			PrintWriter pw = null;
		
			// The FastCGI, handler and restriction entries below are all matched against this one
			// path, which is quoted in each command because it contains spaces.
			String phpPath = Util.getInstallPath() + "\\Web Publishing\\publishing-engine\\php\\php-cgi.exe"; 
			String batchFile = TempDir + "\\delphp.bat";

			// Remove FastCGI handler
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe "); 
			cmd.append("set config /section:system.webServer/fastCGI ");
			// Example: with an install path of C:\App, the argument becomes
			// /-[fullPath='"C:\App\Web Publishing\publishing-engine\php\php-cgi.exe"'].
			cmd.append("/-[fullPath='\"").append(phpPath).append("\"']");
			String result = runIIS7Command(batchFile, cmd.toString());			
			results.add(new ConfigResult("Remove fastCGI handler", parseErrorOutput(result), 0));
			
			// Remove PHP handler 
			cmd.setLength(0);
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("set config /section:handlers ");
			cmd.append("/-[name='FMIPHP',");
			cmd.append("path='*.php',");
			cmd.append("verb='*',");
			cmd.append("modules='FastCgiModule',");
			cmd.append("resourceType='Either',");
			cmd.append("scriptProcessor='\"" + phpPath + "\"']");
			result = runIIS7Command(batchFile, cmd.toString());			
			results.add(new ConfigResult("Remove PHP handler", parseErrorOutput(result), 0));
				
			// Remove PHP isapi restriction
			cmd.setLength(0);
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("set config /section:IsapiCgiRestriction ");
			cmd.append("/-[path='\"" + phpPath + "\"',");
			cmd.append("allowed='true',");				
			cmd.append("groupId='FMIPHP',");
			cmd.append("description='FileMakerPHP']");
			result = runIIS7Command(batchFile, cmd.toString());						
			results.add(new ConfigResult("Remove PHP isapi cgi restriction", parseErrorOutput(result), 0));
		}
		
		return results;
	}
	
	public static List<ConfigResult> removeVirtualDirectories () {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (isVistaOr2k8()) {
			String winDir = System.getenv("WinDir");
			String TempDir = System.getenv("TEMP");			
			String batchFile = TempDir + "\\delvdir.bat";
			String result;
						
			// Delete jakarta app
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			// The virtual directory is removed by its site path; the next step deletes an
			// application instead, via delete app.
			cmd.append("delete VDIR \"FMWebSite/jakarta\"");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Remove jakarta virtual directory", parseErrorOutput(result), 0));			
			
			// Delete fmi-test
			cmd.setLength(0);
		    cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("delete app /app.name:\"FMWebSite/fmi-test\"");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Remove fmi-test virtual directory", parseErrorOutput(result), 0));						
		}
		
		return results;
	}
	
	
	/**
	 * Restore the IIS configuration from the FMI backup, then delete the backup
	 */
	public static List<ConfigResult> removeBackups () {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		
		if (isVistaOr2k8()) {
			String winDir = System.getenv("WinDir");
			String TempDir = System.getenv("TEMP");			
			String batchFile = TempDir + "\\delbackup.bat";
			String result;
		
			// Restore backup
			StringBuffer cmd = new StringBuffer();
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			// Restore must run before the delete below, because deleting the named backup first
			// would leave nothing to restore.
			cmd.append("restore backup \"FMI_IIS_Backup\"");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Restore IIS configuration", parseErrorOutput(result), 0));
			
			// Delete backup
			cmd.setLength(0);
			cmd.append(winDir).append("\\System32\\inetsrv\\appcmd.exe ");
			cmd.append("delete backup \"FMI_IIS_Backup\"");
			result = runIIS7Command(batchFile, cmd.toString());
			results.add(new ConfigResult("Delete IIS backup", parseErrorOutput(result), 0));			
		}
		
		return results;
	}

	
	/*
	 * Remove Isapi Extension Filter
	 */
	
	public static ConfigResult removeIIS7ISAPIExtensionsFilter() {	
		// Unlike the other removal methods, this one has no OS check, so it reaches pkgmgr on
		// whatever Windows version it is called on.
		String winDir = System.getenv("WinDir");
		String TempDir = System.getenv("TEMP");		
		String batchFile = TempDir + "\\disableisapi.bat";		
		StringBuffer cmd = new StringBuffer();
		// A 32-bit JVM on 64-bit Windows is redirected away from the real System32, so Sysnative
		// is used to reach the 64-bit pkgmgr.exe.
		if (!is32BitArchitecture()) {
			cmd.append(winDir).append("\\Sysnative\\pkgmgr.exe ");
		}
		else {
			cmd.append(winDir).append("\\System32\\pkgmgr.exe ");
		}

		HelperContextInfo context = HelperContextInfo.getInstance();
		
		XPath xpath = XPathFactory.newInstance().newXPath();
		DocumentBuilder docBuilder = Util.getDocumentBuilder();
		// The action file records which IIS features were enabled before install. A feature is
		// uninstalled only when its recorded value is exactly "false"; null or any other value
		// keeps it.
		Document actionDoc = Util.parseXMLDocument(docBuilder, 
				context.getWSActionConfigFilePath());
	
		// Was cgi installed before install
		
		String cgiInstalled = Util.getNodeValue(xpath,
				"/ws_action/cgi-enabled/@value", actionDoc);
		boolean removecgi = "false".equals(cgiInstalled);

		// Was isapi extension filter installed before install
		
		String extnInstalled = Util.getNodeValue(xpath,
				"/ws_action/isapi-extensions-enabled/@value", actionDoc);
		boolean removeextn = "false".equals(extnInstalled);

		// Was isapi filter installed before install
		
		String fltrInstalled = Util.getNodeValue(xpath,
				"/ws_action/isapi-filters-enabled/@value", actionDoc);
		boolean removefltr = "false".equals(fltrInstalled);
	
		StringBuilder requirements = new StringBuilder();
			
		// Example: extensions "true", filters "false" and cgi "false" give the argument
		// /uu:IIS-ISAPIFilter;IIS-CGI.
		if(removeextn)
			requirements.append("IIS-ISAPIExtensions;");
		if(removefltr)		
			requirements.append("IIS-ISAPIFilter;");
		if(removecgi)		
			requirements.append("IIS-CGI");
		
		String result = "";
		// With nothing to remove, no command runs and the result message is empty.
		if (requirements.length() > 0) {
			cmd.append("/uu:").append(requirements);
			result = runIIS7Command(batchFile, cmd.toString());
		}
		return new ConfigResult("Disable ISAPI extensions and filters", 
				parseErrorOutput(result), 0);
	}
	/**
	 * Older variant that unconditionally uninstalls both ISAPI features on matching Windows
	 * versions. It writes and runs its own batch file inline rather than through runIIS7Command,
	 * and it returns nothing, so the output is dropped.
	 */
	public static void removeIIS7ISAPIExtensionsFilterOld () {
		
		if (isVistaOr2k8()) {
			PrintWriter pw = null;
			String winDir = System.getenv("WinDir");
			String TempDir = System.getenv("TEMP");
			String batchFile = TempDir + "\\delisapi.bat";

			try {
				pw = new PrintWriter(new BufferedWriter(new FileWriter(batchFile)));
	
				StringBuffer cmd = new StringBuffer();
				
				if (!is32BitArchitecture()) {
					cmd.append(winDir).append("\\Sysnative\\pkgmgr.exe ");
				}
				else {
					cmd.append(winDir).append("\\System32\\pkgmgr.exe ");
				}
	
				cmd.append("/uu:IIS-ISAPIExtensions;IIS-ISAPIFilter");
				cmd.append(StringConstants.LINE_SEPARATOR);
				pw.print(cmd.toString());
				pw.flush();
				pw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
	
			ExecCommandParameters param = new ExecCommandParameters();
			param.setCommand(new String[] { batchFile });
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);
			
			// Waits for pkgmgr and both gobblers, so the batch file is deleted below only after it
			// has finished running.
			execCommand(param);		
			
			try {
				File file = new File(batchFile);
				file.delete();
			} catch (Exception e) {}			 			
		}
		
	}
	
	/**
	 * Starts the command, attaches stdout and stderr to the supplied gobbler threads, and
	 * optionally waits. It returns the stdout lines with the stderr lines appended. It returns
	 * null when the command is null, the process fails to start or no input gobbler is given,
	 * because the local gobbler then stays null.
	 */
	public static Vector<String> execCommand(ExecCommandParameters param) {

		ProcessStreamGobbler inputStreamGobbler = null;
		ProcessStreamGobbler errStreamGobbler = null;

		if (param.getCommand() != null) {

			try {

				ProcessBuilder builder = new ProcessBuilder();
				if (param.getHomeDirectory() != null) {
					builder.directory(param.getHomeDirectory());
				}

				builder.command(param.getCommand());
                
				Process proc = builder.start();

				if (proc != null) {

					inputStreamGobbler = param.getInputStreamGobbler(); 
					if (inputStreamGobbler != null) {
						// Both streams are drained on separate threads, so a process that fills
						// one pipe cannot block while the other is being read.
						inputStreamGobbler.setInputStream(proc.getInputStream());
						try {
							// If checkAccess throws a SecurityException, the trace is printed and
							// the thread still starts, at its default priority.
							inputStreamGobbler.checkAccess();
							inputStreamGobbler.setPriority(Thread.MAX_PRIORITY);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						inputStreamGobbler.start();
					}

					errStreamGobbler = param.getErrorStreamGobbler(); 
					if (errStreamGobbler != null) {
						errStreamGobbler.setInputStream(proc.getErrorStream());
						try {
							errStreamGobbler.checkAccess();
							errStreamGobbler.setPriority(Thread.MAX_PRIORITY);
						} catch (SecurityException e) {
							e.printStackTrace();
						}
						errStreamGobbler.start();
					}

					if (param.getWait()) {
						proc.waitFor();
					}

					// Joining after waitFor ensures the gobblers have read everything. In the
					// no-wait case each join is bounded by getWaitTime, so the returned lines may
					// be incomplete.
					if (inputStreamGobbler != null) {
						try {
							if (param.getWait()) {
								inputStreamGobbler.join();
							} else {
								inputStreamGobbler.join(param.getWaitTime());
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					if (errStreamGobbler != null) {
						try {
							if (param.getWait()) {
								errStreamGobbler.join();
							} else {
								errStreamGobbler.join(param.getWaitTime());
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (IOException e){
				e.printStackTrace();
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}

		Vector<String> vec = null;
		if (inputStreamGobbler != null) {
			vec = inputStreamGobbler.getInput();
		}

		// Stderr lines are appended only when stdout produced a vector, so they always follow the
		// output lines.
		if (errStreamGobbler != null && vec != null) {
			vec.addAll(errStreamGobbler.getInput());
		}
		return vec;
	}
	
	/**
	 * Writes cmd plus a line separator as the only batch line, runs it with wait, deletes the file
	 * and returns the Vector text, for example "[line1, line2]". A failed write is only printed,
	 * and execution is still attempted.
	 */
	private static String runIIS7Command(String batchFile, String cmd) {
		PrintWriter pw = null;				
		try {			
			pw = new PrintWriter(new BufferedWriter(new FileWriter(batchFile)));
			pw.print(cmd + StringConstants.LINE_SEPARATOR);
			pw.flush();
			pw.close();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		param.setCommand(new String[] { batchFile });
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		Vector<String> result = execCommand(param);		
		try {
			File file = new File(batchFile);
			file.delete();
		} catch (Exception e) {}
		// No output when the batch file could not be started
		if (result == null)
			return "";
		return result.toString();
}

	private static boolean is32BitArchitecture() {
		PrintWriter pw = null;
		System.getenv("WinDir");
		String TempDir = System.getenv("TEMP");
		// The batch file echoes PROCESSOR_ARCHITEW6432, a variable Windows sets only for 32-bit
		// processes running on 64-bit systems.
		String batchFile = TempDir + "\\checkarch.bat";
		try {
			pw = new PrintWriter(new BufferedWriter(new FileWriter(batchFile)));
			StringBuffer cmd = new StringBuffer();
			cmd.append("echo %PROCESSOR_ARCHITEW6432%");
			pw.print(cmd.toString() + "\n");
			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		param.setCommand(new String[] { batchFile });
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		Vector<String> result = execCommand(param);
		try {
			File file = new File(batchFile);
			file.delete();
		} catch (Exception e) {}

		// If result.toString does not contain 64 then return true.
		
		if (result == null)
			return true;
		
		String res = result.toString();
		// Example: output containing AMD64 gives false, meaning a 32-bit process on 64-bit
		// Windows. Output without "64" gives true, as does a null result when nothing could be
		// run.
		int idx = res.indexOf("64");  
		if (idx >= 0) {
			return false;
		} 
		else
			return true;
	}
	private static boolean isVistaOr2k8() {
		// This is a substring match on os.name. For example, "Windows 8.1" matches through
		// "Windows 8", while "Windows 10" and "Windows XP" match none of the names and return
		// false.
		if (OSName.indexOf("Windows Vista") < 0 && OSName.indexOf("Windows Server 2008") < 0
				&& OSName.indexOf("Windows 7") < 0 && OSName.indexOf("Windows 8") < 0
				&& OSName.indexOf("Windows Server 2012") < 0 )
			return false;
		else
			return true;
	}	
	
	/**
	 * Example: "[x, ERROR ( message:y )]" yields " message:y ", the text between "ERROR (" and the
	 * next ")". Without that marker, the text after "ErrorInput:" is returned; if neither marker
	 * is present, the message is empty.
	 */
	private static String parseErrorOutput (String result) {
		if (result == null || result.trim().length() == 0) {
			return "";
		}
		
		int idx = result.indexOf("ERROR (");
		if (idx > 0) {			
			idx += "ERROR (".length();			
			int end = result.indexOf(")", idx);
			// With no closing parenthesis the last character is dropped, which for Vector text is
			// the closing bracket.
			if (end < 0) {
				end = result.length() - 1;
			}			
			return result.substring(idx, end);
		}
		idx = result.indexOf("ErrorInput:");
		if (idx < 0) {
			return "";
		}
		idx +="ErrorInput:".length();
		return result.substring(idx);
	}
	

}
