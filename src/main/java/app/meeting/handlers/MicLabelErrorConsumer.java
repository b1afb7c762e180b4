/*
 * Stateless shared error handler for mic-label lookups. It logs the throwable after a fixed prefix
 * under InMeetingActivity's TAG; nothing is retried or shown.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class MicLabelErrorConsumer implements Consumer {
    public static final MicLabelErrorConsumer INSTANCE = new MicLabelErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = InMeetingActivity.TAG;
        TextHelper.logInfoMessage(throwable, TextHelper.newBuilderWith("Error getting mic label - "), tag);
    }
}
