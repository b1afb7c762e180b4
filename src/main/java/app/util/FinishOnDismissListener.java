package app.util;

import android.app.Activity;
import android.content.DialogInterface;

/*
 Listener that can be bound to a dialog to finish the associated activity on dismiss and execute a custom callback
 */
public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final boolean finishOnDismiss;
    public final Activity activity;
    public final DialogUtils.DialogCallback callback;

    public FinishOnDismissListener(DialogUtils.DialogCallback callback, boolean finishOnDismiss, Activity activity) {
        this.callback = callback;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // The callback is optional. When present, it always runs before finish() is requested.
        if (null != callback) {
            callback.onDismiss();
        }
        // Finishes only when finishOnDismiss is set and the activity was started for a result, so
        // getCallingActivity() is non-null.
        if (finishOnDismiss && activity.getCallingActivity() != null) {
            activity.finish();
        }
    }
}
