/*
 * Consumer that hides the waiting-room status banner on each emission.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomBannerHider implements Consumer {
    public final MeetMeActivity meetMeActivity;

    public WaitingRoomBannerHider(MeetMeActivity meetMeActivity) {
        this.meetMeActivity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        InMeetingActivity activity = this.meetMeActivity;
        Long tick = (Long) value;
        // The Long tick is ignored. GONE also removes the banner from layout, so surrounding views
        // take up its space.
        activity.mWaitingRoomStatusBanner.setVisibility(View.GONE);
    }
}
