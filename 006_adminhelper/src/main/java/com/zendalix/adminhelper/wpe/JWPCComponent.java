/*
 * Controls the JWPC process through the admin command-line tool and forwards configuration
 * requests to the component over HTTP. handleCGIMessages picks one of restart, stop or start when
 * "-process" names WPE or JWPC, runs start or restart first, then sends the remaining messages as
 * a GET to the URL from getComponentURL, and only afterwards runs stop, so the update reaches a
 * live component. start pings the component first and launches it only when there is no answer.
 * The HTTP reply, or an error document on failure, becomes the response, with the action's result
 * added when an action ran.
 */
package com.zendalix.adminhelper.wpe;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.Util;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.fmslib.datatype.FMSProcess;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.httpclient.methods.GetMethod;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class JWPCComponent extends AbstractComponent
{
	/**
	 * Constructor with parameters.
	 * 
	 * @param username
	 * @param password
	 * @param host
	 * @param port
	 * @param urlPattern
	 * @param responseBuilder
	 */
	public JWPCComponent(String username, String password, String host, int port, String urlPattern,
		DocumentBuilder responseBuilder)
	{
		super(username, password, host, port, urlPattern, responseBuilder);
		mProcess = FMSProcess.JWPC;
	}

	@Override
	public String getComponentURL(Map<String, String[]> messages)
	{
		StringBuilder buf = new StringBuilder();

		buf.append(super.getComponentURL(messages));

		// "&-action=update" is appended only when the base URL already has a query string; a URL
		// without "?" is returned unchanged.
		if (buf.indexOf("?") != -1)
		{
			buf.append("&-action=update");
		}

		return new String(buf);
	}

	@Override
	public ConfigResult restart()
	{
		String result = "";

		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		param.setCommand(getJWPCRestartCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));

		Vector<String> vec = Util.execCommand(param, false);
		result = Util.VectorToString(vec);

		logger.info("restart() " + mProcess);

		return new ConfigResult("Restart JWPC", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public ConfigResult stop()
	{
		String result = "";

		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		param.setCommand(getJWPCStopCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));

		Vector<String> vec = Util.execCommand(param, false);
		result = Util.VectorToString(vec);

		logger.info("stop() " + mProcess);

		return new ConfigResult("Stop JWPC", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public ConfigResult start()
	{
		String result = "";

		// Only start the process when the component does not answer
		InputStream inputStream = pingComponent();

		// A non-null stream means the component answered; then no command runs and result stays
		// "", which is the text handed to parseFmsadminOutput.
		if (inputStream == null)
		{
			ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
			ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
			ExecCommandParameters param = new ExecCommandParameters();

			param.setCommand(getJWPCStartCommand());
			param.setErrorStreamGobbler(errGobbler);
			param.setInputStreamGobbler(inputGobbler);
			param.setWait(true);
			param.setHomeDirectory(new File(Util.getDBSPath()));

			Vector<String> vec = Util.execCommand(param, false);
			result = Util.VectorToString(vec);

			logger.info("start() " + mProcess);
		}

		return new ConfigResult("Start JWPC", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public Document handleCGIMessages(Map<String, String[]> messages, Properties headers)
	{
		boolean stop = false;
		boolean start = false;
		boolean restart = false;
		String action = null;
		String[] procKey = messages.get("-process");
		FMSProcess process = null;

		if ((procKey != null) && (procKey.length > 0))
		{
			process = FMSProcess.fromKey(procKey[0]);
		}

		// Both the WPE and JWPC process keys drive this component.
		if ((process != null) && ((process == FMSProcess.WPE) || (process == FMSProcess.JWPC)))
		{
			// Same priority as the other components: restart, then stop, then start. The chosen
			// key is removed before messages is passed to getComponentURL below.
			if (messages.containsKey("-restart"))
			{
				restart = true;
				action = "-restart";
				messages.remove("-restart");
			}
			else if (messages.containsKey("-stop"))
			{
				stop = true;
				action = "-stop";
				messages.remove("-stop");
			}
			else if (messages.containsKey("-start"))
			{
				start = true;
				action = "-start";
				messages.remove("-start");
			}
		}

		ConfigResult cr = null;
		int runtimeErrorCode = 0;

		// Start and restart run before the HTTP request so the component is up to receive it; stop
		// is handled after the request.
		if (start)
		{
			cr = start();
			runtimeErrorCode = cr.getCode();
		}
		else if (restart)
		{
			cr = restart();
			runtimeErrorCode = cr.getCode();
		}
		Document responseDoc = null;

		String url = null;

		try
		{
			url = getComponentURL(messages);
			GetMethod method = new GetMethod(url);
			logger.debug("handleCGIMessages() URL = " + url + ", method = " + method);
			method.setFollowRedirects(true);

			// Any return value other than -1 counts as a reply and its body is parsed; a null
			// parse result is turned into an ADMIN_HELPER_UPDATE_FAIL document.
			if (mClient.executeMethod(method) != -1)
			{
				responseDoc = parseStream(method.getResponseBodyAsStream());
				if (responseDoc == null)
				{
					logger.error("WPEHelper ADMIN_HELPER_UPDATE_FAIL error: response from '" + url + "' is null");
					responseDoc = createErrorResponseDocument(ErrorCode.ADMIN_HELPER_UPDATE_FAIL);
				}
			}
			else
			{
				logger.error("WPEHelper ADMIN_HELPER_UPDATE_FAIL error: execute (" + url + ") returned -1");
				responseDoc = createErrorResponseDocument(ErrorCode.ADMIN_HELPER_UPDATE_FAIL);
			}
		}
		catch (Exception e)
		{
			// Failures while building the URL, executing the request or parsing the reply all give
			// the same ADMIN_HELPER_UPDATE_FAIL document, so only the log tells the causes apart.
			logger.error("WPEHelper ADMIN_HELPER_UPDATE_FAIL error executing '" + url + "': " + e.getMessage(), e);
			responseDoc = createErrorResponseDocument(ErrorCode.ADMIN_HELPER_UPDATE_FAIL);
		}

		// Stop only after the update request has been sent to the running component
		if (stop)
		{
			cr = stop();
			runtimeErrorCode = cr.getCode();
		}

		// The runtime result is added to whichever document was produced, the component's reply or
		// the error document.
		if (start || restart || stop)
		{
			addRuntimeResponse(responseDoc, action, runtimeErrorCode);
		}

		return responseDoc;
	}

	@Override
	public Document createErrorResponseDocument(int error)
	{
		// Here error and product are siblings under the root, with error first, whereas the FMDAPI
		// layout nests error inside product.
		Document response = getDocBuilder().newDocument();
		Element docRoot = response.createElement("fmi-web-config");

		docRoot.setAttribute("version", "1.0");

		Element element = response.createElement("error");
		element.setAttribute("code", Integer.toString(error));
		element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
		docRoot.appendChild(element);

		element = response.createElement("product");
		element.setAttribute("name", "JWPC");
		docRoot.appendChild(element);

		response.appendChild(docRoot);

		return response;

	}

	/**
	 * Return jwpc start command string.
	 * 
	 * @return String[]
	 */
	private String[] getJWPCStartCommand()
	{
		// i advances once per argument, so the array size must match the number of assignments:
		// three here, and four in the stop and restart builders, which append "-y".
		String[] cmd = new String[3];
		int i = 0;

		cmd[i++] = Util.getFMSAdminFilePath();
		cmd[i++] = "start";
		cmd[i++] = "jwpc";

		return cmd;
	}

	/**
	 * Return stop jwpc command string.
	 * 
	 * @return String[]
	 */
	private String[] getJWPCStopCommand()
	{
		String[] cmd = new String[4];
		int i = 0;

		cmd[i++] = Util.getFMSAdminFilePath();
		cmd[i++] = "stop";
		cmd[i++] = "jwpc";
		cmd[i++] = "-y";

		return cmd;
	}

	/**
	 * Return restart jwpc command string.
	 * 
	 * @return String[]
	 */
	private String[] getJWPCRestartCommand()
	{
		String[] cmd = new String[4];
		int i = 0;

		cmd[i++] = Util.getFMSAdminFilePath();
		cmd[i++] = "restart";
		cmd[i++] = "jwpc";
		cmd[i++] = "-y";

		return cmd;
	}
}
