/*
 * RxJava consumer that ignores its value and asks the fragment's callback to handle a join request
 * for the current meeting details with the flag true, only when the network is available.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import app.util.NetworkUtils;

import io.reactivex.rxjava3.functions.Consumer;

public final class RefreshScheduleConsumer implements Consumer {

    public final MeetingDetailsFragment fragment;

    public RefreshScheduleConsumer(MeetingDetailsFragment fragment) {this.fragment = fragment;}

    @Override public final void accept(Object value) {
        MeetingDetailsFragment fragment = this.fragment;
        if (NetworkUtils.checkNetworkAvailable(fragment.getActivity())) {
            fragment.callback.onJoinRequested(fragment.meetingDetails, true);
        }
    }
}
