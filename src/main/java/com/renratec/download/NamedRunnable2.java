/*
 * Runs a task under a thread name built once from a format string and arguments, then restores the
 * thread's previous name, even when execute() throws.
 */
package com.renratec.download;

import okhttp3.internal.Util;

public abstract class NamedRunnable2 implements Runnable {
  protected final String threadName;

  public NamedRunnable2(String format, Object... args) {
    this.threadName= Util.format(format, args);
  }

  @Override
  public final void run() {
    String oldName= Thread.currentThread().getName();
    Thread.currentThread().setName(threadName);
    try {
      execute();
    } finally {
      Thread.currentThread().setName(oldName);
    }
  }

  protected abstract void execute();
}
