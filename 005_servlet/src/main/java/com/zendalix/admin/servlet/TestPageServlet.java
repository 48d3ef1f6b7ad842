/*
 * Serves the test page for both GET and POST by handing the response stream to the shared TestPage
 * instance obtained in init. Before normal dispatch, service adds a same-origin framing header and
 * defaults the request encoding to UTF-8. Any exception escaping dispatch is printed and turned
 * into a 500 status when the response is not yet committed. Rendering is synchronized, so one
 * request at a time generates the page on this servlet instance.
 */
package com.zendalix.admin.servlet;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestPageServlet extends HttpServlet
{

	private static final long serialVersionUID = 4L;

	public void init(ServletConfig config) throws ServletException
	{
		mPage = TestPage.getTestPage();
	}

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		try
		{
			res.addHeader("X-Frame-Options", "SAMEORIGIN");
			// This must run before any parameters are read, since setting the character encoding
			// afterwards has no effect on them.
			fixEncoding(req);

			super.service(req, res);
		}
		catch (Exception ex)
		{
			// catching here is the last resort. We have to handle the
			// possible internal server error
			ex.printStackTrace();
			// Once the response is committed, its status can no longer change, and sendError would
			// throw IllegalStateException.
			if (!res.isCommitted())
			{
				res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}
	}

	protected void fixEncoding(ServletRequest request)
	{
		// Default to UTF-8 when the request declares no character encoding.
		if (request.getCharacterEncoding() == null)
		{
			try
			{
				request.setCharacterEncoding("utf-8");
			}
			catch (UnsupportedEncodingException e)
			{
				// nothing to do.
			}
		}
	}

	public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		processRequest(req, res);
	}

	public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
	{
		processRequest(req, res);
	}

	/**
	 * Synchronizing on the servlet instance serializes every page generation through the single
	 * shared TestPage.
	 */
	private synchronized void processRequest(HttpServletRequest req, HttpServletResponse res)
			throws ServletException, IOException
	{
		if (mPage != null)
		{
			mPage.generateHTMLPage(res.getOutputStream(), req);
		}
	}

	private TestPage mPage;
}
