/*
 * RxJava consumer that receives loaded MeetingDetails, prefixes its URLs with https via the
 * fragment, then joins using the join ID parsed from the panelist URL.
 */
package app.calendar.schedule;

import android.net.Uri;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingDetailsConsumer implements Consumer {

    public final MeetingDetailsFragment fragment;

    public MeetingDetailsConsumer(MeetingDetailsFragment fragment) {this.fragment = fragment;}

    @Override public final void accept(Object meetingDetails) {
        MeetingDetailsFragment fragment = this.fragment;
        fragment.prefixUrlsWithHttps((MeetingDetails) meetingDetails);
        // The URLs and token are read from fragment.meetingDetails, not from the received object,
        // so the join uses whatever details the fragment currently holds.
        fragment.meetingSettings.joinWithToken(fragment.meetingDetails.getRequestURL(),
                LinkParser.extractJoinId(Uri.parse(fragment.meetingDetails.getPanelistUrl())),
                null,
                fragment.meetingDetails.getRegisteredEventToken());
    }
}
