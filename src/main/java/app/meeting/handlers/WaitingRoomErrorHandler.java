/*
 * Singleton error consumer that passes each throwable to TextHelper.logErrorMessage, along with a
 * builder holding a fixed prefix and the MeetMe activity's log tag.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

public final class WaitingRoomErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public static final WaitingRoomErrorHandler INSTANCE = new WaitingRoomErrorHandler();

    @Override
    public final void accept(Object error) {

        Throwable throwable = (Throwable) error;
        TextHelper.logErrorMessage(
                throwable,
                TextHelper.newBuilderWith("getWaitingRoomEnableDisableOptionHandling : "),
                MeetMeActivity.TAG
        );
    }
}
