/*
 * On each click it first records the "Tapped meeting chat" analytics event, then asks the
 * in-meeting activity to show chat.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.analytics.Analytics;

public final class MeetingChatClickListener implements View.OnClickListener {
    public final InMeetingActivity activity;

    public MeetingChatClickListener(InMeetingActivity inMeetingActivity) {

        activity = inMeetingActivity;
    }

    @Override
    public final void onClick(View v) {

        Analytics.trackEvent("Tapped meeting chat");
        activity.showChat();
    }
}
