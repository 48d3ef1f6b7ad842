/*
 * Renders an HTML page by running a compiled XSLT template over a localized strings XML resource,
 * passing admin server settings, a page mode and install mode taken from the query string, and
 * update-check results as stylesheet parameters. One lazily created instance holds what the
 * private constructor prepares (compiled template, XML parser, XPath factory, platform name,
 * language, log messages, feed URL) and the update results that persist between calls. When update
 * checks are enabled, generateHTMLPage fetches an XML feed over HTTP at most once per day or on
 * request. It keeps the first product for this platform that is newer than the running version and
 * whose required version the running version meets. Failures are logged, set the status to error
 * and reset the check time so the next call retries.
 */
package com.zendalix.admin.servlet;

import com.zendalix.adminserver.AdminServerException;
import com.zendalix.adminserver.AdminServerProperties;
import com.zendalix.adminserver.ConfigMap;
import com.zendalix.adminserver.ConfigurationManager;
import com.zendalix.adminserver.PreferencesManager;
import com.zendalix.util.FileUtils;
import com.zendalix.util.I18nUtils;
import com.zendalix.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Instances come only from getLaunchPage; the update fields below are read and written by
 * generateHTMLPage with no locking inside this class.
 */
public class LaunchPage implements ConfigMap
{
	// Accessor to the LaunchPage instance
	public static LaunchPage getLaunchPage()
	{
		// The first call builds the instance and stores it in the static field; later calls return
		// that same object, so the constructor's setup is reused by every page.
		if (sLaunchPage == null)
		{
			sLaunchPage = new LaunchPage();
		}
		return sLaunchPage;
	}
	/**
	 * Writes nothing to out when the template failed to compile in the constructor. query is the
	 * raw query string, may be null, and is only searched for substrings such as "page=launch", so
	 * parameter order does not matter. The stream is neither flushed nor closed here.
	 */
	public void generateHTMLPage(OutputStream out, String query)
	{
		// Make sure that we got a transformer
		if (mTemplates != null)
		{			
  			// Declared outside the try so the finally block can close it whatever path is taken.
  			InputStream xmlInputStream = null;
  			try {
  		        // Stays null when update checks are disabled and becomes an empty string before it
  		        // is passed to the stylesheet; when checks are enabled it is replaced by the
  		        // cached description.
  		        String update_description = null;
  		        
  				// The output of this document in HTML form
  				StreamResult resultStream = new StreamResult(out);
  				
  				// Create the data we're going to print
  				xmlInputStream = LaunchPage.class.getResourceAsStream(getPropertiesFile());
  				// Fall back to the default (English) properties file if the localized one is missing
  				if (xmlInputStream == null)
  				{
  					xmlInputStream = LaunchPage.class.getResourceAsStream(getDefaultPropertiesFile());
  				}
  				StreamSource xmlFile = new StreamSource(xmlInputStream);
  	
  				// Get the information from the Admin Server
	  			ConfigurationManager mgr = ConfigurationManager.getInstance();
	  			// Reloaded on every call, so each page shows the current settings rather than
	  			// those read when the instance was built.
	  			mgr.reloadConfiguration();
	  	        String configuration = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_CONFIGURATION);
	  	        String serverName = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_SERVER_NAME);
	  	        String description = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_SERVER_DESCRIPTION);
	  	        String location = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_OWNER_LOCATION);
	  	        String owner = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_SERVER_OWNER);
	  	        String phone = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_OWNER_PHONE);
	  	        String email = mgr.getAttributeValue(ADMIN_SERVER_PROPERTY_OWNER_EMAIL);
	  	        String serverVersion = PreferencesManager.getVersionString();
	  	        String pageType = null;			// One of 'splash', 'launch', 'normal' or 'test'
	  	        String installType = null;		// One of 'single', 'multi' or empty
	  	        
	  	        // Passed to the stylesheet as the literal string "yes" or "no", not as a boolean.
	  	        String updatesEnabled = "no";
	  			// Determine if we should check for xml feed updates
	  			if (mgr.getAttributeValueAsBoolean(ADMIN_SERVER_PROPERTY_UPDATE_CHECK_ENABLED))
	  			{
	  				updatesEnabled = "yes";

	  				// check update every 24 hours, or when explicitly requested
					// get the current utc time (ie gmt)
					long now = System.currentTimeMillis();
	  				// The interval is 1000*60*60*24 = 86,400,000 ms. A zero check time means never
	  				// checked or the last check failed, so the feed is fetched right away.
	  				// Example: after a good check at time T, a request at T+3,600,000 reuses the
	  				// cached result unless the query contains "update=now", for instance
	  				// "page=normal&update=now".
	  				if (mLastUpdateCheck == 0 || (now > (mLastUpdateCheck + (1000 * 60 * 60 * 24))) ||
  						(query != null && query.indexOf("update=now") > -1))
	  				{
  							logger.info("Checking update at: " + now);
	  						// online updating is done here ...
	  		  				try
	  		  				{
	  							Document updateFeed = null;

	  	  		  				logger.info("UPDATE FEED URL="+mUpdateFeedURL);
	  	  		  				
	  	  		  				// Sets a 5000 ms connect timeout on the shared client's connection
	  	  		  				// manager before each fetch.
	  	  		  				mClient.getHttpConnectionManager().getParams().setConnectionTimeout(5000);
	  	  		  				GetMethod method = new GetMethod(mUpdateFeedURL);
	  	  		  				// Redirects are not followed, so a 3xx reply takes the non-200
	  	  		  				// branch and is reported as an error.
	  	  		  				method.setFollowRedirects(false);
	  	  		  				try
	  	  		  				{

	    	  		  			// A network failure throws here. The outer catch turns it into an
	    	  		  			// error status with the check time reset.
	    	  		  			int status = mClient.executeMethod(method); 
	    	  		  			if (status == HttpStatus.SC_OK)
	    	  		  			{
			  	  		  			InputSource source = new InputSource(method.getResponseBodyAsStream());
			  	  		  			// Uses the parser built in the constructor, which does not
			  	  		  			// resolve external entities or load external DTDs.
			  	  		  			updateFeed = mDocumentBuilder.parse(source);
	    	  		  			}
	    	  		  			else
	    	  		  			{
	    	  		  				// Did not get a response
	    	  		  				mUpdateStatus = UPDATE_STATUS_ERROR;
	    	  		  				mLastUpdateCheck = 0;
	    	  		  			}
	  	  		  				}
	  	  		  				finally
	  	  		  				{
	  	  		  					// Runs after the body has been parsed or after a non-200
	  	  		  					// reply, so the connection is handed back on every path,
	  	  		  					// including when parsing throws.
	  	  		  					method.releaseConnection();
	  	  		  				}
	    	  		  			
	  	  		  				// Null only after a non-200 reply, which has already set the error
	  	  		  				// status; the cached results are then left untouched.
	  	  		  				if (updateFeed != null)
	  	  		  				{
	  	  		  					// get the current product version
	  	  		  					int currentMajor = PreferencesManager.getMajorVersion();
	  	  		  					int currentMinor = PreferencesManager.getMinorVersion();
	  	  		  					int currentRevision = PreferencesManager.getRevision();
	  	  		  					int currentBuild = PreferencesManager.getBuildNumber();
	  	  
	  	  		  					//FIXME: there is an assumption that in this xml feed, that the
	  	  		  					// required version for a product is the same for all languages.
	  	  		  					// meaning the required version is the same for all download products
	  	  		  					int requiredMajor = 0, requiredMinor = 0, requiredRevision = 0, requiredBuild = 0;
	  	  		  					// Declared outside the loop because the values left after the
	  	  		  					// loop, whether from a break or from the last product
	  	  		  					// examined, decide the status set below.
	  	  		  					boolean updateNeeded = false, updateQualified = false;
	  	  		  					int updateMajor = 0, updateMinor = 0, updateRevision = 0, updateBuild = 0;
	  	  
	  	  		  					XPath xpath = mXPathFactory.newXPath();
	  	  		  					
		  	  		  				// The sequence attribute is only logged and has no effect on
		  	  		  				// the result.
		  	  		  				String sequence = getXPathValue(XPATH_UPDATE_SEQUENCE, updateFeed, xpath);
		  	  		  				logger.info("Update Sequence = "+sequence);
	  	  		  					
	  	  		  					// get the set of all update products on the current platform
	  	  		  					String path = XPATH_UPDATE_PRODUCT.replaceFirst(XPATH_OS_TOKEN, mPlatform);
	  	  		  					// The os-token placeholder is replaced with the platform
	  	  		  					// chosen in the constructor; on Windows the filter becomes
	  	  		  					// product[platform='Windows'], so the platform strings must
	  	  		  					// match the feed's text exactly.
	  	  		  					NodeList nodes = (NodeList)xpath.evaluate(path, updateFeed, XPathConstants.NODESET);
	  	  
	  	  		  					logger.info("Update contains " + nodes.getLength() + " matching <product> elements");
	  	  		  					
	  	  		  					// iterate over the nodes
	  	  		  					for (int i=0; i < nodes.getLength(); i++)
	  	  		  					{
	  	  		  						// you do need to reset these on every pass of the loop
	  	  		  						// otherwise you end up with the previous update incorrectly triggering a new one
	  	  		  						updateNeeded = false;
	  	  		  						updateQualified = false;

	  	  		  						Node node = nodes.item(i);
	  	  		  						// get the update product data
	  	  		  						updateMajor = Integer.parseInt(getXPathValue(XPATH_UPDATE_VERSION_MAJOR, node, xpath));
	  	  		  						updateMinor = Integer.parseInt(getXPathValue(XPATH_UPDATE_VERSION_MINOR, node, xpath));
	  	  		  						updateRevision = Integer.parseInt(getXPathValue(XPATH_UPDATE_VERSION_REVISION, node, xpath));
	  	  		  						updateBuild = Integer.parseInt(getXPathValue(XPATH_UPDATE_VERSION_BUILD, node, xpath));

	  	  		  						// get the minimum required version of the product
	  	  		  						requiredMajor = Integer.parseInt(getXPathValue(XPATH_REQUIRED_VERSION_MAJOR, node, xpath));
	  	  		  						requiredMinor = Integer.parseInt(getXPathValue(XPATH_REQUIRED_VERSION_MINOR, node, xpath));
	  	  		  						requiredRevision = Integer.parseInt(getXPathValue(XPATH_REQUIRED_VERSION_REVISION, node, xpath));
	  	  		  						requiredBuild = Integer.parseInt(getXPathValue(XPATH_REQUIRED_VERSION_BUILD, node, xpath));
	  	  		  						
	  	  		  						logger.info("UPDATE CHECK - " + 
	  	  		  							"Current:" + currentMajor + "." + currentMinor + "." + currentRevision + "." + currentBuild +
	  	  		  							" Update:" + updateMajor + "." + updateMinor + "." + updateRevision + "." + updateBuild +
	  	  		  							" Required:" + requiredMajor + "." + requiredMinor + "." + requiredRevision + "." + requiredBuild
	  	  		  							);
	  	  		  						
	  	  		  					    // then compare the source to the current version
	  	  		  					    if (updateMajor > currentMajor)
	  	  		  					    {
	  	  		  					    	updateNeeded = true;
	  	  		  					    }
	  	  		  					    else if ((updateMajor == currentMajor) && (updateMinor > currentMinor))
	  	  		  					    {
	  	  		  					    	updateNeeded = true;
	  	  		  					    }
										else if ((updateMajor == currentMajor) && (updateMinor == currentMinor) && 
											(updateRevision > currentRevision))
										{
											updateNeeded = true;
										}
	  	  		  					    else if ((updateMajor == currentMajor) && (updateMinor == currentMinor) && 
	  	  		  					            (updateRevision == currentRevision) && (updateBuild > currentBuild))
	  	  		  					    {
	  	  		  					    	updateNeeded = true;
	  	  		  					    }
	  	  		  					    
	  	  		  					    // finally CHECK THE MINIMUM VERSION of the download product 
	  	  		  					    if (currentMajor > requiredMajor)
	  	  		  					    {
	  	  		  					    	updateQualified = true;
	  	  		  					    }
	  	  		  					    else if ((currentMajor == requiredMajor) && (currentMinor > requiredMinor))
	  	  		  					    {
	  	  		  					    	updateQualified = true;
	  	  		  					    }
										else if ((currentMajor == requiredMajor) && (currentMinor == requiredMinor) && 
											(currentRevision > requiredRevision))
										{
											updateQualified = true;
										}
										else if ((currentMajor == requiredMajor) && (currentMinor == requiredMinor) && 
											(currentRevision == requiredRevision) && (currentBuild >= requiredBuild))
										{
											updateQualified = true;
										}

	  	  		  						// get the update description string that corresponds to the current language
	  	  		  						String langCode = I18nUtils.convertLanguageToISO639_2Code(mLanguage);
	  	  		  						// The lang-token placeholder is replaced with the ISO
	  	  		  						// 639-2 code of the current language. The description is
	  	  		  						// read for every product examined, so when none qualifies,
	  	  		  						// the text from the last product in the feed is what gets
	  	  		  						// cached.
	  	  		  						path = XPATH_UPDATE_DESCRIPTION_PATH.replaceFirst(XPATH_LANG_TOKEN, langCode);
	  	  		  						update_description = getXPathValue(path, node, xpath);

	  	  		  						// The first product that is both newer and qualified wins.
	  	  		  						// The break keeps both flags true for the status check
	  	  		  						// after the loop.
	  	  		  						if (updateNeeded && updateQualified)
	  	  		  						{
	  	  		  							// build the update_version
	  	  		  							logger.debug("UPDATE CHECK - NEEDED & QUALIFIED!");

	  	  		  							mUpdateVersion = String.format("%s.%s.%s.%s", updateMajor, updateMinor, updateRevision, updateBuild);
	  	  		  							
	  	  		  							// get the host for the download sites corresponding to the current platform
	  	  		  							String download_source = getXPathValue(XPATH_DOWNLOAD_SOURCE, node, xpath);
	  	  		  							// get the download corresponding to the current language
	  	  		  							path = XPATH_DOWNLOAD_PATH.replaceFirst(XPATH_LANG_TOKEN, langCode);
	  	  		  							String downloadPath = getXPathValue(path, node, xpath);	
	  	  		  							
	  	  		  							// The source and path are joined with no separator
	  	  		  							// added, so any slash between them has to come from
	  	  		  							// the feed text.
	  	  		  							mUpdateDownloadURL = download_source + downloadPath;									
		  	  		  						logger.debug("DOWNLOAD URL="+mUpdateDownloadURL);

		  	  		  						break;
	  	  		  						}
	  	  		  					}	  	  		  		
									// With no matching products, or none that qualify, the flags
									// are false after the loop and the status becomes ok. The
									// version and download URL keep the values from the last check
									// that found an update.
									if (updateNeeded && updateQualified)
	  	  		  					{
	  	  		  						mUpdateStatus = UPDATE_STATUS_UPDATE;
	  	  		  					}
	  	  		  					else
	  	  		  					{
	  	  		  						mUpdateStatus = UPDATE_STATUS_OK;
	  	  		  					}
	
	  	  		  					// With no products for this platform the local description is
	  	  		  					// still null; it is cached as null and sent to the stylesheet
	  	  		  					// as an empty string.
	  	  		  					mUpdateDescription = update_description;
	  	  		  					// update the last check time
	  	  		  					mLastUpdateCheck = now;
	  	  		  					// The displayed timestamp is formatted in the current locale's
	  	  		  					// short date and time style.
	  	  		  					DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, I18nUtils.getCurrentLocale());
	  	  		  					Date date = new Date();
	  	  		  					mUpdateTimestamp = formatter.format(date);	
	  	  		  				}
	  		  				}
	  		  				catch (Exception e)
	  		  				{
	  		  					// Catches network, parse, XPath and number-format failures alike.
	  		  					// Resetting the check time to zero makes the next page request try
	  		  					// again instead of waiting a day.
	  		  					mUpdateStatus = UPDATE_STATUS_ERROR;
	  		  					mLastUpdateCheck = 0;
	  		  					
	  		  					logger.warn("generateHTMLPage() caught exception: ", e);
	  		  				}
	  				}
	  				// The description sent to the page always comes from the cache, so requests
	  				// between checks show the last stored text.
	  				update_description = mUpdateDescription;
	  			}	    	  		
  				
  				// Determine the page type
  				if (query != null && query.indexOf("page=launch") > -1)
  				{
  					pageType = "launch";
  				}
				else if (query != null && query.indexOf("page=splash") > -1)
  				{
  					pageType = "splash";
  				}
  				else if (query != null && query.indexOf("page=test") > -1)
  				{
  					pageType = "test";
  				}
				else
				{
					pageType = "normal";
				}
  				
				// normal is forced to launch if configuration is empty
				// test is allowed to be set but not if configuration is empty
				if ((configuration == null || configuration.length() == 0) && pageType.equals("normal") && !pageType.equals("test"))
				{
					pageType = "launch";
				}

				// normal is forced if ad is configured (but allow test not override)
				if (configuration != null && configuration.length() > 0 && !pageType.equals("test"))
				{
					pageType = "normal";
				}

  				// Determine if we're in multi install (CD) page mode or single install mode
  				if (query != null && query.indexOf("install=single") > -1)
  				{
  					installType = "single";
  				}
  				else if (query != null && query.indexOf("install=multi") > -1)
  				{
  					installType = "multi";
  				}
  				else
  				{
					installType = "";
  				}

  				// A new Transformer is created from the shared Templates on each call, so
  				// parameters set below never carry over to another request.
  				Transformer trans = mTemplates.newTransformer();
  				if (trans != null)
  				{
  					// For some reason you can't pass null as the parameter values, so
  					// make sure that the vars aren't null	 	  					
   					if (serverName == null)
  					{
  						serverName = "";
  					}
   					if (description == null)
  					{
  						description = "";
  					}
   					if (location == null)
  					{
  						location = "";
  					}
   					if (owner == null)
  					{
  						owner = "";
  					}
   					if (phone == null)
  					{
  						phone = "";
  					}
   					if (email == null)
  					{
  						email = "";
  					}
					// The server version is not injected in the page
					serverVersion = "";
		  			if (update_description == null)
		  			{
		  				update_description = "";
		  			}
  					
  					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_NAME, serverName);
  					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_DESCRIPTION, description);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_OWNER_LOCATION, location);
  					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_OWNER, owner);
  					trans.setParameter(XSLT_PARAM_PROPERTY_OWNER_PHONE, phone);
  					trans.setParameter(XSLT_PARAM_PROPERTY_OWNER_EMAIL, email);
  					trans.setParameter(XSLT_PARAM_PROPERTY_SERVER_VERSION, serverVersion);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_PAGE_TYPE, pageType);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_INSTALL_TYPE, installType);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_CHECK_ENABLED, updatesEnabled);
  		  			// The stored update fields are passed even when checks are disabled. Before
  		  			// any successful check they hold their initial values: status error, and empty
  		  			// version, URL and timestamp.
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_STATUS, mUpdateStatus);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_VERSION, mUpdateVersion);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_URL, mUpdateDownloadURL);
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_TIMESTAMP, mUpdateTimestamp );
  		  			trans.setParameter(XSLT_PARAM_PROPERTY_UPDATE_DESCRIPTION, update_description);

  	  	  			// Renders the localized strings document with the parameters above and streams
  	  	  			// the HTML straight into the caller's output.
  	  	  			trans.transform(xmlFile, resultStream);
  				}
	  	    }
	  	    catch (AdminServerException exc)
  			{
	  	    	// Raised while reading the configuration, before any output is written, so the
	  	    	// response body stays empty.
	  	    	logger.warn("Cannot get ConfigurationManager", exc);
  			}
  			catch (TransformerConfigurationException exc) 
  			{
  				logger.warn(mLogEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_CANNOT_ACCESS_TRANSFORMER), exc);
	  	    }
	  	    catch (TransformerException exc)
  			{
  				logger.warn(mLogEntries.getLogEntryValue(LOG_ENTRY_KEY_ERROR_TRANSFORM), exc);
  			}
  			finally
  			{
  				// Closes the strings resource stream; the caller's output stream is left open.
  				FileUtils.closeQuietly(xmlInputStream);
  			}
	  	}
	}
	/**
	 * All setup runs in one try, so an exception at any step skips the later steps. For example, a
	 * template compilation error leaves the language, log messages, feed URL and parser unset.
	 */
	private LaunchPage()
	{
		try
		{
			// get the current platform 
    		if (SystemUtils.isOSX())
    		{
    			// This value is substituted into the feed's platform filter, so it must match the
    			// feed's platform text exactly.
    			mPlatform = "Macintosh";
    		}
    		else if (SystemUtils.isWindows())
    		{
    			mPlatform = "Windows";
    		}
    		else
    		{
    			mPlatform = "Linux";
    		}
		
			mXsltInputStream = LaunchPage.class.getResourceAsStream(LAUNCH_PAGE_XSL_FILE);
			mXsltFactory = TransformerFactory.newInstance();
			if (mXsltFactory != null)
			{
	   			// A missing resource or one that reports no available bytes leaves the template
	   			// null, and generateHTMLPage then writes nothing.
	   			if (mXsltInputStream != null && mXsltInputStream.available() > 0)
	   			{
	   				mTemplates = mXsltFactory.newTemplates(new StreamSource(mXsltInputStream));
	   			}
			}

			// for performance reasons we want to keep the XPathFactory
			mXPathFactory = XPathFactory.newInstance();

			// The language picks both the localized strings file and the log messages file, and
			// its ISO 639-2 form selects descriptions and downloads in the feed.
			mLanguage = I18nUtils.getCurrentLanguage();
			// Falls back to the default-language messages when the localized set is null.
			mLogEntries = LogEntries.getLogEntries(LogEntries.class.getResourceAsStream(getLogEntriesFile()));
			if (mLogEntries == null)
            {
                mLogEntries = LogEntries.getLogEntries(LogEntries.class.getResourceAsStream(getDefaultLogEntriesFile()));
            }
			// The feed URL is read once here; changing the property later has no effect on this
			// instance.
			mUpdateFeedURL =AdminServerProperties.getProperty(ADMIN_SERVER_PROPERTY_UPDATE_URL);
			logger.debug("UPDATE FEED URL="+mUpdateFeedURL);

			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// the update feed comes from the network, so external entities are not resolved
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuilderFactory.setExpandEntityReferences(false);
			// Stays null if the parser features cannot be set. A later feed parse then fails
			// inside the update check's catch-all and is reported as an error status.
			mDocumentBuilder = documentBuilderFactory.newDocumentBuilder();
        }
        catch (ParserConfigurationException exc)
		{
			// logEntryValue is used here because the messages may not have been loaded when this
			// error is thrown.
			logger.warn(logEntryValue(LOG_ENTRY_KEY_ERROR_PARSER), exc);
        }
		catch (TransformerConfigurationException exc)
		{
			logger.warn(logEntryValue(LOG_ENTRY_KEY_ERROR_TRANSFORMER_CREATION) + getPropertiesFile(), exc);
		}
		catch (IOException exc)
		{
			// Thrown by available() on the template stream, in which case no template is compiled.
			logger.warn(logEntryValue(LOG_ENTRY_KEY_ERROR_XSLT_EMPTY) + LAUNCH_PAGE_XSL_FILE, exc);
		}
		finally
		{
			// The template stream is needed only while compiling, so it is closed whether or not
			// compilation succeeded.
			FileUtils.closeQuietly(mXsltInputStream);
		}
	}

	private String logEntryValue(String key)
	{
		// Returns the key itself when no messages are loaded, so constructor errors are still
		// logged with some text.
		return (mLogEntries != null) ? mLogEntries.getLogEntryValue(key) : key;
	}

	
	/**
	 * Returns the node value of the first match only: the attribute value for @ paths or the first
	 * text node's content for text() paths. It returns null when nothing matches or the expression
	 * is invalid, and callers must handle that null.
	 */
	protected String getXPathValue(String path, Object object, XPath xpath)
	{
		String value = null;
		
		try
		{
			Node node = (Node)xpath.evaluate(path, object, XPathConstants.NODE);
			if (node != null)
			{
				value = node.getNodeValue();
			}
			else
			{
				logger.warn(String.format("getXPathValue(%s) returning null for Object=%s",path,object));
			}
		}
		catch (XPathExpressionException e)
		{
			e.printStackTrace();
		}
		
		return value;
	}

	private String getPropertiesFile()
	{
		// With language "fr" this yields "launchpage_strings_fr.xml". It has no leading slash, so
		// Class.getResourceAsStream resolves it in this class's package.
		StringBuffer buf = new StringBuffer();
		buf.append(LOCALIZED_TEXT_XML_FILE);
		buf.append(mLanguage);
		buf.append(XML_FILE_EXTENSION);
		String propFile = buf.toString();
		logger.debug("LaunchPage.getPropertiesFile(): "+propFile);
		return propFile;
	}
	
	private String getDefaultPropertiesFile()
	{
		// Always names the English file, for example "launchpage_strings_en.xml", used when the
		// localized file is absent.
		StringBuffer buf = new StringBuffer();
		buf.append(LOCALIZED_TEXT_XML_FILE);
		buf.append(DEFAULT_LANGUAGE);
		buf.append(XML_FILE_EXTENSION);
		String propFile = buf.toString();
		logger.debug("LaunchPage.getDefaultPropertiesFile(): "+propFile);
		return propFile;
	}
	
	private String getLogEntriesFile()
	{
		// With language "fr" this yields "logentries_fr.xml", resolved relative to the LogEntries
		// class's package.
		StringBuffer buf = new StringBuffer();
		buf.append(LOG_ENTRIES);
		buf.append(mLanguage);
		buf.append(XML_FILE_EXTENSION);
		return new String(buf);
	}

	private String getDefaultLogEntriesFile()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(LOG_ENTRIES);
		buf.append(DEFAULT_LANGUAGE);
		buf.append(XML_FILE_EXTENSION);
		return new String(buf);
	}
	
	// Constants
	private static final String LOG_ENTRY_KEY_ERROR_TRANSFORMER_CREATION = "ERROR_TRANSFORMER_CREATION";
	private static final String LOG_ENTRY_KEY_ERROR_XSLT_EMPTY = "LOG_ENTRY_KEY_ERROR_XSLT_EMPTY";	
	private static final String LOG_ENTRY_KEY_ERROR_CANNOT_ACCESS_ADMINSERVER = "ERROR_CANNOT_ACCESS_ADMINSERVER";
	private static final String LOG_ENTRY_KEY_ERROR_CANNOT_ACCESS_TRANSFORMER = "ERROR_CANNOT_ACCESS_TRANSFORMER";
	private static final String LOG_ENTRY_KEY_ERROR_TRANSFORM = "ERROR_TRANSFORM";
	private static final String LOG_ENTRY_KEY_ERROR_PARSER = "ERROR_PARSER";
	// FIXME: should get this from a central constants file?
	private static final String ADMIN_SERVER_PROPERTY_CONFIGURATION        =   "admin.configuration";
	private static final String ADMIN_SERVER_PROPERTY_SERVER_NAME          =   "admin.server-name";
	private static final String ADMIN_SERVER_PROPERTY_SERVER_DESCRIPTION   =   "admin.server-description";
	private static final String ADMIN_SERVER_PROPERTY_SERVER_OWNER         =   "admin.server-owner";
	private static final String ADMIN_SERVER_PROPERTY_OWNER_LOCATION       =   "admin.owner-location";
	private static final String ADMIN_SERVER_PROPERTY_OWNER_PHONE          =   "admin.owner-phone";
	private static final String ADMIN_SERVER_PROPERTY_OWNER_EMAIL          =   "admin.owner-email";
	private static final String ADMIN_SERVER_PROPERTY_UPDATE_CHECK_ENABLED =   "admin.check-for-updates";
	private static final String ADMIN_SERVER_PROPERTY_UPDATE_URL          =   "UPDATE_URL";

	private static final String XSLT_PARAM_PROPERTY_UPDATE_DESCRIPTION = "update_description";
	private static final String XSLT_PARAM_PROPERTY_SERVER_NAME = "server_name";
	private static final String XSLT_PARAM_PROPERTY_SERVER_VERSION = "server_version";
	private static final String XSLT_PARAM_PROPERTY_SERVER_DESCRIPTION = "description";
	private static final String XSLT_PARAM_PROPERTY_SERVER_OWNER = "owner";
	private static final String XSLT_PARAM_PROPERTY_OWNER_LOCATION = "location";
	private static final String XSLT_PARAM_PROPERTY_OWNER_PHONE = "phone";
	private static final String XSLT_PARAM_PROPERTY_OWNER_EMAIL = "email";
	private static final String XSLT_PARAM_PROPERTY_PAGE_TYPE = "page_type";
	private static final String XSLT_PARAM_PROPERTY_INSTALL_TYPE = "install_type";
	private static final String XSLT_PARAM_PROPERTY_UPDATE_CHECK_ENABLED = "update_enabled";
	private static final String XSLT_PARAM_PROPERTY_UPDATE_STATUS = "update_status";
	private static final String XSLT_PARAM_PROPERTY_UPDATE_VERSION = "update_version";
	private static final String XSLT_PARAM_PROPERTY_UPDATE_URL = "update_url";
	private static final String XSLT_PARAM_PROPERTY_UPDATE_TIMESTAMP = "update_timestamp";
	/**
	 * Placeholders inside the XPath templates below, replaced with replaceFirst before evaluation;
	 * each template holds one placeholder.
	 */
	private static final String XPATH_OS_TOKEN = "os-token";
	private static final String XPATH_LANG_TOKEN = "lang-token";
	
	private static final String XPATH_UPDATE_SEQUENCE = "/filemaker_update/@sequence";
	private static final String XPATH_UPDATE_PRODUCT = "/filemaker_update/product[platform='os-token']";
	/**
	 * These paths are relative and are evaluated against one product node, not against the feed
	 * document.
	 */
	private static final String XPATH_UPDATE_VERSION_MAJOR = "update_version/@major";
	private static final String XPATH_UPDATE_VERSION_MINOR = "update_version/@minor";
	private static final String XPATH_UPDATE_VERSION_REVISION = "update_version/@revision";
	private static final String XPATH_UPDATE_VERSION_BUILD = "update_version/@build";
	private static final String XPATH_REQUIRED_VERSION_MAJOR = "required_version/@major";
	private static final String XPATH_REQUIRED_VERSION_MINOR = "required_version/@minor";
	private static final String XPATH_REQUIRED_VERSION_REVISION = "required_version/@revision";
	private static final String XPATH_REQUIRED_VERSION_BUILD = "required_version/@build";
	private static final String XPATH_DOWNLOAD_SOURCE = "download_source/child::text()";
	private static final String XPATH_DOWNLOAD_PATH = "downloads/download[@language='lang-token']/child::text()";
	private static final String XPATH_UPDATE_DESCRIPTION_PATH = "update_descriptions/update_description[@language='lang-token']/child::text()";

	/**
	 * These strings reach the stylesheet unchanged as the update_status parameter.
	 */
	private static final String UPDATE_STATUS_OK = "ok";
	private static final String UPDATE_STATUS_ERROR = "error";
	private static final String UPDATE_STATUS_UPDATE = "update";

	// Resource files loaded from the classpath
	private static final String LAUNCH_PAGE_XSL_FILE = "launchpage.xsl";	
	private static final String LOCALIZED_TEXT_XML_FILE = "launchpage_strings_";
	private static final String DEFAULT_LANGUAGE = "en";
	
	private static final String XML_FILE_EXTENSION = ".xml";
	private static final String LOG_ENTRIES = "logentries_";
	private static final String EMPTY_STR = "";
	
	// Member  vars
	protected HttpClient mClient = new HttpClient();
	/**
	 * Zero means the feed is due; it is reset to zero after any failed check.
	 */
	private long mLastUpdateCheck = 0; // the last utc time in milliseconds
	/**
	 * Starts as error, so the page reports an error until the first successful check.
	 */
	private String mUpdateStatus = UPDATE_STATUS_ERROR; 
	private String mUpdateDownloadURL = EMPTY_STR; 
	private String mUpdateVersion = EMPTY_STR;  
	private String mUpdateTimestamp = EMPTY_STR;  
	private String mUpdateDescription = EMPTY_STR;
	private String mUpdateFeedURL = EMPTY_STR;
	/**
	 * Set once in the constructor and used to filter feed products by platform.
	 */
	private String mPlatform = null;
	/**
	 * Set once in the constructor; it is null if setup failed before reaching that step.
	 */
	private String mLanguage = null;
	private TransformerFactory mXsltFactory;
	private XPathFactory mXPathFactory;
	private DocumentBuilder mDocumentBuilder;
	private Templates mTemplates; // The templates that represent the XSLT transformation
	/**
	 * Kept as a field only so the constructor's finally block can close it after compilation.
	 */
	private InputStream mXsltInputStream;	
	private LogEntries mLogEntries;
	private static Logger logger = org.apache.log4j.Logger
	.getLogger(LaunchPage.class);
	// The singleton object
	private static LaunchPage sLaunchPage = null;
}
