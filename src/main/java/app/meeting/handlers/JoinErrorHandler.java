/*
 * Handles a failed join stream for MeetingJoiner. It clears the joiner's locked flag, classifies
 * the throwable through the joiner's error handler, and then reacts to the error type. Restriction
 * and expired-passcode types go to the restriction notifier even without a callback, while the
 * other branches act only when a join callback is present. Locked meetings either redirect in a
 * locked state or retry the join with both flags false. Waiting-room errors either report an error
 * or enter the waiting room, fraud is reported, and rate limits record retry timing before
 * redirecting.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.services.model.MeetingInitParams;

import app.analytics.Analytics;

public final class JoinErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingJoiner.JoinCallback callback;
    public final MeetingJoiner joiner;
    public final MeetingInitParams params;
    public final Boolean allowFallback;
    public final Boolean retryAllowed;

    public JoinErrorHandler(MeetingJoiner receiver, MeetingInitParams meetingInitParams, MeetingJoiner.JoinCallback joinCallback, Boolean retryAllowed, Boolean allowFallback) {
        this.joiner = receiver;
        this.params = meetingInitParams;
        this.callback = joinCallback;
        this.retryAllowed = retryAllowed;
        this.allowFallback = allowFallback;
    }

    @Override
    public final void accept(Object error) {
        MeetingJoiner meetingJoiner = this.joiner;
        MeetingInitParams meetingInitParams = this.params;
        MeetingJoiner.JoinCallback joinCallback = this.callback;
        Throwable throwable = (Throwable) error;
        // Reset before classification, so after this handler the flag is true only when this error
        // was LOCKED and took the redirect path.
        meetingJoiner.meetingLocked = false;
        JoinMeetingErrorHandler.ErrorResult errorResult = meetingJoiner.errorHandler.buildErrorResult(throwable);
        JoinMeetingErrorHandler.ErrorType errorType = errorResult.errorType;
        if (errorType == JoinMeetingErrorHandler.ErrorType.RESTRICTED_COMPANY_ONLY || errorType == JoinMeetingErrorHandler.ErrorType.RESTRICTED_INVITEE_ONLY || errorType == JoinMeetingErrorHandler.ErrorType.PASSCODE_EXPIRED) {
            meetingJoiner.restrictionNotifier.handleJoinError(errorType, meetingInitParams);
        }
        if (joinCallback != null && errorType == JoinMeetingErrorHandler.ErrorType.LOCKED) {
            // Worked case: retryAllowed false and allowFallback true takes the else branch, which
            // retries with both flags false. That retry's own handler then sees !allowFallback as
            // true and redirects, so one chain retries at most once.
            if (this.retryAllowed || !this.allowFallback) {
                meetingJoiner.meetingLocked = true;
                // Cleared before the redirect, so onJoinRedirect always receives null meeting info
                // on this path.
                meetingJoiner.meetingInfo = null;
                Analytics.trackEvent("persistentLockIconMeetingLocked");
                joinCallback.onJoinRedirect(meetingInitParams.getMeetingMode(), meetingJoiner.meetingInfo);
            } else {
                Boolean disabled = Boolean.FALSE;
                meetingJoiner.joinWithCallback(meetingInitParams, joinCallback, disabled, disabled);
            }
        }
        if (joinCallback != null && errorType == JoinMeetingErrorHandler.ErrorType.WAITING_ROOM) {
            // isRetryableError is true only for a body with no details whose parsed code is 7501
            // or 7502. Those are reported as errors and skip building waiting-room info.
            if (meetingJoiner.isRetryableError(errorResult)) {
                joinCallback.onJoinError(errorType);
            } else {
                meetingJoiner.handleWaitingRoom(meetingInitParams, errorResult, joinCallback);
            }
        }
        if (joinCallback != null && errorType == JoinMeetingErrorHandler.ErrorType.FRAUD) {
            joinCallback.onJoinError(errorType);
        }
        if (joinCallback != null && errorType == JoinMeetingErrorHandler.ErrorType.TOO_MANY_REQUESTS) {
            long currentTimeMillis = System.currentTimeMillis();
            // Stores the error handler's retry-after seconds and the current time in the params,
            // then redirects with no meeting info.
            meetingInitParams.setRetryDuration(meetingJoiner.errorHandler.retryAfterSeconds);
            meetingInitParams.setRetryCaptureTimestamp(currentTimeMillis);
            joinCallback.onJoinRedirect(meetingInitParams.getMeetingMode(), null);
        }
    }
}
