/*
 * When meeting details load, has the fragment rewrite their URLs and then asks the fragment's
 * meeting settings to join with a token.
 */
package app.calendar.schedule;

import android.net.Uri;

import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.util.LinkParser;

import io.reactivex.rxjava3.functions.Consumer;

public final class MeetingDetailsLoadHandler implements Consumer<MeetingDetails>{

    public final MeetingDetailsFragment fragment;

    public MeetingDetailsLoadHandler(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(MeetingDetails meetingDetails) {
        fragment.prefixUrlsWithHttps(meetingDetails);
        // Reads from fragment.meetingDetails rather than the argument; the join id comes from
        // parsing the attendee URL, and the third argument is null.
        fragment.meetingSettings.joinWithToken(fragment.meetingDetails.getRequestURL(),
                LinkParser.extractJoinId(Uri.parse(fragment.meetingDetails.getAttendeeUrl())), null,
                fragment.meetingDetails.getRegisteredEventToken());
    }

}
