package com.zendalix.adminhelper;

import com.zendalix.admin.common.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Base of the helper servlets: sets up the helper context and logging from the web app's real
 * path, hands each request's CGI parameters and its X-Forwarded-For and Original-Query headers
 * to the helper that the subclass creates, and writes the helper's reply XML. A peer on another
 * machine is handed on as the X-Forwarded-For address, so the helper never takes it for local.
 */
public abstract class AbstractHelperServlet extends HttpServlet
{
	private Helper mHelper;

	protected abstract Helper createHelper();

	@Override
	public void init() throws ServletException
	{
		String realPath = getServletContext().getRealPath("/");
		AdminHelper.initLogging(realPath);
		HelperContextInfo.newInstance(realPath);
		mHelper = createHelper();
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		// the helpers may remove the commands they handle, so they get a copy
		Map<String, String[]> params = new HashMap<String, String[]>(request.getParameterMap());

		Properties headers = new Properties();
		String forwardedFor = request.getHeader("X-Forwarded-For");
		if (!Util.isLocalhost(request.getRemoteAddr()))
			forwardedFor = request.getRemoteAddr();
		if (forwardedFor != null)
			headers.setProperty("X-Forwarded-For", forwardedFor);
		String query = request.getHeader("Original-Query");
		if (query == null)
			query = request.getQueryString();
		if (query != null)
			headers.setProperty("Original-Query", query);

		Document doc = mHelper.handleCGIMessages(params, headers);

		response.setContentType("text/xml");
		response.setCharacterEncoding("UTF-8");
		try
		{
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(doc), new StreamResult(response.getOutputStream()));
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		doGet(request, response);
	}
}
