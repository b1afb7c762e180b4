/*
 * Callback for the dialog shown after an email passes verification. Only the extra (Resend) button
 * acts: it logs the event and resends the verification email with true as the final flag.
 */
package app.join;

import com.pelrarex.Base.home.EmailValidationActivity;

import app.analytics.Analytics;
import app.util.DialogHelper;

/**
 * Dialog callback that resends the verification email.
 */
public class ResendVerificationDialogListener implements DialogHelper.DialogCallback {
    public final EmailValidationActivity activity;

    public ResendVerificationDialogListener(EmailValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
    }

    @Override
    public void onExtra() {
        Analytics.trackEvent("restrictedMeetingVerifyEmailResendEmail");
        activity.verificationPresenter.sendVerificationEmail(activity.email, activity.meetingId, true);
    }
}
