/*
 * Shared, stateless error consumer for the more-options click stream. It logs the throwable with a
 * fixed prefix through TextHelper under the in-meeting activity's tag.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.text.TextHelper;

public final class MoreOptionsErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final MoreOptionsErrorLogger INSTANCE = new MoreOptionsErrorLogger();

    @Override
    public final void accept(Object o) {
        Throwable throwable = (Throwable) o;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("Error handling the click of more options: "),
                InMeetingActivity.TAG);
    }
}
