/*
 * RxJava consumer that joins a meeting in PSTN mode. It builds join params from the captured
 * details, stores them on the fragment, switches their mode, and starts the join with the fragment
 * as callback.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Consumer;

public final class PstnModeConsumer implements Consumer {

    public final MeetingDetailsFragment fragment;
    public final MeetingDetails details;

    public PstnModeConsumer(MeetingDetailsFragment fragment,
                            MeetingDetails details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final void accept(Object o) {
        MeetingDetailsFragment fragment = this.fragment;
        MeetingDetails details = this.details;
        fragment.initParams = fragment.joinPresenter.buildParams(details);
        // Set after buildParams so the built mode is replaced, and before the join call so the
        // join uses it.
        fragment.initParams.setMeetingMode(MeetingMode.PSTN);
        fragment.joinPresenter.joinWithCallbackAndError(fragment.initParams, fragment);
    }
}
