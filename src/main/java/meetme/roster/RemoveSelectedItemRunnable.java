/*
 * Removes one given participant's row. It finds the position through RosterItemModel.equals, which
 * matches endpoint GUIDs ignoring case, and hands that position to the adapter's removeItem.
 */
package meetme.roster;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class RemoveSelectedItemRunnable implements io.reactivex.rxjava3.functions.Action {
    final public void run() {
        int position = this.fragment.rosterAdapter.items.indexOf(this.rosterItem);
        this.fragment.rosterAdapter.removeItem(position);
    }

    public RemoveSelectedItemRunnable(MeetMeRosterFragment fragment, RosterItemModel rosterItem) {
        this.fragment = fragment;
        this.rosterItem = rosterItem;
    }

    public final MeetMeRosterFragment fragment;
    public final RosterItemModel rosterItem;
}
