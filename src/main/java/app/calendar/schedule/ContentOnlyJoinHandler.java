/*
 * On each Unit signal, joins the captured meeting in content-only mode through the fragment's join
 * presenter, with the fragment receiving the callback.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

public final class ContentOnlyJoinHandler implements Consumer<Unit> {

    public final MeetingDetailsFragment fragment;
    public final MeetingDetails details;

    public ContentOnlyJoinHandler(MeetingDetailsFragment fragment, MeetingDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final void accept(Unit aBoolean) {
        // Overwrites the fragment's shared initParams, so later reads on the fragment see these
        // content-only parameters.
        fragment.initParams = fragment.joinPresenter.buildParams(details);
        fragment.initParams.setMeetingMode(MeetingMode.CONTENT_ONLY);
        fragment.joinPresenter.joinWithCallback(fragment.initParams, fragment, false, true);
    }
}
