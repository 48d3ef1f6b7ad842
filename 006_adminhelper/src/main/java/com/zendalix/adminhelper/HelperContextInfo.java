package com.zendalix.adminhelper;

import com.zendalix.admin.common.Util;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Information used by adminhelper.
 * 
 */

public class HelperContextInfo {
	
	/*** 
	 * Path where the adminhelper is installed.
	 */
	
	private String mInstalledPath;
	
	/**
	 * Cached path to the CWPC executable.
	 */
    
	private String cwpcExecutablePath;
	
	/**
	 * Cached path to the wpe.prefs file inside the publishing engine conf folder.
	 */
	
	private String cwpcWebPrefsPath;
	
	/**
	 * Cached path to the Web Publishing folder.
	 */
	
	private String webPublishingPath;
	
	/**
	 * Cached path to the publishing engine folder.
	 */
	
	private String publishingEnginePath;
	
	/**
	 * Cached path to the php folder.
	 */
	
	private String phpPath;
	
	/**
	 * Cached path to the adminhelper's WEB-INF/conf folder.
	 */
	
	private String configPath;


	/**
	 * Constructs a new instance of the HelperContextInfo that provides context information
	 * related to the adminhelper.
	 *
	 *
	 * @param adminHelperInstalledPath
	 *             installation path
	 *
	 * @return HelperContext instance
	 */
    
    public static synchronized HelperContextInfo newInstance(String adminHelperInstalledPath) {
		
    	//Create only for the first time
		
    	if(sContext == null)
    		sContext = new HelperContextInfo(adminHelperInstalledPath);
    	
		return sContext;
    	
	}

    /**
     * Get the shared instance, or null if it has not been created yet.
     *
     * @return  instance of <code>HelperContextInfo</code>.
     */
    
    public static synchronized HelperContextInfo getInstance() {
		return sContext;
	}
	
    
    /************************************************************************
     * File Name Methods
     ***********************************************************************/

    /**
     * Get the JWPC Catalina filename. Used by linux, osx and windows
     *
     * @return  catalina filename
     */
    
    public static String getJWPCCatalinaFileName() {
        String catalinaScriptName = null;
        
        if (Util.isMac())
            catalinaScriptName = "catalina.sh";
        else if (Util.isWindows())
            catalinaScriptName = "catalina.bat";
        else if (Util.isLinux())
            catalinaScriptName = "catalina.sh";
        
        return catalinaScriptName;
    }
    
    
    /**
     * Get the PHP test page virtual directory.
     *
     * @return  virtual directory name
     */
    
    public static String getPHPTestPageVirtualDirectoryName() {
        return "fmi-test";
    }

   
    /**
     * Get the name of the IIS redirect DLL. Only used in windows
     *
     * @return  isapi_redirect filename
     */
    
    public static String getIsapiRedirectDLL() {
        return "isapi_redirect.dll";
    }
    
    
    /**
     * Get the file name for the PHP module used by Apache.
     *
     * @return  php module filename.
     */
    
    public static String getApachePHP5ModuleName() {
    
        String name = null;
        
        if (Util.isMac() || Util.isLinux())
            name = "libphp5.so";
        else if (Util.isWindows())
            name = "php5apache2_2.dll";
        
        return name;
    }
    
    /**
     * Get the PHP module used by IIS.
     *
     * @return  php module filename
     */
    
    public static String getIISPHP5ModuleName() {
        return "php5isapi.dll";
    }
    
    /**
     * Get the name of the php configuration file
     *
     * @return  non-fm php apache configuration filename
     */
    
    public static String getNonFileMakerPHPConfFileName() {
        return "httpd.conf.php";
    }
    
    
    /**
     * Get the FMI php configuration file
     *
     * @return  fm php configuration filename
     */
    
    public static String getFileMakerPHPConfFileName() {
        return "httpd.fmi.conf.php";
    }

    /**
     * Get the filename for the apache server status configuration fileName
     *
     * @return  apache server status configuration filename
     */
     public static String getApacheServerStatusConfFileName() {
        return "fm-server-status.conf";
    }
    
    /**
     * Get the filename for the FMI PHP ini filename
     *
     * @return  fmi php ini filename
     */
    
    public static String getFileMakerPHPINIFileName() {
        return "php.ini";
    }
    
    /**
     * Get the filename for the backup of httpd.conf.
     *
     * @return  httpd.conf backup name
     */
    
    public static String getApacheConfFileBackupFileName() {
        return "fmi.backup.httpd.conf";
    }
    
    /**
     * Get the filename for the ws worker configuration file.
     *
     * @return  worker configuration filename
     */
    
    public static String getWSHelperConfigFileName() {
        return "ws_workerconfig.xml";
    }
    
    /**
     * Get the filename for the wp worker configuration file.
     *
     * @return  worker configuration filename
     */
    
    public static String getWPEHelperConfigFileName() {
        return "wpe_workerconfig.xml";
    }
    
    /**
     * Get  filename for the configuration manager file.
     *
     * @return  manager's configuration filename
     */

    public static String getHelperManagerConfigFileName() {
        return "managerconfig.xml";
    }
    
    /**
     * Get  filename for the ws action file.
     *
     * @return  the name of the ws action file
     */
    
    public static String getWSActionConfigFileName() {
        return "ws_action.xml";
    }
    
    /************************************************************************ 
     * Folder Path Methods
     ***********************************************************************/

    /**
     * Get the absolute path to the publishing engine folder.
     *
     * @return - location of the publishing engine folder
     */

     public String getPublishingEnginePath() {
        
        if (publishingEnginePath == null) {
            StringBuilder publishingEngine = new StringBuilder();
            
            publishingEngine.append(getWebPublishingPath());
            publishingEngine.append("publishing-engine");
            publishingEngine.append(File.separator);
            
            publishingEnginePath = publishingEngine.toString();
        }
        
        return publishingEnginePath;
    }
    
    /**
     * Get the absolute path to the jwpc-tomcat/conf/server.xml file.
     *
     * @return - location of the jwpc-tomcat/conf/server.xml file.
     */
    
    public String getJWPCTomcatServerXMLFilePath() {
    
        StringBuilder serverXMLFilePath = new StringBuilder();
        serverXMLFilePath.append(getPublishingEnginePath());
        serverXMLFilePath.append("jwpc-tomcat");
        serverXMLFilePath.append(File.separator);
        serverXMLFilePath.append("conf");
        serverXMLFilePath.append(File.separator);
        serverXMLFilePath.append("server.xml");
        
        return serverXMLFilePath.toString();
    }
    
    /**
     * Get the absolute path to the JWPC Catalina binary.
     *
     * @return - location of JWPC Catalina binary.
     */
    
    public String getJWPCCatalinaBinPath() {

        StringBuilder tomcatBinPath = new StringBuilder();
        
        tomcatBinPath.append(getPublishingEnginePath());
        tomcatBinPath.append("jwpc-tomcat");
        tomcatBinPath.append(File.separator);
        tomcatBinPath.append("bin");
        
        return tomcatBinPath.toString();
    }
    
    // absolute path to the OS specific JWPC Catalina script
    
    public String getJWPCCatalina() {
        
        StringBuilder tomcat = new StringBuilder();
        tomcat.append(getPublishingEnginePath());
        tomcat.append("jwpc-tomcat").append(File.separator);
        tomcat.append("bin").append(File.separator);
        
        if (Util.isMac())
            tomcat.append("catalina.sh");
        else if (Util.isLinux())
            tomcat.append("catalina.sh");
        else
            tomcat.append("catalina.bat");
        
        return tomcat.toString();
    }
    
    public String getJWPCTomcatPath() {
        
        StringBuilder tomcatPath = new StringBuilder();
        tomcatPath.append(getPublishingEnginePath());
        tomcatPath.append("jwpc-tomcat");
        
        return tomcatPath.toString();
        
    }
 
    /**
     * Get the absolute path to publishing-engine/conf
    *
    * @return - location of the conf folder under publishing-engine
    */
   
    public String getPublicCWPCWebPrefsFolderPath() {
       StringBuilder folder = new StringBuilder();
       folder.append(getPublishingEnginePath());
       folder.append("conf");
       
       return folder.toString();
   }
    
    
    public String getCWPCExecutablePath() {
        
        //Create only once
        
        if(this.cwpcExecutablePath == null) {
            
            StringBuilder folder = new StringBuilder();
            
            // start with publishing engine folder
            
            folder.append(getPublishingEnginePath());
            folder.append("cwpc").append(File.separator);
            
            if (Util.isMac()) {
                folder.append("bin").append(File.separator);
                folder.append("fmscwpc");
            } else if (Util.isLinux()) {
                folder.append("bin").append(File.separator);
                folder.append("fmscwpc");
            } else {
                folder.append("fmscwpc.exe");
            }
            
            this.cwpcExecutablePath = folder.toString();
        }
        
        return this.cwpcExecutablePath;
    }
    
    
    public String getCWPCExecutableFolder()
    {
        StringBuilder folder = new StringBuilder();
        // start with publishing engine folder
        
        folder.append(getPublishingEnginePath());
        folder.append("cwpc").append(File.separator);
        
        if (Util.isMac() || Util.isLinux())
            folder.append("bin");
        
        return folder.toString();
    }
    
    public String getJWPCPrefsFilePath() {
        
        StringBuilder folder = new StringBuilder();
        
        // start with Web Publishing folder
        
        folder.append(getWebPublishingPath());
        folder.append("conf");
       
        return folder.toString();
    }
    
    public String getJWPCPrefsFile() {
        
        StringBuilder file = new StringBuilder();
        
        file.append(getJWPCPrefsFilePath());
        file.append(File.separator).append("jwpc_prefs.xml");
        
        return file.toString();
    }

   
    
    /**
     * Get the absolute path to the wpe.prefs file in the conf/ directory under publishing-engine
     *
     * @return - location of the wpe.prefs file under publishing-engine/conf
     */
    
    public String getPublicCWPCWebPrefsPath() {
        
        //Create only once
        
        if(this.cwpcWebPrefsPath == null) {
            StringBuilder webPrefs = new StringBuilder();
            webPrefs.append(getPublishingEnginePath());
            webPrefs.append("conf");
            webPrefs.append(File.separator);
            webPrefs.append("wpe.prefs");
            this.cwpcWebPrefsPath = webPrefs.toString();
        }
        
        return this.cwpcWebPrefsPath;
    }
  
    public String getOSXPath() {
        String path = "sierra";
        
        if(Util.isElCapitan()) {
            path = "el capitan";
        } else if(Util.isYosemite()) {
            path = "yosemite";
        }
        
        return path;
    }
    
    /**
     * Get the location of the fmi API php file.
     *
     * @return - location of the fmi API php file
     */
    
    public String getFileMakerAPIPHPFilePath() {
        
        StringBuilder fileMakerAPIPHPPath = new StringBuilder();
        
        if (Util.isWindows()) {
            fileMakerAPIPHPPath.append(getPublishingEnginePath());
            fileMakerAPIPHPPath.append("php");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("FileMaker");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("conf");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("filemaker-api.php");
        }
        
        else if (Util.isMac()) {
            fileMakerAPIPHPPath.append(getPublishingEnginePath());
            fileMakerAPIPHPPath.append("php");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append(getOSXPath());
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("lib");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("php");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("FileMaker");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("conf");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("filemaker-api.php");
        } else if (Util.isLinux()) {
        	fileMakerAPIPHPPath.append(getPublishingEnginePath());
            fileMakerAPIPHPPath.append("php");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("lib");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("php");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("FileMaker");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("conf");
            fileMakerAPIPHPPath.append(File.separator);
            fileMakerAPIPHPPath.append("filemaker-api.php");
        }
        return fileMakerAPIPHPPath.toString();
    }
    
    /**
    * Get the deployment.xml file path
    *
    * @return - the path to the deployment.xml file
    */
   
   public String getDeploymentFilePath() {
       
       StringBuilder serviceWrapperConf = new StringBuilder();
       
       try {
           File currentDir = new File(mInstalledPath);
           File parentDir = currentDir.getCanonicalFile().getParentFile().getParentFile();
           serviceWrapperConf.append(parentDir.getCanonicalPath());
           serviceWrapperConf.append(File.separator);
           serviceWrapperConf.append("Admin");
           serviceWrapperConf.append(File.separator);
           serviceWrapperConf.append("conf");
           serviceWrapperConf.append(File.separator);
           serviceWrapperConf.append("deployment.xml");
       } catch (IOException e) {
           logger.log(Level.ERROR,e.getMessage(), e);
       }
       return serviceWrapperConf.toString();
   }
   
    /**
     * Get the current installed path.
     *
     * @return - location of the currently installed path
     */
    
    public String getCurrentInstalledPath() {
        return mInstalledPath;
    }
    
    public boolean isMaster() {
        boolean master = false;
        int i;
        
        i = mInstalledPath.indexOf("admin-master-tomcat");
        
        if(i != -1) {
            master = true;
        }
        
        return master;
    }
    
    /**
     * Get the absolute path to adminhelper's conf folder.
     *
     * @return - location of the adminhelper conf files
     */
    
    public String getConfigPath() {
        
        //Lazy initialization
        
        if(this.configPath == null) {
            StringBuilder path = new StringBuilder(); 
            
            try {
                
                File configFile = new File(mInstalledPath);
                path.append(configFile.getCanonicalPath());
                path.append(File.separator);
                path.append("WEB-INF");
                path.append(File.separator);
                path.append("conf");
                path.append(File.separator);
            }catch (IOException e) {
                logger.log(Level.ERROR,e.getMessage(), e);
            }

            this.configPath = path.toString();
        }
        
        return this.configPath;
    }
 
    /**
     * Get the absolute path to Web Publishing folder
    *
    * @return - location of the Web Publishing folder
    */
   
   public String getWebPublishingPath() {
      
       //Create only once
       
       if(this.webPublishingPath == null) {
           StringBuilder webPublishing = new StringBuilder();

           try {

               File currentDir = new File(mInstalledPath);
               File parentDir = currentDir.getCanonicalFile().getParentFile().getParentFile();
               webPublishing.append(parentDir.getCanonicalPath());
               webPublishing.append(File.separator);
               webPublishing.append("Web Publishing");
               webPublishing.append(File.separator);
           } catch (IOException e) {
               logger.log(Level.ERROR,e.getMessage(), e);
           }

           this.webPublishingPath = webPublishing.toString();
       }
       
       return webPublishingPath;
   }
   
   /**
    * Get the absolute path to adminhelper's conf folder.
     * This should be the conf folder in the parent folder
     * of the current install path
     *
     * @return - location of the adminhelper conf files
     */
    
    public String getAdminConfigPath() {
        StringBuilder adminConf = new StringBuilder();
        
        try {
            
            File currentDir = new File(mInstalledPath);
            File parentDir = currentDir.getCanonicalFile().getParentFile();
            adminConf.append(parentDir.getCanonicalPath());
            adminConf.append(File.separator);
            adminConf.append("conf");
            adminConf.append(File.separator);
            
            Util.createNewDirectory(new String(adminConf));
            
        }catch (IOException e) {
            logger.log(Level.ERROR,e.getMessage(), e);
        }
        
        return adminConf.toString();
    }

    /**
     * Get the absolute path to the adminhelper's native library
     *
     * @return - location of the adminhelper's native library
     */
    
    public String getNativeLibPath() {
        
        StringBuilder nativeLibPath = new StringBuilder();
        
        try {
            
            File path = new File(mInstalledPath);
            nativeLibPath.append(path.getCanonicalPath());
            nativeLibPath.append(File.separator);
            nativeLibPath.append("WEB-INF");
            nativeLibPath.append(File.separator);
            nativeLibPath.append("native-lib");
            nativeLibPath.append(File.separator);
            
        } catch (IOException e) {
            logger.log(Level.ERROR,e.getMessage(), e);
        }
        
        return nativeLibPath.toString();
    }
   
    /**
     * Get the absolute path to the test API page location.
     *
     * @return - location of the test API page
     */
    
    public String getPHPTestPagePath() {
        
        StringBuilder testPageLocation = new StringBuilder();
        
        // start with Web Publishing folder
        testPageLocation.append(getWebPublishingPath());
        testPageLocation.append("web-server-support");
        testPageLocation.append(File.separator);
        testPageLocation.append("test");
        testPageLocation.append(File.separator);
        testPageLocation.append(getPHPTestPageVirtualDirectoryName());
        
        return testPageLocation.toString();
    }
    
    /**
     * Get the absolute path to the virtual directory configuration (.conf) file.
     *
     * @param vdName - the name of the virtual directory
     *
     * @return the name of the conf file
     */
    
    public String getVirtualDirectoryConfFilePath(String vdName) {
        StringBuilder confFile = new StringBuilder();
        confFile.append(getConfigPath());
        confFile.append(vdName);
        confFile.append(".conf");
        return confFile.toString();
    }
    
    /**
     * Get the absolute path to the guid test file.
     *
     * @return - location of the guid test file.
     */
    
    public String getGUIDTestFilePath() {
        
        StringBuilder guidFilePath = new StringBuilder();
        
        guidFilePath.append(getPHPTestPagePath());
        guidFilePath.append(File.separator);
        guidFilePath.append("test.xml");
        
        return guidFilePath.toString();
    }
    
    /**
     * Get the abolute path to the web server module log file.
     *
     * @return - location of the web server module log file
     */
    
    public String getLogFilePath() {
        
        StringBuilder logFile = new StringBuilder();
        
        try {
            
            File currentDir = new File(mInstalledPath);
            File parentDir = currentDir.getCanonicalFile().getParentFile().getParentFile();
            logFile.append(parentDir.getCanonicalPath());
            logFile.append(File.separator);
            logFile.append("Logs");
            logFile.append(File.separator);
            logFile.append("web_server_module_log.txt");
            
        }  catch (IOException e) {
            logger.log(Level.ERROR,e.getMessage(), e);
        }
        
        return logFile.toString();
    }
 
    /**
     * Get the absolute path to workers.properties
     *
     * @return - location of workers.properties
     */
    
    public String getWorkersPropertiesFilePath() {
        
        StringBuilder workersFile = new StringBuilder();
        
        workersFile.append(getConfigPath());
        workersFile.append("workers.properties");
        
        return workersFile.toString();
    }
    
    /**
     * Get the absolute path to uriworkermap.properties
     *
     * @return - location of uriworkermap.properties
     */
    
    public String getWorkersMountFilePath() {
        
        StringBuilder workersMountFile = new StringBuilder();
        
        workersMountFile.append(getConfigPath());
        workersMountFile.append("uriworkermap.properties");
        
        return workersMountFile.toString();
    }
    
    /************************************************************************
     * File paths used by IIS
     ************************************************************************/
    
    /**
     * Get the absolute path to the folder holding the IIS redirect module.
     *
     * @return - location of the IIS redirect module folder.
     */
     
    public String getIsapiRedirectModulePath() {
        
        StringBuilder isapiRedirectModulePath = new StringBuilder();
        
        isapiRedirectModulePath.append(getPublishingEnginePath());
        isapiRedirectModulePath.append("web-server-support");
        isapiRedirectModulePath.append(File.separator);
        isapiRedirectModulePath.append("iis");
        isapiRedirectModulePath.append(File.separator);
        
        return isapiRedirectModulePath.toString();
    }
    
    /**
     * Get the absolute path to the Isapi Redirect Dll the adminhelper should use.
     *
     * @return - location of the Isapi Redirect Dll the adminhelper should use.
     */
    
    public String getIsapiRedirectDLLPath() {
        
        StringBuilder isapiRedirectDLLpath = new StringBuilder();

        isapiRedirectDLLpath.append(getIsapiRedirectModulePath());
        isapiRedirectDLLpath.append(getIsapiRedirectDLL());

        return isapiRedirectDLLpath.toString();
    }
       
    
    /**
     * Get the path to the isapi redirect properties file
     *
     * @return - location of the isapi redirect properties file.
     */
    
    public String getIsapiRedirectPropertiesFilePath() {
    
        StringBuilder isapiRedirectPropertiesPath = new StringBuilder();
        isapiRedirectPropertiesPath.append(getIsapiRedirectModulePath());
        isapiRedirectPropertiesPath.append("isapi_redirect.properties");
        return isapiRedirectPropertiesPath.toString();
    }

    /************************************************************************
     * File paths used by Apache
     ***********************************************************************/
    
    /**
     * Get the absolute path to the PHP5 Module Library for Apache.
     *
     * @return - location of the PHP5 Module Library for Apache
     */
    
    public String getApachePHP5ModulePath() {
        
        StringBuilder phpModulePath = new StringBuilder();
        
        phpModulePath.append(getPHPPath());
        phpModulePath.append(getApachePHP5ModuleName());

        return phpModulePath.toString();
    }
    
    /**
     * Get the absolute path to the PHP5 Module Library for IIS.
     *
     * @return - the absolute path to the PHP5 Module Library for IIS.
     */
    
    public String getIISPHP5ModulePath() {
        
        StringBuilder phpModulePath = new StringBuilder();
        
        phpModulePath.append(getPHPPath());
        phpModulePath.append(getIISPHP5ModuleName());

        return phpModulePath.toString();
    }
    
    /**
     * Get absolute path to the PHP directory
     *
     * @return - absolute path to the PHP directory
     */

    public String getPHPPath() {
        
        if(this.phpPath == null) {
            StringBuilder path = new StringBuilder();
            
            path.append(getPublishingEnginePath());
            
            path.append("php");
            path.append(File.separator);

            if (Util.isMac())
                path.append(getOSXPath()).append(File.separator);
            
            this.phpPath = path.toString();
        }

        return phpPath;
    }
    
    /**
     * Get absolute path to the PHP directory without the trailing separator
     *
     * @return - absolute path to the PHP directory without the trailing separator
     */

    public String getPHPPathWithNoSeparator() {
        
        StringBuilder phpPath = new StringBuilder();
        
        // start with publishing engine folder
        phpPath.append(getPublishingEnginePath());
        phpPath.append("php");

        return phpPath.toString();
    }
    
    /**
     * Get the absolute path to the Apache Server Status conf file name.
     *
     * @return - location of the Apache Server Status conf file.
     */
    
    public String getApacheServerStatusConfFilePath() {
        
        StringBuilder confPath = new StringBuilder();
        
        confPath.append(getConfigPath());
        confPath.append(getApacheServerStatusConfFileName());
        
        return confPath.toString();
    }
    
    /**
     * Get the File Maker PHP file location.
     *
     * @return - location of the FileMaker PHP file
     */
    
    public String getFileMakerPHPConfFilePath() {
        
        StringBuilder confPath = new StringBuilder();
        
        confPath.append(getPublishingEnginePath());
        confPath.append("php");
        confPath.append(File.separator);
        
        if (Util.isMac())
            confPath.append(getOSXPath()).append(File.separator);
        
        confPath.append(getFileMakerPHPConfFileName());
        
        return confPath.toString();
    }
    
    /**
     * Get the Non File Maker PHP file location.
     *
     * @return - location of the Non FileMaker PHP file
     */
    
    public String getNonFileMakerPHPConfFilePath() {
        
        StringBuilder confPath = new StringBuilder();
        
        confPath.append(getPublishingEnginePath());
        confPath.append("php");
        confPath.append(File.separator);
        
        if (Util.isMac())
            confPath.append(getOSXPath()).append(File.separator);
        
        confPath.append(getNonFileMakerPHPConfFileName());
        
        return confPath.toString();
    }
    
    /**
     * Get the FileMaker php.ini file
     *
     * @return - location of the FMi php.ini file
     */
    
    public String getFileMakerPHPINIFilePath() {
        
        StringBuilder phpINI = new StringBuilder();
        
        phpINI.append(getPublishingEnginePath());
        phpINI.append("php");
        phpINI.append(File.separator);
        
        if (Util.isMac()) {
            phpINI.append(getOSXPath());
            phpINI.append(File.separator);
            phpINI.append("lib");
            phpINI.append(File.separator);
        }
        else if (Util.isLinux())
        {
            phpINI.append("lib");
            phpINI.append(File.separator);
        }
        
    
        phpINI.append(getFileMakerPHPINIFileName());
        
        return phpINI.toString();
    }
    
    /**
     * Get the DBS Proxy file path.
     *
     * @return - the DBS Proxy file path
     */
    
    public String getDBSProxyFilePath() {
        
        if(Util.isMac())
            return "/Library/FileMaker Server/HTTPServer/conf/extra/httpd-proxy.conf";
        else if (Util.isLinux())
            return "/opt/FileMaker/FileMaker Server/HTTPServer/conf/extra/httpd-proxy.conf";
        else
            return "";
    }
    
    /**
     * Get the main install folder path.
     *
     * @return - the main install folder path
     */

    public String getMainInstallFolderPath() {
        return Util.getInstallPath();
    }
    
    /**
     * Get httpd.conf file backup path
     *
     * @return httpd.conf file backup path
     */
    
    public String getApacheConfFileBackupPath() {
        
        StringBuilder buffer = new StringBuilder();
        buffer.append(getConfigPath());
        buffer.append(getApacheConfFileBackupFileName());
        return buffer.toString();
    }
    
    /************************************************************************
     * Manager File Paths
     ***********************************************************************/
    
    /**
     * Get the absolute path to the adminhelper manager configuration file.
     *
     * @return - the absolute path to the adminhelper manager configuration file.
     */
   
    public String getHelperManagerConfigFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(getAdminConfigPath());
        path.append(getHelperManagerConfigFileName());
        return path.toString();
    }
    
    /**
     * Get the absolute path to the publishing engine manager worker configuration file.
     *
     * @return - the absolute path to the publishing engine manager worker configuration file.
     */
    
    public String getWPEHelperConfigFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(getAdminConfigPath());
        path.append(getWPEHelperConfigFileName());
        return path.toString();
    }

    /**
     * Get the absolute path to the WS manager worker configuration file.
     *
     * @return - the absolute path to the WS manager worker configuration file.
     */
    
    public String getWSHelperConfigFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(getAdminConfigPath());
        path.append(getWSHelperConfigFileName());
        return path.toString();
    }
    
    /**
     * Get the absolute path to the WS action configuration file.
     *
     * @return - location of the WS action configuration file.
     */
    
    public String getWSActionConfigFilePath() {
        StringBuilder path = new StringBuilder();
        path.append(getConfigPath());
        path.append(getWSActionConfigFileName());
        return path.toString();
    }
    
    /**
     * Constructs an instance of the HelperContext that provides context information
     * related to the adminhelper.
     *
     * @param adminHelperPath - adminhelper's intalled path.
     */
    
    private HelperContextInfo(String adminHelperPath) {
		mInstalledPath = adminHelperPath;
	}

	
	private static Logger logger = Logger.getLogger(HelperContextInfo.class);
	
	/**
	 * Singleton pattern
	 */
	
	private static HelperContextInfo sContext;
}
