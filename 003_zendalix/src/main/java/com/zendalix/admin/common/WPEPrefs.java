/*
 * Holds the settings of a wpe.prefs file, filled from a Properties object whose keys are
 * slash-separated paths, and writes them back out in the same key=value form. Each field starts
 * with a built-in default. The constructor passes each property to its setter, and each setter
 * keeps the current value when the input is missing or does not parse, so an absent key leaves the
 * default in place. toStringBuffer writes every field under the same keys the constructor reads,
 * and writeToFile saves that text, so a saved file can be loaded back into the same set of values.
 */
package com.zendalix.admin.common;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

//Abstraction for the wpe.prefs file
public class WPEPrefs 
{
	private static Logger logger = Logger.getLogger(WPEPrefs.class);
	
	/**
	 * Defaults used when the properties omit the session limits or the timeout, or hold text that
	 * Integer.parseInt rejects.
	 */
	private static final int MAXCWPSESSION = 200;
	private static final int MAXIWPSESSION = 2000;
	private static final int IWPSESSION_TIMEOUT = 900000;
	
	private String serverIdentifier = "wpe1";
	private String dracoIdentifier = "localhost";
	private String dracoAddress = "127.0.0.1";
	/**
	 * Unlike the other identifiers this has no fallback, so it stays null when the property is
	 * absent.
	 */
	private String dracoPassphrase;
	private int	maxCWPSessions = MAXCWPSESSION;
	private int maxIWPSessions = MAXIWPSESSION;
	private boolean iwpEnablePlugins = true;
	private boolean iwpAllowInstallPlugins = false;
	private int iwpSessionTimeout = IWPSESSION_TIMEOUT;
	/**
	 * Empty means no standby server; toStringBuffer then writes the key with no value.
	 */
	private String standbyServer = "";
	private boolean fmdapiLogging = true;
	private int fmdapiLogSize = 40;
	private String fmdapiLogLevel = "error";

	/**
	 * Properties.getProperty yields null for an absent key, and each setter keeps its default on
	 * null, so a partial Properties object is accepted.
	 */
	public WPEPrefs(Properties prop)
	{
		setServerIdentifier(prop.getProperty("server/parameters/server-identifier"));
		setDracoAddress(prop.getProperty("server/parameters/draco-address"));
		setDracoIdentifier(prop.getProperty("server/parameters/draco-identifier"));
		setDracoPassphrase(prop.getProperty("server/parameters/draco-passphrase"));
		setMaxCWPSessions(prop.getProperty("server/parameters/config/max-cwp-sessions"));
		setMaxIWPSessions(prop.getProperty("server/parameters/config/max-iwp-sessions"));
		setIWPEnablePlugins(prop.getProperty("server/parameters/config/iwp-enable-plugins"));
		setIWPAllowInstallPlugins(prop.getProperty("server/parameters/config/iwp-allow-install-plugins"));
		setIWPSessionTimeout(prop.getProperty("server/parameters/config/iwp-session-timeout"));
		setStandbyServer(prop.getProperty("server/parameters/config/iwp-standby-server"));
		setFMDAPILogging(prop.getProperty("server/parameters/config/wip-enable-log"));
		setFMDAPILogSize(prop.getProperty("server/parameters/config/wip-log-size"));
		setFMDAPILogLevel(prop.getProperty("server/parameters/config/wip-log-level"));
	}
	
	public String getServerIdentifier()
	{
		return serverIdentifier;
	}

	public void setServerIdentifier(String identifier)
	{
		// Falls back to wpe1 whenever Util.isStringEmpty reports the input empty; the other
		// identifier setters follow the same pattern with their own defaults.
		serverIdentifier = Util.isStringEmpty(identifier)?"wpe1":identifier; 
	}

	public String getDracoIdentifier()
	{
		return dracoIdentifier;
	}

	public void setDracoIdentifier(String identifier)
	{
		dracoIdentifier = Util.isStringEmpty(identifier)?"localhost":identifier; 
	}
	
	public String getDracoAddress()
	{
		return dracoAddress;
	}

	public void setDracoAddress(String address)
	{
		dracoAddress = Util.isStringEmpty(address)?"127.0.0.1":address; 
	}
	
	public String getDracoPassphrase()
	{
		return dracoPassphrase;
	}

	public void setDracoPassphrase(String passphrase)
	{
		// Stored as given, even null; toStringBuffer then writes the text null after the key,
		// because string concatenation renders a null reference that way.
		dracoPassphrase = passphrase; 
	}
	
	public int getMaxCWPSessions() 
	{
		return maxCWPSessions;
	}
	
	public void setMaxCWPSessions(String cwpSessions) 
	{
		try
		{
			if(cwpSessions != null)
			{
				// Non-numeric text such as abc makes Integer.parseInt throw; the catch only logs,
				// so the limit keeps its earlier value, 200 by default. The other numeric setters
				// behave the same way.
				maxCWPSessions = Integer.parseInt(cwpSessions);
			}
		}
		catch(Exception e)
		{
			logger.error("setMaxCWPSessions() caught an exception " + e.getMessage());
		}
	}

	public int getMaxIWPSessions() 
	{
		return maxIWPSessions;
	}
	
	public void setMaxIWPSessions(String iwpSessions) 
	{
		try
		{
			if(iwpSessions != null)
			{
				maxIWPSessions = Integer.parseInt(iwpSessions);
			}
		}
		catch(Exception e)
		{
			logger.error("setMaxIWPSessions() caught an exception " + e.getMessage());
		}
	}
	
	public boolean getIWPEnablePlugins() 
	{
		return iwpEnablePlugins;
	}
	
	public void setIWPEnablePlugins(String iwpPlugins) 
	{
		try
		{
			if(iwpPlugins != null)
			{
				// Boolean.parseBoolean returns true only for true in any letter case and false for
				// anything else, so yes or 1 turns plugins off.
				iwpEnablePlugins = Boolean.parseBoolean(iwpPlugins);
			}
		}
		catch(Exception e)
		{
			logger.error("setIWPEnablePlugins() caught an exception " + e.getMessage());
		}

	}

	public boolean getIWPAllowInstallPlugins() 
	{
		return iwpAllowInstallPlugins;
	}
	
	public void setIWPAllowInstallPlugins(String installPlugins) 
	{
		try
		{
			if(installPlugins != null)
			{
				iwpAllowInstallPlugins = Boolean.parseBoolean(installPlugins);
			}
		}
		catch(Exception e)
		{
			logger.error("setIWPAllowInstallPlugins() caught an exception " + e.getMessage());
		}

	}

	public int getIWPSessionTimeout() 
	{
		return iwpSessionTimeout;
	}
	
	public void setIWPSessionTimeout(String timeout) 
	{
		try
		{
			if(timeout != null)
			{
				iwpSessionTimeout = Integer.parseInt(timeout);
			}
		}
		catch(Exception e)
		{
			logger.error("setIWPSessionTimeout() caught an exception " + e.getMessage());
		}

	}

	public String getStandbyServer() 
	{
		return standbyServer;
	}
	
	public void setStandbyServer(String standby) 
	{
		// Null or empty input is ignored, so once a standby server is set it cannot be cleared
		// through this setter.
		if (standby != null && !standby.isEmpty())
		{
			standbyServer = standby;
		}

	}
	
	public boolean getFMDAPILogging()
	{
		return fmdapiLogging;
	}
	
	public void setFMDAPILogging(String enable) 
	{
		try
		{
			if(enable != null)
			{
				fmdapiLogging = Boolean.parseBoolean(enable);
			}
		}
		catch(Exception e)
		{
			logger.error("setFMDAPILogging() caught an exception " + e.getMessage());
		}

	}
	
	public int getFMDAPILogSize() 
	{
		return fmdapiLogSize;
	}
	
	public void setFMDAPILogSize(String size) 
	{
		try
		{
			if(size != null)
			{
				fmdapiLogSize = Integer.parseInt(size);
			}
		}
		catch(Exception e)
		{
			logger.error("setFMDAPILogSize() caught an exception " + e.getMessage());
		}

	}
	
	public String getFMDAPILogLevel() 
	{
		return fmdapiLogLevel;
	}
	
	public void setFMDAPILogLevel(String level) 
	{
		// Only info or error, in any letter case, are accepted, and they are kept with their
		// original casing, e.g. INFO is stored as INFO; any other level leaves the current one,
		// error by default.
		if ( level != null && !level.isEmpty() && (level.equalsIgnoreCase("info") || level.equalsIgnoreCase("error"))) 
		{
			fmdapiLogLevel = level;
		}

	}
	

	/**
	 * Returns an empty string on success and the exception's message on any failure, so callers
	 * test the result instead of catching.
	 */
	public String writeToFile(String wpePrefFile)
	{
		String toReturn = "";
		try
		{
			File file = new File(wpePrefFile);
			if (!file.exists()) 
			{
				file.createNewFile();
			}
			// Opening without append mode truncates the file, so the full current set of settings
			// replaces the earlier contents.
			FileOutputStream out = new FileOutputStream(wpePrefFile);
	    	try
	    	{
	    		out.write(toStringBuffer().toString().getBytes("UTF-8"));
	    		out.flush();
	    	}
	    	finally
	    	{
	    		// Closing in finally releases the file handle even when the write throws; that
	    		// exception still reaches the outer catch.
	    		out.close();
	    	}
		}
		catch (Exception e)
		{
			toReturn = e.getMessage();
		}
		return toReturn;
	}
	
	StringBuffer toStringBuffer()
	{
		StringBuffer buf = new StringBuffer();
		
		// Properties treats lines starting with # as comments, so this banner is skipped when the
		// file is loaded.
		buf.append("#======================================" + StringConstants.LINE_SEPARATOR);
		buf.append("#" + StringConstants.LINE_SEPARATOR);
		buf.append("# @file wpe.prefs" + StringConstants.LINE_SEPARATOR);
		buf.append("# Copyright 2011-2016 Example Software, Inc.  All rights reserved." + StringConstants.LINE_SEPARATOR);
		buf.append("#" + StringConstants.LINE_SEPARATOR);
		buf.append("#======================================" + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/server-identifier=" + serverIdentifier + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/draco-address=" + dracoAddress + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/draco-identifier=" + dracoIdentifier + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/draco-passphrase=" + dracoPassphrase + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/max-cwp-sessions=" + maxCWPSessions + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/max-iwp-sessions=" + maxIWPSessions + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/iwp-enable-plugins=" + iwpEnablePlugins + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/iwp-allow-install-plugins=" + iwpAllowInstallPlugins + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/iwp-session-timeout=" + iwpSessionTimeout + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/iwp-standby-server=");
		// A non-empty standby server is written inside double quotes, e.g. backup1 becomes
		// "backup1"; otherwise nothing follows the equals sign.
		if( standbyServer != null && (standbyServer.length()>0))
			buf.append("\"" + standbyServer + "\"" + StringConstants.LINE_SEPARATOR);
		else
			buf.append("" + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/wip-enable-log=" + fmdapiLogging + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/wip-log-size=" + fmdapiLogSize + StringConstants.LINE_SEPARATOR);
		buf.append("server/parameters/config/wip-log-level=" + fmdapiLogLevel + StringConstants.LINE_SEPARATOR);
		
		return buf;
	}

	@Override
	public String toString()
	{
		return toStringBuffer().toString();
	}

}
