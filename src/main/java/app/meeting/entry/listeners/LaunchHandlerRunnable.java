/*
 * Forwards the launch intent's data, action and optional serialized details to SplashActivity in a
 * new intent, then finishes the launching activity; when offline, it shows an error dialog instead
 * and stays open.
 */
package app.meeting.entry.listeners;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.entry.LaunchHandlerActivity;
import com.pelrarex.Base.entry.SplashActivity;

import app.util.DialogHelper;
import app.util.NetworkUtils;

/**
 * Navigates to the splash activity, or shows a network error dialog when offline.
 */
public final class LaunchHandlerRunnable implements Runnable {
    /**
     * The activity LaunchHandlerActivity
     */
    public final LaunchHandlerActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        // An offline device still proceeds when the action is meet_list, compared ignoring case;
        // the action is read here only when offline, so getAction() must be non-null only in that
        // case.
        if (!NetworkUtils.isConnected(activity) && !activity.getIntent().getAction().equalsIgnoreCase("meet_list")) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.nw_error_title), activity.getString(R.string.nw_error_msg), true);
        } else {
            Intent intent = new Intent(activity, SplashActivity.class);
            intent.setData(activity.getIntent().getData());
            intent.setAction(activity.getIntent().getAction());
            // The extra is copied only when present, so SplashActivity never receives an explicit
            // null under that key.
            if (activity.getIntent().hasExtra("extra_details")) {
                intent.putExtra("extra_details", activity.getIntent().getSerializableExtra("extra_details"));
            }
            intent.addFlags(268435456);
            Log.i(LaunchHandlerActivity.TAG, "Received data : " + activity.getIntent().getData());
            activity.startActivity(intent);
            // Finishing right after startActivity closes this activity once the splash screen is
            // launched.
            activity.finish();
        }
    }

    public LaunchHandlerRunnable(LaunchHandlerActivity launchHandlerActivity) {
        this.activity = launchHandlerActivity;
    }
}
