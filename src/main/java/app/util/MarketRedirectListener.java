package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class MarketRedirectListener implements DialogInterface.OnClickListener {
    public final boolean finishOnDismiss;
    public final Activity activity;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        boolean finishOnDismiss = this.finishOnDismiss;
        Activity activity = this.activity;
        Context context = this.context;
        dialogInterface.cancel();
        // getCallingActivity is non-null only when the activity was started for a result, so an
        // activity opened any other way stays open.
        if (finishOnDismiss && activity.getCallingActivity() != null) {
            activity.finish();
        }
        // The store is opened after any finish call.
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.pelrarex.Base")));
    }

    public MarketRedirectListener(boolean finishOnDismiss, Activity activity, Context context) {
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
        this.context = context;
    }
}
