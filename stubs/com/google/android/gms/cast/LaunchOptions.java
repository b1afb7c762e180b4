// Stand-in for Play services cast's LaunchOptions: how a receiver application is launched.
package com.google.android.gms.cast;

public class LaunchOptions {
    private boolean relaunchIfRunning;

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }
}
