package app.meeting;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.home.EmailValidationActivity;
import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.analytics.Analytics;
import app.branding.UserPreferences;
import app.meeting2.AccountApi;
import app.util.DialogHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import retrofit2.HttpException;

/**
 * Leads the user through a join that the server refused because the meeting is restricted
 * (invitee or company only) or its passcode expired: a guest verifies an email (invitee only) or
 * signs in (company only); a signed-in user who still may not join is told so.
 */
public class RestrictedMeetingHandler {
    public static final String TAG = RestrictedMeetingHandler.class.getSimpleName();

    public final Activity activity;
    public final UserPreferences userPreferences;
    public final AccountApi accountApi;
    public final ErrorConverter errorConverter;

    /**
     * Set once a restriction was handed to this handler; errorType keeps the last one.
     */
    public boolean handled;
    public JoinMeetingErrorHandler.ErrorType errorType;

    /**
     * Milliseconds to wait before another verification email may be requested.
     */
    public final PublishSubject<Long> otpWaitSubject = PublishSubject.create();

    public RestrictedMeetingHandler(Activity activity, UserPreferences userPreferences, AccountApi accountApi,
                                    ErrorConverter errorConverter) {
        this.activity = activity;
        this.userPreferences = userPreferences;
        this.accountApi = accountApi;
        this.errorConverter = errorConverter;
    }

    public void handleJoinError(JoinMeetingErrorHandler.ErrorType type, MeetingInitParams params) {
        handled = true;
        errorType = type;
        if (type == JoinMeetingErrorHandler.ErrorType.PASSCODE_EXPIRED) {
            DialogHelper.showMessageDialog(activity, activity.getString(R.string.passcode_expired_title),
                    activity.getString(R.string.passcode_expired_body), false);
            return;
        }
        boolean inviteeOnly = type == JoinMeetingErrorHandler.ErrorType.RESTRICTED_INVITEE_ONLY;
        if (accountApi.isLoggedIn()) {
            // Signed in and still refused: the account is not allowed into this meeting.
            Analytics.trackEvent("restrictedMeetingRestrictedDialogShown");
            DialogHelper.showRestrictedDialog(activity, activity.getString(R.string.restricted_meeting_error_title),
                    activity.getString(inviteeOnly ? R.string.restricted_meeting_error_message
                            : R.string.restricted_meeting_error_message_company_only));
        } else if (inviteeOnly) {
            Intent intent = new Intent(activity, EmailValidationActivity.class);
            intent.putExtra("meetingId", params != null ? params.getMeetingId() : null);
            activity.startActivityForResult(intent, 101);
        } else {
            activity.startActivityForResult(loginIntent(false), 10);
        }
    }

    /**
     * Continues with sign-in after EmailValidationActivity accepted the email (its result data).
     */
    public void startLogin(Intent data) {
        Intent intent = loginIntent(true);
        intent.putExtra("isSAML", data.getBooleanExtra("isSAML", false));
        intent.putExtra("username", data.getStringExtra("username"));
        intent.putExtra("profile", (android.os.Parcelable) data.getParcelableExtra("profile"));
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Asks the server to mail the meeting's one-time link to the email. A refused request (429)
     * reports the wait through otpWaitSubject.
     */
    public void sendVerificationEmail(String email, String meetingId, boolean resend) {
        Log.i(TAG, "sendVerificationEmail resend=" + resend);
        accountApi.dispatchMeetingOtp(meetingId, email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Log.i(TAG, "Verification email sent"), this::onDispatchError);
    }

    public void onDispatchError(Throwable throwable) {
        Log.e(TAG, "Verification email failed", throwable);
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 429) {
            otpWaitSubject.onNext(waitMillis((HttpException) throwable));
        } else {
            // An OK dialog, so the email screen stays open to send again.
            DialogHelper.showOkDialog(activity, "Email not sent",
                    "The verification email could not be sent. Please try again.");
        }
    }

    /**
     * The wait comes from the Retry-After header (seconds); without a usable header it is 30 s,
     * as for a refused join.
     */
    public long waitMillis(HttpException error) {
        try {
            return Long.parseLong(error.response().headers().get("Retry-After")) * 1000;
        } catch (Exception ex) {
            return 30 * 1000;
        }
    }

    public Intent loginIntent(boolean inviteeOnly) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("login", 10);
        intent.putExtra("restrictedMeeting", true);
        intent.putExtra("inviteeOnly", inviteeOnly);
        return intent;
    }
}
