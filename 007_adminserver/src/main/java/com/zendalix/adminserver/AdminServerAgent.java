/*
 * Describes a link to a server component: send numbered or raw-text commands, read the reply as an
 * XML document, query each process's status and shut the link down.
 */
package com.zendalix.adminserver;

import com.zendalix.fmslib.datatype.FMSProcess;

import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public interface AdminServerAgent {
	public int sendRequestToComponent(int cmd) throws AdminServerException;
	public int sendRequestToComponent(int cmd, Properties props) throws AdminServerException;
	public int sendRequestToComponent(String request) throws AdminServerException;
	public Document getResponseDataAsDocument() throws AdminServerException;
	public Map<FMSProcess, FMSStatus> getStatus();
	public void shutdown();
	public String getIpAddress();
}
