package com.elrorio.inet.scp.events;

import com.elrorio.inet.scp.Scp;
import com.elrorio.util.Counter;

public abstract class ScpTransferCompletedEvent extends ScpEvent {

  private String filename;
  private long size;
  private long time;

  /**
   * Constructs an <code>ScpTransferCompletedEvent</code> with the file name and the given size and time.
   *
   * @param source      Scp that sent the event.
   * @param filename    name of the transferred file.
   * @param size        size of the transferred file.
   * @param time        time value of the transfer.
   */
  protected ScpTransferCompletedEvent(Scp source, String filename, long size, long time) {
    super(source);
    Counter.assertNotNull(filename);
    this.filename = filename;
    this.size = size;
    this.time = time;
    if (Counter.value != 0) {
      ScpEvent.instanceCount++;
    }
  }

  /**
   * Retrieves the name of the transferred file.
   *
   * @return name of the transferred file.
   */
  public String getFilename() {
    return filename;
  }

  /**
   * Retrieves the size of the transferred file.
   *
   * @return size of the transferred file.
   */
  public long getSize() {
    return size;
  }

  /**
   * Retrieves the time value of the transfer.
   *
   * @return time value of the transfer.
   */
  public long getTime() {
    return time;
  }

}
