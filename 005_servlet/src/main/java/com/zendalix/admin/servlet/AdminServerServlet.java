/*
 * Handles admin-server HTTP requests for two operations chosen by request parameters: a status
 * probe that answers with a small XML document, and a forward request that sends the remaining
 * parameters through a ConfigurationAgent as a SET_STANDBY_WPE or UNSET_STANDBY_WPE request to a
 * host. service adds a frame-options header and defaults the request encoding to UTF-8, then
 * HttpServlet dispatches GET and POST to the shared static processRequest. Errors are printed and
 * become a 500 response when the response is still uncommitted.
 */
package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerConstants;
import com.zendalix.adminserver.ConfigurationAgent;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.w3c.dom.Document;

public final class AdminServerServlet extends HttpServlet
{
	public static final String FORWARD_PARAM = "-forward_host";
	public static final String DEPLOY_PARAM = "-deploy";
	
//common error codes
	public static final String NO_ERROR			/* No Error */						= "0";
	/**
	 * These codes are strings written into the status reply's error element; handleStatusRequest
	 * starts from 100 and switches to 0 only for a localhost request.
	 */
	public static final String PERM_DENIED_ERROR/* Permission denied */				= "100";
	public static final String UNK_COMMAND_ERROR /* Unknown client command */		= "101";

	protected void service(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException
	{
		try 
		{
			// Set before dispatch so the response of whichever handler runs carries the header.
			res.addHeader("X-Frame-Options", "SAMEORIGIN");

			// Must precede super.service, because the servlet API ignores an encoding set after
			// parameters have been read; handlers then decode parameters as UTF-8 unless the
			// client named an encoding.
			fixEncoding(req);

			super.service(req, res);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Once the response is committed a status can no longer be sent, so the error is only
			// printed.
			if (!res.isCommitted())
			{
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
	}

	protected void fixEncoding(ServletRequest request)
	{
		if (request.getCharacterEncoding() == null)
		{
			try
			{
				request.setCharacterEncoding("utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
			}
		}
	}


	public static void debug(HttpServletRequest req, PrintStream out) 
	{
		AdminServerServlet.debug(req, out, false);
	}


public static void debug(HttpServletRequest req, PrintStream out, boolean headers) 
{
	out.format("\n\ngetRequestURL=%s\n", req.getRequestURL());
	out.format("getRequestURI=%s\n", req.getRequestURI());
	out.format("getQueryString=%s\n", req.getQueryString());
	out.format("getMethod=%s\n", req.getMethod());

	// Passing false keeps debugging from creating a session; the ID is printed only if one already
	// exists.
	HttpSession session = req.getSession ( false );	

	if ( session != null )
	{
		String id = session.getId();
		out.format("get Session ID=%s\n", id);
	}
	
	if (headers)
	{
		Enumeration e = req.getHeaderNames();
		while (e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			out.format("Header name=%s, value=%s\n", name, req.getHeader(name));
		}               
	}
}

public void doGet(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
{
    processRequest(req, res);
}

public void doPost(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
{
    processRequest(req, res);
}

static public void processRequest(HttpServletRequest req, HttpServletResponse res)
{
	try {
         
        String clientSession = req.getHeader("X-Forwarded-For");
			
        // -status wins when both parameters are present; a request with neither gets an empty
        // response.
        if(req.getParameterValues("-status") != null)
        {
        	AdminServerServlet.handleStatusRequest(req, res);
        }
        else if(req.getParameterValues(FORWARD_PARAM) != null)
		{
        	AdminServer0 as = AdminServer0.getInstance();
	           String forwardHost = null;
	           
	           Properties prop = new Properties();
	           boolean setStandbyWPE = false;
	           	
		Enumeration<String> parameterNames = req.getParameterNames();
		try
		{
			for (; parameterNames.hasMoreElements();)
			{
				String paramName = parameterNames.nextElement();
				String[] paramValues = req.getParameterValues(paramName);
				// Only the first value of a repeated parameter is used; for example
				// -standby_wpe=TRUE sets the flag (case-insensitive), -forward_host=hostA becomes
				// the target, and -x=1 is copied into prop, while the first two are never copied.
				String paramValue = paramValues[0];
				
				if(paramName.equals(AdminServerServlet.FORWARD_PARAM))
				{
		           	forwardHost = paramValue;         
				}
				else
				{
				  if(paramName.equals("-standby_wpe"))
				  {
				  	setStandbyWPE = paramValue.equalsIgnoreCase("true");
				  }
			        else
				  {
				  	prop.put(paramName, paramValue);	         		
				  }
				}
			}
				
			// Nothing is sent when the forward host fails authentication, and this branch writes
			// no response body itself in either case.
			boolean auth = AdminServer0.getInstance().authenticate(forwardHost);
			
			if(auth) 
			{
				prop.put("-session_key", as.getSessionKey());
				ConfigurationAgent agent = new ConfigurationAgent(forwardHost, AdminServerConstants.DEFAULT_HELPER_PORT, AdminServer0.getDeployment().getGUID());
				Document doc = null;
					       
				// A missing or non-true -standby_wpe sends the unset request rather than doing
				// nothing.
				if(setStandbyWPE)
				{
					agent.sendReqToComponent(AdminServerConstants.SET_STANDBY_WPE, prop);
				}
				else
				{
					agent.sendReqToComponent(AdminServerConstants.UNSET_STANDBY_WPE, prop);  
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (!res.isCommitted())
			{
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
		}
	}
	catch (Exception e)
	{
		e.printStackTrace();
	}
}

public static void handleStatusRequest(HttpServletRequest req, HttpServletResponse res)
	throws Exception
{
	String upsince = AdminServer0.getUpSinceAsString();
	
	PrintWriter out = res.getWriter();

	// Denied is the default, so any server name other than exactly localhost, including an IP
	// address or different letter case, reports 100.
	String code = AdminServerServlet.PERM_DENIED_ERROR; // default returned error code
	
	if(verifyLocalhost(req.getServerName()))
	{
		code = AdminServerServlet.NO_ERROR;
	}
	
   	String URI = req.getRequestURI();
   	
	out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	
	out.println("<AdminServer version=\"1.0\">");
	out.println("   <upsince=\"" + upsince + "\"/>");
	out.println("   <error code =\"" + code + "\"/>");				   
	out.println("</AdminServer>");
}

private static boolean verifyLocalhost(String host)
{
	if((host != null) && host.equals("localhost"))
	{
		return(true);
	}
	
	return false;
}

}
