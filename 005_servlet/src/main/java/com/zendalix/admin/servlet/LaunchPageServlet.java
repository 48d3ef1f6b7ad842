package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet serves the Web Administration Launch Page.
 *
 */
public class LaunchPageServlet extends HttpServlet 
{	
	private static final long serialVersionUID = 4L;

	/**
	 * Initialize the Launch Page
	 *
	 */
	public void init(ServletConfig config)
    throws ServletException
    {
	    String root = config.getServletContext().getRealPath("/");
	    AdminServer0.setServletContext(config.getServletContext());
	    AdminServer0.initLogging(false, root);
	    
	    // All servlet instances share the one LaunchPage.
	    m_lp = LaunchPage.getLaunchPage();
    }

    
	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) 
	throws ServletException, IOException
	{
		try
		{
			// Set before dispatch so every method's response allows framing by the same origin
			// only.
			resp.addHeader("X-Frame-Options", "SAMEORIGIN");
			// setCharacterEncoding has effect only before request parameters are read, so this
			// must precede dispatch. Only requests that declare no charset are changed.
			fixEncoding(req);
			super.service(req, resp);
		}
		catch (Exception ex)
		{
			// Exceptions end here; the client gets an error status if the response is not yet committed.
			ex.printStackTrace();
			if (!resp.isCommitted())
			{
				resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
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
	            // should not happen
	        }
	    }
	}
	
	/**
	 * Handle the HTTP "Get" request.
	 *
	 * @param request 			The HTTP request object
	 * @param response 			The HTTP response object
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
		processRequest(request, response);
    }

	/**
	 * Handle the HTTP "Post" request.
	 *
	 * @param request 			The HTTP request object
	 * @param response 			The HTTP response object
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
		processRequest(request, response);
    }
	
    /**
	 * Handle an HTTP request
	 *
	 * @param request 			The HTTP request object
	 * @param response 			The HTTP response object
	 */
	private synchronized void processRequest(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
    {
		// This tests for a substring, so any URI containing "tools" anywhere is redirected.
		if (request.getRequestURI().contains("tools"))
	    {
		    // requests for tools are redirected to the root
		    response.sendRedirect("/");
		}
		else
		{
   		    if (m_lp != null)
            {
   		        m_lp.generateHTMLPage(response.getOutputStream(), request.getQueryString());
            }
		}
	}
	
	// Member data
	private LaunchPage m_lp = null;
}
