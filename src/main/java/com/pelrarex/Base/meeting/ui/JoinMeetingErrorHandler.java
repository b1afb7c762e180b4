/*
 * Turns a failed join-meeting call into an ErrorResult and, for many cases, shows a dialog or
 * message to the user right away. buildErrorResult first branches on the throwable's type. For a
 * Retrofit HttpException it then branches on the HTTP status and on the numeric code in the parsed
 * error body. Some outcomes are only reported through the returned ErrorType for the caller to act
 * on, such as locked, waiting room and too many requests. Others show UI here. For an admin with a
 * stored token, account-disabled starts an asynchronous billing lookup whose result goes to
 * handler objects built with this instance. useToast picks which of two dialog styles the two show
 * methods use.
 */
package com.pelrarex.Base.meeting.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.exceptions.InternetUnavailableException;
import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.model.ErrorBody;
import com.pelrarex.Base.services.exceptions.EventNotSupportedException;
import com.pelrarex.Base.services.exceptions.MeetingLockedException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import app.util.DialogHelper;
import app.util.ErrorHandler;
import app.util.SchedulerTransformer;
import app.util.text.TextHelper;
import app.meeting.handlers.BillingErrorLogger;
import app.meeting.handlers.BillingHttpErrorLogger;
import app.meeting.handlers.BillingStatusHandler;
import app.meeting.handlers.BillingStatusHandler2;
import app.meeting.handlers.ForceModeratorLoginCallback;
import app.meeting2.AccountApi;
import app.branding.UserPreferences;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class JoinMeetingErrorHandler extends ErrorHandler {
    public static final String TAG = JoinMeetingErrorHandler.class.getSimpleName();

    public AccountApi userSession;
    public UserPreferences meetingState;
    public ErrorConverter errorConverter;
    /**
     * Set only in the 429 branch, from the Retry-After header or 30 when that fails. The caller
     * reads it after getting TOO_MANY_REQUESTS.
     */
    public long retryAfterSeconds = 0;
    /**
     * Categories the caller acts on. DEFAULT stays in place whenever no more specific case
     * matched.
     */
    public enum ErrorType {
        DEFAULT,
        MEETING_NOT_FOUND,
        LOCKED,
        DIALING_NOT_SUPPORTED,
        HIDE_PROGRESS_BAR,
        FRAUD,
        ACCOUNT_DISABLED,
        LOGIN_REQUIRED,
        RESTRICTED_COMPANY_ONLY,
        RESTRICTED_INVITEE_ONLY,
        PASSCODE_EXPIRED,
        TOO_MANY_REQUESTS,
        WAITING_ROOM;


    }

    /**
     * errorBody is filled in only on the HttpException path. For every other throwable it stays
     * null.
     */
    public class ErrorResult {
        public ErrorBody errorBody;
        public ErrorType errorType;
    }

    public Activity activity2;
    public Resources resources2;
    /**
     * False unless set by the caller. When true, both show methods go through showMessageDialog
     * with a trailing true. Otherwise they show an OK dialog.
     */
    public boolean useToast;


    /**
     * The activity serves the superclass, resource lookup and every dialog shown here.
     */
    public JoinMeetingErrorHandler(Activity activity, ErrorConverter errorConverter, AccountApi userSession,
            UserPreferences meetingState) {
        super(activity);
        this.activity2 = activity;
        this.resources2 = activity.getResources();
        this.userSession = userSession;
        this.errorConverter = errorConverter;
        this.meetingState = meetingState;
    }

    @Override
    public void showDefaultError() {
        showFailureMessage(R.string.defaultFailureMsg);
    }


    /**
     * Example: an HTTP 403 whose body code is 7003 matches no earlier 403 test. It returns
     * RESTRICTED_COMPANY_ONLY with the body attached and shows no dialog. An HTTP 404 shows the
     * not-found dialog but returns DEFAULT.
     */
    public ErrorResult buildErrorResult(Throwable throwable) {
        throwable.printStackTrace();
        ErrorResult errorResult = new ErrorResult();
        errorResult.errorType = ErrorType.DEFAULT;
        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;

            // Applied with compose to the billing requests in both account-disabled branches.
            SchedulerTransformer transform = SchedulerTransformer.INSTANCE;

            int errorCode = error.code();
            TextHelper.logInfoConcat("Error code : ",errorCode, TAG);
            // Parsed once before the switch. Every branch that reads errorBody relies on this
            // value.
            ErrorBody errorBody = errorConverter.parseError(error);


            switch (errorCode) {
                case 404:
                    showErrorDialog(R.string.meeting_not_found, R.string.joinErrorMessage);
                    break;
                case 403:
                    // The message text is checked before any numeric code, so a "meeting is
                    // locked" message gives LOCKED whatever the code is.
                    if (errorBody.getMessage().toLowerCase().contains("meeting is locked")) {
                        errorResult.errorType = ErrorType.LOCKED;
                    } else if (errorBody.getCode() == 7002) {
                        errorResult.errorType = ErrorType.RESTRICTED_INVITEE_ONLY;
                    } else if (errorBody.getCode() == 7003) {
                        errorResult.errorType = ErrorType.RESTRICTED_COMPANY_ONLY;
                    } else if (errorBody.getCode() == 7004 || errorBody.getCode() == 7007) {
                        errorResult.errorType = ErrorType.PASSCODE_EXPIRED;
                    } else if (errorBody.getCode() == 7500
                            || errorBody.getCode() == 7501
                            || errorBody.getCode() == 7502) {
                        errorResult.errorType = ErrorType.WAITING_ROOM;
                    } else if (errorBody.getCode() == 4010) {
                        errorResult.errorType = ErrorType.ACCOUNT_DISABLED;
                        // Only admins with a stored user token get the billing lookup. Its outcome
                        // is handled later by BillingStatusHandler2, after this method has already
                        // returned ACCOUNT_DISABLED.
                        if (userSession.isAdmin() && meetingState.getUserToken() != null) {
                            userSession.getBillingInfo(meetingState.getUserToken())
                                    .compose(transform)
                                    .subscribe(new BillingStatusHandler2(this),
                                            BillingErrorLogger.INSTANCE);
                        } else {
                            showErrorDialog(R.string.account_disabled_title,
                                    R.string.account_disabled_msg);
                        }
                    } else {
                        // Fallback case: if the message string itself parses as JSON into
                        // ErrorBodyMessage, the result is FRAUD, and the break skips the generic
                        // message. Any parse or mapping failure falls through to the default
                        // failure message instead.
                        ObjectMapper objectMapper = new ObjectMapper();
                        try {
                            objectMapper.readValue(errorBody.getMessage(), ErrorBody.ErrorBodyMessage.class);
                            errorResult.errorType = ErrorType.FRAUD;
                            showErrorDialog(R.string.locked_meeting_fraud, R.string.meeting_fraud_detected);
                            break;

                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        showFailureMessage(R.string.defaultFailureMsg);
                    }
                    break;
                case 401:
                    // This is an exact, case-sensitive match, unlike the lowercase substring test
                    // used for 403.
                    if ("force login enabled".equals(errorBody.getMessage())) {
                        // Admins get a no-privilege dialog and the type stays DEFAULT. Other users
                        // get a sign-in confirm dialog whose callback receives this handler.
                        if (userSession.isAdmin()) {
                            showErrorDialog(R.string.noModeratorPrivilegeTitle, R.string.noModeratorPrivilegeMsg);
                        } else {
                            errorResult.errorType = ErrorType.LOGIN_REQUIRED;
                            String title = resources2.getString(R.string.forceModeratorToLogin_title);
                            String message = resources2.getString(R.string.forceModeratorToLogin);
                            String okBtnMsg = resources2.getString(R.string.sign_in);
                            String cancelBtnMsg = resources2.getString(R.string.cancel);
                            DialogHelper.showConfirmDialog(activity2, title, message, okBtnMsg, cancelBtnMsg, new ForceModeratorLoginCallback(this));
                        }
                    } else if (errorBody.getCode() == 7000) {
                        errorResult.errorType = ErrorType.RESTRICTED_INVITEE_ONLY;
                    } else if (errorBody.getCode() == 7001) {
                        errorResult.errorType = ErrorType.RESTRICTED_COMPANY_ONLY;
                    } else if (errorBody.getCode() == 7004 || errorBody.getCode() == 7007) {
                        errorResult.errorType = ErrorType.PASSCODE_EXPIRED;
                    }
                    else if (errorBody.getCode() == 0) {
                        // Body code 0 is delegated to the superclass's generic HTTP handling, and
                        // the type stays DEFAULT.
                        handleHttpError(error);
                    }
                    else if(errorBody.getCode() == 7501
                            || errorBody.getCode() == 7502){
                        errorResult.errorType = ErrorType.WAITING_ROOM;
                    }
                    //Any other 401 error
                    else {
                        // The not-found dialog for this type is shown after the switch, not here.
                        errorResult.errorType = ErrorType.MEETING_NOT_FOUND;
                    }
                    break;
                case 500:
                    if (errorBody.getCode() == 5010) {
                        showErrorDialog(R.string.maxParticipantErrorTitle, R.string.maxParticipantErrorMsg);
                    } else {
                        showErrorDialog(R.string.connectionError, R.string.checkConnection);
                    }
                    break;
                // 4010 and 5014 are matched here as HTTP status values. The account-disabled
                // handling mirrors the 403/4010 case but uses BillingStatusHandler and
                // BillingHttpErrorLogger.
                case 4010:
                    errorResult.errorType = ErrorType.ACCOUNT_DISABLED;
                    if (userSession.isAdmin() && meetingState.getUserToken() != null) {
                        userSession.getBillingInfo(meetingState.getUserToken())
                                .compose(transform)
                                .subscribe(new BillingStatusHandler(this), BillingHttpErrorLogger.INSTANCE);
                    } else {
                        showErrorDialog(R.string.account_disabled_title, R.string.account_disabled_msg);
                    }
                    break;
                case 5014:
                    errorResult.errorType = ErrorType.LOCKED;
                    break;

                case 429:
                    //TOO_MANY_REQUESTS error, get time to retry value.
                    try {
                        // A header "Retry-After: 12" gives 12. A missing header makes parseLong
                        // receive null and throw, as does a non-numeric value, and either way the
                        // wait falls back to 30 seconds.
                        retryAfterSeconds =
                                Long.parseLong(error.response().headers().get("Retry-After"));
                    } catch (Exception ex) {
                        Log.i(TAG, "Default Retry");
                        retryAfterSeconds = 30;
                    }
                    errorResult.errorType = ErrorType.TOO_MANY_REQUESTS;
                    break;
                default:
                    showFailureMessage(R.string.defaultFailureMsg);
            }
            // The result is rebuilt to attach the parsed body while keeping the type chosen in the
            // switch.
            ErrorType errorType = errorResult.errorType;
            errorResult = new ErrorResult();
            errorResult.errorBody = errorBody;
            errorResult.errorType = errorType;
        } else if (throwable instanceof EventNotSupportedException) {
            showErrorDialog(R.string.force_attendee_title, R.string.force_attendee_msg);
        } else if (throwable instanceof MeetingLockedException) {
            errorResult.errorType = ErrorType.LOCKED;
        } else if(throwable instanceof InternetUnavailableException) {
            showErrorDialog(R.string.no_internet, R.string.checkConnection);
        }
        else if (throwable instanceof UnknownHostException
                || throwable instanceof SocketException
                || throwable instanceof SocketTimeoutException) {
            showErrorDialog(R.string.connectionError, R.string.checkConnection);
        } else {
            showFailureMessage(R.string.defaultFailureMsg);
        }

        // Only the 401 fallback sets MEETING_NOT_FOUND, so this is where that case's dialog
        // appears.
        if (errorResult.errorType == ErrorType.MEETING_NOT_FOUND) {
            showErrorDialog(R.string.meeting_not_found, R.string.joinErrorMessage);
        }
        return errorResult;
    }

    /**
     * Shows a single string with no body text, in the style chosen by useToast.
     */
    public final void showFailureMessage(int errorMessage) {
        String message = resources2.getString(errorMessage);
        if (useToast) {
            DialogHelper.showMessageDialog(activity2, message, null, true);
        } else {
            DialogHelper.showOkDialog(activity2, message, null);
        }
    }

    /**
     * The title resource comes first in the arguments, but it is shown as the dialog's main text,
     * with the message resource as the secondary text.
     */
    public final void showErrorDialog(int title, int message) {
        String errorMessage = resources2.getString(message);
        String alertMsg = resources2.getString(title);
        if (useToast) {
            DialogHelper.showMessageDialog(activity2, alertMsg, errorMessage, true);
        } else {
            DialogHelper.showOkDialog(activity2, alertMsg, errorMessage);
        }
    }

}
