/*
 * Shows the last page of the CSR wizard, which asks whether the certificate signing request should
 * be deleted. Choosing yes runs the admin command-line tool with the arguments CERTIFICATE DELETE
 * y and scans its output. Output containing "error" produces an error notification built from
 * localized keys and leaves the dialog open. Any other output produces a success notification and
 * closes the dialog. Choosing no only closes the window.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.ExecCommandParameters;
import com.zendalix.admin.common.ProcessStreamGobbler;
import com.zendalix.admin.common.Util;
import com.zendalix.admin.model.AbstractModule;
import com.zendalix.admin.ui.UACWindow;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.Form;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.Upload;
import com.vaadin.ui.VerticalLayout;

import java.io.File;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the user whether the Certificate Signing Request should be deleted
 *
 */
public class CreateCSRThirdPageDialog extends UACWindow {


	Upload certUpload;
	Upload privateKeyPathUploader;
	private Form f;
	private AbstractModule module;
	StringBuilder csrText = new StringBuilder();


	public CreateCSRThirdPageDialog(AbstractModule module) {
		super(stringX("Config_DBServer_CreateCSRDialog_Title"));
		this.module = module;

		setWidth("550px");
		VerticalLayout vl = (VerticalLayout) getContent();

		vl.setMargin(true);
		vl.setSpacing(true);



		Label content1 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info4"));
		content1.setWidth("100%");
		content1.addStyleName("h3");
		vl.addComponent(content1);
		
		Label content2 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info5"));
		content2.setWidth("100%");
		content2.addStyleName("h3");
		vl.addComponent(content2);
		
		//SPACER
		Label spacer1 = new Label();
		spacer1.setHeight("8px");
		spacer1.setWidth(null);
		vl.addComponent(spacer1);
		
		Label content3 = new Label(string("Config_DBServer_CreateCSRDialog_HowToUse_Info6"));
		content3.setWidth("100%");
		content3.addStyleName("h3");
		vl.addComponent(content3);

		Button deleteButton = new Button(string("Common_Yes"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				deleteCSR();
			}
		});
		deleteButton.setEnabled(true);

		Button cancelButton = new Button(string("Common_No"), new Button.ClickListener() {

			@Override
			public void buttonClick(Button.ClickEvent event) {
				close();
			}
		});

		HorizontalLayout hl = new HorizontalLayout();
		hl.setMargin(true);
		hl.setSpacing(true);

		hl.addComponent(deleteButton);
		hl.addComponent(cancelButton);

		hl.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
		hl.setComponentAlignment(deleteButton, Alignment.BOTTOM_RIGHT);


		addComponent(hl, Alignment.BOTTOM_RIGHT);
	}
	
	private void deleteCSR() {
		String[] cmd = {Util.getFMSAdminFilePath(), "CERTIFICATE", "DELETE", "y"};

		// Echoes the command to standard output for diagnostics, each element followed by a space
		// and the whole line ended by a newline.
		System.out.println("==== Command ===== ");
		for (String c : cmd) {
			System.out.print(c + " ");
		}
		System.out.println("");
		
		String result = "";
		
		ProcessStreamGobbler errGobbler = new ProcessStreamGobbler();
		ProcessStreamGobbler inputGobbler = new ProcessStreamGobbler();
		ExecCommandParameters param = new ExecCommandParameters();
		param.setCommand(cmd);
		param.setErrorStreamGobbler(errGobbler);
		param.setInputStreamGobbler(inputGobbler);
		param.setWait(true);
		param.setHomeDirectory(new File(Util.getDBSPath()));
		Vector<String> res = Util.execCommand(param, false);
		// The collected output is joined into one string for the checks below; a null result skips
		// the error branch and is reported as success.
		result = Util.VectorToString(res);

		// Process errors.
		String msg = "";
		// The match is case-insensitive, so "Error", "ERROR" or "error" anywhere in the output
		// selects the failure path.
		if (result != null && result.toLowerCase().contains("error")) {

			// Find error parts in the result to compose the user friendly error message.
			Pattern pattern = Pattern.compile("<(.*?)>");
			Matcher matcher = pattern.matcher(result);
			String errorCode = "";
			msg = string("Config_DBServer_DeleteCRS_Error");

			// If no <...> pair is found, only the general delete error message is sent.
			if (matcher.find()) {
				errorCode = matcher.group(1);

				// The general delete error text and the code-specific text are joined with a
				// single space.
				msg =  string("Config_DBServer_DeleteCRS_Error") + " " + string("Config_DBServer_CertificateDialog_Error" + errorCode);
			}

			// After a failure the window stays open, so the user can try again or answer no.
			module.sendNotification(msg, Notification.TYPE_ERROR_MESSAGE);
		} else {
			msg = string("Config_DBServer_DeleteCRS_Success");
			module.sendNotification(msg, Notification.TYPE_HUMANIZED_MESSAGE);
			close();
		}
		
	}
}
