/*
 * Wires EmailValidationActivity's layout to its fields and click handlers through ButterKnife's
 * ViewBinder interface. bind looks up ten views by id and stores them on the activity. It then
 * attaches handlers for the close, resend and validate views, which call into the activity's
 * presenter, service and subscription fields. unbind later clears the stored views. bind must run
 * after the activity's layout is set, because every lookup is required and fails when its id is
 * absent.
 */
package com.pelrarex.Base.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

import app.alerts.DateFormats;
import app.join.EmailFieldLoadingConsumer;
import app.join.EnableEmailTextRunnable;
import app.join.VerifyEmailErrorConsumer;
import app.join.VerifyEmailSuccessConsumer;
import app.util.KeyboardUtil;
import app.util.LogUtil;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import io.reactivex.rxjava3.core.Observable;

public class EmailValidationActivity$$ViewBinder<T extends EmailValidationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each castView call casts the found view to the field's declared type, and the quoted
        // description names the field in the error raised when the view is missing.
        target.mEmailText = finder.castView(finder.findRequiredView(source, R.id.tv_email, "field 'mEmailText'"), R.id.tv_email, "field 'mEmailText'");
        target.mEmailResend = finder.castView(finder.findRequiredView(source, R.id.layout_resend, "field 'mEmailResend'"), R.id.layout_resend, "field 'mEmailResend'");
        target.mEmailConfirmation = finder.castView(finder.findRequiredView(source, R.id.tv_post_email_confirmation, "field 'mEmailConfirmation'"), R.id.tv_post_email_confirmation, "field 'mEmailConfirmation'");
        target.emailValidationLayout = finder.findRequiredView(source, R.id.email_validation_layout, "field 'emailValidationLayout'");
        target.otpLayoutBack = finder.castView(finder.findRequiredView(source, R.id.otp_layout_back, "field 'otpLayoutBack'"), R.id.otp_layout_back, "field 'otpLayoutBack'");
        target.resendOTPLayout = finder.findRequiredView(source, R.id.resend_otp_layout, "field 'resendOTPLayout'");
        target.resendLinkDescription = finder.castView(finder.findRequiredView(source, R.id.resend_link_description, "field 'resendLinkDescription'"), R.id.resend_link_description, "field 'resendLinkDescription'");
        target.resendVerificationTitle = finder.castView(finder.findRequiredView(source, R.id.resend_verification_title, "field 'resendVerificationTitle'"), R.id.resend_verification_title, "field 'resendVerificationTitle'");
        target.resendOtpButton = finder.castView(finder.findRequiredView(source, R.id.resend_otp_button, "field 'resendOtpButton'"), R.id.resend_otp_button, "field 'resendOtpButton'");
        target.warningImageView = finder.castView(finder.findRequiredView(source, R.id.warning_image, "field 'warningImageView'"), R.id.warning_image, "field 'warningImageView'");

        View view;

        // Hides the soft keyboard before finish so it does not stay open over the screen behind.
        // finish also reports a cancel event while emailValidated is false.
        view = finder.findRequiredView(source, R.id.iv_close, "method 'closeJoinScreen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EmailValidationActivity activity = target;
                KeyboardUtil.hideKeyboardForActivity(activity);
                activity.finish();
            }
        });

        // Resends the verification email to activity.email as last set by the validate handler
        // below, together with the meeting id read at creation.
        view = finder.findRequiredView(source, R.id.tv_resend, "method 'resendOTP'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EmailValidationActivity activity = target;
                Analytics.trackEvent("restrictedMeetingVerifyEmailResendEmail");
                activity.verificationPresenter.sendVerificationEmail(activity.email, activity.meetingId, true);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_validate, "method 'validateEmail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                EmailValidationActivity activity = target;
                if (!DateFormats.isValidEmail(activity.email = activity.mEmailText.getText().trim())) {
                    activity.mEmailText.showError();
                } else {
                    // Checks the address with the server; the email field is disabled while the request runs
                    Observable request = activity.meetingService.validateEmail(activity.meetingId, activity.email);
                    String logTag = LogUtil.TAG;
                    // The disposable is kept in validationSubscription so that onMAMDestroy can
                    // dispose a request still in flight; doAfterTerminate runs once the stream
                    // completes or errors, after the success or error consumer.
                    activity.validationSubscription = request.compose(SchedulerTransformer.INSTANCE)
                            .doOnSubscribe(new EmailFieldLoadingConsumer(activity))
                            .doAfterTerminate(new EnableEmailTextRunnable(activity))
                            .subscribe(new VerifyEmailSuccessConsumer(activity), new VerifyEmailErrorConsumer(activity));
                }
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the ten view fields; the click listeners set in bind stay attached to their
        // views.
        target.mEmailText = null;
        target.mEmailResend = null;
        target.mEmailConfirmation = null;
        target.emailValidationLayout = null;
        target.otpLayoutBack = null;
        target.resendOTPLayout = null;
        target.resendLinkDescription = null;
        target.resendVerificationTitle = null;
        target.resendOtpButton = null;
        target.warningImageView = null;
    }
}
