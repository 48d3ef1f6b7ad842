/*
 * Loads XML configuration documents, builds error responses and handles stream and file I/O for
 * the admin server. A path is read from the file system when a non-empty file exists there,
 * otherwise as a classpath resource, and either way through DecryptedInputStream before parsing.
 * Both parsing routes turn off external general and parameter entities and wrap any failure in
 * AdminServerException with CONFIG_FILE_ERROR after logging it.
 */
package com.zendalix.adminserver;

import com.fmi.net.URI;
import com.fmi.net.URIInputStream;
import com.fmi.security.DecryptedInputStream;
import com.zendalix.admin.common.ErrorCode;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class Util extends com.zendalix.admin.common.Util {
  private static Logger logger = Logger.getLogger(Util.class);

  /**
   * Reads and parses the specified XML document
   */
  public static Document getDocument(String filePath) throws AdminServerException {
    // Looks the resource up through the class loader that loaded this class.
    return getDocument(filePath, Util.class.getClassLoader());
  }

  /**
   * Reads and parses XML from the specified file
   */
  public static Document getDocument(String filePath, ClassLoader cloader) throws AdminServerException {
    Document doc = null;
    try {
      File file = new File(filePath);
      DecryptedInputStream stream = null;
      /*if we have a file then use that one otherwise read from the jar */
      if (file.exists() && file.length() > 0) {
        String fpath = filePath.replace('\\', '/');
        com.fmi.net.URI uri = new com.fmi.net.URI("file://" + fpath);
        stream = new DecryptedInputStream(new BufferedInputStream(new URIInputStream(uri)));
      } else {
        // A missing or zero-length file falls back to a classpath resource of the same path; if
        // that is absent too, stream stays null.
        InputStream is = cloader.getResourceAsStream(filePath);
        if (is != null) {
          stream = new DecryptedInputStream(new BufferedInputStream(is));
        }
      }

      if (stream != null) {
          InputSource source = new InputSource(stream);
          DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
          // With both entity features off, entity declarations in a DTD do not pull in outside
          // content while parsing.
          dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          DocumentBuilder parser = dbFactory.newDocumentBuilder();
          doc = parser.parse(source);
      }
    } catch (Exception e) {

      // Parse errors and an unsupported parser feature both land here.
      String msg = Messages.getMessage("ERROR_READFILE", filePath,
          e.getMessage());
      logger.error(msg, e);
      throw new AdminServerException(ErrorCode.CONFIG_FILE_ERROR, msg);
    }
    // Reached only when neither a file nor a resource was found; the caller gets null rather than
    // an exception.
    if (doc == null) {
      logger.error("getDocument() cannot parse " + filePath + ", return null document."); //$NON-NLS-1$//$NON-NLS-2$
    }
    return doc;
  }
  
  /**
   * Reads and parses XML
   */
  public static Document getDocument(InputStream stream) throws AdminServerException {
    Document doc = null;
    try {
      // A null stream returns null without logging, unlike the path-based overload.
      if (stream != null) {
        InputSource source = new InputSource(stream);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder parser = dbFactory.newDocumentBuilder();
        doc = parser.parse(source);
      }
      return doc;
    } catch (Exception e) {

      String msg = Messages.getMessage("ERROR_CONFIG", e.getMessage());  
      logger.error(msg, e);
      throw new AdminServerException(ErrorCode.CONFIG_FILE_ERROR, msg);
      
    }
  }


  /**
   * Returns null if no DocumentBuilder can be made; otherwise it builds an fmi-web-config root
   * (version 1.0) holding an error element and a results/result element, both carrying the same
   * code.
   */
  public static Document createErrorDocument(String action, String result, int code) {
    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder docBuilder = null;
    try
    {
      docBuilder = dbFactory.newDocumentBuilder();
    } catch (Exception e)
    {
      return null;
    }
    Document response = docBuilder.newDocument();
    Element docRoot = response.createElement("fmi-web-config");
    docRoot.setAttribute("version", "1.0");
    response.appendChild(docRoot);
    Element element = response.createElement("error");
    element.setAttribute("code", Integer.toString(code));
    docRoot.appendChild(element);
    Element results = response.createElement("results");
    Element res = response.createElement("result");
    res.setAttribute("name", action);
    res.setAttribute("code", Integer.toString(code));
    res.setAttribute("description", result);
    docRoot.appendChild(results);
    results.appendChild(res);

    return response;
  }

  /**
   * Only IOException is wrapped; a target directory that does not exist surfaces as
   * FileNotFoundException, which is one.
   */
  public static void writeDoc(String filePath, Document doc)
    throws AdminServerException {

    try {
      // indented by 4, with the platform line separator and no line wrapping
      ConfigurationManager.writeDocumentAsXML(doc, new FileOutputStream(filePath));

    } catch (IOException iox) {

      String msg = "Cannot write " + filePath + ": " + iox.getMessage();
      logger.error(msg, iox);
      throw new AdminServerException(ErrorCode.CONFIG_FILE_ERROR, msg);

    }
  }
  
  /**
   * Decodes with the platform default charset and returns null after logging any read error; the
   * stream is closed in every case and a failure to close is ignored.
   */
  public static String convertStreamToString(InputStream in) {

    try {
  
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      StringBuilder stringbuilder = new StringBuilder();
      String line = null;
      
      while ((line = reader.readLine()) != null) {
          // readLine strips each line ending and one "\n" is appended instead, so "a\r\nb" becomes
          // "a\nb\n".
          stringbuilder.append(line + "\n");
      }
  
      return stringbuilder.toString();
    
    } catch (Exception e) {
    
      logger.error(e.getMessage(), e);
      return null;
      
    } finally {
    
      try {
      
        in.close();
        
      } catch (Exception e) {
      }
      
    }

  }
  
}
