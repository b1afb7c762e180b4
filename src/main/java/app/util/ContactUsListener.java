package app.util;

import android.app.Activity;
import android.content.DialogInterface;

import app.analytics.Analytics;

public final class ContactUsListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String email;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        String email = this.email;
        Analytics.trackEvent("ecomUpsellContactUs");
        DialogHelper.openBrowser(activity, email);
        dialogInterface.cancel();
    }

    public ContactUsListener(Activity activity, String email) {
        this.activity = activity;
        this.email = email;
    }
}
