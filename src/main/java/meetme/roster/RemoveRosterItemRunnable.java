/*
 * Runs after a drop request succeeds. It logs, tells the roster listener the selected participant
 * changed, then removes that row from the adapter and signals its removal.
 */
package meetme.roster;

import android.util.Log;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RemoveRosterItemRunnable implements io.reactivex.rxjava3.functions.Action {
    final public void run() {
        Log.i(MeetMeRosterFragment.logTag, "Success");
        MeetMeRosterFragment fragment = this.fragment;
        fragment.rosterListener.onParticipantUpdated(fragment.selectedItem);

        RosterAdapter adapter = fragment.rosterAdapter;
        RosterItemModel selected = fragment.selectedItem;
        // The index is read before removal. indexOf and remove both match by
        // RosterItemModel.equals, that is by endpoint GUID ignoring case.
        int position = adapter.items.indexOf(selected);
        adapter.items.remove(selected);
        adapter.notifyItemRangeRemoved(position, 1);
    }

    public RemoveRosterItemRunnable(MeetMeRosterFragment fragment) {
        this.fragment = fragment;
    }

    public final MeetMeRosterFragment fragment;
}
