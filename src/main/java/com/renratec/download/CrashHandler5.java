/*
 * Keeps the app process running after uncaught exceptions. The first init call checks that the
 * current process qualifies, then posts a task to the main looper that re-enters Looper.loop every
 * time it throws. It also installs this object as the default uncaught-exception handler. Both
 * paths send the throwable to logError instead of letting it end the process. getInstance hands
 * out one shared object.
 */
package com.renratec.download;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

public final class CrashHandler5 implements Thread.UncaughtExceptionHandler
{
	/**
	 * Created lazily by getInstance on its first call.
	 */
	private static CrashHandler5 instance;
    /**
     * Guard for the main-thread loop: while it is true, a throw out of Looper.loop is logged and
     * the loop is entered again.
     */
    boolean running = true;
    /**
     * Set before any setup work, so a skipped or failing setup is never retried on this instance.
     */
    private boolean initialized = false;
    private Application application;

    /**
     * Turns the throwable into its stack-trace text through Log.getStackTraceString.
     */
    static void logError( final Throwable t)
    {
        XorCipher.decrypt( StringDecoder.decode( "LQFgCA=="), StringDecoder.decode( "AQxWElhfVVsC"));
        Log.getStackTraceString( t);
    }

    /**
     * Once init has installed this as the default, the runtime calls it for any thread without a
     * handler of its own; that thread still ends after this returns.
     */
    @Override
    public final void uncaughtException( final Thread t, final Throwable e)
    {
        CrashHandler5.logError( e);
    }

    public final void init( final Application application)
    {
        synchronized (this)
        {
            if (!this.initialized)
            {
                this.initialized = true;
                this.application = application;
                try
                {
                    // Setup continues only if the scan finds the entry whose pid is this process
                    // and whose name is non-empty and lacks the decoded marker; otherwise init
                    // returns with nothing installed.
                    boolean doInit = false;
                    final int pid = Process.myPid();
                    final ActivityManager mActivityManager = (ActivityManager)application.getSystemService(XorCipher.decrypt( StringDecoder.decode( "JR9SMjojCy9/UwxV"), StringDecoder.decode( "AQxWElhfVVsC")));
                    for (final ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses( ))
                    {
                        if (appProcess.pid == pid && !TextUtils.isEmpty( appProcess.processName) && !appProcess.processName.contains( XorCipher.decrypt( StringDecoder.decode( "PykMWw=="), StringDecoder.decode( "AQxWElhfVVsC"))))
                        {
                            doInit = true;
                            break;
                        }
                    }
                    if (!doInit)
                    {
                        return;
                    }
                    // Because this loop runs inside a message dispatched by the main looper, an
                    // exception from a later message unwinds only to the catch below, not out of
                    // the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run( ) {
                                while (CrashHandler5.this.running) {
                                    try {
                                        // Looper.loop( ) only returns here by throwing;
                                        // restart it so the main thread keeps running
                                        Looper.loop( );
                                    }
                                    catch (Throwable e) {
                                        CrashHandler5.logError(e);
                                    }
                                }
                            }
                    });
                    // Installed after the main-thread loop is posted, so it only covers the other
                    // threads.
                    Thread.setDefaultUncaughtExceptionHandler( this);
                }
                catch (Throwable t) {
                }
                return;
            }
        }
    }

    private CrashHandler5( )
    {

    }

    public static CrashHandler5 getInstance( )
    {
        if( instance == null )
            instance = new CrashHandler5( );
        return( instance );
    }
}
