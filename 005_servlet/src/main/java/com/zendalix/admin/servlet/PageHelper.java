package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.deployment.DeploymentManager;

import javax.servlet.http.HttpServletRequest;

/**
 *	This class is a helper class which contains some static functions
 *  to implement some common features used when we generate the html
 *  pages later.
 */
public class PageHelper
{	
	/**
	 *  Return the host address of WPE, it can be the FQDN of the host or its IP address.
	 * 
	 *  @param request the current HttpServletRequest object used to catch the invoking host
	 *                 address for all-in-one installation
	 *  @return the host address of WPE, it can be the FQDN of the host or its IP address.
	 */
	static public String getWPEHostAddress(HttpServletRequest request) 
	{
		String wpeHost = "";
		//is this an all-in-one installation		
		DeploymentManager dm = AdminServer0.getDeployment();
		if(dm != null && dm.isWSConfigured())
		{	
			try
			{
				boolean isSingleMachine = dm.getDeploymentData().isSingleMachineConfiguration();
				if(isSingleMachine)
				{
					//for all-in-one installation, considering client network
					wpeHost = getRequestHostAddress(request, dm);
				}
				else
				{
					//for two-tier deployment
					wpeHost = dm.getWPEAddress();
				}
			}
			catch (NullPointerException e)
			{
				//No available host address
			}
		}
		
		return wpeHost;
	}
	
	/**
	 * Extract the requset host from the HttpServletRequest, the host can be:
	 * 	1. An IP address
	 *  2. A FQDN
	 *  3. A domain name
	 *  	   
     * @return A valid host name
     */
	private static String getRequestHostAddress(HttpServletRequest request, DeploymentManager dm)
	{
		//header forward from web server, may contain protocol, host and port
		String host = request.getHeader("X-Forwarded-Host");				
		if(host == null || host.trim().isEmpty())
		{
			//cannot get host, use IWP URI
			host = dm.getWSAddress();
		}
		
		String [] splitted = host.split(":|\\/");		
		return splitted[0];	
	}
}
