/*
 * Runs as a thread that copies one byte at a time from the input stream to the output stream,
 * flushing after each byte. After every byte it sends each listener an event carrying the running
 * byte count and a chunk size of 1. It stops at end of stream or when interrupted; an IOException
 * is printed and ends the thread.
 */
package com.elrorio.inet.bsd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes to the output stream whatever was read from the input stream
 */
public class InputWriter extends Thread {

  private InputStream input;
  private OutputStream output;
  private Vector listeners =null;

    public InputWriter(InputStream inp, OutputStream out, Vector listen)
    {
        input = inp;
        output = out;
        listeners = listen;
    }

    public void run() {
          int ch;
          long nTotal = 0;
          try{
            do
            {
                // The interrupt flag is checked and cleared before each read, so a read that is
                // already blocked is not cut short by an interrupt.
                if (interrupted() || (ch = input.read()) == -1)
                {
                    return;
                }
                ++nTotal;
                output.write(ch);
                output.flush();
                fireBytesTransmitted(nTotal,1);
            }
            while (true);
          }
          catch(IOException e){
        e.printStackTrace();
      }
    }

    protected void fireBytesTransmitted(long bytesDownloaded,int chunkSize) {
        Vector targets = new Vector();
        BsdBytesTransmittedEvent e;
        synchronized (this) {
          // Listeners are copied first so that adding or removing one during dispatch does not
          // change this loop.
          targets = (Vector)listeners.clone();
        }

//Create the event.
        e = new BsdBytesTransmittedEvent(this, bytesDownloaded, chunkSize);
//Walk through the listener list and fire event.
        for (int i = 0; i < targets.size(); i++) {
          ((BsdListener)targets.elementAt(i)).bytesTransmitted(e);
        }
    }
}
