/*
 * Controls the CWPC process by running external commands and answers CGI requests with an XML
 * status document. handleCGIMessages picks at most one of restart, stop or start, and only when
 * -process names WPE or CWPC. It runs that action and adds its result code to a response built by
 * createErrorResponseDocument. Start pings CWPC first and runs the start command only when the
 * ping output lacks the expected marker; stop and restart always run their command. Each command
 * runs through Util.execCommand from the directory given by Util.getDBSPath.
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

/**
 * CWPC specific component wrapper
 * 
 */
class CWPCComponent extends AbstractComponent {

    private static Logger logger = Logger.getLogger(CWPCComponent.class);

    /**
     * Host, port and URL pattern are left unset by the two-argument super constructor; mProcess
     * tags the log lines the actions write.
     */
    public CWPCComponent(String username, String password, DocumentBuilder responseBuilder) {
        super(username, password, responseBuilder);
        mProcess = FMSProcess.CWPC;
    }


    public Document handleCGIMessages(Map<String, String[]> messages, Properties headers) {
        Document responseDoc;
        int runtimeErrorCode;
        boolean stop, start, restart;
        stop = start = restart = false;
    
        String action = null;
		// messages must not be null; an absent or empty -process entry leaves process null, so no
		// action runs and a plain code-0 document is returned.
		String[] procKey = messages.get("-process");
		FMSProcess process = null;
		if (procKey != null && procKey.length > 0) {
			process = FMSProcess.fromKey(procKey[0]);
		}
		if (process != null && (process == FMSProcess.WPE || process == FMSProcess.CWPC)) {
            // Checked in the order restart, stop, start, so with both -restart and -stop present
            // only the restart runs and -stop stays in the map.
            if (messages.containsKey("-restart")) {
                restart = true; 
                action = "-restart";
                // The chosen flag is removed from the caller's own map, which the caller sees
                // afterwards.
                messages.remove("-restart");
            } else if (messages.containsKey("-stop")) {
                stop = true;
                action = "-stop";
                messages.remove("-stop");
            } else if (messages.containsKey("-start")) {
                start = true;
                action = "-start";
                messages.remove("-start");
            }
		}
        ConfigResult cr = null;
        runtimeErrorCode = 0;
        if (start) {
            cr = this.start();
            runtimeErrorCode = cr.getCode();
        } else if (restart) {
            cr = this.restart();
            runtimeErrorCode = cr.getCode();
        }
        // The document is built before stop runs and always carries error code 0; the action's own
        // code goes only into the runtime element.
        responseDoc = createErrorResponseDocument(0);
        if (stop) {
            cr = this.stop();
            runtimeErrorCode = cr.getCode();
        }
        if (start || restart || stop) {
            // addRuntimeResponse finds the product node made by createErrorResponseDocument, so a
            // stop returning 0 adds runtime holding request query=-stop result=0 under product.
            addRuntimeResponse(responseDoc, action, runtimeErrorCode);
        }
        return responseDoc;
    }

    public Document createErrorResponseDocument(int error) {
        // Produces fmi-web-config version 1.0 holding product name CWPC, which holds an error
        // element with the numeric code and its helper description.
        Document response = getDocBuilder().newDocument();
        Element docRoot = response.createElement("fmi-web-config");
        docRoot.setAttribute("version", "1.0");
        Element prod = response.createElement("product");
        //set attribute on product to be CWPC
        prod.setAttribute("name", "CWPC");

        docRoot.appendChild(prod);
        Element element = response.createElement("error");
        element.setAttribute("code", Integer.toString(error));

        element.setAttribute("description", ErrorCode.getHelperErrorDescription(error));
        prod.appendChild(element);
        response.appendChild(docRoot);
        return response;
    }

    /**
     * Runs the CWPC executable with ping and waits for it; returns true only when some output line
     * contains the marker text, and false when no output comes back.
     */
    public boolean pingCWPC() {
        ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
        ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
        ExecCommandParameters param = new ExecCommandParameters();
        param.setCommand(getCWPCPingCommand());
        param.setErrorStreamGobbler(errGobbler);
        param.setInputStreamGobbler(inputGobbler);
        param.setWait(true);
        param.setHomeDirectory(new File(Util.getDBSPath()));
        Vector<String> result = Util.execCommand(param);

        boolean pinged = false;
        final String donetxt="server time:";
        if (result != null) {
            // The output is joined for the log only when debug is on, avoiding the string work
            // otherwise.
            if (logger.isDebugEnabled()) {
                StringBuilder buffer = new StringBuilder("pingCWPC()");
                for (String s : result) {
                    buffer.append(" " + s);
                }
                logger.debug(buffer.toString());
            }
            pinged = Util.lineHasSubstring( result, donetxt);
        }
        return pinged;
    }
    
    public ConfigResult restart() {
        ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
        ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
        ExecCommandParameters param = new ExecCommandParameters();
        param.setCommand(getCWPCRestartCommand());
        param.setErrorStreamGobbler(errGobbler);
        param.setInputStreamGobbler(inputGobbler);
        param.setWait(true);
        param.setHomeDirectory(new File(Util.getDBSPath()));
        Vector<String> res = Util.execCommand(param, false);
        logger.info("restart() " + mProcess);
        // Joins the output lines into one string, and parseFmsadminOutput derives the ConfigResult
        // code from it; stop and start do the same.
        String result = Util.VectorToString(res);
        return new ConfigResult("Restart CWPC",result,Util.parseFmsadminOutput(result));
    }

    public ConfigResult stop() {
        ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
        ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
        ExecCommandParameters param = new ExecCommandParameters();
        param.setCommand(getCWPCStopCommand());
        param.setErrorStreamGobbler(errGobbler);
        param.setInputStreamGobbler(inputGobbler);
        param.setWait(true);
        param.setHomeDirectory(new File(Util.getDBSPath()));
        Vector<String> res = Util.execCommand(param, false);
        logger.info("stop() " + mProcess);
        String result = Util.VectorToString(res);
        return new ConfigResult("Stop CWPC",result,Util.parseFmsadminOutput(result));
    }

    public ConfigResult start() {
        // We don't know if CWPC is already running, so we try to ping first
        boolean pinged = this.pingCWPC();
        String result = "";
        if (pinged == false) {
            ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
            ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
            ExecCommandParameters param = new ExecCommandParameters();
            param.setCommand(getCWPCStartCommand());
            param.setErrorStreamGobbler(errGobbler);
            param.setInputStreamGobbler(inputGobbler);
            param.setWait(true);
            param.setHomeDirectory(new File(Util.getDBSPath()));
            Vector<String> res = Util.execCommand(param, false);
            logger.info("start() " + mProcess);
            result = Util.VectorToString(res);
        }
        return new ConfigResult("Start CWPC",result,Util.parseFmsadminOutput(result));
    }

    /**
     * Static and filled once: the first call stores the executable path from that instance's
     * context, and later calls on any instance return this same array.
     */
    static String[]  pingCommand = new String[2];
                               
    private String[] getCWPCPingCommand() {
        if (pingCommand[0] == null) pingCommand[0] = mContext.getCWPCExecutablePath();
        if (pingCommand[1] == null) pingCommand[1] = "ping"; 
        return pingCommand;
    }

    /**
     * Start, stop and restart build a fresh array on each call; stop and restart add -y, start
     * does not.
     */
    private String[] getCWPCStartCommand() {
        String[] cmd = new String[3];
        cmd[0] = Util.getFMSAdminFilePath();
        cmd[1] = "start";
        cmd[2] = "cwpc";
        return cmd;
    }

    private String[] getCWPCStopCommand() {
        String[] cmd = new String[4];
        cmd[0] = Util.getFMSAdminFilePath();
        cmd[1] = "stop";  
        cmd[2] = "cwpc";  
        cmd[3] = "-y";
        return cmd;
    }

    private String[] getCWPCRestartCommand() {
        String[] cmd = new String[4];
        cmd[0] = Util.getFMSAdminFilePath();
        cmd[1] = "restart";  
        cmd[2] = "cwpc";  
        cmd[3] = "-y";
        return cmd;
    }
    
}
