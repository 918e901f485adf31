// Stand-in for the monitoring agent's state monitor: it only counts what is in the foreground.
package com.blueware.agent.android.background;

public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();

    private int foregroundCount;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        foregroundCount++;
    }

    public synchronized void activityStopped() {
        foregroundCount--;
    }
}
