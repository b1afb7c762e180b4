/*
 * Click handler for the upsell contact button. It records the ecomUpsellContactUs analytics event,
 * passes the stored string and the activity to DialogHelper.openBrowser, and then cancels the
 * dialog that was clicked.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.analytics.Analytics;

public final class ContactUsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String email;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Activity activity = this.activity;
        String str = this.email;
        Analytics.trackEvent("ecomUpsellContactUs");
        DialogHelper.openBrowser(activity, str);
        dialogInterface.cancel();
    }

    public ContactUsListener(Activity activity, String str) {
        this.activity = activity;
        this.email = str;
    }
}
