/*
 * Cancel button handler for joining: dismisses the dialog and records a join-cancelled analytics
 * event.
 */
package app.util;

import android.content.DialogInterface;

import app.analytics.Analytics;

public class JoinCancelListener implements DialogInterface.OnClickListener {

    public final DialogUtils.ChoiceCallback callback;

    public JoinCancelListener(final DialogUtils.ChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // This uses dismiss, not cancel, so any OnCancelListener on the dialog does not fire.
        dialog.dismiss();
        Analytics.trackEvent("Join Meeting Canceled");
    }
}
