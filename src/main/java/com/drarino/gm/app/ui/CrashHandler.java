package com.drarino.gm.app.ui;

import android.os.Process;
import android.util.Log;

/** Default uncaught exception handler: logs the crash, then hands it on to the previous handler. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    /**
     * The handler installed before this one, read when the instance is built. AppContext calls
     * getInstance() before setDefaultUncaughtExceptionHandler, so this is the system's handler,
     * which shows the crash dialog and ends the process.
     */
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "Uncaught exception in thread \"" + thread.getName() + "\"", ex);
        if (previousHandler != null && previousHandler != this) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            // Nothing to hand on to: end the process ourselves, as the system handler would.
            Process.killProcess(Process.myPid());
            System.exit(1);
        }
    }

    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }
}
