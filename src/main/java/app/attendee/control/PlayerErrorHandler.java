/*
 * Rx error consumer for content playback setup: it prints the stack trace, then either starts
 * content playback again or reports the content player as seeked.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;
import com.pelrarex.Base.primetime.player.PlayerHandler;

public final class PlayerErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public PlayerErrorHandler(AttendeeActivity attendeeActivity) {
        this.activity = attendeeActivity;
    }

    @Override
    public final void accept(Object obj) {
        AttendeeActivity attendeeActivity = this.activity;
        Throwable error = (Throwable) obj;
        error.printStackTrace();
        String message = error.getMessage();
        // "Host mismatch" is the message OnPremHostFunction throws after adding the on-prem host
        // to the resolver's exclusions; every other error goes to onPlayerSeeked for CONTENT.
        if ("Host mismatch".equals(message)) {
            attendeeActivity.startContentPlayback();
        } else {
            attendeeActivity.onPlayerSeeked(PlayerHandler.PlayerType.CONTENT);
        }
    }
}
