/*
 * Countdown shown while a join waits to retry. Each tick writes a seconds-remaining message to all
 * four connecting views. On finish the retry settings are cleared and the activity joins again.
 */
package app.meeting.handlers;

import android.os.CountDownTimer;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.meeting.overlay.ConnectingViewsHolder;
import app.util.text.TextHelper;

import java.util.concurrent.TimeUnit;

public class RetryCountdownTimer extends CountDownTimer {
    public final InMeetingActivity inMeetingActivity;

    public RetryCountdownTimer(InMeetingActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.inMeetingActivity = activity;
    }

    @Override
    public void onFinish() {
        // The connecting-message argument is true for every mode except PSTN.
        this.inMeetingActivity.controlPanelHolder.showConnectingMessage(this.inMeetingActivity.meetingInitParams.getMeetingMode() != MeetingMode.PSTN);
        // Retry duration, capture timestamp and the handler's retry-after value are all zeroed
        // before joinMeeting, so none of the old retry values remain for the new attempt.
        this.inMeetingActivity.meetingInitParams.setRetryDuration(0);
        this.inMeetingActivity.meetingInitParams.setRetryCaptureTimestamp(0);
        this.inMeetingActivity.joinErrorHandler.retryAfterSeconds = 0;
        this.inMeetingActivity.joinMeeting();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // toSeconds truncates, so 4,900 ms left shows as "4".
        String seconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished));
        String tag = InMeetingActivity.TAG;
        TextHelper.logInfoTwo("Retry in ", seconds, InMeetingActivity.TAG);
        String retryMessage = String.format(this.inMeetingActivity.getResources().getString(R.string.surge_rate_alert), seconds);
        ConnectingViewsHolder holder = this.inMeetingActivity.controlPanelHolder;
        holder.hbmConnectingView.setRetryAlertMessage(retryMessage);
        holder.lbmConnectingView.setRetryAlertMessage(retryMessage);
        holder.commuteConnectingView.setRetryAlertMessage(retryMessage);
        holder.comConnectingView.setRetryAlertMessage(retryMessage);
    }
}
