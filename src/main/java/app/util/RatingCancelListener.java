/*
 * Handles the rating dialog's cancel choice. It dismisses the current DialogHelper dialog, records
 * the cancel analytics event and reports the choice through the callback's onExtra, not onCancel.
 * The callback must not be null.
 */
package app.util;

import android.content.DialogInterface;

import app.analytics.Analytics;

public final class RatingCancelListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DialogHelper.DialogCallback dialogCallback = this.listener;
        DialogHelper.dismissCurrent();
        Analytics.trackEvent("App rating cancel clicked");
        dialogCallback.onExtra();
    }

    public RatingCancelListener(DialogHelper.DialogCallback dialogCallback) {
        this.listener = dialogCallback;
    }
}
