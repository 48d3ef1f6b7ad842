package com.zendalix.util;

import org.apache.log4j.Logger;

/**
 * The SystemUtils provides methods to get system related information, like
 * operating system name.
 */
public class SystemUtils {

	public static enum OSType {
		MacOS("mac"), Windows("win"), Linux("linux"), Unknown("unkown"); // don't
																			// change
																			// the
																			// sequence

		private String osName;

		private OSType(String name) {
			this.osName = name;
		}

		/**
		 * Return operation specific type
		 * 
		 * @param name
		 *            operation system name
		 * @return specific os type
		 */
		public static OSType getOSType(String name) { // don't put any logger
														// code in here
			OSType result = Unknown;
			// name must be non-null and lowercase. Matching is by substring in Mac, Windows, Linux
			// order, and the first hit wins.
			if (name.indexOf(MacOS.osName) != -1) {
				result = MacOS;
			} else if (name.indexOf(Windows.osName) != -1) {
				result = Windows;
			} else if (name.indexOf(Linux.osName) != -1) {
				result = Linux;
			}
			return result;
		}
	}

	private static org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(SystemUtils.class);
	/**
	 * Read once when the class loads, so later changes to the property are not seen.
	 */
	private static final String osName = System.getProperty("os.name");
	private static final String WINDOWS_SERVER_2012 = "windows server 2012";
	private static final String WINDOWS_8 = "windows 8";

	/**
	 * Returns the name of the current operating system
	 * 
	 * @param keepCase
	 *            if specify to keep case, then return os name as it is.
	 *            Otherwise, the string is converted to all lowercase
	 * @return OS name
	 */
	public static final String getOSName(boolean keepCase) {
		if (keepCase) {
			return osName;
		} else {
			return osName.toLowerCase();
		}
	}

	/**
	 * Return operation specific type
	 * 
	 * @return specific os type
	 */
	public static final OSType getOSType() { // don't put any logger code here
		return OSType.getOSType(getOSName(false));
	}

	/**
	 * Convenience function that tells if the current OS is Macintosh OS X
	 * 
	 * @return boolean true iff current OS is Max OS X
	 */
	public static final boolean isOSX() {
		return (getOSType() == OSType.MacOS);
	}

	/**
	 * Convenience function that tells if the current OS is Windows OR Windows
	 * 2012 Server
	 * 
	 * @return boolean true iff current OS is Windows OR Windows 2012 Server
	 */

	public static final boolean isWindows() {
		return (getOSType() == OSType.Windows);
	}

	/**
	 * Convenience function that tells if the current OS is Windows 2012 Server
	 * 
	 * @return boolean true iff current OS is Windows 2012 Server
	 */

	public static boolean isWindows2012() {
		String osName = SystemUtils.getOSName(false);
		// Prefix match on the lowercased name, so "Windows Server 2012 R2" counts too.
		return osName.startsWith(WINDOWS_SERVER_2012);
	}

	/**
	 * Convenience function that tells if the current OS is Linux
	 * 
	 * @return boolean true iff current OS is Linux
	 */

	public static boolean isLinux() {
		return (getOSType() == OSType.Linux);
	}

	/**
	 * Convenience function that tells if the current OS has IIS 8.x installed
	 * 
	 * @return boolean true iff current OS is Windows 2012 Server OR Windows 8
	 */

	public static boolean isIIS8() {
		String osName = SystemUtils.getOSName(false);
		// The same prefix rule lets "windows 8.1" match through "windows 8".
		return osName.startsWith(WINDOWS_SERVER_2012) || osName.startsWith(WINDOWS_8);
	}

	/**
	 * Convenience function that gets current time as number of milliseconds
	 * 
	 * @return long Current time in milliseconds
	 */
	public static long getCurrentTimeInMillis() {
		return System.currentTimeMillis();
	}

	public static String getUserDir() {
		return System.getProperty("user.home");
	}

	public static boolean isIOS(String agent) {
		// Case-sensitive, and agent must not be null.
		if (agent.contains("iPhone") || agent.contains("iPad")) {
			return true;
		}
		return false;
	}

	public static boolean isDebugMode() {
		// Presence alone enables it, so even an empty value such as -DfmDebug= counts.
		return (System.getProperty("fmDebug") != null);
	}
}
