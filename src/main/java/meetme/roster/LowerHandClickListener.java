/*
 * Click handler that asks the adapter's listener, which must be a MeetMeRosterFragment, to lower
 * the participant's hand; the tapped view is ignored.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class LowerHandClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        ((MeetMeRosterFragment) this.adapter.listener).lowerParticipantHand();
    }

    public LowerHandClickListener(ParticipantActionAdapter adapter) {
        this.adapter = adapter;
    }

    public final ParticipantActionAdapter adapter;
}
