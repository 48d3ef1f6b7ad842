/*
 * Confirms and carries out removal of a worker through the local admin service. OK runs
 * removeWorker with the paths and availability flag passed to the constructor; Cancel only closes
 * the window. An available worker first gets a normal removal request, and a forced request
 * follows when that request did not return 0 or the worker is unavailable. The final result code
 * picks the notification text, and the window closes in every case.
 */
package com.zendalix.admin.ui.views;

import com.zendalix.admin.common.Util;
import com.zendalix.admin.ui.UACWindow;
import com.vaadin.ui.Alignment;
import com.vaadin.ui.Button;
import com.vaadin.ui.HorizontalLayout;
import com.vaadin.ui.Label;
import com.vaadin.ui.Notification;
import com.vaadin.ui.VerticalLayout;

import java.io.StringReader;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class RemoveWorkerDialog  extends UACWindow
{

	
	private Button okButton;
	protected String o = "";
	
	public RemoveWorkerDialog(final String stopPath, final String removePath, final boolean isAvailable)
	{
		super(stringX("Config_DBServerRemoveWorker_Dialog_Title"));
		
		setWidth("300px");
		VerticalLayout l = (VerticalLayout) this.getContent();
		l.setMargin(true);
		l.setSpacing(true);
		
		Label info1 = new Label(string("Config_DBServerRemoveWorker_Dialog_info"));
		info1.setWidth("100%");
		addComponent(info1);
		
		HorizontalLayout locationLayout = new HorizontalLayout();
		locationLayout.setSpacing(true);
		locationLayout.setSizeFull();
		
		okButton = new Button(string("Common_Ok"), new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event)
            {
            	removeWorker(stopPath, removePath, isAvailable);
            }
        });
		
		okButton.setEnabled(true);
		
		Button cancelButton = new Button(string("Common_Cancel"), new Button.ClickListener() {
            @Override
            public void buttonClick(Button.ClickEvent event)
            {
            	close();
            }
        }); 
		
		HorizontalLayout hl = new HorizontalLayout();
		hl.setWidth("100%");
		hl.setMargin(true);
		hl.setSpacing(true);
		hl.addComponent(cancelButton);
		hl.addComponent(okButton);
		hl.setComponentAlignment(cancelButton, Alignment.BOTTOM_RIGHT);
		hl.setComponentAlignment(okButton, Alignment.BOTTOM_RIGHT);
		addComponent(hl, Alignment.BOTTOM_RIGHT);
	}
	
	private void removeWorker(String stopPath, String removePath, boolean isAvailable) {
		String response = "";
		String responseForce = "";
		String responseForce2 = "";
		int resultCodeInt = -1;
		int resultCodeIntForce = -1;
		String resultString = null;
		String responseStopString = "";
		
		// The loop body runs at most once. An available worker whose normal request returns 0 gets
		// the success notification and skips the forced path. For an unavailable worker,
		// resultCodeInt stays -1, which leads straight to the forced request.
		for (int i = 0; i < 1; i++) {
			if (isAvailable){
					response = Util.httpPost("localhost", 16002, removePath, false);
					
					resultCodeInt = parseResultInt(response);
					if (resultCodeInt == 0) {
						Notification.show(string("WORKER_MACH_SUCCESSFUL"));
						break;
					} else  {
						continue;
					}
			}
			
		}
		// fall back to a forced removal when the normal one did not succeed
		if (resultCodeInt != 0) {
			responseForce = Util.httpPost("localhost", 16002, removePath, true);
			resultCodeIntForce = parseResultInt(responseForce);
			// A forced reply with result 3 triggers exactly one more forced request, and its
			// result replaces the first one.
			if (resultCodeIntForce == 3) {
				responseForce2 = Util.httpPost("localhost", 16002, removePath, true);
				resultCodeIntForce = parseResultInt(responseForce2);
			}
			
			// Codes 0 and 11401 both show the success text, and 11400 and 11402 each have their
			// own text. Anything else, including -1 from an unparseable reply, shows the
			// cannot-remove text.
			switch (resultCodeIntForce) {
			case 0:
				resultString = string("WORKER_MACH_SUCCESSFUL");
				break;
			case 11400:
				resultString = string("WORKER_MACH_ALREADY_REMOVE");
				break;
			case 11401:
				resultString = string("WORKER_MACH_SUCCESSFUL");
				break;
			case 11402:
				resultString = string("WORKER_MACH_CANNOT_STOP_REMOVE");
				break;
			default:
				resultString = string("WORKER_MACH_CANNOT_REMOVE");
				break;
			}
			
			Notification.show(resultString);
		}
		close();
		
	}
	
	/**
	 * Returns -1 when the reply lacks the text "result", cannot be parsed, or is null, since the
	 * NullPointerException from indexOf is caught. Otherwise it returns the number, for example
	 * {"result":11400} gives 11400.
	 */
	private int parseResultInt(String response) {
		int resultCodeInt = -1;
		try {
			JSONParser parser = new JSONParser();
			if (response.indexOf("result") != -1) {
                Object obj = parser.parse(new StringReader(response));
                JSONObject jsonObject = (JSONObject) obj;
                Object resultObject = jsonObject.get("result");
                String resultCode = resultObject.toString();
                resultCodeInt = Integer.parseInt(resultCode);
			}
		} catch (Exception e) {
			logger.warn("buttonClick() caught an exception", e);
		} 
		return resultCodeInt;
	}

}
