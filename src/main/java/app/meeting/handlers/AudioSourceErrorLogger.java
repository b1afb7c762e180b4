/*
 * Shared, stateless RxJava error consumer that logs a fixed audio-source message under the meeting
 * activity's tag and drops the error itself.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

public final class AudioSourceErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final AudioSourceErrorLogger INSTANCE = new AudioSourceErrorLogger();

    @Override
    public final void accept(Object o) {
        Log.e(MeetMeActivity.TAG, "Audio source event error");
    }
}
