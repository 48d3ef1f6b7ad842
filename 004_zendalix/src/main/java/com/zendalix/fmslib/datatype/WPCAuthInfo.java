package com.zendalix.fmslib.datatype;

/**
 * The web publishing connection settings that the database server keeps: the index of the
 * entry, whether it is enabled, the identifier and passphrase, the URL, the host with its HTTP
 * and HTTPS ports, and whether the secure connection is used.
 */
public class WPCAuthInfo {
	private int index;
	private boolean enabled;
	private String identifier = "";
	private String passphrase = "";
	private String url = "";
	private String host = "";
	private int httpPort;
	private int httpsPort;
	private boolean useSecureConnection;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPassphrase() {
		return passphrase;
	}

	public void setPassphrase(String passphrase) {
		this.passphrase = passphrase;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public void setHttpsPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}

	public boolean getUseSecureConnection() {
		return useSecureConnection;
	}

	public void setUseSecureConnection(boolean useSecureConnection) {
		this.useSecureConnection = useSecureConnection;
	}

	@Override
	public String toString() {
		return String.format("[index=%d, enabled=%s, identifier=%s, url=%s, host=%s, httpPort=%d, httpsPort=%d, secure=%s]",
				index, enabled, identifier, url, host, httpPort, httpsPort, useSecureConnection);
	}
}
