/*
 * Static helpers for the UI layer: initGlobals copies Java, OS and working-directory system
 * properties into package-level static fields and classifies the OS into sPlatform. The
 * XMLProperties constructor calls initGlobals and then reads sOSName to choose platform-specific
 * values. Until initGlobals runs, the fields keep their empty or cPlatform_Other defaults. The
 * remaining methods are independent string helpers (parameter substitution, newline to HTML break,
 * URL coding, separator-based wrapping) and a window-centering routine.
 */
package com.zendalix.ui.common;

import com.fmi.net.URLDecoder;
import com.fmi.net.URLEncoder;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.UnsupportedEncodingException;

import javax.swing.UIManager;

public class Utilities
{
	static final String cParam0 = "^0";

	static final int cPlatform_Other	= 0;
	static final int cPlatform_MacOS	= 1;
	static final int cPlatform_Windows	= 2;
	static final int cPlatform_Linux	= 3;
	
	// global variables
	static String sJavaVersion = "";			// "1.4.2"
	static String sOSArchitecture = "";			// "x86"
	static String sOSName = "";					// "Windows XP"
	static String sOSVersion = "";				// "5.1"
	static String sLookAndFeelName = "";		// "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"
	static String sUserWorkingDir = "";
	
	/**
	 * Stays cPlatform_Other until initGlobals runs, and also afterwards for any OS name matching
	 * none of the three prefixes.
	 */
	static int sPlatform = cPlatform_Other;
	
	static void initGlobals()
	{
		sJavaVersion = System.getProperty("java.version");
		sOSArchitecture = System.getProperty("os.arch");
		sOSName = System.getProperty("os.name");
		sOSVersion = System.getProperty("os.version");
		sLookAndFeelName = UIManager.getSystemLookAndFeelClassName();
		sUserWorkingDir = System.getProperty("user.dir");
		
		if (sOSName.startsWith("Mac OS"))
		{
			sPlatform = cPlatform_MacOS;
		}
		else if (sOSName.startsWith("Windows"))
		{
			sPlatform = cPlatform_Windows;
		}
		else if (sOSName.startsWith("Linux"))
		{
			sPlatform = cPlatform_Linux;
			// On Linux the GTK look-and-feel class replaces the system look-and-feel name just
			// read.
			sLookAndFeelName = "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
		}
	}

	/** Replaces the first instance of a parameter with a value
	* @param orig The original string to change
	* @param param The parameter to replace
	* @param value The value to use in the replacement
	* @return the updated string
	**/
	static String setStringParam(String orig, String param, String value)
	{
		if (param != null && value != null)
		{
			// Only the first occurrence is replaced: orig "Copy ^0 of ^0", param "^0", value "3"
			// gives "Copy 3 of ^0". A null param or value returns orig unchanged.
			int start = orig.indexOf(param);
			if (start >= 0)
			{
				return orig.substring(0, start) + value + orig.substring(start +  param.length());
			}
		}
		
		return orig;
	}

	/** Replaces all newlines with BRs for HTML support
	* @param orig The original string to change
	* @return the updated string
	**/
	static String stringCRtoBR(String orig)
	{
		StringBuffer buf = new StringBuffer();
		int len = orig.length();
		int start = 0;
		char ch = '\n';
		
		while (start < len)
		{
			int end = orig.indexOf(ch, start);
			if (end < 0)
			{
				buf.append(orig.substring(start));
				start = len;
			}
			else
			{
				// Each '\n' is dropped and "<br>" appended, so "a\nb" becomes "a<br>b" and a
				// trailing newline leaves a trailing "<br>".
				buf.append(orig.substring(start, end)+"<br>");
				start = end + 1;
			}
		}
		
		return buf.toString();
	}
	
	/** URL-encodes the string using UTF-8; returns an empty string on failure */
	static String encodeURL(String src)
	{
		String result = "";
		try {
			result = URLEncoder.encode(src, "UTF-8");
		} catch (UnsupportedEncodingException e) { }
		return result;
	}

	/** Decodes a UTF-8 URL-encoded string; returns an empty string on failure */
	static String decodeURL(String src)
	{
		String result = "";
		try {
			result = URLDecoder.decode(src, "UTF-8");
		} catch (UnsupportedEncodingException e) { }
		return result;
	}
	
	static void showCenteredWindow(java.awt.Window aWindow)
	{
		// pack runs first so getSize below reflects the laid-out size.
		aWindow.pack();
		Window owner = null;
		if (aWindow instanceof Dialog)
		{
		    owner = ((Dialog) aWindow).getOwner();
		}
		if (owner != null)
		{
		    Point ownerLoc = owner.getLocation();
		    Dimension ownerSize = owner.getSize();
		    Dimension winSize = aWindow.getSize();

		    int left = ownerLoc.x + (ownerSize.width - winSize.width) / 2;
		    int top = ownerLoc.y + (ownerSize.height - winSize.height) / 2;
		    aWindow.setLocation(left, top);
		}
		else
		{
		    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		    Dimension win = aWindow.getSize();
		    
		    if (win.height > screen.height)
		    {
		        // The clamped size only feeds the position arithmetic, keeping an oversized
		        // window's left and top at 0 rather than negative; setSize is never called.
		        win.height = screen.height;
		    }
		    if (win.width > screen.width)
		    {
		        win.width = screen.width;
		    }
		    
		    int left = (screen.width - win.width) / 2;
		    int top = (screen.height - win.height) / 2;
		    aWindow.setLocation(left, top);
		}
		aWindow.setVisible(true);
	}

	/**
	 * Splits orig after each dirsep, keeping the separator at the end of its piece, and starts a
	 * new line before any piece that would push the running column pos past max. For "ab/cd/ef"
	 * with "/" and max 4: "ab/" gives pos 3, then "cd/" gives 3+2=5>4, so a break is added and pos
	 * resets to 3. The tail "ef" also overflows, so the output is three lines.
	 */
	static String wrapText(String orig, int max, String dirsep)
	{
		if (orig == null)
		{
			return orig;
		}
		int len = orig.length();
		if (len == 0)
		{
			return orig;
		}
		
		StringBuffer buf = new StringBuffer();
		String ls = System.getProperty("line.separator");		// lineSeparator
		int begin = 0;
		int end = orig.indexOf(dirsep);
		int pos = 0;
		int fsCount = 0;
		try
		{
			while (end < len && end >= 0)
			{
				if (pos + (end - begin) <= max)
				{
					buf.append(orig.substring(begin, end + 1));
					pos += ((end - begin) + 1);
				}
				else
				{
					buf.append(ls);
					buf.append(orig.substring(begin, end + 1));
					pos = (end - begin) + 1;
				}
				
				begin = end + 1;
				end = orig.indexOf(dirsep, begin);
				fsCount++;
			}
	
			if (end == -1)
			{
				end = len;
			}
			
			// The tail piece gets its own line only when more than one separator was consumed.
			if (pos + (end-begin) > max && fsCount > 1)
			{
				buf.append(ls);
			}		
			buf.append(orig.substring(begin));
			return buf.toString();
		}
		catch (Exception e)
		{
			// Any exception inside the loop yields the unwrapped original string.
			return orig;
		}
	}
}
