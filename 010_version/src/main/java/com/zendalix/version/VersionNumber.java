/*
 * Reads a dotted version from the package's implementation version into one lazily created shared
 * instance and exposes its parts. getVersionNumber calls the synchronized loadVersionNumber, which
 * builds the instance only when the package and its implementation version are both found.
 * Otherwise it returns null and tries again on the next call. main prints the parts and then waits
 * for a line of input.
 */
package com.zendalix.version;

import java.util.Scanner;

public class VersionNumber
{
    /**
     * Stays null until a version string is found, and is set only inside loadVersionNumber under
     * the class lock.
     */
    private static VersionNumber sVersionNumber = null;
    private String mVersionString = null;
    /**
     * These defaults are what callers see for any part that parsing did not reach.
     */
    private int mMajor = 16;
    private int mMinor = 0;
    private int mRevision = 1;
    private int mBuild = 1;
    private String mCopyrightYear = "2016";

    public static void main( String[] args )
    {
       VersionNumber versionNumber = VersionNumber.getVersionNumber();
        // Null when the package has no implementation version, so the else branch reports that
        // instead.
        if ( versionNumber != null)
        {
            System.out.println( "FileMaker Version Number = " + versionNumber.getVersionString() );
            System.out.println( "Major: "+versionNumber.getMajorVersion());
            System.out.println( "Minor: "+versionNumber.getMinorVersion());
            System.out.println( "Revision: "+versionNumber.getRevision());
            System.out.println( "Build: "+versionNumber.getBuildNumber());
            System.out.println( "Year: "+versionNumber.getCopyrightYear());
        }
        else
        {
            System.out.println( "FileMaker Version Number is null. ");
        }
        
        System.out.println( "Tye any key to exit." );
        
        Scanner input = new Scanner( System.in);
        // Blocks until a whole line is read from standard input.
        input.nextLine();
    }
    
    /**
     * Private, so instances come only from loadVersionNumber.
     */
    private VersionNumber () {}
    
    public static VersionNumber getVersionNumber()
    {
        // Read the version from the package's implementation version if not done yet
        VersionNumber.loadVersionNumber();
        return sVersionNumber;
    }
    
    public String getVersionString()
    { return mVersionString; }
    
    public int getMinorVersion()
    { return mMinor; }
    
    public int getRevision()
    { return mRevision; }
    
    public int getBuildNumber()
    { return mBuild; }
    
    public int getMajorVersion()
    { return mMajor; }
    
    public String getCopyrightYear()
    { return mCopyrightYear; }
    
    /**
     * Synchronized so that concurrent first calls create a single instance; once it is set, the
     * null check makes later calls do nothing.
     */
    private static synchronized void loadVersionNumber()
    {
        if ( VersionNumber.sVersionNumber == null )
        {
            Package pack = Package.getPackage("com.zendalix.version");
            if ( pack != null )
            {
                String version = pack.getImplementationVersion();
                if ( version != null )
                {
                    // The instance is published before parsing, so a failing or missing part leaves
                    // earlier fields parsed and later ones at their defaults. For "17.0.x.5.2018", major
                    // 17 and minor 0 are set, revision and build stay 1, the version string stays
                    // null and the year stays "2016".
                    VersionNumber.sVersionNumber = new VersionNumber();
                    // Without trim, a leading space makes parseInt on the first part throw.
                    version = version.trim();
                    
                    try
                    {
                        // Expected form: major.minor.revision.build.year
                        String[] split = version.split("\\.");
                        
                        VersionNumber.sVersionNumber.mMajor = Integer.parseInt(split[0]);
                        VersionNumber.sVersionNumber.mMinor = Integer.parseInt(split[1]);
                        VersionNumber.sVersionNumber.mRevision = Integer.parseInt(split[2]);
                        VersionNumber.sVersionNumber.mBuild = Integer.parseInt(split[3]);
                        
                        VersionNumber.sVersionNumber.mVersionString = split[0] + "." + split[1] + "." + split[2] + "." + split[3];

                        // The year is kept as text without checking, and any parts after the fifth
                        // are ignored.
                        VersionNumber.sVersionNumber.mCopyrightYear = split[4];
                    }
                    catch (NumberFormatException | ArrayIndexOutOfBoundsException ex)
                    {
                    }
                }
            }
        }
    }
}
