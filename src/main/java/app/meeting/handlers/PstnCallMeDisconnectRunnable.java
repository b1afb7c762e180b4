/*
 * Completion action for disconnecting a PSTN call-me call: it logs success and clears the
 * activity's hasLeftBreakout flag.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import io.reactivex.rxjava3.functions.Action;

public final class PstnCallMeDisconnectRunnable implements Action {
    public final MeetMeActivity activity;

    public PstnCallMeDisconnectRunnable(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void run() {
        MeetMeActivity meetMeActivity = this.activity;
        Log.i(MeetMeActivity.TAG2, "disconnect PSTN Call Me : success");
        meetMeActivity.hasLeftBreakout = false;
    }
}
