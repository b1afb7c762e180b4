package app.camera.control;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failed meeting volume update; the leave goes ahead regardless.
 */
public final class SetVolumeErrorConsumer implements Consumer<Throwable> {
    public static final SetVolumeErrorConsumer INSTANCE = new SetVolumeErrorConsumer();

    @Override
    public final void accept(Throwable throwable) {
        Log.e("MeetingSession", "Meeting volume update failed", throwable);
    }
}
