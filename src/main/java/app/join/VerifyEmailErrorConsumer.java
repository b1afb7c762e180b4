/*
 * Handles errors from the email verification call. An HTTP 404 counts as a valid email: the
 * consumer marks it validated, sends the first verification email (final flag false) and shows the
 * confirmation and resend controls. It also opens a dialog whose Resend button uses
 * ResendVerificationDialogListener. Any other error, including non-HTTP failures, clears the
 * validated flag, hides those controls and passes the throwable to meetingSettings.handleError.
 */
package app.join;

import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.EmailValidationActivity;

import app.analytics.Analytics;
import app.util.DialogHelper;

import io.reactivex.rxjava3.functions.Consumer;

import retrofit2.HttpException;

public final class VerifyEmailErrorConsumer implements Consumer {

    public final EmailValidationActivity activity;

    public VerifyEmailErrorConsumer(EmailValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object emitted) {
        Throwable throwable = (Throwable) emitted;
        // Only a 404 takes the success path. Other HTTP codes, such as 401 or 403, take the
        // failure branch.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 404) {
            activity.emailValidated = true;

            Analytics.trackEvent("restrictedMeetingVerifyEmailOk");

            activity.verificationPresenter.sendVerificationEmail(activity.email, activity.meetingId, false);
            // storing the emailId
            activity.meetingStorage.setRegion(activity.email);
            activity.mEmailText.setValidationIcon(1);
            activity.mEmailConfirmation.setVisibility(View.VISIBLE);
            activity.mEmailResend.setVisibility(View.VISIBLE);

            // Builds two lines: the verify text, then the resend prompt followed by the Resend
            // label.
            String message = String.format("%s\n%s %s",
                    activity.getString(R.string.verify_account_text),
                    activity.getString(R.string.restricted_email_resend),
                    activity.getString(R.string.resend));
            DialogHelper.showOptionsDialog(activity, activity.getString(R.string.verify_account_title),
                    message,
                    activity.getString(R.string.ok),
                    activity.getString(R.string.resend),
                    true,
                    true,
                    new ResendVerificationDialogListener(activity));

        } else {
            // Each view change from the 404 path is reversed here, so a failed retry does not
            // leave stale confirmation controls visible.
            activity.emailValidated = false;
            activity.mEmailConfirmation.setVisibility(View.GONE);
            activity.mEmailResend.setVisibility(View.GONE);
            activity.mEmailText.setValidationIcon(0);
            activity.meetingSettings.handleError(throwable);
        }
    }
}
