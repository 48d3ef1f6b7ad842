/*
 * Routes admin CGI parameters for the WPE to three subcomponents (JWPC, CWPC and FMDAPI) and
 * combines their XML replies into one wpe-config document. handleCGIMessages renames and sorts the
 * incoming parameters through a static table. It then sends each subset to its component and
 * merges the replies, with JWPC always queried first so that its reply can also supply CWPC
 * status. Each reply's product element becomes a component element, and its error code is mapped
 * into the helper's code space. start, stop and restart act on all three components but report
 * only the JWPC and CWPC results.
 */
package com.zendalix.adminhelper.wpe;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.admin.common.Pair;
import com.zendalix.admin.common.Util;
import com.zendalix.deployment.ConfigResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class WPEComponent extends AbstractComponent {

	static Logger logger = Logger.getLogger(WPEComponent.class); 
	
	private JWPCComponent mJWPCComponent;
	private CWPCComponent mCWPCComponent;
	private FMDAPIComponent mFMDAPIComponent;

	/**
	 * Maps each accepted CGI parameter to the name sent on and the component that receives it, and
	 * sortMessages drops any parameter not listed here. For example, -xml goes only to JWPC as
	 * -xml_enabled, while -status goes to all three components as -no_status.
	 */
	private static final HashMap<String, Pair<String, WPEComponentType>> sCGIParameterMap = new HashMap<String, Pair<String, WPEComponentType>>();
	static
	{
		sCGIParameterMap.put("-status", 			new Pair<String, WPEComponentType>("-no_status", 			WPEComponentType.ALL));
		sCGIParameterMap.put("-restart", 			new Pair<String, WPEComponentType>("-restart", 			WPEComponentType.ALL));
		sCGIParameterMap.put("-start", 				new Pair<String, WPEComponentType>("-start", 				WPEComponentType.ALL));
		sCGIParameterMap.put("-stop", 				new Pair<String, WPEComponentType>("-stop", 				WPEComponentType.ALL));
		sCGIParameterMap.put("-ajp_port", 			new Pair<String, WPEComponentType>("-ajp_port", 			WPEComponentType.ALL));
		sCGIParameterMap.put("-process", 			new Pair<String, WPEComponentType>("-process", 			WPEComponentType.ALL));
		sCGIParameterMap.put("-xml", 				new Pair<String, WPEComponentType>("-xml_enabled", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-php", 				new Pair<String, WPEComponentType>("-php_enabled", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-jwpc_logging", 		new Pair<String, WPEComponentType>("-userlog", 			WPEComponentType.JWPC));
		sCGIParameterMap.put("-jwpc_log_level", 	new Pair<String, WPEComponentType>("-userloglevel", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-jwpc_log_size", 		new Pair<String, WPEComponentType>("-userlogsize", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-max_cwp_sessions", 	new Pair<String, WPEComponentType>("-max_cwp_sessions", 	WPEComponentType.JWPC));
		sCGIParameterMap.put("-max_iwp_sessions", 	new Pair<String, WPEComponentType>("-max_iwp_sessions", 	WPEComponentType.JWPC));
		sCGIParameterMap.put("-iwp", 				new Pair<String, WPEComponentType>("-iwp_enabled", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-iwp_language", 		new Pair<String, WPEComponentType>("-iwp_language", 		WPEComponentType.JWPC));
		sCGIParameterMap.put("-mwpe_routing", 		new Pair<String, WPEComponentType>("-mwpe_routing", 		WPEComponentType.JWPC));
		
		sCGIParameterMap.put("-iwp_enable_plugins", 			new Pair<String, WPEComponentType>("-iwp_enable_plugins", 			WPEComponentType.CWPC));
		sCGIParameterMap.put("-standby_wpe", 			new Pair<String, WPEComponentType>("-standby_wpe", 					WPEComponentType.CWPC));
		sCGIParameterMap.put("-iwp_allow_install_plugins", 				new Pair<String, WPEComponentType>("-iwp_allow_install_plugins", 				WPEComponentType.CWPC));
		sCGIParameterMap.put("-browser_session_timeout", 	new Pair<String, WPEComponentType>("-browser_session_timeout", 		WPEComponentType.JWPC));
		
		sCGIParameterMap.put("-fmdapi", 					new Pair<String, WPEComponentType>("-fmdapi", 					WPEComponentType.FMDAPI));
		sCGIParameterMap.put("-fmdapi_eabled", 					new Pair<String, WPEComponentType>("-fmdapi_eabled", 					WPEComponentType.FMDAPI));
		sCGIParameterMap.put("-fmdapi_logging", 		new Pair<String, WPEComponentType>("-fmdapi_logging", 		WPEComponentType.FMDAPI));
		sCGIParameterMap.put("-fmdapi_log_level", 		new Pair<String, WPEComponentType>("-fmdapi_log_level", 		WPEComponentType.FMDAPI));
		sCGIParameterMap.put("-fmdapi_log_size", 		new Pair<String, WPEComponentType>("-fmdapi_log_size", 		WPEComponentType.FMDAPI));
	}
	
	/**
	 * All three subcomponents share the one document builder made for this component, and only
	 * JWPC gets the host, port and URL pattern.
	 */
	public WPEComponent(String jwpcUsername, String jwpcPassword, String jwpcHost, int jwpcPort, String jwpcUrlPattern)
	{
		super(jwpcUsername, jwpcPassword, jwpcHost, jwpcPort, jwpcUrlPattern, Util.getDocumentBuilder());
		mJWPCComponent = new JWPCComponent(jwpcUsername, jwpcPassword, jwpcHost, jwpcPort, jwpcUrlPattern, getDocBuilder());
		mCWPCComponent = new CWPCComponent(jwpcUsername, jwpcPassword, getDocBuilder());
		mFMDAPIComponent = new FMDAPIComponent(jwpcUsername, jwpcPassword, getDocBuilder());
	}
	
	@Override
	public Document handleCGIMessages(Map<String, String[]> messages, Properties headers)
	{
		HashMap<String, String[]> jwpcMessages = new HashMap<String, String[]>();
		HashMap<String, String[]> cwpcMessages = new HashMap<String, String[]>();
		HashMap<String, String[]> fmdapiMessages = new HashMap<String, String[]>();
		// sortMessages fills the three empty maps in place, and a null input leaves all three
		// empty.
		sortMessages(messages, jwpcMessages, cwpcMessages, fmdapiMessages);

		// JWPC is called even with an empty map, because its reply is also the source of CWPC
		// status in the shortcut below.
		Document jwpcResponse = mJWPCComponent.handleCGIMessages(jwpcMessages, headers);
		Document cwpcResponse = null;
		Document fmdapiResponse = null;
		// if a status request then shortcut to gather only the cwpc part
		if (isStatusRequest(cwpcMessages))
		{
			// On this path CWPC is not contacted, and FMDAPI is neither queried nor merged; the
			// CWPC part is rebuilt from the cwpc-error code inside JWPC's reply.
			cwpcResponse = getCWPCStatus(jwpcResponse);
		}
		else
		{
			if (cwpcMessages.size() > 0)
			{
				cwpcResponse = mCWPCComponent.handleCGIMessages(cwpcMessages, headers);
			}
				
			if (fmdapiMessages.size() > 0)
			{
				fmdapiResponse = mFMDAPIComponent.handleCGIMessages(fmdapiMessages, headers);
			}
				
			// Either reply may be null here, and mergeResponse skips a null document, so a
			// component that had no messages adds nothing.
			cwpcResponse = mergeResponse(cwpcResponse, fmdapiResponse);
		}
				
		return mergeResponse(jwpcResponse, cwpcResponse);
	}

	private boolean isStatusRequest(Map<String, String[]> cwpcMessages)
	{
		// True only when the CWPC map holds exactly the single key -no_status, which is what a
		// lone -status parameter produces. If -status comes with any CWPC-bound parameter, such as
		// -standby_wpe, the request takes the normal path.
		if (cwpcMessages.size() == 1)
		{
			if (cwpcMessages.containsKey("-no_status"))
			{
				return true;
			}
		}
		return false;
	}

	private Document getCWPCStatus(Document jwpcResponse)
	{
		String cwpcStatus = "";
		if (jwpcResponse != null)
		{
			Node node = getNode("/fmi-web-config/cwpc-error", jwpcResponse);
			if (node != null)
			{
				cwpcStatus = ((Element)node).getAttribute("code"); 
			}
		}
		// A missing reply, a missing cwpc-error node or a blank code attribute all yield -1, so a
		// status document is still built.
		if (cwpcStatus == null || cwpcStatus.trim().length() == 0)
		{
			cwpcStatus = "-1";
		}
		return mCWPCComponent.createErrorResponseDocument(Integer.parseInt(cwpcStatus));
	}

	@Override
	public Document createErrorResponseDocument(int error)
	{
		// Only the JWPC and CWPC error documents are combined; FMDAPI contributes none.
		Document jwpcResponse = mJWPCComponent.createErrorResponseDocument(error);
		Document cwpcResponse = mCWPCComponent.createErrorResponseDocument(error);
		return mergeResponse(jwpcResponse, cwpcResponse);
	}

	public Document mergeResponse(Document rootResponse, Document toAppend)
	{
		// The result is a fresh document with root wpe-config version 1.0 holding up to two
		// component elements, with rootResponse's first. A null input, or one without a product
		// node, contributes nothing.
		Document mergeDoc = createNewDocument();
		
		Element docRoot = mergeDoc.createElement("wpe-config");
		docRoot.setAttribute("version", "1.0");

		Element element = getComponentElement(rootResponse, mergeDoc);
		if(element != null)
		{
			docRoot.appendChild(element);
		}
		
		element = getComponentElement(toAppend, mergeDoc);
		if(element != null)
		{
			docRoot.appendChild(element);
		}
		
		mergeDoc.appendChild(docRoot);
		
		return mergeDoc;
	}

	@Override
	public ConfigResult restart()
	{
		// Components are restarted in the order JWPC, CWPC, FMDAPI, and the FMDAPI result is
		// discarded.
		ConfigResult jwpcResult = mJWPCComponent.restart();
		ConfigResult cwpcResult = mCWPCComponent.restart();
		mFMDAPIComponent.restart();
		String wpeResult = "";
		if (jwpcResult.getResult().length() != 0)
		{
			wpeResult = jwpcResult.getResult();
		}
		// When both report a message, the CWPC message replaces the JWPC one, so JWPC "x" and CWPC
		// "y" give "y". Any non-empty message sets the failure code; otherwise the code is 0.
		if (cwpcResult.getResult().length() != 0)
		{
			wpeResult = cwpcResult.getResult();
		}
		return new ConfigResult("Restart WPE", wpeResult, wpeResult.length() > 0 ? ErrorCode.ADMIN_HELPER_RESTART_FAIL : 0);
	}
	
	@Override
	public ConfigResult stop()
	{
		ConfigResult jwpcResult = mJWPCComponent.stop();
		ConfigResult cwpcResult = mCWPCComponent.stop();
		// the fmdapi result is not part of the combined result
		mFMDAPIComponent.stop(); 
		String wpeResult = "";
		if (jwpcResult.getResult().length() != 0)
		{
			wpeResult = jwpcResult.getResult();
		}
		if (cwpcResult.getResult().length() != 0)
		{
			// As in restart, a non-empty CWPC message overrides the JWPC one.
			wpeResult = cwpcResult.getResult();
		}
		
		return new ConfigResult("Stop WPE", wpeResult, wpeResult.length() > 0 ? ErrorCode.ADMIN_HELPER_STOP_FAIL : 0);
	}

	@Override
	public ConfigResult start()
	{
		ConfigResult jwpcResult = mJWPCComponent.start();
		ConfigResult cwpcResult = mCWPCComponent.start();
		mFMDAPIComponent.start();
		String wpeResult = "";
		if (jwpcResult.getResult().length() != 0)
		{
			wpeResult = jwpcResult.getResult();
		}
		// As in restart, a non-empty CWPC message overrides the JWPC one, and the FMDAPI result
		// above is ignored.
		if (cwpcResult.getResult().length() != 0)
		{
			wpeResult = cwpcResult.getResult();
		}
		return new ConfigResult("Start WPE", wpeResult, wpeResult.length() > 0 ? ErrorCode.ADMIN_HELPER_START_FAIL : 0);
	}

    private Element getComponentElement(Document fromDocument, Document toDocument)
    {
    	// Returns null unless both documents exist and fromDocument has a /fmi-web-config/product
    	// node. In that case the product's name and all of its child nodes are deep-imported into
    	// a new component element.
    	Element element = null;
    	if (fromDocument != null && toDocument != null)
    	{
	    	Node toNode = null;
	    	Node fromNode = getNode("/fmi-web-config/product", fromDocument);
	        if(fromNode != null)
	        {
				element = toDocument.createElement("component");
				element.setAttribute("name", ((Element) fromNode).getAttribute("name"));
				//a) copy all its children element as first layer of child elements
				NodeList fromNodeList = fromNode.getChildNodes();
				if (fromNodeList != null)
				{
					int nodeCount = fromNodeList.getLength();
					for (int i = 0; i < nodeCount; i++)
					{
						toNode = toDocument.importNode(fromNodeList.item(i), true);
						if(toNode != null)
						{
							element.appendChild(toNode);
						}
					}
				}
				//b) error node as higher level error node
				fromNode = getNode("/fmi-web-config/error", fromDocument);
				// The error code is rewritten in the source document itself before the import, so
				// the caller's reply changes too; the mapper ignores a null node.
				mapComponentErrorCodeToHelperErrorCodeSpace((Element) fromNode);
				if (fromNode != null)
				{
					toNode = toDocument.importNode(fromNode, true);
					if (toNode != null)
					{
						element.appendChild(toNode);
					}
				}
	        }
    	}
		return element;
    }

    private void sortMessages(Map<String, String[]> inMessages, HashMap<String, String[]> outJWPCMessages, HashMap<String, String[]> outCWPCMessages, HashMap<String, String[]> outFMDAPIMessages)
    {
    	// nothing to sort without messages
    	if (inMessages == null)
    	{
    		return;
    	}
    	
        for (Map.Entry<String, String[]> entry : inMessages.entrySet())
        {
        	String entryValue = null;
        	String key = entry.getKey();
        	// ignore any WPE parameter(s) that are not part of mapping table
        	if(!sCGIParameterMap.containsKey(key))
        	{
        		continue;
        	}
        	
        	// values can be emtpy {"-restart", ""};
        	if (entry.getValue() != null && entry.getValue()[0] != null)
        	{
       			// Only the first value is used, and a null array or a null first element leaves
       			// entryValue null.
       			entryValue = entry.getValue()[0];
        	}
        	
        	// add to the appropriate list of messages
        	Pair<String, WPEComponentType> pair = sCGIParameterMap.get(key);
         	// type decides which maps get the entry, and ALL sends it to JWPC, CWPC and FMDAPI.
         	WPEComponentType type = pair.getSecond();
        	// manage a use case where the "-jwpc" or "-cwpc" have value(s)
        	if (pair.getFirst().equals("-jwpc") && entryValue != null)
        		
        	{
        		if (outJWPCMessages != null)
        		{
        			outJWPCMessages.put(entryValue, null);
        		}
        		continue;
        	}
        	else if (pair.getFirst().equals("-cwpc") && entryValue != null)
        		
        	{
        		if (outCWPCMessages != null)
        		{
        			outCWPCMessages.put(entryValue, null);
        		}
        		continue;
        	}
        	else if (pair.getFirst().equals("-fmdapi") && entryValue != null)
        		
        	{
        		// For -fmdapi with a value, the original key and the whole value array go to
        		// FMDAPI, and the generic handling below is skipped. With a null value, -fmdapi
        		// falls through to the generic path instead.
        		if (outFMDAPIMessages != null)
        		{
        			//FMDAPI Component wants the value
        			// internal component use the array of string and entryValue is absorb
        			outFMDAPIMessages.put(key, entry.getValue());
        		}
        		continue;
        	}
        	
         	// One array is shared by every map this entry is put into, so for an ALL parameter a
         	// later change to val would show in all three maps.
         	String[] val = new String[1];
         	val[0] = entryValue;
          	// -userlog and -userlogsize are JWPC-only in the table, so their values are rewritten
          	// only inside this block.
          	if ((type == WPEComponentType.ALL || type == WPEComponentType.JWPC) && outJWPCMessages != null)
        	{
        		// if the logging flag is yes true or on... send it as on
        		if ("-userlog".equalsIgnoreCase(pair.getFirst()))
        		{
        			// Anything other than yes, true or on in any letter case, including a missing
        			// value, is sent as off.
        			if ("yes".equalsIgnoreCase(entryValue) || "true".equalsIgnoreCase(entryValue) || "on".equalsIgnoreCase(entryValue))
        			{
        				val[0] = "on";
        			}
        			else
        			{
        				val[0] = "off";
        			}
        		}
        		else if ("-userlogsize".equalsIgnoreCase(pair.getFirst()))
        		{
        			// The size is sent in megabytes, so "40" becomes "40MB". A size without a value is not sent.
        			if (Util.isStringEmpty(entryValue))
        			{
        				continue;
        			}
        			val[0] = val[0] + "MB";
        		}
        		outJWPCMessages.put(pair.getFirst(), val);
        	} 
          	if ((type == WPEComponentType.ALL || type == WPEComponentType.CWPC) && outCWPCMessages != null)
        	{
          		outCWPCMessages.put(pair.getFirst(), val);
        	}
           	if ((type == WPEComponentType.ALL || type == WPEComponentType.FMDAPI) && outFMDAPIMessages != null)
        	{
           		outFMDAPIMessages.put(pair.getFirst(), val);
        	}
        }
    }

	
	private static void mapComponentErrorCodeToHelperErrorCodeSpace(Element node)
	{
		if (node != null)
		{
			int helperCode;
			// The code attribute is read as an int, with ADMIN_HELPER_UNKNOWN_ERROR passed as the
			// default.
			int code = Util.getInt(node.getAttribute("code"), ErrorCode.ADMIN_HELPER_UNKNOWN_ERROR);
			// 0 is kept and codes already in the helper space pass through unchanged. Every other
			// code becomes ADMIN_HELPER_WPE_COMPONENT_ERROR, and the description attribute is then
			// replaced to match.
			if (code == 0)
			{
				helperCode = 0;
			}
			else if (! ErrorCode.isAdminHelperErrorCode(code))
			{
				// Component error codes outside the helper's code space are
				// replaced by a generic code, so no subcomponent error
				// details are passed on.
				helperCode = ErrorCode.ADMIN_HELPER_WPE_COMPONENT_ERROR;
			}
			else
			{
				helperCode = code;
			}
			
			node.setAttribute("code", Integer.toString(helperCode));
			node.setAttribute("description", ErrorCode.getHelperErrorDescription(helperCode));
		}
	}
	

	
}
