/*
 * Starts the breakout session request when a breakout authorization response arrives, passing its
 * session id, participant id and token to the activity's meeting service.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity.BreakoutCallback;
import com.rensatia.inmeeting.breakoutsession.model.BreakoutAuthResponse;

import app.util.CompletableSchedulerTransformer;
import app.util.LogUtil;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Consumer;

public final class BreakoutAuthConsumer implements Consumer {
    public final BreakoutCallback callback;

    public BreakoutAuthConsumer(BreakoutCallback breakoutCallback) {
        this.callback = breakoutCallback;
    }

    @Override
    public final void accept(Object response) {
        BreakoutCallback breakoutCallback = this.callback;
        BreakoutAuthResponse breakoutAuthResponse = (BreakoutAuthResponse) response;
        Completable authentication = breakoutCallback.activity.meetingService.requestBreakout(breakoutAuthResponse.getSessionId(), breakoutAuthResponse.getParticipantId(), breakoutAuthResponse.getToken());
        String tag = LogUtil.TAG;
        // Success needs no handling, so EmptyRunnable takes it. Any error goes to
        // ErrorRetryConsumer, which leaves the meeting. The returned Disposable is not kept.
        authentication.compose(CompletableSchedulerTransformer.INSTANCE).subscribe(EmptyRunnable.INSTANCE, new ErrorRetryConsumer(breakoutCallback));
    }
}
