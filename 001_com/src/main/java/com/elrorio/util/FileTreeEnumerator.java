package com.elrorio.util;

import java.io.File;
import java.util.Enumeration;

/**
 *  The FileTreeEnumerator provides a way to enumerate the contents
 *  of a directory tree rooted at some location. The enumeration returns
 *  a set of Files: the files matching the search pattern and, depending
 *  on the flags, the directories met on the way.
 */
public class FileTreeEnumerator implements Enumeration {

    /* DATA MEMBERS */
    static boolean verbose = false;
    public static int maxDepth = 100;
    public static int limit = 1000;

    // Store incoming rootPath
    String rootPath = null;
    // Track the path we're currently working in
    String currentPath = null;	
    // Track how deep we're working
    int depth = 0;
    /* Use an array to track the pointer of the current level of the dir structure
     * The storage simply contains the pointer from which we task the next item from
     */
    int[] indexes = new int[ maxDepth ];	// Can only support this deep
    // Track if we're recursing dirs
    boolean recurse;
    // Do we return dirs or just files
    boolean returnDirectories;
    // Are we using the full path when matching (otherwise, just last part)
    boolean matchFullPath;
    // The pattern to match on
    String pattern;
    // A file was found which matched the pattern
    boolean elementReady = false;
    // This file matched the pattern
    File nextFile = null;
    // maybe we need to get the next file when asked next time
    boolean advanceNeeded = true;
    String [] entries = null;


    public FileTreeEnumerator(String rootPath_, String pattern_, boolean recurse_, boolean returnDirectories_, boolean matchFullPath_) {
        File currentDir = new File(rootPath_);
        try {
			rootPath = currentDir.getCanonicalPath();
		} catch (Exception ioe) {
			System.err.println(strings[6]);
			rootPath = currentDir.getAbsolutePath();
		}

        currentPath = new String(rootPath);

        // Init the dircounters
        for (int i = 0; i < maxDepth; i++) {
            indexes[i] = 0;
        }

        pattern = new String(pattern_);
        recurse = recurse_;
        returnDirectories = returnDirectories_;
        matchFullPath = matchFullPath_;

        // store the entries of the root dir
        File rootDir = new File(rootPath);

        //get list of dirs and files within this dir
        entries = rootDir.list();

         // -- Debugging
        if (verbose) {
        	try {
				System.out.print(strings[8]+rootDir.getCanonicalPath());
			} catch (Exception e) {
				System.err.println(strings[6]);
				System.out.println(strings[0]+rootDir.getAbsolutePath());
			}
        }
        System.out.print(recurse ? strings[3]: ""); //$NON-NLS-1$
        System.out.print(returnDirectories ? strings[1]: ""); //$NON-NLS-1$
        System.out.print(matchFullPath ? strings[4]: ""); //$NON-NLS-1$
        System.out.print(strings[7]);
        System.out.print(entries == null ? 0 : entries.length);
        System.out.println(strings[2]);
        System.out.println(strings[5]+pattern);

    }	// end of constructor

    public Object nextElement() {

        // updates, if needed,  the pointers
        if (advanceNeeded) {
            advance();
        }

        advanceNeeded = true;
        return nextFile;

	}	// end of nextElement

    public boolean hasMoreElements() {

        // updates, if needed, the pointers
        if (advanceNeeded) {
            advance();
        }
        return elementReady;
	}

    private void advance() {
        if (verbose) {
        	System.out.println(strings[12]+currentPath);
        }

        while (depth != -1 && advanceNeeded) {
            if (verbose) {
            	System.out.println(strings[13]+currentPath);
            	System.out.println(strings[10]+Integer.toString(depth));
            	System.out.println(strings[5]+pattern);
            	System.out.println(strings[11]+Integer.toString(indexes[depth]));
            }

            // check if we've reached the end of the entries list (none when the folder can't be read, fewer when it changed)
            if (entries == null || indexes[depth] >= entries.length) {

                // Have used the last of the dirs, go back up a level
                depth = depth - 1;
                // check if we've reached the end of the course
                if (depth < 0) {
                    break;				// terminate
                }

                // If we got this far we will need to check the next dir back up, if we're a subdir already clean off the extra bit otherwise just take off a level
                // Below statement removes the trailing separator if it exists
                if (currentPath.endsWith(File.separator)) {
                    currentPath = currentPath.substring(0,currentPath.length()-File.separator.length());
                }
                // take the currently exhausted folder from the path, i.e. /var/tmp/.../blah/fred/
                currentPath = currentPath.substring(0, currentPath.lastIndexOf(File.separator));
                // get the new entries
                entries = new File(currentPath).list();

            } else {
                // end of if 'reached end'

                // we can continue going at this level

                String level;
                File candidate;

                level = entries[indexes[depth]];
				candidate = new File(currentPath + File.separator +entries[indexes[depth]]);
				// OK the rest of the processing will increment indexes[depth]

                // Debug print
                if (verbose) {
                    System.out.println(strings[9]+currentPath+File.separator+entries[indexes[depth]]);
                }

                if (candidate.isDirectory()) {

                    // a dir is only of interest if we recurse into it or return it
                    if ((recurse) || (returnDirectories) || (recurse && returnDirectories)) {
                        // OK this is a dir;
                        // we're going to have to enter this dir

                        if ((recurse) && (!returnDirectories)) {
                            currentPath = candidate.getAbsolutePath();  // this is the dir we'll have to enter
							// update index
                            indexes[depth]++;
                            // those were done, let's prepare to enter
                            depth++;
                            // set the dir pointer to 0
                            indexes[depth] = 0;
                            // take note of the new dir to exhaust
                            entries = new File(currentPath).list();

                            // end if '(recurse)...'
                        } else if ((recurse) && (returnDirectories)) {
                            // it's a dir, we recurse and we return them.

                            currentPath = candidate.getAbsolutePath();  // this is the dir we'll have to enter
                             // OK it's a subdir,
                            // although we're entering to get the files, we have to first
                            // return the subdir
                            indexes[depth]++;
                            nextFile = candidate;
                            // Set a flag so we don't go looking for a file again
                            advanceNeeded = false;
                            elementReady = true;
                            depth++;
                            indexes[depth] = 0;
                            entries = new File(currentPath).list();

                            // it will be ready to read next time
                            return;

						} else if ((!recurse) && (returnDirectories)) {
                            // OK we never recurse, just return this dir and move the index pointer on
                            indexes[depth]++;
                            nextFile = candidate;
                            // Set a flag so we don't go looking for a file again
                            advanceNeeded = false;
                            elementReady = true;
                        }

                    // end if _recurse == true or _returnDirectories (or both)
                    } else {
                        // the candidate was a dir but we're not interested in: recursing nor returning dirs, so ignore it, increase the index pointer
                        indexes[depth]++;
                    }

                    continue;

                // end of 'candidate.isDirectory()' {section}
                } else {
                    // This isn't a dir, it's a file

                    // check if the file matches the pattern
                	boolean res = false;
                    if (matchFullPath) {				// Using full path to match
                        res = matchesPattern(new String(pattern), candidate.getPath());
                    } else {										// NOT using full path
                        res = matchesPattern(new String(pattern), candidate.getName());
                    }

                    if (res) {
                        // this file matches the pattern
                        indexes[depth]++;
                        // Get ready to return it
                        nextFile = candidate;
                        // Set a flag so we don't go looking for a file again
                        advanceNeeded = false;
                        elementReady = true;
                        return;

                    // end if matches pattern
                    } else {
                        // file didn't match the pattern, skip it
                        indexes[depth]++;
                        continue;

                    }
                }
                // end of ELSE
            }
        // end of else, processing the acceptable dirs

        }	// end of while

        // Made it all the way to the end, there were no more files which
        // matched the pattern.
        if (depth == -1) {
            nextFile = null;
            elementReady = false;
            advanceNeeded = false;
        }
    }

    /**
    Routine to see if a string matches the specified pattern. An * will match any
    number of characters, a ? will match one and only one character, and a | separates
    alternative patterns, each of which is tried against the whole string.<p>
    This routine is case sensitive, it will match only if the characters are the same case.
    */
    public boolean matchesPattern(String pattern, String string)	{

        int patternIndex, stringIndex;
        char c;
        boolean endOfAlternative;
        boolean endOfString;

        // Start looking at first character of the pattern
        patternIndex = 0;

        while (true) {

            // each alternative is tested from the start of the string
            stringIndex = 0;

            alternative:
            while (true) {

                // Check if at end of string we're testing the pattern against
                endOfString = stringIndex >= string.length();
                // Check if at end of the current alternative of the pattern
                endOfAlternative = (patternIndex >= pattern.length()) || (pattern.charAt(patternIndex) == '|');

                // Have a match?
                if (endOfString && endOfAlternative) {
                    return(true);
                }

                // only one of them ended, this alternative fails
                if (endOfString || endOfAlternative) {
                    break;
                }

                // on to check the rest of the pattern
                c = pattern.charAt(patternIndex);
                switch (c) {

                    case '*':
                        // star represents any number of characters

                        patternIndex++;
                        // the rest of this alternative only: the others are tried against the whole string
                        int end = pattern.indexOf('|', patternIndex);
                        String rest = pattern.substring(patternIndex, end < 0 ? pattern.length() : end);
                        // try the longest rest first, down to matching on nothing
                        for (int i = string.length(); i >= stringIndex; i--) {

                            if (matchesPattern(rest, string.substring(i))) {
                                return true;
                            }
                        }

                        break alternative;

                    case '?':
                        // questionmark matches one and only one character

                        patternIndex ++;
                        stringIndex ++;
                        continue;

                    default:
                        // normal operation
                        //two chars have to match one for one (case sensitive)
                        if (c == string.charAt(stringIndex)) {
                            patternIndex ++;
                            stringIndex ++;

                            // OK try again
                            continue;
                        }

                        break alternative;
                }
            }

            // test if there is another alternative
            patternIndex = pattern.indexOf('|', patternIndex);
            if (patternIndex == -1) {
                // no more '|'s return false
                return false;
            }
            patternIndex++;
        }
    }	// end of matchesPattern

private static String [] strings;

static {
	String [] str = new String[14];
	char [] ca;
	char x,y,z;

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String zero = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String one = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String two = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String three = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String four = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String five = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String six = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String seven = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String eight = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String nine = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String ten = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String eleven = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String twelve = new String(ca).intern();

	ca = "".toCharArray();	//$NON-NLS-1$
	for(int i = 0, len = ca.length; i<len; i++){
		x = ca[i];
		y = (char)(i % 5);
		z = (char)(y==0?67:y==1?69:y==2?72:y==3?13:69);
		ca[i] = (char)(x ^ z);
	}
	String thirteen = new String(ca).intern();

	str[0] = zero;
	str[1] = one;
	str[2] = two;
	str[3] = three;
	str[4] = four;
	str[5] = five;
	str[6] = six;
	str[7] = seven;
	str[8] = eight;
	str[9] = nine;
	str[10] = ten;
	str[11] = eleven;
	str[12] = twelve;
	str[13] = thirteen;
	strings = str;
}

}	// end of class definition
