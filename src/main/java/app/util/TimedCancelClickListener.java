/*
 * Dialog button listener that reports how long the dialog was open to analytics under eventName,
 * then cancels the dialog.
 */
package app.util;

import android.content.DialogInterface;

import app.analytics.Analytics;

public final class TimedCancelClickListener implements DialogInterface.OnClickListener {
    public final long startTimeMillis;
    public final String eventName;

    public TimedCancelClickListener(final long startTimeMillis, final String eventName) {
        this.startTimeMillis = startTimeMillis;
        this.eventName = eventName;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        long duration = System.currentTimeMillis() - startTimeMillis;
        // The duration is truncated to whole seconds, so 4999 ms is reported as 4.
        Analytics.trackLongEvent(eventName, duration / 1000);

        // Calls cancel rather than dismiss, so the dialog's cancel listener also runs before it
        // closes.
        dialog.cancel();
    }
}
