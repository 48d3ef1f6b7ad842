/*
 * Target component of a CGI parameter; ALL routes it to every component.
 */
package com.zendalix.adminhelper.wpe;

public enum WPEComponentType
{
	JWPC, CWPC, FMDAPI, ALL
};
