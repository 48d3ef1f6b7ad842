/*
 * Keeps the admin server's settings as a DOM loaded from server_config.xml in the CONF_HOME system
 * path. Callers read and change them in memory through an XMLAttributeMap of named attributes
 * built over that DOM. Changes reach the DOM only through save, which edits the nodes at each
 * attribute's storage XPath according to its type (single, array or map), writes the file and
 * reloads both the DOM and the attribute map. getInstance creates the one instance, whose setup
 * loads or creates the file and then lets checkDocument upgrade a version 1.0 document by hashing
 * stored secrets. The helper, locale and export methods edit or copy the DOM directly and write it
 * out themselves.
 */
package com.zendalix.adminserver;

import com.zendalix.admin.common.ErrorCode;
import com.zendalix.deployment.HelperInfo;
import com.zendalix.fmslib.encryption.Crypto;
import com.zendalix.util.IPv6Utils;
import com.zendalix.util.StringUtils;
import com.zendalix.util.TypeUtils;
import com.fmi.net.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * The Configuration Manager holds the configuration
 * attributes for the Server Administration application.
 */
@SuppressWarnings("deprecation")
public class ConfigurationManager implements ConfigMap, AdminServerConfigurationManager, AdminServerConstants
{
	private static Logger logger = Logger.getLogger( ConfigurationManager.class );

	/**
	 * Keys whose stored values are secrets. checkDocument replaces each of these values with a
	 * hash during the 1.0 to 1.1 upgrade, and getAttributeValue returns them without trimming
	 * spaces.
	 */
	private static Collection<String> encryptedValueKeys = Arrays.asList(new String[]{
			"admin.username", "admin.password",
			"admin.password.hint", "admin.smtp-server-password"});

    /**
     * The lazily created singleton handed out by getInstance.
     */
    private static ConfigurationManager sRef = null;

    /**
     * Named view over mConfigDoc. It must be rebuilt or reloaded whenever mConfigDoc is replaced,
     * as setup, reloadConfiguration and the direct DOM editors do.
     */
    private XMLAttributeMap mAttributes;
    /**
     * In-memory DOM that save, writeHelperConfiguration and setSupportedLocales edit in place
     * before writing it to mServerConfigFilePath.
     */
    private Document mConfigDoc;
    private String mServerConfigFilePath;
    private XPath mXPathAPI;

    /**
     * XPath to the version attribute of the fmconfig root element, read and, for a 1.0 document,
     * rewritten by getVersionFromDOM.
     */
    private static final String FMCONFIG_VERSION = "/fmconfig/@version";
    private static final String  VERSION_1_0 = "1.0";
    private static final String VERSION_1_1 = "1.1";

    /**
     * The only version that getVersionFromDOM rewrites to CURRENT_VERSION in the DOM.
     */
    private static final String  PREVIOUS_VERSION = VERSION_1_0;
    private static final String CURRENT_VERSION = VERSION_1_1;

    /**
     * Compiled address patterns used by isAddressAllowed. They are built on its first call once
     * restrictions are enabled and reused after that.
     */
    private List<Pattern> patternList;
    private long fileCode = -1;


    private ConfigurationManager()
	throws AdminServerException
    {
		setup();
    }

    /**
     * Called from the constructor. The order matters: the XPath object and file path must exist
     * before the file is loaded, and checkDocument needs both mConfigDoc and mAttributes. A later
     * call replaces the DOM and builds a fresh attribute map from the file.
     */
    public synchronized void setup()
			throws AdminServerException
	{
		mXPathAPI = XPathFactory.newInstance().newXPath();
		mServerConfigFilePath = AdminServer0.getSystemPath(AdminServer0.SystemPath.CONF_HOME) + "server_config.xml";
		mConfigDoc = getServerConfigFile();
		mAttributes = new XMLAttributeMap(mConfigDoc);
		checkDocument();
	}

    /**
     * Synchronized so that concurrent first calls create only one instance. If setup throws, sRef
     * stays null and the next call tries again.
     */
    public static synchronized ConfigurationManager getInstance()
		throws AdminServerException
    {
		if (sRef == null)
		{
			sRef = new ConfigurationManager();
		}
		return sRef;
    }

    /**
     * Checks if we need to upgrade the configuration XML document
     */
	private void checkDocument()
	{
		// getVersionFromDOM returns the version as it was before it changed anything. For a 1.0
		// document it has already switched the DOM attribute to 1.1, and save below writes that
		// change out.
		String version = getVersionFromDOM();

		// Any other value, including the empty string returned when the version attribute is
		// absent, falls through into the upgrade.
		if (version.equals(CURRENT_VERSION))
		{
			return;
		}

		// If we got this far, then we need to upgrade the doc to the current version
		// For the 1.0 -> 1.1 conversion, we need to change cleartext passwords to hashed passwords,
		// then we need to change the root node's version

		byte[] OLD_DKEY = Base64.decode("CBuhsjGXZA==TI2RfmFaRw==");

		String key, value;

		try
		{
			Map<String, String> map;

			// Take each stored password and store the hash instead of cleartext
			for (String s : encryptedValueKeys)
			{
				key = s;
				// The username and password are first decoded with OLD_DKEY. The hint and the SMTP
				// password are hashed as stored. Each hash replaces the value through
				// setAttribute, which marks the attribute for the save call below.
				value = getAttributeValue(key);

				if (key.equals("admin.username") || key.equals("admin.password"))
				{
					value = Authenticator.decodeString(value, OLD_DKEY);
				}
				setAttribute(key, Crypto.generateHash(value));
			}

			// Take each group password and store the hash instead of cleartext
			for (String group : getAttributeMapEntries("admin.groups"))
			{
				// Only groups whose password parameter is non-empty are rewritten.
				// addAttributeMapEntry removes the old entry and adds the updated map, so save
				// later deletes and re-creates that group element.
				map = getAttributeMapValue("admin.groups", group);

				value = map.get("password");

				if (value != null && !value.isEmpty())
				{
					value = Authenticator.decodeString(value, OLD_DKEY);
					map.put("password", Crypto.generateHash(value));
					addAttributeMapEntry("admin.groups", group, map);
				}
			}

			// Writes the hashed values and the new version number, then reloads the file. A
			// failure is only logged, so construction still succeeds with the document in whatever
			// state it reached.
			save();
		}
		catch (AdminServerException ex)
		{
			logger.error("Error decoding string " + ex.getLocalizedMessage());
		}
	}

	/**
	 * Gets the Configuration Version
	 */
	private String getVersionFromDOM()
	{
		// Stays empty when the XPath finds no version attribute or fails to evaluate, and the
		// caller then treats the document as needing an upgrade.
		String version = "";

		try
		{
			Node versionNode = (Node) mXPathAPI.evaluate(FMCONFIG_VERSION, mConfigDoc, XPathConstants.NODE);
			if (versionNode != null)
			{
				version = versionNode.getNodeValue();
				if (version != null && version.equals(PREVIOUS_VERSION))
				{
					versionNode.setNodeValue(CURRENT_VERSION);
				}
			}
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}

		return version;
	}

    /**
     * @return The Document Object of the server configuration file
     */
    private Document getServerConfigFile()
		throws AdminServerException
	{
		File file = new File(mServerConfigFilePath);

		// A missing file and a zero-length file are treated the same way: a document is loaded by
		// the bare name and written to the configured path, so later loads read the real file.
		if (!file.exists() || file.length() <= 0)
		{
			Document doc;

			doc = Util.getDocument("server_config.xml");

			if (doc != null)
			{
				writeConfigDocument(mServerConfigFilePath, doc);
				return doc;
			}
			else
			{
				logger.error("Document is null for " + "server_config.xml");
				// Thrown when no default document can be loaded either, so setup and
				// reloadConfiguration fail instead of working with a null DOM.
				throw new AdminServerException(String.format("File path doesn't exist %s and document %s can't be found", mServerConfigFilePath, "server_config.xml"));
			}
		}
		else
		{
			// Loads from CONF_HOME plus the name, which is the same location as
			// mServerConfigFilePath.
			return getDocument("server_config.xml");
		}
	}

	private Document getDocument(String filename)
		throws AdminServerException
	{
		// Resolves the name against CONF_HOME on every call, so the result is a newly loaded
		// document and not mConfigDoc.
		String fullPath = AdminServer0.getSystemPath(AdminServer0.SystemPath.CONF_HOME) + filename;

		return Util.getDocument(fullPath);
	}

    @Override
    public void setAttribute(Attribute attr)
    {
		if (attr != null)
		{
			// A null attribute is ignored. Otherwise the attribute is stored under its own name,
			// replacing any existing entry.
			mAttributes.put(attr.getName(), attr);
		}
    }

    @Override
    public void setAttribute(String name, String value)
		throws AdminServerException
    {
		setAttribute(name, value, false);
    }


    /**
     * Only attributes already known to the map can be set, and an unknown name raises
     * NOCONFIGPARAM_ERROR. With force, setChanged runs before the new value is applied, so the
     * attribute is flagged for the next save.
     */
    public void setAttribute(String name, String value, boolean force)
		throws AdminServerException
    {
		XMLAttribute attr = (XMLAttribute) getAttribute(name);
		if (attr != null)
		{
			if (force)
			{
				attr.setChanged();
			}
			attr.setValue(value);
			setAttribute(attr);
		}
		else
		{
	    	String msg = Messages.getMessage("ERROR_NOCONFIGPARAM", name);
	    	throw new AdminServerException(ErrorCode.NOCONFIGPARAM_ERROR, msg);
		}
    }

    /**
      * Check if an attribute's value has been modified.
      *
      * @return True if attribute value has been changed, otherwise false.
      */
    public boolean isChanged(String name)
    {
    	// An unknown name counts as unchanged.
    	return getAttribute(name) != null && getAttribute(name).isChanged();
    }

    /**
     * @return Attribute  attr
     */
    @Override
    public Attribute getAttribute(String key)
    {
		return mAttributes.get(key);
    }

    /**
     * @return Map of attribute names to Attribute objects.
     */
    @Override
    public Map<String, Attribute> getAttributes()
    {
		return mAttributes.getAttributeMap();
    }

    public Collection<String> getAttributeKeys()
    {
		return mAttributes.getAttributeMap().keySet();
    }

    /**
     * @return List of the changed Attribute objects.
     */
    public List<Attribute> getChangedAttributes()
    {
		// Collects from all components. The save and revert overloads filter by component
		// afterwards.
		List<Attribute> attrs = new ArrayList<Attribute>();
		for (Attribute attribute : mAttributes.values())
		{
			if (attribute.isChanged())
			{
				attrs.add(attribute);
			}
		}
		return attrs;
    }


    /**
     * @return String
     */
    @Override
    public String getAttributeValue(String key)
    {
		if (key == null)
		{
			return null;
		}

		XMLAttribute attr = (XMLAttribute) getAttribute(key);
		if (attr != null && attr.getValue() != null)
		{
			String value = attr.getValue();
			// Leading and trailing spaces are trimmed only for keys outside encryptedValueKeys.
			// For example, " 8080 " comes back as "8080", while a secret value keeps its spaces.
			if ((value.endsWith(" ") || value.startsWith(" ")) && ! encryptedValueKeys.contains(key)) {	// Keep spaces for encrypted values
				value = value.trim();
			}

			return value;
		}
		return null;
    }

	@Override
	public boolean getAttributeValueAsBoolean(String key)
	{
		// A null or otherwise invalid key gives false without a lookup. A missing attribute gives
		// whatever TypeUtils.getBoolean returns for null.
		if (StringUtils.isValidText(key) && TypeUtils.getBoolean(getAttributeValue(key)))
		{
			return true;
		}
		return false;
	}

	@Override
	public int getAttributeValueAsInt(String key)
	{
		if (StringUtils.isValidText(key))
		{
			// Missing or unparsable values give the default 0.
			return TypeUtils.getIntValue(getAttributeValue(key), 0);
		}
		return 0;
	}

    /**
     * @return String[]
     */
    @Override
    public String[] getAttributeValues(String key)
    {
		// A null key returns null, but an unknown key or an attribute with no value returns an
		// empty array.
		if (key == null)
		{
			return null;
		}

		XMLAttribute attr = (XMLAttribute) getAttribute(key);
		if (attr != null && attr.getValue() != null)
		{
			return attr.getValues();
		}
		return new String[0];
    }

	/**
	 * Gets the map value.
	 *
	 * @param attrName The attribute name
	 * @param entry The entry
	 * @return Returns Map<String, String>
	*/
	public Map<String, String> getAttributeMapValue(String attrName, String entry)
	{
		return mAttributes.getAttributeMapValue(attrName, entry);
	}

	public String getAttributeMapValueParam(String attrName, String entry, String param)
    {
    	return mAttributes.getAttributeMapValueParam(attrName, entry, param);
    }

	public List<String> getMapAttributeNames(String attrName)
	{
		return mAttributes.getMapAttributeNames(attrName);
	}

	public Map<String, String> getAttributeMapByValue(String attrName, String param, String paramValue)
	{
		return mAttributes.getAttributeMapByValue(attrName, param, paramValue);
	}


    /**
     * @param num is 1-based!
     * @return String
     */
    @Override
    public String getAttributeValue(String name, int num, String entry)
    {
		// num is shifted to a zero-based index, so num 1 reads the first list entry. A missing
		// attribute or list entry returns null instead of throwing.
		XMLAttribute attr = (XMLAttribute) getAttribute(name);
		if (attr == null)
		{
			return null;
		}

		Map<String, String> map = attr.getListValue(num - 1);
		if (map == null)
		{
			return null;
		}

		return map.get(entry);
    }

	/*
	 * @param attrName  name of the map attribute
	 * @return the key set of the map.
	 */
    public Set<String> getAttributeMapEntries(String attrName)
		throws AdminServerException
	{
		// The attribute must exist and be of map type. The returned key set is the one the
		// attribute's map supplies.
		XMLAttribute attr = (XMLAttribute) getAttribute(attrName);

		Map<String,Map<String,String>> attrMap = attr.getMap();
		return attrMap.keySet();
	}


	/*
	 * removes a map entry from a particular map attribute
	 * @param attrName name of the map attribute
	 * @param entry the key in the map , name of the <configuration .. name="" >
	 */
    public void removeAttributeMapEntry(String attrName,String entry)
		throws AdminServerException
	{
		// Only records the removal in the attribute. The DOM element is deleted at the next save
		// through the attribute's delete-entry list.
		XMLAttribute attr = (XMLAttribute) getAttribute(attrName);
		if (attr == null)
		{
		   return;
		}

	   attr.removeMapEntry(entry);
	}

	public void addAttributeMapEntry(String attrName,String entryName, Map<String,String> map)
	{
		XMLAttribute attr = (XMLAttribute) getAttribute(attrName);
		if (attr == null)
			return;
		// Removing first makes this a replace when the entry already exists. An unknown attribute
		// name is silently ignored.
		attr.removeMapEntry(entryName);
		attr.addMapEntry(entryName, map);
	}


    // one save at a time, as reloadConfiguration: a page's save and the server's preference notice save from two threads
    private synchronized void save(boolean saveAll, int component, List<Attribute> attrs)
		throws AdminServerException
	{
		// saveAll skips component filtering. Otherwise an attribute is written only when its
		// component matches or it belongs to component 0 (the admin prefix), so admin settings go
		// out with every component save.
		if (logger.isDebugEnabled()) logger.debug(String.format("save(saveAll=%s, component=%s, attrs=%s)", saveAll, getComponentAsString(component), attrs));
		try
		{
			boolean hasChanged = false;

			for (Attribute entry : attrs)
			{
			   XMLAttribute attribute = (XMLAttribute) entry;
				if (logger.isDebugEnabled()) logger.debug("Changed attribute: " + attribute);
				String xPath = attribute.getStorageXPath();
				String name = attribute.getName();
				String value = attribute.getValue();
				Node node;
				String attributeValue;
				Pattern pattern;

				if (saveAll || attribute.getComponent() == component || attribute.getComponent() == 0)
				{

					// A single attribute is written whether or not it is flagged as changed. The
					// isChanged check below only decides whether an autostart event is logged.
					if (attribute.getType().equals("single"))
					{
				  		if (attribute.isChanged())
				  		{
							int eventID = 0;

							if (name.equals("admin.dbs-autostart"))
							{
								// The new value picks the enabled or disabled message. The event
								// is sent only when the admin server instance exists and is
								// connected.
								eventID = value.equals("true") ? Messages.DbsLogMessage_AutoStartDBSEnabled : Messages.DbsLogMessage_AutoStartDBSDisabled;
							}
							else if (name.equals("admin.wpe-autostart"))
							{
								eventID = value.equals("true") ? Messages.DbsLogMessage_AutoStartWPEEnabled : Messages.DbsLogMessage_AutoStartWPEDisabled;
							}

							if (eventID != 0 && AdminServer0.getInstance() != null && AdminServer0.getInstance().isConnected())
							{
								AdminServer0.getCommandManager().logMessage(eventID, new String[] {});
							}
				  		}
						attributeValue = null;
						node = (Node) mXPathAPI.evaluate(xPath, mConfigDoc, XPathConstants.NODE);
						if (node != null)
						{
							attributeValue = node.getNodeValue();
						}

						// No node exists at the storage XPath. The text goes under the element
						// found at the parent path, and that element is created when it is missing
						// too.
						if (attributeValue == null)
						{
							// Drops the last step of the path to reach the owning element.
							String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));
							Element elementNode = (Element)mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
							if (elementNode == null)
							{
								// Goes one more level up to find where a new element would be
								// attached. The step removed there is then parsed into a name and
								// an attribute predicate.
								String xPath3 = xPath2.substring(0, xPath2.lastIndexOf("/"));
								Element node3 = (Element) mXPathAPI.evaluate(xPath3, mConfigDoc, XPathConstants.NODE);
								String tmp1 = xPath3.concat("/");
								String xPath4 = xPath2.replace(tmp1,"");
								// split element[@attr='value'] into element name, attribute name and value
								pattern = Pattern.compile("(\\[@)|(=')|('\\])");
								// For example, the step item[@name='port'] splits into item, name
								// and port. Only an exact three-part split creates the element
								// with that attribute.
								String[] result = pattern.split(xPath4);
								if ((result != null) && (result.length == 3))
								{
									elementNode = mConfigDoc.createElement(result[0]);
									elementNode.setAttribute(result[1], result[2]);
								}
								if (node3 != null)
									node3.appendChild(elementNode);
							}
							Text textNode = mConfigDoc.createTextNode(value);
							elementNode.appendChild(textNode);
						}
						else
						{
							// The node already exists, so its value is overwritten in place.
							node.setNodeValue(value);
						}
						hasChanged = true;
						attribute.clearChanged();
					}
					else if (attribute.getType().equals("array"))
					{
						// The last step names each value element, and the rest of the path is the
						// container element. Its children are all removed before the values are
						// appended again, so the array is replaced as a whole.
						String xpath2 = xPath.substring(0, xPath.lastIndexOf("/"));
						String newnodename = xPath.substring(xPath.lastIndexOf("/") + 1);
						node = (Node)mXPathAPI.evaluate(xpath2, mConfigDoc, XPathConstants.NODE);

						// clear the node first
						for (Node child = node.getFirstChild(); child != null; child = node.getFirstChild())
						{
							node.removeChild(child);
						}

						String[] array = attribute.getValues();
						for (int i = 0; i < array.length; i++)
						{
							// Each value is trimmed before it is written.
							String val = array[i].trim();
							Element elementNode = mConfigDoc.createElement(newnodename);
							Text textNode = mConfigDoc.createTextNode(val);
							elementNode.appendChild(textNode);
							node.appendChild(elementNode);
						}
						hasChanged = true;
						attribute.clearChanged();
					}
					else if (attribute.getType().equals("map"))
					{
						// first delete the map entries, keys are stored in the
						// delMap list
						List<String> list = attribute.getDelMapEntries();
						if (list != null)
						{
							for (int i = 0; i < list.size(); i++)
							{
								String mapEntry = list.get(i);
								// Each deleted entry is located by its name attribute under the
								// attribute's storage path. Entries that are not found are
								// skipped.
								String xPath2 = xPath + "[@name='" + mapEntry + "']";
								node = (Node)mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
								if (node != null)
								{
									Node parent = node.getParentNode();
									if (parent != null)
										parent.removeChild(node);
								}
							}
						}
						// add new map entries, values stored in addMap
						Map<String, Map<String, String>> map = attribute.getAddMapEntries();
						if (map != null)
						{
							// New entries are appended to the parent of the storage path as
							// elements named after the path's last step, with one parameter child
							// per map pair.
							String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));
							node = (Node) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
							for (String key : map.keySet())
							{
								// create new element, and set name attribute
								int index = xPath.lastIndexOf("/");
								String elemName = xPath.substring(index + 1);
								Element elementNode = mConfigDoc.createElement(elemName);
								elementNode.setAttribute("name", key);
								node.appendChild(elementNode);

								// now add the parameter elements...
								Map<String, String> parammap = map.get(key);
								for (String pname : parammap.keySet())
								{
									String pvalue = parammap.get(pname);
									Element param = mConfigDoc.createElement("parameter");
									param.setAttribute("name", pname);
									Text textNode = mConfigDoc.createTextNode(pvalue);
									param.appendChild(textNode);
									elementNode.appendChild(param);
								}
							}
						}
					hasChanged = true;
					attribute.clearChanged();
					}
				}
			}

			// The file is reloaded only when something was written and the write succeeded. This
			// rebuilds mAttributes from the file and discards any in-memory state not saved here.
			if (hasChanged && writeConfigDocument(mServerConfigFilePath, mConfigDoc))
            {
                reloadConfiguration();
            }
		}
		catch (Exception e)
		{
			String msg = Messages.getMessage("ERROR_SAVECONFIG", e.toString());
			logger.error(msg, e);
			// Every failure, including XPath and DOM errors, is reported as CONFIG_WRITE_ERROR
			// with the message logged first.
			throw new AdminServerException(ErrorCode.CONFIG_WRITE_ERROR, msg);
		}
	 }

   /**
    * reloads the server_config file
    *
    */
   public synchronized void reloadConfiguration()
	   throws AdminServerException
   {
 		// Rereads the file from disk through getServerConfigFile, not the DOM in memory, and
 		// refreshes the existing attribute map from it.
 		mConfigDoc = getServerConfigFile();
 		mAttributes.loadAllServerConfig(mConfigDoc);

   }


	/**
	 * Saves all changed attributes
	 */
	@Override
	public void save()
		throws AdminServerException
	{
	 	// The component value -1 is not checked when saveAll is true.
	 	save(true, -1, getChangedAttributes());
	}

	/**
	 * Saves the changed attributes of the given component
	 */
	public void save(int component)
		throws AdminServerException
	{
		// Saves only the changed attributes that belong to this component or to component 0.
		save(false, component, getChangedAttributes());
	}

	/**
	 * Saves the given attributes of the given component.
	 */
	public void save(int component, List<Attribute> attrs)
		throws AdminServerException
	{
		// The given list is written unfiltered apart from the component check, even for attributes
		// that are not flagged as changed.
		save(false, component, attrs);
	}

    /**
    * Writes a Document Object containing the server configuration to the
    * given file path.
    *
    * Receives:
    *       filePath - name of the file to write to.
    *       doc      - Document Object containing the server
    *                  configuration.
    */
	private boolean writeConfigDocument(String filePath, Document doc)
		throws AdminServerException
    {
		// Stays false when doc is null. That case is only logged, and callers then skip their
		// reload.
		boolean result = false;

		if (doc != null)
		{
			try
			{
				// Open the documents
				File fp = new File(filePath);
		  		// Missing parent directories and the file are created first, so writing into a new
		  		// export folder works.
		  		if (!fp.exists())
				{
					File parent = fp.getParentFile();
					if (parent != null)
					{
						parent.mkdirs();
					}
					fp.createNewFile();
				}
				FileOutputStream configDocumentStream = new FileOutputStream(filePath);

				// Write out the XML Documents to their respective files
				writeDocumentAsXML(doc, configDocumentStream);
				if (logger.isDebugEnabled()) logger.debug(String.format("writeConfigDocument(%s, %s) has been written", filePath, doc));
				result = true;
			}
			catch (IOException iox)
			{
				iox.printStackTrace();
				String msg = Messages.getMessage("ERROR_SAVECONFIG", iox.getMessage());
				// An IOException from creating or writing the file is rethrown as
				// CONFIG_WRITE_ERROR.
				throw new AdminServerException(ErrorCode.CONFIG_WRITE_ERROR, msg);
			}
		}
		else
		{
			logger.error("writeConfigDocument(..) Document is null for " + filePath);
		}

		return result;
    }

    /**
     * Writes a Document Object containing the server configuration to the
     * location provided by the OutputStream.
     *
     * @param doc the Document
     * @param out The OutPutStream.
     * @throws IOException
     */
	public static void writeDocumentAsXML(Document doc, OutputStream out)
	    throws IOException
    {
		// Serialize it out
		OutputFormat format = new OutputFormat(doc);
		// Output uses the platform line separator, four-space indentation and no line wrapping.
		format.setLineSeparator(System.getProperty("line.separator"));
		format.setIndent(4);
		format.setLineWidth(0); // use 0 to disable line wrapping
		XMLSerializer serializer = new XMLSerializer(out, format);
		try
		{
			serializer.serialize(doc);
			out.flush();
		}
		finally
		{
			// The stream is always closed, including when serialization fails, so callers must not
			// reuse it.
			out.close();
		}
    }

    /**
     * Action 2 records a helper in the DOM and action 1 clears it. The type selects the dbs, ws or
     * publishing-engine layout. Any other action only rewrites the file. The result is always 0
     * when no exception is thrown.
     */
    public int writeHelperConfiguration(int action, HelperInfo helper)
		throws AdminServerException
    {
		if (logger.isDebugEnabled()) logger.debug("writeHelperConfiguration(" + action + ", " + helper + ")");

		String type = helper.getType();
		String addr;
		String wstype;
		String newcount;
		Element peNode;
		int value;

		try
		{
	    	if (action == 2)
	    	{
		  		if (type.equals("dbs") || type.equals("ws"))
		  		{
				   XMLAttribute attr = null;
					if (type.equals("ws"))
					{
						attr = (XMLAttribute)mAttributes.get("ws.ipaddress");
					}
					else
					{
						attr = (XMLAttribute)mAttributes.get("dbs.ipaddress");
					}

				// The element that stores the dbs or ws address is the parent of that ipaddress
				// attribute's storage path.
				String xPath = attr.getStorageXPath();
				String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));

				Element node2 = (Element) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
				// When that element is missing, a new dbs or ws element is appended to its own
				// parent. Nothing is added when that parent is also absent.
				if (node2 == null)
				{
					String xPath3 = xPath2.substring(0, xPath2.lastIndexOf("/"));
					Element node3 = (Element) mXPathAPI.evaluate(xPath3, mConfigDoc, XPathConstants.NODE);
					if (node3 != null)
					{
						Element elementNode;
						if (type.equals("ws"))
						{
							elementNode = mConfigDoc.createElement("ws");
						}
						else
						{
							elementNode = mConfigDoc.createElement("dbs");
						}
						addr = helper.getAddress();
						elementNode.setAttribute("address", addr);
						String port = String.valueOf(helper.getPort());
						String platform = String.valueOf(helper.getPlatform());
						elementNode.setAttribute("port", port);
						elementNode.setAttribute("platform", platform);

						// Only the ws element carries the web server type and port.
						if (type.equals("ws"))
						{
							wstype = helper.getWebServerType();
							elementNode.setAttribute("webservertype", wstype);
							String wsPort = String.valueOf(helper.getWebServerPort());
							elementNode.setAttribute("webserverport", wsPort);
						}
						node3.appendChild(elementNode);
	    			}
				}
				else
				{
					addr = helper.getAddress();
					node2.setAttribute("address", addr);
					String port = String.valueOf(helper.getPort());
					String platform = String.valueOf(helper.getPlatform());
					node2.setAttribute("port", port);
					node2.setAttribute("platform", platform);
					if (type.equals("ws"))
					{
						wstype = helper.getWebServerType();
						node2.setAttribute("webservertype", wstype);
						String wsPort = String.valueOf(helper.getWebServerPort());
						node2.setAttribute("webserverport", wsPort);
					}
				}
		  		}
		  		else if (isWPEType(type))
		  		{
					// Adding a publishing engine raises the stored count by one. For example, "2"
					// becomes "3", and a missing or unparsable count becomes "1".
					XMLAttribute attr = (XMLAttribute)mAttributes.get("wpe.wpecount");
					String xPath = attr.getStorageXPath();
					Node node = (Node)mXPathAPI.evaluate(xPath, mConfigDoc, XPathConstants.NODE);
					String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));
					Element node2 = (Element) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
					String attrValue = null;
					if (node != null)
					{
						attrValue = node.getNodeValue();
					}
					value = TypeUtils.getIntValue(attrValue, 0);
					value += 1;
					newcount = Integer.toString(value);
					if (node == null)
					{
						// With no node at the count path, the value is written as a count
						// attribute on the parent element.
						node2.setAttribute("count", newcount);
					}
					else
					{
						node.setNodeValue(newcount);
					}
					// Each added engine becomes a new publishing-engine element with a fixed
					// ajp-port. The helper's port is used as the http-port.
					peNode = mConfigDoc.createElement("publishing-engine");
					peNode.setAttribute("address", helper.getAddress());
					peNode.setAttribute("ajp-port", "16016");
					String port = String.valueOf(helper.getPort());
					String platform = String.valueOf(helper.getPlatform());
					peNode.setAttribute("http-port", port);
					peNode.setAttribute("platform", platform);
					node2.appendChild(peNode);
		  		}
	    	}
	    	else if (action == 1)
	    	{
		  		if (type.equals("dbs") || type.equals("ws"))
		  		{
		  			XMLAttribute attr = null;
					if (type.equals("ws"))
					{
						attr = (XMLAttribute)mAttributes.get("ws.ipaddress");
					}
					else
					{
						attr = (XMLAttribute)mAttributes.get("dbs.ipaddress");
					}
				String xPath = attr.getStorageXPath();
				String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));

				Element node2 = (Element) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
				if (node2 != null)
				{
					// Clearing a dbs or ws helper blanks its attributes but keeps the element.
					node2.setAttribute("address", "");
					node2.setAttribute("port", "");
					node2.setAttribute("platform", "");
					if (type.equals("ws"))
					{
						node2.setAttribute("webserverport", "");
						node2.setAttribute("webservertype", "");
					}
				}
			   }
	    	else if (isWPEType(type))
	    	{
				// find the publishing-engines node
			 	XMLAttribute wpeAttr = (XMLAttribute)mAttributes.get("wpe.publishing-engines");
				// Removing a publishing engine removes every child of the container element, not
				// one engine. An already empty container raises NO_WPE_ENTRY_ERROR.
				String wpeXPath = wpeAttr.getStorageXPath();
				String wpeParentXPath = wpeXPath.substring(0, wpeXPath.lastIndexOf("/"));
				Element wpeNodes = (Element) mXPathAPI.evaluate(wpeParentXPath, mConfigDoc, XPathConstants.NODE);
				Node child2 = null;
				boolean found = false;
				while(wpeNodes.hasChildNodes()) {
				   child2 = wpeNodes.getFirstChild();
				   wpeNodes.removeChild(child2);
				   found = true;
				}
				if (!found) {
				   String msg = Messages.getMessage("ERROR_NO_WPE_ENTRY");
				   logger.error(msg);
				   throw new AdminServerException(ErrorCode.NO_WPE_ENTRY_ERROR, msg);
				}

				// update the wpe count
							XMLAttribute attr = (XMLAttribute)mAttributes.get("wpe.wpecount");
							String xPath = attr.getStorageXPath();
							Node node = (Node)mXPathAPI.evaluate(xPath, mConfigDoc, XPathConstants.NODE);
							String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));
							Element node2 = (Element) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
							String attrValue = null;
							if (node != null)
							{
								attrValue = node.getNodeValue();
							}
							// The count is lowered by one and clamped at zero. For example, "3"
							// becomes "2", and "0" stays "0".
							value = TypeUtils.getIntValue(attrValue, 0);
							value -= 1;
							if (value < 0)
							{
								value = 0;
							}
							newcount = Integer.toString(value);
							if (node == null)
							{
					node2.setAttribute("count", newcount);
				}
				else
				{
					node.setNodeValue(newcount);
		  		}
		    	}
	    	}

	    	// Save the config
			if (writeConfigDocument(mServerConfigFilePath, mConfigDoc) && mAttributes != null)
			{
				// After a successful write the attribute map is reloaded from the edited DOM in
				// memory rather than from the file.
				mAttributes.loadAllServerConfig(mConfigDoc);
			}
		}
		catch (Exception e)
		{
			String msg = Messages.getMessage("ERROR_SAVECONFIG", e.getMessage());
			logger.error(msg, e);
			throw new AdminServerException(ErrorCode.CONFIG_WRITE_ERROR, msg);
		}
		return 0;
    }

	public void setSupportedLocales(String[] list)
		throws AdminServerException
	{
		// A null or empty list changes nothing.
		if ((list == null) || (list.length == 0)) return;
		try
		{
			XMLAttribute attr = (XMLAttribute)getAttribute("admin.supported-locales");
			String xPath = attr.getStorageXPath();
			String xPath2 = xPath.substring(0, xPath.lastIndexOf("/"));
			// When the container element exists, its children are replaced by one locale element
			// per entry.
			Element node2 = (Element) mXPathAPI.evaluate(xPath2, mConfigDoc, XPathConstants.NODE);
			if (node2 != null)
			{

				// clear the node first
				for (Node child = node2.getFirstChild(); child != null; child = node2.getFirstChild())
				{
					node2.removeChild(child);
				}
				for (int i = 0; i < list.length; i++)
				{
					Element locElem = mConfigDoc.createElement("locale");
					Text locText = mConfigDoc.createTextNode(list[i]);
					locElem.appendChild(locText);
					node2.appendChild(locElem);
				}
			}
			// When the container is missing, a new supported-locales element holding the locales
			// is appended to the grandparent of the storage path.
			if (node2 == null)
			{
				String xPath3 = xPath2.substring(0, xPath2.lastIndexOf("/"));
				node2 = (Element) mXPathAPI.evaluate(xPath3, mConfigDoc, XPathConstants.NODE);
				if (node2 != null)
				{
					Element parent = mConfigDoc.createElement("supported-locales");
					for (int i = 0; i < list.length; i++)
					{
						Element locElem = mConfigDoc.createElement("locale");
						Text locText = mConfigDoc.createTextNode(list[i]);
						locElem.appendChild(locText);
						parent.appendChild(locElem);
					}
					node2.appendChild(parent);
				}
			}
			// Writes and reloads the attribute map before the attribute value below is updated.
			if (writeConfigDocument(mServerConfigFilePath, mConfigDoc) &&  mAttributes != null)
			{
				mAttributes.loadAllServerConfig(mConfigDoc);
			}
			StringBuffer listString = new StringBuffer();
			// Joins the list with commas, so en and de become "en,de".
			for (int i = 0; i < list.length; i++)
			{
				listString.append(list[i]);
				if (i < (list.length -1))
				{
					listString.append(",");
				}
			}
			// The false argument is passed to setValue along with the joined list. The same
			// attribute object fetched before the reload is then put back into the map under its
			// name.
			attr.setValue(listString.toString(), false);
			mAttributes.put(attr.getName(), attr);
		}
		catch (Exception e)
		{
			String msg = Messages.getMessage("ERROR_SAVECONFIG", e.getMessage());
			logger.error(msg, e);
			throw new AdminServerException(ErrorCode.CONFIG_WRITE_ERROR, msg);
		}
	}

    /**
     * Revert unsaved attribute values back to their last saved values.
     * Only revert attributes with a matching component
     */
    public void revert(boolean revertAll, int component)
    {
    	// Uses the same component rule as save: the component itself or component 0, unless
    	// revertAll is set. Only changed attributes are reverted.
    	for (Attribute entry : mAttributes.values())
    	{
    	    XMLAttribute attribute = (XMLAttribute)entry;
    		if (attribute.isChanged() &&
    				(revertAll ||
    				 attribute.getComponent() == component ||
    				 attribute.getComponent() == 0))
    		{
				attribute.revert();
			  }
    	}
    }

    @Override
    public void revert()
    {
    	revert(true, -1);
    }

    public void revert(int component)
    {
    	revert(false, component);
    }

    /**
     * Package up the current server config in xml file that can later be imported.
     * The license key is removed from the exported copy.
     *
     * Save it to the FMS_HOME/Admin/export-settings directory.
     *
     * @throws AdminServerException
     */
    public String exportConfiguration() throws AdminServerException
    {
		if (logger.isDebugEnabled()) logger.debug(Messages.getMessage("DEBUG_ENTERMETH", "exportConfiguration()"));

		// Produces file names such as server_export- followed by the MMddyyyy-HHmmss timestamp and
		// .xml. Two exports within the same second get the same name.
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy-HHmmss");
		String now = sdf.format(new Date());
		String configFileName = "server_export-"+ now + ".xml";
		// The export is built from the file on disk, so unsaved in-memory changes are not
		// included, and mConfigDoc is left untouched.
		Document doc = getDocument("server_config.xml");

		try
		{
			XMLAttribute attr = (XMLAttribute)getAttribute("dbs.license");
			String xpath = attr.getStorageXPath();
			String xpath2 = xpath.substring(0, xpath.lastIndexOf("/"));

			// Removes only the first child of the element that stores dbs.license.
			Element elementNode = (Element)mXPathAPI.evaluate(xpath2, doc, XPathConstants.NODE);
			if (elementNode != null)
			{
				Node child = elementNode.getFirstChild();
				if (child != null)
				{
					elementNode.removeChild(child);
				}
			}

			// The export goes under FMS_HOME in Admin/export-settings. Only the file name is
			// returned to the caller.
			String dir = AdminServer0.getSystemPath(AdminServer0.SystemPath.FMS_HOME) + "Admin/export-settings";
			String filePath = dir + "/" + configFileName;
			writeConfigDocument(filePath,doc );
		}
		catch (Exception e)
		{
			String msg = Messages.getMessage("ERROR_SAVECONFIG", e.getMessage());
			logger.error(msg, e);
			throw new AdminServerException(ErrorCode.CONFIG_WRITE_ERROR, msg);
		}

	  return configFileName;
    }

    private boolean isWPEType(String type)
    {
		// Only the exact types wpe1 and wpe2 count as publishing engines.
		return type.equals("wpe1") || type.equals("wpe2");
    }


  /**
   * Allow access to the server admin tool based upon the following:
   * 1) if access restrictions are not enabled, allow
   * 2) otherwise allow only addresses matching the allowed list or the database server address
   *
   * @param addr The IP Address.
   * @return Returns true if address is allowed.
   */
	public boolean isAddressAllowed(String addr)
	{
		// With restrictions disabled, every address is allowed and no patterns are built.
		if (!getAttributeValueAsBoolean("admin.enable-access-restrictions"))
		{
			return true;
	   	}

		if (patternList == null)
		{
			// Pre-calculate all the host values so that we don't have to do it for every
			// connection check.

			String mAddressList[];
			// The allowed addresses are followed by dbs.ipaddress as the last entry. For example,
			// two allowed addresses produce a three-element array.
			String[] allowedip = getAttributeValues("admin.allowed-ip-addresses");

			mAddressList = new String[allowedip.length + 1];
			System.arraycopy(allowedip, 0, mAddressList, 0, allowedip.length);
			mAddressList[allowedip.length] = getAttributeValue("dbs.ipaddress");

			patternList = IPv6Utils.precalculate(mAddressList);
		}

		return IPv6Utils.isAddressAllowed(patternList, addr);
	}

	public static int getComponentFromAttributeName(String name)
	{
		int component = -1;

		// Checked in the order dbs, ws, wpe, admin. A null, invalid or unmatched name gives -1,
		// which component-filtered save and revert only match when the caller also passes -1.
		if (StringUtils.isValidText(name))
		{
			if (name.startsWith("dbs"))
			{
				component = 1;
			}
			else if (name.startsWith("ws"))
			{
				component = 3;
			}
			else if (name.startsWith("wpe"))
			{
				component = 2;
			}
			else if (name.startsWith("admin"))
			{
				component = 0;
			}
		}
		return component;
	}

	public static String getComponentAsString(int component)
	{
		// Maps the numbers from getComponentFromAttributeName back to labels. Any other number,
		// including -1, gives UNK_ATTRIBUTE.
		String name = "UNK_ATTRIBUTE";

        if (component == 1)
        {
        	name = "DBS_ATTRIBUTE";
        }
        else if (component == 3)
        {
        	name = "WS_ATTRIBUTE";
        }
        else if (component == 2)
        {
        	name = "WPE_ATTRIBUTE";
        }
        else if (component == 0)
        {
        	name = "ADMIN_ATTRIBUTE";
        }
		return name;
	}
}
