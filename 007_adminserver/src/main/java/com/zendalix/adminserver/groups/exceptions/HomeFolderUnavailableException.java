package com.zendalix.adminserver.groups.exceptions;

/**
 * Thrown when the home folder is either missing or null for a particular user.
 * 
 */
public class HomeFolderUnavailableException extends Exception {

	/**
	 * Create a new instance with given message.
	 * 
	 * @param missingFolder String value of folder that is missing 
	 * @see {@link java.lang.Throwable#Throwable(String)}
	 */
	public HomeFolderUnavailableException(String missingFolder) {
		// The folder value becomes the exception message, so getMessage() returns it unchanged.
		super(missingFolder);
	}
	
}
