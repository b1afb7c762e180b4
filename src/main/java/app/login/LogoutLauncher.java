/*
 * Holder that pairs an activity with a LogoutManager so that callbacks such as
 * SessionExpiredListener can reach logout.
 */
package app.login;

import android.app.Activity;

public class LogoutLauncher {
    public static final String TAG = "g0";
    public LogoutManager logoutManager;
    public Activity activity;

    public LogoutLauncher(Activity activity, LogoutManager logoutManager) {
        this.logoutManager = logoutManager;
        this.activity = activity;
    }
}
