/*
 * Configures an Apache httpd installation by running shell commands and editing its text
 * configuration files line by line, reporting each step as a ConfigResult whose message is empty
 * on success. The constructor runs httpd to read its name and version and greps the main conf file
 * for the listen port. The version later selects 2.2 or 2.4 access-control syntax in generated
 * conf files. Higher-level operations such as standby rules, PHP, virtual directories, streaming
 * rules and backup/restore are built from small helpers that read a whole file into a buffer and
 * overwrite it only if reading raised nothing. Platform subclasses supply the file paths through
 * abstract getters, which the file edits resolve through.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.StringConstants;
import com.zendalix.admin.common.Util;
import com.zendalix.adminhelper.AdminHelper;
import com.zendalix.adminhelper.HelperContextInfo;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * A helper class to configure Apache.
 */
public abstract class ApacheConfigure implements WSConfigure {

	/**
	 * Platform line separator appended after every line a rewrite helper emits, so rewritten files
	 * take the host's line endings whatever endings they had before, and a last line without a
	 * newline gains one.
	 */
	public static final String NEWLINE = System.getProperty("line.separator");
	/**
	 * Set only by the constructor's parse of the httpd version output; stays null when no "Server
	 * version" line is found.
	 */
	private String mWebServerName = null; // "Apache" 
	/**
	 * Normalised by the constructor to exactly "2.2" or "2.4" (or left null), so generated conf
	 * text can branch on a prefix test.
	 */
	private String mWebServerVersion = null; // 2.2 or 2.4
	/**
	 * Stays 0 unless the constructor finds an uncommented Listen line; pingFMWebserver then
	 * targets port 0.
	 */
	private int mWebServerPort = 0;
	/**
	 * Prefix searched for in each line of the httpd -version output; its length is also used to
	 * cut the value out of the matching line.
	 */
	protected static final String mWebServerVersionTag = "Server version";
	/**
	 * Used as the launcher program (first command element) when disableEntropyPHP runs /bin/mv
	 * through it.
	 */
	private String mApacheConfApp;
	/**
	 * Shared context singleton that supplies the paths of the generated conf files, the PHP files,
	 * the proxy file and the backup.
	 */
	private HelperContextInfo mContext = HelperContextInfo.getInstance();
	/**
	 * Static, yet reassigned by every constructor, so all instances log under the class name of
	 * the most recently constructed subclass.
	 */
	private static Logger mLogger;
	/**
	 * Loopback port on which the generated status conf makes httpd listen; the status and info
	 * URLs and the static ping methods all query it.
	 */
	private static final int STATUS_QUERY_PORT = 9010;
	
	/**
	 * Closes the reader over stdout, then the process's stdin and stderr, then waits for exit so
	 * the child is reaped; each close is guarded separately so one failure does not skip the rest,
	 * and an interrupt re-sets the thread flag instead of being lost.
	 */
	private static void closeProcess(Process proc, BufferedReader input) {
		try {
			if (input != null) input.close();
		} catch (IOException e) {}
		if (proc != null) {
			try { proc.getOutputStream().close(); } catch (IOException e) {}
			try { proc.getErrorStream().close(); } catch (IOException e) {}
			try {
				proc.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
	
	public static String getServerStatusURL() {
		StringBuilder url = new StringBuilder();
		url.append("http://");
		url.append("127.0.0.1");
		url.append(":");
		url.append(Integer.toString(STATUS_QUERY_PORT));
		url.append("/");
		url.append("server-status");
		return url.toString();
	}
	
	public static String getServerInfoURL() {
		StringBuilder url = new StringBuilder();
		url.append("http://");
		url.append("127.0.0.1");
		url.append(":");
		url.append(Integer.toString(STATUS_QUERY_PORT));
		url.append("/");
		url.append("server-info");
		return url.toString();
	}
	
	/**
	 * Probes the status page; isWebserverRunning treats a non-null stream as the server being up
	 * and closes it at once.
	 */
	public static InputStream pingStatusWebserver() {
		String url = getServerStatusURL();
		return Util.httpConnect("127.0.0.1", STATUS_QUERY_PORT, "", "",url);
	}
	
	/**
	 * Ping the FileMaker web server on its listening port.
	 */
	public InputStream pingFMWebserver() {
		// Uses the port parsed from the Listen line in the constructor rather than the fixed
		// status port.
		String url = "http://127.0.0.1:"+mWebServerPort+"/";
		return Util.httpConnect("127.0.0.1", mWebServerPort, "", "", url, false);
	}
	
	/**
	 * Probes the server-info page on the status port; the caller reads and consumes the returned
	 * stream.
	 */
	public static InputStream pingInfoWebserver() {
		String url = getServerInfoURL();
		return Util.httpConnect("127.0.0.1", STATUS_QUERY_PORT, "", "",url);
	}
	
	/**
	 * For "/x/a.conf" returns "Include '/x/a.conf'"; the same string is used to add, detect and
	 * remove an include, and detection matches on line prefix, so all three stay consistent only
	 * while this format stays fixed.
	 */
	public static String getIncludeStatement(String confFilePath) {
		StringBuilder buf = new StringBuilder();
		buf.append("Include '");
		buf.append(confFilePath);
		buf.append("'");
		return buf.toString();
	}
	
	/**
	 * Runs two shell commands in turn, httpd -version and then grep for Listen, and any exception
	 * along the way is logged and leaves the fields as parsed so far.
	 */
	protected ApacheConfigure() {		
		mLogger = Logger.getLogger(getClass().getName());
		
		// Get Apache server name, version
		String httpCfgPath = 
				Util.isMac() ? "/Library/FileMaker Server/HTTPServer/conf/httpd.conf"
						     : "/opt/FileMaker/FileMaker Server/HTTPServer/conf/httpd.conf";
		// Going through /bin/sh -c runs the whole command line as one string; the output is read
		// below for the version tag.
		String[] command = {"/bin/sh", "-c", "/usr/sbin/httpd -version"}; 
		Process proc = null;
		BufferedReader input = null;
		String line = null;
		int index = -1;
		try {
			proc = Runtime.getRuntime().exec(command);
			if (proc != null) {
				input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				// Stops at the first line containing the tag; if none has it, line ends as null
				// and the name and version are left unset.
				while ((line = input.readLine()) != null) {
					index = line.indexOf(mWebServerVersionTag);
					if (index != -1)
						break;
				}
				if (line != null) {
					// The +1 skips the colon after the tag. For example "Server version:
					// Apache/2.4.54 (Unix)" gives "Apache/2.4.54 (Unix)", its first
					// space-separated token "Apache/2.4.54", then the name "Apache" and the
					// version "2.4.54", normalised below to "2.4".
					String webServerInfo = line.substring(index + mWebServerVersionTag.length() + 1).trim();
					String[] parts = webServerInfo.split(" ");
					if (parts != null) {
						String[] subParts = parts[0].split("/");
						if (subParts!=null && subParts.length>1) {
							mWebServerName = subParts[0].trim();
							mWebServerVersion = subParts[1].trim();
							// Any version not starting with "2.2" is recorded as "2.4", so other
							// releases get the 2.4 syntax.
							if (mWebServerVersion.startsWith("2.2")) {
								mWebServerVersion = "2.2";
							}
							else {
								mWebServerVersion = "2.4";
							}
						}
					}
				}
			}
			
			// append apache version to conf file path 
			if (Util.isMac() ) {
				// On macOS the conf file name carries the version suffix, e.g. "httpd.conf.2.4";
				// the Listen grep must read that file.
				httpCfgPath += "."+mWebServerVersion;	
			}
			
			// The first process is closed before proc and input are reused for the grep, otherwise
			// its streams would stay open.
			closeProcess(proc, input);
			// Get Apache server listen port
			String[] getPortCommand = {"/bin/sh", "-c", "/usr/bin/grep Listen \""+httpCfgPath+"\""};			
			proc = Runtime.getRuntime().exec(getPortCommand);			
			if (proc != null) {
				input = new BufferedReader(new InputStreamReader(proc.getInputStream()));
				while ((line = input.readLine()) != null) {
					index = line.indexOf("Listen");
					if (index != -1) {
						int commentIndex = line.indexOf("#");
						if (commentIndex == -1 || commentIndex > index ) {
							String[] parts = line.split(" ");
							if (parts != null) {					
								mWebServerPort = Integer.parseInt(parts[1].trim());
							}
							// Only the first accepted Listen line counts; later ones are ignored.
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			mLogger.error("ApacheConfigure() exception = ", e);  
		} finally {
			// Closes whichever process is current, the grep's or, if the second exec failed, the
			// version process again.
			closeProcess(proc, input);
			proc = null;
			input = null;
			line = null;
			index = -1;
		}	
     		
		mLogger.debug("ApacheConfigure() server name = "+mWebServerName+", version = "+mWebServerVersion+", listening to port "+mWebServerPort);	
	}
		

	@Override
	public boolean isWebserverRunning() {
		boolean isRunning = false;
		if (isWebserverInstalled()) {
			InputStream input = pingStatusWebserver();
			isRunning = (input != null);
			FileUtils.closeQuietly(input);
		}
		return isRunning;
	}
	
	@Override
	public ConfigResult checkFMWebSite() {
		return null;
	}
	
	@Override
	public List<ConfigResult> setStandbyRules(boolean enable, String host, 
			                                  boolean isSingleMachine) {
		mLogger.debug("Enter AC.setStandbyRules("+enable+", "+host+", "+isSingleMachine+")");
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		String result = "";
		if (enable) {	
			String line = "Include conf/extra/http-ss.conf";
			result = uncommentApacheSetting(getApacheConfFilePath(), line);
			results.add(new ConfigResult("Enable Standby rule for http", result, 0));
			
			line = "Include conf/extra/https-ss.conf";
			result = uncommentApacheSetting(getApacheSSLConfFilePath(), line);
			results.add(new ConfigResult("Enable first Standby rule for https", result, 0));
			
			// The https Include line is reused for the admin-server conf, which carries the same
			// directive.
			result = uncommentApacheSetting(getApacheAdminServerConfFilePath(), line);
			results.add(new ConfigResult("Enable second Standby rule for https", result, 0));
			
			result = setNewSSHost(getApacheHttpHssConfFilePath(), host);
			results.add(new ConfigResult("Set Standby host for http", result, 0));
			
			result = setNewSSHost(getApacheHttpsHssConfFilePath(), host);
			results.add(new ConfigResult("Set Standby host for https", result, 0));							
		}
		else {	
			String line = "Include conf/extra/http-ss.conf";
			result = commentApacheSetting(getApacheConfFilePath(), line);
			results.add(new ConfigResult("Unset Standby rule for http", result, 0));
					
			line = "Include conf/extra/https-ss.conf";
			result = commentApacheSetting(getApacheSSLConfFilePath(), line);
			results.add(new ConfigResult("Unset first Standby rule for https", result, 0));
			
			result = commentApacheSetting(getApacheAdminServerConfFilePath(), line);
			results.add(new ConfigResult("Enable second Standby rule for https", result, 0));
						
			// setNewSSHost replaces whatever host it extracts, not a fixed token, so after this
			// revert a later enable still finds and replaces "{PRIMARY}".
			result = setNewSSHost(getApacheHttpHssConfFilePath(), "{PRIMARY}");
			results.add(new ConfigResult("Revert the Standby host for http", result, 0));
			
			result = setNewSSHost(getApacheHttpsHssConfFilePath(), "{PRIMARY}");
			results.add(new ConfigResult("Revert the Standby host for https", result, 0));
		}
		
		ConfigResult grace = graceful();
		if (grace != null) {
			results.add(grace);
		}

		
		return results;
	}
	
	public String setNewSSHost(String file, String host) {
		String result = "";
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;
		StringBuffer buff = new StringBuffer();
		try {
	       //Get the object of DataInputStream
		   fstream = new FileInputStream(file);
		   in = new DataInputStream(fstream);
		   br = new BufferedReader(new InputStreamReader(in));
		   String strLine;
		   String oldHost = "";
		   //Read File Line By Line
		   while ((strLine = br.readLine()) != null)   {				  
			   if (strLine.startsWith("RewriteRule")) {
				 //extract host
				 oldHost = extractHostFromURI(strLine);
				 if (oldHost.length() > 0) {
					 // String.replace changes every occurrence on the line, so the old host is
					 // also replaced where it appears outside the URL.
					 strLine = strLine.replace(oldHost, host);
				 }
			   }
			   buff.append(strLine).append(NEWLINE);
		   }			 
		} catch (Exception e) {
			e.printStackTrace();
			result = e.getMessage(); 
		}
		finally {
			// Closing the DataInputStream also closes the underlying stream; the extra closes, and
			// the NullPointerException from a stream never opened, are swallowed.
			try {
				in.close();
			} catch (Exception e) {}
			try {
				br.close();
			} catch (Exception e) {}
			try {
				fstream.close();
			} catch (Exception e) {}
		}
		// The file is rewritten only when reading succeeded, so a failed read never truncates the
		// original.
		if (result.length()==0) {
			BufferedWriter bw = null;
			try {
			  // append=false truncates the file before the whole buffered content is written back.
			  bw =  new BufferedWriter(new FileWriter(new File(file), false));
			  bw.write(buff.toString());
			  bw.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
			}
			finally {
				try {
					bw.close();
				} catch (Exception e) {}
			}		
		}
		return result;
	}
	
	private String extractHostFromURI(String line) {
		String host = "";
		if (line != null) {			
		  int end, start = line.indexOf("http:");					
		  if (start < 0) {
			 start = line.indexOf("https:");
			 // The https branch runs only when the scheme is not at index 0; a RewriteRule line
			 // never starts with a scheme, so this holds for the files edited here.
			 if (start > 0) {
			    start += "https://".length();
			 }
		  } else {
			 start += "http://".length();
		  }
		  end = line.lastIndexOf(":");
		  if (start > 0 && end > 0 && start < end) {
			host = line.substring(start, end);
		  }
		}
		return host;
	}
	
	/**
	 * Replaces each line that starts with '#' and contains attrib with attrib alone, dropping the
	 * '#' and anything else on that line. "# Include conf/extra/http-ss.conf" becomes "Include
	 * conf/extra/http-ss.conf", and lines already uncommented are untouched, so repeating the call
	 * changes nothing.
	 */
	public String uncommentApacheSetting(String file, String attrib) {
		 String result = "";
		 FileInputStream fstream = null;
		 DataInputStream in = null;
		 BufferedReader br = null;
		 StringBuffer buff = new StringBuffer();
		 try
		  {
		   //Get the object of DataInputStream
		   fstream = new FileInputStream(file);
		   in = new DataInputStream(fstream);
		   br = new BufferedReader(new InputStreamReader(in));
		   String strLine;
		   //Read File Line By Line
		   while ((strLine = br.readLine()) != null)   {			   
			  int index = strLine.indexOf(attrib);
			  // '#' occupies index 0, so a match on a commented line is always at index 1 or
			  // later; index > 0 therefore means "attrib appears somewhere after the '#'".
			  if (strLine.startsWith("#") && index > 0) {
				// Delete #
				buff.append(attrib).append(NEWLINE);
			  } else {
				buff.append(strLine).append(NEWLINE);
			  }			  
		   }			 
		 } catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
		  }
		 finally {
				try {
							in.close();
					} catch (Exception e) {}
				try {
							br.close();
					} catch (Exception e) {}
				try {
							fstream.close();
					} catch (Exception e) {}
		  }
		 if (result.length()==0) {
			 BufferedWriter bw = null;
			 try {
				 bw =  new BufferedWriter(new FileWriter(new File(file), false));
				 bw.write(buff.toString());
				 bw.close();
			 } catch (Exception e) {
					e.printStackTrace();
					result = e.getMessage(); 
			 }
			 finally {
					try {
							bw.close();
					} catch (Exception e) {}
			 }		
		 }
		 return result;
	}
	
	
	/**
	 * Each line starting exactly with attrib (no leading whitespace) becomes "# " plus attrib.
	 * Such a line is matched by uncommentApacheSetting, because attrib then sits at index 2, and
	 * an already commented line does not start with attrib, so it is not commented twice.
	 */
	public String commentApacheSetting(String file, String attrib) {
		 String result = "";
		 FileInputStream fstream = null;
		 DataInputStream in = null;
		 BufferedReader br = null;
		 StringBuffer buff = new StringBuffer();
		 try
		  {
			   //Get the object of DataInputStream
			   fstream = new FileInputStream(file);
			   in = new DataInputStream(fstream);
			   br = new BufferedReader(new InputStreamReader(in));
			   String strLine;
			   //Read File Line By Line
			   while ((strLine = br.readLine()) != null)   {
				   // Text after attrib on the matched line is dropped, since only attrib itself is
				   // written back.
				   if (strLine.startsWith(attrib)) {
					   buff.append("# ").append(attrib).append(NEWLINE);
				   } else {
					   buff.append(strLine).append(NEWLINE);
				   }
			   }
			 } catch (Exception e) {
				   e.printStackTrace();
				   result = e.getMessage(); 
			 } finally {
				 try {
					in.close();
				} catch (Exception e) {}
				try {
						br.close();
				} catch (Exception e) {}
				try {
						fstream.close();
				} catch (Exception e) {}
			 }
		  if (result.length()==0) {
			 BufferedWriter bw = null;
			 try {
			  bw =  new BufferedWriter(new FileWriter(new File(file), false));
			  bw.write(buff.toString());
			  bw.close();
			 } catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
			 }
			 finally {
				try {
					bw.close();
				} catch (Exception e) {}
			 }		
		}
		return result;
	}
	
	/**
	 * Add or remove the httpd.conf line
	 * Include conf/extra/httpd-rewrite-fmiwebd.conf
	 */
	@Override
	public List<ConfigResult> configureUseSecureSSL(boolean ssl) {
        // The presence check keeps repeated enabling from appending a duplicate Include; disabling
        // removes every line that starts with it. The message is "" when no change was needed.
        List<ConfigResult> results = new ArrayList<ConfigResult>();
        mLogger.debug("configureUseSecureSSL("+ssl+")");
        String result = "";
        String include = "Include conf/extra/httpd-rewrite-fmiwebd.conf"; 
        if (ssl) {
    		// Check configuration file for this string
    		if (!doesSubstringExistInApacheConfFile(include)) {
    			result = setApacheSetting(include);
    		}
        }
        else {
            if ( doesSubstringExistInApacheConfFile(include) ) {
                result = removeApacheSetting(include);
            }
        }
        
        results.add(new ConfigResult("Enable/disable requiring secure connections", result, 0));
        
        return results;
	}
	
	
	
	/**
	 * <code>initializeCertificate </code>
	 * install certificate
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
		param.setHomeDirectory(new File(Util.getDBSPath())); 
		Vector<String> res = Util.execCommand(param, false);
		String result = Util.VectorToString(res);
		return new ConfigResult("install certificate", result, Util.parseFmsadminOutput(result));
	}

	/**
	 * An argument array with no shell: the tool path and the subcommand as a separate element, so
	 * spaces in the path need no quoting.
	 */
	private String[] getInitCertCommand() {
		String[] cmd = new String[2];
		cmd[0] = Util.getFMSAdminFilePath();
		cmd[1] = "installcert";
		return cmd;
	}
	
	//----------------------------------------------------------------
	// Some util methods to get Apache server info
	//----------------------------------------------------------------
	@Override
	public String getWebserverName() {
		return mWebServerName;
	}

	public String getWebserverVersion() {
		return mWebServerVersion;
	}
	
	@Override
	public boolean isWebserverInstalled() {
		// Installed means the httpd binary exists at bin path plus app name; most operations below
		// do nothing when this is false.
		File file = new File(getHttpdAppPath());
		return file.exists();
	}
	
	@Override
	public String getDocumentRootPath() {
		String path = null;
		if (isWebserverInstalled()) {
			// Returns the DocumentRoot value with surrounding quotes removed, or null when the
			// server or the directive is missing.
			path = getApacheSetting("DocumentRoot");		
		}
		mLogger.debug("getDocumentRootPath(): return "+path);
		return path;
	}
	
	@Override
	public boolean isPHPEnabled() {
		boolean enabled = false;
		if (isWebserverInstalled()) {
			InputStream stream = ApacheConfigure.pingInfoWebserver();
			// Scans the server-info page for the PHP MIME type, so it can only be true while httpd
			// is running with the status conf loaded.
			enabled = Util.streamContainsLineWithSubString(stream, "application/x-httpd-php");		
		}
		mLogger.debug("isPHPEnabled(): return "+enabled);
		return enabled;
	}	
	
	@Override
	public boolean isFileMakerPHPInstalled() {
		boolean installed = false;
		
		if (isWebserverInstalled()) {
			// Installed means some line of the main conf starts with the Include statement for the
			// PHP conf file.
			String includeStatement = getIncludeStatement(mContext.getFileMakerPHPConfFilePath());
			installed = doesSubstringExistInApacheConfFile(includeStatement);
		}
		return installed;
	}

	@Override
	public List<ConfigResult> removeFileMakerPHP(boolean php_supported) {
		List<ConfigResult> list = new ArrayList<ConfigResult>();
		if (isWebserverInstalled()) {
			if (php_supported) {
				ConfigResult cr = removeExternalConfFile(mContext.getFileMakerPHPConfFilePath());
				list.add(cr);
			} else {
				ConfigResult cr = removeExternalConfFile(mContext.getNonFileMakerPHPConfFilePath());
				list.add(cr);
			}
		} 
		return list;
	} 

	/**
	 * Builds the PHP directive text: a LoadModule line for the module path from the context, an
	 * IfDefine block for servers not defining APACHE2, the PHP MIME types and the index files. The
	 * returned result always has an empty message and code 0.
	 */
	protected ConfigResult createFileMakerPHPConfFile() {
		String action = "Create FileMaker PHP configuration file";
		StringBuilder buffer = new StringBuilder();
		Util.appendWithLS(buffer, "#Apache PHP directives for FileMaker PHP Engine");
		buffer.append("LoadModule php5_module \"");
		buffer.append(getHelperContextInfo().getApachePHP5ModulePath());
		buffer.append("\"");
		buffer.append(StringConstants.LINE_SEPARATOR);
		Util.appendWithLS(buffer, "<IfDefine !APACHE2>");
		Util.appendWithLS(buffer, "AddModule mod_php5.c");
		Util.appendWithLS(buffer, "</IfDefine>");
		Util.appendWithLS(buffer, "AddType application/x-httpd-php .php");
		Util.appendWithLS(buffer, "AddType application/x-httpd-php-source .phps");
		Util.appendWithLS(buffer, "DirectoryIndex index.html index.php");
		return new ConfigResult(action, "", 0);
	}

	@Override
	public List<ConfigResult> installFileMakerPHP(boolean php_supported) {
		// Order: on Linux build the PHP conf text, then include one of the two conf files as
		// chosen by php_supported; the PHP case also updates the ini file and moves aside the
		// entropy conf; graceful() runs last so httpd reloads the edited files.
		mLogger.debug("Enter installFileMakerPHP("+php_supported+")");
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (isWebserverInstalled()) {
			getApacheConfFilePath();
			if (Util.isLinux()) {
				results.add(createFileMakerPHPConfFile());
			}
			if (php_supported) {
				results.add(includeExternalConfFile(mContext.getFileMakerPHPConfFilePath()));
				results.add(updateFileMakerPHPINIFile());
				results.add(disableEntropyPHP());
			} else {
				results.add(includeExternalConfFile(mContext.getNonFileMakerPHPConfFilePath()));
			}
			results.add(graceful());
		}
		return results;
	}

	@Override
	public String getDefaultEncoding() {
		// Reads the first AddDefaultCharset value from the main conf, or null.
		return getApacheSetting("AddDefaultCharset");
	}

	@Override
	public List<ConfigResult> setDefaultEncoding(String encoding) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (isWebserverInstalled()) {
			String action = "Disable line in "+getApacheBinPath()+": AddDefaultCharset";
			String rem = removeApacheSetting("AddDefaultCharset");
			results.add(new ConfigResult(action, rem, 0));
			mLogger.debug("setDefaultEncoding(): "+action+": "+rem);
			action = "Update config file: httpd.conf: AddDefaultCharset "+encoding;
			String add1 = setApacheSetting("AddDefaultCharset "+encoding);
			results.add(new ConfigResult(action, add1, 0));
			mLogger.debug("setDefaultEncoding(): "+action+": "+add1);
		}
		return results;
	}

	/**
	 * The result code is always 0; the message is "" on success, the I/O error text, or "" when
	 * httpd is not installed.
	 */
	public ConfigResult removeExternalConfFile(String confFilePath) {
		String action = "Remove external config file from Apache httpd.conf: "+confFilePath;
		String result = "";
		int code = 0;
		if (isWebserverInstalled()) {
			String inclusionStatement = getIncludeStatement(confFilePath);
			result = removeApacheSetting(inclusionStatement);
		}
		return new ConfigResult(action, result, code);
	}

	/**
	 * Appends the Include only when no line already starts with it, so repeated calls leave one
	 * copy.
	 */
	public ConfigResult includeExternalConfFile(String confFilePath) {
		String action = "Add FMI config file to Apache httpd.conf: "+confFilePath;
		String result = "";
		String inclusionStatement = getIncludeStatement(confFilePath);
		mLogger.debug("includeExternalConfFile() config file = "+confFilePath+", action = "+action
				+", inclusionStatement = "+inclusionStatement);
		if (!doesSubstringExistInApacheConfFile(inclusionStatement)) {
			result = setApacheSetting(inclusionStatement);
		}
		return new ConfigResult(action, result, 0);
	}

	@Override
	public List<ConfigResult> createTestVirtualDirectory() {
		return new ArrayList<ConfigResult>();
	}

	@Override
	public List<ConfigResult> createVirtualDirectory(String virtualDirName, String virtualDirPath) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (isWebserverInstalled()) {
			ConfigResult cr = createVirtualDirectoryConfFile(virtualDirName, virtualDirPath);
			results.add(cr);
			mLogger.debug("createVirtualDirectory(): createVirtualDirectoryConfFile("+virtualDirName+", "
					+virtualDirPath+") returns "+cr);
			String path = mContext.getVirtualDirectoryConfFilePath(virtualDirName);
			ConfigResult cr2 = includeExternalConfFile(path);
			results.add(cr2);
		}
		return results;
	}

	@Override
	public List<ConfigResult> installTomcatRedirectConnector(WSHelperConfigInfo configInfo) {
		String wpeHost = configInfo.getWPE1Host();
		String dbsHost = configInfo.getDBSHost();
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		boolean useSSL = AdminHelper.getInstance().isUseSSL();
		mLogger.debug("installTomcatRedirectConnector("+wpeHost+", "+dbsHost+") use SSL = "+useSSL);
		if (useSSL) {
			results.addAll(configureUseSecureSSL(useSSL));
		}
		if (dbsHost != null && dbsHost.length() > 0) {
			results.add(updateStreamingRules(dbsHost));
		}
		if (configInfo.getInstallFileMakerPHPModule()) {
			boolean php_supported = configInfo.getPhpSupported();
			results.addAll(installFileMakerPHP(php_supported));
		}
		return results;
	}

	@Override
	public List<ConfigResult> initWebserver() {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		if (isWebserverInstalled()) {
			createApacheServerStatusConfFile();
			String includeStatement = getIncludeStatement(mContext.getApacheServerStatusConfFilePath());
			if (!doesSubstringExistInApacheConfFile(includeStatement)) {
				results.add(new ConfigResult("Disable line in httpd.conf: AddDefaultCharSet",
						removeApacheSetting("AddDefaultCharset"), 0));
			}
		}
		return results;
	}

	@Override
	public List<ConfigResult> doCleanup() {
		return new ArrayList<ConfigResult>();
	}

	@Override
	public List<ConfigResult> backup() {
		List<ConfigResult> results = new ArrayList<ConfigResult>();
		String action = "Back up Apache configuration file";
		if (isWebserverInstalled()) {
			String orig = getApacheConfFilePath();
			String copy = mContext.getApacheConfFileBackupPath();
			String result = backupFile(orig, copy);
			results.add(new ConfigResult(action, parseErrorOutput(result), 0));
		}
		return results;
	}

	@Override
	public List<ConfigResult> restore(boolean redeployWS) {
		ArrayList<ConfigResult> results = new ArrayList<ConfigResult>();
		String action = "Restore Apache configuration file";
		String backupFilePath = mContext.getApacheConfFileBackupPath();
		if (Util.isFileExists(backupFilePath)) {
			String result = backupFile(backupFilePath, getApacheConfFilePath());
			results.add(new ConfigResult(action, parseErrorOutput(result), 0));
		}
		return results;
	}

	@Override
	public void setWebserverInfo(String protocol, String address, int port) {}

	@Override
	public boolean isWebServerConfFileNew() {
		boolean isModified = doesSubstringExistInApacheConfFile("Include '/Library/FileMaker Server/Admin/admin-helper");
		return !isModified;
	}
	
	
	//----------------------------------------------------------------
	// Some util methods to configure Apache
	//----------------------------------------------------------------
	protected abstract String getApacheBinPath();	
	protected abstract String getHttpdAppName();
	protected abstract String getApacheConfFilePath();
	protected abstract String getApacheSSLConfFilePath();
	protected abstract String getApacheHttpHssConfFilePath();
	protected abstract String getApacheHttpsHssConfFilePath();
	protected abstract String getApacheRewriteConfFilePath();
	protected abstract String getApacheWebDRewriteConfFilePath();
	protected abstract String getApacheAdminServerConfFilePath();
	/**
	 * Lets the subclass add the LoadModule lines the status and info handlers need, at the point
	 * right after the Listen line.
	 */
	protected abstract void addQueryModuleConfInfo(StringBuilder buffer);
	
	protected HelperContextInfo getHelperContextInfo() {
		return mContext;
	}
	
	/**
	 * Bin path plus "apachectl".
	 */
	private String getApachectlAppPath() {
		StringBuilder path = new StringBuilder();
		path.append(getApacheBinPath());
		path.append("apachectl");
		return path.toString();
	}
	
	/**
	 * Full path of the httpd binary; its existence is what isWebserverInstalled tests.
	 */
	protected String getHttpdAppPath() {
		StringBuilder httpd = new StringBuilder();
		httpd.append(getApacheBinPath());
		httpd.append(getHttpdAppName());
		return httpd.toString(); 
	}

	/**
	 * Write the conf file that enables server-status and server-info on the local status port.
	 */
	private ConfigResult createApacheServerStatusConfFile() {
		ConfigResult cr = null;
		String action = "Create FMI Apache server status conf file";
		// TODO: move this code to the abstract method in each platform
		StringBuilder buffer = new StringBuilder();
		Util.appendWithLS(buffer, "#Configuration to enable the server-status and server-info");				
		String currentApacheConf = getApacheConfFilePath();	
		 
		buffer.append("Listen ");
		buffer.append("127.0.0.1");
		buffer.append(":");
		Util.appendWithLS(buffer,Integer.toString(STATUS_QUERY_PORT));
		addQueryModuleConfInfo(buffer);
		Util.appendWithLS(buffer,"<Location /server-status>");
		Util.appendWithLS(buffer,"\tSetHandler server-status");
		
		if ( String.valueOf(getWebserverVersion()).startsWith("2.2")) {
			Util.appendWithLS(buffer,"\tOrder deny,allow");
			Util.appendWithLS(buffer,"\tDeny from all");
			Util.appendWithLS(buffer,"\tAllow from 127.0.0.1");
		}
		else if ( String.valueOf(getWebserverVersion()).startsWith("2.4")) {
		    Util.appendWithLS(buffer,"\tRequire ip 127.0.0.1");
		}
		
		Util.appendWithLS(buffer,"</Location>");
		Util.appendWithLS(buffer,"<Location /server-info>");
		Util.appendWithLS(buffer,"\tSetHandler server-info");
		
		if ( String.valueOf(getWebserverVersion()).startsWith("2.2")) {
		    Util.appendWithLS(buffer,"\tOrder deny,allow");
		    Util.appendWithLS(buffer,"\tDeny from all");
		    Util.appendWithLS(buffer,"\tAllow from 127.0.0.1");
		}
		else if ( String.valueOf(getWebserverVersion()).startsWith("2.4")) {
		    Util.appendWithLS(buffer,"\tRequire ip 127.0.0.1");
		}

		Util.appendWithLS(buffer,"</Location>");
		
		// The last directive is appended without a trailing separator.
		buffer.append("AddDefaultCharset utf-8");
    try {
			// A write failure becomes the result message, with code still 0.
			Util.createNewFile(mContext.getApacheServerStatusConfFilePath(), buffer);
			cr = new ConfigResult(action, "", 0);
		} catch (Exception e) {
			cr = new ConfigResult(action, e.getMessage(), 0);
		}
		return cr;
	}

	/**
	 * Create external Apache configuration file to define a virtual directory (Alias plus Directory section).
	 */
	protected ConfigResult createVirtualDirectoryConfFile(String vdName, String vdPath) {
		// For vdName "docs" and vdPath "/srv/docs" writes Alias /docs "/srv/docs" and a Directory
		// block for that path with FollowSymLinks, AllowOverride All and version-specific
		// grant-all access. Both values are inserted verbatim inside double quotes.
		ConfigResult cr = null;
		StringBuffer buf = new StringBuffer();
		buf.append("Alias /");
		buf.append(vdName);
		buf.append(" \"");
		buf.append(vdPath);
		Util.appendWithLS(buf,"\"");
		buf.append("<Directory \"");
		buf.append(vdPath);
		Util.appendWithLS(buf,"\">");
		buf.append("\t");
		Util.appendWithLS(buf,"Options FollowSymLinks MultiViews ExecCGI");
		buf.append("\t");
		Util.appendWithLS(buf,"AllowOverride All");
		String apacheVer = String.valueOf(getWebserverVersion());
		if( apacheVer.startsWith("2.2")) {
			Util.appendWithLS(buf,"\tOrder allow,deny");
			Util.appendWithLS(buf,"\tAllow from all");
		} else if( apacheVer.startsWith("2.4")) {
			Util.appendWithLS(buf,"\tRequire all granted");
		}
		buf.append("</Directory>");
		
		String action = "Create FMI virtual directory configuration file";
		try {
			Util.createNewFile(mContext.getVirtualDirectoryConfFilePath(vdName), buf);
			cr = new ConfigResult(action, "", 0);
		}catch(Exception e) {
			cr = new ConfigResult(action, e.getMessage(), 0);			
		}
		
		return cr;
	}
	
	private String getCurrentStreamingHost() {
		String proxyFile = getHelperContextInfo().getDBSProxyFilePath();
		
		FileInputStream fstream = null;
		String host = "";
		try {
			fstream = new FileInputStream(proxyFile);

			// ISO-8859-1 maps every byte to one character, so any byte content decodes without
			// error.
			InputStreamReader reader = new InputStreamReader(fstream, "ISO-8859-1");
			BufferedReader bufferedReader = new BufferedReader(reader);
			
			StringBuffer untokenizedBuffer = new StringBuffer();
		 	boolean found = false;
			for (String line = bufferedReader.readLine(); line != null && !found;
					line = bufferedReader.readLine()) {
			  	// After this match the loop's next read skips past the parsed line; found then
			  	// ends the loop.
			  	if (line.indexOf("/Streaming") > 0) {
					//extract host
				  	line = bufferedReader.readLine();
				  	if (line != null) {
						int end, start = line.indexOf("http:");					
						start += "http://".length();
						end = line.lastIndexOf(":");
						if (end < start) {
						  end = line.lastIndexOf("/Streaming");
						}
						if (start > 0 && end > 0 && start < end) {
							host = line.substring(start, end);
							found = true;
						}
				  	}
			  	}
			}
		} catch (Exception e) {
			host = "";
		} finally {
			FileUtils.closeQuietly(fstream);
		}
		return host;
	}
	
	@Override
	public List<ConfigResult> setStandbyStreamingRules(String dbsHost) {
		 List<ConfigResult> results = new ArrayList<ConfigResult>();
		 if (dbsHost!=null) {			 
			 String currHost = getCurrentStreamingHost();
			 if (currHost!=null && currHost.trim().length()>0) {
				 results.add(updateStreamingRules(dbsHost, currHost));
				 ConfigResult grace = graceful();
				 if (grace!=null) { results.add(grace); }
			 }
		 }
		 return results;
	}
	
	/**
	 * On first install the proxy file holds the literal token "[FM_MASTER_NAME]", which is
	 * replaced with the database host.
	 */
	protected ConfigResult updateStreamingRules(String dbsHost) {
		return updateStreamingRules(dbsHost, "[FM_MASTER_NAME]");
	}
	
	/**
	 * Literal replacement of every occurrence of addrPatternStr on each line, written back through
	 * Util.createNewFile with StringConstants.LINE_SEPARATOR line endings.
	 */
	protected ConfigResult updateStreamingRules(String dbsHost, String addrPatternStr) {
		ConfigResult cr = null;
		String action = "Update Streaming rules";
		String proxyFile = getHelperContextInfo().getDBSProxyFilePath();
		
		FileInputStream fstream = null;
		try {
			fstream = new FileInputStream(proxyFile);

			InputStreamReader reader = new InputStreamReader(fstream, "ISO-8859-1");
			BufferedReader bufferedReader = new BufferedReader(reader);
			
			StringBuffer untokenizedBuffer = new StringBuffer();
		 	
			for (String line = bufferedReader.readLine(); line != null;
					line = bufferedReader.readLine()) {
			  	String fixedline = line.replace(addrPatternStr, dbsHost);
			  	untokenizedBuffer.append(fixedline);
			  	untokenizedBuffer.append(StringConstants.LINE_SEPARATOR);
			}
			
			File f = Util.createNewFile(getHelperContextInfo().getDBSProxyFilePath(), untokenizedBuffer);
			if (f.exists()) {
				cr = new ConfigResult(action, "", 0);
			}
			
		} catch (Exception e) {
			cr = new ConfigResult(action, e.getMessage(), 0);
		} finally {
			FileUtils.closeQuietly(fstream);
		}
		
		return cr;
	}
	
	/**
	 * Disable /private/etc/apache2/users/+entropy-php.conf if it is present
	 */
	private ConfigResult disableEntropyPHP() {
		String action = "Disable entropy PHP";
		String entropy_conf = "/private/etc/apache2/users/+entropy-php.conf";
		File file = new File(entropy_conf);
		String result = "";
		if (Util.getOSName().startsWith("Mac OS X") && file.exists()) {
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();
			param.setCommand( 
					new String[] {mApacheConfApp, "-exec", "/bin/mv", "mv", entropy_conf, "/private/etc/apache2/users/+entropy-php_conf.backup"});
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);
			Vector<String> resVec = Util.execCommand(param);
			result = Util.VectorToString(resVec);
		}
		return new ConfigResult(action, parseErrorOutput(result),0);
	}

	
	
	//----------------------------------------------------------------
	// Common ACTIONS
	//----------------------------------------------------------------

	@Override
	public String checkExistingWebServerSettings() {
		return "";
	}

	/**
	 * Look into the current Apache conf file to see if attribute is set
	 * 
	 * @param attrib  eg: DocumentRoot
	 * @return  The setting or null if unavailable
	 */
	public String getApacheSetting(String attrib) {
		// Reads from the main conf, whose path the subclass supplies.
		return getApacheSetting(getApacheConfFilePath(), attrib);
	}
	
	
  /**
   * Get the configuration from a conf file.
   *  
   * @param file
   * @param attrib
   * @return  The setting or null if unavailable
   */
	public String getApacheSetting(String file, String attrib) {
		String res = null;	
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedReader br = null;

		try {
			// Get the object of DataInputStream
			fstream = new FileInputStream(file);
			in = new DataInputStream(fstream);
			br = new BufferedReader(new InputStreamReader(in));
			String strLine;

			// Read File Line By Line
			boolean found = false;
			// The read happens before the found check, so one extra line is read after a match;
			// the result is unaffected.
			while ((strLine = br.readLine()) != null && !found) {
				if (strLine.startsWith(attrib)) {
					found = true;					
					res = strLine.substring(attrib.length()+1).trim();
					int len = res.length();
					if (res.charAt(0)=='"' || res.charAt(0)=='\'') {
						res = res.substring(1); len = res.length();
					}
					if (res.charAt(len-1)=='"' || res.charAt(len-1)=='\'') {
						res = res.substring(0, len-1);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
			try {
				br.close();
			} catch (Exception e) {
			}
			try {
				fstream.close();
			} catch (Exception e) {
			}
		}
		// Logs only when the setting was not found.
		if (res == null)
			mLogger.debug(String.format("getApacheSetting(attrib=%s): return=%s", attrib, res));
		return res;
	}
	
	/**
	 * Checks the main conf, whose path the subclass supplies.
	 */
	public boolean doesSubstringExistInApacheConfFile(String line) {
		return doesSubstringExistInApacheConfFile(getApacheConfFilePath(), line);				
	}
	
	/**
	 * Look into a conf file to see if a line starts with the given text
	 * 
	 * @param file
	 * @param line
	 * @return
	 */
	private boolean doesSubstringExistInApacheConfFile(String file, String line) {		
		  FileInputStream fstream = null;
		  DataInputStream in = null;
		  BufferedReader br = null;
		  boolean found = false;
		  try
		  {
		      //Get the object of DataInputStream
		      fstream = new FileInputStream(file);
		      in = new DataInputStream(fstream);
		      br = new BufferedReader(new InputStreamReader(in));
		      String strLine;
		      //Read File Line By Line
		      while ((strLine = br.readLine()) != null && !found)   {
			      // A prefix test, not a substring search: indented or commented occurrences are
			      // not counted.
			      if (strLine.startsWith(line)) {   				          	    		  
			          found = true;
			      }    		  
		      }
		   }catch (Exception e){//Catch exception if any
			   e.printStackTrace();
		   }
		   finally {
			   try {
				 in.close();
			   } catch (Exception e) {}
			   try {
				 br.close();
			   } catch (Exception e) {}
			   try {
				 fstream.close();
			   } catch (Exception e) {}
		   }
		return found;
	}
	
	public String removeApacheSetting(String attrib) {
		return removeApacheSetting(getApacheConfFilePath(), attrib);		
	}
	

	
	/**
	 * Every line starting with oldattrib is replaced whole by newattrib; the other lines are kept,
	 * and the file is rewritten only if reading succeeded.
	 */
	public String replaceApacheSetting(String file, String oldattrib, String newattrib) {
		 String result = "";
		 FileInputStream fstream = null;
		 DataInputStream in = null;
		 BufferedReader br = null;
		 StringBuffer buff = new StringBuffer();
		 try
		  {
			   //Get the object of DataInputStream
			   fstream = new FileInputStream(file);
			   in = new DataInputStream(fstream);
			   br = new BufferedReader(new InputStreamReader(in));
			   String strLine;
			   //Read File Line By Line
			   while ((strLine = br.readLine()) != null)   {
				   if (!strLine.startsWith(oldattrib)) {
					   buff.append(strLine).append(NEWLINE);
				   } else {
					   buff.append(newattrib).append(NEWLINE);
				   }//if
			   }			 
			 } catch (Exception e) {
				   e.printStackTrace();
				   result = e.getMessage(); 
			 } finally {
				 try {
					in.close();
				} catch (Exception e) {}
				try {
						br.close();
				} catch (Exception e) {}
				try {
						fstream.close();
				} catch (Exception e) {}
			 }
		  if (result.length()==0) {
			 BufferedWriter bw = null;
			 try {
			  bw =  new BufferedWriter(new FileWriter(new File(file), false));
			  bw.write(buff.toString());
			  bw.close();
			 } catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
			 }
			 finally {
				try {
					bw.close();
				} catch (Exception e) {}
			 }		
		}
		  
		 mLogger.debug("removeApacheSetting("+newattrib+"): returns "+result);
		 return result;
	}
	
	/*
	 * Remove every line starting with the attribute
	 */
	public String removeApacheSetting(String file, String attrib) {
		 String result = "";
		 FileInputStream fstream = null;
		 DataInputStream in = null;
		 BufferedReader br = null;
		 StringBuffer buff = new StringBuffer();
		 try
		  {
			   //Get the object of DataInputStream
			   fstream = new FileInputStream(file);
			   in = new DataInputStream(fstream);
			   br = new BufferedReader(new InputStreamReader(in));
			   String strLine;
			   //Read File Line By Line
			   while ((strLine = br.readLine()) != null)   {
				   if (!strLine.startsWith(attrib)) {
					   buff.append(strLine).append(NEWLINE);
				   }//if
			   }			 
			 } catch (Exception e) {
				   e.printStackTrace();
				   result = e.getMessage(); 
			 } finally {
				 try {
					in.close();
				} catch (Exception e) {}
				try {
						br.close();
				} catch (Exception e) {}
				try {
						fstream.close();
				} catch (Exception e) {}
			 }
		  if (result.length()==0) {
			 BufferedWriter bw = null;
			 try {
			  bw =  new BufferedWriter(new FileWriter(new File(file), false));
			  bw.write(buff.toString());
			  bw.close();
			 } catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
			 }
			 finally {
				try {
					bw.close();
				} catch (Exception e) {}
			 }		
		}
		 mLogger.debug("removeApacheSetting("+attrib+"): returns "+result);
		 return result;
	}
	
	/*
	 * Append attribute to conf file
	 */
	public String setApacheSetting(String line) {
		// Appends to the main conf, whose path the subclass supplies.
		return setApacheSetting(getApacheConfFilePath(), line);				
	}
	
	public String setApacheSetting(String file, String line) {
		String result = "";
	    BufferedWriter bw = null;
	    try {	        
	        // Opened in append mode, so existing content is kept; newLine() ends the line with the
	        // platform separator.
	        bw = new BufferedWriter(new FileWriter(file, true));
	        bw.write(line);
	        bw.newLine();
	        bw.flush();          
	    } catch (IOException ioe) {
	    	ioe.printStackTrace();
	    	result = ioe.getMessage(); 
	    } finally {                       // always close the file
	    	try {
	    	 bw.close();
	    	} catch (Exception e) {}
	    }					
	    mLogger.debug("setApacheSetting("+line+"): returns "+result);
	    return result;
	}
	
	
	/**
	 * A line-by-line text copy: newFile is overwritten, line endings become the platform
	 * separator, and newFile is untouched if oldFile cannot be read.
	 */
	public String backupFile(String oldFile, String newFile) {
	    String result = "";
		FileInputStream fstream = null;
		 DataInputStream in = null;
		 BufferedReader br = null;
		 StringBuffer buff = new StringBuffer();
		 try
		  {
			   //Get the object of DataInputStream
			   fstream = new FileInputStream(oldFile);
			   in = new DataInputStream(fstream);
			   br = new BufferedReader(new InputStreamReader(in));
			   String strLine;
			   //Read File Line By Line
			   while ((strLine = br.readLine()) != null)   {
				   buff.append(strLine).append(NEWLINE);
			   }			 
			 } catch (Exception e) {
				   e.printStackTrace();
				   result = e.getMessage(); 
			 } finally {
				 try {
					in.close();
				} catch (Exception e) {}
				try {
						br.close();
				} catch (Exception e) {}
				try {
						fstream.close();
				} catch (Exception e) {}
			 }
		  if (result.length()==0) {
			 BufferedWriter bw = null;
			 try {
			  bw =  new BufferedWriter(new FileWriter(new File(newFile), false));
			  bw.write(buff.toString());
			  bw.close();
			 } catch (Exception e) {
				e.printStackTrace();
				result = e.getMessage(); 
			 }
			 finally {
				try {
					bw.close();
				} catch (Exception e) {}
			 }		
		}
		 mLogger.debug("backupFile("+oldFile+", "+newFile+"): returns "+result);
		 return result;
			    
	}
	
	//----------------------------------------------------------------
	// utilities methods
	//----------------------------------------------------------------
	/**
	 * Util method to parse error output return from executing command.
	 * Returns the text following "ErrorInput:", or an empty string.
	 * 
	 * @param result
	 * @return
	 */
	protected String parseErrorOutput(String result) {
		if (result != null && result.trim().length() != 0) {
			int idx = result.indexOf("ErrorInput:");
			if (idx < 0) {
				return "";
			}
			idx += "ErrorInput:".length();
			return result.substring(idx);
		}
		return "";
	}
	
	/**
	 * Runs ps -ef and reports whether any output line contains the exact httpd start command line
	 * in the literal below, with its -k start and -D flags.
	 */
	protected boolean isHttpdProcessAlive() {
		mLogger.debug("isWebserverRunning()");
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		param.setCommand( 
				new String[] {"/bin/ps", "-ef"});
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		Util.execCommand(param);
		boolean alive = Util.lineHasSubstring(inputGobbler.getInput(), "httpd -k start -D FILEMAKER");
		mLogger.debug("isHttpdProcessAlive() Apache is "+(alive ? "running." : "not running."));
		return alive;
	}
}
