/*
 * Abstract base for classes that read and write values in XML documents by XPath. Each instance
 * holds one DocumentBuilder from Util and one XPath object, and every lookup and update goes
 * through a Util helper with them. Subclasses supply getConfigDocument, which the overloads
 * without a Document argument call on every use, so the subclass decides whether that document is
 * cached or reloaded.
 */
package com.zendalix.admin.common;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

//super class of XML parsing and writing
public abstract class XMLService
{
	/**
	 * Named after the runtime subclass, so log lines show the concrete service.
	 */
	protected Logger logger = Logger.getLogger( getClass().getName() );
    private DocumentBuilder mDocBuilder;
    private XPathFactory mXPathFactory = XPathFactory.newInstance();
    /**
     * Built once per instance and reused by every lookup; a javax.xml XPath object is not
     * thread-safe, so one service instance should not be queried from several threads at once.
     */
    private XPath mXPath = mXPathFactory.newXPath();
	
	protected XMLService()
	{
		mDocBuilder = Util.getDocumentBuilder();
	}
	
	/*
	 * retrive leaf val of key
	 */
	protected String getValue(String key)
	{	
		return getValue( key, getConfigDocument() );
	}
	
	protected String getValue( String key, Document document )
	{
		return Util.getNodeValue(mXPath, key, document);
	}

	protected int getValueAsInt(String key)
	{
		return getValueAsInt( key, 0 );
	}
	
	/**
	 * Conversion and the fallback to defValue are left to Util.getInt; the one-argument overload
	 * passes 0.
	 */
	protected int getValueAsInt(String key, int defValue)
	{
		String s = getValue( key );
		return Util.getInt(s, defValue);
	}

	protected Node getNode(String path)
	{
		return getNode( path, getConfigDocument() );
	}
	
	protected Node getNode(String path, Document document)
	{
		return Util.getNode(mXPath, path, document);
	}

	protected Document getDocument( String path )
	{
		return Util.parseXMLDocument( mDocBuilder, path );
	}

	protected Document createNewDocument()
	{
		return mDocBuilder.newDocument();
	}
	
	protected DocumentBuilder getDocBuilder()
	{
		return mDocBuilder;
	}
	
	/*
	 * write leaf val key
	 */
	protected void setValue( String key, String value )
	{
		setValue( key, value, getConfigDocument() );
	}
	
	/**
	 * Supplies the document used by every overload that takes no Document parameter.
	 */
	protected abstract Document getConfigDocument();
	
	protected Document parseDocument( String path )
	{
		return Util.parseXMLDocument( mDocBuilder, path );
	}
	
	protected Document parseStream( InputStream stream )
	{
		return Util.parseXMLStream( mDocBuilder, stream );
	}
	
	protected void setValue( String key, String value, Document document )
	{
		Util.setNodeValue( mXPath, key, document, value);
	}
	
	protected void setValueAsText( String key, String value )
	{
		setValueAsText( key, value, getConfigDocument() );
	}
	
	protected void setValueAsText( String key, String value, Document document )
	{
		Util.setNodeTextValue(mXPath, key, document, value);
	}
}
