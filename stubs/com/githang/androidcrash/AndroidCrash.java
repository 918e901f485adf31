// Replacement for the crash reporter library (not available here): installs the reporter as the
// handler of uncaught exceptions.
package com.githang.androidcrash;

import android.content.Context;

import com.githang.androidcrash.reporter.AbstractCrashHandler;

public class AndroidCrash {
    private static final AndroidCrash INSTANCE = new AndroidCrash();

    private AbstractCrashHandler crashReporter;

    public static AndroidCrash getInstance() {
        return INSTANCE;
    }

    public AndroidCrash setCrashReporter(AbstractCrashHandler reporter) {
        this.crashReporter = reporter;
        return this;
    }

    public void init(Context context) {
        crashReporter.setNext(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashReporter);
    }
}
