/*
 * Stateless shared error handler for the dominant-speaker subscription. It logs the throwable
 * after a fixed prefix under MeetMeActivity's TAG2 and takes no other action.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class DominantSpeakerErrorConsumer implements Consumer {
    public static final DominantSpeakerErrorConsumer INSTANCE = new DominantSpeakerErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = MeetMeActivity.TAG2;
        TextHelper.logInfoMessage(throwable, TextHelper.newBuilderWith("Error in subscribing dominant speaker:"), tag);
    }
}
