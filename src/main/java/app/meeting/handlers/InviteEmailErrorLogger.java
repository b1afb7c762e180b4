/*
 * Shared, stateless RxJava error consumer for invites sent by email; it logs a fixed failure
 * message and drops the error itself.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class InviteEmailErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final InviteEmailErrorLogger INSTANCE = new InviteEmailErrorLogger();

    @Override
    public final void accept(Object o) {
        Log.e(MeetMeActivity.TAG, "Invite via Email Failed.");
    }
}
