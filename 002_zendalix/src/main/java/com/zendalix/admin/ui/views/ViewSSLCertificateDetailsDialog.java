/*
 * Shows a read-only dialog with details of the server's X.509 certificate. The constructor reads
 * serverCustom.pem from the Util.getCStorePath() directory. If that cannot be parsed it falls back
 * to server.pem, and it shows an error label instead of details if neither yields a certificate.
 * From the parsed certificate it fills fields for the issuer and subject common names, the expiry
 * date in GMT, the subject alternative names, and multi-line issuer and subject details.
 * parseCertificateToCleanName turns a distinguished name into labelled lines, while getIssuerCN
 * and getIssueToCN extract common names through parseCertificateToCommonName.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.util.FileUtils;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.TextField;
import com.vaadin.ui.VerticalLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;
import javax.security.auth.x500.X500Principal;

import sun.security.x509.X500Name;

@SuppressWarnings("serial")
public class ViewSSLCertificateDetailsDialog extends UACWindow {

	private TextField issuedBy;
	private TextField issuedTo;
	private TextField expirationDate;
	private TextArea  san;
	
	private Form form;
	private AbstractModule module;

	public ViewSSLCertificateDetailsDialog(AbstractModule module) {
		super(stringX("Config_DBServer_ViewCertificateDetails_Title"));
		
		this.module = module;
		
		setWidth("440px");

		VerticalLayout l = (VerticalLayout) getContent();
		l.setMargin(true);
		l.setSpacing(true);

		TextField header = new TextField();
		header.setWidth("400px");
		header.setReadOnly(true);
		
		addComponent(header); //add header to size the window
		
		// serverCustom.pem is tried first and server.pem serves only as the fallback; both live in
		// the directory returned by Util.getCStorePath().
		Path serverPemPath       = Paths.get(Util.getCStorePath(),"server.pem");
		Path serverCustomPemPath = Paths.get(Util.getCStorePath(),"serverCustom.pem");
		File serverPemFile       = new File(serverPemPath.toString());
		File serverCustomPemFile = new File(serverCustomPemPath.toString());
		
		CertificateFactory fact = null;
		try {
			fact = CertificateFactory.getInstance("X.509");
		} catch (CertificateException e1) {
			e1.printStackTrace();
		}
 
		FileInputStream is = null;
		try {
			// The custom file is opened only when it exists as a regular file; otherwise is stays
			// null and the parse below decides whether the fallback runs.
			if(serverCustomPemFile.isFile())
				is = new FileInputStream (serverCustomPemFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
 
		X509Certificate cer = null;
		// Stays true unless parsing the custom stream throws CertificateException, which is the
		// only thing that triggers reading server.pem.
		boolean isValidCustomPem = true;
		try {
			cer  = (X509Certificate) fact.generateCertificate(is);
		} catch (CertificateException e) {
			isValidCustomPem = false;
			e.printStackTrace();
		}
		  
	    // fall back to the default certificate when the custom one can't be read
	    if (!isValidCustomPem) {
		   // The custom stream is closed before the variable is reassigned to the server.pem
		   // stream, because afterwards only the stream held last in is gets closed.
		   FileUtils.closeQuietly(is);
		   try {
			   is = new FileInputStream (serverPemFile);
		   } catch (FileNotFoundException e) {
			   e.printStackTrace();
		   }
  
		   try {
			 cer  = (X509Certificate) fact.generateCertificate(is);
		   } catch (CertificateException e) {
			e.printStackTrace();
		   }
	    }
		
		// Closes whichever stream was opened last, custom or default.
		FileUtils.closeQuietly(is);
		// neither certificate could be read: the dialog says so in place of the details
		if (cer == null) {
			addComponent(new Label(string("Config_DBServer_CertificateDialog_Error")));
			return;
		}

		// Builds the SAN text from entries of GeneralName types 1 (rfc822Name), 2 (dNSName), 6
		// (URI) and 7 (iPAddress), which the X509Certificate API returns as strings; entries of
		// other types are skipped.
		String subjectaltnamestring = "";
		try {
			if (!(cer.getSubjectAlternativeNames() == null)) {
				String separator = "";
				Iterator iter = cer.getSubjectAlternativeNames().iterator();
				int i = 0;
				while (iter.hasNext()) {
					// A new indented line starts before every third entry counted by i, and i also
					// counts skipped entries. Four DNS names a, b, c, d give "a, b, c\n\td";
					// resetting the separator keeps the new line from starting with a comma.
					if (i%3 == 0 && !subjectaltnamestring.equals("")) {
						subjectaltnamestring += "\n\t";
						separator = "";
					}
					i++;
					List next = (List) iter.next();
					// Each SAN entry is a list whose first element is the Integer type and whose
					// second is the value.
					int OID = (Integer) next.get(0);
					switch (OID) {
					case 1:
					case 2:
					case 6:
					case 7:
						subjectaltnamestring += separator + (String) (next.get(1));
						separator = ", ";
						break;
					default:
					}
				}
			}
		} catch (CertificateParsingException e) {
			e.printStackTrace();
		}

		X500Principal certIssuedTo = cer.getSubjectX500Principal();
		X500Principal certIssuer = cer.getIssuerX500Principal();
		// Expiry is printed in GMT with the zone name appended, so the text does not depend on the
		// server's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy z");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));

		String certNotAfterDateString = sdf.format(cer.getNotAfter());
	
		String certIssuerCleanString = parseCertificateToCleanName(certIssuer.getName());
		String certIssuedToCleanString = null;
		// The subject detail is built only when the principal has a name; otherwise the value
		// stays null and is replaced by the N/A text further down.
		if (certIssuedTo.getName() != null && certIssuedTo.getName() != "") {
			certIssuedToCleanString = parseCertificateToCleanName(certIssuedTo.getName());
		} 

		// The single-line fields get their common names through sun.security.x509.X500Name,
		// separately from the LdapName parsing used for the detail areas.
		String issuedByCN = getIssuerCN(cer);
		String issuedToCN = getIssueToCN(cer);
		
		
		issuedBy = new TextField(string("Config_DBServer_Security_Connection_SSL_Issued_By"));
		issuedBy.setSizeFull();
		issuedBy.setImmediate(true);					
		// Each value is written before setReadOnly(true), because Vaadin rejects setValue on a
		// read-only field; the leading tab indents the text.
		issuedBy.setValue("\t" +issuedByCN);		    
		issuedBy.setReadOnly(true);		
		l.addComponent(issuedBy);   
							
		issuedTo = new TextField(string("Config_DBServer_Security_Connection_SSL_Issued_To"));
		issuedTo.setSizeFull();
		issuedTo.setImmediate(true);
		if(issuedToCN == null || issuedToCN.isEmpty())
			issuedToCN = string("Wizards_Schedule_N/A");
		issuedTo.setValue("\t" +issuedToCN);
		issuedTo.setReadOnly(true);
		l.addComponent(issuedTo);	 	
				
		expirationDate=new TextField(string("Config_DBServer_Security_Connection_Expiratioin_Date"));
		expirationDate.setSizeFull();
		expirationDate.setImmediate(true);	
		expirationDate.setValue("\t" +certNotAfterDateString );
		expirationDate.setReadOnly(true);
		l.addComponent(expirationDate);
		
		san    =new TextArea(string("Config_DBServer_Security_Connection_SSL_SAN"));
		san.setSizeFull();
		san.setImmediate(true);
		if(subjectaltnamestring==null || subjectaltnamestring =="")
			subjectaltnamestring = string("Wizards_Schedule_N/A");
		san.setValue("\t" +subjectaltnamestring);
		san.setWordwrap(true);
		san.setRows(2);
		san.setReadOnly(true);
		l.addComponent(san);
		
		TextArea issuedByDetail = new TextArea(string("Config_DBServer_Security_Connection_SSL_Issued_By_Details"));
		issuedByDetail.setSizeFull();
		issuedByDetail.setImmediate(true);					
		issuedByDetail.setValue("\t" +certIssuerCleanString);		    
		issuedByDetail.setReadOnly(true);
		issuedByDetail.setRows(6);
		issuedByDetail.addStyleName("visible");
		l.addComponent(issuedByDetail); 
		
		TextArea issuedToDetail = new TextArea(string("Config_DBServer_Security_Connection_SSL_Issued_To_Details"));
		issuedToDetail.setSizeFull();
		issuedToDetail.setImmediate(true);
		if(certIssuedToCleanString == null || certIssuedToCleanString.isEmpty())
			certIssuedToCleanString = string("Wizards_Schedule_N/A");
		issuedToDetail.setValue("\t" +certIssuedToCleanString);
		issuedToDetail.setReadOnly(true);
		issuedToDetail.setRows(6);
		issuedToDetail.addStyleName("visible");
		l.addComponent(issuedToDetail);
		
		//Add button
		Button cancelButton = new Button(string("Common_Ok"),
		            new Button.ClickListener() {
		                // The OK button only closes the dialog; nothing is saved.
		                public void buttonClick(Button.ClickEvent event) {
		                	ViewSSLCertificateDetailsDialog.this.close();			             
		                }
		            });	
		addComponent(cancelButton);
		l.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
	}
		
	/**
	 * Turns an RFC 2253 name into one labelled line per RDN, with lines joined by a newline plus a
	 * tab. LdapName lists RDNs right to left, so "CN=host,O=Org,C=US" comes out as country, then
	 * organization, then common name.
	 */
	private String parseCertificateToCleanName(String certificateName) {
		StringBuilder sb = new StringBuilder();
		boolean hasInfo = false;

		LdapName ldapDN = null;
		try {
			ldapDN = new LdapName(certificateName);
		} catch (InvalidNameException e) {
			e.printStackTrace();
		}
		for (Rdn rdn : ldapDN.getRdns()) {
			// hasInfo still holds the previous RDN's outcome here, so no break is added after an
			// RDN whose value was skipped.
			if (hasInfo) {
	            sb.append("\n\t");
			}
			hasInfo = true;
			
			switch (rdn.getType()) {
			case "O":
				sb.append(string("Config_DBServer_Security_Connection_SSL_Organization"));
				break;
			case "C":
				sb.append(string("Config_DBServer_Security_Connection_SSL_CountryName"));
				break;
			case "CN":
				sb.append(string("Config_DBServer_Security_Connection_SSL_CommonName"));
				break;
			case "L":
				sb.append(string("Config_DBServer_Security_Connection_SSL_Locality"));
				break;
			case "OU":
				sb.append(string("Config_DBServer_Security_Connection_SSL_OrganizationalUnit"));
				break;
			// Both S and ST are shown with the state label.
			case "S":
				sb.append(string("Config_DBServer_Security_Connection_SSL_State"));
				break;
			case "ST":
				sb.append(string("Config_DBServer_Security_Connection_SSL_State"));
				break;
			// Types without a label of their own fall under the generic label when their value is
			// a String. Other values clear hasInfo, so neither label nor value is written.
			default:
				Object s = rdn.getValue();
				if (s instanceof String) // only string values are shown as others
				{
					sb.append(string("Config_DBServer_Security_Connection_SSL_Others"));
				} else
					hasInfo = false;
			}

			if (hasInfo) {
				sb.append("=");
				sb.append(rdn.getValue());						
			}
		}
		//Hide the vendor's copyright OU in the detail view of the certificate
		String ouString = "\n\t" +  string("Config_DBServer_Security_Connection_SSL_OrganizationalUnit") + "=Copyright(c) 2013 Example Vendor, Inc";
		// The match needs the preceding newline and tab, so this OU is removed only when it is not
		// the first line of the text.
		int i = sb.indexOf(ouString);
		if(i!=-1)
			 sb.delete(i, i+ouString.length());
	
		String certCleanName  = sb.toString();
		
		return certCleanName;
	}
				
		/**
		 * Returns the CN from X500Name.getCommonName, or null when that throws IOException.
		 */
		private String parseCertificateToCommonName(X500Name x500Name) {
			String cn = null;
			try {
				cn = x500Name.getCommonName();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return cn;
		}
		
		/**
		 * Reparses the issuer's RFC 2253 name as an X500Name and hands it to
		 * parseCertificateToCommonName.
		 */
		private String getIssuerCN (X509Certificate cer) {
			String cn = null;
			
			X500Name x500Name = null;
			try {
				x500Name = new X500Name(cer.getIssuerX500Principal().getName());
			} catch (IOException e) {
				e.printStackTrace();
			}
			cn = parseCertificateToCommonName(x500Name);
			
			return cn;
		
		}
		
		/**
		 * Works like getIssuerCN but on the subject name; a null or empty result is shown as the
		 * N/A text in the issued-to field.
		 */
		private String getIssueToCN (X509Certificate cer) {
			String cn = null;
			
			X500Name x500Name = null;
			try {
				x500Name = new X500Name(cer.getSubjectX500Principal().getName());
			} catch (IOException e) {
				e.printStackTrace();
			}
			cn = parseCertificateToCommonName(x500Name);
			
			return cn;
		
		}
}
