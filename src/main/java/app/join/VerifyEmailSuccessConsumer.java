/*
 * Handles a successful email verification. It marks the email validated, logs the event and
 * returns RESULT_OK to the caller. The returned intent carries whether the profile uses SAML, the
 * entered email and the SecurityProfile, and then the activity finishes.
 */
package app.join;

import android.app.Activity;
import android.content.Intent;

import com.pelrarex.Base.home.EmailValidationActivity;
import com.pelrarex.Base.rest.model.user.SecurityProfile;

import app.analytics.Analytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class VerifyEmailSuccessConsumer implements Consumer {

    public final EmailValidationActivity activity;

    public VerifyEmailSuccessConsumer(EmailValidationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object securityProfile) {
        SecurityProfile userProfile = (SecurityProfile) securityProfile;
        activity.emailValidated = true;

        Analytics.trackEvent("restrictedMeetingVerifyEmailOk");

        Intent intent = new Intent();
        // Any authentication type other than SAML, or a null type, stores false.
        intent.putExtra("isSAML", userProfile.getAuthenticationType() ==
                SecurityProfile.AuthType.SAML);
        intent.putExtra("username", activity.email);
        // The cast requires SecurityProfile to implement Parcelable. Otherwise a
        // ClassCastException is thrown before the result is set.
        intent.putExtra("profile", (android.os.Parcelable) userProfile);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
