/*
 * Talks to the WPE admin helper and turns its XML replies into results for two components, JWPC
 * and CWPC. Commands carry the admin server's session key. Error codes and request results are
 * read from the first two error or request elements by position, JWPC first and CWPC second, and
 * the first non-zero value wins. The status map is filled from fixed XPaths into the wpe-config
 * document, giving error-code statuses for both components and enabled statuses for IWP, PHP and
 * XML.
 */
package com.zendalix.adminserver.wpe;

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

public class WPEAgent extends AbstractAdminServerAgent {
  private static final String XPATH_ENABLED_IWP = "/wpe-config/component[@name='JWPC']/parameters/parameter[@name='iwp-enabled']/child::text()";
  private static final String XPATH_ENABLED_PHP = "/wpe-config/component[@name='JWPC']/parameters/parameter[@name='php-enabled']/child::text()";
  private static final String XPATH_ENABLED_XML = "/wpe-config/component[@name='JWPC']/parameters/parameter[@name='enabled']/child::text()";
  private static final String XPATH_RUNTIME_JWPC = "/wpe-config/component[@name='JWPC']/error/@code";
  private static final String XPATH_RUNTIME_CWPC = "/wpe-config/component[@name='CWPC']/error/@code";

  public WPEAgent(String guid, String id, String host, int p, String protocol)
      throws AdminServerException {
    super(host, p, guid, WPEAgent.class, 2,
        id, protocol);
    HELPERQUERYSTRING = "/admin-server/adminhelper.wpe";
  }

  public WPEAgent(String guid, String id, String host, int p)
      throws AdminServerException {
    this(guid, id, host, p, "https"); 
  }

  @Override
  protected String commandToString(int command) {
    Properties p = new Properties();
    // Command 18 is the only one sent without a session key.
    if (command != 18) {
      p.put("-session_key", AdminServer0.getInstance()
          .getSessionKey());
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

    int jwpcerrcode = -1;
    int cwpcerrcode = -1;
    NodeList errElements = responseDoc
        .getElementsByTagName("error");
    // The first error element is taken as JWPC and the second as CWPC, by document order alone;
    // the code attribute is not matched to a component name.
    if (errElements.getLength() > 0) {
      NamedNodeMap recidattr = errElements.item(0).getAttributes();
      jwpcerrcode = TypeUtils.getIntValue(recidattr.getNamedItem("code").getNodeValue());
    }
    if (errElements.getLength() > 1) {
      NamedNodeMap recidattr = errElements.item(1).getAttributes();
      cwpcerrcode = TypeUtils.getIntValue(recidattr.getNamedItem("code").getNodeValue());
    }
    int errcode = -1;
    //return the first error code found
    if (jwpcerrcode == 0 && cwpcerrcode == 0) {
      errcode = 0;
    } else if (jwpcerrcode != 0) {
      errcode = jwpcerrcode;
    } else if (cwpcerrcode != 0) {
      errcode = cwpcerrcode;
    }
    return errcode;
  }

  /*
   * Return -1 if error, otherwise return first non-zero result
   * of the JWPC and CWPC request elements
   */
  @Override
  protected int getRuntimeResult(Document responseDoc) {
    if (responseDoc == null) {
      return -1;
    }

    NodeList errElements = responseDoc.getElementsByTagName("request");
    if (errElements == null || errElements.getLength() == 0)
      return -1;
    NamedNodeMap recidattr = errElements.item(0).getAttributes();
    String jwpcresult = recidattr.getNamedItem("result").getNodeValue();
    recidattr = errElements.item(1).getAttributes();
    String cwpcresult = recidattr.getNamedItem("result").getNodeValue();
    int jwpcerrcode = TypeUtils.getIntValue(jwpcresult);
    int cwpcerrcode = TypeUtils.getIntValue(cwpcresult);

    // Starts at 0, so both results being 0 returns 0; JWPC "0" and CWPC "3" returns 3.
    int errcode = 0;
    //return the first non-zero result code
    if (jwpcerrcode != 0) {
      errcode = jwpcerrcode;
    } else if (cwpcerrcode != 0) {
      errcode = cwpcerrcode;
    }
    return errcode;
  }

  // Return map of results for WPE components
  @Override
  protected Map<FMSProcess, FMSStatus> getStatusResults(Document responseDoc) {
    // Both runtime codes come from error code attributes of their own component elements, while
    // all three enabled flags are read from parameter text under the JWPC component.
    Map<FMSProcess, FMSStatus> results = new HashMap<FMSProcess, FMSStatus>();

    // CWPC result
    String value = getXPathValue(XPATH_RUNTIME_CWPC, responseDoc);
    results.put(FMSProcess.CWPC, errorCodeToStatus(TypeUtils.getIntValue(value, 16)));

    // JWPC result
    value = getXPathValue(XPATH_RUNTIME_JWPC, responseDoc);
    results.put(FMSProcess.JWPC, errorCodeToStatus(TypeUtils.getIntValue(value, 16)));

    // IWP component
    value = getXPathValue(XPATH_ENABLED_IWP, responseDoc);
    results.put(FMSProcess.IWP, enabledToStatus(value));

    // PHP component
    value = getXPathValue(XPATH_ENABLED_PHP, responseDoc);
    results.put(FMSProcess.PHP, enabledToStatus(value));

    // XML component
    value = getXPathValue(XPATH_ENABLED_XML, responseDoc);
    results.put(FMSProcess.XML, enabledToStatus(value));

    return results;
  }
}
