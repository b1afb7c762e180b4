/*
 * Click handler that calls setHandRaised(false, …) on the adapter's listener, cast to
 * MeetMeRosterFragment; the second argument is true only when the stored code equals 3.
 */
package meetme.roster;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;

public final class MuteOptionClickListener implements View.OnClickListener {
    final public void onClick(View view) {
        ((MeetMeRosterFragment) this.adapter.listener).setHandRaised(false, this.code == 3);
    }

    public MuteOptionClickListener(ParticipantActionAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    public final ParticipantActionAdapter adapter;
    public final int code;
}
