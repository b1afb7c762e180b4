/*
 * Countdown that drives the resend-verification wait screen. OtpTimerStartConsumer creates it with
 * a one-second interval. On each tick, it logs the remaining minutes and seconds and writes them
 * into the passcode_alert message. When time runs out, onFinish restores the resend button, title
 * and warning icon. This reverses the disabled look that OtpTimerStartConsumer set.
 */
package app.join;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.EmailValidationActivity;

public class OtpCountDownTimer extends CountDownTimer {

    public final EmailValidationActivity activity;

    public OtpCountDownTimer(EmailValidationActivity activity, long millisInFuture,
                             long countDownInterval) {
        // The countDownInterval sets how often onTick fires. With 1000, a 90000 ms wait ticks
        // about every second, from "1:30" down.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Minutes and seconds have no zero padding: 125000 ms gives "2:5", and 59999 ms gives
        // "0:59".
        Log.i(EmailValidationActivity.TAG, "WaitUntil Min:Sec - ".concat(String.valueOf(millisUntilFinished / 60000)).concat(":").concat(String
                .valueOf((millisUntilFinished % 60000) / 1000)));

        // The unpadded "m:s" string is the only format argument for the passcode_alert resource.
        String message = String.format(activity.getResources().getString(R.string.passcode_alert),
                String.valueOf(millisUntilFinished / 60000)
                        .concat(":").concat(String.valueOf((millisUntilFinished % 60000) / 1000)));
        activity.resendLinkDescription.setText(message);
    }

    @Override
    public void onFinish() {
        // Each change here reverses one made in OtpTimerStartConsumer: full alpha, the ripple
        // background, the resend title and a hidden warning icon.
        activity.resendLinkDescription.setText(activity.getResources()
                .getString(R.string.resend_otp_desc));
        activity.resendOtpButton.setEnabled(true);
        activity.resendOtpButton.setAlpha(1f);
        activity.resendOtpButton.setBackground(
                activity.getResources().getDrawable(R.drawable.bg_button_ripple));
        activity.resendVerificationTitle.setText(
                activity.getResources().getString(R.string.resend_verification_link));
        activity.warningImageView.setVisibility(View.INVISIBLE);
    }
}
