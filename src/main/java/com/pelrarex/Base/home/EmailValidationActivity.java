/*
 * Runs the screen where an attendee enters an email address to join a restricted meeting, with a
 * resend-verification view swapped in on the same layout. onMAMCreate inflates and binds the
 * layout, reads the meeting id and prefills the email box from storage. It also subscribes to the
 * resend button and to the presenter's timer subject, and the bound handlers and consumers then
 * work through the public fields. Back presses and onMAMDestroy cancel the shared resendTimer, and
 * onMAMDestroy also disposes a validation request that is still running.
 */
package com.pelrarex.Base.home;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.view.RobottoTextView;
import com.pelrarex.Base.view.ValidationTextBox;

import app.meeting2.AccountApi;
import app.alerts.DateFormats;
import app.branding.UserPreferences;
import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.join.OtpTimerErrorConsumer;
import app.join.OtpTimerStartConsumer;
import app.join.ResendEmailConsumer;
import app.join.ResendOtpClickListener;
import app.join.RestrictedMeetingErrorHandler;
import app.analytics.Analytics;
import app.meeting.RestrictedMeetingHandler;
import app.meeting.TimeOfDayScheduler;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Activity which accepts restricted users email ID and allows attendee to join a restricted meeting.
 */

public class EmailValidationActivity extends BaseActivity {

    public static final String TAG = EmailValidationActivity.class.getName();
    @Bind(com.pelrarex.Base.R.id.email_validation_layout)
    public View emailValidationLayout;
    @Bind(com.pelrarex.Base.R.id.warning_image)
    public ImageView warningImageView;
    @Bind(com.pelrarex.Base.R.id.otp_layout_back)
    public Toolbar otpLayoutBack;
    @Bind(com.pelrarex.Base.R.id.resend_otp_layout)
    public View resendOTPLayout;
    @Bind(com.pelrarex.Base.R.id.resend_otp_button)
    public Button resendOtpButton;
    @Bind(com.pelrarex.Base.R.id.resend_link_description)
    public TextView resendLinkDescription;
    @Bind(com.pelrarex.Base.R.id.resend_verification_title)
    public TextView resendVerificationTitle;
    @Bind(com.pelrarex.Base.R.id.tv_email)
    public ValidationTextBox mEmailText;
    @Bind(com.pelrarex.Base.R.id.layout_resend)
    public LinearLayout mEmailResend;
    @Bind(com.pelrarex.Base.R.id.tv_post_email_confirmation)
    public RobottoTextView mEmailConfirmation;

    public String email;
    public boolean emailValidated;
    /**
     * Read from the "meetingId" intent extra in onMAMCreate; it is null when the caller did not
     * supply that extra.
     */
    public String meetingId;
    @Inject
    public RestrictedMeetingErrorHandler meetingSettings;
    @Inject
    public RestrictedMeetingHandler verificationPresenter;
    @Inject
    public UserPreferences meetingStorage;
    public CountDownTimer resendTimer;
    @Inject
    public AccountApi meetingService;
    public Disposable validationSubscription;

    @Override
    public void finish() {
        // While emailValidated is false, every exit through finish, including the close button, is
        // reported as a cancel event.
        if (!emailValidated) {
            Analytics.trackEvent("restrictedMeetingVerifyEmailCancel");
        }
        super.finish();
    }

    @Override
    public void onAppConfigUpdate(MeetingModuleB appComponent) {
        ((AppComponentHolder) appComponent).buildActivityComponent(this).injectModule(this);
    }

    public void cancelResendTimer() {
        // The null check is needed because onMAMCreate creates no timer, so a back press or
        // destroy can arrive before one exists.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Close resend verification screen and reset to main verification screen on back button press
        // Perform default flow if resend verification screen is not visible
        cancelResendTimer();
        // The timer is cancelled before either branch runs, so leaving the resend view or the
        // whole screen stops any pending countdown.
        if (resendOTPLayout.getVisibility() == View.VISIBLE) {
            resendOTPLayout.setVisibility(View.GONE);
            emailValidationLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMAMCreate(Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);
        setWindowBackgroundResources(true, TimeOfDayScheduler.dayBackgrounds);
        // Set the animation based on the language
        if (!DateFormats.isRtlLayout(this)) {
            overridePendingTransition(com.pelrarex.Base.R.anim.right_in_short,
                    com.pelrarex.Base.R.anim.left_out_long);
        }
        setContentView(com.pelrarex.Base.R.layout.activity_email_validation);
        // Binding must follow setContentView, because the binder looks up required views in the
        // inflated layout.
        ButterKnife.bind(this);
        Analytics.trackEvent("restrictedMeetingVerifyEmailShown");
        meetingId = getIntent().getStringExtra("meetingId");
        // When storage holds a refresh token, it is put into the email box and then
        // setRegion(null) is called on the same storage.
        if (meetingStorage.getRefreshToken() != null) {
            mEmailText.setInputText(meetingStorage.getRefreshToken());
            meetingStorage.setRegion(null);
        }
        // Configure action bar toolbar for resend email screen
        otpLayoutBack.setNavigationOnClickListener(new ResendOtpClickListener(this));
        // throttleFirst passes the first click in each one-second window: taps at 0 ms, 400 ms and
        // 1200 ms send two resends, at 0 ms and 1200 ms.
        RxView.clicks(resendOtpButton)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new ResendEmailConsumer(this));
        // Observable for resend timer
        disposables.add(verificationPresenter.otpWaitSubject.hide().subscribe(new OtpTimerStartConsumer(this), OtpTimerErrorConsumer.instance));
    }

    @Override
    public void onMAMDestroy() {
        if (validationSubscription != null && !validationSubscription.isDisposed()) {
            // Disposing drops a validation request still in flight so that its consumers are not
            // called after destroy.
            validationSubscription.dispose();
        }
        cancelResendTimer();
        super.onMAMDestroy();
    }
}
