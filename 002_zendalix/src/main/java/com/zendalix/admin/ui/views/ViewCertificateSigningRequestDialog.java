/*
 * Shows the certificate signing request stored as serverRequest.pem under the certificate store
 * path in a modal-style window. The constructor reads the file, stacks the instruction labels in
 * the window's vertical layout, and puts the request text in a read-only text area. If the file
 * cannot be read or has no lines, the area shows a fallback message instead. The only action is a
 * Cancel button that closes the window.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.TextArea;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

// Dialog that shows the generated certificate signing request.
@SuppressWarnings("serial")
public class ViewCertificateSigningRequestDialog extends UACWindow {
	private TextArea csrTextArea;
	Upload certUpload;
	Upload privateKeyPathUploader;
	private Form f;
	private AbstractModule module;
	/**
	 * Collects the request lines; each line is preceded by the platform line separator, so any
	 * non-empty result starts with a separator.
	 */
	StringBuilder csrText = new StringBuilder();
	
	
	public ViewCertificateSigningRequestDialog(AbstractModule module) {
		super(stringX("Config_DBServer_CreateCSRDialog_Title"));
		
		this.module = module;

		Path csrPath = Paths.get(Util.getCStorePath(), "serverRequest.pem");
		Charset charset = Charset.forName("ISO-8859-1");
		
		setWidth("580px");

		VerticalLayout vl = (VerticalLayout) getContent();
		vl.setMargin(true);
		vl.setSpacing(true);

		String csr = new String();
		
		// Retrieve the generated CSR
		try {
			// A missing or unreadable file throws IOException, which is only printed; csrText then
			// stays empty and the fallback below applies.
			List<String> csrLines = Files.readAllLines(csrPath, charset);
			for (String line : csrLines) {
				csrText.append(System.lineSeparator());
				csrText.append(line);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		csr = csrText.toString();
		
		Label info1 = new Label(string("Config_DBServer_ViewCSRDialog_Info1"));
		info1.setWidth("530px");
		info1.setStyleName("h2");
		vl.addComponent(info1);

		Label info2 = new Label(string("Config_DBServer_ViewCSRDialog_Info2"));
		vl.addComponent(info2);
		
		Label info3 = new Label(string("Config_DBServer_ViewCSRDialog_Info3"));
		vl.addComponent(info3);
		
		Label info4 = new Label(string("Config_DBServer_ViewCSRDialog_Info4"));
		vl.addComponent(info4);
		
		Label info5 = new Label(string("Config_DBServer_ViewCSRDialog_Info5"));
		
		// Only an empty line list gives an empty string; a file holding one blank line still
		// yields a lone separator and skips the fallback.
		if (csr.isEmpty()) {
			csr = string("Config_DBServer_ViewCSRDialog_Info5");
		}
		
		csrTextArea = new TextArea("", csr);
		csrTextArea.setWidth(100, UNITS_PERCENTAGE);
		csrTextArea.setSizeFull();
		csrTextArea.setRows(18);
		csrTextArea.setImmediate(true);
		// Read-only lets the request be selected and copied but not changed.
		csrTextArea.setReadOnly(true);
		addComponent(csrTextArea);

		Button cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener() {
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});

		HorizontalLayout hl = new HorizontalLayout();
		hl.setMargin(true);
		hl.setSpacing(true);
		hl.addComponent(cancelButton);
		hl.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
		addComponent(hl, Alignment.BOTTOM_RIGHT);
	}
}
