/*
 * Advertises the admin server over DNS-SD (Bonjour) and browses for peers of the
 * "_fmserver-admin._tcp." type, keeping each handle it gets so it can shut them down later. The
 * constructor runs setup once. registerWithBonjour picks a display name and registers two HTTP
 * services, and then browseBonjour starts a browse whose results go to a DNSListener built on the
 * same helper container. Registration handles arrive later through the serviceRegistered callback,
 * while the browse handle is stored directly; both go into mDNSList, which destroy stops and
 * empties. On Linux every step is skipped and the list and container stay null.
 */
package com.zendalix.deployment;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDRegistration;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.RegisterListener;
import com.apple.dnssd.TXTRecord;
import com.zendalix.admin.common.ErrorCode;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.Messages;
import com.zendalix.util.SystemUtils;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Acts as its own RegisterListener, so both registrations report back to serviceRegistered or
 * operationFailed on this instance.
 */
public class BonjourBrowser implements AdminServerConstants, RegisterListener
{
	private static Logger logger = Logger.getLogger(BonjourBrowser.class);
    private static final String sCharSet = "UTF-8";
    /**
     * Read once in the constructor; each method that touches Bonjour checks it again, so a Linux
     * instance never reaches the null list or container.
     */
    private SystemUtils.OSType mOSType = SystemUtils.OSType.Unknown;
	/**
	 * Holds the browse handle and each confirmed registration so destroy can stop them; every
	 * access is synchronized on the list itself.
	 */
	private List<DNSSDService> mDNSList = null;
    /**
     * Supplies the advertised server name and is handed to the DNSListener; destroy sets it to
     * null.
     */
    private HelperServiceContainer helperContainer;
    
	public BonjourBrowser(HelperServiceContainer helperContainer)
    {
        mOSType = SystemUtils.getOSType();
        
        if ( mOSType != SystemUtils.OSType.Linux )
        {
            this.helperContainer = helperContainer;
            mDNSList = new LinkedList<DNSSDService>();
            // Setup failures, including the AdminServerException rethrown by setupBonjour, are
            // only logged, so a discovery problem does not fail construction and destroy can still
            // be called.
            try
            {
                this.setupBonjour();
            }
            catch (Exception e)
            {
                logger.error("setupBonjour() throws an exception ", e);
            }
        }
	}
	
	private void setupBonjour() throws AdminServerException
	{
		if(logger.isDebugEnabled())
		{
		    logger.debug("setupBonjour()");
		}
		try
		{
			// Registration runs first; if it throws, browsing is never started.
			registerWithBonjour();
			browseBonjour();
		}
        catch (AdminServerException e)
        {
            // Caught ahead of the generic Exception handler so the encoding failure from
            // registerWithBonjour is passed on to the constructor rather than absorbed here.
            throw e;
        }    
		catch (DNSSDException e)
		{
            logger.error("setupBonjour() caught a DNSD exception, error = " + e.getErrorCode(), e);
		}
		catch (Exception e)
		{
		    logger.error("setupBonjour() caught an exception, error = " + e.getMessage(), e);
		}
		catch (Error e)
		{
		    // Error subclasses thrown during setup are logged here too instead of propagating.
		    logger.error("setupBonjour() caught an error, error = " + e.getMessage(), e);
		}
	}
	
	private void registerWithBonjour() throws Exception, Error
	{
		if(logger.isDebugEnabled())
		{
		    logger.debug("registerWithBonjour()");
		}
        
        if ( mOSType != SystemUtils.OSType.Linux ) {

            long start = System.currentTimeMillis();
            
            // The name falls back in order: the admin server name, the local host name from
            // InetAddress, the output of the hostname command, and finally the loopback address.
            String serverName = helperContainer.getAdminServerName();
            
            if (serverName == null || serverName.isEmpty())
            {
                if (logger.isDebugEnabled())
                {
                    logger.debug("registerWithBonjour() deployment manager does not have server name.");
                }
                try
                {
                    InetAddress addr = InetAddress.getLocalHost();
                    serverName = addr.getHostName();
                }
                catch (UnknownHostException ue)
                {
                    logger.warn("registerWithBonjour() fails to get host name: " + ue.getMessage());
                    try
                    {
                        // Any exception while running the command or reading its output sends the
                        // name to the loopback fallback below.
                        Process proc = Runtime.getRuntime().exec("hostname");
                        InputStream input = proc.getInputStream();
                        int avail = input.available();
                        byte[] buffer = new byte[avail];
                        input.read(buffer);
                        
                        // Drops one trailing newline, so 7 bytes of output "myhost\n" become the
                        // 6-character name "myhost".
                        if (buffer[avail-1] == '\n')
                        {
                            avail--;
                        }
                        serverName = new String(buffer, 0, avail);
                    }
                    catch (Exception e)
                    {
                        logger.warn("registerWithBonjour() fails to run command 'hostname': " + e.getMessage());
                        // Fall back to the loopback address
                        serverName = "127.0.0.1";
                    }
                }
            }
        
        	if(logger.isDebugEnabled())
        	{
        	    logger.debug("registerWithBonjour() AdminServer: server name is '" + serverName + "'");
        	}
        
            String adminTitle = Messages.getMessage("ADMIN_LAUNCH_TITLE", new Object[]{serverName});
            String webToolsTitle = Messages.getMessage("WEB_TOOLS_LAUNCH_TITLE", new Object[]{serverName});
        
            try
            {
                // Limit the service names to 58 bytes of UTF-8.
                byte[] titleBytes = adminTitle.getBytes("UTF-8");
        
                int titleLength = titleBytes.length;
                // Titles over the limit keep only their first 58 bytes, so a 70-byte title is cut
                // to 58; shorter ones pass through unchanged.
                if(titleLength > 58)
                {
                    titleLength = 58;
                }
        
                adminTitle = new String(titleBytes,0, titleLength, "UTF-8");
        
                byte[] webtitleBytes = webToolsTitle.getBytes("UTF-8");
        
                titleLength = webtitleBytes.length;
                if(titleLength > 58)
                {
                    titleLength = 58;
                }
        
                webToolsTitle = new String(webtitleBytes,0, titleLength, "UTF-8");
        
            }
            catch(UnsupportedEncodingException e)
            {
                String msg = "registerWithBonjour() failed, caught an UnsupportedEncodingException " + e.getMessage();
                logger.error(msg);
                // Raised as DISCOVERY_SETUP_ERROR, which setupBonjour rethrows and the constructor
                // logs; browsing is then skipped.
                throw new AdminServerException(ErrorCode.DISCOVERY_SETUP_ERROR, msg);
            }
        
            if (serverName != null)
            {
                {
                	TXTRecord txtRecord = new TXTRecord();
                    txtRecord.set("path", "/");
                    // Both services use the "_http._tcp." type on port 16000 and differ only in
                    // title and the TXT "path" value; passing this as listener routes each outcome
                    // to serviceRegistered or operationFailed.
                    DNSSD.register(0, 0, adminTitle, "_http._tcp.", null, null, 16000, txtRecord, this);

                    if (logger.isDebugEnabled())
                    {
                    	logger.debug(String.format("*** Admin server register service='%s', registration type='%s', port=%s, TXT record='%s'", adminTitle, "_fmserver-admin._tcp.", 16000, txtRecord));
                    }
                }
                {
                	TXTRecord txtRecord2 = new TXTRecord();
                    txtRecord2.set("path", "/tools");
                    DNSSD.register(0, 0, webToolsTitle, "_http._tcp.", null, null, 16000, txtRecord2, this);

                    if (logger.isDebugEnabled())
                    {
                    	logger.debug(String.format("*** Web tools register service='%s', registration type='%s', port=%s, TXT record='%s'", webToolsTitle, "_fmserver-admin._tcp.", 16000, txtRecord2));
                    }
                }
            }
            
            long stop = System.currentTimeMillis();
            // Integer division gives whole seconds, so 1999 ms logs as 1.
            long time = (stop-start)/1000;
            
            if(logger.isDebugEnabled())
            {
                logger.debug("Bonjour registration complete in " + time + " seconds.");
            }
        }
	}
	
	private void browseBonjour() throws Exception, Error
	{
		if(logger.isDebugEnabled())
		{
		    logger.debug("browseBonjour()");
		}
        if ( mOSType != SystemUtils.OSType.Linux )
        {        
    		synchronized(mDNSList)
    		{			
    			if (logger.isDebugEnabled())
    			{
    				logger.debug("browseBonjour() start browsing for admin helpers.");
    			}
                
    			// The returned handle keeps browsing until stopped, and results go to a
    			// DNSListener holding the helper container.
    			DNSSDService service = DNSSD.browse("_fmserver-admin._tcp.", new DNSListener(helperContainer));
                
    			if (logger.isDebugEnabled())
    			{
    				logger.debug("browseBonjour() browser has started.");
    			}
                
    			// Stored so destroy can stop the browse.
    			mDNSList.add(service);
    		}
        }
	}
	
	public void serviceRegistered(DNSSDRegistration registration, int flags, String serviceName, java.lang.String regType, java.lang.String domain)
	{
        if ( mOSType != SystemUtils.OSType.Linux )
        {        
    		if(logger.isDebugEnabled())
    		{
    			logger.debug(String.format("serviceRegistered(serviceName='%s', regType='%s', domain='%s')", serviceName, regType, domain));
    		}
    		synchronized(mDNSList)
    		{
    			// Registrations enter the list only here, once confirmed through the callback.
    			mDNSList.add(registration);
    		}
        }
	}
	
	public void operationFailed(DNSSDService service, int errorCode)
	{
		// Only logged; no handle is stored for a failed operation, so destroy has nothing to stop
		// for it.
		logger.warn("AdminServer mDNS registration: error occurred: " + errorCode);
	}

	public void destroy() 
	{
        if ( mOSType != SystemUtils.OSType.Linux )
        {        
    		synchronized(mDNSList)
    		{
    		    if (logger.isDebugEnabled())
    		    {
    		        logger.debug("destroy() stopping " + mDNSList.size() + " DNSSD services.");
    		    }
    
    		    // stop all our DNS services
    		    for(DNSSDService dns : mDNSList)
    		    {
    		        dns.stop();
    		    }
    		    mDNSList.clear();
    		}
        }
		// Runs on every platform, including Linux where the container was never set.
		helperContainer = null;
	}

}
