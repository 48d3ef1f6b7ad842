package com.elrorio.util.task;

/**
 * A task that runs once: onStart, execute, then onError if it failed, and onDone.
 */
public abstract class AbstractTask implements Runnable {
  private Throwable error;

  public void run() {
    onStart();
    try {
      execute();
    } catch (Throwable e) {
      onError(e);
    } finally {
      onDone();
    }
  }

  protected void onStart() {
    error = null;
  }

  protected abstract void execute() throws Exception;

  protected void onError(Throwable e) {
    error = e;
  }

  protected void onDone() {
  }

  public Throwable getError() {
    return error;
  }
}
