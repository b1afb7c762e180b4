/*
 * Leaves the resend wait screen. It has the activity cancel its resend timer, then hides the
 * resend layout and shows the email form again.
 */
package app.join;

import android.view.View;

import com.pelrarex.Base.home.EmailValidationActivity;

public final class ResendOtpClickListener implements View.OnClickListener {

    public final EmailValidationActivity activity;

    public ResendOtpClickListener(EmailValidationActivity activity) {
        this.activity = activity;
    }

    /**
     * Click action for Resend Verification button.
     *
     * @param v Resend Verification button View.
     */
    @Override
    public final void onClick(View v) {
        // The timer is cancelled before the layouts swap, so a later tick or onFinish cannot
        // change the resend screen after the user has left it.
        activity.cancelResendTimer();
        activity.resendOTPLayout.setVisibility(View.GONE);
        activity.emailValidationLayout.setVisibility(View.VISIBLE);
    }
}
