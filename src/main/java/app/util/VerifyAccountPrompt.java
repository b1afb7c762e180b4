/*
 * Shows a confirm dialog asking the signed-in user to verify their account, with the email from
 * the current user's profile in the message. Choosing sign out logs an analytics event and calls
 * the logout manager. The onExtra, onCancel and onDismiss callbacks are empty, so those outcomes
 * leave the user signed in.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import com.pelrarex.Base.R;

import app.meeting2.AccountApi;
import app.login.LogoutManager;
import app.analytics.Analytics;

public class VerifyAccountPrompt {
    public static final String TAG = "i3";
    public Activity activity;
    public AccountApi session;
    public LogoutManager logoutAction;

    public VerifyAccountPrompt(Activity activity, AccountApi accountApi, LogoutManager logoutManager) {
        this.activity = activity;
        this.session = accountApi;
        this.logoutAction = logoutManager;
    }

    public void showVerifyAccountDialog() {
        String title = this.activity.getString(R.string.Verify_account_title);
        // Needs a current user with a non-null profile, or this line throws before any dialog
        // appears. The message format takes the email as its first argument.
        String message = String.format(this.activity.getString(R.string.account_verify_msg), new Object[]{this.session.getCurrentUser().getUserProfile().getEmailId()});
        Activity activity = this.activity;
        DialogHelper.showConfirmDialog(activity, title, message, activity.getString(R.string.sign_out), this.activity.getString(R.string.skip_for_now), new DialogHelper.DialogCallback() {
            @Override
            public void onAction() {
                Log.i(VerifyAccountPrompt.TAG, "logging out unverified user.");
                Analytics.trackEvent("Logged Out");
                VerifyAccountPrompt.this.logoutAction.logout();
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
        });
    }
}
