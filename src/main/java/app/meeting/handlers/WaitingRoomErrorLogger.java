/*
 * Shared, stateless error consumer for loading the waiting room participant list. It logs the
 * throwable with a getWaitingRoomParticipantsList prefix under the meeting activity's tag.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

public final class WaitingRoomErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final WaitingRoomErrorLogger INSTANCE = new WaitingRoomErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("getWaitingRoomParticipantsList : "),
                MeetMeActivity.TAG);
    }
}
