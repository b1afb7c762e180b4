/*
 * Consumer for join failures, working on MeetingJoiner's state. When the init params carry event
 * params, the joining-event flag is cleared and the Throwable goes to the joiner's config.
 * Otherwise the join error handler parses the Throwable, and the error type's ordinal chooses the
 * outcome: finishing screens by broadcast, reporting an error type to the callback, redirecting to
 * a normal join, or passing restriction and waiting-room cases on to helpers. Several PSTN-only
 * cases do nothing in other modes.
 */
package app.meeting.handlers;

import android.content.Intent;
import android.util.Log;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.JoinMeetingErrorHandler;
import com.pelrarex.Base.services.model.MeetingInitParams;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingJoinErrorHandler implements Consumer {
    public final MeetingJoiner joinFlow;
    public final MeetingInitParams initParams;
    public final MeetingJoiner.JoinCallback callback;

    public MeetingJoinErrorHandler(MeetingJoiner joinFlow, MeetingInitParams initParams, MeetingJoiner.JoinCallback callback) {
        this.joinFlow = joinFlow;
        this.initParams = initParams;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        MeetingJoiner joinFlow = this.joinFlow;
        MeetingInitParams initParams = this.initParams;
        MeetingJoiner.JoinCallback callback = this.callback;
        Throwable throwable = (Throwable) value;
        if (initParams.getEventInitParams() == null) {
            JoinMeetingErrorHandler.ErrorResult error = joinFlow.errorHandler.buildErrorResult(throwable);
            JoinMeetingErrorHandler.ErrorType type = error.errorType;
            // Branches on the ordinal of the parsed error type.
            int ordinal = type.ordinal();
            // The numbers are enum ordinals, so they depend on the declaration order of ErrorType;
            // reordering or inserting constants changes which branch runs. Ordinals 3, 4, 7 and
            // those above 12 do nothing.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 5) {
                            if (ordinal != 6) {
                                switch (ordinal) {
                                    // Ordinals 8 to 10 all go to the restriction notifier with the
                                    // type and init params.
                                    case 8:
                                    case 9:
                                    case 10:
                                        joinFlow.restrictionNotifier.handleJoinError(type, initParams);
                                        break;
                                    case 11:
                                        // In PSTN mode, the handler's retry-after value and the
                                        // current time in milliseconds are saved together before
                                        // the callback hears of the error. Non-PSTN modes ignore
                                        // this error.
                                        if (initParams.getMeetingMode() == MeetingMode.PSTN) {
                                            long currentTimeMillis = System.currentTimeMillis();
                                            initParams.setRetryDuration(joinFlow.errorHandler.retryAfterSeconds);
                                            initParams.setRetryCaptureTimestamp(currentTimeMillis);
                                            callback.onJoinError(type);
                                        }
                                        break;
                                    case 12:
                                        // Only PSTN joins hand this case to the joiner's
                                        // waiting-room handling.
                                        if (initParams.getMeetingMode() == MeetingMode.PSTN) {
                                            joinFlow.handleWaitingRoom(initParams, error, callback);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                Log.i(joinFlow.tag, "onError: Account Disable");
                                callback.onJoinError(type);
                            }
                        } else {
                            // Ordinal 5 clears the app's joining flag and is always reported as
                            // FRAUD, whatever the parsed type.
                            RalnorenApplication.getInstance(joinFlow.activity).setJoiningMeeting(false);
                            callback.onJoinError(JoinMeetingErrorHandler.ErrorType.FRAUD);
                        }
                    } else if (initParams.getMeetingMode() == MeetingMode.PSTN) {
                        // Ordinal 2 in PSTN mode is reported as LOCKED; other modes redirect to a
                        // normal join and start the meeting activity directly.
                        callback.onJoinError(JoinMeetingErrorHandler.ErrorType.LOCKED);
                    } else {
                        callback.onJoinRedirect(MeetingMode.NORMAL, joinFlow.meetingInfo);
                        joinFlow.startMeetingActivity(null, initParams);
                    }
                } else {
                    RalnorenApplication.getInstance(joinFlow.activity).setJoiningMeeting(false);
                    callback.onJoinError(JoinMeetingErrorHandler.ErrorType.MEETING_NOT_FOUND);
                }
            } else {
                // Ordinal 0 clears the joining flag and broadcasts "activity_finish" to in-process
                // receivers; the callback is not called.
                RalnorenApplication.getInstance(joinFlow.activity).setJoiningMeeting(false);
                LocalBroadcastManager.getInstance(joinFlow.activity).sendBroadcast(new Intent("activity_finish"));
            }
        } else {
            RalnorenApplication.getInstance(joinFlow.activity).setJoiningEvent(false);
            joinFlow.config.handleError(throwable);
        }
    }
}
