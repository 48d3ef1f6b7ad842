/*
 * Wraps an admin-server connection for configuration requests. A command number and its properties
 * are turned into a raw request string by the inherited commandToString, then sent through the
 * inherited request methods, which return either an XML document or a raw stream. Process status
 * is not asked of the server: getStatus instead runs a local process listing suited to the
 * operating system. It maps known executable names to OK and marks every expected process that was
 * not seen as OFF.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.util.FileUtils;
import com.zendalix.util.SystemUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public class ConfigurationAgent extends AbstractAdminServerAgent {
    /**
     * Passes the fixed component name "config" to the base class, then sets HELPERQUERYSTRING
     * after super() returns, so the agent holds the adminhelper path once construction completes.
     */
    public ConfigurationAgent(String host, int port, String methodType,
            String guid, String protocol) throws AdminServerException {
        super(host, port, guid, ConfigurationAgent.class, 0,
                "config", protocol);
        HELPERQUERYSTRING = "/admin-server/adminhelper";

    }

    /**
     * Uses "post" as the method and "https" as the protocol.
     */
    public ConfigurationAgent(String host, int port, String guid)
            throws AdminServerException {
        this(host, port, "post", guid, "https");
    }

    /**
     * Lets the caller choose the protocol, while the method is still "post".
     */
    public ConfigurationAgent(String host, int port, String guid, String protocol)
            throws AdminServerException {
        this(host, port, "post", guid, protocol);
    }

    /**
     * Sends a raw command and returns the response stream.
     * 
     * @throws AdminServerException if no response stream was received
     */
    public InputStream sendReqWithResponse(String commandAsRawString)
            throws AdminServerException {
        InputStream responseStream = sendRequestInputStreamResponse(commandAsRawString);
        // A null stream is the only failure checked here; it becomes a REQUEST_ERROR, so callers
        // never receive null.
        if (responseStream == null) {
            String message = Messages.getMessage("ERROR_SENDREQ");
            throw new AdminServerException(ErrorCode.REQUEST_ERROR, message);
        }
        return responseStream;
    }

    public Document sendReqToComponent(int cmd, Properties params,
            Properties extraHttpParams) {
        // Builds the raw command from the number and its parameters, then sends it together with
        // the extra HTTP parameters.
        String rawCommand = commandToString(cmd, params);
        return sendRequest(rawCommand, extraHttpParams);
    }

    public Document sendReqToComponent(int cmd, Properties params) {
        String rawCommand = commandToString(cmd, params);
        // Sends with no extra HTTP parameters.
        return sendRequest(rawCommand, null);
    }

    public void cleanUp() {
        shutdown();
    }

    @Override
    public void shutdown() {

    }

    @Override
    protected String commandToString(int cmd) {
        return null;
    }

    @Override
    public int getErrorCode(Document response) {
        return 0;
    }

    @Override
    protected int getRuntimeResult(Document response) {
        return 0;
    }

    @Override
    protected Map<FMSProcess, FMSStatus> getStatusResults(Document response) {
        return null;
    }

    @Override
    public Map<FMSProcess, FMSStatus> getStatus() {
        // Holds only keys from the six processes below, since every put uses one of them.
        Map<FMSProcess, FMSStatus> processStatusMap = new HashMap<FMSProcess, FMSStatus>();
        // The six processes reported on; the size of this list is also the count at which reading
        // stops early.
        List<FMSProcess> ssvcProcesses = Arrays.asList(FMSProcess.SASE, FMSProcess.SIB,
                FMSProcess.XDBC, FMSProcess.DBS, FMSProcess.WIPD, FMSProcess.FMDAPI);
        SystemUtils.OSType osType = SystemUtils.getOSType();
        // On macOS, ps -c prints only the executable name, here for processes of the fmsadmin and
        // staff groups, so each line that passes grep is a bare name such as fmserverd.
        String[] cmdArrayMac = { "/bin/sh", "-c",
                "ps -axc -G fmsadmin -G staff -o command | grep fm" };
        // Linux lists all processes the same way, with no group filter.
        String[] cmdArrayLinux = { "/bin/sh", "-c", "ps axc -o command | grep fm" };
        String cmdStringWin = null;
        Process proc = null;
        BufferedReader input = null;
        try {
            switch (osType) {
                case MacOS:
                    proc = Runtime.getRuntime().exec(cmdArrayMac);
                    break;
                case Linux:
                    proc = Runtime.getRuntime().exec(cmdArrayLinux);
                    break;
                case Windows:
                    // Windows runs tasklist from system32 under windir, printing CSV rows with no
                    // header, such as "fmserver.exe","1234",...; the first field is the quoted
                    // image name.
                    cmdStringWin = System.getenv("windir") + "\\system32\\"
                            + "tasklist.exe /fo csv /nh";
                    proc = Runtime.getRuntime().exec(cmdStringWin);
                    break;
            }
            // proc stays null when the OS type matches none of the three cases, and the empty map
            // is then returned at the end.
            if (proc != null) {
                String line;
                input = new BufferedReader(
                        new InputStreamReader(proc.getInputStream()));
                while ((line = input.readLine()) != null) {
                    // grep has already filtered Unix output, so every line is checked there, while
                    // Windows lines are checked only if they contain fm.
                    if ((osType != SystemUtils.OSType.Windows) || line.contains("fm")) {
                        switch (osType) {
                            case MacOS:
                            case Linux:
                                // Unix names must match the whole line, except the XDBC listener,
                                // which matches any line that contains its name.
                                if (line.equals("fmsib")) {
                                    processStatusMap.put(FMSProcess.SIB,
                                            FMSStatus.OK);
                                } else if (line.contains(("fmxdbc_listener"))) {
                                    processStatusMap.put(FMSProcess.XDBC,
                                            FMSStatus.OK);
                                } else if (line.equals("fmserverd")) {
                                    processStatusMap.put(FMSProcess.DBS,
                                            FMSStatus.OK);
                                } else if (line.equals("fmsased")) {
                                    processStatusMap.put(FMSProcess.SASE,
                                            FMSStatus.OK);
                                } else if (line.equals("fmwipd")) {
                                    // A running fmwipd marks both WIPD and FMDAPI as OK, because
                                    // the two share this one executable.
                                    processStatusMap.put(FMSProcess.WIPD,
                                            FMSStatus.OK);
                                    processStatusMap.put(FMSProcess.FMDAPI,
                                            FMSStatus.OK);
                                }
                                break;
                            case Windows:
                                // Splitting on commas keeps the quotes, so image names are
                                // compared with their surrounding quotes.
                                String[] tokens = line.split(",");
                                if (tokens.length > 0) {
                                    if (tokens[0].equals("\"fmsib.exe\"")) {
                                        processStatusMap.put(FMSProcess.SIB,
                                                FMSStatus.OK);
                                    } else if (tokens[0].equals(
                                            "\"fmxdbc_listener.exe\"")) {
                                        processStatusMap.put(FMSProcess.XDBC,
                                                FMSStatus.OK);
                                    } else if (tokens[0].equals("\"fmserver.exe\"")) {
                                        processStatusMap.put(FMSProcess.DBS,
                                                FMSStatus.OK);
                                    } else if (tokens[0].equals("\"fmsase.exe\"")) {
                                        processStatusMap.put(FMSProcess.SASE,
                                                FMSStatus.OK);
                                    } else if (tokens[0].equals("\"fmwipd.exe\"")) {
                                        processStatusMap.put(FMSProcess.WIPD,
                                                FMSStatus.OK);
                                        processStatusMap.put(FMSProcess.FMDAPI,
                                                FMSStatus.OK);
                                    }
                                }
                                break;
                        }
                    }
                    // Since only the six keys can be added, a size of six means each process has
                    // been seen as OK and the rest of the output can be skipped.
                    if (processStatusMap.size() == ssvcProcesses.size()) {
                        break; // we have found the status result for all the
                        // processes
                    }
                }
                input.close();
                // Fills in OFF for each process not seen, so on this path the result always holds
                // all six keys.
                for (FMSProcess process : ssvcProcesses) {
                    if (processStatusMap.get(process) == null) {
                        processStatusMap.put(process, FMSStatus.OFF);
                        logger.debug("Process " + process + " is not running.");
                    }
                }
                return processStatusMap;
            }
        } catch (Exception e) {
            // The warning names the exact command that was tried. The method then returns whatever
            // was found before the error, without the OFF entries.
            switch (osType) {
                case MacOS:
                    logger.warn(
                            "Exception executing command: " + Arrays.toString(cmdArrayMac), e);
                    break;
                case Linux:
                    logger.warn(
                            "Exception executing command: " + Arrays.toString(cmdArrayLinux),
                            e);
                    break;
                case Windows:
                    logger.warn(
                            "Exception executing command: " + cmdStringWin, e);
                    break;
            }
        } finally {
            // Runs on every path. On the normal path input was already closed above, and
            // destroying the child process keeps it from outliving the call.
            FileUtils.closeQuietly(input);
            if (proc != null) {
                proc.destroy();
            }
        }
        return processStatusMap;
    }
}
