/*
 * On each Unit signal, joins the captured meeting in normal mode through the fragment's join
 * presenter, with the fragment receiving the callback.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class NormalMeetingJoinHandler implements Consumer<Unit> {

    public final MeetingDetailsFragment fragment;
    public final MeetingDetails details;

    public NormalMeetingJoinHandler(MeetingDetailsFragment fragment, MeetingDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final void accept(Unit aBoolean) {
        // Stores the new parameters in the fragment's shared initParams, replacing any earlier
        // value such as a content-only one.
        fragment.initParams = fragment.joinPresenter.buildParams(details);
        fragment.initParams.setMeetingMode(MeetingMode.NORMAL);
        fragment.joinPresenter.joinWithCallback(fragment.initParams, fragment, false, true);

    }
}
