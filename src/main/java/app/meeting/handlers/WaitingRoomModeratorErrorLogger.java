/*
 * Stateless consumer that logs a waiting-room moderator observer failure through the shared text
 * helper, with a fixed prefix under the MeetMeActivity tag; the error is otherwise dropped.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomModeratorErrorLogger implements Consumer {
    public static final WaitingRoomModeratorErrorLogger INSTANCE = new WaitingRoomModeratorErrorLogger();

    @Override
    public final void accept(Object value) {
        Throwable throwable = (Throwable) value;
        String tag = MeetMeActivity.TAG;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("waitingRoomModeratorEventObserver : "), tag);
    }
}
