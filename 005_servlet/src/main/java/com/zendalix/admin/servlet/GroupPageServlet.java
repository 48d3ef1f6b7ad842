/*
 * Serves group launch pages by handing GET and POST requests to the shared GroupPage, which writes
 * the HTML to the response stream.
 */
package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServer0;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GroupPageServlet extends HttpServlet
{
	private GroupPage groupPage;

	/**
	 * The servlet context and logging are registered with AdminServer0 before the GroupPage
	 * singleton is obtained.
	 */
	public void init (ServletConfig config) throws ServletException
	{
		String path = config.getServletContext().getRealPath("/");
		AdminServer0.setServletContext(config.getServletContext());
		AdminServer0.initLogging(false, path);

		groupPage = GroupPage.getInstance();
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		processRequest(req, resp);
	}

	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
	{
		processRequest(req, resp);
	}

	/**
	 * synchronized makes this servlet instance render one page at a time, so GroupPage's locale
	 * cache is not filled concurrently from here.
	 */
	private synchronized void processRequest(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException
	{
		if (groupPage != null)
		{
			groupPage.generateHTMLPage(req, res.getOutputStream());
		}
	}
}
