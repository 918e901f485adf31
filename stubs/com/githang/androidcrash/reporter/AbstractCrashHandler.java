// Replacement for the crash reporter library (not available here): writes the stack trace of an
// uncaught exception to a file, reports it, then hands the exception on.
package com.githang.androidcrash.reporter;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;

/**
 * After the report, the exception goes on to the handler given to setNext, even when writing the
 * file or sendReport throws an Exception.
 */
public abstract class AbstractCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private Thread.UncaughtExceptionHandler next;

    public AbstractCrashHandler(Context context) {
        this.context = context;
    }

    public void setNext(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    protected abstract void sendReport(String subject, String body, File attached);

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File attached = new File(context.getCacheDir(), "crash_" + System.currentTimeMillis() + ".txt");
            try (PrintWriter writer = new PrintWriter(attached, "UTF-8")) {
                ex.printStackTrace(writer);
            }
            String subject = context.getPackageName() + " crashed: " + ex;
            String body = "Thread: " + thread.getName() + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE;
            sendReport(subject, body, attached);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (next != null) {
            next.uncaughtException(thread, ex);
        }
    }
}
