/*
 * Joins an event as presenter when a Unit is emitted. After logging the analytics event it does
 * nothing without a network. With a network it either joins directly using the join id from the
 * panelist link or, when no panelist URL is known, fetches the event by id. The fetched event goes
 * to MeetingDetailsConsumer, and errors go to SharingUrlErrorHandler.
 */
package app.calendar.schedule;

import android.net.Uri;

import app.util.LogUtil;
import app.util.NetworkUtils;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.util.LinkParser;

import java.util.Objects;

public final class JoinEventConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final MeetingDetailsFragment fragment;

    public JoinEventConsumer(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        MeetingDetailsFragment meetingDetailsFragment = this.fragment;
        kotlin.Unit resultItem = (kotlin.Unit) obj;
        Objects.requireNonNull(meetingDetailsFragment);
        Analytics.trackEvent("Joined Event From App Calendar as Presenter");
        if (NetworkUtils.checkNetworkAvailable(meetingDetailsFragment.getActivity())) {
            // A missing panelist URL starts the fetch. The return keeps the direct join from
            // running with a null URL.
            if (meetingDetailsFragment.meetingDetails.getPanelistUrl() == null) {
                String tag = LogUtil.TAG;
                String eventId = meetingDetailsFragment.meetingDetails.getEventId();
                io.reactivex.rxjava3.core.Observable request = meetingDetailsFragment.eventRepository.fetchEvent(eventId);
                request.compose(SchedulerTransformer.INSTANCE).subscribe(new MeetingDetailsConsumer(meetingDetailsFragment), SharingUrlErrorHandler.INSTANCE);
                return;
            }
            // The join id is parsed from the panelist URL. The request URL and the registered
            // event token are passed with it, and the third argument is null.
            meetingDetailsFragment.meetingSettings.joinWithToken(meetingDetailsFragment.meetingDetails.getRequestURL(), LinkParser.extractJoinId(Uri.parse(meetingDetailsFragment.meetingDetails.getPanelistUrl())), null, meetingDetailsFragment.meetingDetails.getRegisteredEventToken());
        }
    }
}
