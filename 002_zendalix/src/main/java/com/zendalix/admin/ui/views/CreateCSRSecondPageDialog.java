/*
 * Shows the second page of the CSR wizard: instructional text plus a download button that serves
 * serverRequest.pem from the certificate store directory. The constructor checks once whether that
 * file exists and enables the download button only if it does. The file content is read lazily,
 * each time the browser requests the download, through the StreamSource built in
 * getStreamSourceForExport. The start-over button posts a localized message through the module and
 * closes the window, and the close button only closes it.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.zendalix.admin.util.URLUtils;
import com.vaadin.server.FileDownloader;
import com.vaadin.server.StreamResource;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.RichTextArea;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * Explains how to use the created Certificate Signing Request and offers it
 * for download.
 */
public class CreateCSRSecondPageDialog extends UACWindow {

	private TextArea csrTextArea;
	Upload certUpload;
	Upload privateKeyPathUploader;
	private Form f;
	private AbstractModule module;
	StringBuilder csrText = new StringBuilder();


	public CreateCSRSecondPageDialog(AbstractModule module) {
		super(stringX("Config_DBServer_CreateCSRDialog_Title"));
		this.module = module;

		setWidth("550px");
		VerticalLayout vl = (VerticalLayout) getContent();

		vl.setMargin(true);
		vl.setSpacing(true);

		Label info = new Label(string("Config_DBServer_CreateCSRSecondDialog_Info"));
		info.setWidth("100%");
		info.addStyleName("h2");
		addComponent(info);
		
		Label content1 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info2.1"));
		content1.setWidth("100%");
		content1.addStyleName("h3");
		vl.addComponent(content1);
		
		// The template takes the supported-certificate-authorities URL as its argument and is
		// shown in a read-only RichTextArea, so its rich-text value is displayed but cannot be
		// edited.
		String warningMsg = string("Config_DBServer_CreateCSRDialog_HowToUse_Info2.2", URLUtils.getSupportedCertificateAuthoritiesURL());
		RichTextArea content2 = new RichTextArea();
		content2.setValue(warningMsg);
		content2.setSizeFull();
		content2.setReadOnly(true);
		vl.addComponent(content2);
		
		Label content3 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info2.3"));
		vl.addComponent(content3);
		
		Label content4 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info2.4"));
		vl.addComponent(content4);
		//SPACER
		Label spacer1 = new Label();
		spacer1.setHeight("8px");
		spacer1.setWidth(null);
		vl.addComponent(spacer1);
		
		Label info2 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info2.5"));
		info2.setWidth("100%");
		vl.addComponent(info2);

		Button download = new Button(string("Common_Download"));
		download.setEnabled(false);
		
		// Existence is checked only here, at construction. A file created or removed while the
		// dialog is open does not change the button state, and a download after removal reaches
		// the null-returning branch of getStream.
		Path certPath = Paths.get(Util.getCStorePath(), "serverRequest.pem");
		File pemFile = new File(certPath.toString());
		if (pemFile.isFile()) {
			download.setEnabled(true);
		}
		
		// The name from getExportFilename becomes the downloaded file's name, and the content
		// comes from the stream source, so nothing is read from disk until the user clicks the
		// button.
		FileDownloader fileDownloader = new FileDownloader(new StreamResource(getStreamSourceForExport(), getExportFilename()));
		fileDownloader.extend(download);

		Button startOverButton = new Button(string("Common_StartOverButton"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				openCSRThirdPageDialog();
			}
		});
		startOverButton.setEnabled(true);

		Button closeButton = new Button(string("Common_Close"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});

		HorizontalLayout hl = new HorizontalLayout();
		hl.setMargin(true);
		hl.setSpacing(true);

		hl.addComponent(download);
		hl.addComponent(startOverButton);
		hl.addComponent(closeButton);
		hl.setComponentAlignment(download, Alignment.BOTTOM_RIGHT);
		hl.setComponentAlignment(startOverButton, Alignment.BOTTOM_RIGHT);
		hl.setComponentAlignment(closeButton, Alignment.BOTTOM_RIGHT);


		addComponent(hl, Alignment.BOTTOM_RIGHT);
	}
	
	
	private StreamResource.StreamSource getStreamSourceForExport()
    {
        StreamResource.StreamSource source = new StreamResource.StreamSource()
        {        
            @Override
            public InputStream getStream() {
            	Path cstorePath = Paths.get(Util.getCStorePath(), "serverRequest.pem");
            	// ISO-8859-1 maps every byte to exactly one char, so decoding cannot fail on
            	// malformed input; for example, byte 0xE9 becomes 'é' and is later written out as
            	// the UTF-8 pair 0xC3 0xA9.
            	Charset charset = Charset.forName("ISO-8859-1");
            	// This is a local builder, not the field of the same name, so each download starts
            	// empty and repeated clicks do not accumulate text.
            	StringBuilder csrText = new StringBuilder();
            	try {
					// readAllLines either returns every line or throws. On failure no stream is
					// returned, so the download fails instead of delivering an empty file.
					List<String> csrLines = Files.readAllLines(cstorePath, charset);
					for (String line : csrLines) {
		            	csrText.append(line);
		            	// Lines are re-joined with the platform separator, including after the
		            	// last line, so a two-line file on Windows comes out as L1\r\nL2\r\n
		            	// whatever its original line endings were.
		            	csrText.append(System.lineSeparator());
		            }
				} catch (IOException e1) {
					e1.printStackTrace();
					return null;
				}
                try {
                	return new ByteArrayInputStream(csrText.toString().getBytes("UTF-8"));
                } catch (UnsupportedEncodingException e) {
                	// The fallback encodes with the platform default charset.
                	return new ByteArrayInputStream(csrText.toString().getBytes());
                }
            }
        };
        
        return source;
    }
    
	
	/**
	 * Returns the export filename of the CSR
	 */
	private String getExportFilename()
    {
        // This is the same name as the stored file, so the downloaded file keeps the name it has
        // in the certificate store.
        return "serverRequest.pem";
    }
	
	/**
	 * Reached from the start-over button, this sends the localized message as an error-type
	 * notification through the module and then closes this window; it does not open another dialog
	 * itself.
	 */
	private void openCSRThirdPageDialog() {
		String msg = string("Config_DBServer_CreateCRS_Open_Third_Dialog");
		module.sendNotification(msg, Notification.TYPE_ERROR_MESSAGE);
		this.close();
	}
}
