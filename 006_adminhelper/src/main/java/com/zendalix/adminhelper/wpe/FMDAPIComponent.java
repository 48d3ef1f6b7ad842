/*
 * Controls the FMDAPI process by running the admin command-line tool and reporting the outcome as
 * an XML response. handleCGIMessages reads the "-process" key and, only when it names FMDAPI,
 * picks one of restart, stop or start in that priority, removes that key from the caller's map and
 * runs the matching method. Each of those methods builds an argument array, runs it from the DBS
 * directory and waits for it to finish, then wraps the joined output and its parsed code in a
 * ConfigResult. The running flag records the last action issued here, not the observed process
 * state.
 */
package com.zendalix.adminhelper.wpe;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.Util;
import com.zendalix.deployment.ConfigResult;
import com.zendalix.fmslib.datatype.FMSProcess;

import java.io.File;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FMDAPIComponent extends AbstractComponent
{
	private static Logger logger = Logger.getLogger(FMDAPIComponent.class);
	private boolean enabled;
	/**
	 * Set true by start and restart and false by stop, whatever the command's output says.
	 */
	private boolean running;

	/**
	 * Constructor with parameters: user credentials and xml document builder
	 * 
	 * @param username
	 * @param password
	 * @param responseBuilder
	 */
	public FMDAPIComponent(String username, String password, DocumentBuilder responseBuilder)
	{
		super(username, password, responseBuilder);
		// mProcess names this component in the log lines that start, stop and restart write.
		mProcess = FMSProcess.FMDAPI;
		enabled = false;
		running = false;
	}

	@Override
	public Document handleCGIMessages(Map<String, String[]> messages, Properties headers)
	{
		boolean stop = false;
		boolean start = false;
		boolean restart = false;
		String action = null;
		// Only the first value of "-process" is used; a missing key or empty array leaves process
		// null, so no action is taken.
		String[] procKey = messages.get("-process");
		FMSProcess process = null;

		if ((procKey != null) && (procKey.length > 0))
		{
			process = FMSProcess.fromKey(procKey[0]);
		}

		if ((process != null) && (process == FMSProcess.FMDAPI))
		{
			// The keys are checked in the order restart, stop, start, so a request holding both
			// "-stop" and "-start" only stops. Removing the chosen key changes the caller's map.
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
		Document responseDoc = null;

		// With no recognized action, the method returns null rather than an error document.
		if (start || stop || restart)
		{
			// The document is built with code 0 before the command runs; the command's real code
			// is attached afterwards by addRuntimeResponse under the action name.
			responseDoc = createErrorResponseDocument(runtimeErrorCode);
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
			else if (stop)
			{
				cr = stop();
				runtimeErrorCode = cr.getCode();
			}
			addRuntimeResponse(responseDoc, action, runtimeErrorCode);
		}

		return responseDoc;
	}

	private String[] getFMDAPIStartCommand()
	{
		// Yields {adminPath, "start", "fmdapi"}; the stop and restart builders have the same shape
		// plus a trailing "-y".
		String cmd[] = new String[3];
		cmd[0] = Util.getFMSAdminFilePath();
		cmd[1] = "start";
		cmd[2] = "fmdapi";

		return cmd;
	}

	private String[] getFMDAPIStopCommand()
	{
		String cmd[] = new String[4];
		cmd[0] = Util.getFMSAdminFilePath();
		cmd[1] = "stop";
		cmd[2] = "fmdapi";
		cmd[3] = "-y";

		return cmd;
	}

	private String[] getFMDAPIRestartCommand()
	{
		String cmd[] = new String[4];
		cmd[0] = Util.getFMSAdminFilePath();
		cmd[1] = "restart";
		cmd[2] = "fmdapi";
		cmd[3] = "-y";

		return cmd;
	}

	@Override
	public ConfigResult restart()
	{
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		param.setCommand(getFMDAPIRestartCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		// Waiting makes execCommand return only after the tool exits, so the vector holds the
		// whole output before it is parsed.
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));

		Vector<String> res = Util.execCommand(param, false);
		// The ConfigResult's third argument is parsed from this joined text, and handleCGIMessages
		// later reads a code back through getCode.
		String result = Util.VectorToString(res);

		logger.info("restart() " + mProcess);

		// Set without looking at the parsed result, so it only records that a restart was issued.
		running = true;

		return new ConfigResult("Restart FileMaker Data API", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public ConfigResult stop()
	{
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		param.setCommand(getFMDAPIStopCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));

		Vector<String> res = Util.execCommand(param, false);
		String result = Util.VectorToString(res);

		logger.info("stop() " + mProcess);

		// Cleared even if the stop command reported an error.
		running = false;

		return new ConfigResult("Stop FileMaker Data API", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public ConfigResult start()
	{
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();

		param.setCommand(getFMDAPIStartCommand());
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));

		Vector<String> res = Util.execCommand(param, false);
		String result = Util.VectorToString(res);

		logger.info("start() " + mProcess);

		running = true;

		return new ConfigResult("Start FileMaker Data API", result, Util.parseFmsadminOutput(result));
	}

	@Override
	public Document createErrorResponseDocument(int error)
	{
		// The layout is fmi-web-config (version 1.0) containing product name="FMDAPI", which in
		// turn contains the error with its code and description.
		Document response = getDocBuilder().newDocument();
		Element docRoot = response.createElement("fmi-web-config");

		docRoot.setAttribute("version", "1.0");

		Element prod = response.createElement("product");
		prod.setAttribute("name", "FMDAPI");
		docRoot.appendChild(prod);

		Element element = response.createElement("error");
		element.setAttribute("code", Integer.toString(error));
		element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
		prod.appendChild(element);

		response.appendChild(docRoot);

		return response;
	}
}
