/*
 * Builds, shows and closes themed alert and progress dialogs for activities, and keeps at most one
 * tracked dialog in the static currentDialog. Each show method returns early if the activity is
 * finishing or destroyed, then calls dismissCurrent, builds the dialog with createStyledBuilder or
 * a custom layout, stores it, and shows it. Builder-based dialogs also get the font show listener.
 * Button, cancel and dismiss events go to small listener classes that forward them to the caller's
 * DialogCallback. The countdown dialog also owns the static countDownTimer, which updates its
 * title and closes it when time runs out.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;
import com.microsoft.intune.mam.client.app.MAMAlertDialogBuilder;

import app.alerts.DateFormats;
import app.analytics.Analytics;
import app.meeting.UiUtils;

import java.util.concurrent.TimeUnit;

public class DialogUtils {
    public static final String TAG = "e2";

    /**
     * The one dialog these helpers track. Each show method closes the previous one through
     * dismissCurrent before storing its own, so at most one tracked dialog is open at a time.
     * Progress dialogs are never stored here.
     */
    public static AlertDialog currentDialog;
    /**
     * Timer of the latest countdown dialog. showCountdownDialog cancels it before starting
     * another, so only one countdown runs at a time.
     */
    public static CountDownTimer countDownTimer;

    /**
     * Receives dialog events. Only onAction must be implemented; the other hooks do nothing by
     * default, and which of them fire depends on the listeners each show method wires up.
     */
    public interface DialogCallback {
        void onAction();

        default void onExtra() {}

        default void onCancel() {}

        default void onDismiss() {}
    }

    public static void attachShowListener(final Context context,
                                           final AlertDialog dialog) {
        // Must be set before show(), since the listener runs when the dialog is first shown. The
        // custom-layout dialogs below never call this.
        dialog.setOnShowListener(new FontOnShowListener(context));
    }

    public static AlertDialog.Builder createTitledBuilder(Context context, String title, String message) {
        // Shortcut for a dialog whose title uses regular weight.
        return createStyledBuilder(context, title, message, false);
    }

    public static AlertDialog.Builder createStyledBuilder(Context context, String title,
                                                           String message, boolean bold) {
        AlertDialog.Builder builder = new MAMAlertDialogBuilder(context, R.style.AlertDialogTheme);
        // The bold flag affects only the title; the message is always styled regular.
        TypeFace.RobotoType titleStyle = bold ? TypeFace.RobotoType.BOLD : TypeFace.RobotoType.REGULAR;
        builder.setTitle(TypeFace.styleText(context, title, titleStyle))
                .setMessage(TypeFace.styleTextRegular(context, message));

        return builder;
    }

    public static ProgressDialog createProgressDialog(Context context, String title,
                                                      String message) {
        // The context must be an Activity or this cast throws ClassCastException. The same holds
        // for every method below that casts a Context to Activity.
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            // Callers must handle null when the activity is going away.
            return null;
        }

        ProgressDialog progressDialog = new ProgressDialog(context, R.style.AlertDialogTheme);
        // TextUtils.isEmpty treats null and "" alike, so a missing title or message is simply left
        // unset.
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setTitle(TypeFace.styleTextRegular(context, title));
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(TypeFace.styleTextRegular(context, message));
        }
        // Neither back nor an outside touch closes it, so the caller must close it, for example
        // with dismissProgress. It is not stored in currentDialog, so dismissCurrent leaves it
        // open.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        return progressDialog;
    }

    public static void dismissCurrent() {
        if (currentDialog != null && currentDialog.isShowing()) {
            Context context = currentDialog.getContext();
            // The dialog's context must be a ContextWrapper. If its base context is not an
            // Activity, the dialog is dismissed without the liveness check.
            Context activityContext = ((ContextWrapper)context).getBaseContext();
            // Only dismiss while the owning activity is still alive
            if (activityContext instanceof Activity) {
                Activity activity = (Activity) activityContext;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    // The owning activity is going away, so the dialog is only forgotten, not
                    // dismissed.
                    currentDialog = null;
                    return;
                }
            }
            currentDialog.dismiss();
        }
        // Runs when nothing is showing and after a dismiss, so the field ends up null on every
        // path.
        currentDialog = null;
    }

    public static void dismissProgress(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Does nothing for null or hidden dialogs. Any exception from dismiss is swallowed so
            // it never reaches the caller.
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Hands the view intent and the browserNotFound text to UiUtils.startActivitySafely.
        UiUtils.startActivitySafely(activity, intent,
                activity.getResources().getString(R.string.browserNotFound), false);
    }

    public static void showMessageDialog(Activity activity, String title,
                                  String message, boolean isCancelable) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        // Closes any tracked dialog first so the new one replaces it. Every show method below does
        // the same after its activity check.
        dismissCurrent();
        AlertDialog.Builder builder = createTitledBuilder(activity, title, message);
        // With isCancelable false, back presses are ignored and the cancel listener never fires.
        builder.setCancelable(isCancelable)
                .setOnCancelListener(new FinishOnCancelListener2(activity))
                .setPositiveButton(activity.getString(R.string.ok), new FinishOnCancelListener(activity));
        currentDialog = builder.create();
        attachShowListener(activity, currentDialog);
        currentDialog.show();
    }

    public static void showOkDialog(Context context, String title, String message) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        AlertDialog.Builder builder = createTitledBuilder(context, title, message);
        builder.setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), CancelDialogListener.INSTANCE);
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    /**
     * eventName is never displayed; it is the analytics event name. Only the OK tap reports a
     * duration, because back-cancel has no listener here.
     */
    public static void showTimedOkDialog(Context context, String title, String message, String eventName) {
        // Taken before the activity check and the build, so the reported time runs from this call
        // until the OK tap.
        long startTimeMillis = System.currentTimeMillis();

        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        AlertDialog.Builder builder = createTitledBuilder(context, title,
                message);
        TimedCancelClickListener cancelClickListener =
                new TimedCancelClickListener(startTimeMillis, eventName);
        builder.setCancelable(true)
                .setPositiveButton(context.getString(R.string.ok), cancelClickListener);
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showTrialEndDialog(Context context, boolean finishOnDismiss,
                                          String message, String BCC, DialogUtils.DialogCallback callback) {

        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();

        // Logged once the activity is known to be alive, before the dialog is built.
        Analytics.trackEvent("ecomUpsellDialogShown");
        String title = context.getResources().getString(R.string.android_trial_end_title);
        // The text shown comes from resources. The message argument goes only to the positive
        // button's listener, and BCC only to the neutral button's listener.
        String body = context.getResources().getString(R.string.android_trial_end_body);
        AlertDialog.Builder builder = createStyledBuilder(context, title, body, true);
        // Back-cancel is off and outside touches are disabled below, so only the three buttons or
        // code close it. Every close still reaches the dismiss listener.
        builder.setCancelable(false)
                .setOnDismissListener(new FinishOnDismissListener(callback, finishOnDismiss, activity))
                .setPositiveButton(context.getResources().getString(R.string.see_plans),
                        new UpsellClickListener(activity, message))

                .setNeutralButton(context.getResources().getString(R.string.contact_us),
                        new ContactUsListener(activity, BCC))

                .setNegativeButton(context.getResources().getString(R.string.cancel),
                        EcomUpsellDismissListener.INSTANCE);
        currentDialog = builder.create();
        currentDialog.setCanceledOnTouchOutside(false);
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showConfirmDialog(Context context, String title, String message, String action, String cancel, DialogUtils.DialogCallback callback) {
        // A confirm dialog is an options dialog that back cannot cancel, with a regular-weight
        // title.
        showOptionsDialog(context, title, message, action, cancel, false, false, callback);
    }

    public static void showOptionsDialog(Context context, String title,
                                         String message, String action, String cancel, boolean isCancelable,
                                         boolean shouldStyleTitle, DialogUtils.DialogCallback callback) {

        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        AlertDialog.Builder builder = createStyledBuilder(context, title, message, shouldStyleTitle);
        // A back cancel reaches onCancel through DialogCancelListener. The dismiss listener runs
        // after every close, including cancels and button taps.
        builder.setCancelable(isCancelable)
                .setOnCancelListener(new DialogCancelListener(callback))
                .setOnDismissListener(new DismissCallbackListener(callback))
                .setPositiveButton(action, new DialogDismissListener2(callback));
        // Without a cancel label the dialog has a single button; null and empty both count as no
        // label.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new CancelClickListener2(callback));
        }
        currentDialog = builder.create();
        // Outside touches never close this dialog, whatever isCancelable is.
        currentDialog.setCanceledOnTouchOutside(false);
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showCancelableOptionsDialog(Context context, String title,
                                                   String message, String action, String actionTwo, boolean isCancelable,
                                                   boolean shouldStyleTitle, boolean canceledOnTouchOutside,
                                                   DialogUtils.DialogCallback callback) {

        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        AlertDialog.Builder builder = createStyledBuilder(context, title, message, shouldStyleTitle);
        // DialogDismissListener forwards every close to callback.onDismiss, so on a back cancel
        // onDismiss follows onCancel.
        builder.setCancelable(isCancelable)
                .setOnCancelListener(new CancelActionListener2(callback))
                .setOnDismissListener(new DialogDismissListener(callback))
                .setPositiveButton(action, new NegativeActionListener(callback));
        // The second button is added only for a non-empty label.
        if (!TextUtils.isEmpty(actionTwo)) {
            builder.setNegativeButton(actionTwo, new CancelClickListener(callback));
        }
        currentDialog = builder.create();
        // Outside-touch closing is set separately from back-cancel, so the two can differ.
        currentDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showKickoutDialog(Context context, String title, String message, DialogUtils.DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        // Built directly with the MAM builder and a custom layout, so no builder title, message
        // styling or show listener is applied.
        MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_moderator_kickout, null);

        // The title id is taken from the com.lanlevio.fbrapp R class, while the other ids come
        // from the Base R class.
        TextView title1 = dialogView.findViewById(com.lanlevio.fbrapp.R.id.alertTitle);
        title1.setText(title);

        TextView messageView = dialogView.findViewById(R.id.alertMessage);
        messageView.setText(message);

        TextView ok = dialogView.findViewById(R.id.btnOk);
        // The OK view is part of the layout, not a builder button, so tapping it does not close
        // the dialog by itself. Closing is up to its listener.
        ok.setOnClickListener(new ActionClickListener2(callback));

        builder.setView(dialogView);
        // With back-cancel off and no builder buttons, only that listener or code can close it.
        builder.setCancelable(false);

        currentDialog = builder.create();
        currentDialog.show();
    }

    public static void showRateDialog(Context context, String rateTitle, DialogUtils.DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        String title = rateTitle;
        String message = context.getResources().getString(R.string.rate_bjn_app_message);
        AlertDialog.Builder builder = createTitledBuilder(context, title, message);
        // Not cancelable, so only the two buttons close it.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.rate_now), new RateNowListener(context, callback));
        builder.setNegativeButton(context.getString(R.string.cancel), new RatingCancelListener(callback));
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showForceUpdateDialog(Context context, String title, boolean finishOnDismiss) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        String message = context.getResources().getString(R.string.app_force_update_body);
        AlertDialog.Builder builder = createTitledBuilder(context, title, message);
        // The single update button is the only way to close the dialog other than code.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.update),
                new MarketRedirectListener(finishOnDismiss, activity, context));
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showCountdownDialog(final Context context, final String title,
                                    int seconds, DialogUtils.DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();

        // Stops an older countdown so its ticks and onFinish cannot act on a dialog that has been
        // replaced.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // One extra second absorbs truncation. For seconds = 5 the timer runs 6000 ms, so the
        // first tick arrives just under 6000 and truncates to 5, matching the initial title.
        // Without it, the first tick would show 4.
        final long timerSeconds = seconds + 1;
        final long milliSeconds = TimeUnit.SECONDS.toMillis(timerSeconds);
        AlertDialog.Builder builder = createTitledBuilder(context,
                String.format(title, seconds), null);
        CancelActionListener cancelActionListener = new CancelActionListener(callback);
        builder.setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), cancelActionListener);
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
        // Captured so the timer keeps updating and checking its own dialog after currentDialog
        // moves on.
        final AlertDialog countdownDialog = currentDialog;
        // Ticks every 1000 ms on the looper of the thread that created it.
        countDownTimer = new CountDownTimer(milliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long secondsLeft = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                countdownDialog.setTitle(String.format(title, secondsLeft));
            }

            @Override
            public void onFinish() {
                // onDismiss is called before the dialog is closed, also after OK closed it early.
                // The OK button goes through CancelActionListener instead.
                callback.onDismiss();
                // A newer dialog shown meanwhile is left open.
                if (currentDialog == countdownDialog) {
                    DialogUtils.dismissCurrent();
                }
            }
        }.start();
    }

    public static AlertDialog showLiveInterpretationDialog(final Context context, String title, boolean
            isSuccess, boolean isInProgress, boolean isOkEnabled, boolean isCancelable) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            // Returns null without logging, unlike the other show methods.
            return null;
        }

        dismissCurrent();
        MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_live_interpretation, null);

        TextView titleView = dialogView.findViewById(com.lanlevio.fbrapp.R.id.alertTitle);
        titleView.setText(title);

        Button ok = dialogView.findViewById(R.id.btnOk);
        TextView hint = dialogView.findViewById(R.id.alertMessages);
        ImageView icon = dialogView.findViewById(R.id.ivIcon);
        ProgressBar progressBar = dialogView.findViewById(R.id.progressBar);

        // Only visibility depends on isOkEnabled; the click listener is set in every case.
        ok.setOnClickListener(SettingsClickListener.INSTANCE);
        // The OK button and the hint are shown or hidden together.
        ok.setVisibility(isOkEnabled ? View.VISIBLE : View.GONE);
        hint.setVisibility(isOkEnabled ? View.VISIBLE : View.GONE);

        // The spinner and the result icon exclude each other. The icon drawable is still chosen by
        // isSuccess while it is hidden.
        progressBar.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
        icon.setVisibility(isInProgress ? View.GONE : View.VISIBLE);
        icon.setImageDrawable(context.getDrawable(isSuccess ? R.drawable.ic_success : R.drawable.ic_error));

        builder.setView(dialogView);
        builder.setCancelable(isCancelable);

        // Stored and also returned, so the caller can update or close this dialog directly.
        currentDialog = builder.create();
        currentDialog.show();

        // On tablets the window width is fixed at 488 dp converted to pixels and the height wraps
        // its content. The current attributes are copied first, so only those two fields change,
        // and this is done after show().
        if (DateFormats.isTablet(context)) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(currentDialog.getWindow().getAttributes());
            float fixWidth = DateFormats.dpToPx(context,488);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = (int) fixWidth;
            currentDialog.getWindow().setAttributes(layoutParams);
        }

        return currentDialog;
    }

    public static void showDoctorJoinDialog(final Context context, String title, String message) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_doctor_join, null);

        TextView titleView = dialogView.findViewById(com.lanlevio.fbrapp.R.id.alertTitle);
        titleView.setText(title);

        TextView messageView = dialogView.findViewById(R.id.alertMessage);
        // An empty message hides the view. The message must not be null, or isEmpty throws.
        messageView.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        messageView.setText(message);

        builder.setView(dialogView);
        // No buttons and no back-cancel, so the dialog stays open until code closes it, for
        // example dismissCurrent or the next show call.
        builder.setCancelable(false);

        currentDialog = builder.create();
        currentDialog.show();
    }

    public static void showWaitingRoomDialog(final Context context, final String title, final String message,
                                      final String turnOffButtonString, final String cancelButtonString, boolean isCancelable,
                                      final DialogUtils.DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_waiting_room_disable_confirmation, null);

        TextView titleView = dialogView.findViewById(com.lanlevio.fbrapp.R.id.alertTitle);
        titleView.setText(title);

        TextView messageView = dialogView.findViewById(R.id.alertMessage);

        TextView turnOffButton = dialogView.findViewById(R.id.btnTurnOff);
        TextView cancelButton = dialogView.findViewById(R.id.btnCancel);
        messageView.setText(message);
        turnOffButton.setText(turnOffButtonString);
        cancelButton.setText(cancelButtonString);

        // Turn-off closes the tracked dialog before running onAction, so a dialog opened from
        // onAction survives.
        turnOffButton.setOnClickListener(new DialogButtonClickListener(callback));
        // The cancel button uses a shared INSTANCE that gets no callback.
        cancelButton.setOnClickListener(ActionClickListener.INSTANCE);

        builder.setView(dialogView);
        // isCancelable governs only back presses; the custom layout buttons do not close the
        // dialog on their own.
        builder.setCancelable(isCancelable);

        currentDialog = builder.create();
        currentDialog.show();
    }

    public static void showConfirmWithAction(Context context, String title, String
            message, String buttonMajorString, boolean shouldStyleTitle, boolean
                                                     isCancelable, boolean finishOnDismiss, DialogUtils.DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        AlertDialog.Builder builder = createStyledBuilder(context, title, message, shouldStyleTitle);
        builder.setCancelable(isCancelable)
                .setOnDismissListener(new DismissListenerAdapter(callback))
                .setPositiveButton(buttonMajorString, new DismissDialogClickListener(finishOnDismiss, activity));
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    public static void showPstnEndDialog(Context context, DialogCallback callback) {
        Activity activity = (Activity)context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            Log.w(TAG, "The activity is finishing or destroyed.");
            return;
        }

        dismissCurrent();
        String title = context.getResources().getString(R.string.pstn_end_confirmation);
        // Shows a title only, with positive and negative buttons and no message.
        AlertDialog.Builder builder = createTitledBuilder(context, title, null);
        // Not cancelable, so one of the two buttons or code must close it.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.yes), new ConfirmActionListener(callback));
        builder.setNegativeButton(context.getString(R.string.no), new DialogCloseListener(callback));
        currentDialog = builder.create();
        attachShowListener(context, currentDialog);
        currentDialog.show();
    }

    /**
     * Hears the option picked in a choice list dialog (1 = first item, 2 = second).
     */
    public interface ChoiceCallback {
        void onOptionSelected(int option);
    }
}
