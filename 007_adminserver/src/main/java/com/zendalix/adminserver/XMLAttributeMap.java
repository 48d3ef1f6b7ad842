/*
 * Builds a name-keyed map of configuration attributes by pairing a description document, loaded
 * from the classpath resource configmap.xml, with a server configuration DOM passed in by the
 * caller. The component given to the constructor decides which agent sections of the description
 * are read: "all" reads the wpe, ws, dbs and admin sections, while "wpe", "ws" or "dbs" reads that
 * section and then the admin section. For each description element, getAttribute reads the name,
 * storage XPath, response XPath, cgi text, type and empty-ok flag, then evaluates the storage
 * XPath against the configuration document to build a single, array, map or list value. The lookup
 * methods read the finished map, and the typed ones cast entries to XMLAttribute.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.ErrorCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLAttributeMap implements AdminServerConstants
{
	/**
	 * These paths select attribute description elements of one agent section inside the
	 * description document, not inside the server configuration.
	 */
	private static final String WPEATTRIBUTES= "/fmi-config/agents/agent[@name='wpe']/attributes/attribute";
	private static final String WSATTRIBUTES= "/fmi-config/agents/agent[@name='ws']/attributes/attribute";
	private static final String DBSATTRIBUTES= "/fmi-config/agents/agent[@name='dbs']/attributes/attribute";
	private static final String ADMINATTRIBUTES= "/fmi-config/agents/agent[@name='admin']/attributes/attribute";

	private static Logger logger = Logger.getLogger(XMLAttributeMap.class);

	/**
	 * Keyed by attribute name, so a later attribute with the same name replaces an earlier one. It
	 * is created only inside the load methods, once both documents are present.
	 */
	private Map<String, Attribute> mAttributes;
	private String mComponent;

	/**
	 * Uses the component "all", which loads every agent section.
	 */
	public XMLAttributeMap(Document configDoc) throws AdminServerException {
		this("all", configDoc);
	}

	public XMLAttributeMap(String component, Document configDoc) throws AdminServerException {
		mComponent= component;
		loadAttributes(configDoc);
	}

	private void loadAttributes(Document configDoc) throws AdminServerException
	{
		// Component names are matched exactly and case-sensitively.
		if ("all".equals(mComponent)) {
			loadAllServerConfig(configDoc);
		} else {
			String xpathAttrMap= null;
			if      (mComponent.equals("wpe")) xpathAttrMap= WPEATTRIBUTES;
			else if (mComponent.equals("ws"))  xpathAttrMap= WSATTRIBUTES;
			else if (mComponent.equals("dbs")) xpathAttrMap= DBSATTRIBUTES;
			else if (mComponent.equals("admin")) xpathAttrMap= ADMINATTRIBUTES;
			loadServerConfig(xpathAttrMap, configDoc);
		}
	}

	public Attribute get(String key)
	{
		return mAttributes.get(key);
	}

	/**
	 * Package-private, so only classes in this package can add or replace entries.
	 */
	void put(String name, Attribute attr)
	{
	    mAttributes.put(name, attr);
	}

	public Collection<Attribute> values()
	{
		return getAttributeMap().values();
	}

	/**
	 * Returns the field itself, so changes a caller makes to the returned map change this object.
	 */
	public Map<String, Attribute> getAttributeMap()
	{
	    return mAttributes;
	}

	/**
	 * Returns the stored value trimmed, or null for a null key, an unknown name or a null value;
	 * for example " 8080 " comes back as "8080".
	 */
	public String getAttributeValue(String key)
	{
		if (logger.isTraceEnabled())
			logger.trace(Messages.getMessage("DEBUG_ENTERMETH", "XMLAttributeMap.getAttributeValue(" + key + ")"));

		if (key == null) return null;

		Attribute attr= getAttributeMap().get(key);
		if (attr == null || attr.getValue() == null) return null;
		return attr.getValue().trim();
	}

	/**
	 * Reads a map-type attribute: returns the inner parameter map stored under the outer entry
	 * name, or null when the attribute, its map or the entry is missing. An entry that is not an
	 * XMLAttribute makes the cast throw ClassCastException.
	 */
	public Map<String,String> getAttributeMapValue(String attrName, String entry)
	{
		XMLAttribute attr = (XMLAttribute)get(attrName);
		if (attr == null)
			return null;

		Map<String, Map<String,String>> map = attr.getMap();
		if (map == null)
			return null;
			
		return map.get(entry);
	}
	
	/**
	 * Copies the outer entry names into a new list in HashMap iteration order, so the order is
	 * unspecified. Returns an empty list rather than null when nothing is found.
	 */
	public List<String> getMapAttributeNames(String attrName)
	{
		List<String> list = new ArrayList<String>();
		
		XMLAttribute attr = (XMLAttribute)get(attrName);
		if (attr == null)
			return list;
		
		Map<String, Map<String,String>> map = attr.getMap();
		if (map == null) return list;
		
		for (String str : map.keySet())
			list.add(str);
		
		return list;
	}
	
	/**
	 * Chains the lookups attribute, then entry, then param, so a miss at any level gives null.
	 */
	public String getAttributeMapValueParam(String attrName, String entry, String param)
	{
		Map<String,String> map = getAttributeMapValue(attrName, entry);
		if (map == null)
			return null;
		
		return map.get(param);
	}
	
	/**
	 * Scans the outer entries and returns the first inner map whose param equals paramValue.
	 * Because the outer map is a HashMap, the returned entry is not fixed when several entries
	 * match.
	 */
	public Map<String,String> getAttributeMapByValue(String attrName, String param, String paramValue)
	{
		XMLAttribute attr = (XMLAttribute)getAttributeMap().get(attrName);
		if (attr == null)
			return null;

		Map<String, Map<String,String>> map = attr.getMap();
		if (map == null)
			return null;
		
		for (String key: map.keySet()) {
			Map<String,String> entry = map.get(key);
			if (entry == null)
				continue;
			String value = entry.get(param);
			if (value != null && value.equals(paramValue))
				return entry;
		}
		return null;
	}
	

	/**
	 * num is 1-based: num 1 reads list element 0 of a list-type attribute, and entry names an XML
	 * attribute of that element.
	 */
	public String getAttributeValue(String name, int num, String entry)
	{
		if (logger.isTraceEnabled())
			logger.trace(Messages.getMessage("DEBUG_ENTERMETH", "XMLAttributeMap.getAttributeValue(" + name + ", " + num + ", " + entry + ")"));

		if (name != null && entry != null) {
			XMLAttribute attr= (XMLAttribute) getAttributeMap().get(name);
			if (attr == null)
				return null;

			Map<String,String> map= attr.getListValue(num-1);
			if (map == null)
				return null;

			String value= map.get(entry);
			if (logger.isTraceEnabled())
				logger.trace(Messages.getMessage("DEBUG_LEAVEMETH", "WPEManager.getAttributeValue()", value));

			return value;
		}
		return null;
	}

	/**
	 * Public, so it can be called again to add to or overwrite the existing map. configFilePath is
	 * only used in the error message.
	 */
	public void loadAllServerConfig(Document configDoc) throws AdminServerException
	{
		if (logger.isTraceEnabled())
			logger.trace(Messages.getMessage("DEBUG_ENTERMETH", "loadAll()"));

		String confDir = AdminServer0.getSystemPath(AdminServer0.SystemPath.CONF_HOME);
		// The assert is only checked when assertions are enabled with -ea.
		assert(confDir != null);
		String configFilePath = confDir + "server_config.xml";
		String mapFilePath = "com/zendalix/adminserver/configmap.xml";
		// The description document is loaded before the try block, so failures while loading it
		// are not wrapped by the catch below.
		Document descrDoc = Util.getDocument(mapFilePath, this.getClass().getClassLoader());
		String[] xpathAttrMap = {WPEATTRIBUTES, WSATTRIBUTES, DBSATTRIBUTES, ADMINATTRIBUTES };

		try {
			// If either document is missing, the method returns without error and leaves the map
			// as it was, which may still be null.
			if (descrDoc == null || configDoc == null)
				return;
			if (mAttributes == null)
				mAttributes = new HashMap<String, Attribute>();
			XPath XPathAPI = XPathFactory.newInstance().newXPath();
			XMLAttribute attribute;

			// Sections are read in the order wpe, ws, dbs, admin, so a later section overwrites an
			// earlier attribute with the same name.
			for (int j = 0; j < xpathAttrMap.length; j++) {
				NodeList descrAttributes = (NodeList) XPathAPI.evaluate(xpathAttrMap[j], descrDoc, XPathConstants.NODESET);
				// For each attribute in the description file, get the elements and create Attribute.
				for (int i=0; i<descrAttributes.getLength(); i++) {
					Element elem= (Element)descrAttributes.item(i);
	
					attribute= getAttribute(configDoc, elem, XPathAPI);
	
					if (attribute != null) {
						mAttributes.put(attribute.getName(), attribute);
						if (logger.isTraceEnabled()){
							logger.trace("loadAll XMLAttribute=" +attribute);
						}
					}
				}

			}
		} catch (Exception e) {
			// Every exception, including XPath errors and cast failures, becomes
			// CONFIG_FILE_PARSE_ERROR, and the message always names server_config.xml.
			String msg= Messages.getMessage("ERROR_PARSEFILE", configFilePath, e.getMessage());
			logger.error(msg, e);
			throw new AdminServerException(ErrorCode.CONFIG_FILE_PARSE_ERROR, msg);
		}
	}

	/**
	 * Loads one component's section first and then the admin section, so admin attributes replace
	 * component attributes that have the same name.
	 */
	private void loadServerConfig(String xpathAttrMap, Document configDoc) throws AdminServerException
	{
		if (logger.isTraceEnabled())
			logger.trace(Messages.getMessage("DEBUG_ENTERMETH", "load()"));
		
		String confDir = AdminServer0.getSystemPath(AdminServer0.SystemPath.CONF_HOME);
		String configFilePath = confDir + "server_config.xml";
		String mapFilePath = "com/zendalix/adminserver/configmap.xml";
		Document descrDoc = Util.getDocument(mapFilePath, this.getClass().getClassLoader());

		try {
			if (descrDoc == null || configDoc == null)
				return;
			if (mAttributes == null)
				mAttributes = new HashMap<String, Attribute>();
			XPath XPathAPI = XPathFactory.newInstance().newXPath();
			NodeList descrAttributes = (NodeList) XPathAPI.evaluate(xpathAttrMap, descrDoc, XPathConstants.NODESET);
			XMLAttribute attribute;

			// For each attribute in the description file, get the elements and create Attribute.
			for (int i=0; i<descrAttributes.getLength(); i++) {
				Element elem= (Element)descrAttributes.item(i);

				attribute= getAttribute(configDoc, elem, XPathAPI);

				if (attribute != null) {
					mAttributes.put(attribute.getName(), attribute);
				}
			}
			// The admin attributes are always loaded as well, whatever the component.
			if (!xpathAttrMap.equals(ADMINATTRIBUTES)) {
				xpathAttrMap = ADMINATTRIBUTES;
				descrAttributes = (NodeList) XPathAPI.evaluate(xpathAttrMap, descrDoc, XPathConstants.NODESET);
				for (int i = 0; i < descrAttributes.getLength(); i++) {
					Element elem = (Element) descrAttributes.item(i);

					attribute = getAttribute(configDoc, elem, XPathAPI);

					if (attribute != null) {
						mAttributes.put(attribute.getName(), attribute);
						if (logger.isTraceEnabled()){
							logger.trace(String.format("load(%s) XMLAttribute=%s", xpathAttrMap, attribute));
						}
					}
				}
			}

		} catch (Exception e) {
			String msg= Messages.getMessage("ERROR_PARSEFILE", configFilePath, e.getMessage());
			logger.error(msg, e);
			throw new AdminServerException(ErrorCode.CONFIG_FILE_PARSE_ERROR, msg);
		}
	}
	
	@Override
	public String toString()
	{
		return mAttributes.toString();
	}

	/**
	 * Builds one XMLAttribute from a description element. Returns null when the type is not
	 * single, array, map or list, and callers then skip it.
	 */
	private XMLAttribute getAttribute(Document configDoc, Element elem, XPath XPathAPI) throws XPathExpressionException
	{
		String xPath;
		XMLAttribute attribute= null;

		// DOM getAttribute returns an empty string for a missing attribute. A missing type
		// therefore matches no branch, and a missing empty-ok means empty values are allowed; only
		// the exact value "no" disallows them.
		String attributeType= elem.getAttribute("type");
		String emptyOk= elem.getAttribute("empty-ok");
		boolean attributeEmptyOk=false;
		if (emptyOk.equals("no"))
			attributeEmptyOk = false;
		 else
		    attributeEmptyOk = true;
		   

		// Only the first text child of each sub-element is read, and a missing sub-element leaves
		// the field null.
		xPath= "./name/child::text()";
		String attributeName= null;
		Node node= (Node)XPathAPI.evaluate(xPath, elem, XPathConstants.NODE);
		if (node != null)
			attributeName= node.getNodeValue();

		xPath= "./storagexpath/child::text()";
		String attributeStorageXPath= null;
		node= (Node)XPathAPI.evaluate(xPath, elem, XPathConstants.NODE);
		if (node != null)
			attributeStorageXPath= node.getNodeValue();

		xPath= "./responsexpath/child::text()";
		String attributeResponseXPath= null;
		node= (Node)XPathAPI.evaluate(xPath, elem, XPathConstants.NODE);
		if (node != null)
			attributeResponseXPath= node.getNodeValue();

		xPath= "./cgi/child::text()";
		String attributeCGI= null;
		node= (Node)XPathAPI.evaluate(xPath, elem, XPathConstants.NODE);
		if (node != null)
			attributeCGI= node.getNodeValue();

		// The value is the node value of the first node the storage XPath selects, which works for
		// attribute or text nodes. When nothing matches, the value is the empty string.
		if (attributeType.equals("single")) {
			String attributeValue= "";
			Node valueNode= (Node)XPathAPI.evaluate(attributeStorageXPath, configDoc, XPathConstants.NODE);
			if (valueNode != null)
			  attributeValue= valueNode.getNodeValue();
			attribute= new XMLAttribute(attributeName, attributeValue, attributeStorageXPath, attributeResponseXPath, attributeCGI, attributeEmptyOk);

		} else if (attributeType.equals("array")) {
			// Each selected node contributes the value of its first child, or "" when it has no
			// children.
			NodeList attributeValueNodes= (NodeList)XPathAPI.evaluate(attributeStorageXPath, configDoc, XPathConstants.NODESET);
			int valueCount= attributeValueNodes.getLength();
			String[] attributeValues= new String[valueCount];
			for (int j=0; j<valueCount; j++) {
				Node valueNode= attributeValueNodes.item(j);
				Node firstChild= valueNode.getFirstChild();
				String value= (firstChild != null) ? firstChild.getNodeValue() : "";
				attributeValues[j]= value;
			}
			attribute= new XMLAttribute(attributeName, attributeValues, attributeStorageXPath, attributeResponseXPath, attributeCGI, attributeEmptyOk);

		} else if (attributeType.equals("map")) {
			// Each selected node with a name attribute becomes an outer key, and each of its
			// children with a name attribute becomes an inner entry. For example, <e name="a"><p
			// name="host">x</p></e> gives {a={host=x}}. When two nodes share an outer name, the
			// last one wins.
			NodeList attributeValueNodes= (NodeList)XPathAPI.evaluate(attributeStorageXPath, configDoc, XPathConstants.NODESET);
			int valueCount= attributeValueNodes.getLength();
			Node lnode = null;
			Node attr = null;
			NodeList children = null;
			NamedNodeMap nnmap = null;
			String name = null;
			Map<String,Map<String,String>> outermap = new HashMap<String, Map<String,String>>();
				
			for (int i=0; i<valueCount; i++) {
				lnode = attributeValueNodes.item(i);	
				if (lnode != null)
					nnmap = lnode.getAttributes();
				attr = null;
				name = null;
				if (nnmap != null)
					attr = nnmap.getNamedItem("name");
				if (attr != null)
					name = attr.getNodeValue();
				// Nodes without a name attribute are left out of the map.
				if (name == null)
					continue;
					
				HashMap<String,String> innermap = new HashMap<String,String>();
				
				NamedNodeMap attrs = null;
				Node nameattr = null;
				Node gchild = null;
				String gchildvalue = null;
				// Text and whitespace children have no attributes, so only element children are
				// considered.
				children = lnode.getChildNodes();
				for (int j=0; j < children.getLength(); j++) {
					attrs = null;
					Node child = children.item(j);
					if (child != null) {
						attrs = child.getAttributes();
					}
					nameattr = null;
					if (attrs != null)
					    nameattr = attrs.getNamedItem("name");
					if (nameattr != null) {
						gchildvalue = null;
						gchild = child.getFirstChild();
						if (gchild != null)
							gchildvalue = gchild.getNodeValue();
						if (gchildvalue == null)
							gchildvalue = "";
						innermap.put(nameattr.getNodeValue(), gchildvalue);
					}
				}
				outermap.put(name, innermap);
			}
			attribute= new XMLAttribute(attributeName, outermap, attributeStorageXPath, attributeResponseXPath, attributeCGI, attributeEmptyOk);

		} else if (attributeType.equals("list")) {
			// Each selected node becomes a map of its own XML attributes, kept in document order.
			// For example, <server host="h" port="1"/> at position 0 is read by
			// getAttributeValue(name, 1, "port") and gives "1".
			NodeList attributeValueNodes= (NodeList)XPathAPI.evaluate(attributeStorageXPath, configDoc, XPathConstants.NODESET);
			int valueCount= attributeValueNodes.getLength();
			List<Map<String,String>> list= new ArrayList<Map<String,String>>(valueCount);
			for (int i=0; i<valueCount; i++) {
				Node lnode = attributeValueNodes.item(i);
				NamedNodeMap map= lnode.getAttributes();
				
				int len= map.getLength();
				HashMap<String,String> hmap= new HashMap<String,String>(len);
				for (int k=0; k<len; k++) {
					Node attrNode= map.item(k);
					hmap.put(attrNode.getNodeName(), attrNode.getNodeValue());
				}
				list.add(i, hmap);
			}
			attribute= new XMLAttribute(attributeName, list, attributeStorageXPath, attributeResponseXPath, attributeCGI, attributeEmptyOk);
		}
		return attribute;
	}
}
