/*
 * Consumer for resend-email clicks. When NetworkUtils reports a connection, it logs the event and
 * asks the verification presenter to send again, with true as the final flag. When offline, it
 * does nothing, with no message.
 */
package app.join;

import com.pelrarex.Base.home.EmailValidationActivity;

import app.analytics.Analytics;
import app.util.NetworkUtils;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResendEmailConsumer implements Consumer {


    public final EmailValidationActivity activity;

    public ResendEmailConsumer(EmailValidationActivity activity) {
        this.activity = activity;
    }

    /**
     * Resends the verification email when the network is connected.
     *
     * @param doOnNext value emitted on click
     */
    @Override
    public final void accept(Object doOnNext) {
        if (NetworkUtils.isConnected(activity)) {
            Analytics.trackEvent("restrictedMeetingVerifyEmailResendEmail");
            activity.verificationPresenter.sendVerificationEmail(activity.email, activity.meetingId, true);
        }
    }
}
