package com.elrorio.inet.scp.events;

import com.elrorio.inet.scp.Scp;
import com.elrorio.util.Counter;

public abstract class ScpEvent {

  private Scp source;
  public static int instanceCount;

  /**
   * Constructs an event fired by the given Scp.
   *
   * @param source Scp that sent the event.
   */
  protected ScpEvent(Scp source) {
    Counter.assertNotNull(source);
    this.source = source;
  }

  /**
   * Retrieves the Scp session that fired the event.
   *
   * @return Scp that fired the event.
   */
  public Scp getSource() {
    return source;
  }

  /**
   * Dispatches the event to the listener.
   *
   * @param listener ScpEventListener interface.
   */
  public abstract void accept(ScpEventListener listener);

}
