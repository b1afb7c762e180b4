/*
 * Base RecyclerView adapter backed by a mutable list of meetings, with stable ids turned on when
 * it is built.
 */
package app.calendar.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;

public abstract class StableIdListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public ArrayList<MeetingDetails> meetings = new ArrayList<>();

    public StableIdListAdapter() {
        // setHasStableIds may not change once observers are registered; a new adapter has none, so
        // the else branch is the normal path.
        if (hasObservers()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        } else {
            setHasStableIds(true);
        }
    }

    @Override
    public int getItemCount() {
        return this.meetings.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the meeting's hashCode widened to long, so it stays stable only while that
        // hashCode does.
        return (long) this.meetings.get(position).hashCode();
    }

    public MeetingDetails getMeeting(int pos){
        return meetings.get(pos);
    }
}
