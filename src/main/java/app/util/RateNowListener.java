package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.analytics.Analytics;

public final class RateNowListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final DialogHelper.DialogCallback listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        DialogHelper.DialogCallback dialogCallback = this.listener;
        DialogHelper.dismissCurrent();
        Analytics.trackEvent("App rating rate now clicked");
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.pelrarex.Base")));
        // The callback must not be null; a null one throws only after the store page has been
        // launched.
        dialogCallback.onAction();
    }

    public RateNowListener(Context context, DialogHelper.DialogCallback dialogCallback) {
        this.context = context;
        this.listener = dialogCallback;
    }
}
