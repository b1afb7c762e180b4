/*
 * Shared Rx error consumer that logs a failed fetch of live meeting info through TextHelper. It
 * uses SocketClient's tag and puts a fixed message ahead of the throwable.
 */
package app.meeting.event;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiveMeetingErrorHandler implements Consumer {
    public static final LiveMeetingErrorHandler INSTANCE = new LiveMeetingErrorHandler();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = SocketClient.TAG;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("Error fetching live meeting info "), tag);
    }
}
