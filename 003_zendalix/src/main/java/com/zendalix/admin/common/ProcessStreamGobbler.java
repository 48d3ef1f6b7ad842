package com.zendalix.admin.common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
* Reads a command's error stream or output stream line by line so that
* the outcome of the command can be inspected.
*/

public class ProcessStreamGobbler extends Thread {

    private static Logger logger = Logger.getLogger( ProcessStreamGobbler.class );
    private InputStream mStream = null;
    private Vector<String> mOutputVector;

    public ProcessStreamGobbler() {

    }

    /**
     * @param inputStream input stream
     */
    public ProcessStreamGobbler( InputStream inputStream ) {
        mStream = inputStream;
    }

    /**
     * Override the run method of the parent Thread
     */
    @Override
    public void run() {
        // With no stream set, run does nothing and getInput keeps returning null.
        if (this.mStream != null) {
            BufferedReader br = new BufferedReader( new InputStreamReader(
                            this.mStream ) );

            try {
                // The vector exists only once run starts, and it holds every line read before end
                // of stream or an IOException. Lines are decoded with the platform default
                // charset.
                mOutputVector = new Vector<String>();
                String lineBuffer = null;

                while ( ( lineBuffer = br.readLine() ) != null ) {
                    if (mOutputVector != null) {
                        mOutputVector.add( lineBuffer );
                    }
                }
            } catch ( IOException ex ) {
                logger.log( Level.WARN, ex.getMessage(), ex );
            }
        }
    }

    /**
     * @return the lines read from the stream
     */
    public Vector<String> getResults() {
        // This reads the same stream on the caller's thread. If the gobbler thread is also
        // running, the two readers split the lines between them, so use either run and getInput or
        // this method, not both. Returns an empty vector when no stream is set.
        Vector<String> infoList = new Vector<String>();

        if (this.mStream != null) {
            BufferedReader br = new BufferedReader( new InputStreamReader(
                            this.mStream ) );

            try {
                String lineBuffer = null;
                while ( ( lineBuffer = br.readLine() ) != null ) {
                    infoList.add( lineBuffer );
                }
            } catch ( IOException ex ) {
                logger.log( Level.WARN, ex.getMessage(), ex );
            }
        }

        return infoList;
    }

    /**
     * @param inputStream method to set the input stream
     */
    public void setInputStream( InputStream inputStream ) {
        this.mStream = inputStream;
    }

    /**
     * @return a vector of string from the output of the ProcessStreamGobbler object
     */
    public Vector<String> getInput() {
        // Filled by the gobbler thread; the contents are complete only after that thread has
        // finished. Null if run has not started or no stream was set.
        return mOutputVector;
    }

}
