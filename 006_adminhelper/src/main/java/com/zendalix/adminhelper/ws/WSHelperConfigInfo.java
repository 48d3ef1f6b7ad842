/*
 * Holds web server deployment settings: peer host names, a PHP locale, PHP module flags, and the
 * web server's protocol, address and port. Callers fill it through setters and read values back
 * through getters. getWebserverURL derives a base URL from the three web server fields.
 */
package com.zendalix.adminhelper.ws;

import com.zendalix.admin.common.Util;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class WSHelperConfigInfo
{
    public WSHelperConfigInfo()
    {
    	super();
    }

    public void setWPE1Host(String wpe1Host){mWPE1Host = wpe1Host;}
    public void setWPE2Host(String wpe2Host){mWPE2Host = wpe2Host;}
    public void setDBSHost(String dbs){mDBSHost = dbs;}
    public void setPHPLocale(String phpLocale){mPHPLocale = phpLocale;}
    public void setWebserverAddress(String address){ mWebserverAddress = address;}
    public void setWebserverPort(int port){ mWebserverPort = port;}
    /**
     * Parses a textual port. If parsing fails with a NumberFormatException, which Integer.parseInt
     * also throws for null, the error is logged and the previous port stays. That port is 0 if it
     * was never set, in which case getWebserverURL returns an empty string.
     */
    public void setWebserverPort(String port)
    { 
    	try
    	{
    		mWebserverPort = Integer.parseInt(port);
    	}
    	catch (NumberFormatException e)
    	{
    		logger.log(Level.ERROR, e.getMessage(), e);
    	}
    	
    }
    public void setWebserverProtocol(String protocol){ mWebserverProtocol = protocol;}
    public void setInstallFileMakerPHPModule(boolean installPHP){mInstallFileMakerPHPModule = installPHP;}
    public void setPHPSupported(boolean php_supported){mPhpSupported= php_supported;}
    
    
    public String getWPE1Host(){return mWPE1Host;}
    public String getWPE2Host(){return mWPE2Host;}
    public String getDBSHost(){return mDBSHost;}
    public String getPHPLocale(){return mPHPLocale;}
    public String getWebserverAddress(){return mWebserverAddress;}
    public String getWebserverProtocol(){return mWebserverProtocol;}
    public int getWebserverPort(){return mWebserverPort;}
    
    public String getWebserverURL()
    {
    	StringBuilder url = new StringBuilder();
    	
    	if (!Util.isStringEmpty(mWebserverProtocol) &&
			!Util.isStringEmpty(mWebserverAddress) &&
			(mWebserverPort > 0))
    	{
    		url.append(mWebserverProtocol);
    		url.append("://");
    		url.append(mWebserverAddress);
    		url.append(":");
    		url.append(Integer.toString(mWebserverPort));
    	}
    	
    	return url.toString();
    }
    
    public boolean getInstallFileMakerPHPModule(){return mInstallFileMakerPHPModule;}
    public boolean getPhpSupported(){return mPhpSupported;}
    
    private String mWPE1Host;
    private String mWPE2Host;
    private String mDBSHost;
    private String mPHPLocale;
    private String mWebserverAddress;
    private String mWebserverProtocol;
    private int mWebserverPort;
    private boolean mPhpSupported;
    private boolean mInstallFileMakerPHPModule;
    private static Logger logger = Logger.getLogger(WSHelperConfigInfo.class);
}
