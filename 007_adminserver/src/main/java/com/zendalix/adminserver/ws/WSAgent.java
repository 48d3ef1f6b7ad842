/*
 * Talks to the WS admin helper and reads its ws-config replies, which are read through a single
 * error and request element rather than one per component. Commands carry the admin server's
 * session key except command 18, and status results hold one WS entry taken from the top-level
 * error code.
 */
package com.zendalix.adminserver.ws;

import com.zendalix.adminserver.AbstractAdminServerAgent;
import com.zendalix.adminserver.AdminServer0;
import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.FMSStatus;
import com.zendalix.fmslib.datatype.FMSProcess;
import com.zendalix.util.TypeUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class WSAgent extends AbstractAdminServerAgent {
  
  private static final String XPATH_ENABLED_PHP = "/ws-config/component/technologies/technology[@name='PHP']/@enabled";
  private static final String XPATH_RUNTIME_WS = "/ws-config/error/@code";

  public WSAgent(String guid, String host, int p, String protocol) throws AdminServerException {
    // Uses the fixed id "webserver", unlike WPEAgent, whose id is supplied by the caller.
    super(host, p, guid, WSAgent.class, 3, "webserver", protocol);
    HELPERQUERYSTRING = "/admin-server/adminhelper.ws";
  }
  
  public WSAgent(String guid, String host, int p) throws AdminServerException {
    this(guid, host, p, "https");
  }
  
  @Override
  protected String commandToString(int command) {
    Properties p = new Properties();
    if (command != 18) {
      p.put("-session_key", AdminServer0.getInstance().getSessionKey());
    }
    return super.commandToString(command, p);
  }

  /*
   * return errcode for the component with error
   */
  @Override
  protected int getErrorCode(Document responseDoc) {
    if (responseDoc == null) {
      return -1;
    }

    NodeList errElements = responseDoc.getElementsByTagName("error");
    // Only the first error element's code is read; its integer value is returned as is, including
    // 0.
    NamedNodeMap recidattr = errElements.item(0).getAttributes();
    String code = recidattr.getNamedItem("code").getNodeValue();
    int errcode = TypeUtils.getIntValue(code);
    if (errcode == 0) {
      errcode = 0;
    }
    return errcode;
  }
  
  
  /*
   * Return -1 if error otherwise return result
   */
  @Override
  protected int getRuntimeResult(Document responseDoc) {
    if (responseDoc == null) {
      return -1;
    }

    NodeList errElements = responseDoc.getElementsByTagName("request");
    // A missing document or no request element both give -1; otherwise the first request's result
    // attribute is returned as an integer.
    if (errElements == null || errElements.getLength() == 0) return -1;
    NamedNodeMap recidattr = errElements.item(0).getAttributes();
    String wsresult = recidattr.getNamedItem("result").getNodeValue();
    return TypeUtils.getIntValue(wsresult);
  }
  
  
  // Return map of results for WS components
  @Override
  protected Map<FMSProcess, FMSStatus> getStatusResults(Document responseDoc) {
    Map<FMSProcess, FMSStatus> results = new HashMap<FMSProcess, FMSStatus>();

    // WS result
    String value = getXPathValue(XPATH_RUNTIME_WS, responseDoc);
    // WS is the only status here, taken from the error code directly under ws-config.
    results.put(FMSProcess.WS, errorCodeToStatus(TypeUtils.getIntValue(value, 16))); 
    
    return results;
  }
}
