/*
 * Dialog callback for an expired session: onAction logs out the current user through the
 * launcher's LogoutManager, while extra, cancel and dismiss do nothing.
 */
package app.login;

import android.util.Log;

import app.util.DialogHelper;

public class SessionExpiredListener implements DialogHelper.DialogCallback {
    public final LogoutLauncher launcher;

    public SessionExpiredListener(LogoutLauncher logoutLauncher) {
        this.launcher = logoutLauncher;
    }

    @Override
    public void onAction() {
        Log.i(LogoutLauncher.TAG, "Session Expired. Logging out the current user.");
        this.launcher.logoutManager.logout();
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
