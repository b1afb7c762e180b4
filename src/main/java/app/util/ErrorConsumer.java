/*
 * RxJava consumer that ignores the value it receives and calls joinMeeting(false);
 * WaitingRoomStatusConsumer passes the real flag instead.
 */
package app.util;

import com.pelrarex.Base.util.MeetingPreferenceActivity;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final MeetingPreferenceActivity activity;

    @Override
    public final void accept(Object ignored) {
        this.activity.joinMeeting(false);
    }

    public ErrorConsumer(MeetingPreferenceActivity activity) {
        this.activity = activity;
    }
}
