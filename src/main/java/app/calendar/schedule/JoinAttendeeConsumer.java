/*
 * RxJava consumer for joining a meeting as an attendee from the app calendar. It records an
 * analytics event and does nothing more without a network connection. With a connection, it joins
 * directly using the join ID parsed from the details' attendee URL. When that URL is absent, it
 * reloads the event instead and leaves the next step to the load handler.
 */
package app.calendar.schedule;

import android.net.Uri;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.util.LinkParser;

import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;

public final class JoinAttendeeConsumer implements Consumer {

    public final MeetingDetailsFragment fragment;

    public JoinAttendeeConsumer(MeetingDetailsFragment fragment) {this.fragment = fragment;}

    @Override public final void accept(Object value) {
        MeetingDetailsFragment fragment = this.fragment;

        // Tracked before the network check, so the event is logged even when the join goes no
        // further.
        Analytics.trackEvent("Joined Event From App Calendar as Attendee");

        if (NetworkUtils.checkNetworkAvailable(fragment.getActivity())) {
            // With no attendee URL, the event is reloaded first. MeetingDetailsLoadHandler handles
            // the result and SharingUrlErrorLogger logs failures.
            if (fragment.meetingDetails.getAttendeeUrl() == null) {
                Observable observable = fragment.eventRepository.loadEvent(
                        fragment.meetingDetails.getEventId());
                String tag = LogUtil.TAG;
                observable.compose(SchedulerTransformer.INSTANCE)
                        .subscribe(new MeetingDetailsLoadHandler(fragment),
                                SharingUrlErrorLogger.INSTANCE);

            } else {
                // The join ID is extracted from the attendee URL, which this branch has already
                // found to be non-null.
                fragment.meetingSettings.joinWithToken(fragment.meetingDetails.getRequestURL(),
                        LinkParser.extractJoinId(Uri.parse(fragment.meetingDetails.getAttendeeUrl())),
                        null,
                        fragment.meetingDetails.getRegisteredEventToken());
            }

        }

    }
}
