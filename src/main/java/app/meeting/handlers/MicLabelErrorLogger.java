/*
 * Logs a stream error from fetching the mic label as an info message, with a fixed prefix, under
 * the in-meeting activity's tag. It holds no state, so one shared INSTANCE serves every
 * subscriber.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.text.TextHelper;

public final class MicLabelErrorLogger implements io.reactivex.rxjava3.functions.Consumer {
    public static final MicLabelErrorLogger INSTANCE = new MicLabelErrorLogger();

    public MicLabelErrorLogger() {
    }

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        TextHelper.logInfoMessage(throwable, TextHelper.newBuilderWith("Error getting mic label - "), InMeetingActivity.TAG);
    }
}
