/*
 * Starts the wait period before a verification link can be resent. It receives the wait time in
 * milliseconds, dismisses the loader and swaps the email form for the resend layout. It shows the
 * resend button as disabled, then starts a fresh OtpCountDownTimer stored on the activity. That
 * timer's onFinish re-enables the button.
 */
package app.join;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.EmailValidationActivity;

import app.util.DialogHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class OtpTimerStartConsumer implements Consumer {

    public final EmailValidationActivity activity;

    public OtpTimerStartConsumer(EmailValidationActivity activity) {
        this.activity = activity;
    }

    /*
     * Start Timer for the resend verification link.
     *
     * @param doOnNext time to wait before resending, in milliseconds.
     */
    @Override
    public final void accept(Object doOnNext) {
        // The emitted value must be a Long. Any other type throws ClassCastException before the UI
        // changes.
        Long resendTimer = (Long) doOnNext;

        // Dismiss Loader Dialogue
        DialogHelper.dismissCurrent();

        activity.resendOTPLayout.setVisibility(View.VISIBLE);
        activity.emailValidationLayout.setVisibility(View.GONE);
        activity.resendOtpButton.setBackground(
                activity.getResources().getDrawable(R.drawable.bg_resend_verification_disable));
        activity.resendOtpButton.setEnabled(false);
        activity.resendOtpButton.setAlpha(0.5f);
        activity.resendVerificationTitle.setText(
                activity.getResources().getString(R.string.too_many_attempts));
        activity.warningImageView.setVisibility(View.VISIBLE);

        // Cancelling the earlier timer stops two countdowns from writing to the same text and
        // re-enabling the button early.
        if (activity.resendTimer != null)
            activity.resendTimer.cancel();

        // Example: 120000 ticks every second from "2:0" and calls onFinish after two minutes.
        activity.resendTimer = new OtpCountDownTimer(activity, resendTimer, 1000);
        activity.resendTimer.start();
    }
}
