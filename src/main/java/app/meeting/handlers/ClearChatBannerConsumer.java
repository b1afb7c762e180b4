/*
 * Hides the clear-chat-history banner when its source emits.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ClearChatBannerConsumer implements Consumer {
    public final MeetMeActivity activity;

    public ClearChatBannerConsumer(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity inMeetingActivity = this.activity;
        // The emitted Long is cast but not used, so any emission hides the banner; hiding an
        // already hidden banner changes nothing.
        Long tick = (Long) value;
        inMeetingActivity.mClearChatHistoryBanner.setVisibility(View.GONE);
    }
}
