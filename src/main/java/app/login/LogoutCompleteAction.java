/*
 * Final step of logout, which LogoutManager runs after the server logout call terminates, on
 * success or error alike. It clears the calendar and huddle settings, resets the analytics and
 * crash-log user identity, cancels refreshes, removes the meet_now shortcut, restarts HomeActivity
 * in a fresh task and then clears RestClient.sharedValue.
 */
package app.login;

import android.content.Intent;
import android.content.pm.ShortcutManager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.HomeActivity;
import com.pelrarex.Base.rest.di.RestClient;

import app.alerts.DateFormats;
import app.util.LogUtils;
import app.util.ShortcutHelper;
import app.analytics.Analytics;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Action;

public final class LogoutCompleteAction implements Action {
    public final LogoutManager logoutManager;

    public LogoutCompleteAction(LogoutManager logoutManager) {
        this.logoutManager = logoutManager;
    }

    @Override
    public final void run() {
        LogoutManager manager = this.logoutManager;
        Analytics.setBooleanSuperProperty("USER_LOGGED_IN", false);
        manager.preferences.setCalendarInfo(null);
        manager.preferences.setHuddleShiftConfig(null);
        Analytics analytics = Analytics.INSTANCE;
        // Analytics.INSTANCE may not exist yet; when it does, -1 and null mark the login id and
        // enterprise as unset, matching the crash keys set below.
        if (analytics != null) {
            analytics.loggedIn = false;
            analytics.loginId = -1L;
            analytics.enterpriseId = null;
        }
        LogUtils.setCrashKeyBoolean("Login", false);
        LogUtils.setCrashKeyLong("Login ID", -1L);
        LogUtils.setCrashKeyString("Enterprise ID", null);
        manager.meetingManager.cancelRefresh();
        ShortcutHelper shortcutHelper = manager.shortcutHelper;
        ArrayList<String> shortcutIds = new ArrayList<>();
        shortcutIds.add("meet_now");
        shortcutHelper.context.getSystemService(ShortcutManager.class).removeDynamicShortcuts(shortcutIds);
        Intent intent = new Intent(manager.activity, HomeActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; combined, they drop the existing
        // back stack so HomeActivity starts alone.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        manager.activity.startActivity(intent);
        // The slide transition is skipped when isAnimationDisabled reports that animations are
        // off.
        if (!DateFormats.isAnimationDisabled(manager.activity)) {
            manager.activity.overridePendingTransition(R.anim.left_in_short, R.anim.hold);
        }
        RestClient.sharedValue = null;
    }
}
