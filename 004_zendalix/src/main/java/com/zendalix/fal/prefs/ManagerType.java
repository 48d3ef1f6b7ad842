package com.zendalix.fal.prefs;

/**
 Identifies the manager whose preferences a {@link ServerProperty} belongs to.
 */
public enum ManagerType {
	
	/**
	 * ServerProperty.manager() falls back to ASM when none is given.
	 */
	DBS, ASM, BOTH, WPE, WS
	
}
