/*
 * Runs as a thread that copies the input stream to the output stream in chunks of up to 1024
 * bytes, flushing after each chunk. Before each write, every listener gets an event with the
 * running total and the chunk size.
 */
package com.elrorio.inet.bsd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes to the output stream whatever was read from the input stream
 */
public class OutputReader extends Thread {

  private InputStream input;
  private OutputStream output;
  private Vector listeners =null;
  private int nRead;
  private int i;
  private byte buffer[] = new byte[1024];
  /**
   * Counts bytes across every read, for example reads of 1024 then 300 report totals of 1024 then
   * 1324.
   */
  private long nTotal = 0;

  public OutputReader(InputStream inp, OutputStream out, Vector listen)
  {
      input = inp;
      output = out;
      listeners = listen;
  }

  public void run() {
    try{
      while((nRead = input.read(buffer)) != -1)
      {
        nTotal += nRead;
        // A zero-length read falls back to a single-byte read so the loop still makes progress; a
        // negative result there ends the thread.
        if (nRead == 0) {
          i = input.read();
          if(i < 0)
            return;
          nTotal+=1;
          fireBytesReceived(nTotal,1);
          output.write(i);
          output.flush();
          continue;
        }
        // The event fires before the write, so listeners hear about bytes before they reach the
        // output.
        fireBytesReceived(nTotal,nRead);
        output.write(buffer, 0, nRead);
        output.flush();
      }
    }
    catch(IOException e){
        e.printStackTrace();
    }

  }

  protected void fireBytesReceived(long bytesDownloaded,int chunkSize) {
    Vector targets = new Vector();
    BsdBytesReceivedEvent e;
    synchronized (this) {
        targets = (Vector)listeners.clone();
    }
    e = new BsdBytesReceivedEvent(this, bytesDownloaded, chunkSize);
    for (int i = 0; i < targets.size(); i++)
        ((BsdListener)targets.elementAt(i)).bytesReceived(e);
  }
}
