/*
 * Joins in PSTN mode using the fragment's meeting details as they stand when run() executes,
 * reporting both success and errors to the fragment.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.services.model.MeetingInitParams;

public final class PstnJoinRunnable implements Runnable {

    public final MeetingDetailsFragment fragment;

    public PstnJoinRunnable(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Unlike the Unit join handlers, these parameters stay local and are not stored in
        // fragment.initParams.
        MeetingInitParams params = fragment.joinPresenter.buildParams(fragment.meetingDetails);
        params.setMeetingMode(MeetingMode.PSTN);
        fragment.joinPresenter.joinWithCallbackAndError(params, fragment);
    }
}
