package com.zendalix.admin.common;

import java.io.File;

/**
* Parameters needed in order to execute a command:
* <p>
* <ul>
* <li>Directory (home directory) to launch the command into.</li>
* <li>Whether to wait for the command to associate as a background process or not </li>
* <li>Stream gobbler for the error stream and the output stream</li>
* </ul>
* This class encompasses all parameters needed to run a command from java platform.
*/

public class ExecCommandParameters {

    /**
     * 3000 ms, or 3 seconds. Both constructors keep this until setWaitTime is called.
     */
    private static final int DEFAULT_WAIT_TIME = 3000; // default time after
    // running a command

    /**
     * Constructor to build the exec command parameters
     * 
     * @param homeDir The directory for which the command has to be executed
     * @param wait    Wait for the completion of the command?
     * @param errGobbler Error gobbler thread
     * @param inputGobbler Output gobbler thread
     * @param command The command to be executed with arguments (if any)
     */
    public ExecCommandParameters( File homeDir, 
                                  boolean wait, 
                                  ProcessStreamGobbler errGobbler, 
                                  ProcessStreamGobbler inputGobbler,
                                  String... command ) {
        // The command array is stored by reference, not copied. Later changes to the caller's
        // array show up here.
        mHomeDir = homeDir;
        mWait = wait;
        mErrorStreamGobbler = errGobbler;
        mInputStreamGobbler = inputGobbler;
        mCommand = command;
    }

    /**
     * Leaves the command null, so getCommandAsString and toString throw NullPointerException until
     * setCommand is called. The gobblers and home directory also stay null.
     */
    public ExecCommandParameters() {

    }

    /**
     * Set the home directory for which the command will be executed.
     * 
     * @param homeDir the directory in which the command will be executed
     */
    public void setHomeDirectory( File homeDir ) {
        mHomeDir = homeDir;
    }
    
    /**
     * Tells Java platform whether to execute the command as a background
     * operation or not
     * 
     * @param wait
     */
    public void setWait( boolean wait ) {
        mWait = wait;
    }

    /**
     * The command's error stream is captured in this stream gobbler
     * 
     * @param errGobbler The thread that reads error stream
     */
    public void setErrorStreamGobbler( ProcessStreamGobbler errGobbler ) {
        mErrorStreamGobbler = errGobbler;
    }

    /**
     * The command's input stream is captured in this stream gobbler
     *
     * @param inputGobbler The thread that reads input stream
     */
    public void setInputStreamGobbler( ProcessStreamGobbler inputGobbler ) {
        mInputStreamGobbler = inputGobbler;
    }
    
    /**
     * Builder to set a command, arguments passed as an array of strings
     * @param command
     */
    public void setCommand( String... command ) {
        mCommand = command;
    }

    /**
     * Sets the time to wait for the command to execute.
     * 
     * @param milliSec time in millisecond
     */
    public void setWaitTime( int milliSec ) {
        mWaitTimeInMilliSec = milliSec;
    }

    /**
     * Get the home directory from which the command will be executed
     * @return File object pertaining to home directory
     */
    public File getHomeDirectory() {
        return mHomeDir;
    }

    /**
     * @return boolean indicating whether to wait for command to execute to
     *         completion or execute in the background.
     */
    public boolean getWait() {
        return mWait;
    }

    /**
     * @return a string array of all commands for a typical exec command
     */
    public String[] getCommand() {
        return mCommand;
    }

    /**
     * @return a string of all commands and their argument (if any) pertaining to the exec command
     */
    public String getCommandAsString() {
        StringBuilder sb = new StringBuilder();

        // Every element is followed by a space, so the result has a trailing space: {"ls", "-l"}
        // gives "ls -l ". An empty array gives "".
        for (int i = 0; i < mCommand.length; i++ ) {
            sb.append( mCommand[i] ).append( " " );
        }
        
        return sb.toString();
    }

    /**
     * @return the time duration which the java runtime should sleep to wait for the
     *         command to execute.
     */
    public int getWaitTime() {
        return mWaitTimeInMilliSec;
    }

    /**
     * @return stream gobber thread for the error stream
     */
    public ProcessStreamGobbler getErrorStreamGobbler() {
        return mErrorStreamGobbler;
    }

    /**
     * @return stream gobber thread for the input stream
     */
    public ProcessStreamGobbler getInputStreamGobbler() {
        return mInputStreamGobbler;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Example output: "{(/tmp)(ls -l )(true)}". A null home directory prints as "null". The
        // wait time and gobblers are not included.
        sb.append( "{(" ).append( mHomeDir ).append( ")(" );

        for (int i = 0; i < mCommand.length; i++ ) {
            sb.append( mCommand[i] ).append( " " );
        }

        sb.append( ")(" ).append( mWait ).append( ")}" );

        return sb.toString();
    }

    private File mHomeDir;
    private ProcessStreamGobbler mErrorStreamGobbler;
    private ProcessStreamGobbler mInputStreamGobbler;
    private boolean mWait;
    private String[] mCommand;
    private int mWaitTimeInMilliSec = DEFAULT_WAIT_TIME;
}
