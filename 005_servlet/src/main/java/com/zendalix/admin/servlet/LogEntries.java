package com.zendalix.admin.servlet;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Handles the logging messages.  This class reads a xml input
 * stream that is a map of message keys and their message strings.
 *
 * This class also works when there is no input XML that maps keys to string
 * entries.  This class must be able to return a null value if the key is not
 * valid on a certain input map.
 */
public class LogEntries
{
	private static String LOG_MSG_CANNOT_EVAL_XPATH =
		"Cannot evaluate the xpath expression for the valid XML log mapping entries file.";

	private static String LOG_MSG_MISSING_KEY_ATTR =
		"XML entry doesn't have key attribute: ";

	private static String LOG_MSG_EXPECT_TEXT_NODE =
		"Expecting only one text child noe in the XML entry. Grammar is incorrect for entry: ";

	private static String LOG_MSG_UNABLE_GET_NODE_VALUE =
		"Unable to get node value at XML entry: ";

	private static String LOG_MSG_CANNOT_CREATE_PARSER =
		"Cannot create XML parser to get the XML map of logging entries.";

	private static String LOG_MSG_ACCESSING_NONEXISTENT_ENTRY =
		"Trying to accessing non-existent log entry: ";

	private static String LOG_MSG_PARSING_FAILED = "Parsing failed in the XML log entries input stream.";
	private static String LOG_MSG_EMPTY_INPUT_STREAM = "The XML log entries input stream is empty!";
	private static String LOG_MSG_IO_ERROR = "I/O issue. Cannot read XML log entries input stream.";
	private static String LOG_MSG_XML_DOC_BUILDER_NOT_CREATED = "XML document builder object wasn't created.";
	private static String LOG_MSG_XML_INPUT_STREAM_EMPTY = "XML log entries map input stream is empty.";

	private static String XPATH_ENTRY = "/properties/entry";

	private static String ATTR_KEY = "key";

	// default constructor; getLogEntries is used instead.
	private LogEntries()
	{
		// create the document builder.
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			disableExternalEntities(factory);
			m_docBuilder = factory.newDocumentBuilder();
		}
		catch (ParserConfigurationException ex)
		{
			logger.warn(LOG_MSG_CANNOT_CREATE_PARSER);
		}
	}

	// Keep the parser from resolving external entities and DTDs.
	private static void disableExternalEntities(DocumentBuilderFactory factory)
	{
		try
		{
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		}
		catch (ParserConfigurationException ex)
		{
			// feature not supported by this parser.
		}
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
	}

	/**
	 * Gets an instance of LogEntries to get localized string entries.
	 *
	 * @param inputXML takes a stream representing an XML file with mapping of error-code/log message
	 *        entries.
	 * @return LogEntries instance with log message entries read from the input xml file.
	 */
	static public LogEntries getLogEntries(InputStream inputXML)
	{
		if (inputXML == null)
		{
			return null;
		}

		LogEntries log = new LogEntries();
		log.readInput(inputXML);

		return log;
	}

	public void readInput(InputStream inputXML)
	{
		if ((m_docBuilder != null) && (inputXML != null))
		{
			try
			{
				m_logEntriesDocument = m_docBuilder.parse(inputXML);
				updateMap();
			}
			catch (SAXException ex1)
			{
				// error on parsing the content stream.  Simply log
				logger.warn(LOG_MSG_PARSING_FAILED);
			}
			catch (IllegalArgumentException ex2)
			{
				logger.warn(LOG_MSG_EMPTY_INPUT_STREAM);
			}
			catch (IOException ioex)
			{
				logger.warn(LOG_MSG_IO_ERROR);
			}
		}
		else
		{
			// stuff not initialized.
			if (m_docBuilder == null)
			{
				logger.warn(LOG_MSG_XML_DOC_BUILDER_NOT_CREATED);
			}
			else if (inputXML == null)
			{
				logger.warn(LOG_MSG_XML_INPUT_STREAM_EMPTY);
			}
		}
	}

	/**
	 * Returns <code>null</code> if the key is not defined in the map, or the error message entry value
	 * if the key was defined.
	 *
	 * @param entryKey a word representing the key used to get the localized entry string.
	 * @return when entryKey was defined in the XML input stream it returns the given string entry or
	 *         returns null otherwise.
	 */
	public String getLogEntryValue(String entryKey)
	{
		if ((m_Entries != null) && m_Entries.containsKey(entryKey))
		{
			return m_Entries.get(entryKey);
		}
		logger.info(LOG_MSG_ACCESSING_NONEXISTENT_ENTRY + entryKey);
		return null;
	}

	private void updateMap()
	{
		m_Entries = new HashMap<String, String>();

		XPath xpath = m_XPathFactory.newXPath();

		try
		{
			NodeList nodeList = (NodeList) xpath.evaluate(XPATH_ENTRY, m_logEntriesDocument,
					XPathConstants.NODESET);
			int nodeCount = nodeList.getLength();
			for (int i = 0; i < nodeCount; i++)
			{
				Node node = nodeList.item(i);
				if (node == null)
				{
					continue;
				}

				NamedNodeMap attribute = node.getAttributes();
				if ((attribute == null) || (attribute.getNamedItem(ATTR_KEY) == null))
				{
					logger.warn(LOG_MSG_MISSING_KEY_ATTR + i);
					continue;
				}

				NodeList childNodes = node.getChildNodes();
				if (childNodes.getLength() == 1)
				{
					try
					{
						m_Entries.put(attribute.getNamedItem(ATTR_KEY).getNodeValue(), childNodes.item(0)
								.getNodeValue());
					}
					catch (DOMException exception)
					{
						logger.warn(LOG_MSG_UNABLE_GET_NODE_VALUE + i);
					}
				}
				else
				{
					logger.warn(LOG_MSG_EXPECT_TEXT_NODE + i);
				}
			}
		}
		catch (XPathExpressionException ex)
		{
			logger.warn(LOG_MSG_CANNOT_EVAL_XPATH);
		}
	}

	private DocumentBuilder m_docBuilder;

	private Document m_logEntriesDocument;

	private XPathFactory m_XPathFactory = XPathFactory.newInstance();

	private Map<String, String> m_Entries;

	private static Logger logger = Logger.getLogger(LogEntries.class);
}
