/*
 * Opens the moderator action sheet for a tapped roster row other than the user's own. It builds
 * the sheet's items from that row and records the row as the fragment's selection.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.view.actionsheet.ActionSheet;

public final class ParticipantMenuClickListener
        implements View.OnClickListener {
    final public void onClick(View view) {
        RosterAdapter adapter = this.adapter;
        RosterItemModel item = this.item;
        if (!item.isSelf) {
            MeetMeRosterFragment fragment = (MeetMeRosterFragment) adapter.listener;
            // The sheet opens only with a moderator-controls adapter and no pending selection.
            // Setting selectedItem below blocks a second sheet until the selection is cleared, as
            // happens after a drop request finishes.
            if (fragment.modControlAdapter != null && fragment.selectedItem == null) {
                // When auto-join is off, the first-time-use view slides out and the meeting
                // session is cleared before the sheet shows.
                if (!fragment.meetingSession.isAutoJoinEnabled()) {
                    fragment.mFtuxView.animateSlide(false);
                    fragment.meetingSession.clearSession();
                }

                fragment.modControlAdapter.buildItems(item);
                fragment.popupDialog = new ParticipantActionSheet();
                ParticipantActionSheet sheet = fragment.popupDialog;
                sheet.adapter2 = fragment.modControlAdapter;
                sheet.show(fragment.getChildFragmentManager(), ActionSheet.TAG);
                fragment.selectedItem = item;
            }
        }
    }

    public ParticipantMenuClickListener(RosterAdapter adapter, RosterItemModel item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final RosterAdapter adapter;
    public final RosterItemModel item;
}
