/*
 * Maps each application kind to a fixed integer code and back. value() gives the code, and
 * getType() turns a code into its constant.
 */
package com.zendalix.fmslib.datatype;

public enum AppType {
	Developer(0),
	Pro(1),
	Runtime(2),
	Server(3),
	CWP(4),
	Mobile(5),
	XDBC(6),
	SASE(7),
	/** Server-side Interactive Web Publishing. */
	IWP(8),
	Tool(99),
	NotSet(100);

	private int type;

	AppType(int app){
		type = app;
	}

	public int value() {
		return type;
	}

	public static AppType getType(int t) {
		switch (t) {
			case 0: return (Developer);
			case 1: return (Pro);
			case 2: return (Runtime);
			case 3: return (Server);
			case 4: return (CWP);
			case 5: return (Mobile);
			case 6: return (XDBC);
			case 7: return (SASE);
			case 8: return (IWP);
			case 99: return (Tool);
			// Any unlisted code falls back to NotSet, including 9 to 98 and negatives. So
			// getType(42) and getType(100) both return NotSet.
			default: return (NotSet);
		}
	}
}
