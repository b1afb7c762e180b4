/*
 * Consumer that turns an in-meeting join Throwable into a parsed error result and then does one of
 * three things: retries, opens the waiting room, or hands the error type to the join callback.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;

import io.reactivex.rxjava3.functions.Consumer;

public final class InMeetingErrorHandler implements Consumer {
    public final InMeetingActivity inMeetingActivity;

    public InMeetingErrorHandler(InMeetingActivity inMeetingActivity) {
        this.inMeetingActivity = inMeetingActivity;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity activity = this.inMeetingActivity;
        Throwable throwable = (Throwable) value;
        JoinMeetingErrorHandler.ErrorResult error = activity.joinErrorHandler.buildErrorResult(throwable);
        JoinMeetingErrorHandler.ErrorType type = error.errorType;
        if (type == JoinMeetingErrorHandler.ErrorType.WAITING_ROOM) {
            // A retryable waiting-room error joins again at once with a null argument instead of
            // showing the waiting room.
            if (MeetingJoiner.isRetryableError(error)) {
                activity.proceedToJoin(null);
            } else {
                // The meeting info is rebuilt from the error body's details and the visibility
                // flag is set before the waiting room screen is shown.
                activity.meetingInfo = activity.meetingService.buildMeetingInfo(error.errorBody.getDetails(), activity.meetingInitParams, false);
                activity.meetingInitParams.setWaitingRoomScreenVisible(true);
                activity.showWaitingRoomScreen();
            }
        } else {
            activity.joinCallback.onJoinError(type);
        }
    }
}
