/*
 * Handles a list of attendee emails from an RxJava stream: it stores the list in the fragment's
 * meeting details and shows a pluralized attendee count in the fragment's attendee view.
 */
package app.calendar.schedule;

import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.MeetingDetailsFragment;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;

public final class AttendeeCountHandler implements Consumer<ArrayList> {

    public final MeetingDetailsFragment fragment;

    public AttendeeCountHandler(MeetingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(ArrayList emails) {
        // A null list counts as zero but is still stored as null on the next line.
        int num = emails == null? 0: emails.size();
        fragment.meetingDetails.setEmailList(emails);
        String attendee = String.format(fragment.getResources().getQuantityString(R.plurals
                .attendee_count_scheduling, num), num);
        TextView mAttendeeView =  fragment.mAttendeeView;
        if (mAttendeeView != null)
            mAttendeeView.setText(attendee);
    }
}
