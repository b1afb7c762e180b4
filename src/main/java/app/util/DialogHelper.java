package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.R;

/**
 * The dialog helpers under the name most callers use. Every show method of DialogUtils is
 * reached through this class; the few forms only some callers use are added here and build on
 * the same tracked currentDialog.
 */
public class DialogHelper extends DialogUtils {

    /**
     * A callback with confirm/neutral names. It is a DialogCallback, so it can be passed to every
     * show method: onAction calls onConfirm and onExtra calls onNeutral.
     */
    public interface DialogListener extends DialogCallback {
        void onConfirm();

        default void onNeutral() {}

        @Override
        default void onAction() {
            onConfirm();
        }

        @Override
        default void onExtra() {
            onNeutral();
        }
    }

    /**
     * An OK dialog; with finishOnDismiss the activity is finished when the dialog goes away.
     */
    public static void showErrorDialog(Activity activity, String title, String message,
                                       boolean finishOnDismiss) {
        showConfirmWithAction(activity, title, message, activity.getString(R.string.ok), false,
                true, finishOnDismiss, null);
    }

    /**
     * Same as showErrorDialog for callers that hold a Context.
     */
    public static void showAlertDialog(Context context, String title, String message,
                                       boolean finishOnDismiss) {
        showErrorDialog((Activity) context, title, message, finishOnDismiss);
    }

    public static void showAlert(Context context, String title, String message) {
        showOkDialog(context, title, message);
    }

    public static void showRestrictedDialog(Context context, String title, String message) {
        showOkDialog(context, title, message);
    }

    /**
     * Tells the user the account is disabled. The name and email are only logged: the message
     * comes from resources. The callback, if any, hears the dismiss.
     */
    public static void showInactiveAccountDialog(Activity activity, boolean finishOnDismiss,
                                                 String name, String email,
                                                 DialogCallback callback) {
        Log.i(TAG, "Inactive account dialog for " + name + " <" + email + ">");
        showConfirmWithAction(activity, activity.getString(R.string.account_disabled_title),
                activity.getString(R.string.account_disabled_msg),
                activity.getString(R.string.ok), true, false, finishOnDismiss, callback);
    }

    /**
     * Two-button confirmation with a bold title; outside touches do not close it.
     */
    public static void showConfirmation(Context context, String title, String message,
                                        String action, String cancel, boolean isCancelable,
                                        DialogCallback callback) {
        showOptionsDialog(context, title, message, action, cancel, isCancelable, true, callback);
    }

    /**
     * Stops the countdown of showCountdownDialog and closes its dialog.
     */
    public static void closeCountDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        AlertDialog dialog = currentDialog;
        if (dialog != null && dialog.isShowing()) {
            dismissCurrent();
        }
    }
}
