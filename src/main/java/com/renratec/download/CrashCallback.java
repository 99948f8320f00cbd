package com.renratec.download;

public interface CrashCallback {
   void onCrash(long time, Thread thread, Throwable throwable);
}
